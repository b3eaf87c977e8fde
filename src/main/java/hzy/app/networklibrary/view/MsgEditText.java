package hzy.app.networklibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Edit text of the message input dialogs. A back press while it holds the soft keyboard is seen
 * here before the keyboard closes, and is announced on the EventBus as a {@link BackPressedEvent},
 * so the dialog that hosts the field can close together with the keyboard.
 */
public class MsgEditText extends EditTextApp {
    /** Posted when the back key is released while this field has the soft keyboard. */
    public static class BackPressedEvent {
    }

    public MsgEditText(Context context) {
        super(context);
    }

    public MsgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            EventBus.getDefault().post(new BackPressedEvent());
        }
        // Not consumed: the keyboard still closes as usual.
        return super.onKeyPreIme(keyCode, event);
    }
}
