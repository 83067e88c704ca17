/*
 * Receives the type picked in the add-box type sheet. It stores the type's id on the fragment as
 * typeId, shows its name in the form's type field and dismisses the shared typeDialog.
 */
package app.boxes.ui;

import android.app.Dialog;

import app.backup.MenuItemListener;
import my.fav.sort.bean.TypeBean;
import my.fav.sort.view.AddBoxFragment;

public final class BoxTypeChooser
implements MenuItemListener {
    public final AddBoxFragment fragment;

    @Override
    public final void onResult(Object object) {
        // The adapter must pass a TypeBean here, or the cast throws ClassCastException.
        TypeBean typeBean = (TypeBean)object;
        AddBoxFragment addBoxFragment = this.fragment;
        addBoxFragment.typeId = typeBean.getTypeId();
        addBoxFragment.getBinding().boxType.setText(typeBean.getTypeName());
        Dialog dialog = addBoxFragment.typeDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public BoxTypeChooser(AddBoxFragment addBoxFragment) {
        this.fragment = addBoxFragment;
    }
}
