/*
 * Implements NoteDao against SQLite through Room's runtime helpers. The constructor prepares one
 * insertion adapter per entity and one reusable delete statement per table. Each insert and delete
 * runs in its own transaction. The two query methods return LiveData that rereads its table on
 * Room's query executor whenever the invalidation tracker reports a change. ListConverter sits on
 * both sides of the column mapping: it turns each list into JSON when binding and JSON back into a
 * list when reading a cursor row.
 */
package com.bravenix.RoomDatabase;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bravenix.Models.MarketListModel;
import com.bravenix.Models.ProfileDetailsModal;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteDao_Impl implements NoteDao {
  // The single database handle used for transactions, queries, the query executor and the
  // invalidation tracker.
  private final RoomDatabase __db;

  // The adapters compile their INSERT once and reuse it across calls.
  private final EntityInsertionAdapter __insertionAdapterOfMarketDetailsListTable;

  private final EntityInsertionAdapter __insertionAdapterOfProfileDetailListTable;

  // Each SharedSQLiteStatement hands out one compiled statement; every acquire must be paired with
  // release so that it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMarketDetailsListTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProfiledetailList;

  public NoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMarketDetailsListTable = new EntityInsertionAdapter<MarketDetailsListTable>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite picks a fresh rowid; any other id
        // replaces the row with that key. For example, id 0 adds a new row, while id 5 overwrites
        // row 5.
        return "INSERT OR REPLACE INTO `MarketDetailsListTable`(`id`,`LiveMarketList`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarketDetailsListTable value) {
        // Bind indexes 1 and 2 follow the column order in the INSERT text above.
        stmt.bindLong(1, value.id);
        final String _tmp = ListConverter.fromArrayListServiceMarketList(value.getMarketListModels());
        // A null list reaches here as Gson's text "null" rather than a Java null, so that text is
        // what gets stored.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__insertionAdapterOfProfileDetailListTable = new EntityInsertionAdapter<ProfileDetailListTable>(__db) {
      @Override
      public String createQuery() {
        // Same scheme as the market adapter, writing the profile list JSON into the LiverService
        // column.
        return "INSERT OR REPLACE INTO `ProfileDetailListTable`(`id`,`LiverService`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileDetailListTable value) {
        stmt.bindLong(1, value.id);
        final String _tmp = ListConverter.fromArrayListServiceProfileList(value.getProfileDetailsModals());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteMarketDetailsListTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from MarketDetailsListTable";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProfiledetailList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete  from ProfileDetailListTable ";
        return _query;
      }
    };
  }

  @Override
  public void InsertMarketDetails(MarketDetailsListTable marketDetailsListTable) {
    // Because the insert runs in a transaction, a throw skips setTransactionSuccessful, and
    // endTransaction then rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMarketDetailsListTable.insert(marketDetailsListTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void InsertProfileDetailList(ProfileDetailListTable profileDetailListTable) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfProfileDetailListTable.insert(profileDetailListTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int DeleteMarketDetailsListTable() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMarketDetailsListTable.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows; an empty table gives 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMarketDetailsListTable.release(_stmt);
    }
  }

  @Override
  public int DeleteProfiledetailList() {
    // Mirrors DeleteMarketDetailsListTable for the profile table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProfiledetailList.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProfiledetailList.release(_stmt);
    }
  }

  @Override
  public LiveData<List<MarketDetailsListTable>> getMarketDetailsList() {
    final String _sql = "Select * from MarketDetailsListTable";
    // A zero-argument pooled query that is reused on every recompute and released only in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on the query executor when the LiveData becomes active, and
    // again after each invalidate.
    return new ComputableLiveData<List<MarketDetailsListTable>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<MarketDetailsListTable> compute() {
        // The observer is created on the first compute and only once per LiveData, so later
        // recomputes do not register duplicates.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("MarketDetailsListTable") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to MarketDetailsListTable marks the data stale and schedules compute
              // again, which pushes a fresh list to observers.
              invalidate();
            }
          };
          // The tracker holds the observer weakly, so it stays registered only while this LiveData
          // object keeps it in the field.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Sized from the cursor's row count; an empty table yields an empty list, not null.
          final List<MarketDetailsListTable> _result = new ArrayList<MarketDetailsListTable>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MarketDetailsListTable _item;
            _item = __entityCursorConverter_comBravenixRoomDatabaseMarketDetailsListTable(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when converting a row throws, for example
          // when Gson rejects a stored value.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query when this holder is garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<ProfileDetailListTable>> getprofiledetailslist() {
    final String _sql = "Select * from ProfileDetailListTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same LiveData pattern as getMarketDetailsList, observing ProfileDetailListTable instead.
    return new ComputableLiveData<List<ProfileDetailListTable>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ProfileDetailListTable> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("ProfileDetailListTable") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<ProfileDetailListTable> _result = new ArrayList<ProfileDetailListTable>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProfileDetailListTable _item;
            _item = __entityCursorConverter_comBravenixRoomDatabaseProfileDetailListTable(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  private MarketDetailsListTable __entityCursorConverter_comBravenixRoomDatabaseMarketDetailsListTable(
      Cursor cursor) {
    // getColumnIndex returns -1 for a column absent from the result, and the matching field is
    // then left at its default.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfMarketListModels = cursor.getColumnIndex("LiveMarketList");
    final List<MarketListModel> _tmpMarketListModels;
    if (_cursorIndexOfMarketListModels == -1) {
      _tmpMarketListModels = null;
    } else {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfMarketListModels);
      _tmpMarketListModels = ListConverter.fromArrayListServiceMarketList(_tmp);
    }
    // The list goes in through the constructor and the id through setId, matching the entity's
    // shape.
    final MarketDetailsListTable _entity = new MarketDetailsListTable(_tmpMarketListModels);
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _entity.setId(_tmpId);
    }
    return _entity;
  }

  private ProfileDetailListTable __entityCursorConverter_comBravenixRoomDatabaseProfileDetailListTable(
      Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfProfileDetailsModals = cursor.getColumnIndex("LiverService");
    final List<ProfileDetailsModal> _tmpProfileDetailsModals;
    if (_cursorIndexOfProfileDetailsModals == -1) {
      _tmpProfileDetailsModals = null;
    } else {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfProfileDetailsModals);
      // Reads through fromStringService, the converter that yields ProfileDetailsModal lists.
      _tmpProfileDetailsModals = ListConverter.fromStringService(_tmp);
    }
    final ProfileDetailListTable _entity = new ProfileDetailListTable(_tmpProfileDetailsModals);
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _entity.setId(_tmpId);
    }
    return _entity;
  }
}
