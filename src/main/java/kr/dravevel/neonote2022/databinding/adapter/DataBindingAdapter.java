/*
 * Static data-binding adapters that let layout attributes restyle views: they add spans to
 * TextViews for search hits and labels, and build drawables and state lists from hex color
 * strings. They also load images through the Universal Image Loader singleton, format dates and
 * file sizes, and resize bars from fixed dimension tables. The methods share no mutable state. The
 * binding framework calls each one whenever its bound values change. Color strings arrive without
 * a leading '#', which is added before Color.parseColor, and search highlights use the current
 * theme's P1 color read through ThemeLoader.
 */
package kr.dravevel.neonote2022.databinding.adapter;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.google.android.gms.common.SignInButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.hwr.HwrCore;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.sdk.util.NLog;

public class DataBindingAdapter {
    /**
     * Height dimensions indexed by thickness level 0 to 4, read only by changeThickness.
     */
    private static int[] thicknessDimens = {
        R.dimen.thickness_index_0,
        R.dimen.thickness_index_1,
        R.dimen.thickness_index_2,
        R.dimen.thickness_index_3,
        R.dimen.thickness_index_4
    };

    /**
     * Width dimensions indexed by thickness level 0 to 4, read only by changeFloatingThickness.
     */
    private static int[] floatingThicknessDimens = {
        R.dimen.thickness_width_0,
        R.dimen.thickness_width_1,
        R.dimen.thickness_width_2,
        R.dimen.thickness_width_3,
        R.dimen.thickness_width_4
    };

    @BindingAdapter("android:background")
    public static void setStyle(View view, R.attr attr) {
        // Paints the theme's BG1 color whatever attribute value is bound. resolveAttribute with
        // resolveRefs true leaves the final color in typedValue.data.
        TypedValue typedValue = new TypedValue();
        view.getContext().getTheme().resolveAttribute(R.attr.BG1, typedValue, true);
        view.setBackgroundColor(typedValue.data);
    }

    @BindingAdapter("welcomeId")
    public static void setWelcomeMessage(TextView textView, String id) {
        String welcomeMessage = textView.getContext().getResources().getString(R.string.more_view_welcome_account, id);
        SpannableString spannableString = new SpannableString(welcomeMessage);
        // Pattern.quote makes regex characters in the id match literally. Only the first
        // occurrence is underlined, spanning exactly id.length() characters from the match start.
        Pattern idPattern = Pattern.compile(Pattern.quote(id));
        Matcher idMatcher = idPattern.matcher(welcomeMessage);
        if (idMatcher.find()){
            spannableString.setSpan(new UnderlineSpan(), idMatcher.start(), idMatcher.start() + id.length(), 0);
        }
        textView.setText(spannableString);
    }

    @BindingAdapter({"app:round"})
    public static void setRound(ImageView imageView, boolean round) {
        // A false value does nothing, so an oval background set by an earlier true binding stays
        // in place.
        if (round) {
            imageView.setBackground(new ShapeDrawable(new OvalShape()));
            // Clipping to the outline takes its shape from the oval background set just above,
            // which rounds the image.
            imageView.setClipToOutline(true);
        }
    }

    @BindingAdapter({"app:bindSrc"})
    public static void setImageViewResource(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    @BindingAdapter({"app:page_id", "app:section", "app:owner", "app:notebook", "app:page_number", "app:file_date"})
    public static void displayPageImage(ImageView imageView, long page_id, int section_id, int owner_id, int notebook_id, int page_number, long file_date) {
        // The placeholder shows while loading, and caching in both memory and disk lets rebinding
        // the same page avoid decoding it again.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.img_loading_page)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

        // The rendering path comes from all six page identifiers plus file_date, so any change to
        // them yields a different cache key.
        String imgRenderingPath = ImageLoaderUtils.makeNotePageRenderingPath(imageView.getContext(), section_id, owner_id, notebook_id, page_number, page_id, file_date);
        ImageLoaderUtils.displayImage(ImageLoader.getInstance(), imgRenderingPath, imageView, options);
    }

    @BindingAdapter({"app:page_alias", "app:search_keyword"})
    public static void setStyleOnSearchResult(TextView textView, String page_alias, String search_keyword){
        SpannableString spannableString = new SpannableString(page_alias);
        // The theme's P1 value is a hex string without '#', and it is parsed once for every
        // highlight.
        int p1Color = Color.parseColor("#" + ThemeLoader.getInstance(textView.getContext()).getCurrentTheme().getP1());
        int index = 0;

        // Both strings are lowercased, so matches ignore case, and the search resumes just past
        // each hit. For example, alias "Cat catalog" with keyword "cat" finds index 0, then index
        // 4, and then -1 ends the loop. Each hit gets a bold span and a P1 color span.
        while (index > -1) {
            index = page_alias.toLowerCase().indexOf(search_keyword.toLowerCase(), (index));
            if (index > -1) {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, index + (search_keyword).length(), 0);
                spannableString.setSpan(new ForegroundColorSpan(p1Color), index, index + (search_keyword).length(), 0);
                index += (search_keyword).length();
            }
        }
        textView.setText(spannableString);
    }

    @BindingAdapter({"app:underLineText"})
    public static void setUnderLineText(TextView textView, String text) {
        SpannableString spannableString = new SpannableString(text);
        // The underline covers the whole text, from 0 to text.length().
        spannableString.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        textView.setText(spannableString);
    }

    @BindingAdapter({"app:boldString"})
    public static void setBoldText(TextView textView, String boldString) {
        // Works on the text already set on the view, so this must be bound after the text.
        // boldString is compiled as a regex, not quoted, and only its first match is bolded.
        String originString = textView.getText().toString();
        SpannableString spannableString = new SpannableString(originString);
        Matcher matcher = Pattern.compile(boldString).matcher(originString);

        if (matcher.find()) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), 0);
        }
        textView.setText(spannableString);
    }

    @BindingAdapter({"app:signin_text"})
    public static void setTextSignIn(SignInButton signInButton, String text) {
        // Sets the text on the first TextView child found inside the sign-in button, then returns.
        // If there is no TextView child, nothing changes.
        for (int i = 0; i < signInButton.getChildCount(); i++) {
            View v = signInButton.getChildAt(i);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText(text);
                return;
            }
        }
    }

    @BindingAdapter({"app:modified_time", "app:format"})
    public static void setDateFormat(TextView textView, long ms, String format) {
        // getBestDateTimePattern turns the skeleton in format into the order and punctuation used
        // by the default locale. ms is epoch milliseconds.
        SimpleDateFormat sf =
            new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), format));
        Date d = new Date(ms);
        textView.setText(sf.format(d));
    }

    @BindingAdapter({"app:battery_value"})
    public static void setBatteryInfo(TextView textView, int battery){
        // A value above 100 means charging, and the charging string is used in place of a
        // percentage. For example, 85 becomes "85%", while 101 shows the charging label. The
        // result fills the recharge notice template.
        textView.setText(
            textView.getContext().getResources().getString(R.string.firmware_notice_need_recharge_info,
                (battery > 100) ? textView.getContext().getResources().getString(R.string.setting_pen_battery_charging) : battery + "%"));
    }

    @BindingAdapter({"app:time_value"})
    public static void setTimeInfo(TextView textView, int time){
        textView.setText(
            textView.getContext().getResources().getString(R.string.auto_off_number_format, time));
    }

    @BindingAdapter({"app:search_value"})
    public static void setTextNoResult(TextView textView, String search_key) {
        if(TextUtils.isEmpty(search_key)) return;
        // Nothing is set when the key is null or empty, so the view keeps its earlier text.
        String noSearchValue = textView.getContext().getResources().getString(R.string.search_result_no_result, search_key);
        SpannableString spannableString = new SpannableString(noSearchValue);
        int p1Color = Color.parseColor("#" + ThemeLoader.getInstance(textView.getContext()).getCurrentTheme().getP1());
        // The color span starts one character before the first occurrence of the key and ends one
        // after it. For example, a key of length 3 at index 10 colors indices 9 to 13, taking in
        // the characters on each side of the key.
        spannableString.setSpan(new ForegroundColorSpan(p1Color), noSearchValue.indexOf(search_key) - 1, noSearchValue.indexOf(search_key) + (search_key).length() + 1, 0);
        textView.setText(spannableString);
    }

    @BindingAdapter({"app:page_content", "app:search_keyword"})
    public static void setPartialText(TextView textView, String page_content, String search_keyword) {
        // An off-screen TextView with the same context is laid out at most 155dp wide and 220dp
        // tall. This splits the content into the lines it would wrap to on screen.
        TextView tempTxt = new TextView(textView.getContext());
        tempTxt.setText(page_content);

        Pattern pattern = Pattern.compile(Pattern.quote(search_keyword), Pattern.CASE_INSENSITIVE);

        int viewWidth = CommonUtils.dpToPixel(textView.getContext(), 155);
        int viewHeight = CommonUtils.dpToPixel(textView.getContext(), 220);
        tempTxt.measure(
            View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.AT_MOST)
        );

        int lineCount = tempTxt.getLineCount();
        String[] lineArr = new String[lineCount];
        int end = 0;
        Layout layout = tempTxt.getLayout();

        // Each line's text runs from the previous line's end to this line's getLineEnd. CR and LF
        // are stripped because each line gets its own newline when the preview is built.
        for (int i = 0; i < lineCount; i++) {
            int start = end;
            end = layout.getLineEnd(i);
            String line = page_content.substring(start, end);
            lineArr[i] = line.replaceAll("[\r\n]", "");
        }

        // Content longer than 12 lines is cut to a 12-line window around the first line containing
        // the keyword.
        if (lineCount > 12) {
            int targetLine = 0;

            // String.contains is used here, so it matches case-sensitively. If no line contains
            // the keyword, targetLine stays 0 and the window starts at the top.
            for (int i = 0; i < lineCount; i++) {
                if (lineArr[i].contains(search_keyword)) {
                    targetLine = i;
                    break;
                }
            }

            int startLine, endLine;

            if (lineCount - targetLine - 1 > 6) {
                startLine = Math.max(0, targetLine - 5);
                endLine = startLine + 12 - 1;
            } else {
                endLine = Math.min(lineCount - 1, targetLine + 6);
                startLine = targetLine - (12 - 1 - (endLine - targetLine));
            }

            StringBuilder lineContent = new StringBuilder();

            // Each kept line gets a trailing newline, so the preview ends with one.
            for (int i = startLine; i <= endLine; i++) {
                lineContent.append(lineArr[i]).append("\n");
            }

            SpannableString spannableString = new SpannableString(lineContent.toString());
            Matcher matcher = pattern.matcher(lineContent.toString());
            // Every case-insensitive match in the window is bolded and colored over a length of
            // search_keyword.length() from its start.
            while (matcher.find()) {
                int p1Color = Color.parseColor("#" + ThemeLoader.getInstance(textView.getContext()).getCurrentTheme().getP1());
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.start() + (search_keyword).length(), 0);
                spannableString.setSpan(new ForegroundColorSpan(p1Color), matcher.start(), matcher.start() + (search_keyword).length(), 0);
            }
            textView.setText(spannableString);
        } else if (lineCount <= 0) {
            NLog.e("[setPartialText] content's length is 0(zero).");
        } else {
            // Content of 1 to 12 lines is shown whole, with every case-insensitive match
            // highlighted in the same way.
            Matcher matcher = pattern.matcher(page_content);
            SpannableString spannableString = new SpannableString(page_content);
            while (matcher.find()) {
                int p1Color = Color.parseColor("#" + ThemeLoader.getInstance(textView.getContext()).getCurrentTheme().getP1());
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.start() + (search_keyword).length(), 0);
                spannableString.setSpan(new ForegroundColorSpan(p1Color), matcher.start(), matcher.start() + (search_keyword).length(), 0);
            }
            textView.setText(spannableString);
        }
    }

    @BindingAdapter({"app:textColorByValidation"})
    public static void setTextColorByValidation(TextView textView, boolean bValidation) {
        // When valid, the text uses the theme's F2_color value. When not, it uses the fixed com_P2
        // color resource.
        if (bValidation) {
            TypedValue tv = new TypedValue();
            textView.getContext().getTheme().resolveAttribute(R.attr.F2_color, tv, true);
            textView.setTextColor(tv.data);
        } else {
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.com_P2));
        }
    }

    @BindingAdapter({"app:penId", "app:colorcode"})
    public static void setPenImage(ImageView imageView, String penId, int colorCode) {
        // The no-connection image shows while the pen image loads, and caching avoids fetching it
        // again on rebind.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        DisplayImageOptions options = builder
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.img_noconnect)
            .build();
        String url = "https://pendata.example/pen/";
        // For example, pen "P1" with color 3 gives "P1/P1_3.png", and any color code of 0 or below
        // gives "P1/P1_default.png".
        String jointPenId = Uri.encode(penId) +
                "/" + Uri.encode(penId +
                "_" + ((colorCode <= 0) ? "default" : String.valueOf(colorCode)) +
                ".png");
        url = url + jointPenId;
        ImageLoaderUtils.displayImage(ImageLoader.getInstance(), url, imageView, options);
    }

    @BindingAdapter({"app:transcribe_type"})
    public static void setResourceNameByType(TextView textView, HwrCore.ResourceType resourceType) {
        // Maps each recognition language constant to its display string. A constant without a case
        // here leaves the text as it was.
        switch (resourceType)
        {
            case zh_CN:
                textView.setText(R.string.set_transcribe_chinese);
                break;
            case zh_TW:
                textView.setText(R.string.set_transcribe_taiwan);
                break;
            case cs_CZ:
                textView.setText(R.string.set_transcribe_czech);
                break;
            case da_DK:
                textView.setText(R.string.set_transcribe_danish);
                break;
            case nl_NL:
                textView.setText(R.string.set_transcribe_dutch);
                break;
            case en_US:
                textView.setText(R.string.set_transcribe_english);
                break;
            case et_EE:
                textView.setText(R.string.set_transcribe_estonian);
                break;
            case fi_FI:
                textView.setText(R.string.set_transcribe_finland);
                break;
            case fr_FR:
                textView.setText(R.string.set_transcribe_french);
                break;
            case de_DE:
                textView.setText(R.string.set_transcribe_german);
                break;
            case el_GR:
                textView.setText(R.string.set_transcribe_greek);
                break;
            case hu_HU:
                textView.setText(R.string.set_transcribe_hungarian);
                break;
            case id_ID:
                textView.setText(R.string.set_transcribe_indonesian);
                break;
            case ga_IE:
                textView.setText(R.string.set_transcribe_irish);
                break;
            case it_IT:
                textView.setText(R.string.set_transcribe_italian);
                break;
            case ja_JP:
                textView.setText(R.string.set_transcribe_japanese);
                break;
            case kk_KZ:
                textView.setText(R.string.set_transcribe_kazakh);
                break;
            case ko_KR:
                textView.setText(R.string.set_transcribe_korean);
                break;
            case lt_LT:
                textView.setText(R.string.set_transcribe_lithuanian);
                break;
            case ms_MY:
                textView.setText(R.string.set_transcribe_malay);
                break;
            case no_NO:
                textView.setText(R.string.set_transcribe_norwegian);
                break;
            case ceb_PH:
                textView.setText(R.string.set_transcribe_philippines_cebuano);
                break;
            case en_PH:
                textView.setText(R.string.set_transcribe_philippines_english);
                break;
            case fil_PH:
                textView.setText(R.string.set_transcribe_philippines_filipino);
                break;
            case pl_PL:
                textView.setText(R.string.set_transcribe_polish);
                break;
            case pt_PT:
                textView.setText(R.string.set_transcribe_portuguese);
                break;
            case ro_RO:
                textView.setText(R.string.set_transcribe_romanian);
                break;
            case ru_RU:
                textView.setText(R.string.set_transcribe_russian);
                break;
            case sl_SI:
                textView.setText(R.string.set_transcribe_slovenian);
                break;
            case es_ES:
                textView.setText(R.string.set_transcribe_spanish);
                break;
            case sv_SE:
                textView.setText(R.string.set_transcribe_swedish);
                break;
            case tr_TR:
                textView.setText(R.string.set_transcribe_turkish);
                break;
            case uk_UA:
                textView.setText(R.string.set_transcribe_ukrainian);
                break;
            case vi_VN:
                textView.setText(R.string.set_transcribe_vietnamese);
                break;
        }
    }

    @BindingAdapter({"app:animation_up_down_selected"})
    public static void itemAnimation(View view, boolean selected) {
        // Loads a new animation and starts it on every binding change: slide up when selected,
        // slide down when not.
        view.startAnimation(
            selected ?
                AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_up_selected_brush) :
                AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_down_unselected_brush)
        );
    }

    @BindingAdapter({"app:animation_selected_drawerpage"})
    public static void changeSelectedDrawerPage(View view, boolean selected) {
        // Swaps between two border backgrounds depending on the selected state.
        view.setBackgroundResource(selected ? R.drawable.border20_com_f1 : R.drawable.border03);
    }

    @BindingAdapter({"app:change_color"})
    public static void changeColor(View view, int colorValue) {
        view.setBackgroundColor(colorValue);
    }

    @BindingAdapter({"app:change_thickness"})
    public static void changeThickness(View view, int thickness) {
        // Levels outside 0 to 4 fall back to index 1. For example, thickness 7 or -1 uses
        // thickness_index_1.
        int dimenID = (thickness >= 0 && thickness < thicknessDimens.length) ? 
            thicknessDimens[thickness] :
            thicknessDimens[1];//defaultThickness

        // Needs the view to already have layout params. getDimension gives pixels as a float, and
        // the cast truncates it.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) view.getContext().getResources().getDimension(dimenID);
        view.setLayoutParams(params);
    }

    @BindingAdapter({"app:change_floating_thickness"})
    public static void changeFloatingThickness(View view, int thickness) {
        // Same range check as changeThickness. Out-of-range levels fall back to
        // floatingThicknessDimens[1], and the result sets width instead of height.
        int dimenID = (thickness >= 0 && thickness < floatingThicknessDimens.length) ? 
            floatingThicknessDimens[thickness] : 
            floatingThicknessDimens[1];//defaultThickness
        
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) view.getContext().getResources().getDimension(dimenID);
        view.setLayoutParams(params);
    }

    @BindingAdapter({"app:change_color"})
    public static void changeViewShapeColor(View view, int colorValue) {
        // Recolors the existing background in place for the three drawable types handled. Any
        // other background type, or none at all, is left unchanged.
        Drawable drawable = view.getBackground();

        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(colorValue);
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(colorValue);
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(colorValue);
        }
    }

    @BindingAdapter({"app:change_selected"})
    public static void changeSelectedThickness(View view, boolean selected) {
        // On API 23 and above the theme-aware Context.getColor is used, and older releases use
        // Resources.getColor. When not selected, the color is always the opaque gray 0xFF9E9E9E.
        int colorValue = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ?
            (selected ? view.getContext().getColor(R.color.com_bg2) : 0xFF9E9E9E) :
            (selected ? view.getContext().getResources().getColor(R.color.com_bg2) : 0xFF9E9E9E);

        view.setBackgroundColor(colorValue);
    }

    @BindingAdapter({"app:button_enabled"})
    public static void setButtonEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    @BindingAdapter({"app:button_selected"})
    public static void setButtonSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    @BindingAdapter({"app:set_background"})
    public static void setBackground(ImageView imageView, String url) {
        // An empty url clears the background. Otherwise the image resource is cleared first, so no
        // stale image shows while the url loads into the view.
        if (TextUtils.isEmpty(url)) {
            imageView.setBackground(null);
        } else {
            imageView.setImageResource(0);
            ImageLoaderUtils.displayImage(ImageLoader.getInstance(), url, imageView);
        }
    }

    @BindingAdapter({"app:set_src"})
    public static void setSrc(ImageView imageView, String url) {
        // An empty url clears the image. Otherwise the loader displays the url into the view.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(0);
        } else {
            ImageLoaderUtils.displayImage(ImageLoader.getInstance(), url, imageView);
        }
    }

    @BindingAdapter({"app:switchTrack"})
    public static void setSwitchTrack(Switch view, String color) {
        // A null or empty color leaves the current track drawable in place.
        if (!TextUtils.isEmpty(color)) {
            int selectColor = Color.parseColor("#"+color);
            int unselectColor = view.getContext().getResources().getColor(R.color.l4_light);

            GradientDrawable selectDrawable = new GradientDrawable();
            selectDrawable.setColor(selectColor);
            selectDrawable.setCornerRadius(CommonUtils.dpToPixel(view.getContext(),12));

            GradientDrawable unselectDrawable = new GradientDrawable();
            unselectDrawable.setColor(unselectColor);
            unselectDrawable.setCornerRadius(CommonUtils.dpToPixel(view.getContext(),12));

            StateListDrawable stateListDrawable = new StateListDrawable();
            // StateListDrawable uses the first state that matches, so the checked state must come
            // before the WILD_CARD fallback. Both tracks have 12dp corners.
            stateListDrawable.addState(new int[] { android.R.attr.state_checked }, selectDrawable);
            stateListDrawable.addState(StateSet.WILD_CARD, unselectDrawable);

            view.setTrackDrawable(stateListDrawable);
        }
    }

    @BindingAdapter({"app:seekBarThumb"})
    public static void setSeekBarThumb(SeekBar view, String color) {
        if (!TextUtils.isEmpty(color)) {
            // Builds a 14dp by 14dp oval thumb in the given color.
            int thumbColor = Color.parseColor("#"+color);

            GradientDrawable sizedThumbDrawable = new GradientDrawable();
            sizedThumbDrawable.setShape(GradientDrawable.OVAL);
            sizedThumbDrawable.setColor(thumbColor);
            sizedThumbDrawable.setSize(CommonUtils.dpToPixel(view.getContext(),14),CommonUtils.dpToPixel(view.getContext(),14));

            view.setThumb(sizedThumbDrawable);
        }
    }

    @BindingAdapter({"app:seekBar"})
    public static void setProgressDrawable(ProgressBar view, String color) {
        if (!TextUtils.isEmpty(color)) {
            int color2 = Color.parseColor("#"+color);
            LayerDrawable layerDrawable = null;

            // Uses the progress drawable if it is a LayerDrawable, otherwise the indeterminate
            // one. It tints only the layer with id android.R.id.progress, using SRC_IN so that
            // layer's shape keeps its alpha. If no such layer is found, nothing changes.
            if (view.getProgressDrawable() instanceof LayerDrawable) {
                layerDrawable = (LayerDrawable) view.getProgressDrawable();
            } else if (view.getIndeterminateDrawable() instanceof LayerDrawable) {
                layerDrawable = (LayerDrawable) view.getIndeterminateDrawable();
            }

            int progressIndex = layerDrawable == null ? -1 : layerDrawable.findIndexByLayerId(android.R.id.progress);
            if (progressIndex > -1) {
                layerDrawable.getDrawable(progressIndex).setColorFilter(color2, PorterDuff.Mode.SRC_IN);
                view.setProgressDrawable(layerDrawable);
            }
        }
    }

    @BindingAdapter({"app:selector"})
    public static void setFlatSelector(View view, String color) {
        if (!TextUtils.isEmpty(color)) {
            int color2 = Color.parseColor("#"+color);
            // com_Press serves both as the pressed overlay and as the disabled fill.
            int color3 = view.getContext().getResources().getColor(R.color.com_Press);

            GradientDrawable targetDrawable = new GradientDrawable();
            targetDrawable.setColor(color2);

            GradientDrawable coverDrawable = new GradientDrawable();
            coverDrawable.setColor(color3);

            // The second layer draws over the first, so a pressed view shows the com_Press cover
            // on top of the base color.
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {targetDrawable, coverDrawable});

            GradientDrawable disabledDrawable = new GradientDrawable();
            disabledDrawable.setColor(color3);

            GradientDrawable normalDrawable = new GradientDrawable();
            normalDrawable.setColor(color2);

            StateListDrawable stateListDrawable = new StateListDrawable();
            // Order sets priority: pressed is checked before disabled, and WILD_CARD must be last.
            // The minus sign on state_enabled matches when the view is not enabled.
            stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, layerDrawable);
            stateListDrawable.addState(new int[] { -android.R.attr.state_enabled }, disabledDrawable);
            stateListDrawable.addState(StateSet.WILD_CARD, normalDrawable);

            view.setBackground(stateListDrawable);
        }
    }

    @BindingAdapter({"app:flat_selector"})
    public static void setFlatStrokeSelector(View view, String color) {
        if (!TextUtils.isEmpty(color)) {
            int color2 = Color.parseColor("#"+color);
            // A 2dp stroke inset by 1dp on every side, with no fill.
            int size = CommonUtils.dpToPixel(view.getContext(),2);
            int padding = CommonUtils.dpToPixel(view.getContext(),1);

            GradientDrawable targetDrawable = new GradientDrawable();
            targetDrawable.setStroke(size, color2);

            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {targetDrawable});
            layerDrawable.setLayerInset(0,padding,padding,padding,padding);

            StateListDrawable stateListDrawable = new StateListDrawable();
            // All three states map to the same layer, so the border looks the same whether
            // pressed, disabled or idle.
            stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, layerDrawable);
            stateListDrawable.addState(new int[] { -android.R.attr.state_enabled }, layerDrawable);
            stateListDrawable.addState(StateSet.WILD_CARD, layerDrawable);

            view.setBackground(stateListDrawable);
        }
    }

    @BindingAdapter({"app:bgCardColor_selector"})
    public static void setBgCardColorSelector(View view, String color) {
        if (!TextUtils.isEmpty(color)) {
            int color2 = Color.parseColor("#"+color);
            int color3 = view.getContext().getResources().getColor(R.color.com_L4);

            // Selected shows a 2dp stroke in the given color. Any other state shows a 1dp com_L4
            // stroke.
            GradientDrawable selectDrawable = new GradientDrawable();
            selectDrawable.setStroke(CommonUtils.dpToPixel(view.getContext(), 2),color2);

            GradientDrawable unselectDrawable = new GradientDrawable();
            unselectDrawable.setStroke(CommonUtils.dpToPixel(view.getContext(), 1),color3);

            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[] { android.R.attr.state_selected }, selectDrawable);
            stateListDrawable.addState(StateSet.WILD_CARD, unselectDrawable);

            view.setBackground(stateListDrawable);
        }
    }

    @BindingAdapter({"app:rounded_selector"})
    public static void setRoundedSelector(View view, String color) {
        if (!TextUtils.isEmpty(color)) {
            int color2 = Color.parseColor("#" + color);
            int color3 = view.getContext().getResources().getColor(R.color.com_Press);

            GradientDrawable targetDrawable = new GradientDrawable();
            // Same state layout as setFlatSelector, but the base, disabled and normal shapes have
            // 4dp corners.
            targetDrawable.setCornerRadius(CommonUtils.dpToPixel(view.getContext(),4));
            targetDrawable.setColor(color2);

            GradientDrawable coverDrawable = new GradientDrawable();
            coverDrawable.setColor(color3);

            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {targetDrawable, coverDrawable});

            GradientDrawable disabledDrawable = new GradientDrawable();
            disabledDrawable.setCornerRadius(CommonUtils.dpToPixel(view.getContext(),4));
            disabledDrawable.setColor(color3);

            GradientDrawable normalDrawable = new GradientDrawable();
            normalDrawable.setCornerRadius(CommonUtils.dpToPixel(view.getContext(),4));
            normalDrawable.setColor(color2);

            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, layerDrawable);
            stateListDrawable.addState(new int[] { -android.R.attr.state_enabled }, disabledDrawable);
            stateListDrawable.addState(StateSet.WILD_CARD, normalDrawable);

            view.setBackground(stateListDrawable);
        }
    }

    @BindingAdapter({"app:text_selected"})
    public static void setSelectedTextColor(TextView view, String color) {
        if (!TextUtils.isEmpty(color)) {
            int color1 = Color.parseColor("#" + color);
            int color0 = view.getContext().getResources().getColor(R.color.com_L4);

            // ColorStateList takes the first matching spec, and the empty array matches every
            // state. Selected text uses the given color, and all other text uses com_L4.
            ColorStateList colorStateList = new ColorStateList(
                new int[][] {new int[]{android.R.attr.state_selected},new int[]{}},
                new int[] {color1, color0}
            );

            view.setTextColor(colorStateList);
        }
    }

    @BindingAdapter({"app:text_color"})
    public static void setTextColor(TextView view, String color) {
        if (!TextUtils.isEmpty(color)) {
            // Sets a single color for all states, replacing any state list set before.
            int color2 = Color.parseColor("#" + color);
            view.setTextColor(color2);
        }
    }

    @BindingAdapter({"app:bg_color"})
    public static void setBackgroundColor(View view, String color) {
        if (!TextUtils.isEmpty(color)) {
            int color2 = Color.parseColor("#" + color);
            view.setBackgroundColor(color2);
        }
    }

    @BindingAdapter({"app:bg_tint"})
    public static void setBackgroundTint(View view, String color) {
        if (!TextUtils.isEmpty(color)) {
            int color1 = Color.parseColor("#" + color);
            int color0 = view.getContext().getResources().getColor(R.color.com_L4);

            // Same selected-or-default mapping as setSelectedTextColor, applied as a background
            // tint.
            ColorStateList colorStateList = new ColorStateList(
                new int[][] {new int[]{android.R.attr.state_selected},new int[]{}},
                new int[] {color1, color0}
            );

            view.setBackgroundTintList(colorStateList);
        }
    }


    @BindingAdapter({"app:select_border"})
    public static void setSelectedBorder(View view, String color) {
        if (!TextUtils.isEmpty(color)) {
            int color2 = Color.parseColor("#" + color);
            GradientDrawable shape = new GradientDrawable();
            // Builds a 6dp stroke in the given color with no fill, replacing the background.
            shape.setStroke(CommonUtils.dpToPixel(view.getContext(), 6), color2);
            view.setBackground(shape);
        }
    }


    @BindingAdapter({"app:notebook_normal_switch"})
    public static void setNotebookNormalSwitch(ImageView view, int isTrue) {
        // resolveAttribute with resolveRefs true leaves each theme attribute's final drawable id
        // in resourceId. isTrue picks one of the two.
        TypedValue ty1 = new TypedValue();
        TypedValue ty2 = new TypedValue();

        Resources.Theme theme = view.getContext().getTheme();
        theme.resolveAttribute(R.attr.btn_notebook_normal_on, ty1, true);
        theme.resolveAttribute(R.attr.btn_notebook_normal_off, ty2, true);
        view.setBackgroundResource(isTrue == 1 ? ty2.resourceId : ty1.resourceId);
    }

    @BindingAdapter({"app:notebook_large_switch"})
    public static void setNotebookLargeSwitch(ImageView view, int isTrue) {
        TypedValue ty1 = new TypedValue();
        TypedValue ty2 = new TypedValue();

        Resources.Theme theme = view.getContext().getTheme();
        theme.resolveAttribute(R.attr.btn_notebook_large_on, ty1, true);
        theme.resolveAttribute(R.attr.btn_notebook_large_off, ty2, true);
        // A value of 1 shows the large "on" drawable, and any other value shows the "off" one.
        view.setBackgroundResource(isTrue == 1 ? ty1.resourceId : ty2.resourceId);
    }

    @BindingAdapter({"app:simple_date_format", "app:any_ms"})
    public static void setSimpleDate(TextView textView, String format, long ms) {
        // Same formatting as setDateFormat, with the format and time arguments in the other order.
        SimpleDateFormat sf =
            new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), format));
        Date d = new Date(ms);
        textView.setText(sf.format(d));
    }

    @BindingAdapter({"file_size"})
    public static void setFileSize(TextView textView, long byteArg) {
        // Uses the largest unit the value reaches, with one decimal place and the default locale's
        // decimal separator. For example, 1536 gives "1.5 KB", 1023 gives "1023 B", and 1073741824
        // gives "1.0 GB". These thresholds fit in int, and any value under 1024, including a
        // negative one, takes the bytes branch.
        if (byteArg >= 1024 * 1024 * 1024) {
            textView.setText(
                String.format(Locale.getDefault(), "%.1f GB",
                    (byteArg / 1024.0 / 1024.0 / 1024.0)
                )
            );
        } else if (byteArg >= 1024 * 1024) {
            textView.setText(
                String.format(Locale.getDefault(), "%.1f MB",
                    (byteArg / 1024.0 / 1024.0)
                )
            );
        } else if (byteArg >= 1024) {
            textView.setText(
                String.format(Locale.getDefault(), "%.1f KB",
                    (byteArg / 1024.0)
                )
            );
        } else {
            textView.setText(
                String.format(Locale.getDefault(), "%d B",
                    byteArg
                )
            );
        }
    }
}
