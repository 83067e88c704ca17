/*
 * Activity-result callback for a folder picker in MainActivity. When a folder is chosen, it keeps
 * lasting access to that folder, saves its tree URI in PreferenceStore under "uriTree", and makes
 * sure a SortCard subfolder exists inside it.
 */
package app.data;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.documentfile.provider.DocumentFile;

import app.backup.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

import my.fav.sort.view.MainActivity;

public final class FolderPickerHandler implements ActivityResultCallback {
    /**
     * Typed as Object but cast to MainActivity on every result, so constructing this with any
     * other object fails with ClassCastException when a result arrives.
     */
    public final Object activity;

    @Override
    public final void onActivityResult(Object output) {
        MainActivity mainActivity = (MainActivity) this.activity;
        ActivityResult result = (ActivityResult) output;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intent intent = result.getData();
        // Cancelled results or results without data change nothing.
        if (intent != null && result.getResultCode() == Activity.RESULT_OK) {
            Uri data = intent.getData();
            if (data != null) {
                // Persisting the read and write grant keeps the saved tree URI usable after
                // restarts.
                mainActivity.getContentResolver().takePersistableUriPermission(data, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Creates the shared store on first use if nothing has created it yet.
                if (PreferenceStore.instance == null) {
                    PreferenceStore.instance = new PreferenceStore();
                }
                PreferenceStore store = PreferenceStore.instance;
                Intrinsics.checkNotNull(store);
                String uri = data.toString();
                Intrinsics.checkNotNullExpressionValue(uri, "it.toString()");
                store.putString("uriTree", uri);
                // fromTreeUri returns the picked folder itself. findFile matches by display name,
                // so picking the same folder again does not create a second SortCard directory.
                DocumentFile folder = DocumentFile.fromTreeUri(mainActivity, data);
                if (folder.findFile("SortCard") == null) {
                    folder.createDirectory("SortCard");
                }
            }
        }
    }

    public FolderPickerHandler(Object activity) {
        this.activity = activity;
    }
}
