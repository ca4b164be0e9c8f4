/*
 * Builds request maps and posts them through SdkClient, first to create a Google Play order and
 * then to confirm a finished purchase with the backend. Both methods refresh device data with
 * updateDeviceParams, read the current user from UserManager and fill the inherited params map in
 * place. Both treat a status of 200 or 1 as success. confirmOrderService keeps the last purchase
 * token so that repeated confirmations within ten seconds are ignored. For status 9713 it consumes
 * the purchase and schedules itself again with a growing delay.
 */
package com.ralrotix.google.pay.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.ralrotix.core.base.BaseService;
import com.ralrotix.core.code.utils.ActivityUtils;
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
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.google.pay.GooglePayCommon;

public class GooglePayService extends BaseService {
   private CurrentUser currentUser;
   /**
    * Read once when the service is built; createOrderService reloads it if SdkCommon had no params
    * yet.
    */
   SdkParams mParams = SdkCommon.getInstance().getParams();
   private String donePurchaseToken = "";

    public void createOrderService(Object skuObject, final CallBack<DefaultDetails> detailsCallBack){
        updateDeviceParams();
        if (mParams == null)
            mParams = SdkCommon.getInstance().getParams();

       final CurrentUser currentUser = UserManager.getCurrentUser();
       // The caller must pass an SdkSkuDetails; any other type throws ClassCastException here.
       SdkSkuDetails sku = (SdkSkuDetails) skuObject;
        //商品标题
        params.put("title",sku.getSkuName());
        //金额
        params.put("price",sku.getPrice());
        // 商品描述信息等辅助信息
        params.put("body",sku.getSkuDesc());
        params.put("game_id",mParams.getGameId());
        params.put("game_name",mParams.getGameName());
        params.put("game_appid",mParams.getGameAppId());
        params.put("code",1 );
        params.put("account",currentUser.getAccount());
        params.put("user_id",currentUser.getUserId());
        params.put("extend",sku.getExtendInfo());
        params.put("small_user_id",currentUser.getUserId());
        params.put("is_uc","0");

        // Server and role names are sent only when both are non-empty, never one alone.
        if(!TextUtils.isEmpty(sku.getGameServerName())&&!TextUtils.isEmpty(sku.getRoleName())){
            params.put("server_name",sku.getGameServerName());
            params.put("game_player_name",sku.getRoleName());
        }

        String url = SdkCommon.getInstance().getPayGooglePay();
        SdkClient.getInstance().post(url, params,new ProcessCallback() {

            @Override
            public void onSuccess(String message, int originCode) {
                // Any status other than 200 or 1 fails with that status and the matching message
                // from ErrorCodeCommponent; success is reported with code 0 and the parsed
                // details.
                CreateDetails details = new Gson().fromJson(message,CreateDetails.class);
                //状态码200和1视为成功
                if(details.status != 200 && details.status != 1)
                    detailsCallBack.onFail(new ResponseMod<DefaultDetails>(details.status, ErrorCodeCommponent.getInstance().getErrorWithCode(details.status),details));
                else
                    detailsCallBack.onSuccess(new ResponseMod<DefaultDetails>(0,"success",details));
            }

            @Override
            public void onFailed(SdkException e) {
                // Transport failures drop the exception detail and report only the SDK network
                // error code.
                detailsCallBack.onFail(new ResponseMod<DefaultDetails>(SdkCommon.ERROR_CODE_NET_REQUEST,"",null));
            }
        });
    }

    /**
     * 确认用户下单状态，带补单机制
     * @param re_order_call 默认传0，用于循环发出checkCall
     */
    public void confirmOrderService(final Purchase purchase, String extendInfo, final CallBack detailsCallBack, final int re_order_call){
        currentUser = UserManager.getCurrentUser();

        updateDeviceParams();

        //短时间内对同一订单多次确认的话只处理第一次
        if(donePurchaseToken.equals(purchase.getPurchaseToken())){
            LogUtils.d("短时间内同意订单不许频繁确认: "+re_order_call);
            return;
        }

        LogUtils.d("开始补单: "+re_order_call);
        donePurchaseToken = purchase.getPurchaseToken();
        // The no-argument Handler posts to the calling thread's Looper, so this method must run on
        // a thread that has one. After 10000 ms the token is cleared and the same purchase can be
        // confirmed again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                donePurchaseToken = "";
            }
        },10000);

        params.put("purchaseData",purchase.getOriginalJson());
        params.put("dataSignature",purchase.getSignature());
        params.put("account",currentUser.getAccount());
        params.put("user_id",currentUser.getUserId());
        params.put("developerPayload",extendInfo);
        // Only the first product ID of the purchase is sent.
        params.put("product_id",purchase.getProducts().get(0));

        String url = SdkCommon.getInstance().getGooglePayCall();
        SdkClient.getInstance().post(url,params,new ProcessCallback() {
            @Override
            public void onSuccess(String message, int originCode) {

                DefaultDetails details = new Gson().fromJson(message,DefaultDetails.class);
                if(details.status != 200&&details.status != 1){
                    //这个是服务器返回充值失败内部个别逻辑
                    if(details.status==0){
                        // Status 0 is mapped to code 6 instead of being passed through.
                        detailsCallBack.onFail(new ResponseMod(6,"发货失败",null));
                    }else{
                        //9713时先consume然后补单，最多重试到第10次，延迟按次数以分钟递增
                        if(details.status==9713&&GooglePayCommon.getInstance().getAgentCallback().getBillingUtil()!=null){
                            GooglePayCommon.getInstance().getAgentCallback().getBillingUtil().consumeAsync(ActivityUtils.getTopActivity(),purchase.getPurchaseToken());
                            if(re_order_call<=10) {
                                // The delay is re_order_call minutes in milliseconds: call 0
                                // retries at once, call 3 waits 180000 ms, and call 10 schedules
                                // the last retry, numbered 11, after ten minutes.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtils.d("循环请求确认订单中");
                                        confirmOrderService(purchase, extendInfo, detailsCallBack, re_order_call + 1);
                                    }
                                }, re_order_call * 1000 * 60l);
                            }
                        }

                        // This failure is reported even when a retry was scheduled, so the same
                        // callback can later receive another failure or a success from that retry.
                        detailsCallBack.onFail(new ResponseMod(details.status,"发货失败 Code: "+details.status, null));
                    }
                }else{
                    LogUtils.d("支付成功.............");
                    detailsCallBack.onSuccess(new ResponseMod(0, "Confrim order succes with server.", details));
                }
            }

            @Override
            public void onFailed(SdkException e) {
                // Unlike createOrderService, this appends the exception message.
                detailsCallBack.onFail(new ResponseMod(SdkCommon.ERROR_CODE_NET_REQUEST, "Request network fail,"+e.getMessage(), null));
            }
        });

    }
}
