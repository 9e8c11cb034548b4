/*
 * The single reply shape for every ApiConfig call, filled by Gson. Each field takes the JSON key
 * of the same name and stays null when a reply lacks that key, so each endpoint fills only its own
 * few fields. There are only getters, so nothing but Gson sets these values. Callers compare
 * status with "success", ignoring case, and show message.
 */
package com.bravenix.Models;

import java.util.List;
import java.util.Map;

public class DataResponse {
    private String status;
    /**
     * The screens that post requests show it as-is in a toast, for success and refusal alike.
     */
    private String message;
    private String memberId;
    private String memberStatus;
    private List<MarketListModel> marketList;
    private List<TabGameList> tabGameLists;
    private List<PaymentDetailsModel> memberPaymentList;
    private String title;
    private String sub_title;
    private String panddingUserText;
    private String roulettwinningbat;
    private List<GameListModel> gameList;
    /**
     * Gson builds this map from a JSON object whose values are arrays of strings.
     */
    private Map<String, List<String>> numberList;
    private List<StarLineChartModel> starLineChartModels;
    private List<StarLineMarketModel> starLineMarketList;
    private List<GameRateModel> gameRateList;
    private List<ProfileDetailsModal> profileDetails;
    private List<ReferDetailModel> referDetails;
    private String mobileNumber;
    /**
     * DataViewModel.getAdminDetailswhatsp reads it, and it is kept without "+91".
     */
    private String whatsappNumber;
    /**
     * A JSON array of arrays; each inner array becomes one list of ChartDayListModel.
     */
    private List<List<ChartDayListModel>> chartList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberStatus() {
        return memberStatus;
    }

    public List<MarketListModel> getMarketList() {
        return marketList;
    }

    public List<TabGameList> getTabGameLists() {
        return tabGameLists;
    }

    public List<PaymentDetailsModel> getMemberPaymentList() {
        return memberPaymentList;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getPanddingUserText() {
        return panddingUserText;
    }

    public String getRoulettwinningbat() {
        return roulettwinningbat;
    }

    public List<GameListModel> getGameList() {
        return gameList;
    }

    public Map<String, List<String>> getNumberList() {
        return numberList;
    }

    public List<StarLineChartModel> getStarLineChartModels() {
        return starLineChartModels;
    }

    public List<StarLineMarketModel> getStarLineMarketList() {
        return starLineMarketList;
    }

    public List<GameRateModel> getGameRateList() {
        return gameRateList;
    }

    public List<ProfileDetailsModal> getProfileDetails() {
        return profileDetails;
    }

    public List<ReferDetailModel> getReferDetails() {
        return referDetails;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getWhatsappNumber() {
        return whatsappNumber;
    }

    public List<List<ChartDayListModel>> getChartList() {
        return chartList;
    }
}
