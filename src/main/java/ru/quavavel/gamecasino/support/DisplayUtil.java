package ru.quavavel.gamecasino.support;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

public class DisplayUtil {

    private DisplayUtil() {
        // Unused
    }

    public static int getRotationIndex(Context context) {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        int index = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                index = 0;
                break;
            case Surface.ROTATION_90:
                index = 1;
                break;
            case Surface.ROTATION_180:
                index = 0;
                break;
            case Surface.ROTATION_270:
                index = 1;
                break;
        }
        return index;
    }

}
