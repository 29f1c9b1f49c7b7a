/*
 * Hosts four OrderListFragment pages, indexed 0 to 3, in a ViewPager paired with a
 * CommonTabLayout. start passes the tab to open as the "type" extra, and initData builds the
 * pages, titles and tabs, then selects that tab. Listeners on the tabs and on the pager keep the
 * two in step in both directions. The fragments report bill totals back through SizeCallback, and
 * onSizeChanged turns each total into a badge on the matching tab.
 */
package com.zallato.plan.module.mine.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zallato.plan.R;
import com.zallato.plan.pub.adapter.BasePagerAdapter;
import com.zallato.plan.pub.callback.SizeCallback;
import com.zallato.plan.pub.widget.TabEntity;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity implements SizeCallback {

    @BindView(R.id.layout_tab)
    CommonTabLayout layoutTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;


    private List<String> tabTitles;
    private List<Fragment> fragments;
    private BasePagerAdapter pagerAdapter;

    /**
     * Stays 0 when the intent has no extras; becomes -1 when extras exist without "type", which
     * matches no case in the switch, so the first page stays shown.
     */
    private int selectedTab;

    /**
     * type is the tab index, 0 to 3; FLAG_ACTIVITY_NEW_TASK is added because Android requires it
     * to start an activity from a context that is not an Activity, such as a service or the
     * application.
     */
    public static void start(Context mContext,int type){

        Intent intent = new Intent(mContext,OrderListActivity.class);
        intent.putExtra("type",type);
        if(!(mContext instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initData(final @Nullable Bundle savedInstanceState) {
        setToolbarTitle("订单查看");

        if((getIntent() != null) && (getIntent().getExtras() != null)){
            selectedTab = getIntent().getIntExtra("type",-1);
        }

        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this,0,null);

        fragments = new ArrayList<>();
        // The argument is the page type the fragment turns into a request status; this order must
        // match tabTitles and the tab indices that onSizeChanged receives.
        fragments.add(OrderListFragment.newInstance(0));
        fragments.add(OrderListFragment.newInstance(1));
        fragments.add(OrderListFragment.newInstance(2));
        fragments.add(OrderListFragment.newInstance(3));

        tabTitles = new ArrayList<>();
        tabTitles.add("待下发");
        tabTitles.add("待入库");
        tabTitles.add("已完成");
        tabTitles.add("已取消");

        pagerAdapter = new BasePagerAdapter(getSupportFragmentManager(),fragments,tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 15 is above the four pages, so every page is kept alive once created and is
        // not rebuilt when the user switches tabs.
        viewPager.setOffscreenPageLimit(15);

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for(int i = 0 ;i <tabTitles.size();i++){
            // The same drawable is passed for the selected and the unselected icon, so the icon
            // does not change with selection.
            tabEntities.add(new TabEntity(tabTitles.get(i), R.drawable.shape_tabselected, R.drawable.shape_tabselected));
        }
        layoutTab.setTabData(tabEntities);

        layoutTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });

        // Example: start(context, 2) opens the third page without animation and highlights the
        // third tab; a value outside 0 to 3 leaves both on the first page.
        switch (selectedTab) {
            case 0 :
            viewPager.setCurrentItem(0,false);
            layoutTab.setCurrentTab(0);
            break;
            case 1 :
            viewPager.setCurrentItem(1,false);
            layoutTab.setCurrentTab(1);
            break;
            case 2 :
            viewPager.setCurrentItem(2,false);
            layoutTab.setCurrentTab(2);
            break;
            case 3 :
            viewPager.setCurrentItem(3,false);
            layoutTab.setCurrentTab(3);
            break;
        }

        // Only onPageSelected acts: a swipe moves the tab highlight, while the tab listener below
        // moves the pager, keeping both aligned.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                layoutTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        layoutTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps straight to the page without the scroll animation.
                viewPager.setCurrentItem(position,false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * type is the tab index and size the bill total. Example: size 5 shows a badge with 10sp text
     * and 12 padding, size 150 shows it with smaller 7sp text and 10 padding so the wider number
     * fits, size 0 hides the badge, and a negative size changes nothing.
     */
    @Override
    public void onSizeChanged(int type, int size) {
        if((size >0) && (size <=99)) {
            layoutTab.showMsg(type,size);
            //位置
            layoutTab.setMsgMargin(type, 0f, 10f);
            //字体大小
            layoutTab.getMsgView(type).setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            // 留白
            layoutTab.getMsgView(type).setPadding(12,0,12,0);
        }else if(size >99){
            layoutTab.showMsg(type,size);
            //位置
            layoutTab.setMsgMargin(type, 0f, 10f);
            //字体大小
            layoutTab.getMsgView(type).setTextSize(TypedValue.COMPLEX_UNIT_SP, 7f);
            // 留白
            layoutTab.getMsgView(type).setPadding(10,0,10,0);
        }else if(size ==0){
            layoutTab.hideMsg(type);
        }

    }
}
