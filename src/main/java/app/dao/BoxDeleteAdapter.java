/*
 * Supplies the delete statement for BoxDaoImpl.deleteBox: createQuery gives SQL with one
 * placeholder and bind fills it with the box's id, so only boxId decides which row goes.
 */
package app.dao;

import app.data.BindableStatement;
import androidx.room.RoomDatabase;

import my.fav.sort.bean.BoxBean;

/**
 * @see BoxDao
 */
public final class BoxDeleteAdapter extends BindableStatement {

    public BoxDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `box` WHERE `boxId` = ?";
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
        statement.bindLong(1, ((BoxBean) entity).getBoxId());
    }
}
