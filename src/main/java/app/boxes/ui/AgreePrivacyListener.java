/*
 * Dialog button handler that closes the dialog, stores true under the "ysxy" key in the shared
 * PreferenceStore, and then has MainActivity request storage permission.
 */
package app.boxes.ui;

import android.content.DialogInterface;

import app.backup.PreferenceStore;
import my.fav.sort.view.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AgreePrivacyListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public AgreePrivacyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // The shared store is created on first use, so this works even when nothing else has
        // created it yet.
        if (PreferenceStore.instance == null) {
            PreferenceStore.instance = new PreferenceStore();
        }
        PreferenceStore preferenceStore = PreferenceStore.instance;
        Intrinsics.checkNotNull(preferenceStore);
        preferenceStore.editor.putBoolean("ysxy", true);
        // The flag is committed before the permission request starts.
        preferenceStore.editor.commit();
        activity.requestStoragePermission();
    }
}
