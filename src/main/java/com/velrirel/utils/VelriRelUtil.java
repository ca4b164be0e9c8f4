/*
 * Small context helpers: reads an asset into a UTF-8 string, resolves host-package resources by
 * name, converts dp to pixels from the display density, and reports the screen width.
 */
package com.velrirel.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VelriRelUtil {

    public static String getAssetFileString(Context context, String assetName) throws IOException {
        // try-with-resources closes the stream even when reading fails; the IOException still
        // reaches the caller.
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        }
    }

    /**
     * A string resource of the host package, looked up by name.
     */
    public static String getString(Context context, String name) {
        // getIdentifier gives 0 for an unknown name, and getString then throws
        // Resources.NotFoundException.
        return context.getString(getResourceId(context, "string", name));
    }

    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int dipToPx(Context context, int dip) {
        // Adding 0.5 before truncation rounds: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28
        // px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
