/*
 * One market entry from DataResponse.marketList as Gson reads it; every field is a string except
 * duration.
 */
package com.bravenix.Models;

public class MarketListModel {
    private String marketId;
    private String marketName;
    private String market_type;
    private String marketActiveStatus;
    private String marketTodayOpenNumber;
    private String delhiNumber;
    /**
     * The open and close times stay strings; nothing here parses them.
     */
    private String marketOpenTime;
    private String marketCloseTime;
    /**
     * A primitive long, so a reply without duration leaves 0 rather than null.
     */
    private long duration;

    public String getMarketId() {
        return marketId;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getMarket_type() {
        return market_type;
    }

    public String getMarketActiveStatus() {
        return marketActiveStatus;
    }

    public String getMarketTodayOpenNumber() {
        return marketTodayOpenNumber;
    }

    public String getDelhiNumber() {
        return delhiNumber;
    }

    public String getMarketOpenTime() {
        return marketOpenTime;
    }

    public String getMarketCloseTime() {
        return marketCloseTime;
    }

    public long getDuration() {
        return duration;
    }
}
