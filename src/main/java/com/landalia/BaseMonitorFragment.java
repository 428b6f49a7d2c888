/*
 * Abstract fragment base for live monitor screens. onCreateView has the subclass build its content
 * with createContentView and then bind it with bindViews. onCreate hooks a capture listener into
 * the MediaPlayer singleton that reports through captureHandler. onResume registers readyReceiver
 * for the window-ready broadcast, onPause or onDestroyView unregister it, and receiverRegistered
 * keeps register and unregister paired. startPlay restarts p2pView with a fresh callback, and
 * setMute forwards to the player singleton.
 */
package com.landalia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.p2p.core.MediaPlayer;
import com.p2p.core.P2PView;
import com.p2p.core.P2PViewCallback;

import java.io.IOException;

/**
 * 实时监控基类Fragment
 */
public abstract class BaseMonitorFragment extends Fragment {

    /** P2P视频窗体 */
    public P2PView p2pView;
    /** 上下文对象*/
    protected Context activity;

    private final int STATE_PLAYING = 2;
    private final int STATE_PAUSED_DELAY = 50;
    private final int STATE_BUFFER_DELAY = 25;
    private final int STATE_IDLE = 0;
    private final int STATE_CONNECTING = 1;
    private final int STATE_STOPPED = 2;
    private final int STATE_ERROR = 3;
    /** 标识窗口就绪广播接收器是否被注册  */
    boolean receiverRegistered = false;
    boolean playing = false;

    public static int DEFAULT_RETRY_LIMIT = 15;

    protected abstract void initViews();

    /**
     * 创建页面视图
     */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    protected abstract void setupListeners();

    /**
     * 当视图创建好后调用此方法  <br>
     * 
     * @param view
     */
    protected abstract void bindViews(View view);

    protected abstract void onMuteChanged(boolean muted);

    /**
     * 设置静音
     * 
     * @param muted
     *            --是否静音
     */
    public static void setMute(boolean muted) {
        // The never-taken throw makes the IOException catch legal to the compiler; other
        // exceptions from _SetMute are not caught here.
        try {
            if (false) throw new IOException();
            MediaPlayer.getInstance()._SetMute(muted);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();

        // captureHandler is a field initializer, so it already exists when onCreate runs. Any
        // exception while attaching the listener is swallowed and the fragment still creates.
        try {
            MediaPlayer.getInstance().setCaptureListener(new MonitorCaptureListener(this, captureHandler));
        } catch (Exception e) {
        }
    }

    /**
     * 当视图创建好后调用此方法  <br>
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews receives exactly the view createContentView just built, so the subclass binds
        // its widgets against the root it returned there.
        View contentView = createContentView(inflater, container);
        bindViews(contentView);
        return contentView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag stops a second unregister after onPause already did it; unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered.
        if (receiverRegistered) {
            activity.unregisterReceiver(this.readyReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
        if (receiverRegistered) {
            activity.unregisterReceiver(this.readyReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        // The guard keeps a repeated onResume from registering the same receiver twice.
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.p2p.core.P2P_WINDOW_READY_TO_START");
            activity.registerReceiver(readyReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 启动P2P视频窗体
     */
    public final void startPlay(int windowCount) {
        // p2pView must be assigned before this call. The view is reset first, then a new callback
        // with its own MonitorViewListener is attached, and start is called last with windowCount.
        this.p2pView.reset();
        this.p2pView.setCallback(new P2PViewCallback(this.activity, new MonitorViewListener(this, (byte) 0)));
        this.p2pView.start(windowCount);
    }

    /**
     * P2P窗口就绪广播接收器
     */
    private BroadcastReceiver readyReceiver = new WindowReadyReceiver(this);

    /**
     * 处理截图回调消息的Handler
     */
    private Handler captureHandler = new Handler(new CaptureHandlerCallback(this));
    
}
