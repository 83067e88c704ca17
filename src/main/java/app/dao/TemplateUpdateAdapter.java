/*
 * Provides the SQL and argument binding that overwrite every column of the template row whose id
 * matches the bean.
 */
package app.dao;

import androidx.room.RoomDatabase;

import my.fav.sort.bean.TemplateBean;

public final class TemplateUpdateAdapter extends app.data.BindableStatement {
  public TemplateUpdateAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // OR ABORT stops the statement on a constraint conflict. When no row holds that id, zero rows
    // change and nothing is thrown.
    return "UPDATE OR ABORT `template` SET `templateId` = ?,`templateName` = ?,`templateHint` = ?,`template` = ? WHERE `templateId` = ?";
  }

  @Override
  public final void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object entity) {
    final TemplateBean bean = (TemplateBean) entity;
    statement.bindLong(1, bean.getTemplateId());
    if (bean.getTemplateName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, bean.getTemplateName());
    }
    if (bean.getTemplateHint() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, bean.getTemplateHint());
    }
    if (bean.getTemplate() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, bean.getTemplate());
    }
    // The id is bound both as the new value and as the WHERE key, so the row keeps its id: a bean
    // with id 4 rewrites row 4 only.
    statement.bindLong(5, bean.getTemplateId());
  }
}
