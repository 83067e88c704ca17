/*
 * Provides the SQL and argument binding that write a TemplateBean as a new or replacing template
 * row.
 */
package app.dao;

import androidx.room.RoomDatabase;

import my.fav.sort.bean.TemplateBean;

public final class TemplateInsertAdapter extends app.data.BindableStatement {
  public TemplateInsertAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif turns an id of 0 into NULL, and any other id is stored as given. OR REPLACE removes a
    // row that conflicts on a unique constraint instead of failing.
    return "INSERT OR REPLACE INTO `template` (`templateId`,`templateName`,`templateHint`,`template`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public final void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object entity) {
    final TemplateBean bean = (TemplateBean) entity;
    // Positions 1 to 4 follow the column order in createQuery, and null text fields are bound as
    // SQL NULL.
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
  }
}
