/*
 * Supplies the insert statement used by BoxDaoImpl.insertBox: createQuery gives SQL with eight
 * placeholders and bind fills them from a BoxBean in column order.
 */
package app.dao;

import app.data.BindableStatement;
import androidx.room.RoomDatabase;

import my.fav.sort.bean.BoxBean;

/**
 * @see BoxDao
 */
public final class BoxInsertAdapter extends BindableStatement {

    public BoxInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) turns a boxId of 0 into NULL, which lets SQLite choose the id if boxId is
        // the integer primary key; any other id is kept, and OR REPLACE overwrites an existing row
        // with it.
        return "INSERT OR REPLACE INTO `box` (`boxId`,`boxName`,`boxHint`,`imgRes`,`templateId`,`typeId`,`isTop`,`topTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
        BoxBean value = (BoxBean) entity;
        statement.bindLong(1, value.getBoxId());
        if (value.getBoxName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getBoxName());
        }
        if (value.getBoxHint() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.getBoxHint());
        }
        if (value.getImgRes() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.getImgRes());
        }
        statement.bindLong(5, value.getTemplateId());
        statement.bindLong(6, value.getTypeId());
        final int _tmp;
        // The pin flag is stored as 1 or 0, which the DAO's isTop=? queries rely on.
        _tmp = value.isTop() ? 1 : 0;
        statement.bindLong(7, _tmp);
        statement.bindLong(8, value.getTopTime());
    }
}
