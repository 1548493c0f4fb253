/*
 * Hosts the home and find fragments in one container and switches between them by hiding the
 * current one and showing or adding the chosen one. Each fragment is therefore created once and
 * keeps its views and state across switches. Tab clicks and the ECJIAMAIN_MAIN event both go
 * through showTab. The activity registers on the default EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ecmoban.android.shengtaiquanjing.R;
import com.telnotix.hamster.fragment.TelnoTixFindFragment;
import com.telnotix.hamster.fragment.TelnoTixHomeFragment;
import com.telnotix.util.event.TelnoTixEventMessage;

import de.greenrobot.event.EventBus;

/**
 * 主界面：首页、发现两个 Tab
 */
public class TelnoTixMainActivity extends BaseActivity implements View.OnClickListener {

    private Fragment homeFragment;
    private Fragment findFragment;
    private Fragment currentFragment;
    private View tabHome;
    private View tabFind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabHome = findViewById(R.id.main_tab_home);
        tabFind = findViewById(R.id.main_tab_find);
        tabHome.setOnClickListener(this);
        tabFind.setOnClickListener(this);
        // EventBus finds the handler by its method name onEvent; renaming it stops the event from
        // arriving.
        EventBus.getDefault().register(this);
        showTab(tabHome);
    }

    @Override
    public void onClick(View v) {
        showTab(v);
    }

    /**
     * Fragments are built lazily on first selection; any view other than tabHome resolves to
     * findFragment.
     */
    private void showTab(View tab) {
        if (tab == tabHome && homeFragment == null) {
            homeFragment = new TelnoTixHomeFragment();
        } else if (tab == tabFind && findFragment == null) {
            findFragment = new TelnoTixFindFragment();
        }
        Fragment fragment = tab == tabHome ? homeFragment : findFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Reselecting the current tab skips the hide, so the fragment is simply shown again.
        if (currentFragment != null && currentFragment != fragment) {
            transaction.hide(currentFragment);
        }
        // isAdded decides between show and add, because adding a fragment that is already added
        // throws.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_fragment_container, fragment);
        }
        // 其他界面发事件切回首页时本界面可能已停止，允许丢失状态
        transaction.commitAllowingStateLoss();
        // Remembered so the next switch knows which fragment to hide.
        currentFragment = fragment;
        // Exactly one tab is marked selected after every switch.
        tabHome.setSelected(tab == tabHome);
        tabFind.setSelected(tab == tabFind);
    }

    /**
     * 优惠券“去使用”发出的事件：回到首页
     */
    public void onEvent(TelnoTixEventMessage event) {
        if ("ECJIAMAIN_MAIN".equals(event.getMessage())) {
            showTab(tabHome);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
