/*
 * Holds the share plugins and routes share requests to them. Each platform method forwards the
 * same params to every registered plugin in list order, so plugins that do not override that
 * method ignore it. showShareList instead builds a bottom sheet from plugins whose extras carry
 * both a name and an icon. On a click it sets the share scene from the chosen plugin's name, then
 * calls that plugin's share method, and reports failures through the share callback with code 1.
 */
package com.velrirel.share;

import android.text.TextUtils;
import android.widget.Toast;

import com.velrirel.VelriRel;
import com.velrirel.base.VelriRelPluginManager;
import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.params.VelriRelShareParams;
import com.velrirel.utils.VelriRelUtil;
import com.velrirel.utils.log.VelriRelLog;
import com.velrirel.utils.ui.BottomSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享插件管理，SDK中对分享插件管理都会通过该类中对应的方法实现
 */
public class VelriRelShareManager extends VelriRelPluginManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static VelriRelShareManager instance = null;

    public VelriRelShareManager() {
        // Marks this manager as handling share plugins; the value also appears in the log when no
        // plugin is found.
        pluginType = "share";
    }

    public static VelriRelShareManager getInstance() {
        if (instance == null) {
            instance = new VelriRelShareManager();
        }
        return instance;
    }

    /**
     * 微信好友分享
     */
    public void shareToWXFriend(VelriRelShareParams shareParams){
        // Every entry of pluginList must be a VelriRelShareBase, or the cast throws
        // ClassCastException; with an empty list nothing happens and no callback fires.
        if (!pluginList.isEmpty()) {
            for (int index = 0; index < pluginList.size(); index++) {
                VelriRelShareBase base = (VelriRelShareBase) pluginList.get(index);
                base.shareToWXFriend(shareParams);
            }
        }
    }

    /**
     * 微信朋友圈分享
     */
    public void shareToWXTimeline(VelriRelShareParams shareParams){
        if (!pluginList.isEmpty()) {
            for (int index = 0; index < pluginList.size(); index++) {
                VelriRelShareBase base = (VelriRelShareBase) pluginList.get(index);
                base.shareToWXTimeline(shareParams);
            }
        }
    }

    /**
     * QQ分享
     */
    public void shareToQQ(VelriRelShareParams shareParams){
        if (!pluginList.isEmpty()) {
            for (int index = 0; index < pluginList.size(); index++) {
                VelriRelShareBase base = (VelriRelShareBase) pluginList.get(index);
                base.shareToQQ(shareParams);
            }
        }
    }

    /**
     * QZone分享
     */
    public void shareToQZone(VelriRelShareParams shareParams){
        if (!pluginList.isEmpty()) {
            for (int index = 0; index < pluginList.size(); index++) {
                VelriRelShareBase base = (VelriRelShareBase) pluginList.get(index);
                base.shareToQZone(shareParams);
            }
        }
    }

    /**
     * Facebook分享
     */
    public void shareToFacebook(VelriRelShareParams shareParams){
        if (!pluginList.isEmpty()) {
            for (int index = 0; index < pluginList.size(); index++) {
                VelriRelShareBase base = (VelriRelShareBase) pluginList.get(index);
                base.shareToFacebook(shareParams);
            }
        }
    }

    /**
     * Twitter分享
     */
    public void shareToTwitter(VelriRelShareParams shareParams){
        if (!pluginList.isEmpty()) {
            for (int index = 0; index < pluginList.size(); index++) {
                VelriRelShareBase base = (VelriRelShareBase) pluginList.get(index);
                base.shareToTwitter(shareParams);
            }
        }
    }

    /**
     * Line分享
     */
    public void shareToLine(VelriRelShareParams shareParams){
        if (!pluginList.isEmpty()) {
            for (int index = 0; index < pluginList.size(); index++) {
                VelriRelShareBase base = (VelriRelShareBase) pluginList.get(index);
                base.shareToLine(shareParams);
            }
        }
    }

    /**
     * 显示分享列表
     *
     * @param params : 分享参数
     */
    public void showShareList(final VelriRelShareParams params) {

        // dataMap and shownPlugins grow together, so sheet position i matches shownPlugins entry i
        // rather than pluginList entry i.
        ArrayList<HashMap<String,String>> dataMap = new ArrayList<HashMap<String,String>>();
        final ArrayList<VelriRelShareBase> shownPlugins = new ArrayList<VelriRelShareBase>();
        if (!pluginList.isEmpty()) {
            for (int index = 0; index < pluginList.size(); index++) {
                VelriRelShareBase base = (VelriRelShareBase) pluginList.get(index);
                Map<String, String> map = base.getExtrasParams();
                HashMap<String, String> row = new HashMap<String, String>();
                String name = map.get("name");
                String icon = map.get("icon");
                // A plugin with a null or empty name or icon is left out of both lists, e.g.
                // plugins A without an icon, then B and C, give a sheet of B and C, and position 1
                // picks C.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(icon)) {
                    // Each row is a one-entry map from display name to icon, e.g. name n1 and icon
                    // i1 give {n1=i1}.
                    row.put(name, icon);
                    dataMap.add(row);
                    shownPlugins.add(base);
                }
            }
        }

        // The sheet uses the context held by VelriRel, looks up the style BottomSheetDialog by
        // name, and is laid out as 5 columns by 2 rows with logo width 128.
        new BottomSheet.Builder(VelriRel.getInstance().getContext(),VelriRelUtil.getResourceId(VelriRel.getInstance().getContext(),"style","BottomSheetDialog"))
                .numColoumns(5)
                .logoWidth(128)
                .numRows(2)
                .dataMap(dataMap)
                .listener(new BottomSheet.BottomSheetClickListener() {
                    @Override
                    public void onClickItem(int position) {

                        Toast.makeText(VelriRel.getInstance().getContext(), "position:" + position, Toast.LENGTH_LONG).show();

                        // The check is on the full plugin list; when it is empty the callback gets
                        // code 1 with an empty-list message.
                        if (!pluginList.isEmpty()) {
                            // Anything thrown here, including an out-of-range position or an error
                            // inside the plugin, is logged and reported as share callback code 1.
                            try {
                                // The clicked position indexes the plugins the sheet shows.
                                VelriRelShareBase base = shownPlugins.get(position);
                                // The scene must be set before share so the plugin reads the
                                // updated params; the same params object is changed in place and
                                // kept for later clicks.
                                updateShareParams(base, params);
                                base.share(params);
                            } catch (Throwable t) {
                                VelriRelLog.getInstance().e(t, "share+++++调用失败+++++");
                                VelriRelCallbackManager.getInstance().callShareCallback(1, "调用失败");
                            }
                        } else {
                            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
                            VelriRelCallbackManager.getInstance().callShareCallback(1, "分享列表为空");
                        }
                    }
                }).build().show();
    }

    /**
     * 更新分享参数，主要把分享平台更改为对应的TopSdk中定义的参数。
     */
    private void updateShareParams(VelriRelShareBase base, VelriRelShareParams shareParams) {
        // The name cannot be null here because showShareList lists only plugins with a non-empty
        // name.
        String sharePlatformName = base.getExtrasParams().get("name");
        // Chat targets get scene 1 and feed targets get scene 2; any other name leaves the scene
        // the caller set.
        if (sharePlatformName.equals("微信")) {
            // 设置为微信好友聊天
            shareParams.setShareScene(1);
        } else if (sharePlatformName.equals("微信朋友圈")) {
            // 设置为微信朋友圈
            shareParams.setShareScene(2);
        } else if (sharePlatformName.equals("QQ")) {
            // 设置为QQ聊天
            shareParams.setShareScene(1);
        } else if (sharePlatformName.equals("QZone")) {
            // 设置为QQ空间
            shareParams.setShareScene(2);
        }
    }
}
