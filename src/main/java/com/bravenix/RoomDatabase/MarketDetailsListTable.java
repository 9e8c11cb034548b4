package com.bravenix.RoomDatabase;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.bravenix.Models.MarketListModel;

import java.util.List;

@Entity
public class MarketDetailsListTable {

    /**
     * An id of 0 is inserted as NULL, so SQLite assigns the next key.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The full list lives in a single column; reading it back means parsing the whole JSON text.
     */
    @ColumnInfo(name = "LiveMarketList")
    List<MarketListModel> marketListModels = null;

    public MarketDetailsListTable(List<MarketListModel> marketListModels) {
        this.marketListModels = marketListModels;
    }

    public List<MarketListModel> getMarketListModels() {
        return marketListModels;
    }

    public void setMarketListModels(List<MarketListModel> marketListModels) {
        this.marketListModels = marketListModels;
    }


    }
