/*
 * Builds and shows a permission prompt with a title, a message and one or two buttons, and reports
 * the user's choice through PermissionDialogListener. Callers set the texts through the setters,
 * then call show(). show() either hands off to a platform AlertDialog or builds a rounded white
 * card in code and places it in the shared static dialog. The static helpers supply the card
 * background, the button selector, the buttons and the divider views. Each way of closing the
 * custom dialog clears the shared reference before notifying the listener.
 */
package com.velrirel.utils.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrirel.utils.VelriRelUtil;

public class PermissionDialog {

    // 游戏授权
    private String title;
    /**
     * Texts start null. show() replaces an empty title, message or confirm text with a built-in
     * default and stores it back in the field, so the getters then return that default.
     */
    private String content;
    /**
     * Negative button text. When it is empty, the custom dialog shows only the confirm button, and
     * no default is supplied.
     */
    private String nevBtnContent;
    private String posBtnContent;


    /**
     * Shared by all instances. It is created on the first custom show() and cleared when a button,
     * the back key or an outside touch closes it, so the next show() builds it for its own context.
     */
    private static Dialog permissionDialog;

    /**
     * Receives the user's choice. On the custom dialog, onCancel also covers the back key and
     * touches outside the card.
     */
    public interface PermissionDialogListener {

        void onCancel();

        void onConfirm();

    }

    /**
     * Uses the stored texts as they are, without the defaults that show() fills in for the custom
     * dialog. setCancelable(false) stops the back key and outside touches from closing it, so only
     * the two buttons end it, and the platform dialog dismisses itself after either click.
     */
    public void showSystemAlertDialog(Context context, PermissionDialogListener dialogListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content).setCancelable(false)
                .setNegativeButton(nevBtnContent, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogListener.onCancel();
                    }
                }).setPositiveButton(posBtnContent, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogListener.onConfirm();
                    }
                }).create();
        alertDialog.show();
    }


    /**
     * When useCustomDialog is false, this delegates to the platform dialog. Otherwise the whole
     * view tree is rebuilt on every call: a container, then a rounded white card holding the
     * title, a divider, the message, a divider and a row of buttons. The window is then sized and
     * the cancel listener set before show().
     */
    public void show(final Context ctx, final boolean useCustomDialog, final PermissionDialogListener dialogListener) {

        if (!useCustomDialog) {
            showSystemAlertDialog(ctx, dialogListener);
            return;
        }

        // The existing dialog is reused only when an earlier custom dialog was never closed; its
        // content, size and cancel listener are then replaced by this call's.
        if (permissionDialog == null) {
            // The theme is looked up by name at runtime in the context's own package, so that
            // package must define a style called TransparentDialogStyle for it to apply.
            permissionDialog = new Dialog(ctx, ctx.getResources().getIdentifier("TransparentDialogStyle", "style", ctx.getPackageName()));
        }

        LinearLayout container = new LinearLayout(ctx);
        container.setOrientation(LinearLayout.VERTICAL);

        LinearLayout contentLayout = new LinearLayout(ctx);
        LinearLayout.LayoutParams contentLayoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayoutLP.gravity = Gravity.CENTER;
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundDrawable(getBackgroundDrawable(ctx, Color.parseColor("#FFFFFF")));
        contentLayout.setLayoutParams(contentLayoutLP);

        container.addView(contentLayout);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView titleTv = new TextView(ctx);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextColor(Color.parseColor("#4D4D4D"));
        if (TextUtils.isEmpty(title)) {
            title = "游戏授权提示";
        }
        titleTv.setText(title);
        // The size is given in pixels converted from 16 dp, so it follows screen density rather
        // than the user's font scale.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, VelriRelUtil.dipToPx(ctx, 16));
        titleTv.setLayoutParams(titleParams);
        titleTv.setPadding(0, VelriRelUtil.dipToPx(ctx, 12), 0, VelriRelUtil.dipToPx(ctx, 12));
        contentLayout.addView(titleTv);
        contentLayout.addView(createLine(ctx, true));

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(ctx);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#4D4D4D"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, VelriRelUtil.dipToPx(ctx, 16));
        textView.setLayoutParams(textParams);
        textView.setPadding(0, VelriRelUtil.dipToPx(ctx, 12), 0, VelriRelUtil.dipToPx(ctx, 12));

        if (TextUtils.isEmpty(content)) {
            content = "为了更好的体验游戏，需要您授权相应的权限,谢谢!";
        }

        textView.setText(content);
        contentLayout.addView(textView);
        contentLayout.addView(createLine(ctx, true));

        LinearLayout buttonLayoutContainer = new LinearLayout(ctx);
        buttonLayoutContainer.setOrientation(LinearLayout.VERTICAL);
        buttonLayoutContainer.setBackgroundColor(ctx.getResources().getColor(android.R.color.transparent));
        LinearLayout buttonLayout = new LinearLayout(ctx);
        buttonLayout.setBackgroundColor(ctx.getResources().getColor(android.R.color.transparent));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutContainer.setLayoutParams(params);
        // The first button in the row confirms, and its selector shades it slightly while pressed.
        final Button leftButton = createButton(ctx, getSelector(ctx));
        if (TextUtils.isEmpty(posBtnContent)) {
            posBtnContent = "确定";
        }
        leftButton.setText(posBtnContent);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not fire the cancel listener set below, so only the confirm
                // callback reaches the caller. Nulling the field lets the next show() create a new
                // dialog for its own context.
                permissionDialog.dismiss();
                permissionDialog = null;
                dialogListener.onConfirm();
            }
        });
        buttonLayout.addView(leftButton);
        // With no negative text, the confirm button fills the row alone through its layout weight.
        if (!TextUtils.isEmpty(nevBtnContent)) {
            final Button rightButton = createButton(ctx, getSelector(ctx));
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.dismiss();
                    permissionDialog = null;
                    dialogListener.onCancel();
                }
            });
            rightButton.setText(nevBtnContent);
            // A vertical 1 dp divider separates the two equally weighted buttons.
            TextView line = createLine(ctx, false);
            buttonLayout.addView(line);
            buttonLayout.addView(rightButton);
        }

        buttonLayoutContainer.addView(buttonLayout);
        contentLayout.addView(buttonLayoutContainer);
        permissionDialog.setContentView(container);
        Window window = permissionDialog.getWindow();
        // 获得窗口对象
        int width = VelriRelUtil.getScreenWidth(ctx);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        // 获取窗口属性
        lp.width = (int) (width * 0.4);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        // The back key or an outside touch reaches the caller as a cancel.
        permissionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                permissionDialog = null;
                dialogListener.onCancel();
            }
        });
        permissionDialog.show();
    }

    /**
     * Card background: a rectangle filled with bgColor, with corners rounded by 10 dp converted to
     * pixels.
     */
    public static GradientDrawable getBackgroundDrawable(Context context, int bgColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(bgColor);
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(VelriRelUtil.dipToPx(context, 10));
        return gd;
    }

    private static Button createButton(Context context, Drawable drawable) {
        Button button = new Button(context);
        button.setTextColor(Color.parseColor("#627984"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, VelriRelUtil.dipToPx(context, 16));
        button.setBackgroundDrawable(drawable);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, VelriRelUtil.dipToPx(context, 10), 0, VelriRelUtil.dipToPx(context, 10));
        // Zero width with weight 1 makes the buttons split the row's width evenly, and each gets a
        // 10 dp bottom margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        params.setMargins(0, 0, 0, VelriRelUtil.dipToPx(context, 10));
        button.setLayoutParams(params);
        return button;
    }

    /**
     * The divider is an empty TextView with a light grey background and 1 dp thick: full width
     * when horizontal, full height when vertical.
     */
    private static TextView createLine(Context context, boolean isHorizontal) {
        LinearLayout.LayoutParams params;
        if (isHorizontal) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, VelriRelUtil.dipToPx(context, 1));
        } else {
            params = new LinearLayout.LayoutParams(VelriRelUtil.dipToPx(context, 1), LinearLayout.LayoutParams.MATCH_PARENT);
        }
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.parseColor("#F2F2F2"));
        textView.setLayoutParams(params);
        return textView;

    }

    public static StateListDrawable getSelector(Context context) {
        StateListDrawable bg = new StateListDrawable();
        // The pressed entry comes first because StateListDrawable picks the first matching state
        // set, and the empty set after it matches any state.
        bg.addState(new int[]{android.R.attr.state_pressed}, getDrawable(context, Color.parseColor("#f6f6f6")));
        bg.addState(new int[]{}, getDrawable(context, Color.WHITE));
        bg.addState(new int[]{android.R.attr.state_enabled}, getDrawable(context, Color.WHITE));
        return bg;
    }

    /**
     * Like getBackgroundDrawable, but with 5 dp corners; used for the button states.
     */
    public static GradientDrawable getDrawable(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(VelriRelUtil.dipToPx(context, 5));
        return drawable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNevBtnContent() {
        return nevBtnContent;
    }

    public void setNevBtnContent(String nevBtnContent) {
        this.nevBtnContent = nevBtnContent;
    }

    public String getPosBtnContent() {
        return posBtnContent;
    }

    public void setPosBtnContent(String posBtnContent) {
        this.posBtnContent = posBtnContent;
    }
}
