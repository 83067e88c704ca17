package app.dao;

import app.data.e_2;
import app.data.l;

import my.fav.sort.bean.BoxBean;

/**
 * @see BoxDao
 */
public final class BoxUpdateAdapter extends e_2 {

    public BoxUpdateAdapter(l database) {
        super(database);
    }

    @Override
    public String c() {
        // OR ABORT makes a constraint conflict fail the statement instead of replacing rows. The
        // row is found by its boxId.
        return "UPDATE OR ABORT `box` SET `boxId` = ?,`boxName` = ?,`boxHint` = ?,`imgRes` = ?,`templateId` = ?,`typeId` = ?,`isTop` = ?,`topTime` = ? WHERE `boxId` = ?";
    }

    @Override
    public void e(f1.e_2 statement, Object o) {
        BoxBean value = (BoxBean) o;
        statement.n( 1, value.getBoxId());
        if (value.getBoxName() == null) {
            statement.u( 2);
        } else {
            statement.m( 2, value.getBoxName());
        }
        if (value.getBoxHint() == null) {
            statement.u( 3);
        } else {
            statement.m( 3, value.getBoxHint());
        }
        if (value.getImgRes() == null) {
            statement.u( 4);
        } else {
            statement.m( 4, value.getImgRes());
        }
        statement.n( 5, value.getTemplateId());
        statement.n( 6, value.getTypeId());
        final int _tmp;
        _tmp = value.isTop() ? 1 : 0;
        statement.n( 7, _tmp);
        statement.n( 8, value.getTopTime());
        // Position 9 feeds the WHERE clause with the same boxId that position 1 writes. Because of
        // that, an update never moves a box to a new id.
        statement.n( 9, value.getBoxId());
    }
}
