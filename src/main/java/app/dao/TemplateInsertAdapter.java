package app.dao;

import app.data.l;

import my.fav.sort.bean.TemplateBean;

public final class TemplateInsertAdapter extends c1.e_2 {
  public TemplateInsertAdapter(final l database) {
    super(database);
  }

  @Override
  public final String c() {
    // nullif binds an id of 0 as NULL, so 0 marks an unsaved bean. OR REPLACE swaps out a row that
    // clashes on a unique key instead of failing.
    return "INSERT OR REPLACE INTO `template` (`templateId`,`templateName`,`templateHint`,`template`) VALUES (nullif(?, 0),?,?,?)";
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
  }
}
