/*
 * Keeps one fragment per tab in pages, indexed like TAB_IDS, and switches between them with hide
 * and show in a single transaction so each page keeps its state. Pages are created on first use
 * and tagged "tab" plus the index, which lets onCreate recover them after the activity is
 * recreated. current records the shown tab, and BaseHomePageFragment pages get onViewHide and
 * onViewShow around each switch.
 */
package com.landalia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.landalia.fragment.DiscoverFrag;
import com.landalia.fragment.DiscoverFrag_Web;
import com.landalia.fragment.UtilsFrag_1;
import com.landalia.fragment.WebFragment;
import com.landalia.fragment.base.BaseHomePageFragment;
import com.yyp2p.R;

/** The home screen: a row of tabs, each showing one home page. */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Static, and set in onCreate to the newest instance.
     */
    public static MainActivity instance;
    public static int discoverAnimFlag = 0;

    private static final int[] TAB_IDS = {R.id.tab_discover, R.id.tab_discover_web, R.id.tab_utils, R.id.tab_web};
    private final Fragment[] pages = new Fragment[TAB_IDS.length];
    /**
     * -1 until the first showTab, so that call neither returns early nor notifies a previous page.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setOnClickListener(this);
            // Null unless a fragment with that tag survived a recreation.
            pages[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    /** Shows the page of tab index, creating it the first time, and hides the others. */
    void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Hides every existing page, the target included; the show below reverses that for a page
        // that already exists.
        for (Fragment page : pages) {
            if (page != null) {
                transaction.hide(page);
            }
        }
        if (current >= 0 && pages[current] instanceof BaseHomePageFragment) {
            ((BaseHomePageFragment) pages[current]).onViewHide();
        }
        if (pages[index] == null) {
            pages[index] = newPage(index);
            transaction.add(R.id.main_content, pages[index], "tab" + index);
        } else {
            transaction.show(pages[index]);
        }
        // commitNow applies the change at once, so the page is attached before onViewShow runs.
        transaction.commitNow();
        current = index;
        if (pages[index] instanceof BaseHomePageFragment) {
            ((BaseHomePageFragment) pages[index]).onViewShow();
        }
    }

    private Fragment newPage(int index) {
        switch (index) {
            case 0:
                return new DiscoverFrag();
            case 1:
                return new DiscoverFrag_Web();
            case 2:
                return new UtilsFrag_1();
            default:
                return new WebFragment();
        }
    }

    /**
     * When current is 0, showTab has filled pages[0] with the tab-0 page, which is what the cast
     * below relies on.
     */
    @Override
    public void onBackPressed() {
        // on the discover tab, back from a detail page returns to its main list
        if (current == 0 && !((DiscoverFrag) pages[0]).isMainShowing()) {
            ((DiscoverFrag) pages[0]).showMainFragment();
            return;
        }
        super.onBackPressed();
    }
}
