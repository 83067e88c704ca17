/*
 * Writes a TypeBean into the type table, inserting a new row or replacing one by id.
 */
package app.dao;

import androidx.room.RoomDatabase;

import my.fav.sort.bean.TypeBean;

public final class TypeInsertAdapter extends app.data.BindableStatement {
  public TypeInsertAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif turns an id of 0 into NULL, and a null typeName is bound as SQL NULL in bind.
    return "INSERT OR REPLACE INTO `type` (`typeId`,`typeName`) VALUES (nullif(?, 0),?)";
  }

  @Override
  public final void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object entity) {
    final TypeBean bean = (TypeBean) entity;
    statement.bindLong(1, bean.getTypeId());
    if (bean.getTypeName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, bean.getTypeName());
    }
  }
}
