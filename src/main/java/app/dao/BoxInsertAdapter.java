package app.dao;

import app.data.e_2;
import app.data.l;

import my.fav.sort.bean.BoxBean;

/**
 * @see BoxDao
 */
public final class BoxInsertAdapter extends e_2 {

    public BoxInsertAdapter(l database) {
        super(database);
    }

    @Override
    public String c() {
        // INSERT OR REPLACE overwrites any existing row that clashes on a unique column. nullif(?,
        // 0) sends a boxId of 0 as NULL instead of 0.
        return "INSERT OR REPLACE INTO `box` (`boxId`,`boxName`,`boxHint`,`imgRes`,`templateId`,`typeId`,`isTop`,`topTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public void e(f1.e_2 statement, Object o) {
        BoxBean value = (BoxBean) o;
        // Positions 1 to 8 follow the column list above. A null text field takes its own bind
        // call.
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
        // isTop is stored as 1 or 0.
        _tmp = value.isTop() ? 1 : 0;
        statement.n( 7, _tmp);
        statement.n( 8, value.getTopTime());
    }
}
