/*
 * Shows the star-line market list fetched over Retrofit in a vertical RecyclerView and keeps the
 * toolbar wallet balance in step with stored profile data. onCreate first calls init, which sets
 * up the toolbar and views and starts the asynchronous list request. Next, mutablelivedata copies
 * each non-empty profile list from DataViewModel into roomViewModel. Last, roomdatabase reads the
 * first stored profile back and writes its wallet balance to HomePageActivity.wallet_amt and the
 * toolbar. The progress dialog opens before the request and closes in both callbacks.
 */
package com.bravenix.Activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravenix.AdapterClasses.StarLineWinningHistoryAdapter;
import com.bravenix.Classes.ProgressBar;
import com.bravenix.Connection.ApiConfig;
import com.bravenix.Connection.AppConfig;
import com.bravenix.Models.DataResponse;
import com.bravenix.Models.ProfileDetailsModal;
import com.bravenix.Models.StarLineMarketModel;
import com.bravenix.Mvvm.DataViewModel;
import com.bravenix.R;
import com.bravenix.RoomDatabase.ProfileDetailListTable;
import com.bravenix.RoomDatabase.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarLineWinningHistoryActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ProgressBar  progressBar;
    /**
     * Starts empty and is replaced by the server's list on a successful fetch; the adapter is then
     * built around that new list.
     */
    List<StarLineMarketModel> list           = new ArrayList<>();
    StarLineWinningHistoryAdapter adapter;
    LinearLayoutManager llm;
    String status;

    DataViewModel mainViewModel;
    private RoomViewModel roomViewModel;
    /**
     * Static, so it holds the toolbar view from whichever instance of this activity last ran init.
     */
    public  static TextView wallet_balanceToolbar;
    TextView toolbarTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_winning_history);
        // Order matters: init sets roomViewModel and wallet_balanceToolbar, which both observers
        // below use.
        init();
        mutablelivedata();
        roomdatabase();
    }

    private void init()
    {
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);

        Toolbar toolbar = findViewById(R.id.toolbar);

        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);

        // The getSupportActionBar calls below refer to this toolbar only after it is set as the
        // action bar here.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        // The built-in title is hidden because the toolbarTitle view set just below shows the
        // title text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText(getString(R.string.star));

        recyclerView = findViewById(R.id.starLineWinningHistory);
        progressBar  = new ProgressBar(this);
        getGameList();

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void getGameList()
    {
        progressBar.showDialog();
        final ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call   = apiConfig.getStarLineMarket();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Closed first on every response; a non-2xx HTTP code does nothing more and shows
                // no message.
                progressBar.hideDiaolg();
                if (response.isSuccessful())
                {
                    // Only a status equal to "success", ignoring case, builds the list; any other
                    // status shows a toast instead.
                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success"))
                    {
                        list = response.body().getStarLineMarketList();
                        // The layout manager and adapter are created fresh on each successful
                        // response, using the application context rather than the activity.
                        llm = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(llm);
                        adapter = new StarLineWinningHistoryAdapter(getApplicationContext(),list);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "List Can't Fetch", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // Runs for transport failures such as no connection, not for HTTP error codes,
                // which reach onResponse.
                Toast.makeText(getApplicationContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }

    public void mutablelivedata()
    {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(this, new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals)
            {
                // A null or empty list is skipped, so the stored profile is left as it was.
                if (profileDetailsModals!=null && profileDetailsModals.size()>0)
                {
                    // The whole profile list goes into one table row.
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                }
            }
        });
    }

    public void roomdatabase()
    {
        roomViewModel.getprofiledetailslist().observe(this, new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables)
            {
                if (profileDetailListTables!=null && profileDetailListTables.size()>0)
                {
                    // Only the first stored row, and the first profile inside it, supplies the
                    // balance; with two rows the second is ignored.
                    ProfileDetailListTable profileDetailListTable = profileDetailListTables.get(0);
                    // Written to HomePageActivity's static field so that screen reads the same
                    // balance.
                    HomePageActivity.wallet_amt = profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                    wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);

                }

            }
        });
    }
}
