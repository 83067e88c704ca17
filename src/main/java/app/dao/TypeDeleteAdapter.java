package app.dao;

import app.data.l;

import my.fav.sort.bean.TypeBean;

public final class TypeDeleteAdapter extends c1.e_2 {
  public TypeDeleteAdapter(final l database) {
    super(database);
  }

  @Override
  public final String c() {
    // Only the id is bound. An id that matches no row deletes nothing and raises no error.
    return "DELETE FROM `type` WHERE `typeId` = ?";
  }

  @Override
  public final void e(final f1.e_2 statement, final Object entity) {
    statement.n(1, ((TypeBean) entity).getTypeId());
  }
}
