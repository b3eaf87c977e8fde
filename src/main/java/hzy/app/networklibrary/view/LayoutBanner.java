package hzy.app.networklibrary.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;

import hzy.app.networklibrary.basbean.KindInfoBean;

/**
 * Image carousel (e.g. the pictures at the top of a good's page): pages of pictures loaded from the
 * beans' url, optionally turning by themselves every few seconds, endless in both directions, with
 * a "2/5" counter (pointText, which callers may move) and/or a row of dots.
 * <p>
 * Endless paging works with wrap-around copies: for more than one picture, initViewTop puts the last
 * bean in front of the list and the first bean after it (the caller's list is changed in place), so
 * n pictures become n + 2 pages, and on reaching a copy the pager jumps to the real page it stands
 * for. Positions given to the click listener are positions in that extended list.
 */
public class LayoutBanner extends FrameLayout {
    private static final long AUTO_PLAY_DELAY_MS = 3000;

    public interface BannerClickListener {
        /**
         * @param bannerInfo the picture's bean
         * @param position   its position in the (extended) list
         * @param otherView  the image view that was tapped
         */
        void bannerClick(KindInfoBean bannerInfo, int position, View otherView);
    }

    private ViewPager viewPager;
    private TextView pointText;
    private LinearLayout pointLayout;

    private final ArrayList<KindInfoBean> mList = new ArrayList<>();
    private BannerClickListener listener;
    private int imageWidth;
    private int imageHeight;
    private int cornerRadius;
    private boolean isAutoPlay;
    private boolean isLoop;
    private boolean isCenterCrop = true;
    private boolean isShowPoint;
    private boolean isShowPointText;
    private boolean isRunning;

    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isRunning || getRealCount() <= 1) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            if (next >= mList.size()) {
                next = 0;
            }
            viewPager.setCurrentItem(next, true);
            postDelayed(this, AUTO_PLAY_DELAY_MS);
        }
    };

    public LayoutBanner(Context context) {
        super(context);
        init(context);
    }

    public LayoutBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LayoutBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        pointLayout = new LinearLayout(context);
        pointLayout.setOrientation(LinearLayout.HORIZONTAL);
        pointLayout.setVisibility(GONE);
        LayoutParams pointLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        pointLayoutParams.bottomMargin = dp(10);
        addView(pointLayout, pointLayoutParams);

        pointText = new TextView(context);
        pointText.setTextColor(Color.WHITE);
        pointText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        pointText.setPadding(dp(8), dp(2), dp(8), dp(2));
        GradientDrawable pointTextBg = new GradientDrawable();
        pointTextBg.setColor(0x66000000);
        pointTextBg.setCornerRadius(dp(10));
        pointText.setBackground(pointTextBg);
        pointText.setVisibility(GONE);
        LayoutParams pointTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        pointTextParams.bottomMargin = dp(10);
        addView(pointText, pointTextParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    jumpFromCopy();
                    // A drag stopped the auto play; it starts again once the pages rest.
                    if (isRunning) {
                        removeCallbacks(autoPlayRunnable);
                        postDelayed(autoPlayRunnable, AUTO_PLAY_DELAY_MS);
                    }
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    removeCallbacks(autoPlayRunnable);
                }
            }
        });
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /** The "current/total" counter, shown when initViewTop is asked for it. */
    public TextView getPointText() {
        return pointText;
    }

    /**
     * Shows list as the carousel's pages and starts the auto play (if asked).
     *
     * @param context         context the pictures load in
     * @param list            the pictures; extended in place with wrap-around copies when isLoop and size > 1
     * @param width           picture width in pixels
     * @param height          picture height in pixels
     * @param listener        told about taps on a picture (may be null)
     * @param isAutoPlay      turn to the next page every 3 s
     * @param cornerRadius    picture corner radius in pixels (0: square corners)
     * @param isShowPoint     show a row of dots, the current one solid
     * @param isShowPointText show the "current/total" counter
     * @param isLoop          endless paging in both directions
     * @param isCenterCrop    crop pictures to fill the page (false: fit them inside it)
     * @param isScaleSide     show the pages beside the current one scaled down while swiping
     */
    public void initViewTop(Context context, ArrayList<KindInfoBean> list, int width, int height,
                            BannerClickListener listener, boolean isAutoPlay, int cornerRadius,
                            boolean isShowPoint, boolean isShowPointText, boolean isLoop,
                            boolean isCenterCrop, boolean isScaleSide) {
        cancelRunnable();
        this.listener = listener;
        this.imageWidth = width;
        this.imageHeight = height;
        this.isAutoPlay = isAutoPlay;
        this.cornerRadius = cornerRadius;
        this.isShowPoint = isShowPoint;
        this.isShowPointText = isShowPointText;
        this.isLoop = isLoop;
        this.isCenterCrop = isCenterCrop;

        if (isLoop && list.size() > 1) {
            KindInfoBean first = list.get(0);
            KindInfoBean last = list.get(list.size() - 1);
            list.add(0, last);
            list.add(first);
        }
        mList.clear();
        mList.addAll(list);

        viewPager.setPageTransformer(false, isScaleSide ? new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                float scale = 1f - Math.min(1f, Math.abs(position)) * 0.1f;
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        } : null);
        viewPager.setAdapter(new BannerAdapter(context));
        viewPager.setCurrentItem(isLooping() ? 1 : 0, false);

        pointLayout.removeAllViews();
        for (int i = 0; i < getRealCount(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
            dotParams.leftMargin = dp(3);
            dotParams.rightMargin = dp(3);
            pointLayout.addView(dot, dotParams);
        }
        pointLayout.setVisibility(isShowPoint && getRealCount() > 1 ? VISIBLE : GONE);
        pointText.setVisibility(isShowPointText && getRealCount() > 0 ? VISIBLE : GONE);
        showPoint(viewPager.getCurrentItem());

        postRunnable();
    }

    /** Starts (or restarts) the auto play, if it was asked for and there is more than one picture. */
    public void postRunnable() {
        removeCallbacks(autoPlayRunnable);
        isRunning = isAutoPlay && getRealCount() > 1;
        if (isRunning) {
            postDelayed(autoPlayRunnable, AUTO_PLAY_DELAY_MS);
        }
    }

    /** Stops the auto play (e.g. while the page is paused or gone). */
    public void cancelRunnable() {
        isRunning = false;
        removeCallbacks(autoPlayRunnable);
    }

    private boolean isLooping() {
        return isLoop && mList.size() > 1;
    }

    /** Number of distinct pictures (without the wrap-around copies). */
    private int getRealCount() {
        return isLooping() ? mList.size() - 2 : mList.size();
    }

    /** Index of the picture a page shows, from 0, copies mapped to what they stand for. */
    private int getRealIndex(int position) {
        if (!isLooping()) {
            return position;
        }
        int real = getRealCount();
        if (position == 0) {
            return real - 1;
        }
        if (position == mList.size() - 1) {
            return 0;
        }
        return position - 1;
    }

    private void jumpFromCopy() {
        if (!isLooping()) {
            return;
        }
        int position = viewPager.getCurrentItem();
        if (position == 0) {
            viewPager.setCurrentItem(mList.size() - 2, false);
        } else if (position == mList.size() - 1) {
            viewPager.setCurrentItem(1, false);
        }
    }

    private void showPoint(int position) {
        int real = getRealCount();
        if (real <= 0) {
            return;
        }
        int index = getRealIndex(position);
        pointText.setText((index + 1) + "/" + real);
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == index ? Color.WHITE : 0x80FFFFFF);
            pointLayout.getChildAt(i).setBackground(dot);
        }
    }

    private static boolean isGone(Context context) {
        return context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    private class BannerAdapter extends PagerAdapter {
        private final Context context;

        BannerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked") // transform(Transformation<Bitmap>...) with two transformations
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(context);
            imageView.setScaleType(isCenterCrop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            final KindInfoBean bean = mList.get(position);
            if (!isGone(context)) {
                RequestBuilder<Drawable> request = Glide.with(context).load(bean.getUrl());
                if (imageWidth > 0 && imageHeight > 0) {
                    request = request.override(imageWidth, imageHeight);
                }
                if (cornerRadius > 0) {
                    request = request.transform(isCenterCrop ? new CenterCrop() : new FitCenter(),
                            new RoundedCorners(cornerRadius));
                }
                request.into(imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.bannerClick(bean, position, imageView);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(autoPlayRunnable);
    }
}
