/*
 * Room DAO declaring inserts, whole-table deletes and observable queries for the two list tables;
 * NoteDao_Impl implements it.
 */
package com.bravenix.RoomDatabase;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface NoteDao {

    /**
     * REPLACE overwrites an existing row with the same id instead of failing on the key conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void InsertMarketDetails(MarketDetailsListTable marketDetailsListTable);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void InsertProfileDetailList(ProfileDetailListTable profileDetailListTable);

    /**
     * Both delete queries clear every row of their table and return how many rows were removed.
     */
    @Query("Delete from MarketDetailsListTable")
    public int DeleteMarketDetailsListTable();

    @Query("Delete  from ProfileDetailListTable ")
    public int DeleteProfiledetailList();

    /**
     * The LiveData rereads the table whenever it changes, so callers get updates without querying
     * again.
     */
    @Query("Select * from MarketDetailsListTable")
    LiveData<List<MarketDetailsListTable>> getMarketDetailsList();

    @Query("Select * from ProfileDetailListTable")
    LiveData<List<ProfileDetailListTable>> getprofiledetailslist();

}
