/*
 * Supplies the update statement used by BoxDaoImpl.updateBox: bind writes all eight BoxBean fields
 * into the SET placeholders and the id once more into the WHERE placeholder.
 */
package app.dao;

import app.data.BindableStatement;
import androidx.room.RoomDatabase;

import my.fav.sort.bean.BoxBean;

/**
 * @see BoxDao
 */
public final class BoxUpdateAdapter extends BindableStatement {

    public BoxUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint failure end this statement with an error and undo its
        // changes; the row to change is picked by boxId, which is the same value set again.
        return "UPDATE OR ABORT `box` SET `boxId` = ?,`boxName` = ?,`boxHint` = ?,`imgRes` = ?,`templateId` = ?,`typeId` = ?,`isTop` = ?,`topTime` = ? WHERE `boxId` = ?";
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
        _tmp = value.isTop() ? 1 : 0;
        statement.bindLong(7, _tmp);
        statement.bindLong(8, value.getTopTime());
        // Placeholder 9 repeats getBoxId(), so the id in SET never moves a row to a new key.
        statement.bindLong(9, value.getBoxId());
    }
}
