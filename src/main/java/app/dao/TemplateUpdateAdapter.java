package app.dao;

import app.data.l;

import my.fav.sort.bean.TemplateBean;

public final class TemplateUpdateAdapter extends c1.e_2 {
  public TemplateUpdateAdapter(final l database) {
    super(database);
  }

  @Override
  public final String c() {
    // The id is bound twice, as the new value and in WHERE, so the key never changes. OR ABORT
    // undoes only this statement on a constraint failure.
    return "UPDATE OR ABORT `template` SET `templateId` = ?,`templateName` = ?,`templateHint` = ?,`template` = ? WHERE `templateId` = ?";
  }

  @Override
  public final void e(final f1.e_2 statement, final Object entity) {
    final TemplateBean bean = (TemplateBean) entity;
    statement.n(1, bean.getTemplateId());
    if (bean.getTemplateName() == null) {
      statement.u(2);
    } else {
      statement.m(2, bean.getTemplateName());
    }
    if (bean.getTemplateHint() == null) {
      statement.u(3);
    } else {
      statement.m(3, bean.getTemplateHint());
    }
    if (bean.getTemplate() == null) {
      statement.u(4);
    } else {
      statement.m(4, bean.getTemplate());
    }
    // Position 5 feeds the WHERE clause and must stay equal to position 1.
    statement.n(5, bean.getTemplateId());
  }
}
