package app.dao;

import app.data.e_2;
import app.data.l;

import my.fav.sort.bean.CardBean;

/**
 * @see CardDao
 */
public final class CardDeleteAdapter extends e_2 {

    public CardDeleteAdapter(l database) {
        super(database);
    }

    @Override
    public String c() {
        // Deletes by cardId alone, and the card's other fields are not checked.
        return "DELETE FROM `card` WHERE `cardId` = ?";
    }

    @Override
    public void e(f1.e_2 statement, Object o) {
        statement.n( 1, ((CardBean) o).getCardId());
    }
}
