/*
 * Acts on the item chosen in a box's long-press menu, with which as the item index. Index 0 edits
 * the box, 1 toggles its pin, 2 opens the type picker, and 3 asks to confirm deletion. Any other
 * index does nothing.
 */
package app.boxes.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import app.backup.AppUtils;
import my.fav.sort.bean.BoxBean;
import my.fav.sort.bean.MessBean;
import my.fav.sort.view.BoxFragment;

import sort.my.cards.R;
import androidx.navigation.fragment.NavHostFragment;
import org.greenrobot.eventbus.EventBus;

public final class BoxMenuClickListener
implements DialogInterface.OnClickListener {
    public final BoxBean box;
    public final BoxFragment fragment;

    public BoxMenuClickListener(BoxBean boxBean, BoxFragment boxFragment) {
        this.box = boxBean;
        this.fragment = boxFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (which != 0) {
            if (which != 1) {
                if (which != 2) {
                    if (which == 3) {
                        // The confirm dialog gets a BoxDeleteCallback, which deletes only on a
                        // true result.
                        AppUtils.utils.showDeleteConfirm(this.fragment.requireContext(), new BoxDeleteCallback(this.box, this.fragment));
                    }
                } else {
                    BoxFragment boxFragment = this.fragment;
                    // Passes true on to showTypeDialog unchanged, and BoxTypeSelectCallback
                    // applies the picked type to this box.
                    boxFragment.showTypeDialog(true, new BoxTypeSelectCallback(this.box, boxFragment));
                }
            } else {
                // Unpinning keeps the old topTime, and only pinning stamps the current time in
                // milliseconds.
                if (this.box.isTop()) {
                    this.box.setTop(false);
                } else {
                    this.box.setTop(true);
                    this.box.setTopTime(System.currentTimeMillis());
                }
                // Saves first, then reloads the list, then notifies the adapter so the new pin
                // state shows.
                this.fragment.getBoxDao().updateBox(this.box);
                this.fragment.loadBoxes();
                this.fragment.getAdapter().notifyDataSetChanged();
            }
        } else {
            // BoxOptionsClickListener posts the same event, code 3 with payload "0", before the
            // same navigation, so keep the two aligned.
            EventBus.getDefault().post(new MessBean<>(3, "0"));
            // Passes the chosen box as the "box" argument, unlike the new-box path, which passes
            // null.
            Bundle bundle = new BoxFragmentArgs(this.box).toBundle();
            NavHostFragment.findNavController(this.fragment).navigate(R.id.box_to_addbox, bundle);
        }
    }
}
