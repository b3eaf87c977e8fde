package hzy.app.networklibrary.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's edit text: the AppCompat edit text that the app's layouts use for every input field. Its text is
 * never null (an empty one before any is set), as the screens read it.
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

    @NonNull
    @Override
    public Editable getText() {
        Editable text = super.getText();
        return text != null ? text : Editable.Factory.getInstance().newEditable("");
    }
}
