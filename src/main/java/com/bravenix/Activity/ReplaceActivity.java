/*
 * Hosts the bet screen. onCreate titles the toolbar by looking up the "typeId" extra in
 * GAME_NAMES, then gets the Room and data view models and hooks both wallet observers. On a first
 * start only, it adds the bet fragment. Profile lists from DataViewModel are written to Room, and
 * Room's observer copies the first wallet balance into HomePageActivity.wallet_amt and this
 * toolbar.
 */
package com.bravenix.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bravenix.Models.ProfileDetailsModal;
import com.bravenix.Mvvm.DataViewModel;
import com.bravenix.R;
import com.bravenix.RoomDatabase.ProfileDetailListTable;
import com.bravenix.RoomDatabase.RoomViewModel;
import com.bravenix.TabFragments.JantariFragment;

import java.util.List;

/**
 * The bet screen's host: a toolbar with the game's name and the wallet, and a JantariFragment
 * given the caller's extras.
 */
public class ReplaceActivity extends AppCompatActivity {
    /**
     * Game names by typeId.
     */
    static final String[] GAME_NAMES = {"", "", "", "Single Digit", "Jodi Digit", "Single Panna", "Double Panna",
            "Triple Panna", "Roulette Game", "Half Sangam", "Full Sangam"};
    TextView toolbarTitle;
    /**
     * Public and static, so it holds the toolbar text view of the most recently created instance.
     */
    public static TextView wallet_balanceToolbar;
    DataViewModel mainViewModel;
    private RoomViewModel roomViewModel;
    /**
     * One observer, so calling mutablelivedata() again refreshes the wallet without a second copy.
     */
    final Observer<List<ProfileDetailsModal>> profileObserver = new Observer<List<ProfileDetailsModal>>() {
        @Override
        public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
            // Null or empty lists are skipped, so Room keeps the profile it last stored.
            if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                roomViewModel.InsertProfileDetailList(new ProfileDetailListTable(profileDetailsModals));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace);
        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        // typeId must be a decimal string from 0 to 10 and is used as an array index, so "5" gives
        // "Single Panna". A missing or non-numeric extra makes parseInt throw, and 11 or more is
        // past the array's end.
        toolbarTitle.setText(GAME_NAMES[Integer.parseInt(getIntent().getStringExtra("typeId"))]);
        // Both view models are obtained before mutablelivedata() and roomdatabase(), which use
        // them.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mutablelivedata();
        roomdatabase();
        // After recreation the fragment manager restores the fragment itself, so adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            JantariFragment fragment = new JantariFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, fragment).commit();
        }
    }

    /**
     * Fetches the profile again; a non-empty answer goes to Room, whose observer shows the wallet.
     */
    public void mutablelivedata() {
        mainViewModel.profileDetails().observe(this, profileObserver);
    }

    /**
     * Each change to Room's profile list takes the first table's first profile. Its wallet balance
     * goes into the shared HomePageActivity.wallet_amt and this toolbar, and only the table list
     * is checked for emptiness.
     */
    public void roomdatabase() {
        roomViewModel.getprofiledetailslist().observe(this, new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables != null && profileDetailListTables.size() > 0) {
                    HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts as Back and returns to the caller.
        onBackPressed();
        return true;
    }
}
