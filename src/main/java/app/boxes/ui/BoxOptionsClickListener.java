/*
 * Handles two buttons on the box list, chosen by kind. Kind 0 calls the fragment's
 * showInputDialog. Any other kind posts event 3 and navigates to the add-box destination with a
 * null box argument.
 */
package app.boxes.ui;

import android.os.Bundle;
import android.view.View;

import my.fav.sort.bean.MessBean;
import my.fav.sort.view.BoxFragment;

import sort.my.cards.R;
import androidx.navigation.fragment.NavHostFragment;
import org.greenrobot.eventbus.EventBus;

public final class BoxOptionsClickListener implements View.OnClickListener {
    public final int kind;
    public final BoxFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                this.fragment.showInputDialog();
                return;
            }
            default: {
                BoxFragment boxFragment = this.fragment;
                EventBus.getDefault().post(new MessBean<>(3, "0"));
                // Writes the key "box" with a null value, and fromBundle turns that back into a
                // null box.
                Bundle bundle = new BoxFragmentArgs(null).toBundle();
                NavHostFragment.findNavController(boxFragment).navigate(R.id.box_to_addbox, bundle);
                return;
            }
        }
    }

    public BoxOptionsClickListener(BoxFragment boxFragment, int kind) {
        this.kind = kind;
        this.fragment = boxFragment;
    }
}
