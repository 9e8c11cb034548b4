/*
 * ViewModel that exposes the two cached list tables as LiveData and replaces their contents. Each
 * insert method first empties the table and then inserts one row, both on a background thread, so
 * each table holds one saved list after the write.
 */
package com.bravenix.RoomDatabase;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class RoomViewModel extends AndroidViewModel {
    public LiveData<List<ProfileDetailListTable>> mAllProfileDetailList;
    private LiveData<List<MarketDetailsListTable>> mAllMarketList;
    private String TAG = this.getClass().getSimpleName();
    private TitanRoomDatabase titanRoomDatabase;
    private NoteDao noteDao;

    public RoomViewModel(Application application) {
        super(application);
        titanRoomDatabase = TitanRoomDatabase.getTitanRoomDatabase(application);
        noteDao = titanRoomDatabase.noteDao();
        // Assigned here, but getmAllMarketList replaces it with a new query each time it is
        // called.
        mAllMarketList = noteDao.getMarketDetailsList();

    }

    public void InsertMarketDetailListTable(final MarketDetailsListTable marketDetailsListTable) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The delete runs before the insert, so observers see the old row removed and the
                // new one added. The two calls use separate transactions.
                noteDao.DeleteMarketDetailsListTable();
                noteDao.InsertMarketDetails(marketDetailsListTable);
            }
        });

    }

    /**
     * Each call builds a new LiveData, so callers should observe the returned object rather than
     * calling this repeatedly.
     */
    public LiveData<List<MarketDetailsListTable>> getmAllMarketList() {
        mAllMarketList = noteDao.getMarketDetailsList();
        return mAllMarketList;
    }

    /**
     * Runs on the calling thread, unlike the insert methods, which move their work to AsyncTask's
     * executor.
     */
    public void DeleteMarketDetailsListTable() {
        noteDao.DeleteMarketDetailsListTable();
    }


    public void InsertProfileDetailList(final ProfileDetailListTable profileDetailListTable) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                noteDao.DeleteProfiledetailList();
                noteDao.InsertProfileDetailList(profileDetailListTable);
            }
        });
    }

    public LiveData<List<ProfileDetailListTable>> getprofiledetailslist() {
        mAllProfileDetailList = noteDao.getprofiledetailslist();
        return mAllProfileDetailList;
    }

    public void DeleteProfiledetailList(){
        noteDao.DeleteProfiledetailList();
    }

}
