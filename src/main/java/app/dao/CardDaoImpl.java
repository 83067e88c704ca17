/*
 * Implements CardDao over a Room database with the same pattern as BoxDaoImpl. Each write runs one
 * adapter inside a transaction, and each read binds its arguments into a pooled RoomSQLiteQuery,
 * maps every cursor row to a CardBean and releases the cursor and statement in finally. Both reads
 * filter by boxId and sort by rateNum from highest to lowest.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

import my.fav.sort.bean.CardBean;

/**
 * Bound to one RoomDatabase for its lifetime; the three adapters are built from it in the
 * constructor.
 */
@SuppressWarnings("unchecked")
public final class CardDaoImpl implements CardDao {
    public final RoomDatabase __db;

    public final CardInsertAdapter __insertionAdapterOfCardBean;

    public final CardDeleteAdapter __deletionAdapterOfCardBean;

    public final CardUpdateAdapter __updateAdapterOfCardBean;

    public CardDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCardBean = new CardInsertAdapter(__db);
        this.__deletionAdapterOfCardBean = new CardDeleteAdapter(__db);
        this.__updateAdapterOfCardBean = new CardUpdateAdapter(__db);
    }

    /**
     * INSERT OR REPLACE means a card whose cardId already exists overwrites that row; a cardId of
     * 0 is stored as NULL by the adapter's statement.
     */
    @Override
    public void insertCard(CardBean card) {
        // Same write sequence as BoxDaoImpl: assertNotSuspendingTransaction(), then
        // beginTransaction(), and setTransactionSuccessful() only after the adapter returns.
        // endTransaction() in finally runs even when the adapter throws.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCardBean.executeInsert(card);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes the row matching card.getCardId(); other fields are ignored and the changed-row
     * count is not used, so deleting an absent card returns normally.
     */
    @Override
    public void deleteCard(CardBean card) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfCardBean.executeAndGetChanges(card);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Writes every field of card over the row with the same cardId; a missing id changes no row,
     * and an exception skips setTransactionSuccessful, so endTransaction rolls back.
     */
    @Override
    public void updateCard(CardBean card) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfCardBean.executeAndGetChanges(card);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the cards of one box, highest rateNum first; ties keep no defined order, and a box
     * with no cards gives an empty list. For rates 4.5, 2.0 and 3.0 the list order is 4.5, 3.0,
     * 2.0.
     */
    @Override
    public List<CardBean> getCardsByBox(int boxId) {
        String sql = "select * from card where boxId=? order by rateNum desc ";
        // Pooled statement for one argument; it is returned to the pool by release after the
        // cursor closes.
        RoomSQLiteQuery __statement = RoomSQLiteQuery.acquire(sql, 1);
        int __argIndex = 1;
        __statement.bindLong(__argIndex, boxId);
        __db.assertNotSuspendingTransaction();
        Cursor __cursor = __db.query(__statement);
        try {
            int __cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(__cursor, "cardId");
            int __cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(__cursor, "title");
            int __cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(__cursor, "content");
            int __cursorIndexOfRateNum = CursorUtil.getColumnIndexOrThrow(__cursor, "rateNum");
            int __cursorIndexOfImgs = CursorUtil.getColumnIndexOrThrow(__cursor, "imgs");
            int __cursorIndexOfBoxId = CursorUtil.getColumnIndexOrThrow(__cursor, "boxId");
            List<CardBean> __result = new ArrayList<>(__cursor.getCount());
            while(__cursor.moveToNext()) {
                final CardBean _item;
                final int _tmpCardId;
                _tmpCardId = __cursor.getInt(__cursorIndexOfCardId);
                final String _tmpTitle;
                // Text columns map SQL NULL to null; cardId, rateNum and boxId are read without a
                // null check.
                if (__cursor.isNull(__cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = __cursor.getString(__cursorIndexOfTitle);
                }
                final String _tmpContent;
                if (__cursor.isNull(__cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = __cursor.getString(__cursorIndexOfContent);
                }
                final float _tmpRateNum;
                // rateNum is read as a float, while the adapters write it with bindDouble.
                _tmpRateNum = __cursor.getFloat(__cursorIndexOfRateNum);
                final String _tmpImgs;
                if (__cursor.isNull(__cursorIndexOfImgs)) {
                    _tmpImgs = null;
                } else {
                    _tmpImgs = __cursor.getString(__cursorIndexOfImgs);
                }
                final int _tmpBoxId;
                _tmpBoxId = __cursor.getInt(__cursorIndexOfBoxId);
                // Argument order is cardId, title, content, rateNum, imgs, boxId and must match
                // CardBean's constructor.
                _item = new CardBean(_tmpCardId,_tmpTitle,_tmpContent,_tmpRateNum,_tmpImgs,_tmpBoxId);
                __result.add(_item);
            }
            return __result;
        } finally {
            // The cursor is closed, then the statement released, on every exit from the try block.
            __cursor.close();
            __statement.release();
        }
    }

    /**
     * Finds cards in one box whose title or content contains keywords, using SQLite's LIKE, which
     * ignores ASCII case, sorted by rateNum descending like getCardsByBox. Only cards of that box
     * are considered, since boxId is ANDed with the text test.
     */
    @Override
    public List<CardBean> searchCards(String keywords, int boxId) {
        String sql = "select * from card where boxId=? and (title LIKE '%' || ? || '%' or content LIKE '%' || ? || '%' ) order by rateNum desc ";
        RoomSQLiteQuery __statement = RoomSQLiteQuery.acquire(sql, 3);
        int __argIndex = 1;
        // Placeholder 1 is boxId; 2 and 3 both take keywords, for the title and the content test.
        __statement.bindLong(__argIndex, boxId);
        __argIndex = 2;
        // A null keywords binds NULL, which makes both LIKE patterns NULL, so no card matches and
        // the list is empty.
        if (keywords == null) {
            __statement.bindNull(__argIndex);
        } else {
            __statement.bindString(__argIndex, keywords);
        }
        __argIndex = 3;
        if (keywords == null) {
            __statement.bindNull(__argIndex);
        } else {
            __statement.bindString(__argIndex, keywords);
        }
        __db.assertNotSuspendingTransaction();
        Cursor __cursor = __db.query(__statement);
        try {
            int __cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(__cursor, "cardId");
            int __cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(__cursor, "title");
            int __cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(__cursor, "content");
            int __cursorIndexOfRateNum = CursorUtil.getColumnIndexOrThrow(__cursor, "rateNum");
            int __cursorIndexOfImgs = CursorUtil.getColumnIndexOrThrow(__cursor, "imgs");
            int __cursorIndexOfBoxId = CursorUtil.getColumnIndexOrThrow(__cursor, "boxId");
            List<CardBean> __result = new ArrayList<>(__cursor.getCount());
            while(__cursor.moveToNext()) {
                final CardBean _item;
                final int _tmpCardId;
                _tmpCardId = __cursor.getInt(__cursorIndexOfCardId);
                final String _tmpTitle;
                if (__cursor.isNull(__cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = __cursor.getString(__cursorIndexOfTitle);
                }
                final String _tmpContent;
                if (__cursor.isNull(__cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = __cursor.getString(__cursorIndexOfContent);
                }
                final float _tmpRateNum;
                _tmpRateNum = __cursor.getFloat(__cursorIndexOfRateNum);
                final String _tmpImgs;
                if (__cursor.isNull(__cursorIndexOfImgs)) {
                    _tmpImgs = null;
                } else {
                    _tmpImgs = __cursor.getString(__cursorIndexOfImgs);
                }
                final int _tmpBoxId;
                _tmpBoxId = __cursor.getInt(__cursorIndexOfBoxId);
                _item = new CardBean(_tmpCardId,_tmpTitle,_tmpContent,_tmpRateNum,_tmpImgs,_tmpBoxId);
                __result.add(_item);
            }
            return __result;
        } finally {
            __cursor.close();
            __statement.release();
        }
    }
}
