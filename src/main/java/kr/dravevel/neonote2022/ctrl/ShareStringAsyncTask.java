/*
 * Shares plain text: getStreamUris returns a one-item list holding the string given to the
 * constructor, and no file is written.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;

import java.util.ArrayList;

public class ShareStringAsyncTask extends AbsSharePagesAsyncTaskForString {

    private String shareText;

    ShareStringAsyncTask (Context context, String text) {
        super(context, null);
        this.shareText = text;
    }


    @Override
    protected ArrayList<String> getStreamUris(Context context) {
        ArrayList<String> stringList = new ArrayList<String>();
        stringList.add(shareText);

        return stringList;
    }

}
