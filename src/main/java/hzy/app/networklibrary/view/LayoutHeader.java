package hzy.app.networklibrary.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar at the top of the app's pages: a back button on the left (it closes the page as
 * the system back key would), a centred one-line title, and on the right two optional text
 * buttons (fabiaoText2, then fabiaoText) and an optional "more" image, all hidden until a caller
 * shows them. Pages change the parts through the getters (image, text, colour, click listener).
 */
public class LayoutHeader extends FrameLayout {
    private static final int TEXT_COLOR = 0xFF333333;

    private ImageView backImg;
    private TextView titleText;
    private TextView fabiaoText;
    private TextView fabiaoText2;
    private ImageView moreImg;

    public LayoutHeader(Context context) {
        super(context);
        init(context);
    }

    public LayoutHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LayoutHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int barHeight = dp(48);
        setMinimumHeight(barHeight);

        backImg = new ImageView(context);
        backImg.setScaleType(ImageView.ScaleType.CENTER);
        backImg.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        backImg.setColorFilter(TEXT_COLOR);
        backImg.setOnClickListener(new OnClickListener() {
            // Activity.onBackPressed, not the dispatcher, so that a page's own override runs.
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        addView(backImg, new LayoutParams(barHeight, barHeight, Gravity.START | Gravity.CENTER_VERTICAL));

        titleText = new TextView(context);
        titleText.setTextColor(TEXT_COLOR);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Room is left on both sides for the buttons, so a long title never runs under them.
        titleParams.leftMargin = barHeight + dp(32);
        titleParams.rightMargin = barHeight + dp(32);
        addView(titleText, titleParams);

        LinearLayout rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        fabiaoText2 = newTextButton(context);
        fabiaoText = newTextButton(context);
        moreImg = new ImageView(context);
        moreImg.setScaleType(ImageView.ScaleType.CENTER);
        moreImg.setVisibility(GONE);
        rightLayout.addView(fabiaoText2, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        rightLayout.addView(fabiaoText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        rightLayout.addView(moreImg, new LinearLayout.LayoutParams(barHeight, barHeight));
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private TextView newTextButton(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(TEXT_COLOR);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        text.setPadding(dp(12), 0, dp(12), 0);
        text.setVisibility(GONE);
        return text;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public ImageView getBackImg() {
        return backImg;
    }

    /** Right text button (the outer one). Hidden until a caller makes it visible. */
    public TextView getFabiaoText() {
        return fabiaoText;
    }

    /** Second right text button, left of fabiaoText. Hidden until a caller makes it visible. */
    public TextView getFabiaoText2() {
        return fabiaoText2;
    }

    /** Right-most image button ("more"). Hidden until a caller makes it visible. */
    public ImageView getMoreImg() {
        return moreImg;
    }
}
