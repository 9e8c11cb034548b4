/*
 * Room type converters that store lists of market and profile models as JSON text columns and
 * rebuild them with Gson.
 */
package com.bravenix.RoomDatabase;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravenix.Models.MarketListModel;
import com.bravenix.Models.ProfileDetailsModal;

import java.lang.reflect.Type;
import java.util.List;

public class ListConverter {

    @TypeConverter
    public static String fromArrayListServiceMarketList(List<MarketListModel> marketList) {
        // Gson writes a null list as the text "null", not a Java null.
        return new Gson().toJson(marketList);
    }

    @TypeConverter
    public static List<MarketListModel> fromArrayListServiceMarketList(String value) {
        // The TypeToken keeps the generic element type, so Gson builds MarketListModel objects
        // rather than untyped maps.
        Type listType = new TypeToken<List<MarketListModel>>(){}.getType();
        return new Gson().fromJson(value, listType);
    }

    /**
     * The reading half for profile lists, paired with fromArrayListServiceProfileList below.
     */
    @TypeConverter
    public static List<ProfileDetailsModal> fromStringService(String value) {
        Type listType = new TypeToken<List<ProfileDetailsModal>>() {}.getType();
        return new Gson().fromJson(value, listType);

    }

    @TypeConverter
    public static String fromArrayListServiceProfileList(List<ProfileDetailsModal> profileList) {
        return new Gson().toJson(profileList);
    }

}
