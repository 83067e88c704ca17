package app.dao;

import app.data.e_2;
import app.data.l;

import my.fav.sort.bean.CardBean;

/**
 * @see CardDao
 */
public final class CardInsertAdapter extends e_2 {

    public CardInsertAdapter(l database) {
        super(database);
    }

    @Override
    public String c() {
        // INSERT OR REPLACE overwrites a row that clashes on a unique column. nullif(?, 0) sends a
        // cardId of 0 as NULL instead of 0.
        return "INSERT OR REPLACE INTO `card` (`cardId`,`title`,`content`,`rateNum`,`imgs`,`boxId`) VALUES (nullif(?, 0),?,?,?,?,?)";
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
        // rateNum is the only non-integer value and is bound with its own call.
        statement.w( 4, value.getRateNum());
        if (value.getImgs() == null) {
            statement.u( 5);
        } else {
            statement.m( 5, value.getImgs());
        }
        statement.n( 6, value.getBoxId());
    }
}
