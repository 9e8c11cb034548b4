/*
 * Shows a ten-segment roulette wheel that cannot be spun by touch and turns only to a winning
 * segment index fetched from the server when the screen opens. The profile details observed from
 * DataViewModel are written into Room through RoomViewModel. The Room observer then copies the
 * first stored profile's wallet balance into HomePageActivity.wallet_amt and the toolbar. The
 * wheel view must be looked up before setData fills it, and setData must run before the server
 * request so that the target index lands on a loaded segment.
 */
package com.bravenix.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bravenix.Classes.ProgressBar;
import com.bravenix.Connection.ApiConfig;
import com.bravenix.Connection.AppConfig;
import com.bravenix.Models.DataResponse;
import com.bravenix.Models.ProfileDetailsModal;
import com.bravenix.Mvvm.DataViewModel;
import com.bravenix.R;
import com.bravenix.RoomDatabase.ProfileDetailListTable;
import com.bravenix.RoomDatabase.RoomViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class SpinnerGameActivity extends AppCompatActivity implements View.OnClickListener {

    ProgressBar progressBar ;
    LuckyWheelView luckyWheelView;
    AppCompatButton btnPlayNow;
    TextView toolbarTitle;
    /**
     * Static, so each new instance's init replaces it with that instance's toolbar view, and the
     * Room observer writes the balance into whichever view it holds at that moment.
     */
    public static TextView wallet_balanceToolbar;
    private static final Random RANDOM = new Random();
    private int degree = 0, degreeOld = 0;
    /**
     * Segments in wheel order, filled only by setData; the server's winning index is read as a
     * position in this list.
     */
    List<LuckyItem> data = new ArrayList<>();
    private static final float HALF_SECTOR = 4.864865F;
    DataViewModel mainViewModel;
    private RoomViewModel roomViewModel;
    TextView starlinemarket;
    RelativeLayout layoutGame;
    ImageView imgSpinne;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spinner_game);
        // init has to come first because it creates roomViewModel, which both observer methods
        // below use.
        init();
        mutablelivedata();
        roomdatabase();
        luckyWheelView = findViewById(R.id.luckyWheel);
        // With touch disabled, only the server result from getRouletteWinningBet can move the wheel.
        luckyWheelView.setTouchEnabled(false);
        setData();
        getRouletteWinningBet();
    }

    private void init() {
        Toolbar toolbar=findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Roulette Game");
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);

        progressBar = new ProgressBar(this);
        btnPlayNow = findViewById(R.id.btnPlayNow);
        btnPlayNow.setOnClickListener(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Appends ten items labelled "0" to "9", so each item's list position equals its label. Even
     * labels take the first colour string and odd labels the second. The list is never cleared, so
     * calling this twice would leave twenty segments.
     */
    public void setData() {
        LuckyItem luckyItem = new LuckyItem();
        luckyItem.topText = "0";
        luckyItem.color = "#24A529";

        data.add(luckyItem);

        LuckyItem luckyItem1 = new LuckyItem();
        luckyItem1.topText = "1";
        luckyItem1.color = "#F44336";
        data.add(luckyItem1);

        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.topText = "2";
        luckyItem2.color = "#24A529";
        data.add(luckyItem2);

        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.topText = "3";
        luckyItem3.color = "#F44336";
        data.add(luckyItem3);

        LuckyItem luckyItem4 = new LuckyItem();
        luckyItem4.topText = "4";
        luckyItem4.color = "#24A529";
        data.add(luckyItem4);

        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.topText = "5";
        luckyItem5.color = "#F44336";
        data.add(luckyItem5);
        LuckyItem luckyItem6 = new LuckyItem();
        luckyItem6.topText = "6";
        luckyItem6.color = "#24A529";

        data.add(luckyItem6);


        LuckyItem luckyItem7 = new LuckyItem();
        luckyItem7.topText = "7";
        luckyItem7.color = "#F44336";

        data.add(luckyItem7);


        LuckyItem luckyItem8 = new LuckyItem();
        luckyItem8.topText = "8";
        luckyItem8.color = "#24A529";

        data.add(luckyItem8);

        LuckyItem luckyItem9 = new LuckyItem();
        luckyItem9.topText = "9";
        luckyItem9.color = "#F44336";
        data.add(luckyItem9);

        // The wheel is given the list only after all ten items are added, so it is built from the
        // full set.
        luckyWheelView.setData(data);
        luckyWheelView.setRound(5);

    }

    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(SpinnerGameActivity.this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(this, new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // Empty or null updates are skipped, so Room only ever receives a non-empty
                // profile list from this path.
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                }
            }


        });

    }

    public void roomdatabase() {
        roomViewModel.getprofiledetailslist().observe(this, new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables!=null&&profileDetailListTables.size()>0){
                    // Reads the first profile of the first stored row, which needs that row's
                    // inner list to be non-empty. Inserts made through mutablelivedata meet this.
                    HomePageActivity.wallet_amt =profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);
                }


            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnPlayNow:
                Intent intent = new Intent(SpinnerGameActivity.this, ReplaceActivity.class);
                // ReplaceActivity gets only typeId "8" here and no market or game extras.
                intent.putExtra("typeId", "8");
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * Runs once per onCreate. The wheel moves only if the HTTP reply is successful and its status
     * equals "success" in any letter case; any other reply leaves the wheel still and shows no
     * message.
     */
    private void getRouletteWinningBet() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.GetRoulettBet();

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        // The server sends the index as text, for example "3", which parses to 3
                        // and targets the segment labelled "3". Text that is not an integer makes
                        // parseInt throw NumberFormatException.
                        int index =Integer.parseInt(response.body().getRoulettwinningbat());
                        luckyWheelView.startLuckyWheelWithTargetIndex(index);
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // Shown only when the request itself fails, not for an HTTP error reply.
                Toast.makeText(getApplicationContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
