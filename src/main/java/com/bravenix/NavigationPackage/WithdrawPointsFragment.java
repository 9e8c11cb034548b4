package com.bravenix.NavigationPackage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * Sends the member's request to withdraw an amount of points to one of the payment numbers
 * HomeFragment holds, and shows the server's answer. An accepted request clears the amount and
 * refreshes the wallet in the toolbar.
 */
public class WithdrawPointsFragment extends Fragment {
    View view;
    EditText amountEdit;
    RadioGroup paymentGroup;
    ProgressBar progressBar;
    String memberId;
    /** Payment types sent to the server, in the order of the radio buttons. */
    String[] paymentTypes = {"paytm", "googlePay", "phonePe", "bank"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_withdraw_points, container, false);
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        progressBar = new ProgressBar(getActivity());
        amountEdit = view.findViewById(R.id.withdrawAmount);
        paymentGroup = view.findViewById(R.id.withdrawPaymentGroup);
        // Each way shows its saved number after its name.
        String[] numbers = savedNumbers();
        for (int i = 0; i < numbers.length; i++) {
            ((RadioButton) paymentGroup.getChildAt(i)).append(TextUtils.isEmpty(numbers[i]) ? " (not saved)" : " " + numbers[i]);
        }
        view.findViewById(R.id.btnWithdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw();
            }
        });
        return view;
    }

    /**
     * The saved numbers in the order of the radio buttons: Paytm, Google Pay, PhonePe, bank account.
     */
    private String[] savedNumbers() {
        return new String[]{HomeFragment.paytmNumberString, HomeFragment.googlePayNumString,
                HomeFragment.phonePeNumString, HomeFragment.accountNumberString};
    }

    /**
     * Nothing is sent without an amount, a chosen way, or a saved number for that way.
     */
    public void withdraw() {
        String amount = amountEdit.getText().toString().trim();
        if (amount.isEmpty()) {
            amountEdit.setError("Please enter amount");
            return;
        }
        int index = paymentGroup.indexOfChild(paymentGroup.findViewById(paymentGroup.getCheckedRadioButtonId()));
        if (index < 0) {
            Toast.makeText(view.getContext(), "Please choose a payment option", Toast.LENGTH_SHORT).show();
            return;
        }
        String paymentNumber = savedNumbers()[index];
        if (TextUtils.isEmpty(paymentNumber)) {
            Toast.makeText(view.getContext(), "No number saved for this payment option", Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.withdrawRequest(memberId, amount, paymentTypes[index], paymentNumber);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                if (response.isSuccessful()) {
                    Toast.makeText(view.getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        amountEdit.setText("");
                        HomePageActivity.profileDetails();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                Toast.makeText(view.getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
