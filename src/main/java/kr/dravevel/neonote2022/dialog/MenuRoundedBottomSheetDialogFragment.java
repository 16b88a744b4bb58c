/*
 * Builds a bottom-sheet menu at runtime from a list of BottomSheetData entries, with an optional
 * header, and reports the chosen entry's enumIndex along with a caller-supplied object to a
 * listener. showDailog hands the object, listener, list and header to a new fragment through
 * setType, then adds the fragment. onCreateView inflates one row per entry according to its
 * sheetType, fills in the icon and title, and appends the row, plus an optional divider, to the
 * root layout in list order. NORMAL, SELECT and SELECTED rows call the listener and dismiss.
 * SWITCH rows instead write a notebook's activation through NoteBooksRepository and leave the
 * sheet open. When the object is a NoteBookWithPages, SELECT rows show its handwriting language
 * and SWITCH rows show its is_activated flag; otherwise those extras are hidden.
 */
package kr.dravevel.neonote2022.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.ViewRoundedBottomSheetTypeSwitchBinding;
import kr.dravevel.neonote2022.hwr.HwrCore;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.room.data.NoteBookWithPages;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.widget.RoundedBottomSheetDialogFragment;

public class MenuRoundedBottomSheetDialogFragment
        extends RoundedBottomSheetDialogFragment {

  public interface OnSelectRoundedBottomSheetListener {
    void onSelectRoundedBottomSheetMenu(int index,
                                        Object obj);
  }

  /**
   * Passed back unchanged with every selection and checked for NoteBookWithPages to decide which
   * row extras appear.
   */
  private Object obj;
  private OnSelectRoundedBottomSheetListener listener;
  /**
   * Created anew in each onCreateView; only switch rows use it.
   */
  private NoteBooksRepository noteBooksRepository;
  /**
   * The layout that header, rows and dividers are appended to, in the order they are built.
   */
  private LinearLayout root;
  private ArrayList<BottomSheetData> menuList;
  private BottomSheetData title;

  /**
   * Same as the five-argument form with no header.
   */
  public static void showDailog(FragmentManager fm, Object obj,
                                OnSelectRoundedBottomSheetListener listener,
                                ArrayList<BottomSheetData> menuList) {
    showDailog(fm, obj, listener, menuList, null);
  }

  /**
   * Only the isRounded flag goes into the arguments; the object, listener, list and header live in
   * fields. An instance the system recreates therefore has a null list and header and builds an
   * empty sheet.
   */
  public static void showDailog(FragmentManager fm, Object obj,
                                OnSelectRoundedBottomSheetListener listener,
                                ArrayList<BottomSheetData> menuList,
                                BottomSheetData title) {
    MenuRoundedBottomSheetDialogFragment dialog =
            new MenuRoundedBottomSheetDialogFragment();
    dialog.setType(obj, listener, menuList, title);
    Bundle args = new Bundle();
    args.putBoolean("isRounded", true);
    dialog.setArguments(args);
    FragmentTransaction ft = fm.beginTransaction();
    ft.add(dialog, "MenuRoundedBottomSheetDialogFragment");
    ft.commitAllowingStateLoss();
  }

  public void setType(Object obj,
                      OnSelectRoundedBottomSheetListener listener,
                      ArrayList<BottomSheetData> menuList,
                      BottomSheetData title) {
    this.obj = obj;
    this.listener = listener;
    this.menuList = menuList;
    this.title = title;
  }

  /**
   * Same as the four-argument setType but explicitly clears any header set earlier.
   */
  public void setType(Object obj,
                      OnSelectRoundedBottomSheetListener listener,
                      ArrayList<BottomSheetData> menuList) {
    this.obj = obj;
    this.listener = listener;
    this.menuList = menuList;
    this.title = null;
  }

  public MenuRoundedBottomSheetDialogFragment() {
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater,
                                     ViewGroup container,
                                     Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_rounded_bottom_sheet, container,
                                 false);

    root = view.findViewById(R.id.root);

    noteBooksRepository = new NoteBooksRepository(getContext());

    View v;

    // A non-null sub_title selects the two-line header layout; otherwise the single-line one is
    // used.
    if (this.title != null) {
      if (this.title.sub_title != null) {
        v = inflater.inflate(R.layout.view_rounded_bottom_sheet_type_title2,
                             container, false);
        ((TextView) v.findViewById(R.id.text_header))
                .setText(title.title);
        ((TextView) v.findViewById(R.id.text_header_sub))
                .setText(title.sub_title);
        root.addView(v);
      } else {
        v = inflater.inflate(R.layout.view_rounded_bottom_sheet_type_title,
                             container, false);
        ((TextView) v.findViewById(R.id.text_header))
                .setText(title.title);
        root.addView(v);
      }
    }

    // With a null list, only the header, if any, is shown.
    if (menuList != null) {
      for (BottomSheetData data : menuList) {
        // Reset for each entry so that a sheetType matching none of the branches leaves v null and
        // the entry is skipped below.
        v = null;

        if (data.sheetType == BottomSheetData.SheetType.NORMAL) {
          v = inflater.inflate(R.layout.view_rounded_bottom_sheet_type_normal,
                               container, false);
          // Reports the entry's enumIndex together with obj, then closes the sheet.
          v.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              {
                listener.onSelectRoundedBottomSheetMenu(data.enumIndex, obj);
                MenuRoundedBottomSheetDialogFragment.this.dismiss();
              }
            }
          });
        } else if (data.sheetType == BottomSheetData.SheetType.SELECT
                           || data.sheetType ==
                           BottomSheetData.SheetType.SELECTED) {
          v = inflater.inflate(R.layout.view_rounded_bottom_sheet_type_select,
                               container, false);

          TextView text_menu2 = v.findViewById(R.id.text_menu2);

          // The language label comes from the notebook's hwr_lang, converted by
          // HwrCore.ResourceType.toType and then looked up by CommonUtils.getResourceNameFromType.
          if (this.obj instanceof NoteBookWithPages) {
            text_menu2.setText(CommonUtils.getResourceNameFromType(
                    getContext(),
                    HwrCore.ResourceType.toType(((NoteBookWithPages) this.obj).
                            noteBook.hwr_lang)));
          } else {
            ((ImageView) v.findViewById(
                    R.id.img_menu2)).setVisibility(View.GONE);
            text_menu2.setVisibility(View.GONE);
          }

          v.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              {
                listener.onSelectRoundedBottomSheetMenu(data.enumIndex, obj);
                MenuRoundedBottomSheetDialogFragment.this.dismiss();
              }
            }
          });

        } else if (data.sheetType == BottomSheetData.SheetType.SWITCH) {
          // Built through data binding so the switch row can take the current theme model.
          ViewRoundedBottomSheetTypeSwitchBinding binding =
              DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.view_rounded_bottom_sheet_type_switch,
                container,
                false
              );
          binding.setThemeItemModel(
            ThemeLoader.getInstance(getContext()).getCurrentTheme()
          );
          v = binding.getRoot();
          Switch sw = (Switch) v.findViewById(R.id.switch_menu);
          // The checked state is set before the change listener is attached, so this initial
          // setChecked does not write anything to the repository.
          if (this.obj instanceof NoteBookWithPages) {
            sw.setChecked(((NoteBookWithPages) this.obj).noteBook.is_activated);
            sw.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                      @Override
                      public void onCheckedChanged(CompoundButton buttonView,
                                                   boolean isChecked) {
                        // Each toggle updates the notebook at once; the sheet stays open and the
                        // menu listener is not called.
                        noteBooksRepository.updateBookActive(
                                ((NoteBookWithPages) obj).noteBook,
                                isChecked
                        );
                      }
                    });
          } else {
            sw.setVisibility(View.GONE);
          }
        }

        if (v == null) continue;

        ImageView iv = (ImageView) v.findViewById(R.id.img_menu);
        // A resource id of -1 means the entry has no icon
        if (data.resourceId == -1) {
          iv.setVisibility(View.GONE);
        } else {
          iv.setImageResource(data.resourceId);
        }
        TextView tv = ((TextView) v.findViewById(R.id.text_menu));
        tv.setText(data.title);
        // SELECTED rows repaint the whole title in the theme's P1 color. getP1 has to return the
        // hex digits without a leading '#', because one is prepended; for example "FF5722" becomes
        // "#FF5722". Color.parseColor throws IllegalArgumentException for anything it cannot
        // parse.
        if (data.sheetType == BottomSheetData.SheetType.SELECTED) {
          SpannableString spannableString = new SpannableString(data.title);
          String color = ThemeLoader
            .getInstance(getContext())
            .getCurrentTheme()
            .getP1();
          int colorInt = Color.parseColor("#" + color);
          spannableString.setSpan(
            new ForegroundColorSpan(colorInt),
            0,
            data.title.length(),
            0
          );
          tv.setText(spannableString);
        }

        root.addView(v);

        // The divider goes directly after its row, so it separates this entry from the next.
        if (data.needBottomLine) {
          View v2 =
                  inflater.inflate(R.layout.view_rounded_bottom_sheet_type_line,
                                   container, false);
          root.addView(v2);
        }
      }
    }

    return view;
  }
}
