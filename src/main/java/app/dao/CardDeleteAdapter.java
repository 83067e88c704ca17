/*
 * Supplies the delete statement for CardDaoImpl.deleteCard: createQuery gives SQL with one
 * placeholder and bind fills it with the card's id, so no other card field affects which row is
 * removed.
 */
package app.dao;

import app.data.BindableStatement;
import androidx.room.RoomDatabase;

import my.fav.sort.bean.CardBean;

/**
 * @see CardDao
 */
public final class CardDeleteAdapter extends BindableStatement {

    public CardDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `card` WHERE `cardId` = ?";
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
        statement.bindLong(1, ((CardBean) entity).getCardId());
    }
}
