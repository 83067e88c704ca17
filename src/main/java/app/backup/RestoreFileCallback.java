/*
 * Handles the user's choice of a backup in the sheet dialog; result is that backup's base name
 * without .db. It runs RestoreDatabaseJob for the name straight away and dismisses the dialog only
 * after the job returns.
 */
package app.backup;

import java.util.Objects;

import app.cards.ui.ExpandedSheetDialog;
import kotlin.jvm.internal.Intrinsics;

public final class RestoreFileCallback implements MenuItemListener {
    public final BackupContext manager;
    public final ExpandedSheetDialog dialog;

    public RestoreFileCallback(BackupContext manager, ExpandedSheetDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(Object result) {
        String fileName = (String) result;
        Intrinsics.checkNotNullParameter(fileName, "bean");
        BackupContext manager = this.manager;
        Objects.requireNonNull(manager);
        new RestoreDatabaseJob(manager, fileName, null).invoke(null, null);
        this.dialog.dismiss();
    }
}
