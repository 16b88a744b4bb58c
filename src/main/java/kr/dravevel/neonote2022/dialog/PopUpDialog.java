/*
 * Shows a popup with an image and a "more" text, both of which open webUrl in the external browser
 * or in WebViewActivity, plus an optional "no more" checkbox row. Callers go through showDlg,
 * which passes the data to setPushData before the fragment is added; onSaveInstanceState and
 * onCreate carry that data across re-creation. Each of the three clickable views closes the popup
 * through the overridden dismiss, which reports the checkbox state to the listener when one is
 * set.
 */
package kr.dravevel.neonote2022.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.WebViewActivity;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;

public class PopUpDialog extends DialogFragment {
    Context mContext;
    ImageView image_link, image_close;
    TextView text_more, text_no_more;
    CheckBox check_no_more;

    boolean isPush = false;

    /**
     * The popup content. onCreateView rewrites imageUrl to carry an http prefix, and the rewritten
     * value is the one that gets saved.
     */
    String pushTitle, imageUrl, webUrl;
    boolean isBrowser;

    /**
     * The no-more row appears only when both of these are set. Only noMoreString survives
     * re-creation, so a restored popup hides the row and reports nothing on dismiss.
     */
    String noMoreString = null;
    OnDismissCheckedListener onDismissCheckedListener = null;

    /**
     * Called from dismiss with whether the no-more checkbox was ticked.
     */
    public interface OnDismissCheckedListener {
        void setOnDismissCheckedListener(boolean isChecked);
    }

    /**
     * Passing null text and a null listener keeps the checkbox row hidden.
     */
    public static void showDlg(FragmentManager fm, String pushTitle, String imageUrl, String webUrl, boolean isBrowser) {
        showDlg(fm, pushTitle, imageUrl, webUrl, isBrowser, null, null);
    }

    public static void showDlg(FragmentManager fm, String pushTitle, String imageUrl, String webUrl, boolean isBrowser, String noMoreString, final OnDismissCheckedListener onDismissCheckedListener) {
        PopUpDialog dialog = new PopUpDialog();
        dialog.setPushData(pushTitle, imageUrl, webUrl, isBrowser, noMoreString, onDismissCheckedListener);
        // commitAllowingStateLoss lets this run even after the host has saved its state; the cost
        // is that the popup can be dropped without an error if that state is later restored.
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dialog, "PopUpDialog");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system (rotation, process restore): the push data comes back from the
        // saved state, the listener does not.
        if (savedInstanceState != null) {
            setPushData(savedInstanceState.getString("pushTitle"), savedInstanceState.getString("imageUrl"), savedInstanceState.getString("webUrl"),
                    savedInstanceState.getBoolean("isBrowser"), savedInstanceState.getString("noMoreString"), null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pushTitle", pushTitle);
        outState.putString("imageUrl", imageUrl);
        outState.putString("webUrl", webUrl);
        outState.putBoolean("isBrowser", isBrowser);
        outState.putString("noMoreString", noMoreString);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_popup, container, false);
        mContext = getContext();

        // The transparent window background leaves only the layout's own shape visible.
        // requestFeature has to come before the dialog's content is set, so it runs here while the
        // view is still being built.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // setCancelable(false) on a DialogFragment also blocks the back key, so the views below
        // are the only ways to close the popup.
        setCancelable(false); // Disallow dismiss from the touching the outside of dialog

        text_more = view.findViewById(R.id.text_more);
        // Dismiss runs first so the listener gets the checkbox state. Then webUrl opens either in
        // the external browser or in the in-app WebViewActivity, depending on isBrowser.
        text_more.setOnClickListener(v -> {
            dismiss();

            if (isBrowser) {
                CommonUtils.openWebBrowser(getContext(), webUrl);
            } else {
                WebViewActivity.startWebViewActivity(getContext(), pushTitle, webUrl, true);
            }
        });

        text_no_more = view.findViewById(R.id.text_no_more);
        check_no_more = view.findViewById(R.id.check_no_more);
        // Empty or null text, or a missing listener, hides the row. For example, the five-argument
        // showDlg passes nulls, so both views become GONE.
        if (!TextUtils.isEmpty(noMoreString) && onDismissCheckedListener != null) {
            check_no_more.setVisibility(View.VISIBLE);
            text_no_more.setVisibility(View.VISIBLE);
            text_no_more.setText(noMoreString);
        }
        else {
            check_no_more.setVisibility(View.GONE);
            text_no_more.setVisibility(View.GONE);
        }

        image_link = view.findViewById(R.id.image_link);
        // Tapping the image does exactly what tapping the "more" text does.
        image_link.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              dismiss();

                                              if (isBrowser) {
                                                  CommonUtils.openWebBrowser(getContext(), webUrl);
                                              } else {
                                                  WebViewActivity.startWebViewActivity(getContext(), pushTitle, webUrl, true);
                                              }
                                          }
                                      }
        );

        if (imageUrl != null) {
            if (imageUrl.startsWith("http") == false) {
                imageUrl = "http://" + imageUrl;
            }
        }

        // A placeholder drawable shows while the image loads, and memory and disk caching let a
        // repeated popup reuse the downloaded image.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading_page)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoaderUtils.displayImage(imageLoader, imageUrl, image_link, options);

        image_close = view.findViewById(R.id.image_close);
        image_close.setOnClickListener(v -> dismiss());

        return view;
    }

    public void setPushData(String pushTitle, String imageUrl, String webUrl, boolean isBrowser, String noMoreString, final OnDismissCheckedListener onDismissCheckedListener) {
        this.pushTitle = pushTitle;
        this.isPush = true;
        this.imageUrl = imageUrl;
        this.webUrl = webUrl;
        this.isBrowser = isBrowser;
        this.noMoreString = noMoreString;
        this.onDismissCheckedListener = onDismissCheckedListener;
    }

    @Override
    public void dismiss() {
        // The report happens while the checkbox view still exists, and only after that does the
        // fragment close.
        if (onDismissCheckedListener != null) {
            onDismissCheckedListener.setOnDismissCheckedListener(check_no_more.isChecked());
        }

        super.dismiss();
    }
}
