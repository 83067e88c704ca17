/*
 * Deletes one template row chosen by its id alone. bind casts the entity to TemplateBean, so any
 * other type throws ClassCastException.
 */
package app.dao;

import androidx.room.RoomDatabase;

import my.fav.sort.bean.TemplateBean;

public final class TemplateDeleteAdapter extends app.data.BindableStatement {
  public TemplateDeleteAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `template` WHERE `templateId` = ?";
  }

  @Override
  public final void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object entity) {
    statement.bindLong(1, ((TemplateBean) entity).getTemplateId());
  }
}
