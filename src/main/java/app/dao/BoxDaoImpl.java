/*
 * Implements BoxDao over a Room database. Writes go through three statement adapters inside a
 * transaction, while reads run hand-bound SQL through a pooled RoomSQLiteQuery and turn each
 * cursor row into a BoxBean. Each listing method other than searchBoxes runs two queries, first
 * rows with isTop set and then those without, and joins them into one list so that pinned boxes
 * come first. Every query releases its cursor and statement in a finally block, whether mapping
 * succeeds or throws.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

import my.fav.sort.bean.BoxBean;

/**
 * Each instance is bound to one RoomDatabase for its lifetime; reads and writes both use it, and
 * nothing here opens or closes the database itself.
 */
@SuppressWarnings("unchecked")
public final class BoxDaoImpl implements BoxDao {
    public final RoomDatabase __db;

    /**
     * Runs the INSERT OR REPLACE statement from BoxInsertAdapter; used only by insertBox.
     */
    public final BoxInsertAdapter __insertionAdapterOfBoxBean;

    /**
     * Deletes by boxId alone; used only by deleteBox.
     */
    public final BoxDeleteAdapter __deletionAdapterOfBoxBean;

    /**
     * Rewrites every column of the row whose boxId matches; used only by updateBox.
     */
    public final BoxUpdateAdapter __updateAdapterOfBoxBean;

    /**
     * Builds all three adapters from the given database, so they write to the same database the
     * read methods query.
     */
    public BoxDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBoxBean = new BoxInsertAdapter(__db);
        this.__deletionAdapterOfBoxBean = new BoxDeleteAdapter(__db);
        this.__updateAdapterOfBoxBean = new BoxUpdateAdapter(__db);
    }

    /**
     * Because the adapter's SQL is INSERT OR REPLACE, inserting a box whose boxId already exists
     * overwrites that row, while a boxId of 0 is stored as NULL by the statement.
     */
    @Override
    public void insertBox(BoxBean box) {
        // Each write runs assertNotSuspendingTransaction(), then beginTransaction(), then the
        // adapter call. setTransactionSuccessful() is reached only when the adapter does not throw,
        // and endTransaction() in finally runs on every path.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBoxBean.executeInsert(box);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes the row whose boxId equals box.getBoxId(); the other fields of box play no part, and
     * a missing id changes nothing.
     */
    @Override
    public void deleteBox(BoxBean box) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The returned count of changed rows is not used, so a delete that matches no row
            // still commits and returns normally.
            __deletionAdapterOfBoxBean.executeAndGetChanges(box);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overwrites the stored row that has the same boxId with every field of box; if no row has
     * that id, no row changes.
     */
    @Override
    public void updateBox(BoxBean box) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The changed-row count is dropped here too; a failure under UPDATE OR ABORT throws
            // before setTransactionSuccessful, so endTransaction rolls the transaction back.
            __updateAdapterOfBoxBean.executeAndGetChanges(box);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the boxes whose isTop column equals the flag, as a new ArrayList built on each call.
     * The query has no ORDER BY, so the order inside the list is whatever SQLite returns.
     * getAllBoxes calls it twice and appends the second result to the first.
     */
    public List<BoxBean> findBoxesByTop(boolean isTop) {
        String sql = "select * from box where isTop=?";
        // acquire takes a statement from Room's shared pool sized for one argument; it goes back
        // through release, which the finally block does after the cursor is closed.
        RoomSQLiteQuery __statement = RoomSQLiteQuery.acquire(sql, 1);
        int __argIndex = 1;
        // The flag is bound as 1 for true and 0 for false, matching how BoxInsertAdapter stores
        // isTop.
        __statement.bindLong(__argIndex, (isTop?1:0));
        // Room's check that this blocking query is not made from a coroutine context left by a
        // suspending transaction; it throws before the query runs if it is.
        __db.assertNotSuspendingTransaction();
        Cursor __cursor = __db.query(__statement);
        try {
            // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws IllegalArgumentException if a column is absent, so a result lacking any of
            // these eight columns fails here rather than mid-row.
            int __cursorIndexOfBoxId = CursorUtil.getColumnIndexOrThrow(__cursor, "boxId");
            int __cursorIndexOfBoxName = CursorUtil.getColumnIndexOrThrow(__cursor, "boxName");
            int __cursorIndexOfBoxHint = CursorUtil.getColumnIndexOrThrow(__cursor, "boxHint");
            int __cursorIndexOfImgRes = CursorUtil.getColumnIndexOrThrow(__cursor, "imgRes");
            int __cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(__cursor, "templateId");
            int __cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(__cursor, "typeId");
            int __cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(__cursor, "isTop");
            int __cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(__cursor, "topTime");
            // getCount presizes the list; an empty result gives an empty list, never null.
            List<BoxBean> __result = new ArrayList<BoxBean>(__cursor.getCount());
            while(__cursor.moveToNext()) {
                final BoxBean _item;
                final int _tmpBoxId;
                _tmpBoxId = __cursor.getInt(__cursorIndexOfBoxId);
                final String _tmpBoxName;
                // Text columns are checked with isNull so SQL NULL becomes a Java null; the int
                // and long columns have no such check.
                if (__cursor.isNull(__cursorIndexOfBoxName)) {
                    _tmpBoxName = null;
                } else {
                    _tmpBoxName = __cursor.getString(__cursorIndexOfBoxName);
                }
                final String _tmpBoxHint;
                if (__cursor.isNull(__cursorIndexOfBoxHint)) {
                    _tmpBoxHint = null;
                } else {
                    _tmpBoxHint = __cursor.getString(__cursorIndexOfBoxHint);
                }
                final String _tmpImgRes;
                if (__cursor.isNull(__cursorIndexOfImgRes)) {
                    _tmpImgRes = null;
                } else {
                    _tmpImgRes = __cursor.getString(__cursorIndexOfImgRes);
                }
                final int _tmpTemplateId;
                _tmpTemplateId = __cursor.getInt(__cursorIndexOfTemplateId);
                final int _tmpTypeId;
                _tmpTypeId = __cursor.getInt(__cursorIndexOfTypeId);
                final boolean _tmpIsTop;
                final int _tmp;
                _tmp = __cursor.getInt(__cursorIndexOfIsTop);
                // Any nonzero stored value reads as true, so 1 and, for example, 2 both give a
                // pinned box.
                _tmpIsTop = _tmp != 0;
                final long _tmpTopTime;
                _tmpTopTime = __cursor.getLong(__cursorIndexOfTopTime);
                // Arguments are passed in the order boxId, boxName, boxHint, imgRes, templateId,
                // typeId, isTop, topTime; a change to BoxBean's constructor must keep this order.
                _item = new BoxBean(_tmpBoxId,_tmpBoxName,_tmpBoxHint,_tmpImgRes,_tmpTemplateId,_tmpTypeId,_tmpIsTop,_tmpTopTime);
                __result.add(_item);
            }
            return __result;
        } finally {
            // The cursor is closed before the statement is released back to the pool, on success
            // and on exception alike.
            __cursor.close();
            __statement.release();
        }
    }

    /**
     * Pinned boxes come first: with rows A (isTop 1), B (isTop 0) and C (isTop 1), the result
     * holds A and C in query order, then B.
     */
    @Override
    public List<BoxBean> getAllBoxes() {
        // The cast holds because findBoxesByTop returns an ArrayList; it lets the list be extended
        // in place instead of copied.
        ArrayList<BoxBean> boxes = (ArrayList<BoxBean>) findBoxesByTop(true);
        // A box appears at most once; a row whose isTop is neither 0 nor 1, such as 2 or NULL,
        // matches neither query and is left out.
        boxes.addAll(findBoxesByTop(false));
        return boxes;
    }

    /**
     * Same mapping as findBoxesByTop, limited to one templateId and one pin state; templateId is
     * bound at placeholder 1 and the 0/1 flag at placeholder 2.
     */
    public List<BoxBean> findBoxesByTemplateAndTop(int templateId, boolean isTop) {
        String sql = "select * from box where templateId=? and  isTop=?";
        RoomSQLiteQuery __statement = RoomSQLiteQuery.acquire(sql, 2);
        int __argIndex = 1;
        __statement.bindLong(__argIndex, templateId);
        __argIndex = 2;
        __statement.bindLong(__argIndex, (isTop?1:0));
        __db.assertNotSuspendingTransaction();
        Cursor __cursor = __db.query(__statement);
        try {
            int __cursorIndexOfBoxId = CursorUtil.getColumnIndexOrThrow(__cursor, "boxId");
            int __cursorIndexOfBoxName = CursorUtil.getColumnIndexOrThrow(__cursor, "boxName");
            int __cursorIndexOfBoxHint = CursorUtil.getColumnIndexOrThrow(__cursor, "boxHint");
            int __cursorIndexOfImgRes = CursorUtil.getColumnIndexOrThrow(__cursor, "imgRes");
            int __cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(__cursor, "templateId");
            int __cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(__cursor, "typeId");
            int __cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(__cursor, "isTop");
            int __cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(__cursor, "topTime");
            List<BoxBean> __result = new ArrayList<BoxBean>(__cursor.getCount());
            while(__cursor.moveToNext()) {
                final BoxBean _item;
                final int _tmpBoxId;
                _tmpBoxId = __cursor.getInt(__cursorIndexOfBoxId);
                final String _tmpBoxName;
                if (__cursor.isNull(__cursorIndexOfBoxName)) {
                    _tmpBoxName = null;
                } else {
                    _tmpBoxName = __cursor.getString(__cursorIndexOfBoxName);
                }
                final String _tmpBoxHint;
                if (__cursor.isNull(__cursorIndexOfBoxHint)) {
                    _tmpBoxHint = null;
                } else {
                    _tmpBoxHint = __cursor.getString(__cursorIndexOfBoxHint);
                }
                final String _tmpImgRes;
                if (__cursor.isNull(__cursorIndexOfImgRes)) {
                    _tmpImgRes = null;
                } else {
                    _tmpImgRes = __cursor.getString(__cursorIndexOfImgRes);
                }
                final int _tmpTemplateId;
                _tmpTemplateId = __cursor.getInt(__cursorIndexOfTemplateId);
                final int _tmpTypeId;
                _tmpTypeId = __cursor.getInt(__cursorIndexOfTypeId);
                final boolean _tmpIsTop;
                final int _tmp;
                _tmp = __cursor.getInt(__cursorIndexOfIsTop);
                _tmpIsTop = _tmp != 0;
                final long _tmpTopTime;
                _tmpTopTime = __cursor.getLong(__cursorIndexOfTopTime);
                _item = new BoxBean(_tmpBoxId,_tmpBoxName,_tmpBoxHint,_tmpImgRes,_tmpTemplateId,_tmpTypeId,_tmpIsTop,_tmpTopTime);
                __result.add(_item);
            }
            return __result;
        } finally {
            __cursor.close();
            __statement.release();
        }
    }

    /**
     * Returns the pinned boxes of the template followed by its unpinned ones; a templateId with no
     * boxes gives an empty list.
     */
    @Override
    public List<BoxBean> getBoxesByTemplate(int templateId) {
        ArrayList<BoxBean> boxes = (ArrayList<BoxBean>) findBoxesByTemplateAndTop(templateId, true);
        boxes.addAll(findBoxesByTemplateAndTop(templateId, false));
        return boxes;
    }

    /**
     * Same as findBoxesByTemplateAndTop but filtered on typeId; placeholder 1 takes typeId and
     * placeholder 2 the 0/1 pin flag.
     */
    public List<BoxBean> findBoxesByTypeAndTop(int typeId, boolean isTop) {
        String sql = "select * from box where typeId=? and  isTop=?";
        RoomSQLiteQuery __statement = RoomSQLiteQuery.acquire(sql, 2);
        int __argIndex = 1;
        __statement.bindLong(__argIndex, typeId);
        __argIndex = 2;
        __statement.bindLong(__argIndex, (isTop?1:0));
        __db.assertNotSuspendingTransaction();
        Cursor __cursor = __db.query(__statement);
        try {
            int __cursorIndexOfBoxId = CursorUtil.getColumnIndexOrThrow(__cursor, "boxId");
            int __cursorIndexOfBoxName = CursorUtil.getColumnIndexOrThrow(__cursor, "boxName");
            int __cursorIndexOfBoxHint = CursorUtil.getColumnIndexOrThrow(__cursor, "boxHint");
            int __cursorIndexOfImgRes = CursorUtil.getColumnIndexOrThrow(__cursor, "imgRes");
            int __cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(__cursor, "templateId");
            int __cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(__cursor, "typeId");
            int __cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(__cursor, "isTop");
            int __cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(__cursor, "topTime");
            List<BoxBean> __result = new ArrayList<BoxBean>(__cursor.getCount());
            while(__cursor.moveToNext()) {
                final BoxBean _item;
                final int _tmpBoxId;
                _tmpBoxId = __cursor.getInt(__cursorIndexOfBoxId);
                final String _tmpBoxName;
                if (__cursor.isNull(__cursorIndexOfBoxName)) {
                    _tmpBoxName = null;
                } else {
                    _tmpBoxName = __cursor.getString(__cursorIndexOfBoxName);
                }
                final String _tmpBoxHint;
                if (__cursor.isNull(__cursorIndexOfBoxHint)) {
                    _tmpBoxHint = null;
                } else {
                    _tmpBoxHint = __cursor.getString(__cursorIndexOfBoxHint);
                }
                final String _tmpImgRes;
                if (__cursor.isNull(__cursorIndexOfImgRes)) {
                    _tmpImgRes = null;
                } else {
                    _tmpImgRes = __cursor.getString(__cursorIndexOfImgRes);
                }
                final int _tmpTemplateId;
                _tmpTemplateId = __cursor.getInt(__cursorIndexOfTemplateId);
                final int _tmpTypeId;
                _tmpTypeId = __cursor.getInt(__cursorIndexOfTypeId);
                final boolean _tmpIsTop;
                final int _tmp;
                _tmp = __cursor.getInt(__cursorIndexOfIsTop);
                _tmpIsTop = _tmp != 0;
                final long _tmpTopTime;
                _tmpTopTime = __cursor.getLong(__cursorIndexOfTopTime);
                _item = new BoxBean(_tmpBoxId,_tmpBoxName,_tmpBoxHint,_tmpImgRes,_tmpTemplateId,_tmpTypeId,_tmpIsTop,_tmpTopTime);
                __result.add(_item);
            }
            return __result;
        } finally {
            __cursor.close();
            __statement.release();
        }
    }

    /**
     * Pinned boxes of the type first, then unpinned ones, each group in the order SQLite returns
     * it.
     */
    @Override
    public List<BoxBean> getBoxesByType(int typeId) {
        ArrayList<BoxBean> boxes = (ArrayList<BoxBean>) findBoxesByTypeAndTop(typeId, true);
        boxes.addAll(findBoxesByTypeAndTop(typeId, false));
        return boxes;
    }

    /**
     * Unlike the other listings, this returns matches from one query, with no pinned-first split
     * and no ORDER BY. A box matches when its name or its hint contains keywords, using SQLite's
     * LIKE, which ignores ASCII case: keywords "ab" becomes the pattern '%ab%' and matches a name
     * such as "xABy".
     */
    @Override
    public List<BoxBean> searchBoxes(String keywords) {
        // The pattern is built in SQL with ||, so keywords is bound as a parameter rather than
        // spliced into the SQL text.
        String sql = "select * from box where boxName LIKE '%' || ? || '%' or boxHint LIKE '%' || ? || '%'";
        RoomSQLiteQuery __statement = RoomSQLiteQuery.acquire(sql, 2);
        int __argIndex = 1;
        // A null keywords binds NULL, and '%' || NULL || '%' is NULL in SQLite, so neither LIKE is
        // true and the result is an empty list.
        if (keywords == null) {
            __statement.bindNull(__argIndex);
        } else {
            __statement.bindString(__argIndex, keywords);
        }
        __argIndex = 2;
        if (keywords == null) {
            __statement.bindNull(__argIndex);
        } else {
            __statement.bindString(__argIndex, keywords);
        }
        __db.assertNotSuspendingTransaction();
        Cursor __cursor = __db.query(__statement);
        try {
            int __cursorIndexOfBoxId = CursorUtil.getColumnIndexOrThrow(__cursor, "boxId");
            int __cursorIndexOfBoxName = CursorUtil.getColumnIndexOrThrow(__cursor, "boxName");
            int __cursorIndexOfBoxHint = CursorUtil.getColumnIndexOrThrow(__cursor, "boxHint");
            int __cursorIndexOfImgRes = CursorUtil.getColumnIndexOrThrow(__cursor, "imgRes");
            int __cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(__cursor, "templateId");
            int __cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(__cursor, "typeId");
            int __cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(__cursor, "isTop");
            int __cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(__cursor, "topTime");
            // A box whose name and hint both match is still listed once, since each row is read
            // once.
            List<BoxBean> __result = new ArrayList<BoxBean>(__cursor.getCount());
            while(__cursor.moveToNext()) {
                final BoxBean _item;
                final int _tmpBoxId;
                _tmpBoxId = __cursor.getInt(__cursorIndexOfBoxId);
                final String _tmpBoxName;
                if (__cursor.isNull(__cursorIndexOfBoxName)) {
                    _tmpBoxName = null;
                } else {
                    _tmpBoxName = __cursor.getString(__cursorIndexOfBoxName);
                }
                final String _tmpBoxHint;
                if (__cursor.isNull(__cursorIndexOfBoxHint)) {
                    _tmpBoxHint = null;
                } else {
                    _tmpBoxHint = __cursor.getString(__cursorIndexOfBoxHint);
                }
                final String _tmpImgRes;
                if (__cursor.isNull(__cursorIndexOfImgRes)) {
                    _tmpImgRes = null;
                } else {
                    _tmpImgRes = __cursor.getString(__cursorIndexOfImgRes);
                }
                final int _tmpTemplateId;
                _tmpTemplateId = __cursor.getInt(__cursorIndexOfTemplateId);
                final int _tmpTypeId;
                _tmpTypeId = __cursor.getInt(__cursorIndexOfTypeId);
                final boolean _tmpIsTop;
                final int _tmp;
                _tmp = __cursor.getInt(__cursorIndexOfIsTop);
                _tmpIsTop = _tmp != 0;
                final long _tmpTopTime;
                _tmpTopTime = __cursor.getLong(__cursorIndexOfTopTime);
                _item = new BoxBean(_tmpBoxId,_tmpBoxName,_tmpBoxHint,_tmpImgRes,_tmpTemplateId,_tmpTypeId,_tmpIsTop,_tmpTopTime);
                __result.add(_item);
            }
            return __result;
        } finally {
            __cursor.close();
            __statement.release();
        }
    }
}
