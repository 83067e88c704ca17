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
    public final void onClick(DialogInterface dialogInterface, int n2) {
        CardsFragment cardsFragment = this.fragment;
        // n2 is the picked item index. It is stored as the selected tab before the list refreshes.
        cardsFragment.selectedTab = n2;
        cardsFragment.refreshList();
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
