package app.dao;

import app.data.e_2;
import app.data.l;

import my.fav.sort.bean.CardBean;

/**
 * @see CardDao
 */
public final class CardUpdateAdapter extends e_2 {

    public CardUpdateAdapter(l database) {
        super(database);
    }

    @Override
    public String c() {
        // OR ABORT fails the statement on a constraint conflict instead of replacing rows. The row
        // is found by cardId.
        return "UPDATE OR ABORT `card` SET `cardId` = ?,`title` = ?,`content` = ?,`rateNum` = ?,`imgs` = ?,`boxId` = ? WHERE `cardId` = ?";
    }

    @Override
    public void e(f1.e_2 statement, Object o) {
        CardBean value = (CardBean) o;
        statement.n( 1, value.getCardId());
        if (value.getTitle() == null) {
            statement.u( 2);
        } else {
            statement.m( 2, value.getTitle());
        }
        if (value.getContent() == null) {
            statement.u( 3);
        } else {
            statement.m( 3, value.getContent());
        }
        statement.w( 4, value.getRateNum());
        if (value.getImgs() == null) {
            statement.u( 5);
        } else {
            statement.m( 5, value.getImgs());
        }
        statement.n( 6, value.getBoxId());
        // Position 7 feeds the WHERE clause with the same cardId as position 1, so an update keeps
        // the card's id.
        statement.n( 7, value.getCardId());
    }
}
