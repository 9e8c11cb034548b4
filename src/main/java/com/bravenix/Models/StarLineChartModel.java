/*
 * One star-line chart row with date, time and result strings, read from
 * DataResponse.starLineChartModels.
 */
package com.bravenix.Models;

public class StarLineChartModel {
    private String date;
    private String time;
    private String result;

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getResult() {
        return result;
    }
}
