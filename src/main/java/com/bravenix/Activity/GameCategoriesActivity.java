/*
 * Shows a market's games as swipeable tabs. onCreate reads market id, name and status from the
 * intent, then runs init(), the two observer hookups and getTabGameList() in that order. The fetch
 * keeps the returned games in tabList and only then builds a TabAdapter over it, which hands each
 * page the market id, the game's id, the market name and the status. Profile lists arriving from
 * DataViewModel are written to Room. Room's observer then puts the first wallet balance into
 * HomePageActivity.wallet_amt and this toolbar.
 */
package com.bravenix.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.bravenix.Classes.ProgressBar;
import com.bravenix.Connection.ApiConfig;
import com.bravenix.Connection.AppConfig;
import com.bravenix.Models.DataResponse;
import com.bravenix.Models.ProfileDetailsModal;
import com.bravenix.Models.TabGameList;
import com.bravenix.Mvvm.DataViewModel;
import com.bravenix.R;
import com.bravenix.RoomDatabase.ProfileDetailListTable;
import com.bravenix.RoomDatabase.RoomViewModel;
import com.bravenix.TabFragments.CategoriesGameFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A market's games: one tab per game from the server, each showing the seven game images.
 */
public class GameCategoriesActivity extends AppCompatActivity {
    TextView toolbarTitle;
    /**
     * Public and static, so it holds the toolbar text view of the most recently created instance;
     * each onCreate replaces it.
     */
    public static TextView wallet_balanceToolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    ProgressBar progressBar;
    DataViewModel mainViewModel;
    private RoomViewModel roomViewModel;
    /**
     * Filled from the extras "marketId", "marketName" and "marketStatus", with lower-case keys
     * unlike ChartActivity's "MarketId". marketStatus is only passed on to each tab's fragment.
     */
    String marketId, marketName, marketStatus;
    /**
     * Null until the first successful fetch. TabAdapter is created only after it is set, so its
     * methods never see null.
     */
    List<TabGameList> tabList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_categories);
        Intent intent = getIntent();
        marketId = intent.getStringExtra("marketId");
        marketName = intent.getStringExtra("marketName");
        marketStatus = intent.getStringExtra("marketStatus");
        // init() must run first: it creates roomViewModel, which both observer hookups use, and
        // the progress dialog that getTabGameList() shows.
        init();
        mutablelivedata();
        roomdatabase();
        getTabGameList();
    }

    public void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        // Set from the extra before any request, so the title appears even if the fetch fails.
        toolbarTitle.setText(marketName);
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = new ProgressBar(this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    /**
     * Fetches the market's games and makes a tab of each.
     */
    public void getTabGameList() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getTabGameList(marketId, marketName);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                // A non-2xx answer only closes the dialog; no tabs or message appear.
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        tabList = response.body().getTabGameLists();
                        // setupWithViewPager makes one tab per page, taking each tab's text from
                        // getPageTitle().
                        viewPager.setAdapter(new TabAdapter());
                        tabLayout.setupWithViewPager(viewPager);
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                Toast.makeText(getApplicationContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * One CategoriesGameFragment per tab, titled with the game's name.
     */
    class TabAdapter extends FragmentPagerAdapter {
        TabAdapter() {
            // Only the visible page is resumed; the neighbouring pages the pager keeps stay at
            // STARTED.
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment each time it is called. The pager asks again only for a
            // position it holds no fragment for.
            return new CategoriesGameFragment(marketId, tabList.get(position).getGameId(), marketName, marketStatus);
        }

        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position).getGameName();
        }
    }

    /**
     * Each time DataViewModel's profile list changes and is non-empty, the whole list is wrapped
     * in one ProfileDetailListTable and inserted into Room. Null or empty lists are ignored.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(GameCategoriesActivity.this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(this, new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    roomViewModel.InsertProfileDetailList(new ProfileDetailListTable(profileDetailsModals));
                }
            }
        });
    }

    /**
     * Room's observer takes the first table's first profile. Its wallet balance goes into the
     * shared HomePageActivity.wallet_amt, which ChartActivity reads when it opens, and into this
     * toolbar.
     */
    public void roomdatabase() {
        roomViewModel.getprofiledetailslist().observe(this, new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables != null && profileDetailListTables.size() > 0) {
                    // Only the table list is checked for emptiness; the first table is taken to
                    // hold at least one profile.
                    HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts as Back.
        onBackPressed();
        return true;
    }
}
