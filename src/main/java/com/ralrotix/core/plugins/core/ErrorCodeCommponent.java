/*
 * Maps numeric error codes to messages for the device's country, using a table keyed by code and
 * then by country and kept in shared preferences under "error_info". initAllErrorDetails posts to
 * the error-message URL and, on status 200, parses data.langConfig into the in-memory table and
 * writes it back to preferences. getErrorWithCode reads the table from preferences only while none
 * is held in memory. A single instance is reached through getInstance.
 */
package com.ralrotix.core.plugins.core;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrotix.core.base.BaseService;
import com.ralrotix.core.code.utils.LanguageUtils;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.net.ProcessCallback;
import com.ralrotix.core.net.SdkClient;
import com.ralrotix.core.net.SdkException;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.core.utils.SPUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorCodeCommponent extends BaseService {

    private Map<String,Map<String,String>> error;
    private String error_info;
    /**
     * Volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile ErrorCodeCommponent instance=null;
    private Type errorTableType;

    public static ErrorCodeCommponent getInstance(){

       if(instance == null){
           synchronized (ErrorCodeCommponent.class){
               if(instance == null){
                   instance = new ErrorCodeCommponent();
               }
           }
       }
       return instance;
    }

    /**
     * 获取错误信息
     * @param errorCode
     */
    public String getErrorWithCode(int errorCode){
        error_info = SPUtils.getInstance().getString("error_info");
        errorTableType = new TypeToken<Map<String, Map<String, String>>>() {}.getType();
        // Preferences are parsed only while no table is held, so a table set by a successful
        // initAllErrorDetails call wins.
        if (null == error){
            error =  new Gson().fromJson(error_info, errorTableType);
        }
        // When parsing yields null, an empty map is used, so every lookup falls through to the
        // fallback text.
        if(error == null){
            error = new HashMap<>();
        }

        // Codes are stored as string keys, so 1001 is looked up as "1001". A code without an entry
        // for the current country returns null, not the fallback.
        if(error.containsKey(""+errorCode)){
            return error.get(""+errorCode).get(LanguageUtils.getLocalCountry());
        }
        return "Unkown error.";
    }

    /**
     * 请求相应code错误信息
     */
    public void initAllErrorDetails() {

        // Runs before the post, which sends the inherited params field.
        updateDeviceParams();

        error_info = SPUtils.getInstance().getString("error_info");
        SdkClient.getInstance().post( SdkCommon.getInstance().getErrorMessageUrl(), params, new ProcessCallback() {
            @Override
            public void onSuccess(String result, int code) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any other status leaves both the in-memory table and the stored copy
                    // unchanged.
                    if(jsonObject.getInt("status") == 200){
                        String data = jsonObject.getString("data");
                        JSONObject objectData = new JSONObject(data);
                        String langConfigString = objectData.getString("langConfig");
                        Type errorTableType = new TypeToken<Map<String, Map<String, String>>>() {}.getType();
                        error = new Gson().fromJson(langConfigString, errorTableType);
                        // The parsed map is serialized again before storing, so preferences hold
                        // the same shape that getErrorWithCode parses.
                        langConfigString = new Gson().toJson(error);
                        SPUtils.getInstance().put("error_info",langConfigString);
                    }
                } catch (JSONException e) {
                    // A malformed body is only printed, and the previous table stays in use.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(SdkException e) {
                // On a network failure only a log line is written, and the existing table is kept.
                LogUtils.d("ErrorCodeCommponent","Get All Message result fail: "+e.getMessage());
            }
        });
    }
}
