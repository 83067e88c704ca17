package app.dao;

import app.data.e_2;
import app.data.l;

import my.fav.sort.bean.BoxBean;

/**
 * @see BoxDao
 */
public final class BoxDeleteAdapter extends e_2 {

    public BoxDeleteAdapter(l database) {
        super(database);
    }

    @Override
    public String c() {
        // Only boxId is used, and every other field of the bean is ignored.
        return "DELETE FROM `box` WHERE `boxId` = ?";
    }

    @Override
    public void e(f1.e_2 statement, Object o) {
        statement.n( 1, ((BoxBean) o).getBoxId());
    }
}
