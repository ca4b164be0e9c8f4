/*
 * Builds a popup whose content is a ListView over the caller's list of saved accounts. Each row
 * shows the account text and a "×" delete mark. The adapter reads the list directly on every call,
 * so the positions passed to either listener index that same list as it is when the row is drawn.
 */
package com.ralrotix.core.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrotix.core.manager.CurrentUser;

import java.util.LinkedList;

/**
 * 登录页账号输入框下的已保存账号列表：点一行交给 itemClickListener，点行尾的 "×" 交给 clearCallback。
 * 宽度由调用方 setWidth 设置。
 */
public class SpinerPopWindow extends PopupWindow {

    public SpinerPopWindow(final Context context, final LinkedList<CurrentUser> list,
                           AdapterView.OnItemClickListener itemClickListener, final PopWindowClearCallback clearCallback) {
        super(context);
        // Ten density-independent pixels in screen pixels; on a screen with density 2.0 the
        // padding is 20 px.
        final int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        ListView listView = new ListView(context);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id, so ids match items only while the list is
                // unchanged.
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // convertView is not reused, so every bind builds a new row.
                LinearLayout row = new LinearLayout(context);
                row.setGravity(Gravity.CENTER_VERTICAL);
                TextView account = new TextView(context);
                account.setText(list.get(position).getAccount());
                account.setPadding(padding, padding, padding, padding);
                // Width 0 with weight 1 gives the account text all the row width left over after
                // the delete mark.
                row.addView(account, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                TextView delete = new TextView(context);
                delete.setText("×");
                delete.setPadding(padding, padding, padding, padding);
                // position is captured when the row is bound, so the callback gets the index the
                // row had when it was drawn.
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearCallback.reslut(position);
                    }
                });
                row.addView(delete);
                return row;
            }
        });
        // A tap on the row outside the delete mark goes to itemClickListener, because the delete
        // mark handles its own click.
        listView.setOnItemClickListener(itemClickListener);
        setContentView(listView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together let a tap outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
