/*
 * Shows the account-switch choices from ThiredTools and switches the login either through a
 * fragment hosted by BackgrounActivity or through an auth plugin component. loadData fetches the
 * account's bound login types into loginTAGS, which onItemClicked reads to decide whether to ask
 * for confirmation first. Results go to the login-details callback from SdkCallManager: success
 * from a plugin login, code 8007 when no plugin loads, or a switch-cancel error on close or back.
 * Fragment results return on request code 5654 and plugin results are relayed in onActivityResult.
 */
package com.ralrotix.core.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrotix.core.callback.SdkCallManager;
import com.ralrotix.core.common.CustomeMessageCommon;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.entity.BindListDetails;
import com.ralrotix.core.entity.DefaultDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.fragment.adapter.SwitchViewAdapter;
import com.ralrotix.core.fragment.base.BackgrounActivity;
import com.ralrotix.core.fragment.base.BaseActivity;
import com.ralrotix.core.fragment.base.ThiredTools;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.plugins.PluginManage;
import com.ralrotix.core.plugins.core.CoreService;
import com.ralrotix.core.plugins.third.IThirdComponent;
import com.ralrotix.core.utils.CustomeToast;
import com.ralrotix.core.utils.DialogUtils;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.core.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class SwitchActivity extends BaseActivity implements SwitchViewAdapter.OnItemClickListener {
	private IThirdComponent switchComponent;
	/**
	 * Scratch flag set just before each updateBindStatus call, which reads it.
	 */
	private boolean booleanBind;
	/**
	 * Bound login types; stays null until bindAccountInfo succeeds.
	 */
	private List<String> loginTAGS;
	private List<SwitchViewDetails> mDteilas;

	@Override
	protected void initView() {
		mDteilas = ThiredTools.getInstance().getDetails();
		// 重置缓存
		if (mDteilas.size() <= 0) {
			ThiredTools.getInstance().loadThired(this);
			CustomeToast.show(this, ThiredTools.getInstance().getErrorMessage(this));
		}else {
			// 去掉重复
			List<SwitchViewDetails> arrayList = new ArrayList<>();
			for (SwitchViewDetails next : mDteilas) {
				// contains uses equals, which SwitchViewDetails inherits from Object, so only the
				// same instance listed twice is dropped; first occurrences keep their order.
				if(!arrayList.contains(next)){
					arrayList.add(next);
				}
			}
			// Reassigned before the adapter is built so click positions index the same list the
			// adapter shows.
			mDteilas = arrayList;// 去重复后重置下
		}
		RecyclerView switchAccountView = findViewById(getResId("R.id.switchAccountView"));
		SwitchViewAdapter mViewAdapter = new SwitchViewAdapter(this, mDteilas);
		// isLandScape comes from BaseActivity: two columns in landscape, one otherwise.
		if(isLandScape){
			switchAccountView.setLayoutManager(new GridLayoutManager(this, 2));
		}else {
			switchAccountView.setLayoutManager(new GridLayoutManager(this, 1));
		}
		
		mViewAdapter.setOnItemClickListener(this);
		switchAccountView.setAdapter(mViewAdapter);
		// Closing reports a switch-cancel error to the login callback before finishing.
		findViewById(getResId("R.id.iv_mch_header_close")).setOnClickListener(v -> {
			SdkCallManager.getInstance().getLoginDetailsCallBack().onFail(new ResponseMod<>(SdkCommon.ERROR_CODE_SWITCH_CANCEL, getString(getResId("R.string.ralrotix_idCard_Switch_Failed")), null));
			finish();
		});
	}

	@Override
	protected void loadData() {
		showProgress();
		new CoreService().bindAccountInfo(new CallBack<BindListDetails>() {
			@Override
			public void onSuccess(ResponseMod<BindListDetails> mod) {
				loginTAGS = new ArrayList<>();
				hideProgress();
				// Tags are matched as substrings of the returned list string, e.g. "gp,email" adds
				// gp and email to loginTAGS; mod.data must not be null.
				String list = mod.data.list;
				booleanBind = list.contains("wx");
				updateBindStatus("wx");
				booleanBind = list.contains("qq");
				updateBindStatus("qq");
				booleanBind = list.contains("fc");
				updateBindStatus("fc");
				booleanBind = list.contains("tw");
				updateBindStatus("tw");
				booleanBind = list.contains("ln");
				updateBindStatus("ln");
				booleanBind = list.contains("gp");
				updateBindStatus("gp");
				booleanBind = list.contains("email");
				updateBindStatus("email");
				booleanBind = false; // 重置下
			}

			@Override
			public void onFail(ResponseMod<BindListDetails> mod) {
				// On failure loginTAGS stays null, so item clicks go straight to switching without
				// the confirmation dialog.
				hideProgress();
			}
		});
	}
	
	/**
	 * Appends the tag only when the caller set booleanBind true immediately before.
	 */
	public void updateBindStatus(String actionTAG){
		if(booleanBind){
			loginTAGS.add(actionTAG);
		}
	}

	@Override
	protected int getContentLayoutId() {
		return getResId("R.layout.activity_ralrotix_switch");
	}

	@Override
	public void onBackPressed() {
		// Back behaves like the close button but reports a cancel message instead.
		SdkCallManager.getInstance().getLoginDetailsCallBack().onFail(new ResponseMod<>(SdkCommon.ERROR_CODE_SWITCH_CANCEL, getString(ResourceUtils.getResourceID(this, "R.string.XG_Public_Cancel")), null));
		finish();
	}

	private void switchUserAccount(String loginTAG) {
 
		// Code and email switching run in fragments opened for result 5654, and onActivityResult
		// closes this screen on their success; the email fragment gets email_type 2.
		if (loginTAG.equalsIgnoreCase("code")) {
			Bundle bundle = new Bundle();
			BackgrounActivity.showFragment(SwitchActivity.this, bundle, InheritanceCodeFragment.class, 5654);
			return;
		}
		if (loginTAG.equalsIgnoreCase("email")) {
			Bundle bundle = new Bundle();
			bundle.putInt("email_type", 2);
			BackgrounActivity.showFragment(SwitchActivity.this, bundle, MailboxesFragment.class, 5654);
			return;
		}

		// Tags without a mapping leave authName empty when it is passed to loadAuthCompoent.
		String authName = "";
		if(loginTAG.equalsIgnoreCase("fc")){
			authName = "com.ralrotix.facebook.FacebookComponent";
		}else if(loginTAG.equalsIgnoreCase("tw")){
			authName = "com.ralrotix.twitter.TwitterComponent";
		}else if(loginTAG.equalsIgnoreCase("ln")){
			authName = "com.ralrotix.line.LineComponent";
		} else if(loginTAG.equalsIgnoreCase("gp")){
			authName = "com.ralrotix.google.GoogleEmailComponent";
		}
		switchComponent = PluginManage.loadAuthCompoent(authName);
		// When no component loads, the callback gets a success call with code 8007 and no data,
		// and the activity stays open.
		if (switchComponent !=null) {
			try {
				switchComponent.login(SwitchActivity.this,new CallBack<LoginDetails>() {
					@Override
					public void onSuccess(ResponseMod<LoginDetails> mod) {
						// extend is set to "switch" on the plugin's login data before it is passed
						// on with code 0.
						mod.data.extend = "switch";
						SdkCallManager.getInstance().getLoginDetailsCallBack().onSuccess(new ResponseMod<>(0, "switch", mod.data));
						SwitchActivity.this.finish();
					}

					@Override
					public void onFail(ResponseMod<LoginDetails> mod) {
						// A failed login only shows its message, leaving the list open for another
						// choice.
						CustomeToast.show(SwitchActivity.this,mod.msg);
					}
				});
				
			} catch (Exception e) {
				// Catches only exceptions thrown while starting login, not ones raised later
				// inside the callbacks.
				LogUtils.d("switch exception："+e.getMessage());
				CustomeToast.show(SwitchActivity.this, getString(getResId("R.string.ralrotix_idCard_Switch_Failed")));
			}
		} else {
			SdkCallManager.getInstance().getLoginDetailsCallBack().onSuccess(new ResponseMod<>(8007, "switch", null));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded first so plugin sign-in flows receive their results whatever the request code.
		if (switchComponent != null) {
			switchComponent.onActivityResult(requestCode, resultCode, data);
		}
		// A RESULT_OK from the fragment host must carry extras with "result"; 0 means the switch
		// succeeded and this screen closes.
		if (requestCode == 5654 && resultCode == Activity.RESULT_OK) {		 
			Bundle bundleResult = data.getExtras();
			int code = bundleResult.getInt("result");
			if (code == 0) {// 切换成功
				finish();
			}
		}
	}

	@Override
	public void onItemClicked(View view, int position) {
		
		final String loginTAG = mDteilas.get(position).getSwitchTAG();
		if(loginTAGS !=null){
			LogUtils.d("帐号绑定状态: "+loginTAGS.toString());
		}
		// The confirmation dialog appears only when the bind list loaded and came back empty; OK
		// continues the switch, cancel only logs.
		if(loginTAGS!=null&&loginTAGS.size()<=0){
			 CustomeMessageCommon messageCommon = new CustomeMessageCommon();
			 messageCommon.setContext(this);
			 messageCommon.setApplicationContext(getApplicationContext());
			 messageCommon.setCancel(getString(ResourceUtils.getResourceID(this, "R.string.XG_Public_Cancel")));
			 messageCommon.setOk(getString(ResourceUtils.getResourceID(this, "R.string.XG_Public_OK")));
			 messageCommon.setMessage(getString(ResourceUtils.getResourceID(this, "R.string.XG_Swich_account_Hint_1")));
			 
			 DialogUtils.showCustomeMessage(messageCommon, new CallBack<DefaultDetails>() {
					@Override
					public void onSuccess(ResponseMod<DefaultDetails> mod) {
						switchUserAccount(loginTAG);
					}
					@Override
					public void onFail(ResponseMod<DefaultDetails> mod) {
								LogUtils.d("取消");
					}
				});
			 
			return;
		}
		switchUserAccount(loginTAG);
	}
}
