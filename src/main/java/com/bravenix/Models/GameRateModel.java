/*
 * A game's name and amount, both kept as strings, read by Gson from DataResponse.gameRateList.
 */
package com.bravenix.Models;

public class GameRateModel {
    private String gameName;
    private String gameAmount;

    public String getGameName() {
        return gameName;
    }

    public String getGameAmount() {
        return gameAmount;
    }
}
