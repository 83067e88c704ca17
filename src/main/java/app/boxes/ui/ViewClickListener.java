/*
 * One click listener whose mode picks both the host's type and the action: a name-entry dialog for
 * AddTemplateFragment, closing ImgActivity, navigating from TemplateFragment to the add-template
 * screen with no template, or forwarding the click to the listener of an ImageAddView or
 * MenuInputView. The host is cast only at click time, so a host that does not match its mode
 * throws ClassCastException then, not at construction.
 */
package app.boxes.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.backup.MenuItemListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.cards.ui.ImageAddView;
import app.cards.ui.MenuInputView;
import my.fav.sort.view.AddTemplateFragment;
import my.fav.sort.view.ImgActivity;
import my.fav.sort.view.TemplateFragment;

import sort.my.cards.R;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ViewClickListener implements View.OnClickListener {
    /**
     * 0 through 3 pick the cases below; any other value treats host as a MenuInputView.
     */
    public final int mode;
    public final Object host;

    public ViewClickListener(Object host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                AddTemplateFragment fragment = (AddTemplateFragment) host;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                LayoutInflater inflater = LayoutInflater.from(fragment.requireContext());
                // Inflating with no parent leaves the layout's root layout parameters unapplied;
                // setView then places the view in the dialog.
                View editView = inflater.inflate(R.layout.ly_edit, null, false);
                AppCompatEditText text = editView.findViewById(R.id.et);

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
                String title = fragment.getString(R.string.input_title);
                builder.setTitle(title);
                builder.setView(editView);
                builder.setNegativeButton(fragment.getString(R.string.cancel), DialogDismissListener.ADD_TEMPLATE_DISMISS);
                // The confirm button gets the same EditText, so DialogConfirmListener reads
                // whatever was typed at the moment it is pressed; cancel only dismisses.
                builder.setPositiveButton(fragment.getString(R.string.confirm), new DialogConfirmListener(text, fragment, 0));
                builder.create().show();
            }
            break;
            case 1: {
                ImgActivity imgActivity = (ImgActivity) host;
                Intrinsics.checkNotNullParameter(imgActivity, "this$0");
                // Only the activity is finished; the clicked view plays no part.
                imgActivity.finish();
            }
            break;
            case 2: {
                TemplateFragment templateFragment = (TemplateFragment) host;
                Intrinsics.checkNotNullParameter(templateFragment, "this$0");
                // A null template tells the destination no existing template is being edited,
                // unlike a tap in TemplateSelectCallback.
                Bundle bundle = new TemplateFragmentArgs(null).toBundle();
                NavHostFragment.findNavController(templateFragment).navigate(R.id.template_to_addtemplate, bundle);
            }
            break;
            case 3: {
                ImageAddView imageAddView = (ImageAddView) host;
                Intrinsics.checkNotNullParameter(imageAddView, "this$0");
                MenuItemListener<Uri> listener = imageAddView.listener;
                if (listener != null) {
                    // Without a listener the click does nothing; otherwise the listener gets the
                    // view's URI as getUri returns it at click time.
                    listener.onResult(imageAddView.getUri());
                }
            }
            break;
            default: {
                MenuInputView menuInputView = (MenuInputView) host;
                Intrinsics.checkNotNullParameter(menuInputView, "this$0");
                MenuItemListener<String> listener = menuInputView.listener;
                if (listener != null) {
                    // An empty string is passed because the listener only needs a non-null String;
                    // a callback such as AddTemplateImageCallback ignores its text.
                    listener.onResult("");
                }
            }
        }
    }
}
