/*
 * Maps rows of the type table to and from TypeBean objects on one RoomDatabase. Inserts and
 * deletes go through two statement helpers built once in the constructor on the same database,
 * each call inside its own transaction. Reads bind their arguments into a pooled RoomSQLiteQuery,
 * copy cursor rows into new beans, and close the cursor and release the query in finally blocks.
 * There is no update method here. insertType writes with INSERT OR REPLACE, so a bean with an
 * existing id replaces that row.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

import my.fav.sort.bean.TypeBean;

public final class TypeDaoImpl implements TypeDao {
  public final RoomDatabase __db;

  public final TypeInsertAdapter __insertAdapterOfTypeBean;

  public final TypeDeleteAdapter __deleteAdapterOfTypeBean;

  public TypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTypeBean = new TypeInsertAdapter(__db);
    this.__deleteAdapterOfTypeBean = new TypeDeleteAdapter(__db);
  }

  @Override
  public final void insertType(final TypeBean type) {
    __db.assertNotSuspendingTransaction();
    // endTransaction() sits in finally so it runs even if the adapter throws.
    // setTransactionSuccessful() only follows a successful call.
    __db.beginTransaction();
    try {
      __insertAdapterOfTypeBean.executeInsert(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void deleteType(final TypeBean type) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row is found by typeId alone, and if none matches, nothing is removed.
      __deleteAdapterOfTypeBean.executeAndGetChanges(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final List<TypeBean> getAllTypes() {
    // The fixed column order lets the loop read by positions 0 and 1. Rows come lowest id first,
    // and an empty table gives an empty list.
    final String _sql = "select `type`.`typeId` AS `typeId`, `type`.`typeName` AS `typeName` from type order by typeId asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<TypeBean> _result = new ArrayList<TypeBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TypeBean _item;
        final int _tmpTypeId;
        _tmpTypeId = _cursor.getInt(0);
        final String _tmpTypeName;
        if (_cursor.isNull(1)) {
          _tmpTypeName = null;
        } else {
          _tmpTypeName = _cursor.getString(1);
        }
        _item = new TypeBean(_tmpTypeId,_tmpTypeName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final TypeBean findTypeById(final int id) {
    final String _sql = "select * from type where typeId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name because select * leaves their order to the table, and a missing
      // column throws.
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
      final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
      final TypeBean _result;
      // An unknown id gives null rather than an exception.
      if (_cursor.moveToFirst()) {
        final int _tmpTypeId;
        _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
        final String _tmpTypeName;
        if (_cursor.isNull(_cursorIndexOfTypeName)) {
          _tmpTypeName = null;
        } else {
          _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        }
        _result = new TypeBean(_tmpTypeId,_tmpTypeName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final boolean checkTypeNameExists(final String name) {
    final String _sql = "select count(*) from type where typeName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      // count(*) always yields one row, and moveToFirst still guards the read. A null name binds
      // NULL, and typeName=NULL is never true, so the result is false.
      return _cursor.moveToFirst() && _cursor.getInt(0) > 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
