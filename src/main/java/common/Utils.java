/*
 * requireContext throws when the fragment is not attached, so showToast may only be called while
 * the fragment has a context.
 */
package common;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * The app's toast helper: a short toast in the fragment's context.
 */
public final class Utils {
    public static void showToast(Fragment fragment, String message) {
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show();
    }
}
