package kr.dravevel.neonote2022.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The horizontal row that holds MyIconPageIndicator's icons. Its look (dividers, padding) comes
 * from the style the given theme attribute names.
 */
public class IcsLinearLayout extends LinearLayout {

    public IcsLinearLayout(Context context, int themeAttr) {
        super(context, null, themeAttr);
        setOrientation(HORIZONTAL);
    }
}
