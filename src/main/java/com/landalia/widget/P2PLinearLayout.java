/*
 * Video monitor layout that stacks its children as overlays instead of in a line: the P2PView, a
 * loading spinner, bottom control bar, side button column, voice panel, quality menu, a video view
 * and a number label. The constructor builds every overlay in code and wires its listeners.
 * onMeasure gives each known child an exact size and onLayout places it at absolute coordinates.
 * drawChild draws a child only when mode (0 background image, 1 loading, 2 video) or its
 * visibility flag allows, so the setters change a flag and call invalidate. Touches are
 * intercepted in every mode but 2.
 */
package com.landalia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.landalia.utils.AssetImageLoader;
import com.landalia.utils.DensityUtil;
import com.landalia.wheel.widget.LoadingView;
import com.p2p.core.P2PView;
import com.yyp2p.R;

public class P2PLinearLayout extends LinearLayout {

    /** 模式0时绘制的视图 */
    View pictureView;
    /** 显示模式:0->背景图,1->加载中,2->视频 */
    int mode = 0;
    /** 加载View */
    LoadingView loadingView;
    /** 背景图片 */
    Bitmap background;
    /** 上下文环境 */
    Context context;

    /** 底部控制栏 */
    LinearLayout controlBar;

    /** 侧面板 */
    LinearLayout sideBar;
    /** 侧面按钮 */
    MaterialButton sideButton1;
    MaterialButton sideButton2;
    MaterialButton sideButton3;
    MaterialButton sideButton4;
    MaterialButton sideButton5;
    /** 侧面按钮数组 */
    Button[] sideButtons;

    /** 画质按钮背景 */
    ImageView modeBackground;

    /**显示模式文本（流畅，标清，高清）*/
    TextView modeText;

    /** 语音开关按钮 */
    ImageView voiceButton;

    /** 声音开关按钮 */
    ImageView soundButton;

    /** 截图按钮 */
    ImageView screenshotButton;

    /** 挂断按钮 */
    ImageView hangupButton;

    /**
     * Voice panel, drawn only while voiceVisible is set and placed by onLayout just above the
     * control bar.
     */
    LinearLayout voicePanel;
    /** 画质菜单栏 */
    LinearLayout qualityMenu;
    /** LD */
    TextView ldText;
    /** SD */
    TextView sdText;
    /** HD */
    TextView hdText;
    /** 监听器 */
    P2PLayoutListener listener;

    /** 控制栏是否可见 */
    boolean controlsVisible;

    /** 语音面板是否可见 */
    boolean voiceVisible = false;
    /** 画质菜单是否显示 */
    boolean qualityMenuVisible = false;
    /** 视频视图 */
    VideoView videoView;
    /** 视频视图是否可见 */
    boolean videoVisible;
    /** 控制栏高度 */
    int controlBarHeight;
    /** 监控编号文本 */
    TextView numberText;


    /**
     * Removes child views that are P2PView instances; the other overlays stay.
     */
    public final void removeP2PViews()
    {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if ((v instanceof P2PView)) {
                Log.d("111111", "remoteP2PView:");
                removeView(v);
            }
        }
    }

    /**
     * Mode 1 runs the spinner and every other mode stops it; mode 0 also hides the control bar and
     * side bar. invalidate reruns drawChild, which picks the children to draw from mode.
     */
    public final void setMode(int mode) {// 监控模式设置
        this.mode = mode;
        if (mode == 1)
            loadingView.startAnimation();
        else {
            loadingView.stopAnimation();
        }

        if (mode == 0) {
            setControlsVisible(false);
        }

        invalidate();
    }

    /**
     * The background is drawn only in mode 0, so other modes store it without a redraw; a later
     * setMode call invalidates anyway.
     */
    public final void setBackgroundBitmap(Bitmap background) {
        this.background = background;
        if (mode == 0) {
            invalidate();
        }
    }

    public final void setListener(P2PLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * 设置画质菜单是否可见
     * 
     * @param visible
     */
    public final void setQualityMenuVisible(boolean visible) {
        // Both the View visibility and the flag change, since drawChild tests the flag.
        if (visible)
            qualityMenu.setVisibility(View.VISIBLE);
        else {
            qualityMenu.setVisibility(View.GONE);
        }
        qualityMenuVisible = visible;

        invalidate();
    }

    /**
     * 添加图像窗体
     * @param child
     */
    @Override
    public void addView(View child) {
        // A P2PView goes in at index 0 so it draws first, under every overlay; other views are
        // appended. The constructor's addView calls also pass through here.
        if ((child instanceof P2PView))
            addView(child, 0);
        else
            super.addView(child);
    }

    /**
     * 改变码流模式文本
     * 
     * @param type 码流模式6->LD,5->SD,7->HD
     */
    public final void setModeText(int type) {
        // Codes other than 6, 5 and 7 leave the current text; for example 7 shows the HD string.
        if (type == 6) {
            modeText.setText(getResources().getString(R.string.video_mode_ld));
        } else if (type == 5) {
            modeText.setText(getResources().getString(R.string.video_mode_sd));
        } else if (type == 7) {
            modeText.setText(getResources().getString(R.string.video_mode_hd));
        }

    }

    /**
     * 设置控制栏可见
     * @param visible
     */
    public final void setControlsVisible(boolean visible) {
        // The bottom bar and side bar always change together and share one flag.
        if (visible) {
            controlBar.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.VISIBLE);
        } else {
            sideBar.setVisibility(View.GONE);
            controlBar.setVisibility(View.GONE);
        }
        controlsVisible = visible;
        invalidate();
    }
    
    

    /** 获取控制栏是否可见 */
    public final boolean isControlsVisible() {
        return controlsVisible;
    }
    

    /**
     * 获取控制栏按钮对象
     * @param type ID为：1对讲，2声音，3截图，4挂断
     * @return
     */
    public final ImageView getControlButton(int type) {
        // Any type outside 1 to 4 returns null.
        if (type == 1)
            return voiceButton;
        if (type == 2)
            return soundButton;
        if (type == 3)
            return screenshotButton;
        if (type == 4) {
            return hangupButton;
        }
        return null;
    }

    /**
     * 设置语音面板是否可见
     * @param visible
     */
    public final void setVoiceVisible(boolean visible) {
        // Only the flag changes; the panel's View visibility stays as it is and drawChild alone
        // hides it.
        voiceVisible = visible;
        invalidate();
    }

    /** 获取画质菜单是否可见 */
    public final boolean isQualityMenuVisible(){
        return qualityMenuVisible;
    }

    /**
     * 设置监控对象编号
     * @param number
     */
    public final void setMonitorNumber(int number) {
        // The label string is followed by the number, so 3 gives the monitor-number text followed
        // by "3".
        numberText.setText(new StringBuilder(String.valueOf(getResources().getString(R.string.monitor_number))).append(number).toString());
        invalidate();
    }

    /**
     * 获取侧面按钮
     * @return
     */
    public final Button[] getSideButtons() {
        // Returns the layout's own array, not a copy, in the order sideButton1 to sideButton5.
        return sideButtons;
    }

    /**
     * 子图像渲染调用
     */
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Checks run in order and the first match draws; a child that matches none returns false
        // and is not drawn. The spinner shows only in mode 1, the P2PView and numberText only in
        // mode 2, while the bar, side bar, voice panel, quality menu and video view follow their
        // flags in any mode.
        if ((mode == 0) && (child == pictureView)) {
            Log.e("myq", "drawNone");
            return super.drawChild(canvas, child, drawingTime);
        }
        if ((mode == 1) && (child == loadingView)) {
            return super.drawChild(canvas, child, drawingTime);
        }
        if ((mode == 2) && ((child instanceof P2PView))) {
            return super.drawChild(canvas, child, drawingTime);
        }
        if ((child == controlBar) && (controlsVisible)) {
            return super.drawChild(canvas, child, drawingTime);
        }
        if ((child == sideBar) && (controlsVisible)) {
            return super.drawChild(canvas, child, drawingTime);
        }
        if ((child == voicePanel) && (voiceVisible)) {
            return super.drawChild(canvas, child, drawingTime);
        }
        if ((child == qualityMenu) && (qualityMenuVisible)) {
            return super.drawChild(canvas, child, drawingTime);
        }
        if ((child == videoView) && (videoVisible)) {
            return super.drawChild(canvas, child, drawingTime);
        }
        if ((child == numberText) && (mode == 2)) {
            return super.drawChild(canvas, child, drawingTime);
        }
        return false;
    }

    /**
     * 视图绘制
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The whole bitmap is stretched to the view bounds without keeping aspect ratio; a 640x360
        // image in a 1080x600 view is scaled 1.6875 across and about 1.667 down.
        if ((mode == 0) && (background != null)) {
            Rect src = new Rect(0, 0, background.getWidth(), background.getHeight());
            RectF dest = new RectF(0.0F, 0.0F, getWidth(), getHeight());
            canvas.drawBitmap(background, src, dest, null);
        }
    }

    /**
     * 拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Outside video mode every touch is taken by this layout, so its own touch listener sees
        // the events and no child, the control buttons included, gets them.
        if (this.mode != 2) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 布局内部控件
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed at absolute positions, not in LinearLayout's row or column order;
        // sizes come from onMeasure.
        if (getChildCount() <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if ((v instanceof P2PView)) {
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            }
            if ((v instanceof LoadingView)) {
                // Centered: in a 1080x600 layout a 140 px spinner gets left (1080 - 140) / 2 = 470
                // and top (600 - 140) / 2 = 230.
                v.layout((getMeasuredWidth() - v.getMeasuredWidth()) / 2, (getMeasuredHeight() - v.getMeasuredHeight()) / 2, (getMeasuredWidth() - v.getMeasuredWidth()) / 2 + v.getMeasuredWidth(),
                        (getMeasuredHeight() - v.getMeasuredHeight()) / 2 + v.getMeasuredHeight());
            }
            if (v == controlBar) {
                // The measured bar height is saved for voicePanel below; the bar is added before
                // the panel in the constructor, so it is laid out first in each pass.
                controlBarHeight = v.getMeasuredHeight();
                v.layout(0, getMeasuredHeight() - v.getMeasuredHeight(), v.getMeasuredWidth(), getMeasuredHeight());
            }
            if (v == sideBar) {
                // Pinned to the right edge, with its left side 55 units in from it.
                v.layout(getMeasuredWidth() - DensityUtil.toPixelSize(context, 55), DensityUtil.toPixelSize(context, 45), getMeasuredWidth(), getMeasuredHeight() - DensityUtil.dip2px(getContext(), 45));
            }
            if (v == voicePanel) {
                // The top is the panel height, controlBarHeight and 5 px above the bottom: with
                // height 600, a 64 px panel and a 90 px bar it is 600 - 64 - 90 - 5 = 441.
                v.layout(0, getMeasuredHeight() - v.getMeasuredHeight() - controlBarHeight - 5, v.getMeasuredWidth(), getMeasuredHeight());
            }
            if (v == qualityMenu) {
                // The menu's bottom sits 50 units above the layout's bottom, just above the
                // 45-unit control bar.
                v.layout(0, getMeasuredHeight() - v.getMeasuredHeight() - DensityUtil.dip2px(getContext(), 50), v.getMeasuredWidth(), getMeasuredHeight() - DensityUtil.dip2px(getContext(), 50));
            }
            if (v == videoView) {
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            }
            // The number label fills a strip across the top.
            if (v == numberText)
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
    }

    /**
     * 测量子视图控件
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so this layout's own measured size is known before the children are
        // sized from it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if ((v instanceof P2PView)) {
                // Each known child is measured again with EXACTLY specs, replacing the size
                // LinearLayout gave it in super.onMeasure.
                v.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
            if ((v instanceof LoadingView)) {
                // 70 units square; at density 2 that is 140 px, which LoadingView turns into a dot
                // circle radius of 60.
                v.measure(MeasureSpec.makeMeasureSpec(DensityUtil.dip2px(getContext(), 70), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(DensityUtil.dip2px(getContext(), 70), MeasureSpec.EXACTLY));
            }
            if (v == controlBar) {
                v.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(DensityUtil.dip2px(getContext(), 45), MeasureSpec.EXACTLY));
            }
            if (v == sideBar) {
                // 55 units wide, between the 45-unit insets that onLayout leaves top and bottom
                v.measure(MeasureSpec.makeMeasureSpec(DensityUtil.toPixelSize(context, 55), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight() - DensityUtil.toPixelSize(context, 90), MeasureSpec.EXACTLY));
            }
            if (v == voicePanel) {
                v.measure(MeasureSpec.makeMeasureSpec(DensityUtil.dip2px(getContext(), 32), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(DensityUtil.dip2px(getContext(), 32), MeasureSpec.EXACTLY));
            }
            if (v == qualityMenu) {
                // One fifth of the width by 150 units; at 1080 px wide the menu is 216 px.
                v.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() / 5, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(DensityUtil.dip2px(getContext(), 150), MeasureSpec.EXACTLY));
            }
            if (v == videoView) {
                v.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
            if (v == numberText)
                v.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(DensityUtil.toPixelSize(getContext(), 40), MeasureSpec.EXACTLY));
        }
    }

    
    
    /**
     * 构造方法初始化视频窗口控件
     * @param context
     * @param attrs
     */
    public P2PLinearLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        // If the asset load gives null, a bundled drawable is decoded instead.
        background = new AssetImageLoader(context).loadBitmap("vimg.png");
        if (background == null)
            background = BitmapFactory.decodeResource(getResources(), R.drawable.logo_tab1_12);
        this.context = context;
        // This listener gets the touches the layout handles itself, including those
        // onInterceptTouchEvent takes outside mode 2.
        setOnTouchListener(new LayoutTouchListener(this));
        
        // 配置加载视图布局显示
        loadingView = new LoadingView(context);
        // Add order is also draw order and onLayout order: spinner, control bar, side bar, voice
        // panel, quality menu, number label, with any P2PView put beneath them at index 0.
        addView(loadingView);
        
        // 底部控制栏
        controlBar = new LinearLayout(context);
        controlBar.setOrientation(LinearLayout.HORIZONTAL);
        controlBar.setBackgroundColor(-1879048192);
        
        // 侧面按钮栏
        sideBar = new LinearLayout(context);
        sideBar.setOrientation(LinearLayout.VERTICAL);
        sideBar.setBackgroundColor(-1879048192);
        sideButton1 = new MaterialButton(context);
        sideButton2 = new MaterialButton(context);
        sideButton3 = new MaterialButton(context);
        sideButton4 = new MaterialButton(context);
        sideButton5 = new MaterialButton(context);
        sideButtons = new Button[] { sideButton1, sideButton2, sideButton3, sideButton4, sideButton5 };
        // All five buttons share this one LayoutParams object, so a later change to it applies to
        // each of them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.toPixelSize(context, 50), DensityUtil.toPixelSize(context, 50));

        params.leftMargin = 1;
        params.rightMargin = 1;

        params.topMargin = 2;
        params.bottomMargin = 1;
        params.gravity = Gravity.CENTER_HORIZONTAL;

        // 侧面按钮布局

        for (int i = 0; i < sideButtons.length; i++) {
            sideButtons[i].setLayoutParams(params);
            sideBar.addView(sideButtons[i]);
        }
        sideButton5.setTextColor(Color.WHITE);
        sideButton5.setTextSize(13.0f);
        
        // 侧面按钮事件监听
        sideButton1.setOnClickListener(new SideButton1ClickListener(this));
        sideButton2.setOnClickListener(new SideButton2ClickListener(this));
        sideButton3.setOnClickListener(new SideButton3ClickListener(this));
        sideButton4.setOnClickListener(new SideButton4ClickListener(this));
        sideButton5.setOnClickListener(new SideButton5ClickListener(this));

        // 控制栏：画质按钮，后接四个等宽图标按钮
        RelativeLayout modeLayout = new RelativeLayout(context);
        // The quality cell and the four icons each take weight 1 with zero width, so the bar
        // splits into five equal columns; at 1080 px each is 216 px.
        LinearLayout.LayoutParams modeParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        modeParams.weight = 1.0f;
        modeLayout.setLayoutParams(modeParams);
        modeBackground = new ImageView(context);
        modeBackground.setImageResource(R.drawable.ic_control_button1);
        modeBackground.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        modeLayout.addView(modeBackground);
        modeText = new TextView(context);
        // modeText fills the same cell over modeBackground and starts on the SD string until
        // setModeText changes it.
        modeText.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        modeText.setGravity(Gravity.CENTER);
        modeText.setTextSize(14.0f);
        modeText.setTextColor(Color.WHITE);
        modeText.setText(getResources().getString(R.string.video_mode_sd));
        modeLayout.addView(modeText);
        controlBar.addView(modeLayout);
        voiceButton = new ImageView(context);
        voiceButton.setImageResource(R.drawable.ic_control_voice_on);
        LinearLayout.LayoutParams voiceButtonParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        voiceButtonParams.weight = 1.0f;
        voiceButton.setLayoutParams(voiceButtonParams);
        controlBar.addView(voiceButton);
        soundButton = new ImageView(context);
        soundButton.setImageResource(R.drawable.ic_control_sound_on);
        LinearLayout.LayoutParams soundButtonParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        soundButtonParams.weight = 1.0f;
        soundButton.setLayoutParams(soundButtonParams);
        controlBar.addView(soundButton);
        screenshotButton = new ImageView(context);
        screenshotButton.setImageResource(R.drawable.ic_control_screenshot);
        LinearLayout.LayoutParams screenshotParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        screenshotParams.weight = 1.0f;
        screenshotButton.setLayoutParams(screenshotParams);
        controlBar.addView(screenshotButton);
        hangupButton = new ImageView(context);
        hangupButton.setImageResource(R.drawable.ic_control_hungup);
        LinearLayout.LayoutParams hangupParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        hangupParams.weight = 1.0f;
        hangupButton.setLayoutParams(hangupParams);
        controlBar.addView(hangupButton);
        //　添加底部控制栏（画质，对讲，声音，截图，挂断）
        addView(controlBar);
        //侧面按钮栏
        addView(sideBar);
        
        //画质按钮监听
        modeBackground.setOnClickListener(new ModeClickListener(this));
        //对讲监听
        voiceButton.setOnClickListener(new VoiceClickListener(this));
        //声音按钮触摸监听
        soundButton.setOnTouchListener(new SoundTouchListener(this));
        //截图监听
        screenshotButton.setOnClickListener(new ScreenshotClickListener(this));
        //挂断监听
        hangupButton.setOnClickListener(new HangupClickListener(this));
        
        
        //设置语音面板
        voicePanel = new LinearLayout(context);
        voicePanel.setOrientation(LinearLayout.HORIZONTAL);

        ImageView voiceText = new ImageView(context);
        voiceText.setImageResource(R.drawable.voice);
        LinearLayout.LayoutParams voiceTextParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        voiceTextParams.weight = 1.0f;
        voiceText.setLayoutParams(voiceTextParams);
        voicePanel.addView(voiceText);

        ImageView voiceAnim = new ImageView(context);
        //设置语音动画
        voiceAnim.setBackgroundResource(R.anim.voice_state);

        LinearLayout.LayoutParams voiceAnimParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        voiceAnimParams.weight = 1.0f;
        voiceAnim.setLayoutParams(voiceAnimParams);
        voicePanel.addView(voiceAnim);
        
        // The cast requires the voice_state background to be an AnimationDrawable, or it throws
        // ClassCastException.
        final AnimationDrawable mDrawable = (AnimationDrawable) voiceAnim.getBackground();
        OnPreDrawListener mPreDraw = new VoiceAnimPreDrawListener(this, mDrawable);
        voiceAnim.getViewTreeObserver().addOnPreDrawListener(mPreDraw);
        addView(voicePanel);
        
        //设置画质菜单
        qualityMenu = new LinearLayout(context);
        qualityMenu.setOrientation(LinearLayout.VERTICAL);
        qualityMenu.setBackgroundColor(-1879048192);

        ldText = new TextView(context);

        // Three rows of weight 1 and zero height share the menu's 150 units equally, 50 each.
        LinearLayout.LayoutParams ldTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        ldTextParams.weight = 1.0f;
        ldText.setLayoutParams(ldTextParams);
        ldText.setGravity(Gravity.CENTER);
        ldText.setTextSize(14.0f);
        ldText.setTextColor(Color.WHITE);
        ldText.setText(getResources().getString(R.string.video_mode_ld));
        qualityMenu.addView(ldText);

        sdText = new TextView(context);

        LinearLayout.LayoutParams sdTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        sdTextParams.weight = 1.0f;
        sdText.setLayoutParams(sdTextParams);
        sdText.setGravity(Gravity.CENTER);
        sdText.setTextSize(14.0f);
        sdText.setTextColor(Color.WHITE);
        sdText.setText(getResources().getString(R.string.video_mode_sd));
        qualityMenu.addView(sdText);

        hdText = new TextView(context);

        LinearLayout.LayoutParams hdTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        hdTextParams.weight = 1.0f;
        hdText.setLayoutParams(hdTextParams);
        hdText.setGravity(Gravity.CENTER);
        hdText.setTextSize(14.0F);
        hdText.setTextColor(Color.WHITE);
        hdText.setText(getResources().getString(R.string.video_mode_hd));
        qualityMenu.addView(hdText);

        addView(qualityMenu);
        
        ldText.setOnClickListener(new LdClickListener(this));
        sdText.setOnClickListener(new SdClickListener(this));
        hdText.setOnClickListener(new HdClickListener(this));
        
        // Starting offset for the voice panel, replaced by the bar's measured height on the first
        // onLayout.
        controlBarHeight = 100;
        
        //监控对象编号
        numberText = new TextView(context);
        // Right gravity puts the number at the right end of the top strip onLayout gives it.
        numberText.setGravity(Gravity.RIGHT);
        numberText.setTextColor(Color.WHITE);
        numberText.setTextSize(12.0f);
        // numberText is added last, so it draws above every other overlay.
        addView(numberText);
    }
}
