/*
 * Gives screens their server data through LiveData. The constructor reads the member id once. Each
 * of the four methods builds a Retrofit client and enqueues one ApiConfig call. On a 2xx reply
 * with status "success", it stores one part of the DataResponse in its own MutableLiveData field.
 * Callbacks arrive on the main looper through AppConfig's executor, which is why setValue can be
 * used there.
 */
package com.bravenix.Mvvm;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bravenix.Connection.ApiConfig;
import com.bravenix.Connection.AppConfig;
import com.bravenix.Models.DataResponse;
import com.bravenix.Models.PaymentDetailsModel;
import com.bravenix.Models.ProfileDetailsModal;
import com.bravenix.Models.ReferDetailModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Server data for the screens. Each method starts one fresh call and returns the same LiveData,
 * so calling it again refreshes what its observers see. A refused or failed call leaves the
 * value as it was.
 */
public class DataViewModel extends AndroidViewModel {
    /**
     * Read only at construction, so this instance never sees a member id saved later.
     */
    String memberId;
    /**
     * Created with the ViewModel and never replaced, so observers added on earlier calls keep
     * receiving later values.
     */
    MutableLiveData<List<ProfileDetailsModal>> profileDetailsList = new MutableLiveData<>();
    MutableLiveData<List<PaymentDetailsModel>> paymentList = new MutableLiveData<>();
    MutableLiveData<List<ReferDetailModel>> referDetailList = new MutableLiveData<>();
    MutableLiveData<String> adminWhatsappNumber = new MutableLiveData<>();

    public DataViewModel(@NonNull Application application) {
        super(application);
        memberId = application.getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
    }

    /**
     * Returns before the reply arrives; a new LiveData has no value, so observers hear nothing
     * until the first accepted reply.
     */
    public LiveData<List<ProfileDetailsModal>> profileDetails() {
        // A new Retrofit instance is built on every call; none is cached.
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getProfileDetails(memberId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // && stops before the body is read when the reply is not 2xx.
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    // setValue must run on the main thread, which AppConfig's callback executor
                    // provides.
                    profileDetailsList.setValue(response.body().getProfileDetails());
                }
            }

            // A network failure is dropped without any message.
            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });
        return profileDetailsList;
    }

    public LiveData<List<PaymentDetailsModel>> fetchSavePaymentList() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        // Uses the member id read at construction; an empty id is sent as it is.
        Call<DataResponse> call = apiConfig.getPaymentDetaislList(memberId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    paymentList.setValue(response.body().getMemberPaymentList());
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });
        return paymentList;
    }

    public LiveData<List<ReferDetailModel>> getReferEarnDetail() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        // This call sends no member id.
        Call<DataResponse> call = apiConfig.getReferDetails();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    referDetailList.setValue(response.body().getReferDetails());
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });
        return referDetailList;
    }

    /**
     * The admin's WhatsApp number, as the server sends it (without "+91").
     */
    public LiveData<String> getAdminDetailswhatsp() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getAdminDetails();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    // Holds null if a "success" reply has no whatsappNumber key.
                    adminWhatsappNumber.setValue(response.body().getWhatsappNumber());
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });
        return adminWhatsappNumber;
    }
}
