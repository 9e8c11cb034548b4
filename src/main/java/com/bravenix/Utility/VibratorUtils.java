package com.bravenix.Utility;

import android.content.Context;
import android.os.Vibrator;

/**
 * A short buzz for taps on rows that cannot be played.
 */
public class VibratorUtils {

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }
}
