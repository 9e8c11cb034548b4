/*
 * Loads the star-line chart rows from the server once when the screen is created and shows them in
 * a vertical RecyclerView through StarLineChartAdapter. init sets up the toolbar and back arrow,
 * then calls getChartStarLine. The list, layout manager and adapter are all created inside the
 * response callback.
 */
package com.bravenix.Activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravenix.AdapterClasses.StarLineChartAdapter;
import com.bravenix.Classes.ProgressBar;
import com.bravenix.Connection.ApiConfig;
import com.bravenix.Connection.AppConfig;
import com.bravenix.Models.DataResponse;
import com.bravenix.Models.StarLineChartModel;
import com.bravenix.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarLineChartActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    List<StarLineChartModel> list;
    StarLineChartAdapter adapter;
    LinearLayoutManager llm;
    /**
     * Holds the status text of the last successful HTTP reply; it is set before the "success"
     * comparison.
     */
    String status;
    TextView toolbarTitle;
    /**
     * Assigned in init, but this class never writes a balance into it.
     */
    public static TextView wallet_balanceToolbar;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_chart);
        init();
    }

    private void init() {
        progressBar = new ProgressBar(this);
        recyclerView = findViewById(R.id.listTimeCartStarLine);
        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText("Star Line Chart");
        // Called last, after the progress dialog and RecyclerView fields are set, because the
        // request and its callback use both.
        getChartStarLine();

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Shows the progress dialog before the request. It is hidden when any HTTP reply arrives or
     * when the transport fails.
     */
    private void getChartStarLine() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getStarLineChart();

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                if (response.isSuccessful()) {
                    status = response.body().getStatus();
                    // Compared without regard to letter case, so "Success" also passes.
                    if (status.equalsIgnoreCase("success")) {
                        list = response.body().getStarLineChartModels();
                        // The layout manager and adapter are attached only on success, so after a
                        // failure or an error reply the RecyclerView keeps no adapter and shows
                        // nothing.
                        llm = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(llm);
                        adapter = new StarLineChartAdapter(list,getApplicationContext());
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A successful HTTP reply whose status is not "success" shows this
                        // message, while an HTTP error reply only hides the dialog.
                        Toast.makeText(getApplicationContext(), "List Can't fetch", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }
}
