/*
 * Reacts to taps on box items. A plain tap opens CardsActivity with the box as the "box" extra. A
 * long press shows a four-item menu, and BoxMenuClickListener handles the choice.
 */
package app.boxes.ui;

import android.content.Intent;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.backup.ResultListener;
import my.fav.sort.bean.BoxBean;
import my.fav.sort.view.BoxFragment;
import my.fav.sort.view.CardsActivity;

import sort.my.cards.R;

public final class BoxActionHandler
implements ResultListener {
    public final BoxFragment fragment;

    @Override
    public final void onItemLongClick(Object object) {
        BoxBean boxBean = (BoxBean)object;
        BoxFragment boxFragment = this.fragment;
        // The order here must match BoxMenuClickListener's indexes: 0 edit, 1 pin toggle, 2 type
        // change, 3 delete. Reordering this array means changing that listener too.
        String[] items = {boxFragment.getString(R.string.edit_box), boxFragment.getString(R.string.totop_box),
                boxFragment.getString(R.string.translate_box), boxFragment.getString(R.string.delete_box)};
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(boxFragment.requireContext());
        String title = boxFragment.getString(R.string.menu);
        // Title and items are set directly on the builder's alert parameters.
        builder.setTitle(title);
        BoxMenuClickListener boxMenuClickListener = new BoxMenuClickListener(boxBean, boxFragment);
        builder.setItems(items, boxMenuClickListener);
        // Each long press builds and shows a new dialog; nothing is cached.
        builder.create().show();
    }

    @Override
    public final void onItemClick(Object object) {
        BoxBean boxBean = (BoxBean)object;
        Intent intent = new Intent(this.fragment.requireContext(), CardsActivity.class);
        // The box is passed whole as an extra, so BoxBean must be a type that putExtra accepts.
        intent.putExtra("box", boxBean);
        this.fragment.startActivity(intent);
    }

    public BoxActionHandler(BoxFragment boxFragment) {
        this.fragment = boxFragment;
    }
}
