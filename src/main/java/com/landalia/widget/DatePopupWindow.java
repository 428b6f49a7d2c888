/*
 * Shows a date picker in a popup sized from the screen, bounded by two dates given as yyyy-MM-dd
 * text or "-1" for now, and reports picks through OnItemClickListener. Showing the popup dims the
 * host activity's window to alpha 0.88 with an animator, and dismissing restores it to 1.0, so the
 * context passed in must be an Activity. Outside touches, the close icon and the back key all end
 * in dismiss.
 */
package com.landalia.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.landalia.global.MyApp;
import com.yyp2p.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePopupWindow extends PopupWindow {

    public static final int FILTER_TIME_NO_LIMIT = -1;//不限时间类型
    public static final String KEY_ISNULL = "-1";//不限时间类型
    private Context mContext;
    private Drawable mBackgroundDrawable;
    /**
     * Window alpha the host activity is animated to while the popup is visible.
     */
    private float mShowAlpha = 0.88f;
    private OnItemClickListener onItemClickListener;

    /**
     * Both bounds go through getDateMillis, so "-1" means now for either one.
     */
    public DatePopupWindow(Context context,String minday,String maxday){
        super();
        mContext = context;
        initBasePopupWindow(getDateMillis(minday), getDateMillis(maxday));
    }

    /**
     * 获取日期
     * @param date 要处理的日期
     * @return
     */
    private long getDateMillis(String date){
        Date curdate = null;
        if(KEY_ISNULL.equals(date)){
            curdate = new Date(System.currentTimeMillis());
            return curdate.getTime();
        }
        // Parsing gives midnight of that day in the default time zone; text that fails to parse
        // logs the stack trace and returns 0, the epoch start.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try{
            curdate = simpleDateFormat.parse(date);
        }catch(ParseException e){
            e.printStackTrace();
            return 0;
        }
        return curdate.getTime();
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        super.setOutsideTouchable(touchable);
        // While outside touches are on, the stored background, or a transparent one if none was
        // stored, is applied; turning them off removes the background from the window.
        if (touchable) {
            if (mBackgroundDrawable == null) {
                mBackgroundDrawable = new ColorDrawable(Color.TRANSPARENT);
            }
            super.setBackgroundDrawable(mBackgroundDrawable);
        } else {
            super.setBackgroundDrawable(null);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The drawable is only stored here and applied through setOutsideTouchable, so it takes
        // effect only while outside touches are enabled.
        this.mBackgroundDrawable = background;
        setOutsideTouchable(isOutsideTouchable());
    }

    private void initBasePopupWindow(long minDate,Long maxDate) {
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        // Sizes are fractions of the screen: with a 1920-pixel height and 1080-pixel width, the
        // popup is 1440 by 720.
        this.setHeight(MyApp.SCREENHIGHT*3/4);
        this.setWidth(MyApp.SCREENWIGHT * 2 / 3);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        View mStartDateView = View.inflate(mContext, R.layout.pop_date_select, null);

        mStartDateView.findViewById(R.id.tv_timedialog_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The no-limit option reports -1 for year, month and day so the listener can tell
                // it apart from a picked date.
                if(onItemClickListener!=null)
                    onItemClickListener.click(v,FILTER_TIME_NO_LIMIT,FILTER_TIME_NO_LIMIT,FILTER_TIME_NO_LIMIT);
            }
        });

        mStartDateView.findViewById(R.id.iv_close_calendar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        final DatePicker datePicker = (DatePicker) mStartDateView.findViewById(R.id.calendarView);
        // Bounds come from getDateMillis, so an unparsable bound arrives here as 0.
        datePicker.setMinDate(minDate);
        datePicker.setMaxDate(maxDate);
        Calendar cl = Calendar.getInstance();
        Date curDate = new Date(System.currentTimeMillis());
        cl.setTime(curDate);
        // The picker starts on today's date. The listener adds 1 to the month because DatePicker
        // months run from 0, so January is reported as 1.
        datePicker.init(cl.get(Calendar.YEAR), cl.get(Calendar.MONTH), cl.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (onItemClickListener != null)
                    onItemClickListener.click(view, datePicker.getYear(), datePicker.getMonth()+1, datePicker.getDayOfMonth());
            }
        });
        this.setContentView(mStartDateView);
    }

    @Override
    public void setContentView(View contentView) {
        if (contentView != null) {
            // Measuring with UNSPECIFIED lets the view's natural size be read before it is
            // attached; a null view is ignored, leaving the content unchanged.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            super.setContentView(contentView);
            addKeyListener(contentView);
        }
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Each show variant first shows the window, then starts the dimming animator from 1.0 to
        // 0.88 over 360 ms.
        showAnimator().start();

    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        showAnimator().start();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        showAnimator().start();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        showAnimator().start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores the activity alpha from 0.88 to 1.0 over 320 ms after the window is gone; this
        // also runs when dismiss is reached through an outside touch, the close icon or the back
        // key.
        dismissAnimator().start();
    }

    private ValueAnimator showAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, mShowAlpha);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                setWindowBackgroundAlpha(alpha);
            }
        });
        animator.setDuration(360);
        return animator;
    }

    private ValueAnimator dismissAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(mShowAlpha, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                setWindowBackgroundAlpha(alpha);
            }
        });
        animator.setDuration(320);
        return animator;
    }

    private void addKeyListener(View contentView) {
        if (contentView != null) {
            // The content view must be focusable in touch mode to receive key events, which lets
            // the back key close the popup; other keys are left unhandled.
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean handled = false;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            dismiss();
                            handled = true;
                            break;
                        default:
                            break;
                    }
                    return handled;
                }
            });
        }
    }

    /**
     * 设置窗口的透明度
     *
     * @param alpha：透明度
     */
    private void setWindowBackgroundAlpha(float alpha) {
        // Casts the context to Activity, so a popup built with any other Context throws
        // ClassCastException on show or dismiss.
        Activity activity = (Activity) getContext();
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * month is 1-based; all three values are -1 when the no-limit option is tapped.
         */
        void click(View v, int year ,int month, int day);
    }
}
