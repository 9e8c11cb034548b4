/*
 * Shows one market's weekly chart. onCreate reads the market id from the intent, sets up the
 * toolbar with a back arrow and the wallet text last kept in HomePageActivity.wallet_amt, then
 * calls getMarketChart(). That method sends the id through Retrofit and, on a success status, sets
 * the returned list on the RecyclerView. A progress dialog covers the request, and both callbacks
 * hide it.
 */
package com.bravenix.Activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravenix.Classes.ProgressBar;
import com.bravenix.Connection.ApiConfig;
import com.bravenix.Connection.AppConfig;
import com.bravenix.Models.DataResponse;
import com.bravenix.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A market's weekly chart: one row per week, each row that week's days and numbers.
 */
public class ChartActivity extends AppCompatActivity {
    TextView toolbarTitle, wallet_balanceToolbar;
    RecyclerView list_chart;
    ProgressBar progressBar;
    String marketId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        // The key is "MarketId" with a capital M. If the caller used another key, marketId is
        // null, and that null is what getMarketChart() sends.
        marketId = getIntent().getStringExtra("MarketId");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle.setText("Chart");
        // Read once here, so the toolbar shows whatever the home screen last stored (it starts as
        // "0"). Nothing in this class updates it later.
        wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = new ProgressBar(this);
        list_chart = findViewById(R.id.list_chart);
        list_chart.setLayoutManager(new LinearLayoutManager(this));
        getMarketChart();
    }

    /**
     * Fetches the market's weeks and lists them.
     */
    public void getMarketChart() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getMarketChart(marketId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                // A non-2xx answer only closes the dialog; no message is shown.
                if (response.isSuccessful()) {
                    // Status is compared ignoring case, so "SUCCESS" also counts. Any other status
                    // toasts the server's message instead.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        // A new adapter is set on each success, replacing any list shown before.
                        list_chart.setAdapter(new WeekChartListAdapter(ChartActivity.this, response.body().getChartList(), null));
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

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts as Back and returns to the screen that opened this one.
        onBackPressed();
        return true;
    }
}
