package hzy.app.pickerview;

import android.content.Context;

import java.util.Calendar;
import java.util.List;

import hzy.app.pickerview.wheelview.OptionsPickerView;
import hzy.app.pickerview.wheelview.TimePickerView;

/** Builds the app's pickers: one list of strings, the three-level region picker, and the date picker. */
public class PickerDialogUtil {

    /** A one-column picker over the strings, opening at the index option; titleColor is a colour resource. */
    public static OptionsPickerView initStringPickerView(Context context, int option, List<String> list,
            OptionsPickerView.OnOptionsSelectListener listener, String title, int titleColor) {
        OptionsPickerView picker = new OptionsPickerView(context, title, titleColor, listener);
        picker.setPicker(list);
        picker.setSelectOptions(option, 0, 0);
        return picker;
    }

    /**
     * The province / city / district picker, opening at the given indices: list2 holds the cities of each
     * province, list3 the districts of each city of each province.
     */
    public static OptionsPickerView initCityPickView(Context context, int option1, int option2, int option3,
            List<?> list1, List<? extends List<?>> list2, List<? extends List<? extends List<?>>> list3,
            OptionsPickerView.OnOptionsSelectListener listener, String title, int titleColor) {
        OptionsPickerView picker = new OptionsPickerView(context, title, titleColor, listener);
        picker.setPicker(list1, list2, list3);
        picker.setSelectOptions(option1, option2, option3);
        return picker;
    }

    /** A date picker between startDate and endDate, opening at date. */
    public static TimePickerView initTimePickView(Context context, TimePickerView.OnTimeSelectListener listener,
            Calendar date, Calendar startDate, Calendar endDate, String title) {
        TimePickerView picker = new TimePickerView(context, title, listener);
        picker.setRangDate(startDate, endDate);
        picker.setDate(date);
        return picker;
    }
}
