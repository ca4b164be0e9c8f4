package com.velrirel.privacy.universal;

import android.content.Context;

public class ResourceUtils {

    /**
     * @param ref "R.<type>.<name>", looked up in the host package
     */
    public static int getResourceID(Context context, String ref) {
        String[] parts = ref.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
