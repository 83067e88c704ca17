/*
 * Applies a type picked for an existing box on the list screen. Picking the type the box already
 * has changes nothing but still closes the dialog. Otherwise the box gets the new type id, is
 * saved, and the adapter is refreshed.
 */
package app.boxes.ui;

import android.app.Dialog;

import app.backup.MenuItemListener;
import app.backup.PreferenceStore;
import my.fav.sort.bean.BoxBean;
import my.fav.sort.bean.TypeBean;
import my.fav.sort.view.BoxFragment;

public final class BoxTypeSelectCallback
implements MenuItemListener {
    public final BoxBean box;
    public final BoxFragment fragment;

    @Override
    public final void onResult(Object object) {
        TypeBean typeBean = (TypeBean)object;
        if (this.box.getTypeId() != typeBean.getTypeId()) {
            // Creates the shared PreferenceStore lazily on first use if it does not exist yet.
            if (PreferenceStore.instance == null) {
                PreferenceStore.instance = new PreferenceStore();
            }
            PreferenceStore preferenceStore = PreferenceStore.instance;
            // When a type filter is active, the box leaves the current list.
            if (preferenceStore.preferences.getInt("type_id", 0) != 0) {
                // Removes the box before setTypeId, so the removal still matches even if BoxBean
                // equality depends on the type id.
                this.fragment.boxes.remove(this.box);
            }
            this.box.setTypeId(typeBean.getTypeId());
            this.fragment.getBoxDao().updateBox(this.box);
            this.fragment.getAdapter().notifyDataSetChanged();
        }
        Dialog dialog = this.fragment.typeDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public BoxTypeSelectCallback(BoxBean boxBean, BoxFragment boxFragment) {
        this.box = boxBean;
        this.fragment = boxFragment;
    }
}
