/*
 * A dialog picker for one to three linked columns, fed by setPicker and opened at the indices from
 * setSelectOptions; show() builds a fresh dialog each time from these fields. Column two exists
 * only when items2 is set and column three only when items3 is set. Changing an upper column
 * refills the columns below it through refreshColumns. Confirming writes the chosen indices back
 * into option1..option3, so a later show() opens at the last confirmed choice.
 */
package hzy.app.pickerview.wheelview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The app's in-house options picker: a dialog with up to three linked columns (android NumberPicker);
 * the second column lists the items under the first one's choice, the third those under the second's.
 * Confirming reports the chosen indices through {@link OnOptionsSelectListener}.
 */
public class OptionsPickerView {

    /** Reports the chosen index of each column (options4 is always 0: there are three columns at most). */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, int options4, View v);
    }

    private final Context context;
    private final String title;
    private final int titleColor;
    private final OnOptionsSelectListener listener;
    private List<?> items1;
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;
    /**
     * Indices the columns open at; overwritten with the confirmed values each time OK is pressed.
     */
    private int option1;
    private int option2;
    private int option3;
    private AlertDialog dialog;

    /** titleColor is a colour resource (0 keeps the theme's). */
    public OptionsPickerView(Context context, String title, int titleColor, OnOptionsSelectListener listener) {
        this.context = context;
        this.title = title == null ? "" : title;
        this.titleColor = titleColor;
        this.listener = listener;
    }

    public void setPicker(List<?> items1) {
        setPicker(items1, null, null);
    }

    public void setPicker(List<?> items1, List<? extends List<?>> items2, List<? extends List<? extends List<?>>> items3) {
        this.items1 = items1;
        this.items2 = items2;
        this.items3 = items3;
    }

    /**
     * Out-of-range indices are not rejected here; fill falls back to index 0 for any that have no
     * row.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    public void show() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);
        final NumberPicker picker1 = addColumn(root);
        // A column is added only when its list was given, so setPicker(list) yields a single
        // column.
        final NumberPicker picker2 = items2 == null ? null : addColumn(root);
        final NumberPicker picker3 = items3 == null ? null : addColumn(root);
        fill(picker1, items1, option1);
        // Columns two and three can only be filled after column one has its value, since their
        // lists depend on it.
        refreshColumns(picker1, picker2, picker3, option2, option3);
        // Turning column one resets columns two and three to their first row; turning column two
        // keeps its new row and resets only column three.
        picker1.setOnValueChangedListener((p, oldVal, newVal) -> refreshColumns(picker1, picker2, picker3, 0, 0));
        if (picker2 != null) {
            picker2.setOnValueChangedListener((p, oldVal, newVal) -> refreshColumns(picker1, picker2, picker3, newVal, 0));
        }

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(16f);
        // Twelve density-independent pixels in pixels: at density 2.0 this is 24.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        if (titleColor != 0) {
            titleView.setTextColor(context.getResources().getColor(titleColor, context.getTheme()));
        }
        dialog = new AlertDialog.Builder(context)
                .setCustomTitle(titleView)
                .setView(root)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // With nothing in the first column the dialog closes without calling the
                    // listener.
                    if (items1 == null || items1.isEmpty()) {
                        return;
                    }
                    option1 = picker1.getValue();
                    option2 = picker2 == null ? 0 : picker2.getValue();
                    option3 = picker3 == null ? 0 : picker3.getValue();
                    if (listener != null) {
                        // The whole row of columns is passed as the view argument.
                        listener.onOptionsSelect(option1, option2, option3, 0, root);
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private NumberPicker addColumn(LinearLayout root) {
        NumberPicker picker = new NumberPicker(context);
        // Blocks the picker's editable text field, so values change only by turning the wheel.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        root.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Lists the second and third columns under the current choices, selecting the given indices where they exist. */
    private void refreshColumns(NumberPicker picker1, NumberPicker picker2, NumberPicker picker3, int select2, int select3) {
        // Lists are looked up by the current column-one index; itemAt returns null for a missing
        // list or index, which fill shows as one blank row.
        int o1 = picker1.getValue();
        List<?> list2 = picker2 == null ? null : itemAt(items2, o1);
        if (picker2 != null) {
            fill(picker2, list2, select2);
        }
        if (picker3 != null) {
            List<? extends List<?>> under1 = itemAt(items3, o1);
            fill(picker3, itemAt(under1, picker2.getValue()), select3);
        }
    }

    private static <T> T itemAt(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    /**
     * An empty or null list becomes a single blank entry, because a NumberPicker needs at least
     * one value (min 0, max 0).
     */
    private static void fill(NumberPicker picker, List<?> items, int select) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            texts[i] = pickerText(items.get(i));
        }
        // Displayed values are cleared before the range changes, so the old, possibly shorter
        // array never has to cover the new maximum.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        // A selection outside the new list falls back to row 0; e.g. select 5 with three items
        // shows row 0.
        picker.setValue(select >= 0 && select < texts.length ? select : 0);
    }

    /** An item's text: a string as it is, else its getPickerViewText() where it has one, else toString(). */
    private static String pickerText(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof CharSequence) {
            return item.toString();
        }
        // getMethod finds only a public, no-argument getPickerViewText; an item without one falls
        // back to toString().
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            Object text = method.invoke(item);
            return text == null ? "" : text.toString();
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }
}
