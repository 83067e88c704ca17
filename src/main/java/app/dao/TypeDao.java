package app.dao;

import java.util.List;

import my.fav.sort.bean.TypeBean;

public abstract interface TypeDao {
  public abstract void insertType(TypeBean type);

  public abstract void deleteType(TypeBean type);

  public abstract List<TypeBean> getAllTypes();

  /**
   * Returns null when no type has this id.
   */
  public abstract TypeBean findTypeById(int id);

  /**
   * True when a type with this name is already stored.
   */
  public abstract boolean checkTypeNameExists(String name);
}
