/*
 * Logs a member in by phone number and password. init() binds the form and routes both the login
 * button and the register link to onClick. The register link puts RegistrationFragment into
 * loginContainer on the back stack, and a back stack listener hides the login layout while any
 * entry remains. userLogin() checks the fields, then sends them through Retrofit. On a success
 * status it saves the member's status and id under "CustomerDetails", starts HomePageActivity and
 * finishes this screen together with those beneath it in the task.
 */
package com.bravenix.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;

import com.bravenix.Classes.ProgressBar;
import com.bravenix.Connection.ApiConfig;
import com.bravenix.Connection.AppConfig;
import com.bravenix.Fragments.RegistrationFragment;
import com.bravenix.Models.DataResponse;
import com.bravenix.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The start screen. Phone and password log the member in; the register link shows the sign-up
 * form in this same screen.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    EditText phoneNumberEdit, passwordEdit;
    AppCompatButton loginBtn;
    TextView txtRegister;
    LinearLayout layoutLogin;
    ProgressBar progressBar;
    /**
     * status holds the last answer's status; the two strings hold the trimmed inputs of the last
     * attempt.
     */
    String status, phoneNumString, passwordString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
    }

    private void init() {
        progressBar = new ProgressBar(this);
        phoneNumberEdit = findViewById(R.id.phone_num_login);
        passwordEdit = findViewById(R.id.pass_login);
        loginBtn = findViewById(R.id.btnLogin);
        txtRegister = findViewById(R.id.txtRegister);
        layoutLogin = findViewById(R.id.layoutLogin);
        loginBtn.setOnClickListener(this);
        txtRegister.setOnClickListener(this);
        // The login form hides while the sign-up form is shown, and comes back when Back pops it.
        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // The form is visible only when the stack is empty, so any number of stacked
                // sign-up pages keeps it hidden.
                layoutLogin.setVisibility(fragmentManager.getBackStackEntryCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the two views registered in init() reach here; any other id does nothing.
        switch (view.getId()) {
            case R.id.btnLogin:
                userLogin();
                break;

            case R.id.txtRegister:
                // replace shows the form in loginContainer, and addToBackStack lets Back undo it.
                // That fires the listener set in init(), which shows the login form again.
                getSupportFragmentManager().beginTransaction().replace(R.id.loginContainer, new RegistrationFragment()).addToBackStack(null).commit();
                break;
        }
    }

    /**
     * Same phone and password checks, in the same order, as RegistrationFragment.
     */
    private void userLogin() {
        // Trimmed, so leading or trailing spaces do not count toward the ten characters, and a
        // password of only spaces counts as empty.
        phoneNumString = phoneNumberEdit.getText().toString().trim();
        passwordString = passwordEdit.getText().toString().trim();

        // Checks stop at the first failure. For example, an empty phone marks only the phone field
        // even if the password is empty too.
        if (phoneNumString.isEmpty()) {
            phoneNumberEdit.setError("Please enter phone number");
        } else if (phoneNumString.length() != 10) {
            Toast.makeText(this, "Please enter valide phone number", Toast.LENGTH_SHORT).show();
        } else if (passwordString.isEmpty()) {
            passwordEdit.setError("Please enter Password");
        } else {

            progressBar.showDialog();

            ApiConfig api = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = api.userLogin(phoneNumString, passwordString);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    progressBar.hideDiaolg();
                    // A non-2xx answer only closes the dialog; the user stays on the form with no
                    // message.
                    if (response.isSuccessful()) {
                        status = response.body().getStatus();
                        // Compared ignoring case. Any other status shows the server's message and
                        // keeps the user here.
                        if (status.equalsIgnoreCase("success")) {
                            // Stored as registration stores them; commit so HomePageActivity reads them.
                            SharedPreferences.Editor editor = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).edit();
                            editor.putString("CustomerStatus", response.body().getMemberStatus());
                            editor.putString("CustomerId", response.body().getMemberId());
                            editor.commit();
                            startActivity(new Intent(LoginActivity.this, HomePageActivity.class));
                            // Closing this screen and those beneath it means Back from the home
                            // page does not return to login.
                            finishAffinity();
                        } else {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    // The dialog is hidden on failure too, so the form can be used again.
                    progressBar.hideDiaolg();
                    Toast.makeText(getApplicationContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
