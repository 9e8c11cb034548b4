/*
 * Holds one youtubelink string from DataResponse.referDetails, read by Gson.
 */
package com.bravenix.Models;

public class ReferDetailModel {
    private String youtubelink;

    public String getYoutubelink() {
        return youtubelink;
    }
}
