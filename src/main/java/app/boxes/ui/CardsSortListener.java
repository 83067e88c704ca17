/*
 * Handles taps on sorted card items. A long press passes the item to the fragment's enterEditMode.
 * A plain tap navigates to the add-card destination with the fragment's box and the item's card,
 * then posts event 7.
 */
package app.boxes.ui;

import android.os.Bundle;

import my.fav.sort.bean.MessBean;
import my.fav.sort.bean.SortBean;
import my.fav.sort.view.CardsFragment;

import app.backup.ResultListener;

import sort.my.cards.R;
import androidx.navigation.fragment.NavHostFragment;
import org.greenrobot.eventbus.EventBus;

public final class CardsSortListener
implements ResultListener {
    public final CardsFragment fragment;

    public CardsSortListener(CardsFragment cardsFragment) {
        this.fragment = cardsFragment;
    }

    @Override
    public final void onItemLongClick(Object object) {
        SortBean sortBean = (SortBean)object;
        this.fragment.enterEditMode(sortBean);
    }

    @Override
    public final void onItemClick(Object object) {
        SortBean sortBean = (SortBean)object;
        // Takes the card from the sort item, so the destination gets an existing card, unlike the
        // new-card path, which passes null.
        Bundle bundle = new CardsFragmentArgs(this.fragment.getBoxBean(), sortBean.getCardBean()).toBundle();
        NavHostFragment.findNavController(this.fragment).navigate(R.id.cards_to_addcard, bundle);
        // Posts the event after navigating, the same order as the new-card path in
        // MultiClickListener.
        EventBus.getDefault().post(new MessBean<>(7, 0));
    }
}
