/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, which RetrofitClient turns into a
 * proxy. Each method builds a POST to its path, resolved against the configured base URL. The Gson
 * converter writes the JsonObject argument as the JSON body. Calling a method sends nothing; the
 * returned Call runs only when executed or enqueued. Callers such as BidSubmitCallback receive the
 * reply as a raw JsonObject and must pick out its fields themselves.
 */
package app.network;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    @POST("api-get-app-key")
    Call<JsonObject> getAppKey(@Body JsonObject params);


    @POST("api-how-to-play1")
    Call<JsonObject> howToPlay1(@Body JsonObject params);

    @POST("api-how-to-play")
    Call<JsonObject> howToPlay(@Body JsonObject params);

    @POST("api-get-notice")
    Call<JsonObject> getNotice(@Body JsonObject params);

    @POST("api-get-slider-images")
    Call<JsonObject> getSliderImages(@Body JsonObject params);

    @POST("api-get-contact-details")
    Call<JsonObject> getContactDetails(@Body JsonObject params);

    @POST("api-get-dashboard-data")
    Call<JsonObject> getDashboardData(@Body JsonObject params);

    @POST(" api-check-mobile")
    Call<JsonObject> checkMobile(@Body JsonObject params);

    @POST("api-user-login")
    Call<JsonObject> userLogin(@Body JsonObject params);

    @POST("api-user-registration")
    Call<JsonObject> userRegistration(@Body JsonObject params);

    @POST("api-resend-otp")
    Call<JsonObject> resendOtp(@Body JsonObject params);

    @POST("api-change-password")
    Call<JsonObject> changePassword(@Body JsonObject params);

    @POST("api-forgot-password")
    Call<JsonObject> forgotPassword(@Body JsonObject params);

    @POST("api-add-user-bank-details")
    Call<JsonObject> addUserBankDetails(@Body JsonObject params);

    @POST("api-add-user-upi-details")
    Call<JsonObject> addUserUpiDetails(@Body JsonObject params);

    @POST("api-user-payment-method-list")
    Call<JsonObject> userPaymentMethodList(@Body JsonObject params);

    @POST("api-admin-bank-details")
    Call<JsonObject> adminBankDetails(@Body JsonObject params);

    @POST("api-user-withdraw-fund-request")
    Call<JsonObject> userWithdrawFundRequest(@Body JsonObject params);

    @POST("api-add-money-via-upi")
    Call<JsonObject> addMoneyViaUpi(@Body JsonObject params);

    @POST("api-wallet-transaction-history")
    Call<JsonObject> walletTransactionHistory(@Body JsonObject params);

    @POST("api-bid-history-data")
    Call<JsonObject> bidHistoryData(@Body JsonObject params);

    @POST("api-wining-history-data")
    Call<JsonObject> winingHistoryData(@Body JsonObject params);

    @POST("api-user-withdraw-transaction-history")
    Call<JsonObject> userWithdrawTransactionHistory(@Body JsonObject params);

    @POST("api-user-wallet-balance")
    Call<JsonObject> userWalletBalance(@Body JsonObject params);

    @POST("api-check-user-for-transfer-amt")
    Call<JsonObject> checkUserForTransferAmt(@Body JsonObject params);

    @POST("api-user-transfer-wallet-balance")
    Call<JsonObject> userTransferWalletBalance(@Body JsonObject params);

    @POST("api-get-profile")
    Call<JsonObject> getProfile(@Body JsonObject params);

    @POST("api-last-fund-request-detail")
    Call<JsonObject> lastFundRequestDetail(@Body JsonObject params);

    @POST("api-get-user-payment-details")
    Call<JsonObject> getUserPaymentDetails(@Body JsonObject params);

    @POST("api-get-auto-deposit-list")
    Call<JsonObject> getAutoDepositList(@Body JsonObject params);

    @POST("api-game-rates")
    Call<JsonObject> gameRates(@Body JsonObject params);

    /**
     * Three bid endpoints exist, submitBid, rouletteSubmitBid and starlineSubmitBid, each with its
     * own path, so the caller must choose the one that matches the game being bid on.
     */
    @POST("api-submit-bid")
    Call<JsonObject> submitBid(@Body JsonObject params);

    /**
     * Posts to the same path as winingHistoryData, so the two methods reach one endpoint and
     * differ only in name.
     */
    @POST("api-wining-history-data")
    Call<JsonObject> winingHistoryDataV2(@Body JsonObject params);

    @POST("api-check-security-pin")
    Call<JsonObject> checkSecurityPin(@Body JsonObject params);

    @POST("api-profile-update")
    Call<JsonObject> profileUpdate(@Body JsonObject params);

    @POST("api-get-roulette-game-info")
    Call<JsonObject> getRouletteGameInfo(@Body JsonObject params);

    @POST("api-check-roulette-game-status")
    Call<JsonObject> checkRouletteGameStatus(@Body JsonObject params);

    @POST("api-get-roulette-game-winning-number")
    Call<JsonObject> getRouletteGameWinningNumber(@Body JsonObject params);

    @POST("api-roulette-submit-bid")
    Call<JsonObject> rouletteSubmitBid(@Body JsonObject params);

    @POST("api-roulette-bid-history-data")
    Call<JsonObject> rouletteBidHistoryData(@Body JsonObject params);

    @POST("api-roulette-wining-history-data")
    Call<JsonObject> rouletteWiningHistoryData(@Body JsonObject params);

    @POST("api-roulette-game")
    Call<JsonObject> rouletteGame(@Body JsonObject params);

    @POST("api-starline-game")
    Call<JsonObject> starlineGame(@Body JsonObject params);

    @POST("api-starline-bid-history-data")
    Call<JsonObject> starlineBidHistoryData(@Body JsonObject params);

    @POST("api-starline-wining-history-data")
    Call<JsonObject> starlineWiningHistoryData(@Body JsonObject params);

    @POST("api-check-game-status")
    Call<JsonObject> checkGameStatus(@Body JsonObject params);

    @POST("api-check-starline-game-status")
    Call<JsonObject> checkStarlineGameStatus(@Body JsonObject params);

    @POST("api-starline-game-rates")
    Call<JsonObject> starlineGameRates(@Body JsonObject params);

    @POST("api-starline-submit-bid")
    Call<JsonObject> starlineSubmitBid(@Body JsonObject params);

    /**
     * Shares its path with starlineWiningHistoryData, so both methods hit the same endpoint.
     */
    @POST("api-starline-wining-history-data")
    Call<JsonObject> starlineWiningHistoryDataV2(@Body JsonObject params);

    @POST("api-get-current-date")
    Call<JsonObject> getCurrentDate(@Body JsonObject params);

}
