/*
 * A game's id and name, read by Gson from DataResponse.tabGameLists.
 */
package com.bravenix.Models;

public class TabGameList {
    private String gameId;
    private String gameName;

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }
}
