/*
 * Activity-result callback for MainActivity that checks the storage permissions again when the
 * launched activity returns. If they are still missing, it shows a short toast with the
 * hasnot_permis text. The result's code and data are not consulted, so only the current permission
 * state decides whether the toast appears.
 */
package app.data;

import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.SearchView;

import app.backup.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import my.fav.sort.view.MainActivity;

import sort.my.cards.R;

public final class PermissionRequestHandler implements ActivityResultCallback {
    public final int kind;
    public final Object target;

    public PermissionRequestHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object output) {
        // The target must be a MainActivity, otherwise this cast throws ClassCastException.
        MainActivity mainActivity = (MainActivity) this.target;
        ActivityResult result = (ActivityResult) output;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // If the storage permissions are held when the result arrives, nothing is shown.
        if (AppUtils.utils.hasPermissions(mainActivity, mainActivity.storagePermissions)) {
            return;
        }
        String string = mainActivity.getString(R.string.hasnot_permis);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.hasnot_permis)");
        Toast.makeText(mainActivity, string, Toast.LENGTH_SHORT).show();
    }
}
