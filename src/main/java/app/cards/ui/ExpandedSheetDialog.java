package app.cards.ui;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet dialog that is shown expanded.
 */
public final class ExpandedSheetDialog extends BottomSheetDialog {

    public ExpandedSheetDialog(Context context) {
        super(context);
    }


    /**
     * Runs on every start, so the sheet opens expanded each time the dialog is shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        // create the behavior if needed, then set its state to 3 (expanded)
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
