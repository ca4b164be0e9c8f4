package com.ralrotix.core.common;

import android.app.Activity;

import com.ralrotix.core.config.SdkParams;
import com.ralrotix.core.entity.LoginDetails;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Process-wide singleton holding session state; it inherits all the login and language constants.
 */
public class SdkCommon extends LoginTypeCommon {

    // Attribute
    private static volatile SdkCommon instance; 

    /**
     * This is SdkParams from the config package, a different type from SDKParams in this package.
     */
    private SdkParams params;

    // Login user data
    private LoginDetails loginDetails;

    // Google Purchase Order Information
    private List<HashMap<String, String>> skuDetails;

    private Activity activity;


    /**
     * Double-checked locking. The volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static SdkCommon getInstance() {
        if (instance == null) {
            synchronized(SdkCommon.class) {
                if (instance == null) {
                    instance = new SdkCommon();
                }
            }
        }
        return instance;
    }

    public SdkParams getParams() {
        return params;
    }
    public void setParams(SdkParams params) {
        this.params = params;
    }
    public LoginDetails getLoginDetails() {
        return loginDetails;
    }
    public void setLoginDetails(LoginDetails loginDetails) {
        this.loginDetails = loginDetails;
    }
    public Activity getActivity() {
        return activity;
    }
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    public List<HashMap<String, String>> getSkuDetails() {
        return skuDetails;
    }
    public void setSkuDetails(List<HashMap<String, String>> skuDetails) {
        this.skuDetails = skuDetails;
    }
    /**
     * Needs setActivity first, or this throws NullPointerException. For package com.example.game
     * the result is com.example.game.ralrotix.fileprovider.
     */
    public String getFileProvider() {
        return this.getActivity().getPackageName() + ".ralrotix.fileprovider";
    }
    // Input setting
    public int getFragmentWidth(){
        // Fixed width, the same on every screen size.
        return 480;
    }

    // guest account
    public static final String CUSTOMER_YK = "ykaccount";

    /**
     * Regular account verification, letters, digits and underscore, 6-15 characters
     */
    public static final String REGULAR_ACCOUNT = "^[a-zA-Z0-9_]{6,15}$";

    /**
     * Regular mailbox verification
     *
     * @param email email
     * @return true if the email matches
     */
    public static boolean REGULAR_MAIL(String email) {
        final String mail_reg = "^(?![^@]*[-|\\.]{2})[a-z0-9A-Z][-|\\.a-z0-9A-Z]*[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        // Compiles the pattern on every call. A null email throws NullPointerException.
        return Pattern.matches(mail_reg, email);
    }
    /**
     * Regular phone number verification
     */
    public static final String REGULAR_PHONENUMBER = "^1[0-9]{10}$";

    /**
     * Data storage file name
     */
    public static final String SHARED_PREFS_FILE = "INTERACTIVE";

    /**
     * Saved account information
     */
    public static final String SAVE_ACCOUNT = "saved_account";

    /**
     * Currently login type
     */
    public static final String CURRENT_LOGIN_TYPE = "current_login_type";

    /**
     * Currently ID username
     */
    public static final String CURRENT_USER_ID = "current_user_id";

    /**
     * Currently username password
     */
    public static final String CURRENT_USER_PASSWORD = "current_user_password";

    /**
     * Preferences key for the current user's age status, stored alongside the other current_ keys.
     */
    public static final String CURRENT_USER_AGE_STATUS ="current_user_ageStatus";

    /**
     * If whether mailbox has been bound
     */
    public static final String IS_BIND_MAILBOX = "is_bind_mailbox";

    /**
     * If whether Facebook has been bound
     */
    public static final String IS_BIND_FACEBOOK = "is_bind_facebook";

    /**
     * If whether Google has been bound
     */
    public static final String IS_BIND_GOOLGE="is_bind_google";

    /**
     * If whether Line has been bound
     */
    public static final String IS_BIND_LINE="is_bind_line";

    /**
     * If whether TWITTER has been bound
     */
    public static final String IS_BIND_TWITTER="is_bind_twitter";

    /**
     * Request to bind mailbox ID
     */
    public static final String USERNAME = "MENGCHUANG_USERNAME";

    /**
     * Request access to token
     */
    public static final String TOKEN = "token";

    /**
     * Request access to device ID
     */
    public static final String DEVICE_UUID = "MENGCHUANG_UUID";

    /**
     * 广告id
     */
    public static final String ADID = "MENGCHUANG_ADID";


    /**
     * Payment Message Push Success
     */
    public static final int DEFAULT_SUCCESS = 0;

    /**
     * Payment Message Push Cancel
     */
    public static final int DEFAULT_CANCEL = 8006;

    /**
     * Payment Message Pushed Fail
     */
    public static final int DEFAULT_FAILED = 8007;
}
