/*
 * Offers four star-line bet types as tappable images, and each one opens ReplaceActivity with its
 * own typeId, gameId and gameChoiceId. The betting time is read from the incoming intent and
 * passed along. On creation it also fetches the shared game number list into GameNumberList.
 * Profile details from DataViewModel flow into Room, and the Room observer shows the first
 * profile's wallet balance in the toolbar and HomePageActivity.wallet_amt. loadImage fills the
 * four images with server icons by fixed list positions.
 */
package com.bravenix.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bravenix.Classes.ProgressBar;
import com.bravenix.Connection.ApiConfig;
import com.bravenix.Connection.AppConfig;
import com.bravenix.Models.DataResponse;
import com.bravenix.Models.GameListModel;
import com.bravenix.Models.ProfileDetailsModal;
import com.bravenix.Mvvm.DataViewModel;
import com.bravenix.R;
import com.bravenix.RoomDatabase.ProfileDetailListTable;
import com.bravenix.RoomDatabase.RoomViewModel;
import com.bravenix.Utility.GameNumberList;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarLineCategoryActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgSingleDigit, imgSinglePanna, imgDoublePanna, imgTriplePanna;
    TextView toolbarTitle, starlinemarket;
    /**
     * Static, so each new instance's init points it at that instance's toolbar view, and the Room
     * observer writes into the view it holds when the update arrives.
     */
    public static TextView wallet_balanceToolbar;
    ProgressBar progressBar;
    DataViewModel mainViewModel;
    /**
     * Copied from the launching intent in onCreate; getStringExtra yields null when the extra is
     * missing, and bettingTimeStarLine is then forwarded as null.
     */
    String bettingStatusStartLine,bettingTimeStarLine;
    private RoomViewModel roomViewModel;
    /**
     * Filled only by loadImage from a successful reply.
     */
    List<GameListModel> list;
    /**
     * Sent as the "status" extra with every bet type, so ReplaceActivity receives the same value
     * whichever image is tapped.
     */
    String status = "starLineMarket";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_category);
        Intent intent = getIntent();
        bettingTimeStarLine = intent.getStringExtra("bettingTimeStarLine");
        bettingStatusStartLine = intent.getStringExtra("statusStarLine");
        // Runs before the observers because init creates roomViewModel, which both of them use.
        init();
        mutablelivedata();
        roomdatabase();
        // Starts the number-list request without waiting for the observers; its callback runs
        // later on its own.
        singleDigite();
    }
    public void init()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Star Line Game");
        // Scoped to this activity, so the Room LiveData observed in roomdatabase uses the same
        // view model instance.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = new ProgressBar(this);
        imgSingleDigit = findViewById(R.id.imgstarLineSingelDigite);
        imgSinglePanna = findViewById(R.id.imgstarLineSinglePana);
        imgDoublePanna = findViewById(R.id.imgstarLineDoublePana);
        imgTriplePanna = findViewById(R.id.imgstarLineTriplePana);
        // The four image fields must be assigned before this call, since find registers click
        // listeners on them.
        find();
    }
    public void find()
    {
        imgSingleDigit.setOnClickListener(this);
        imgSinglePanna.setOnClickListener(this);
        imgDoublePanna.setOnClickListener(this);
        imgTriplePanna.setOnClickListener(this);
    }
    /**
     * Each case builds a fresh intent for ReplaceActivity with eight extras. Only typeId, gameId
     * and gameChoiceId differ between cases. The market extras always carry the literal text
     * "Null", not a null reference.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.imgstarLineSingelDigite:
                Intent intentSingleDigit = new Intent(StarLineCategoryActivity.this, ReplaceActivity.class);
                // Single digit: typeId "3", with gameId and gameChoiceId both "1".
                intentSingleDigit.putExtra("typeId","3");
                intentSingleDigit.putExtra("status", status);
                intentSingleDigit.putExtra("bettingTimeStarLine",bettingTimeStarLine);
                intentSingleDigit.putExtra("marketId","Null");
                intentSingleDigit.putExtra("gameId","1");
                intentSingleDigit.putExtra("gameChoiceId","1");
                intentSingleDigit.putExtra("marketName","Null");
                intentSingleDigit.putExtra("marketStatus","Null");
                startActivity(intentSingleDigit);
                break;
            case R.id.imgstarLineSinglePana:
                Intent intentSinglePanna = new Intent(StarLineCategoryActivity.this, ReplaceActivity.class);
                // Single panna: typeId "5" and gameId "3". Here gameChoiceId is an empty string,
                // while every other case repeats its gameId.
                intentSinglePanna.putExtra("typeId","5");
                intentSinglePanna.putExtra("status", status);
                intentSinglePanna.putExtra("bettingTimeStarLine",bettingTimeStarLine);
                intentSinglePanna.putExtra("marketId","Null");
                intentSinglePanna.putExtra("gameId","3");
                intentSinglePanna.putExtra("gameChoiceId","");
                intentSinglePanna.putExtra("marketName","Null");
                intentSinglePanna.putExtra("marketStatus","Null");
                startActivity(intentSinglePanna);
                break;
            case R.id.imgstarLineDoublePana:
                Intent intentDoublePanna = new Intent(StarLineCategoryActivity.this, ReplaceActivity.class);
                // Double panna: typeId "6", with gameId and gameChoiceId both "4".
                intentDoublePanna.putExtra("typeId","6");
                intentDoublePanna.putExtra("status", status);
                intentDoublePanna.putExtra("bettingTimeStarLine",bettingTimeStarLine);
                intentDoublePanna.putExtra("marketId","Null");
                intentDoublePanna.putExtra("gameId","4");
                intentDoublePanna.putExtra("gameChoiceId","4");
                intentDoublePanna.putExtra("marketName","Null");
                intentDoublePanna.putExtra("marketStatus","Null");
                startActivity(intentDoublePanna);
                break;
            case R.id.imgstarLineTriplePana:
                Intent intentTriplePanna = new Intent(StarLineCategoryActivity.this, ReplaceActivity.class);
                // Triple panna: typeId "7", with gameId and gameChoiceId both "5".
                intentTriplePanna.putExtra("typeId","7");
                intentTriplePanna.putExtra("status", status);
                intentTriplePanna.putExtra("bettingTimeStarLine",bettingTimeStarLine);
                intentTriplePanna.putExtra("marketId","Null");
                intentTriplePanna.putExtra("gameId","5");
                intentTriplePanna.putExtra("gameChoiceId","5");
                intentTriplePanna.putExtra("marketName","Null");
                intentTriplePanna.putExtra("marketStatus","Null");
                startActivity(intentTriplePanna);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the progress dialog, fetches the game list and hides the dialog on any reply or on
     * failure. On "success" it reads positions 0, 2, 3 and 4, so the list needs at least five
     * entries; position 1 is not used for any image.
     */
    public void loadImage() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getGameDetails();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        list = response.body().getGameList();
                        // Each icon path from the server is appended to AppConfig.BASE_URL to form
                        // the full URL that Glide loads into its image view.
                        Glide.with(getApplicationContext()).load(AppConfig.BASE_URL + list.get(0).getGameIcon()).into(imgSingleDigit);
                        Glide.with(getApplicationContext()).load(AppConfig.BASE_URL + list.get(2).getGameIcon()).into(imgSinglePanna);
                        Glide.with(getApplicationContext()).load(AppConfig.BASE_URL + list.get(3).getGameIcon()).into(imgDoublePanna);
                        Glide.with(getApplicationContext()).load(AppConfig.BASE_URL + list.get(4).getGameIcon()).into(imgTriplePanna);

                    } else {
                        // Shown for a successful HTTP reply whose status is not "success"; an HTTP
                        // error reply shows nothing.
                        Toast.makeText(getApplicationContext(), "Game Not Avialable", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Netwrok Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });


    }


    /**
     * Stores the server's number list in GameNumberList only on a "success" status. A non-success
     * status or a transport failure skips the setter and shows a toast, and an HTTP error reply is
     * ignored silently.
     */
    public void singleDigite() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getGameNumber();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {

                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        GameNumberList.setGameNumberList(response.body().getNumberList());
                    } else {
                        Toast.makeText(getApplicationContext(), "List Can Not Fetch", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

                Toast.makeText(getApplicationContext(), "Network Conneciton Failure", Toast.LENGTH_SHORT).show();

            }
        });


    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(StarLineCategoryActivity.this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(this, new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // Only non-empty lists are written to Room, which keeps the get(0) reads in
                // roomdatabase within range for rows inserted here.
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
                    // Assumes the first Room row holds at least one profile; its balance becomes
                    // the shared HomePageActivity.wallet_amt before it is shown in this toolbar.
                    HomePageActivity.wallet_amt =profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);
                }


            }
        });
    }


}
