package hzy.app.networklibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's edit text: the AppCompat edit text that the app's layouts use for every input field.
 */
public class EditTextApp extends AppCompatEditText {
    public EditTextApp(Context context) {
        super(context);
    }

    public EditTextApp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextApp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
