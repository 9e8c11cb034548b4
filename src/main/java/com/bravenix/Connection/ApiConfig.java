/*
 * Declares the game server's endpoints for Retrofit, which builds the implementation through
 * AppConfig.getRetrofit().create(ApiConfig.class). Every method returns a Call<DataResponse> that
 * callers enqueue, and each path is resolved against AppConfig.BASE_URL. Each POST is
 * form-encoded, with each @Field name used as its form key. Each GET takes no parameters. Gson
 * reads every reply into DataResponse, whose status and message the callers check.
 */
package com.bravenix.Connection;

import com.bravenix.Models.DataResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiConfig {

    @FormUrlEncoded
    @POST("api/sendOtp")
    Call<DataResponse> sendOtp(@Field("mobile") String mobile, @Field("type") String type);

    /**
     * Takes the same mobile and type fields as sendOtp, plus otp.
     */
    @FormUrlEncoded
    @POST("api/verifyOtp")
    Call<DataResponse> verifyOtp(@Field("mobile") String mobile, @Field("otp") String otp, @Field("type") String type);

    @FormUrlEncoded
    @POST("api/userRegistration")
    Call<DataResponse> userRegistration(@Field("name") String name, @Field("mobile") String mobile, @Field("password") String password,
                                        @Field("passcode") String passcode, @Field("email") String email, @Field("referId") String referId);

    @FormUrlEncoded
    @POST("api/userLogin")
    Call<DataResponse> userLogin(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * The callers shown pass the id kept under "CustomerId" in the "CustomerDetails" preferences,
     * and DataViewModel reads the reply's profileDetails list.
     */
    @FormUrlEncoded
    @POST("api/profileDetails")
    Call<DataResponse> getProfileDetails(@Field("memberId") String memberId);

    /**
     * DataViewModel reads the reply's whatsappNumber field.
     */
    @GET("api/adminDetails")
    Call<DataResponse> getAdminDetails();

    @GET("api/referDetails")
    Call<DataResponse> getReferDetails();

    @GET("api/marketList")
    Call<DataResponse> getMarketDetailsList();

    @FormUrlEncoded
    @POST("api/tabGameList")
    Call<DataResponse> getTabGameList(@Field("marketId") String marketId, @Field("marketName") String marketName);

    @FormUrlEncoded
    @POST("api/marketChart")
    Call<DataResponse> getMarketChart(@Field("marketId") String marketId);

    @GET("api/offersTitle")
    Call<DataResponse> getOffersTitle();

    @GET("api/gameDetails")
    Call<DataResponse> getGameDetails();

    @GET("api/gameNumber")
    Call<DataResponse> getGameNumber();

    @GET("api/gameRateList")
    Call<DataResponse> getGameRateList();

    @GET("api/roulettBet")
    Call<DataResponse> GetRoulettBet();

    @GET("api/starLineMarket")
    Call<DataResponse> getStarLineMarket();

    @GET("api/starLineChart")
    Call<DataResponse> getStarLineChart();

    /**
     * numbers and amounts are sent as repeated fields, pair by pair.
     */
    @FormUrlEncoded
    @POST("api/placeBet")
    Call<DataResponse> placeBet(@Field("memberId") String memberId, @Field("typeId") String typeId, @Field("marketId") String marketId,
                                @Field("gameId") String gameId, @Field("gameChoiceId") String gameChoiceId, @Field("marketName") String marketName,
                                @Field("marketStatus") String marketStatus, @Field("status") String status,
                                @Field("bettingTimeStarLine") String bettingTimeStarLine,
                                @Field("numbers") List<String> numbers, @Field("amounts") List<String> amounts);

    /**
     * AddFundsFragment passes its trimmed, non-empty text, sent as a string with no numeric check
     * here.
     */
    @FormUrlEncoded
    @POST("api/addPointsRequest")
    Call<DataResponse> addPointsRequest(@Field("memberId") String memberId, @Field("amount") String amount);

    /**
     * WithdrawPointsFragment sends "paytm", "googlePay", "phonePe" or "bank", together with the
     * saved number for that type.
     */
    @FormUrlEncoded
    @POST("api/withdrawRequest")
    Call<DataResponse> withdrawRequest(@Field("memberId") String memberId, @Field("amount") String amount,
                                       @Field("paymentType") String paymentType, @Field("paymentNumber") String paymentNumber);

    /**
     * DataViewModel.fetchSavePaymentList reads memberPaymentList from this reply.
     */
    @FormUrlEncoded
    @POST("api/paymentDetailsList")
    Call<DataResponse> getPaymentDetaislList(@Field("memberId") String memberId);

    /**
     * paymentType is "paytm", "googlePay" or "phonePe".
     */
    @FormUrlEncoded
    @POST("api/savePaymentNumber")
    Call<DataResponse> savePaymentNumber(@Field("memberId") String memberId, @Field("paymentType") String paymentType,
                                         @Field("number") String number);
}
