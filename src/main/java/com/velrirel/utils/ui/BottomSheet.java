/*
 * Dialog anchored to the bottom of the screen with a grid of platform entries built from the
 * Builder's list of maps. The constructor flattens the maps' entries into one list, capped by
 * columns times rows. It feeds that list to an ArrayAdapter whose cells are built in code as an
 * icon above a name. A tap dismisses the dialog before passing the position to the listener; size,
 * icon width and animation style all come from the Builder.
 */
package com.velrirel.utils.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrirel.utils.VelriRelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Bottom dialog with a grid of share platforms; each entry of the data is one {name: icon} map,
 * the icon a drawable name of the host package.
 */
public class BottomSheet extends Dialog {

    public interface BottomSheetClickListener {
        void onClickItem(int position);
    }

    private BottomSheet(final Builder builder) {
        super(builder.context, builder.themeResId);
        final ArrayList<Map.Entry<String, String>> items = new ArrayList<>();
        for (HashMap<String, String> map : builder.dataMap) {
            // The cap is checked before a whole map is added, so a map with several entries can go
            // past it: at 1×1 with maps of two entries each, the first map adds two items and the
            // rest are skipped.
            if (items.size() < builder.numColumns * builder.numRows) {
                items.addAll(map.entrySet());
            }
        }
        GridView grid = new GridView(builder.context);
        grid.setNumColumns(builder.numColumns);
        // Resource id 0 is fine because nothing is inflated; getView builds a new cell each time
        // and ignores convertView.
        grid.setAdapter(new ArrayAdapter<Map.Entry<String, String>>(builder.context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout item = new LinearLayout(getContext());
                item.setOrientation(LinearLayout.VERTICAL);
                item.setGravity(Gravity.CENTER);
                ImageView logo = new ImageView(getContext());
                // The map value is a drawable name resolved when the cell is drawn; an unknown
                // name gives id 0.
                logo.setImageResource(VelriRelUtil.getResourceId(getContext(), "drawable", items.get(position).getValue()));
                // The icon is a square logoWidth pixels wide; left at the default 0 it takes no
                // space.
                item.addView(logo, new LinearLayout.LayoutParams(builder.logoWidth, builder.logoWidth));
                TextView name = new TextView(getContext());
                name.setText(items.get(position).getKey());
                item.addView(name);
                return item;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // position indexes the flattened list, so it counts entries, not maps.
                builder.listener.onClickItem(position);
            }
        });
        setContentView(grid);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The style is looked up by name in the host package; a missing one gives id 0.
        window.setWindowAnimations(VelriRelUtil.getResourceId(builder.context, "style", "BottomSheetAnimationn"));
    }

    public static class Builder {
        private final Context context;
        private final int themeResId;
        /**
         * Both default to 1, which caps the grid at the first map's entries.
         */
        private int numColumns = 1;
        private int numRows = 1;
        private int logoWidth;
        private ArrayList<HashMap<String, String>> dataMap = new ArrayList<>();
        private BottomSheetClickListener listener;

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        /**
         * Sets the count used both for the grid's columns and for the item cap.
         */
        public Builder numColoumns(int numColumns) {
            this.numColumns = numColumns;
            return this;
        }

        public Builder numRows(int numRows) {
            this.numRows = numRows;
            return this;
        }

        public Builder logoWidth(int logoWidth) {
            this.logoWidth = logoWidth;
            return this;
        }

        public Builder dataMap(ArrayList<HashMap<String, String>> dataMap) {
            this.dataMap = dataMap;
            return this;
        }

        public Builder listener(BottomSheetClickListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomSheet build() {
            return new BottomSheet(this);
        }
    }
}
