package letest.ncertbooks.utils;

import android.content.Context;

import com.config.config.ConfigManager;

import java.util.ArrayList;

import letest.ncertbooks.model.HomeBeanData;

/**
 * Keeps the home page's slider tiles, as JSON in preferences.
 */
public class CardSlider {

    /**
     * Replaces the previous slider. A null list is stored as the JSON text "null".
     */
    public static void setSliderJson(Context context, ArrayList<HomeBeanData> slider) {
        context.getSharedPreferences("card_slider", Context.MODE_PRIVATE).edit()
                .putString("slider_json", ConfigManager.getGson().toJson(slider)).apply();
    }
}
