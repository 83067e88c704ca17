/*
 * Maps rows of the template table to and from TemplateBean objects on one RoomDatabase. Writes
 * hand the bean to one of three statement helpers, each built once on the same database in the
 * constructor and reused for every call. Reads bind their arguments into a RoomSQLiteQuery, copy
 * each cursor row into a new TemplateBean field by field, and close the cursor and release the
 * query in a finally block. The id lookup yields one bean or null, while the search and the full
 * listing yield lists that are empty rather than null when nothing matches.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

import my.fav.sort.bean.TemplateBean;

/**
 * Reads and writes template rows. Each write calls assertNotSuspendingTransaction() and
 * beginTransaction() first, reaches setTransactionSuccessful() only if the adapter call returns
 * normally, and runs endTransaction() in a finally block so it runs even when the adapter throws.
 */
public final class TemplateDaoImpl implements TemplateDao {
  /**
   * The same instance is handed to all three adapters, so reads and writes go through one
   * database.
   */
  public final RoomDatabase __db;

  public final TemplateInsertAdapter __insertAdapterOfTemplateBean;

  public final TemplateDeleteAdapter __deleteAdapterOfTemplateBean;

  public final TemplateUpdateAdapter __updateAdapterOfTemplateBean;

  public TemplateDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Each adapter holds the SQL and argument binding for one kind of write.
    this.__insertAdapterOfTemplateBean = new TemplateInsertAdapter(__db);
    this.__deleteAdapterOfTemplateBean = new TemplateDeleteAdapter(__db);
    this.__updateAdapterOfTemplateBean = new TemplateUpdateAdapter(__db);
  }

  @Override
  public final void insertTemplate(final TemplateBean template) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A bean whose id is already stored replaces that row instead of failing, because the insert
      // SQL uses OR REPLACE.
      __insertAdapterOfTemplateBean.executeInsert(template);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void updateTemplate(final TemplateBean template) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row is matched on the bean's id, and if no row has it, nothing changes and nothing is
      // thrown. The count of changed rows is not passed to the caller.
      __updateAdapterOfTemplateBean.executeAndGetChanges(template);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void deleteTemplate(final TemplateBean template) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only the bean's id picks the row, and its other fields play no part.
      __deleteAdapterOfTemplateBean.executeAndGetChanges(template);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final TemplateBean getTemplate(final int id) {
    final String _sql = "select * from template where templateId=?";
    // The second argument is the number of placeholders. A query taken from Room's pool must be
    // released when the cursor is done, which the finally below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name because select * leaves their order to the table. A missing
      // column throws IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
      final int _cursorIndexOfTemplateHint = CursorUtil.getColumnIndexOrThrow(_cursor, "templateHint");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final TemplateBean _result;
      // Only the first row is read, and with no row for the id the method returns null, so callers
      // must check for it.
      if (_cursor.moveToFirst()) {
        final int _tmpTemplateId;
        _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId);
        final String _tmpTemplateName;
        // Each text column is checked with isNull so that a NULL in the table arrives as a null
        // field in the bean.
        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
        }
        final String _tmpTemplateHint;
        if (_cursor.isNull(_cursorIndexOfTemplateHint)) {
          _tmpTemplateHint = null;
        } else {
          _tmpTemplateHint = _cursor.getString(_cursorIndexOfTemplateHint);
        }
        final String _tmpTemplate;
        if (_cursor.isNull(_cursorIndexOfTemplate)) {
          _tmpTemplate = null;
        } else {
          _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
        }
        _result = new TemplateBean(_tmpTemplateId,_tmpTemplateName,_tmpTemplateHint,_tmpTemplate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both run whether the mapping
      // returned or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final List<TemplateBean> searchTemplates(final String key) {
    // This is a substring match on name or hint: key ab matches a row named cabin or one whose
    // hint is lab. The characters % and _ in the key act as LIKE wildcards. A null key makes both
    // patterns NULL, so no row matches.
    final String _sql = "select * from template where templateName LIKE '%' || ? || '%' or templateHint LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The key fills both placeholders, so it is bound twice, at positions 1 and 2.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
      final int _cursorIndexOfTemplateHint = CursorUtil.getColumnIndexOrThrow(_cursor, "templateHint");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      // The list is sized from the row count and is empty, not null, when nothing matches. With no
      // ORDER BY, rows come in whatever order SQLite returns.
      final List<TemplateBean> _result = new ArrayList<TemplateBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TemplateBean _item;
        final int _tmpTemplateId;
        _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId);
        final String _tmpTemplateName;
        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
        }
        final String _tmpTemplateHint;
        if (_cursor.isNull(_cursorIndexOfTemplateHint)) {
          _tmpTemplateHint = null;
        } else {
          _tmpTemplateHint = _cursor.getString(_cursorIndexOfTemplateHint);
        }
        final String _tmpTemplate;
        if (_cursor.isNull(_cursorIndexOfTemplate)) {
          _tmpTemplate = null;
        } else {
          _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
        }
        _item = new TemplateBean(_tmpTemplateId,_tmpTemplateName,_tmpTemplateHint,_tmpTemplate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final List<TemplateBean> getAllTemplates() {
    // Columns are aliased in a fixed order, so the loop reads them by position 0 to 3 without
    // looking up names. Rows come highest id first: ids 3, 7 and 5 come back as 7, 5, 3.
    final String _sql = "select `template`.`templateId` AS `templateId`, `template`.`templateName` AS `templateName`, `template`.`templateHint` AS `templateHint`, `template`.`template` AS `template` from template order by templateId desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<TemplateBean> _result = new ArrayList<TemplateBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TemplateBean _item;
        final int _tmpTemplateId;
        _tmpTemplateId = _cursor.getInt(0);
        final String _tmpTemplateName;
        if (_cursor.isNull(1)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(1);
        }
        final String _tmpTemplateHint;
        if (_cursor.isNull(2)) {
          _tmpTemplateHint = null;
        } else {
          _tmpTemplateHint = _cursor.getString(2);
        }
        final String _tmpTemplate;
        if (_cursor.isNull(3)) {
          _tmpTemplate = null;
        } else {
          _tmpTemplate = _cursor.getString(3);
        }
        _item = new TemplateBean(_tmpTemplateId,_tmpTemplateName,_tmpTemplateHint,_tmpTemplate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
