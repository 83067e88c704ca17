package app.boxes.ui;

import android.content.DialogInterface;

import my.fav.sort.view.CardsFragment;

public final class SortOrderListener
implements DialogInterface.OnClickListener {
    public final CardsFragment fragment;

    public SortOrderListener(CardsFragment cardsFragment) {
        this.fragment = cardsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CardsFragment cardsFragment = this.fragment;
        // which is the picked item index. It is stored as the selected tab before the list
        // refreshes.
        cardsFragment.selectedTab = which;
        cardsFragment.refreshList();
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
