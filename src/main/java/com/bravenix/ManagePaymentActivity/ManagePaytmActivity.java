/*
 * Lets the member replace one saved payment number. onCreate reads the member id, fills the
 * toolbar and shows getSavedNumber(). saveNumber checks the typed number and posts it with
 * getPaymentType() through ApiConfig.savePaymentNumber. On a "success" reply it shows the number
 * as saved and asks HomeFragment to fetch the payment list again. onCreate and saveNumber call the
 * three protected hooks, so a subclass's overrides take effect with no other change. The spinner
 * is shown before the call and hidden in both callbacks.
 */
package com.bravenix.ManagePaymentActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravenix.Activity.HomePageActivity;
import com.bravenix.Classes.ProgressBar;
import com.bravenix.Connection.ApiConfig;
import com.bravenix.Connection.AppConfig;
import com.bravenix.Models.DataResponse;
import com.bravenix.NavigationPackage.HomeFragment;
import com.bravenix.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the member's saved Paytm number and saves a new one to the server. The Google Pay and
 * PhonePe screens extend this one and change only the payment type, the title and the saved number.
 */
public class ManagePaytmActivity extends AppCompatActivity {
    TextView savedNumberText;
    EditText numberEdit;
    ProgressBar progressBar;
    /**
     * Empty when no "CustomerId" is saved; it is then sent as an empty memberId.
     */
    String memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_payment);
        memberId = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText(getTitleText());
        ((TextView) toolbar.findViewById(R.id.wallet_balanceToolbar)).setText(HomePageActivity.wallet_amt);
        // Must come before getSupportActionBar, which has no toolbar to return until then.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = new ProgressBar(this);
        savedNumberText = findViewById(R.id.savedPaymentNumber);
        numberEdit = findViewById(R.id.newPaymentNumber);
        // Read only once, here; a later change to HomeFragment's field shows only when the success
        // path below sets this text.
        savedNumberText.setText(getSavedNumber());
        findViewById(R.id.btnSavePaymentNumber).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNumber();
            }
        });
    }

    /** The payment type the server knows this way by. */
    protected String getPaymentType() {
        return "paytm";
    }

    /**
     * Shown in the custom toolbarTitle view, because the action bar's own title is hidden.
     */
    protected String getTitleText() {
        return "Manage Paytm";
    }

    /** The number HomeFragment holds for this way. */
    protected String getSavedNumber() {
        return HomeFragment.paytmNumberString;
    }

    /**
     * A number that is not 10 digits only marks the field. A saved number is shown and
     * HomeFragment's payment numbers are fetched again so they hold it.
     */
    public void saveNumber() {
        final String number = numberEdit.getText().toString().trim();
        // Only the length is checked, after trimming: " 98765 4321" trims to "98765 4321", which
        // has 10 characters and passes.
        if (number.length() != 10) {
            numberEdit.setError("Please enter 10 digit number");
            return;
        }
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        // number is final so that the callback below can show it on success.
        Call<DataResponse> call = apiConfig.savePaymentNumber(memberId, getPaymentType(), number);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Hidden first, so the spinner goes away whatever the reply says.
                progressBar.hideDiaolg();
                // A non-2xx reply shows nothing and changes nothing.
                if (response.isSuccessful()) {
                    // The server's message is shown whether or not the status is "success".
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        savedNumberText.setText(number);
                        numberEdit.setText("");
                        // Without this refetch, HomeFragment's fields keep the old number, and the
                        // withdraw screen reads those fields.
                        HomeFragment.fetchSavePaymentList();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                // Nothing is retried; the typed number stays in the field.
                Toast.makeText(getApplicationContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts as Back, and returning true marks it as handled.
        onBackPressed();
        return true;
    }
}
