/*
 * Handles a Boolean result for one file: when true, the file becomes a URI that is shown through
 * AddCardFragment.addImageView and whose string is added to the fragment's imgs list; false leaves
 * both untouched.
 */
package app.boxes.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.backup.MenuItemListener;
import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import my.fav.sort.view.AddCardFragment;

public final class CameraResultCallback implements MenuItemListener {
    public final AddCardFragment fragment;
    public final File file;

    public CameraResultCallback(AddCardFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public final void onResult(Object obj) {
        // Unboxing means a null result throws rather than counting as false.
        if (((Boolean) obj)) {
            Context context = fragment.requireContext();
            File file = this.file;
            Intrinsics.checkNotNullParameter(file, "file");
            Uri uri;
            String expression;
            // From Android N on, the file is exposed as a content URI through FileProvider under
            // the app's authority; older versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, "sort.my.cards.fileProvider", file);
                expression =
                    "{\n                FilePr\u2026          )\n            }";
            } else {
                uri = Uri.fromFile(file);
                expression =
                    "{\n                Uri.fromFile(file)\n            }";
            }
            // The second argument is only the message for the exception thrown if the URI is null.
            Intrinsics.checkNotNullExpressionValue(uri, expression);
            this.fragment.addImageView(uri, true, false);
            this.fragment.imgs.add(uri.toString());
        }
    }
}
