/*
 * Builds order requests for a Google Play purchase and sends them to the SDK server through
 * SdkClient. createOrderService posts the item, game and user fields to the pay address.
 * confirmOrderService posts the billing purchase JSON and signature, with an order number, to the
 * callback address. Both methods write into the params inherited from BaseService after calling
 * updateDeviceParams, parse the reply with Gson, and wrap the result in a ResponseMod passed to
 * the caller's CallBack. A server status of 200 or 1 counts as success and is reported with code
 * 0.
 */
package com.ralrotix.google.pay.model;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.ralrotix.core.base.BaseService;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.config.SdkParams;
import com.ralrotix.core.config.SdkSkuDetails;
import com.ralrotix.core.entity.CreateDetails;
import com.ralrotix.core.entity.DefaultDetails;
import com.ralrotix.core.manager.CurrentUser;
import com.ralrotix.core.manager.UserManager;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ProcessCallback;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.net.SdkClient;
import com.ralrotix.core.net.SdkException;
import com.ralrotix.core.plugins.core.ErrorCodeCommponent;

public class GooglePayService extends BaseService {
    /**
     * Read once when the service is constructed; it can still be null then, so createOrderService
     * reads it again before use.
     */
    SdkParams mParams = SdkCommon.getInstance().getParams();

    public void createOrderService(Object obj, CallBack<DefaultDetails> detailsCallBack) {
        updateDeviceParams();
        if (mParams == null) {
            mParams = SdkCommon.getInstance().getParams();
        }
        CurrentUser currentUser = UserManager.getCurrentUser();
        // The caller must pass an SdkSkuDetails; any other type fails here with a
        // ClassCastException before anything is sent.
        SdkSkuDetails ds = (SdkSkuDetails) obj;
        params.put("title", ds.getSkuName());
        params.put("price", ds.getPrice());
        params.put("body", ds.getSkuDesc());
        params.put("game_id", mParams.getGameId());
        params.put("game_name", mParams.getGameName());
        params.put("game_appid", mParams.getGameAppId());
        params.put("code", 1);
        params.put("account", currentUser.getAccount());
        params.put("user_id", currentUser.getUserId());
        params.put("extend", ds.getExtendInfo());
        // small_user_id carries the same value as user_id.
        params.put("small_user_id", currentUser.getUserId());
        params.put("is_uc", "0");
        // Server and role names are sent only as a pair: if either is empty, neither key is added.
        if (!TextUtils.isEmpty(ds.getGameServerName()) && !TextUtils.isEmpty(ds.getRoleName())){
            params.put("server_name", ds.getGameServerName());
            params.put("game_player_name", ds.getRoleName());
        }
        String url = SdkCommon.getInstance().getPayGooglePay();
        SdkClient.getInstance().post(url, params, new ProcessCallback() {
            @Override
            public void onSuccess(String message, int code) {
                Gson gs = new Gson();
                CreateDetails createDetails = gs.fromJson(message, CreateDetails.class);
                // Both 200 and 1 count as success, and the caller gets code 0 with the parsed
                // CreateDetails. Any other status, for example 403, is passed on as code 403 with
                // the message ErrorCodeCommponent maps to it.
                if (createDetails.status == 200 || createDetails.status == 1) {
                    detailsCallBack.onSuccess(new ResponseMod(0, "success", createDetails));
                } else {
                    detailsCallBack.onFail(new ResponseMod<>(createDetails.status, ErrorCodeCommponent.getInstance()
                            .getErrorWithCode(createDetails.status), createDetails));
                }
            }

            @Override
            public void onFailed(SdkException exception) {
                // Network failures carry an empty message here, while confirmOrderService includes
                // the exception text.
                detailsCallBack.onFail(new ResponseMod(SdkCommon.ERROR_CODE_NET_REQUEST, "", null));
            }
        });
    }

    public void confirmOrderService(Object obj, String orderSn, CallBack<DefaultDetails> detailsCallBack) {
        updateDeviceParams();
        // obj must be a billing-library Purchase; its raw JSON and signature are forwarded
        // unchanged for the server to check.
        Purchase purchase = (Purchase) obj;
        params.put("purchaseData", purchase.getOriginalJson());
        params.put("dataSignature", purchase.getSignature());
        params.put("developerPayload", orderSn);
        String url = SdkCommon.getInstance().getGooglePayCall();
        SdkClient.getInstance().post(url, params, new ProcessCallback() {
            @Override
            public void onSuccess(String message, int code) {
                Gson gson = new Gson();
                DefaultDetails defaultDetails = gson.fromJson(message, DefaultDetails.class);
                if (defaultDetails.status == 200 || defaultDetails.status == 1) {
                    detailsCallBack.onSuccess(new ResponseMod(0, "Confrim order succes with server.", defaultDetails));
                } else if (defaultDetails.status == 0){
                    detailsCallBack.onFail(new ResponseMod<>(8007, "发货失败 Code: " + defaultDetails.status, null));
                }else {
                    detailsCallBack.onFail(new ResponseMod<>(defaultDetails.status, "发货失败 Code: " + defaultDetails.status, null));
                }
            }

            @Override
            public void onFailed(SdkException exception) {
                detailsCallBack.onFail(new ResponseMod(SdkCommon.ERROR_CODE_NET_REQUEST, "Request network fail," + exception.getMessage(), null));
            }
        });
    }
}
