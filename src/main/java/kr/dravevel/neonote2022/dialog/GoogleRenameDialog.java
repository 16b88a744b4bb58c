package kr.dravevel.neonote2022.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import kr.dravevel.neonote2022.R;

/**
 * Renames a notebook on the Google Drive screen: the notebook's cover above a field holding its
 * name. The name is taken when the keyboard's done action reaches the given listener, which reads
 * getChangedTitle and getIsGD.
 */
public class GoogleRenameDialog extends Dialog {
    private EditText editView;
    private boolean isGD;

    /**
     * cover is a Bitmap (a cover downloaded from Drive), an image uri, or null for no cover. isGD
     * tells whether the notebook is the one on Drive (true) or the local one (false).
     */
    public GoogleRenameDialog(Context context, String title, Object cover, TextView.OnEditorActionListener listener, boolean isGD) {
        super(context);
        this.isGD = isGD;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gd_rename);

        GooglePreviewDialog.showImage(findViewById(R.id.gd_rename_cover), cover);

        editView = findViewById(R.id.gd_rename_edit);
        editView.setText(title);
        editView.setSelection(editView.getText().length());
        editView.setOnEditorActionListener(listener);
    }

    public String getChangedTitle() {
        return editView.getText().toString();
    }

    public boolean getIsGD() {
        return isGD;
    }
}
