// Replacement for cn.addapp.pickers (not served): WheelListView, a list of texts of which one is
// selected; a tap selects a row, and the listener hears the new selection.
package cn.addapp.pickers.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.addapp.pickers.common.LineConfig;

import java.util.ArrayList;
import java.util.List;

public class WheelListView extends ListView {
    public interface OnWheelChangeListener {
        void onItemSelected(boolean isUserScroll, int index, String item);
    }

    private final List<String> items = new ArrayList<>();
    private int selectedIndex;
    private int selectedTextColor = Color.BLACK;
    private int textColor = Color.GRAY;
    private int textSize = 16;
    private OnWheelChangeListener listener;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 16, 0, 16);
            view.setText(items.get(position));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            view.setTextColor(position == selectedIndex ? selectedTextColor : textColor);
            return view;
        }
    };

    public WheelListView(Context context) {
        this(context, null);
    }

    public WheelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position, true);
            }
        });
    }

    public void setItems(List<String> list, int index) {
        items.clear();
        items.addAll(list);
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        adapter.notifyDataSetChanged();
        setSelection(selectedIndex);
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setTextSize(int sp) {
        this.textSize = sp;
        adapter.notifyDataSetChanged();
    }

    public void setLineConfig(LineConfig config) {
        if (config.isVisible()) {
            setDivider(new ColorDrawable(Color.argb(config.getAlpha(), Color.red(config.getColor()),
                    Color.green(config.getColor()), Color.blue(config.getColor()))));
            setDividerHeight(Math.max(1, (int) config.getThick()));
        } else {
            setDivider(null);
            setDividerHeight(0);
        }
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        return items.isEmpty() ? "" : items.get(selectedIndex);
    }

    /** Selects the row at [index], as a tap on it does. */
    public void select(int index, boolean isUserScroll) {
        selectedIndex = index;
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onItemSelected(isUserScroll, index, items.get(index));
        }
    }
}
