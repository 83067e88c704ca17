/*
 * Dialog button listener that closes the dialog and opens the system details screen for this app
 * through MainActivity's permissionLauncher, so the return from that screen goes to the launcher's
 * callback.
 */
package app.boxes.ui;

import android.provider.Settings;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;

import my.fav.sort.view.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public OpenAppSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        ActivityResultLauncher<Intent> launcher = activity.permissionLauncher;
        if (launcher != null) {
            // Uri.fromParts("package", name, null) yields package:<name>, which points the
            // settings screen at this app.
            launcher.launch(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", activity.getPackageName(), null)));
        } else {
            // A launcher that was never set is reported as an uninitialized property; the throw
            // null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("permResult");
            throw null;
        }
    }
}
