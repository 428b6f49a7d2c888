/*
 * Splash screen that sets its own layout and picks a Chinese or English background from
 * DensityUtil.isChinese; each resume reports to PageTracker and starts LogoStartTask on a new
 * thread.
 */
package com.landalia.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.landalia.utils.DensityUtil;
import com.yyp2p.R;

public class LogoYYP2PActivity extends BaseActivity{
    @Override
    public final int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo_yyp2p);
        RelativeLayout rl= (RelativeLayout) findViewById(R.id.rl);
        if(DensityUtil.isChinese(this)){
            rl.setBackgroundResource(R.drawable.log_yyp2p_1);
        }else{
            rl.setBackgroundResource(R.drawable.log_yyp2p_en);
        }
    }

    @Override
    protected void onPause() {
        com.lifecycle.tracker.PageTracker.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        com.lifecycle.tracker.PageTracker.onResume(this);
        // A fresh thread starts on every resume, so returning to this screen runs the task again.
        new Thread(new LogoStartTask(this)).start();
        super.onResume();
    }
}
