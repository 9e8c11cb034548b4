/*
 * Two-step sign-up screen. sendOtp checks the name, a 10-character phone number, the password and
 * a 4-character passcode, then asks the server to send an OTP to that phone. On success it swaps
 * the form layout for the OTP layout and starts a countdown that later reveals a resend link.
 * verifyOtp sends the 4-character PIN, and a "success" reply leads to submitRegistarationDetails.
 * That method posts all the fields with the stored referral id, saves the returned member status
 * and id, and opens the home screen. Separately, admin contact text observed from a DataViewModel
 * fills the toolbar title and an admin-mobile label.
 */
package com.bravenix.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.chaos.view.PinView;
import com.bravenix.Activity.HomePageActivity;
import com.bravenix.Activity.LoginActivity;
import com.bravenix.Classes.ProgressBar;
import com.bravenix.Connection.ApiConfig;
import com.bravenix.Connection.AppConfig;
import com.bravenix.Models.DataResponse;
import com.bravenix.Mvvm.DataViewModel;
import com.bravenix.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationFragment extends Fragment implements View.OnClickListener {

    View view;
    EditText emailRegistration;
    EditText nameEdit, phoneNumberEdit, passwordEdit, passcode_registration;
    AppCompatButton sendOtpBtn;
    TextView verifyOtpBtn, txtPasscode;
    ProgressBar progressBar;
    String otpString;
    /**
     * The number shown by each timer tick. countDownTimerMethod resets it to 30, and it counts
     * down by one per tick.
     */
    int count = 30;
    /**
     * status is shared by every callback, and each reply overwrites it. The strings hold the last
     * values read from the form.
     */
    String status, nameString, passwordString, phoneNumString, passcodeString, emailString;
    PinView otpRegisterPinView;
    TextView resendOtpTxtView, timeTxt, toolbarTitle, txtBackLogin, txtAddminMobile;
    LinearLayout layoutOPT, layoutInformation;
    /**
     * Type codes passed to the OTP endpoints: "0" with sendOtp for both first send and resend, "1"
     * with verifyOtp.
     */
    String otpSendType = "0";
    String otpVerifyType = "1";
    DataViewModel mainViewModel;
    /**
     * Filled in init from the "referid" preference, which is empty when none is saved, and sent
     * unchanged with the registration.
     */
    String referid = "";

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_registration, container, false);
        // init must run first, because the observer set up in mutablelivedata writes to
        // toolbarTitle and txtAddminMobile, which init looks up.
        init();
        mutablelivedata();
        return view;
    }

    private void init() {

        referid = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("referid", "");
        progressBar = new ProgressBar(getActivity());
        nameEdit = view.findViewById(R.id.nameRegistration);
        phoneNumberEdit = view.findViewById(R.id.phone_num_registration);
        passwordEdit = view.findViewById(R.id.pass_registration);
        toolbarTitle = view.findViewById(R.id.toolbarTitle);
        txtAddminMobile = view.findViewById(R.id.txtAddminMobile);
        otpRegisterPinView = view.findViewById(R.id.registerPinOtp);
        timeTxt = view.findViewById(R.id.timerOtpRegistration);
        emailRegistration = view.findViewById(R.id.emailRegistration);
        resendOtpTxtView = view.findViewById(R.id.resendOtpRegistration);
        sendOtpBtn = view.findViewById(R.id.sendOtpRegistration);
        verifyOtpBtn = view.findViewById(R.id.verifyotpRegistration);
        passcode_registration = view.findViewById(R.id.passcode_registration);
        txtPasscode = view.findViewById(R.id.txtPasscode);
        layoutOPT = view.findViewById(R.id.layout_otp);
        layoutInformation = view.findViewById(R.id.layoutInformation);
        txtBackLogin = view.findViewById(R.id.txtBackLogin);
        txtBackLogin.setOnClickListener(this);

        sendOtpBtn.setOnClickListener(this);
        verifyOtpBtn.setOnClickListener(this);
        resendOtpTxtView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.resendOtpRegistration:
                resendOtp();
                // The resend request runs asynchronously, so the keyboard closes at once, before
                // any reply arrives.
                closeKeyboard();
                break;

            case R.id.sendOtpRegistration:
                sendOtp();
                break;

            case R.id.txtBackLogin:
                // Starts LoginActivity without finishing the activity hosting this fragment.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;

            case R.id.verifyotpRegistration:
                verifyOtp();
                closeKeyboard();
                break;
        }

    }

    /**
     * Runs 31000 ms with a 1000 ms interval, and the first onTick fires at once. Ticks therefore
     * show about 30, 29, and so on, and onFinish hides the timer and shows the resend link. Each
     * call starts a new timer and resets the shared count to 30.
     */
    public void countDownTimerMethod() {
        count = 30;
        new CountDownTimer(31000, 1000) {

            public void onTick(long millisUntilFinished) {
                timeTxt.setVisibility(View.VISIBLE);
                timeTxt.setText("Left Time: " + String.valueOf(count));
                count--;
            }

            public void onFinish() {
                timeTxt.setVisibility(View.GONE);
                resendOtpTxtView.setVisibility(View.VISIBLE);

            }
        }.start();

    }

    /**
     * The checks run in order and stop at the first failure, which shows one error or toast. For
     * example, a phone of "12345" has 5 characters and gives the valid-phone toast before the
     * password is looked at. The email is read but not checked.
     */
    private void sendOtp() {

        nameString = nameEdit.getText().toString().trim();
        phoneNumString = phoneNumberEdit.getText().toString().trim();
        passwordString = passwordEdit.getText().toString().trim();
        passcodeString = passcode_registration.getText().toString().trim();
        emailString = emailRegistration.getText().toString().trim();

        if (nameString.isEmpty()) {
            nameEdit.setError("Please Enter name");
        } else if (phoneNumString.isEmpty()) {
            phoneNumberEdit.setError("Please enter phone number");
        } else if (phoneNumString.length() != 10) {
            Toast.makeText(getContext(), "Please enter valide phone number", Toast.LENGTH_SHORT).show();
        } else if (passwordString.isEmpty()) {
            passwordEdit.setError("Please enter Password");
        } else if (passcodeString.isEmpty()) {
            passcode_registration.setError("Please enter Passcode 4 Digite");
        } else if (passcodeString.length() != 4) {
            Toast.makeText(getContext(), "Enter Valid Passcode 4 digite", Toast.LENGTH_SHORT).show();
        } else {

            progressBar.showDialog();

            ApiConfig api = AppConfig.getRetrofit().create(ApiConfig.class);
            // Only the phone and the send type go to the server at this stage; the other fields
            // are sent later by submitRegistarationDetails.
            Call<DataResponse> call = api.sendOtp(phoneNumString, otpSendType);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                    if (response.isSuccessful()) {

                        status = response.body().getStatus();
                        if (status.equalsIgnoreCase("success")) {

                            Toast.makeText(getContext(), "Otp Send Successfully", Toast.LENGTH_LONG).show();
                            countDownTimerMethod();
                            showvisibilitygone();
                        } else if (status.equalsIgnoreCase("allReadyExist")) {
                            Toast.makeText(getContext(), "Mobile Number All Ready Register", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getContext(), "Otp Can't Send Server", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // This runs whether or not the HTTP response was successful, so the dialog
                    // closes on every reply.
                    progressBar.hideDiaolg();
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {

                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        }


    }

    public void showvisibility() {
        layoutInformation.setVisibility(View.VISIBLE);
        layoutOPT.setVisibility(View.GONE);
    }

    public void showvisibilitygone() {
        layoutInformation.setVisibility(View.GONE);
        layoutOPT.setVisibility(View.VISIBLE);
    }


    private void verifyOtp() {

        // The phone is read again from the field, so verification uses whatever the field holds
        // now.
        phoneNumString = phoneNumberEdit.getText().toString().trim();
        otpString = otpRegisterPinView.getText().toString().trim();

        if (otpString.isEmpty()) {
            otpRegisterPinView.setError("enter otp");
        } else if (otpString.length() != 4) {
            Toast.makeText(getContext(), "Enter Valid Otp", Toast.LENGTH_SHORT).show();
        } else {
            progressBar.showDialog();
            ApiConfig api = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = api.verifyOtp(phoneNumString, otpString, otpVerifyType);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                    // The dialog closes first, so that submitRegistarationDetails can show its own
                    // dialog for the next request.
                    progressBar.hideDiaolg();
                    if (response.isSuccessful()) {
                        status = response.body().getStatus();
                        if (status.equalsIgnoreCase("success")) {

                            Toast.makeText(getContext(), "User Registration Successfully", Toast.LENGTH_LONG).show();
                            submitRegistarationDetails();
                        } else if (status.equalsIgnoreCase("Incorrect")) {
                            Toast.makeText(getContext(), "Otp Incorrect", Toast.LENGTH_LONG).show();

                        } else {
                            Toast.makeText(getContext(), "verify failure", Toast.LENGTH_LONG).show();

                        }
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {

                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        }
    }

    /**
     * Shows no progress dialog. It sends phoneNumString as last stored by sendOtp or verifyOtp
     * rather than reading the field.
     */
    private void resendOtp() {


        ApiConfig api = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = api.sendOtp(phoneNumString, otpSendType);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful()) {

                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {

                        Toast.makeText(getContext(), "Otp Resend Successfully", Toast.LENGTH_LONG).show();
                        countDownTimerMethod();
                        // The link stays hidden until the new timer's onFinish shows it again.
                        resendOtpTxtView.setVisibility(View.GONE);

                    } else {
                        Toast.makeText(getContext(), "Otp Can't Send Server", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Reads every field afresh and runs the same checks, in the same order, as sendOtp. It only
     * posts when all of them pass.
     */
    private void submitRegistarationDetails() {

        nameString = nameEdit.getText().toString().trim();
        phoneNumString = phoneNumberEdit.getText().toString().trim();
        passwordString = passwordEdit.getText().toString().trim();
        passcodeString = passcode_registration.getText().toString().trim();
        emailString = emailRegistration.getText().toString().trim();

        if (nameString.isEmpty()) {
            nameEdit.setError("Please Enter name");
        } else if (phoneNumString.isEmpty()) {
            phoneNumberEdit.setError("Please enter phone number");
        } else if (phoneNumString.length() != 10) {
            Toast.makeText(getContext(), "Please enter valide phone number", Toast.LENGTH_SHORT).show();
        } else if (passwordString.isEmpty()) {
            passwordEdit.setError("Please enter Password");
        } else if (passcodeString.isEmpty()) {
            passcode_registration.setError("Please enter Passcode 4 Digite");
        } else if (passcodeString.length() != 4) {
            Toast.makeText(getContext(), "Enter Valid Passcode 4 digite", Toast.LENGTH_SHORT).show();
        } else {

            progressBar.showDialog();

            ApiConfig api = AppConfig.getRetrofit().create(ApiConfig.class);
            // Arguments in order: name, phone, password, passcode, email, referral id.
            Call<DataResponse> call = api.userRegistration(nameString, phoneNumString, passwordString, passcodeString, emailString, referid);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                    progressBar.hideDiaolg();
                    if (response.isSuccessful()) {

                        status = response.body().getStatus();
                        if (status.equalsIgnoreCase("success")) {

                            Toast.makeText(getContext(), "User Registration Successfully", Toast.LENGTH_SHORT).show();
                            // Saves the returned status and id under "CustomerStatus" and
                            // "CustomerId". ManageAllPaymentFragment later reads "CustomerId" from
                            // the same preferences file.
                            String member_status = response.body().getMemberStatus();
                            SharedPreferences mPrefs = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = mPrefs.edit();
                            editor.putString("CustomerStatus", member_status);
                            editor.putString("CustomerId", response.body().getMemberId());
                            // commit writes synchronously, so both values are stored before the
                            // next activity starts.
                            editor.commit();
                            Intent intent = new Intent(getActivity(), HomePageActivity.class);
                            startActivity(intent);
                            // finishAffinity closes this activity and those below it in the task,
                            // so going back does not return to registration.
                            getActivity().finishAffinity();

                        } else {
                            // Any status other than "success" is shown to the user exactly as the
                            // server sent it.
                            Toast.makeText(getContext(), status, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    progressBar.hideDiaolg();
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();

                }
            });
        }

    }

    public void mutablelivedata() {
        // ViewModelProviders.of(this) scopes the model to this fragment, so it is kept across
        // configuration changes of this fragment.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // The view is the lifecycle owner here, so the observer goes with the views it writes to.
        // A null value leaves both texts unchanged.
        mainViewModel.getAdminDetailswhatsp().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String adminDetails) {

                if (adminDetails != null) {

                    toolbarTitle.setText(adminDetails);
                    txtAddminMobile.setText(adminDetails);

                }

            }
        });


    }


    private void closeKeyboard() {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the fragment's root view, which hides the keyboard whichever
        // field has focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

}
