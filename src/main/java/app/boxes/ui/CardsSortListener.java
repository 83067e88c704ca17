package app.boxes.ui;

import android.os.Bundle;

import my.fav.sort.bean.MessBean;
import my.fav.sort.bean.SortBean;
import my.fav.sort.view.CardsFragment;

import app.backup.ResultListener;

import sort.my.cards.R;

/**
 * A tap opens the add-card screen for the tapped card in the current box, and a long press enters
 * edit mode for it.
 */
public final class CardsSortListener
implements ResultListener {
    public final CardsFragment fragment;

    public CardsSortListener(CardsFragment cardsFragment) {
        this.fragment = cardsFragment;
    }

    @Override
    public final void onItemLongClick(Object object) {
        SortBean sortBean = (SortBean)object;
        CardsFragment cardsFragment = this.fragment;
        cardsFragment.enterEditMode(sortBean);
    }

    @Override
    public final void onItemClick(Object object) {
        SortBean sortBean = (SortBean)object;
        // The tapped card is passed here, while the add button passes null to the same
        // destination.
        Bundle bundle = new CardsFragmentArgs(this.fragment.getBoxBean(), sortBean.getCardBean()).toBundle();
        c.a_2.H(this.fragment).k(R.id.cards_to_addcard, bundle);
        c5.c_2.b().f(new MessBean<>(7, 0));
    }
}
