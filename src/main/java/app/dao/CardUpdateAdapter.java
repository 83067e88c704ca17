/*
 * Supplies the update statement used by CardDaoImpl.updateCard: bind writes all six CardBean
 * fields into the SET placeholders and the id again into the WHERE placeholder.
 */
package app.dao;

import app.data.BindableStatement;
import androidx.room.RoomDatabase;

import my.fav.sort.bean.CardBean;

/**
 * @see CardDao
 */
public final class CardUpdateAdapter extends BindableStatement {

    public CardUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR ABORT ends the statement with an error on a constraint failure and undoes its
        // changes; the target row is found by cardId.
        return "UPDATE OR ABORT `card` SET `cardId` = ?,`title` = ?,`content` = ?,`rateNum` = ?,`imgs` = ?,`boxId` = ? WHERE `cardId` = ?";
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
        CardBean value = (CardBean) entity;
        statement.bindLong(1, value.getCardId());
        if (value.getTitle() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getTitle());
        }
        if (value.getContent() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.getContent());
        }
        statement.bindDouble(4, value.getRateNum());
        if (value.getImgs() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.getImgs());
        }
        statement.bindLong(6, value.getBoxId());
        // Placeholder 7 repeats getCardId(), so the SET of cardId keeps the row's key unchanged.
        statement.bindLong(7, value.getCardId());
    }
}
