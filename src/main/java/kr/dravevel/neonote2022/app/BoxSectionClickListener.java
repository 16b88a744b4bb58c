/*
 * Handles a dialog button press by switching LinkToGDActivity to its box section: isNoteBox is
 * set, the box button gets the enabled colours and the notes button the disabled ones, every note
 * is deselected, the select button is disabled, command mode is turned off, and the dialog closes.
 */
package kr.dravevel.neonote2022.app;

import android.content.DialogInterface;

import kr.dravevel.neonote2022.R;

class BoxSectionClickListener implements DialogInterface.OnClickListener {
    final LinkToGDActivity activity;
    BoxSectionClickListener(final LinkToGDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.isNoteBox = true;
        activity.btn_box.setTextColor(activity.getResources().getColor(R.color.gd_text_section_enable));
        activity.btn_box.setBackgroundColor(activity.getResources().getColor(R.color.gd_bg_section_enable));
        activity.btn_notes.setTextColor(activity.getResources().getColor(R.color.gd_text_section_disable));
        activity.btn_notes.setBackgroundColor(activity.getResources().getColor(R.color.gd_bg_section_disable));
        activity.mNotesAdapter.selectAll(false);
        activity.select_note.setEnabled(false);
        activity.setCommandMode(false);
        dialog.dismiss();
    }
}
