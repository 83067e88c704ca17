/*
 * Shared dialog button listeners that only dismiss the dialog; the two constants differ just in
 * mode, and each mode's branch dismisses it the same way.
 */
package app.boxes.ui;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * Used as the cancel button of ViewClickListener's template-name dialog.
     */
    public static final DialogDismissListener ADD_TEMPLATE_DISMISS = new DialogDismissListener(0);
    public static final DialogDismissListener BOX_DISMISS = new DialogDismissListener(1);

    public final int mode;

    public DialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0: {
                dialogInterface.dismiss();
                break;
            }
            default: {
                dialogInterface.dismiss();
            }
        }
    }
}
