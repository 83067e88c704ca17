/*
 * Deletes one type row by its id alone. bind casts the entity to TypeBean, so passing any other
 * type throws ClassCastException.
 */
package app.dao;

import androidx.room.RoomDatabase;

import my.fav.sort.bean.TypeBean;

public final class TypeDeleteAdapter extends app.data.BindableStatement {
  public TypeDeleteAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `type` WHERE `typeId` = ?";
  }

  @Override
  public final void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object entity) {
    statement.bindLong(1, ((TypeBean) entity).getTypeId());
  }
}
