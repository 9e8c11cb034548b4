/*
 * One star-line entry from DataResponse.starLineMarketList: its time, result and status, all
 * strings that Gson leaves null when missing.
 */
package com.bravenix.Models;

public class StarLineMarketModel {
    private String starLineTime;
    private String starLineResult;
    private String starLineStatus;

    public String getStarLineTime() {
        return starLineTime;
    }

    public String getStarLineResult() {
        return starLineResult;
    }

    public String getStarLineStatus() {
        return starLineStatus;
    }
}
