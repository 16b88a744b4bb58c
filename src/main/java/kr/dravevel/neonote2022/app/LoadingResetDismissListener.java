/*
 * Sets the linked activity's isLoading flag back to false each time the dialog it is attached to
 * is dismissed.
 */
package kr.dravevel.neonote2022.app;

import android.content.DialogInterface;

class LoadingResetDismissListener implements DialogInterface.OnDismissListener {
    final LinkToGDActivity activity;
    LoadingResetDismissListener(final LinkToGDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.isLoading = false;
    }
}
