/*
 * Shows a grid of third-party account switches, asks the server which ones are linked, and lets
 * the user link or unlink each one. initView builds the list from ThiredTools and drops
 * duplicates. loadData marks each known tag through updateBindStatus, which reads the shared
 * booleanBind field that the caller sets just before each call. A tap routes to bind or unbind by
 * the item's stored status: email goes through MailboxesFragment with request code 5654, and other
 * tags go through a plugin component whose success path updates the status, shows a toast and
 * reports to the SDK after a delay. Closing the screen or pressing back reports a cancel failure
 * to the bind callback.
 */
package com.ralrotix.core.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrotix.core.callback.SdkCallManager;
import com.ralrotix.core.callback.SdkOnClickInterface;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.entity.BindDetails;
import com.ralrotix.core.entity.BindListDetails;
import com.ralrotix.core.entity.UnbindDetails;
import com.ralrotix.core.fragment.adapter.BindViewAdapter;
import com.ralrotix.core.fragment.base.BackgrounActivity;
import com.ralrotix.core.fragment.base.BaseActivity;
import com.ralrotix.core.fragment.base.ThiredTools;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.plugins.PluginManage;
import com.ralrotix.core.plugins.core.CoreService;
import com.ralrotix.core.plugins.third.IThirdComponent;
import com.ralrotix.core.utils.CustomeToast;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.core.utils.ResourceUtils;
import com.ralrotix.core.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BindActivity extends BaseActivity implements BindViewAdapter.OnItemClickListener {

    private RecyclerView bindView;
    private BindViewAdapter mAdapter;

    /**
     * Holds the entry last looked up by updateBindStatus and is overwritten on every call.
     */
    private SwitchViewDetails tempViewDetails = null;
    /**
     * Tags currently marked bound; after every status change the whole list is pushed into the
     * ThiredTools cache.
     */
    private List<String> bindItems = new ArrayList<>();
    private IThirdComponent bindCommpoent;
    /**
     * Passes the bound or unbound state into updateBindStatus, so it must be assigned before each
     * call; bind sets it true and unbind sets it false, and the later success callback relies on
     * that value.
     */
    private boolean booleanBind;
    /**
     * Created with the constructing thread's looper and used only to delay the SDK callbacks and
     * finish() by 1500 ms.
     */
    private Handler mHandler = new Handler();
    private List<SwitchViewDetails> viewDetails;

    @Override
    protected void initView() {
        bindView = findViewById(getResId("R.id.bindView"));
        // Landscape lays the switches out in two columns, portrait in one.
        if (isLandScape) {
            bindView.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            bindView.setLayoutManager(new GridLayoutManager(this, 1));
        }

        viewDetails = ThiredTools.getInstance().getDetails();
        // With no cached entries it asks ThiredTools to load them and shows that helper's error
        // text; the adapter below is still built from the empty list.
        if (viewDetails.size() <= 0) {
            ThiredTools.getInstance().loadThired(this);
            CustomeToast.show(BindActivity.this, ThiredTools.getInstance().getErrorMessage(BindActivity.this));
        } else {
            // Keeps the first occurrence of each entry in order, using equals through contains;
            // e.g. [wx, qq, wx] becomes [wx, qq] when the two wx entries are equal.
            List<SwitchViewDetails> backDetails = new ArrayList<>();
            for (SwitchViewDetails viewDetail : viewDetails) {
                if (!backDetails.contains(viewDetail)) {
                    backDetails.add(viewDetail);
                }
            }
            viewDetails = backDetails;
        }
        LogUtils.d("mViewDetails: " + viewDetails.size());
        mAdapter = new BindViewAdapter(this, viewDetails);
        mAdapter.setOnItemClickListener(this);
        bindView.setAdapter(mAdapter);
        // Closing reports ERROR_CODE_BIND_CANCEL to the bind callback before finishing, the same
        // as onBackPressed.
        findViewById(getResId("R.id.iv_mch_header_close")).setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View view) {
                SdkCallManager.getInstance().getBindDetailsCallBack().onFail(new ResponseMod<>(SdkCommon.ERROR_CODE_BIND_CANCEL, "取消绑定", null));
                finish();

            }
        });

    }

    @Override
    protected void loadData() {
        showProgress();
        // The progress indicator stays up until either callback hides it.
        new CoreService().bindAccountInfo(new CallBack<BindListDetails>() {

            @Override
            public void onSuccess(ResponseMod<BindListDetails> response) {
                hideProgress();
                // Each tag is matched by substring search in the returned string, and each
                // assignment must come before its updateBindStatus call because that method reads
                // the field; e.g. a list of "wx,email" marks wx and email bound and the other five
                // unbound.
                String activList = response.data.list;
                booleanBind = activList.contains("wx");
                updateBindStatus("wx");

                booleanBind = activList.contains("qq");
                updateBindStatus("qq");

                booleanBind = activList.contains("fc");
                updateBindStatus("fc");

                booleanBind = activList.contains("tw");
                updateBindStatus("tw");

                booleanBind = activList.contains("ln");
                updateBindStatus("ln");

                booleanBind = activList.contains("gp");
                updateBindStatus("gp");

                booleanBind = activList.contains("email");
                updateBindStatus("email");

                // Left false after the last tag so the field starts from a known value.
                booleanBind = false;

            }

            @Override
            public void onFail(ResponseMod<BindListDetails> response) {
                hideProgress();
            }
        });

    }

    /**
     * Matches an entry by tag, sets its status to 1 or 0, adds or removes the tag in bindItems,
     * caches the list and refreshes the adapter. An unknown tag skips that part but still reaches
     * the switch, which stores a flag only for fc, tw, ln, gp and email; wx and qq get no stored
     * flag.
     */
    public void updateBindStatus(String TAG) {
        tempViewDetails = getVideDetails(TAG);
        if (tempViewDetails != null) {
            if (booleanBind) {
                tempViewDetails.setBindStatus(1);
                bindItems.add(TAG);
            } else {
                tempViewDetails.setBindStatus(0);
                if (bindItems.contains(TAG)) {
                    bindItems.remove(TAG);
                }
            }
            /** 缓存已绑定项 */
            ThiredTools.getInstance().setBindItems(bindItems);
            mAdapter.notifyDataSetChanged();
        }

        switch (TAG) {
            case "fc":
                SPUtils.getInstance().put("is_bind_facebook", booleanBind);
                break;
            case "tw":
                SPUtils.getInstance().put("is_bind_twitter", booleanBind);
                break;
            case "ln":
                SPUtils.getInstance().put("is_bind_line", booleanBind);
                break;
            case "gp":
                SPUtils.getInstance().put("is_bind_google", booleanBind);
                break;
            case "email":
                SPUtils.getInstance().put("is_bind_mailbox", booleanBind);
                break;
        }
    }

    /**
     * Linear, case-insensitive scan that returns the first match, or null when the tag is not in
     * the list.
     */
    public SwitchViewDetails getVideDetails(String TAG) {
        for (SwitchViewDetails sws : viewDetails) {
            if (sws.getSwitchTAG().equalsIgnoreCase(TAG)) {
                return sws;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        SdkCallManager.getInstance().getBindDetailsCallBack().onFail(new ResponseMod<>(SdkCommon.ERROR_CODE_BIND_CANCEL, "取消绑定", null));
        finish();
    }

    @Override
    protected int getContentLayoutId() {
        return getResId("R.layout.activity_ralrotix_bind");
    }


    /**
     * 将登录类型转换为渠道名
     */
    public String getChannel(String TAG) {
        // Maps short tags to the channel names put into the result JSON; e.g. "fc" becomes
        // "facebook", and any other tag such as "wx" or "email" passes through unchanged.
        if (TAG.equalsIgnoreCase("ln")) {
            return "line";
        }  else if (TAG.equalsIgnoreCase("gp")) {
            return "google";
        }  else if (TAG.equalsIgnoreCase("tw")) {
            return "twitter";
        }  else if (TAG.equalsIgnoreCase("fc")) {
            return "facebook";
        }  else if (TAG.equalsIgnoreCase("code")) {
            return "citationcode";
        }
        return TAG;
    }

    /**
     * booleanBind is cleared first so that updateBindStatus in the success path marks the item
     * unbound.
     */
    private void unbind(final int position) {
        booleanBind = false;
        final String TAG = viewDetails.get(position).getSwitchTAG();
        // Email unlinking opens MailboxesFragment with email_type 1 under request code 5654, and
        // its result arrives in onActivityResult.
        if (TAG.equalsIgnoreCase("email")) {
            Bundle bundle = new Bundle();
            bundle.putInt("email_type", 1);
            /** 集成邮箱解绑 */
            BackgrounActivity.showFragment(this, bundle, MailboxesFragment.class, 5654);
        } else {
            // Tags other than the four listed leave className empty; if PluginManage returns null,
            // the 8007 failure branch runs.
            String className = "";
            if (TAG.equalsIgnoreCase("fc")) {
                className = "com.ralrotix.facebook.FacebookComponent";
            } else if (TAG.equalsIgnoreCase("tw")) {
                className = "com.ralrotix.twitter.TwitterComponent";
            } else if (TAG.equalsIgnoreCase("ln")) {
                className = "com.ralrotix.line.LineComponent";
            } else if (TAG.equalsIgnoreCase("gp")) {
                className = "com.ralrotix.google.GoogleEmailComponent";
            }

            // Kept in a field so onActivityResult can forward activity results to this component.
            bindCommpoent = PluginManage.loadAuthCompoent(className);
            if (bindCommpoent != null) {
                bindCommpoent.unLinkSocial(this, new CallBack<UnbindDetails>() {
                    @Override
                    public void onSuccess(ResponseMod<UnbindDetails> response) {
                        // Produces {"channel": ..., "type": "unbind"}, which becomes the message
                        // of the SDK success response; exceptions from put are ignored.
                        final JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("channel", getChannel(TAG));
                            jsonObject.put("type", "unbind");
                        } catch (Exception e) {
                        }

                        updateBindStatus(TAG);
                        CustomeToast.show(BindActivity.this, ResourceUtils.getString(BindActivity.this,"R.string.ralrotix_idCard_UnBind_Success"));
                        // The 1500 ms delay lets the toast show before the SDK is told and the
                        // screen closes.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SdkCallManager.getInstance().getUnbindDetailsCallBack().onSuccess(new ResponseMod<>(0, jsonObject.toString(), response.data));
                                finish();
                            }
                        }, 1500);

                    }

                    @Override
                    public void onFail(ResponseMod<UnbindDetails> response) {
                        // On failure only the message is shown; the screen stays open and no SDK
                        // callback fires.
                        CustomeToast.show(BindActivity.this, response.msg);
                    }
                });
            } else {
                // With no component loaded, the unbind callback gets code 8007 and the localized
                // failure string.
                SdkCallManager.getInstance().getUnbindDetailsCallBack().onFail(new ResponseMod<>(8007, getString(getResId("R.string.ralrotix_idCard_UnBind_Failed")), null));
            }
        }

    }

    /**
     * Mirrors unbind, with booleanBind set true, email_type 0, linkSocial, a "bind" type in the
     * JSON and the bind callback as the target.
     */
    private void bind(final int position) {
        booleanBind = true;
        final String TAG = viewDetails.get(position).getSwitchTAG();
        if (TAG.equalsIgnoreCase("email")) {
            Bundle bundle = new Bundle();
            bundle.putInt("email_type", 0);

            /** 集成邮箱绑定 */
            BackgrounActivity.showFragment(this, bundle, MailboxesFragment.class, 5654);
        } else {
            String className = "";
            if (TAG.equalsIgnoreCase("fc")) {
                className = "com.ralrotix.facebook.FacebookComponent";
            } else if (TAG.equalsIgnoreCase("tw")) {
                className = "com.ralrotix.twitter.TwitterComponent";
            } else if (TAG.equalsIgnoreCase("ln")) {
                className = "com.ralrotix.line.LineComponent";
            } else if (TAG.equalsIgnoreCase("gp")) {
                className = "com.ralrotix.google.GoogleEmailComponent";
            }

            bindCommpoent = PluginManage.loadAuthCompoent(className);
            if (bindCommpoent != null) {
                bindCommpoent.linkSocial(this, new CallBack<BindDetails>() {
                    @Override
                    public void onSuccess(ResponseMod<BindDetails> response) {
                        final JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("channel", getChannel(TAG));
                            jsonObject.put("type", "bind");
                        } catch (Exception e) {
                        }
                        updateBindStatus(TAG);
                        CustomeToast.show(BindActivity.this, ResourceUtils.getString(BindActivity.this,"R.string.ralrotix_idCard_Bind_Sccuess"));
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SdkCallManager.getInstance().getBindDetailsCallBack().onSuccess(new ResponseMod<>(0, jsonObject.toString(), response.data));

                                finish();
                            }
                        }, 1500);
                    }

                    @Override
                    public void onFail(ResponseMod<BindDetails> response) {
                        CustomeToast.show(BindActivity.this, response.msg);
                    }
                });
            } else {
                // Unlike unbind, this 8007 failure carries the literal message "bind" instead of a
                // string resource.
                SdkCallManager.getInstance().getBindDetailsCallBack().onFail(new ResponseMod<>(8007, "bind", null));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the last loaded component first so that it can finish its
        // own flow.
        super.onActivityResult(requestCode, resultCode, data);
        if (bindCommpoent != null) {
            bindCommpoent.onActivityResult(requestCode, resultCode, data);
        }

        // For the mailbox request with RESULT_OK, an extra "result" of 0 applies the current
        // booleanBind to email (true after bind, false after unbind) and closes the screen without
        // an SDK callback.
        if (requestCode == 5654 && resultCode == RESULT_OK) {
            int status = data.getExtras().getInt("result");
            if (status == 0) {
                updateBindStatus("email");
                finish();
            }
        }
    }


    @Override
    public void onItemClicked(View view, int position) {
        // Status 1 means linked, so the tap unlinks; any other status links.
        SwitchViewDetails switchViewDetails = viewDetails.get(position);
        LogUtils.d("bind items: " + bindItems.toString());
        if (switchViewDetails.getBindStatus() == 1) {
            LogUtils.d("解除绑定.............");
            unbind(position);
        } else {
            LogUtils.d("绑定.............");
            bind(position);

        }
    }

}
