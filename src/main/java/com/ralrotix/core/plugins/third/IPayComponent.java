/*
 * Defines the payment contract: starting a purchase for a SKU, querying SKU details, reporting
 * completion, and receiving forwarded resume and activity-result events from the host.
 */
package com.ralrotix.core.plugins.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralrotix.core.config.SdkSkuDetails;
import com.ralrotix.core.net.CallBack;

import java.util.HashMap;
import java.util.List;

/**
 * 支付接口
 */
public interface IPayComponent {

    /**
     * 拉起支付
     *
     * @param act
     * @param callBack
     */
   void pay(Activity act, SdkSkuDetails data, CallBack<Object> callBack);

   /**
    * Results come only through the callback, as a list in which each entry is a string-to-string
    * map.
    */
   void querySkuDetails(Context activity, String skuId, CallBack<List<HashMap<String, String>>> callBack);

   void checkSkuComplete(Context context, String json);

   void onComplete(Context context,Object obj);

   void onResume(Context context);

   /**
    * The host activity forwards its results here so a payment flow started for a result can
    * finish.
    */
   void onActivityResult(int requestCode, int resultCode, Intent data);
}
