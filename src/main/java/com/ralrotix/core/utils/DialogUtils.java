/*
 * Shows a two-button confirmation dialog whose title, message and button labels come from a
 * CustomeMessageCommon, and reports the choice through an optional callback. Ok dismisses the
 * dialog and calls onSuccess with code 0. Cancel dismisses it and calls onFail with code 8006.
 */
package com.ralrotix.core.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralrotix.core.callback.SdkOnClickInterface;
import com.ralrotix.core.common.CustomeMessageCommon;
import com.ralrotix.core.entity.DefaultDetails;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;

public class DialogUtils {

    public static void showCustomeMessage(final CustomeMessageCommon args,
                                          final CallBack<DefaultDetails> exitCallBackDetails) {

        final Context context = args.getContext();
        // The theme and layout are resolved by name at runtime through ResourceUtils.
        final Dialog dialog = new Dialog(args.getContext(), ResourceUtils.getResourceID(context, "R.style.MCSelectPTBTypeDialog"));
        //无标题格式
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before setContentView, or the platform rejects the feature
        // request.
        dialog.setContentView(ResourceUtils.getResourceID(context, "R.layout.ralrotix_exit_game_layout"));
        //标题
        ((TextView) dialog.findViewById(ResourceUtils.getResourceID(context, "R.id.dialog_title"))).setText(args.getTitle());
        //消息
        ((TextView) dialog.findViewById(ResourceUtils.getResourceID(context, "R.id.dialog_message"))).setText(args.getMessage());
        //确定按钮
        ((Button) dialog.findViewById(ResourceUtils.getResourceID(context, "R.id.ok"))).setText(args.getOk());
        //取消按钮
        ((Button) dialog.findViewById(ResourceUtils.getResourceID(context, "R.id.cancel"))).setText(args.getCancel());


        // 直接退出
        ((Button) dialog.findViewById(ResourceUtils.getResourceID(context, "R.id.ok"))).setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View v) {
                // The dialog is dismissed before the callback runs. With a null callback the
                // button only closes the dialog.
                dialog.dismiss();
                if (exitCallBackDetails != null) {
                    // 退出游戏
                    exitCallBackDetails.onSuccess(new ResponseMod<>(0, "OK点击成功", null));
                }

            }
        });

        // 取消退出
        ((Button) dialog.findViewById(ResourceUtils.getResourceID(context, "R.id.cancel"))).setOnClickListener(new SdkOnClickInterface() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
                if (exitCallBackDetails != null) {
                    // 取消退出游戏
                    exitCallBackDetails.onFail(new ResponseMod<>(8006, "取消点击成功", null));
                }
            }
        });


        // Only the two buttons reach the callback; no listener is attached for closing the dialog
        // any other way.
        dialog.show();

    }
}
