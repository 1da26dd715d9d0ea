// Replacement for PickerView (com.bigkoo.pickerview, not served): a dialog of three linked wheels
// (NumberPickers); the second lists what belongs to the first's item, the third what belongs to the
// second's; "确定" tells the listener the three positions.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<? extends T> options1 = Collections.emptyList();
    private List<? extends List<?>> options2 = Collections.emptyList();
    private List<? extends List<? extends List<?>>> options3 = Collections.emptyList();

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        LinearLayout content = new LinearLayout(builder.context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(builder.context);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(builder.context);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setOnValueChangedListener((picker, old, value) -> fill(1));
        wheels[1].setOnValueChangedListener((picker, old, value) -> fill(2));
        Button cancel = new Button(builder.context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        Button submit = new Button(builder.context);
        submit.setText("确定");
        submit.setOnClickListener(v -> {
            builder.listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
            dismiss();
        });
        content.addView(cancel);
        content.addView(row);
        content.addView(submit);
        // This stub always shows the wheels in a Dialog; PickerView by default adds its view to
        // the activity's decor view instead.
        dialog = new Dialog(builder.context);
        dialog.setContentView(content);
    }

    public void setPicker(List<? extends T> options1, List<? extends List<? extends T>> options2,
                          List<? extends List<? extends List<? extends T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(0);
    }

    /** Fills the wheel at [level] and those after it from the positions before it. */
    private void fill(int level) {
        for (int i = level; i < 3; i++) {
            List<?> outer = i == 2 ? pick(options3, wheels[0].getValue()) : null;
            List<?> items = i == 0 ? options1
                    : i == 1 ? pick(options2, wheels[0].getValue())
                    : outer == null ? null : (List<?>) pick(outer, wheels[1].getValue());
            if (items == null) {
                items = Collections.emptyList();
            }
            String[] names = new String[Math.max(1, items.size())];
            names[0] = "";
            for (int j = 0; j < items.size(); j++) {
                Object item = items.get(j);
                names[j] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            wheels[i].setDisplayedValues(null);
            wheels[i].setMinValue(0);
            wheels[i].setMaxValue(names.length - 1);
            wheels[i].setDisplayedValues(names);
            wheels[i].setValue(0);
        }
    }

    private static <E> E pick(List<? extends E> lists, int index) {
        return lists == null || index >= lists.size() ? null : lists.get(index);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
