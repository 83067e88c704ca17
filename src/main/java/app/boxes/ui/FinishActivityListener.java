/*
 * Dialog button listener that finishes the held MainActivity whichever button was pressed, without
 * dismissing the dialog first.
 */
package app.boxes.ui;

import android.content.DialogInterface;

import my.fav.sort.view.MainActivity;

public final class FinishActivityListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public FinishActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
