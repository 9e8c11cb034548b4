package com.bravenix.Utility;

import java.util.List;
import java.util.Map;

/**
 * Holds the server's number lists by game typeId, so the bet screen fetches them only once.
 */
public class GameNumberList {
    private static Map<String, List<String>> gameNumberList;

    public static void setGameNumberList(Map<String, List<String>> numberList) {
        gameNumberList = numberList;
    }

    /**
     * The numbers of the game with this typeId, or null when they are not held.
     */
    public static List<String> getGameNumberList(String typeId) {
        return gameNumberList == null ? null : gameNumberList.get(typeId);
    }
}
