/*
 * Supplies the insert statement used by CardDaoImpl.insertCard: bind fills six placeholders from a
 * CardBean in the column order of createQuery.
 */
package app.dao;

import app.data.BindableStatement;
import androidx.room.RoomDatabase;

import my.fav.sort.bean.CardBean;

/**
 * @see CardDao
 */
public final class CardInsertAdapter extends BindableStatement {

    public CardInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) stores a cardId of 0 as NULL, letting SQLite pick the id if cardId is the
        // integer primary key; OR REPLACE overwrites any row with the same nonzero id.
        return "INSERT OR REPLACE INTO `card` (`cardId`,`title`,`content`,`rateNum`,`imgs`,`boxId`) VALUES (nullif(?, 0),?,?,?,?,?)";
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
        // The float rate is widened to double for binding.
        statement.bindDouble(4, value.getRateNum());
        if (value.getImgs() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.getImgs());
        }
        statement.bindLong(6, value.getBoxId());
    }
}
