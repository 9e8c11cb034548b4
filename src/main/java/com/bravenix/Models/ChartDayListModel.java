/*
 * One chart entry, a date and its number, read by Gson from DataResponse.chartList.
 */
package com.bravenix.Models;

public class ChartDayListModel {
    private String date;
    private String number;

    public String getDate() {
        return date;
    }

    public String getNumber() {
        return number;
    }
}
