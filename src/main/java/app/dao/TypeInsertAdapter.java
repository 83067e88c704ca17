package app.dao;

import app.data.l;

import my.fav.sort.bean.TypeBean;

public final class TypeInsertAdapter extends c1.e_2 {
  public TypeInsertAdapter(final l database) {
    super(database);
  }

  @Override
  public final String c() {
    // An id of 0 is bound as NULL, so 0 marks a new type. OR REPLACE swaps out a row that clashes
    // on a unique key.
    return "INSERT OR REPLACE INTO `type` (`typeId`,`typeName`) VALUES (nullif(?, 0),?)";
  }

  @Override
  public final void e(final f1.e_2 statement, final Object entity) {
    final TypeBean bean = (TypeBean) entity;
    statement.n(1, bean.getTypeId());
    if (bean.getTypeName() == null) {
      statement.u(2);
    } else {
      statement.m(2, bean.getTypeName());
    }
  }
}
