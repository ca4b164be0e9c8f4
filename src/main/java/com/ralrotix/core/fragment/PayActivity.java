/*
 * Shows the payment sheet for one SKU passed in the intent as "skuDetails", lists payment rows
 * from ThiredTools and pays through the component the adapter supplies. initView formats a
 * fallback price, then asks loaded plugin components for SKU details; their callbacks write
 * currency, desc and showPrice and send message 3 so queryHandler redraws the labels. The pay
 * button goes through a tap-timing Handler to launchpbsdkSdk, whose result is posted to the main
 * looper, passed to the pay-detail callback from SdkCallManager, and ends the activity.
 * onActivityResult and onResume are relayed to the paying component once a payment has started.
 */
package com.ralrotix.core.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralrotix.core.callback.SdkCallManager;
import com.ralrotix.core.callback.SdkOnClickInterface;
import com.ralrotix.core.code.utils.GsonUtils;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.config.SdkSkuDetails;
import com.ralrotix.core.fragment.adapter.PayViewAdapter;
import com.ralrotix.core.fragment.base.BaseActivity;
import com.ralrotix.core.fragment.base.ThiredTools;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.plugins.PluginManage;
import com.ralrotix.core.plugins.core.PayINfo;
import com.ralrotix.core.plugins.third.IPayComponent;
import com.ralrotix.core.utils.CustomeToast;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.core.utils.SPUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PayActivity extends BaseActivity {
	private View iv_mch_header_close;
	private RecyclerView payRecyclerView;
	private Button btn_mc_pay;
	private TextView ralrotix_price,ralrotix_goodsName,payMethodTextView;
	/**
	 * Payment rows from ThiredTools; removeObject filters this same list object in place before it
	 * is handed to the adapter.
	 */
	private List<PayViewDetails> viewDetails;
	private PayViewAdapter mAdapter;
	private SdkSkuDetails skuDetails;
	/**
	 * componentImplement is reused while looping rows for price queries; ralrotixPayComponent is
	 * the one that pays and receives lifecycle forwarding.
	 */
	private IPayComponent componentImplement,ralrotixPayComponent;
	private boolean isAmazon;
	private CallBack<Object> payDetailCallBack;
	/**
	 * Timestamps of the last two pay-button taps, compared against 2000 ms in the click listener.
	 */
	long mLastTime = 0;
	long mCurTime = 0;
	private Handler mHanlder;
	/**
	 * Written by the SKU query callback and read by updateDetails; before a query returns,
	 * currency holds the intent's value or the USD default.
	 */
	private String currency,desc,showPrice,price;

	/**
	 * Keeps only rows whose platform name equals the literal below, ignoring case. It runs before
	 * the empty check in initView, so a list emptied by filtering still triggers a reload of pay
	 * types.
	 */
	private void removeObject(){
		Iterator<PayViewDetails> iterator = viewDetails.iterator();
		while (iterator.hasNext()) {
			PayViewDetails details = iterator.next();
			if(!details.getPlatfromName().equalsIgnoreCase("amazon")){
				iterator.remove();
			}
		}
	}
	
	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread creating
	 * the activity, which lets query callbacks hand label updates to that thread.
	 */
	private Handler queryHandler = new Handler(){
		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			if(msg.what ==3){
				updateDetails();
			}
		}
	};
	
	private void updateDetails() {
		if(ralrotix_price!=null){
			// Puts a space between currency and price, unlike the initial label set in initView.
			ralrotix_price.setText(currency+" "+ showPrice);
		}
		if(ralrotix_goodsName!=null){
			ralrotix_goodsName.setText("（" + desc + "）");
		}
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void initView() {
		payDetailCallBack = SdkCallManager.getInstance().getPayDetailCallBack();
		// Flag read from SPUtils; when true only one platform's row is kept.
		isAmazon = SPUtils.getInstance().getBoolean("isAmazon",false);
		viewDetails = ThiredTools.getInstance().getPayDetails();
		
		if(isAmazon){
			removeObject();// 仅仅显示亚马逊支付
		}
		
		// An empty list starts a reload and shows the error toast, but the screen still builds
		// with no rows.
		if(viewDetails.size()==0){
			ThiredTools.getInstance().loadPayType(this);
			CustomeToast.show(this,ThiredTools.getInstance().getErrorMessage(this));
		}
		ralrotix_price = findViewById(getResId("R.id.ralrotix_price"));
		ralrotix_goodsName = findViewById(getResId("R.id.ralrotix_goodsName"));
		iv_mch_header_close = findViewById(getResId("R.id.iv_mch_header_close"));
		btn_mc_pay = findViewById(getResId("R.id.btn_mc_pay"));
		payMethodTextView = findViewById(getResId("R.id.payMethodTextView"));
		iv_mch_header_close.setOnClickListener(new SdkOnClickInterface() {
			@Override
			public void onViewClick(View v) {
				// Closing reports a cancel through the pay-detail callback before finishing, so
				// the caller hears back on this path too.
				payDetailCallBack.onFail(new ResponseMod<>(SdkCommon.ERROR_CODE_PAY_CANCEL,"支付取消",null));
				PayActivity.this.finish();// 关闭activity
			}
		});
		
		payRecyclerView = findViewById(getResId("R.id.payRecyclerView"));
		// The intent must carry a serializable SdkSkuDetails with non-null extend info, since both
		// are dereferenced right away.
		skuDetails = (SdkSkuDetails) getIntent().getSerializableExtra("skuDetails");
		String extendInfo = skuDetails.getExtendInfo();
		// Extend info containing "currency" is parsed as PayINfo JSON: its currency is kept and
		// the extend info is replaced by the order id, which is what pay() later receives inside
		// skuDetails.
		if(extendInfo.contains("currency")){
			PayINfo payINfo = new Gson().fromJson(extendInfo, PayINfo.class);
			currency = payINfo.currency;
			skuDetails.setExtendInfo(payINfo.orderId);
		}
		
		// TextUtils.isEmpty covers both null (no JSON, or no currency in it) and an empty string.
		if(TextUtils.isEmpty(currency)){
			currency = "USD";
		}
		
		int allPrice = skuDetails.getPrice();
		String priceStr = "" + allPrice ;
		
		if(currency.equalsIgnoreCase("usd")){
			// USD prices are in cents: 1999 gives 19 + "." + 9 + 9 = "19.99" and 505 gives "5.05",
			// the two digit parts keeping a leading zero. Other currencies show the raw integer.
			priceStr = (allPrice/100) + "."+(allPrice % 100)/10 + (allPrice % 100)%10 ;
		}
		
		// CNY shows the amount with a trailing unit character and hides the name and method
		// labels; other currencies prefix the code with no space, e.g. "USD19.99".
		if(currency.equalsIgnoreCase("cny")){
			ralrotix_price.setText(priceStr+" 元");
			ralrotix_goodsName.setVisibility(View.GONE);
			payMethodTextView.setVisibility(View.GONE);
		}else {
			ralrotix_price.setText(currency + priceStr);
		}
		ralrotix_goodsName.setText( "（" + skuDetails.getSkuName() + "）");
		for(PayViewDetails details : viewDetails){
			// Rows without a plugin class name clear componentImplement, so no query is made for
			// them.
			if(TextUtils.isEmpty(details.getPluginClassName())){
				componentImplement = null;
				continue;
			}
			
			if(details.getPluginClassName().equals("com.ralrotix.google.pay.GooglePayCommon")){
				// google pay
				componentImplement = PluginManage.loadPayComponent("com.ralrotix.google.pay.GooglePayCommon");
			}

			if(details.getPluginClassName().equals("com.ralrotix.huawei.HuaweiPayComponent")){
				// 华为
				componentImplement = PluginManage.loadPayComponent("com.ralrotix.huawei.HuaweiPayComponent");
			}

			if(details.getPluginClassName().equals("com.ralrotix.amazon.pay.AmazonPayComponent")){
				componentImplement = PluginManage.loadPayComponent("com.ralrotix.amazon.pay.AmazonPayComponent");
			}
			
			if(componentImplement!=null){
				LogUtils.d("AmazonPay",componentImplement);
				// Effectively final copy so the anonymous callback can use the fallback price.
				String finalPriceStr = priceStr;
				componentImplement.querySkuDetails(this, skuDetails.getSkuId(), new CallBack<List<HashMap<String, String>>>() {
					@Override
					public void onSuccess(ResponseMod<List<HashMap<String, String>>> mod) {
						// Only the first map of the result is used; a null or empty result falls
						// back to the locally formatted price and the SKU name. Either way message
						// 3 makes queryHandler refresh the labels.
						if(mod.data!=null&&mod.data.size()>0){
							Map<String, String> map= mod.data.get(0);
							currency = map.get("CURRENCY");
							price = map.get("PRICE");
							desc = map.get("DESC");
							showPrice = map.get("PRICE");
						}else {
							price = finalPriceStr;
							showPrice = finalPriceStr;
							desc = skuDetails.getSkuName();
						}
						Message message = new Message();
						message.what = 3;
						queryHandler.sendMessage(message);
					}
					@Override
					public void onFail(ResponseMod<List<HashMap<String, String>>> mod) {
						// On failure the labels are reset to the intent-derived values directly
						// inside the callback.
						ralrotix_price .setText(currency +""+finalPriceStr );
						ralrotix_goodsName.setText( "（" + skuDetails.getSkuName() + "）");
					}
				});
			}

		}

		payRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
		mAdapter = new PayViewAdapter(this, viewDetails);
		payRecyclerView.setAdapter(mAdapter);

		// A first tap schedules message 1, which launches the payment after 310 ms. A second tap
		// within 2000 ms cancels it and sends message 2, which launches at once instead.
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1 || msg.what == 2) {
					launchpbsdkSdk();
				}
			}
		};
		btn_mc_pay.setOnClickListener(new SdkOnClickInterface() {
			@Override
			public void onViewClick(View v) {
				// Taps 1000 ms apart also launch twice: the first tap's delayed launch already ran
				// at 310 ms, so removeMessages finds nothing before message 2 is sent.
				mLastTime = mCurTime;
				mCurTime = System.currentTimeMillis();
				// E.g. taps at 0 and 250 ms: the launch due at 310 ms is removed and the second tap
				// launches once. Taps 2500 ms apart launch twice.
				if (mCurTime - mLastTime < 2000) {
					// Zeroing both makes the next tap look like a first tap, so a third quick tap
					// schedules a fresh delayed launch instead of pairing again.
					mCurTime = 0;
					mLastTime = 0;
					mHandler.removeMessages(1);
					mHandler.sendEmptyMessage(2);
				} else {
					mHandler.sendEmptyMessageDelayed(1, 310);
				}
			}
		});
	}

	private void launchpbsdkSdk() {
		// Kept in a field so onActivityResult and onResume can reach the paying component later.
		ralrotixPayComponent = mAdapter.getComponent();
		if (ralrotixPayComponent == null){ 
			// With no component, only a toast is shown; the pay-detail callback is not called and
			// the activity stays open.
			CustomeToast.show(this,getResources().getString(getResId("R.string.XG_Recharge_Failure_pay")));
			return;
		}
		showProgress();
		mHanlder = new Handler(Looper.getMainLooper());
		LogUtils.d("PayCreate", "PayActivity",GsonUtils.toJson(skuDetails));
		ralrotixPayComponent.pay(this,skuDetails, new CallBack<Object>() {
			@Override
			public void onSuccess(ResponseMod<Object> mod) {
				// Progress is hidden on the callback's thread, while the toast, the caller
				// notification and finish are posted to the main looper.
				hideProgress();
				mHanlder.post(new Runnable() {
					@Override
					public void run() {
						CustomeToast.show(PayActivity.this,getResources().getString(getResId("R.string.XG_Recharge_Success_pay")));
						payDetailCallBack.onSuccess(mod);
						PayActivity.this.finish();
					}
				});
			}

			@Override
			public void onFail(ResponseMod<Object> mod) {
				hideProgress();
				mHanlder.post(new Runnable() {
					@Override
					public void run() {
						LogUtils.d("AmazonPayCreate支付失败哎",mod.msg);
						CustomeToast.show(PayActivity.this,mod.msg);
						payDetailCallBack.onFail(mod);
						PayActivity.this.finish();
					}
				});
			}
		});
		
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected int getContentLayoutId() {
		return getResId("R.layout.ralrotix_platfrom_pay_layout");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.d("onActivityResult:",ralrotixPayComponent,requestCode,resultCode,data);

		// Null until a payment is launched, so results arriving earlier are only logged.
		if(ralrotixPayComponent!=null){
			ralrotixPayComponent.onActivityResult(requestCode,resultCode,data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Lets the paying component react when its flow returns to this screen; skipped before any
		// launch.
		if(ralrotixPayComponent!=null){
			ralrotixPayComponent.onResume(this);
		}
	}
}
