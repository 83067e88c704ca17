package app.boxes.ui;

import android.content.DialogInterface;

import my.fav.sort.view.MainActivity;

/**
 * Every button closes the activity; the dialog and button index are ignored.
 */
public final class FinishActivityListenerB implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public FinishActivityListenerB(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
