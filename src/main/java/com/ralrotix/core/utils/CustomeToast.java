/*
 * Shows centered custom toasts: a long welcome toast that masks a mobile-number account, and a
 * short message toast whose height follows its text. Views, layout params and the Toast live in
 * static fields that every build overwrites. show is the throttled entry point: it posts
 * createToast to the main looper and drops calls made within two seconds of the last accepted one.
 * Two private helpers keep a JSON message map in preferences under toast_message.
 */
package com.ralrotix.core.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.Map;

public class CustomeToast {

    private static LayoutInflater inflate;
    private static View toastView;
    private static TextView textView;
    private static LinearLayout linearLayout;
    private static Toast toast;
    private static LinearLayout.LayoutParams layoutParams;
    private static String toastContent = "";
    private static String maskNumber;
    /**
     * Exactly 11 digits starting with 1. loginPoregress shows nothing for any other account, and
     * it needs a non-null one because matches is called on it directly.
     */
    private static String valCode = "^1[0-9]{10}$";

    public static Handler mHanlder;
    /**
     * Time of the last accepted show call; starting at 0 lets the first call through.
     */
    private static long currentTime = 0;


    /**
     * 登录成功
     *
     * @param activity    限定 Activity
     * @param platAccount 平台账号
     */
    public static void loginPoregress(Activity activity, String platAccount) {

        // 非手机号码直接 return;
        if (!platAccount.matches(valCode)) return;

        // 中间四位变成*
        maskNumber = platAccount.substring(0, 3) + "****" + platAccount.substring(7, platAccount.length());

        // 创建toast对象,映射自定义视图
        inflate = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        toastView = inflate.inflate(ResourceUtils.getResourceID(activity, "R.layout.ralrotix_platfrom_login_progress"), null);

        // 内容更改
        textView = (TextView) toastView.findViewById(ResourceUtils.getResourceID(activity, "R.id.ralrotix_login_text"));
        // Account 13812345678 shows as 138****5678: the first three digits, four asterisks, then
        // everything from index 7.
        textView.setText("欢迎您进入游戏，" + maskNumber + "!");

        // 设置宽度
        linearLayout = (LinearLayout) toastView.findViewById(ResourceUtils.getResourceID(activity, "R.id.lineLayout"));
        // A fixed 374 by 41 dp box, converted to pixels, replaces whatever size the layout gave
        // lineLayout.
        layoutParams = new LinearLayout.LayoutParams((int) PxUtil.dpToPx(activity, 374),
                (int) PxUtil.dpToPx(activity, 41));
        linearLayout.setLayoutParams(layoutParams);

        // 显示toast屏幕居中
        toast = new Toast(activity.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        // 显示时长
        toast.setDuration(Toast.LENGTH_LONG);
        // 关联view
        toast.setView(toastView);
        toast.show();
    }


    /**
     * 普通提示，自适应长度
     *
     * @param activity      限定 Activity
     * @param message       提示内容
     */
    public static void createToast(Activity activity, String message) {

        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(message)) return;

        // 创建toast对象,映射自定义视图
        inflate = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        toastView = inflate.inflate(ResourceUtils.getResourceID(activity, "R.layout.ralrotix_sdk_toast_progress"), null);

        // 内容更改
        textView = (TextView) toastView.findViewById(ResourceUtils.getResourceID(activity, "R.id.ralrotix_login_text"));
        textView.setText(message);

        // 设置宽度和最小高度
        linearLayout = (LinearLayout) toastView.findViewById(ResourceUtils.getResourceID(activity, "R.id.lineLayout"));
        // Width is fixed at 374 dp while height wraps the text. The 41 dp minimum below keeps
        // one-line messages as tall as the login toast.
        layoutParams = new LinearLayout.LayoutParams((int) PxUtil.dpToPx(activity, 374),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setMinimumHeight((int) PxUtil.dpToPx(activity, 41));
        linearLayout.setLayoutParams(layoutParams);

        // 显示toast屏幕居中
        toast = new Toast(activity.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT); // 0:LENGTH_SHORT 1:LENGTH_LONG
        toast.setView(toastView);
        toast.show();
    }

    /**
     * 获取toast消息的缓存内容
     * @param key 消息键
     * @return 缓存的消息，不存在时为 null
     */
    private static String getToastMessage(String key) {

        String toastMessage = SPUtils.getInstance().getString("toast_message");
        Map map = new Gson().fromJson(toastMessage, Map.class);
        if (map.containsKey(key)) {
            return (String)map.get(key);
        }else {
            return null;
        }
    }

    /**
     * 缓存toast消息内容
     * @param key 消息键
     * @param message 消息内容
     */
    private static void setToastMessage(String key, String message) {

        String toastMessage = SPUtils.getInstance().getString("toast_message");
        Map map = new Gson().fromJson(toastMessage, Map.class);
        // An existing key keeps its first message and the new one is ignored, though the map is
        // written back either way.
        if (!map.containsKey(key)) {
            map.put(key, message);
        }
        // 新插入的消息更新到Spfile
        toastMessage = new Gson().toJson(map);
        SPUtils.getInstance().put("toast_message", toastMessage);
    }


    /**
     * 显示 Toast 消息
     *
     * @param context
     * @param message
     * 注意Toast的使用需要在主线程中执行，使用Handler.post()确保在主线程中调用。
     */
    public static void show(Activity context, String message) {

        // 两秒内只显示一次
        if (System.currentTimeMillis() - currentTime > 2000) {
            // Posting to a main-looper Handler lets show be called from any thread, while the view
            // work in createToast runs on the UI thread.
            mHanlder = new  Handler(Looper.getMainLooper());
            mHanlder.post(new Runnable() {
                @Override
                public void run() {
                    createToast(context, message);
                }
            });
            // The time is taken when the post is queued. Calls inside the window are dropped, not
            // delayed.
            currentTime = System.currentTimeMillis();
        }
    }
}
