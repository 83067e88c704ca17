package app.dao;

import app.data.l;

import my.fav.sort.bean.TemplateBean;

public final class TemplateDeleteAdapter extends c1.e_2 {
  public TemplateDeleteAdapter(final l database) {
    super(database);
  }

  @Override
  public final String c() {
    // Only the id decides which row goes. The other bean fields are ignored.
    return "DELETE FROM `template` WHERE `templateId` = ?";
  }

  @Override
  public final void e(final f1.e_2 statement, final Object entity) {
    statement.n(1, ((TemplateBean) entity).getTemplateId());
  }
}
