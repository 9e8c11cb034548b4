/*
 * Lets the member ask the server to add points. onCreateView inflates the layout, reads the member
 * id, creates the spinner and wires the button to addPoints. addPoints checks the amount and posts
 * ApiConfig.addPointsRequest. Both callbacks hide the spinner. A 2xx reply shows the server's
 * message, and only a "success" status also clears the field and calls
 * HomePageActivity.profileDetails.
 */
package com.bravenix.NavigationPackage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bravenix.Activity.HomePageActivity;
import com.bravenix.Classes.ProgressBar;
import com.bravenix.Connection.ApiConfig;
import com.bravenix.Connection.AppConfig;
import com.bravenix.Models.DataResponse;
import com.bravenix.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the member's request to add an amount of points and shows the server's answer. An
 * accepted request clears the amount and refreshes the wallet in the toolbar.
 */
public class AddFundsFragment extends Fragment {
    /**
     * Kept so that the callbacks have a Context for their toasts.
     */
    View view;
    EditText amountEdit;
    ProgressBar progressBar;
    String memberId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_funds, container, false);
        // The fragment is attached to its activity during onCreateView, so the preferences can be
        // read here.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        progressBar = new ProgressBar(getActivity());
        amountEdit = view.findViewById(R.id.addFundsAmount);
        view.findViewById(R.id.btnAddFunds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPoints();
            }
        });
        return view;
    }

    /**
     * An empty amount only marks the field; nothing is sent.
     */
    public void addPoints() {
        // Trimmed, so spaces alone count as empty; otherwise the text is sent as typed.
        String amount = amountEdit.getText().toString().trim();
        if (amount.isEmpty()) {
            amountEdit.setError("Please enter amount");
            return;
        }
        // The user can't dismiss this spinner, so each callback below has to hide it.
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.addPointsRequest(memberId, amount);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                // A non-2xx reply hides the spinner but shows no message.
                if (response.isSuccessful()) {
                    Toast.makeText(view.getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        amountEdit.setText("");
                        // A static call on HomePageActivity, made only after an accepted request.
                        HomePageActivity.profileDetails();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                // The typed amount stays in the field so the user can try again.
                Toast.makeText(view.getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
