/*
 * Reads the agreement asset as JSON, picks the object for the user's language, turns its items
 * into Agreement rows and records consent. readAgreements reopens and parses the asset on every
 * call, so getCurrentVerison and setAgreement each read it again. Consent counts as current when
 * the stored version is at least the asset's version, and setAgreement writes both the flag and
 * that version together.
 */
package com.velrirel.privacy.universal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.velrirel.utils.VelriRelUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The agreements come from the asset "agreement": a version and, per language, the dialog's
 * texts and its rows. Consent and the version agreed to are kept in SharedPreferences "agreement".
 */
public class AgreementTools {

    private static final String SP_NAME = "agreement";

    /**
     * A missing asset or bad JSON becomes an IllegalStateException, so callers never get a partial
     * object.
     */
    static JSONObject readAgreements(Context context) {
        try {
            return new JSONObject(VelriRelUtil.getAssetFileString(context, "agreement"));
        } catch (Exception e) {
            throw new IllegalStateException("asset agreement", e);
        }
    }

    /**
     * The texts and rows in the user's language.
     */
    static JSONObject loadAgreements(Activity activity) {
        JSONObject all = readAgreements(activity);
        Map<String, Object> languages = new HashMap<>();
        Iterator<String> keys = all.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            languages.put(key, all.opt(key));
        }
        // Every top-level entry, the version included, goes into the map, and initLanguage's
        // returned key selects the object; a key with no object gives null.
        return all.optJSONObject(AgreementCommponent.getInstance().initLanguage(activity, languages));
    }

    static List<Agreement> toList(JSONObject language) {
        List<Agreement> agreements = new ArrayList<>();
        JSONArray items = language.optJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // Rows keep the order of the items array; a missing agreement or details field becomes
            // an empty string through optString.
            agreements.add(new Agreement(item.optString("agreement"), item.optString("details")));
        }
        return agreements;
    }

    public static int getCurrentVerison(Activity activity) {
        // A missing version reads as 0.
        return readAgreements(activity).optInt("version");
    }

    public static int getLocalVersion(Activity activity) {
        // Returns 0 until consent has been stored.
        return activity.getSharedPreferences(SP_NAME, 0).getInt("version", 0);
    }

    public static boolean isAgreement(Activity activity) {
        return activity.getSharedPreferences(SP_NAME, 0).getBoolean("agree", false);
    }

    public static boolean isVersionLeast(Activity activity) {
        // Example: stored 2 against asset 3 gives false, so consent is asked again; with nothing
        // stored and no version in the asset, 0 >= 0 gives true.
        return getLocalVersion(activity) >= getCurrentVerison(activity);
    }

    /**
     * Records the consent and the version agreed to.
     */
    public static void setAgreement(Activity activity) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(SP_NAME, 0).edit();
        editor.putBoolean("agree", true);
        editor.putInt("version", getCurrentVerison(activity));
        // apply writes in the background, but later reads through the same preferences see the new
        // values at once.
        editor.apply();
    }

    public static String getMetaData(Activity activity, String key) {
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // Null when the package has no meta-data bundle, the key is absent or its value is not
            // a string.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Shows the full text of one agreement.
     */
    public static void start_details(Context context, String title, String details) {
        // The OK button only closes the dialog, as no listener is attached.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(details)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
