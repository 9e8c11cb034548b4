package com.bravenix.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bravenix.Connection.ApiConfig;
import com.bravenix.Connection.AppConfig;
import com.bravenix.Fragments.GameRateFragment;
import com.bravenix.Fragments.ManageAllPaymentFragment;
import com.bravenix.Models.DataResponse;
import com.bravenix.Models.ProfileDetailsModal;
import com.bravenix.NavigationPackage.HomeFragment;
import com.bravenix.NavigationPackage.HowToPlayFragment;
import com.bravenix.R;
import com.bravenix.RoomDatabase.ProfileDetailListTable;
import com.bravenix.RoomDatabase.RoomViewModel;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Host of the home pages: toolbar with the wallet, the nav_host_fragment container and a drawer
 * menu. The statics are read by the pages and refreshed by the static calls below, which use the
 * instance that last ran onCreate.
 */
public class HomePageActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static String member_status = "";
    public static boolean isHomeFragment;
    public static String wallet_amt = "0";
    public static TextView wallet_balanceToolbar;
    static HomePageActivity context;
    static RoomViewModel roomViewModel;
    static String memberId;
    DrawerLayout drawer;
    // One home page, shown again on return, as a navigation host keeps its start page.
    final HomeFragment homeFragment = new HomeFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        context = this;
        // Read before HomeFragment is made, because its onCreateView branches on it.
        member_status = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerStatus", "");
        memberId = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        init();
        roomdatabase();
        profileDetails();
        getAdminDetails();
        showFragment(homeFragment);
    }

    private void init() {
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar's navigation button opens and closes the drawer.
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.nav_how_to_play:
                fragment = new HowToPlayFragment();
                break;
            case R.id.nav_game_rate:
                fragment = new GameRateFragment();
                break;
            case R.id.nav_manage_payment:
                fragment = new ManageAllPaymentFragment();
                break;
            default:
                fragment = homeFragment;
                break;
        }
        // GameRateFragment does not clear the flag itself; HomeFragment sets it again when shown.
        isHomeFragment = fragment instanceof HomeFragment;
        // Pages opened from home (add points, withdraw) are dropped, so Back cannot bring them over this page.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showFragment(fragment);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (!isHomeFragment && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            showFragment(homeFragment);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the wallet from the first stored profile, whoever stored it.
     */
    public void roomdatabase() {
        roomViewModel.getprofiledetailslist().observe(this, new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables != null && profileDetailListTables.size() > 0) {
                    wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    wallet_balanceToolbar.setText(wallet_amt);
                }
            }
        });
    }

    /**
     * Fetches the wallet into wallet_amt and the toolbar, and stores the profile in Room so the
     * other screens' Room observers show it too.
     */
    public static void profileDetails() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getProfileDetails(memberId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    List<ProfileDetailsModal> list = response.body().getProfileDetails();
                    if (list != null && list.size() > 0) {
                        wallet_amt = list.get(0).getMember_wallet_balance();
                        wallet_balanceToolbar.setText(wallet_amt);
                        roomViewModel.InsertProfileDetailList(new ProfileDetailListTable(list));
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Writes the admin's numbers where HomeFragment's dail() and chat() read them. Those read the
     * prefs once, so a home page already on screen reads them again here.
     */
    public static void getAdminDetails() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getAdminDetails();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    context.getSharedPreferences("AppData", Context.MODE_PRIVATE).edit().putString("mobileNumber", response.body().getMobileNumber()).commit();
                    context.getSharedPreferences("AppData1", Context.MODE_PRIVATE).edit().putString("whatesappNumber", response.body().getWhatsappNumber()).commit();
                    Fragment fragment = context.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
                    if (fragment instanceof HomeFragment && fragment.getView() != null) {
                        ((HomeFragment) fragment).dail();
                        ((HomeFragment) fragment).chat();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });
    }
}
