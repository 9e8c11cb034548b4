/*
 * Holds one game's icon string as Gson reads it from DataResponse.gameList.
 */
package com.bravenix.Models;

public class GameListModel {
    private String gameIcon;

    public String getGameIcon() {
        return gameIcon;
    }
}
