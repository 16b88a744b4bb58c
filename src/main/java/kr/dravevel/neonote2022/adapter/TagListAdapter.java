/*
 * Lists tags in two modes chosen by TagViewModel.getPageId(). At -1 each row shows a folder icon
 * and a more button that opens a rounded bottom-sheet menu with rename and delete entries, and a
 * row tap opens the page list for that tag. Any other value makes rows behave as checkboxes that
 * attach or detach the tag to that page through TagRepository, then store an updated timestamp on
 * the tag. The base class's selection set drives the check image, and a search word is highlighted
 * in each name.
 */
package kr.dravevel.neonote2022.adapter;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.view.TagViewHolder;
import kr.dravevel.neonote2022.app.PageListActivity;
import kr.dravevel.neonote2022.app.TagActivity;
import kr.dravevel.neonote2022.databinding.ItemTagBinding;
import kr.dravevel.neonote2022.dialog.BottomSheetData;
import kr.dravevel.neonote2022.dialog.MenuRoundedBottomSheetDialogFragment;
import kr.dravevel.neonote2022.repository.TagRepository;
import kr.dravevel.neonote2022.room.data.SelectableData;
import kr.dravevel.neonote2022.room.data.TagWithPages;
import kr.dravevel.neonote2022.room.entity.PageTagMap;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.viewmodel.TagViewModel;

public class TagListAdapter extends SelectableRecyclerViewAdapter<TagViewHolder> {

    private TagRepository mTagRepository;

    private FragmentManager fm;

    /**
     * Built once in the constructor and shared by every bottom sheet; each entry's id is the
     * ordinal of a TagActivity.BOTTOM_MENU value so the listener can tell choices apart.
     */
    ArrayList<BottomSheetData> menuList;
    private MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener bottomSheetListener;
    private TagViewModel mTagViewModel;

    public TagListAdapter(FragmentActivity context, FragmentManager fm, MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener listener) {
        super(context);
        mTagRepository = new TagRepository(context);
        this.fm = fm;
        this.bottomSheetListener = listener;

        menuList = new ArrayList<>();
        menuList.add(new BottomSheetData(
                -1,
                mContext.getString(R.string.bottom_menu_tag_name),
                TagActivity.BOTTOM_MENU.TAG_NAME.ordinal()
        ));
        menuList.add(new BottomSheetData(
                -1,
                mContext.getString(R.string.bottom_menu_tag_del),
                TagActivity.BOTTOM_MENU.TAG_DEL.ordinal()
        ));

        // Scoped to the activity, so this adapter shares the TagViewModel instance with everything
        // else in that activity.
        mTagViewModel = ViewModelProviders.of(context).get(TagViewModel.class);

    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        ItemTagBinding binding = ItemTagBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new TagViewHolder(binding);
    }

    /**
     * Empty means no highlighting; setSearchWord takes effect on the next bind.
     */
    private String searchWord = "";
    public void setSearchWord(String search) {
        this.searchWord = search;
    }

    @Override
    public void setData(List<? extends SelectableData> mDataList) {
        super.setData(mDataList);
    }

    @Override
    public void setData(List<? extends SelectableData> mDataList, ArrayList<Integer> selected) {
        super.setData(mDataList, selected);
    }

    @Override
    public List<? extends SelectableData> getData() {
        return super.getData();
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        // Assumes every list element is a TagWithPages; any other type throws ClassCastException
        // here.
        TagWithPages tag = (TagWithPages) dataList.get(position);
        holder.setModel(mTagViewModel,tag);

        String tagName = "";
        if(TagViewModel.getPageId().get() == -1) {
            tagName = tag.tag.title;
        } else {
            // With a page in context the name gets a hash prefix, for example "work" becomes
            // "#work".
            tagName = String.format("#%s", tag.tag.title);
        }
        if (searchWord.length() > 0) {

            SpannableString spannableText = new SpannableString(tagName);
            // Case-sensitive and first match only, measured in the displayed name including any
            // prefix. For example, "#work" with search "or" gives index 2 and colours characters 2
            // to 4.
            int index = tagName.indexOf(searchWord);
            if (index >= 0) {
                spannableText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.P1))
                        , index, index + searchWord.length(), 0);
            }

            holder.text_tag.setText(spannableText);

        } else{
            holder.text_tag.setText(tagName);
        }

        if (TagViewModel.getPageId().get() != -1) {

            // Clears the left icon that the other mode sets, since holders are recycled.
            holder.text_tag.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            if (isSelectedItem(position)){
                holder.image_right.setBackgroundResource(R.drawable.btn_select_thmem_on);
            } else{
                holder.image_right.setBackgroundResource(R.drawable.btn_select_thmem_off);
            }
            // The click handler captures position and tag as they were at bind time.
            holder.layout_item.setOnClickListener(v ->{
                if(isSelectedItem(position)){
                    // Flips the row to unselected and redraws it, then removes the page-to-tag
                    // link.
                    selectView(position,!isSelectedItem(position));
                    mTagRepository.deletePageTag(TagViewModel.getPageId().get(), tag.tag.id);
                } else{
                    // Flips the row to selected, then stores a new page-to-tag link stamped with
                    // the current time.
                    selectView(position,!isSelectedItem(position));
                    PageTagMap pageTagMap = new PageTagMap();

                    pageTagMap.page_id = TagViewModel.getPageId().get();
                    pageTagMap.tag_id = tag.tag.id;
                    pageTagMap.created_date = new Date(System.currentTimeMillis());

                    mTagRepository.addPageTag(pageTagMap);

                }
                try {
                    // Runs after either branch, so the tag's updated time moves on both attach and
                    // detach. A failure is only printed, and the selection change above stays in
                    // place.
                    tag.tag.updated = System.currentTimeMillis();
                    mTagRepository.update(tag.tag);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            });
        } else{

            // Icons come from theme attributes, so they follow the active theme.
            Resources.Theme theme = mContext.getTheme();

            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(R.attr.ic_folder_tag, typedValue, true);

            holder.text_tag.setCompoundDrawablesWithIntrinsicBounds(typedValue.resourceId,0,0,0);
            // 5 dp is converted to pixels for the current screen density.
            holder.text_tag.setCompoundDrawablePadding(CommonUtils.dpToPixel(mContext, 5));


            typedValue = new TypedValue();
            theme.resolveAttribute(R.attr.btn_more_list, typedValue, true);

            holder.image_right.setBackgroundResource(typedValue.resourceId);
            holder.image_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new sheet is created for each click, carrying this tag, the shared
                    // listener and the menu list.
                    MenuRoundedBottomSheetDialogFragment menuRoundedBottomSheetDialogFragment = new MenuRoundedBottomSheetDialogFragment();
                    menuRoundedBottomSheetDialogFragment.setType(tag,bottomSheetListener, menuList);
                    Bundle args = new Bundle();
                    args.putBoolean("isRounded", true);
                    menuRoundedBottomSheetDialogFragment.setArguments(args);

                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(menuRoundedBottomSheetDialogFragment, "MenuRoundedBottomSheetDialogFragment");
                    // commitAllowingStateLoss lets the sheet open even after the activity state is
                    // saved, at the cost of the sheet being lost on restore.
                    ft.commitAllowingStateLoss();
                }
            });

            // Opens the page list for this tag's id.
            holder.layout_item.setOnClickListener(view -> PageListActivity.startPageListActivity(mContext, -1L, tag.tag.id, true));
        }

    }
}
