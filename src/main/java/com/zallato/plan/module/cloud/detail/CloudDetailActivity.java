/*
 * Hosts the detail screen for one product: it reads the product passed in by start(), titles the
 * toolbar with its name, and builds four tab pages that each receive that same product. The pages
 * sit in a ViewPager, and a CommonTabLayout is kept in step with it through two listeners, one in
 * each direction. The tab titles and the fragments are built as two parallel lists, so the tab at
 * index i always shows the page at index i. No presenter is created, because all loading happens
 * inside the pages.
 */
package com.zallato.plan.module.cloud.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.detail.fresh.FreshMatureFragment;
import com.zallato.plan.module.cloud.detail.order.OrderDetailFragment;
import com.zallato.plan.module.cloud.detail.sale.SaleDetailFragment;
import com.zallato.plan.module.cloud.detail.technology.TechnicalParameterFragment;
import com.zallato.plan.module.cloud.pojo.ProductPoJo;
import com.zallato.plan.pub.adapter.BasePagerAdapter;
import com.zallato.plan.pub.widget.TabEntity;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CloudDetailActivity extends BaseActivity {

    @BindView(R.id.layout_tab)
    CommonTabLayout layoutTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private BasePagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private ProductPoJo product;

    /**
     * Launches this screen with the product stored as a serializable extra under the key
     * "productPoJo", which initData reads back with the same key.
     */
    public static void start(Context context, ProductPoJo product) {
        Intent starter = new Intent(context, CloudDetailActivity.class);
        starter.putExtra("productPoJo", product);
        // Android only accepts a plain startActivity from a non-Activity context, such as an
        // application context, when the intent has FLAG_ACTIVITY_NEW_TASK set.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this screen has no presenter of its own.
        return null;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without extras the product stays null; the page fragments are still created and get a
        // null product.
        if(intent != null && intent.getExtras() != null) {
            product = (ProductPoJo) intent.getSerializableExtra("productPoJo");
        }

        hideStatusBar();
        if(product != null) {
            setToolbarTitle(product.getProductName());
        }

        // The order here must match the order of tabTitles below: index 0 is the order page, 1 the
        // fresh/near-expiry page, 2 technical parameters and 3 sales.
        fragments = new ArrayList<>();
        fragments.add(OrderDetailFragment.newInstance(product));
        fragments.add(FreshMatureFragment.newInstance(product));
        fragments.add(TechnicalParameterFragment.newInstance(product));
        fragments.add(SaleDetailFragment.newInstance(product));

        tabTitles = new ArrayList<>();
        tabTitles.add("要货下单");
        tabTitles.add("极鲜临期");
        tabTitles.add("技术参数");
        tabTitles.add("销售详情");

        pagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // The limit of 15 is higher than the four pages, so every page stays alive once it has
        // been created and is not rebuilt when the user switches tabs.
        viewPager.setOffscreenPageLimit(15);

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            // The same drawable is used for both the selected and the unselected icon, so the icon
            // does not change with the selection.
            int res = R.drawable.shape_tabselected;
            tabEntities.add(new TabEntity(tabTitles.get(i), res, res));
        }
        // Swiping the pager moves the tab indicator here, while tapping a tab moves the pager in
        // the listener below; the two together keep them in sync.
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
        layoutTab.setTabData(tabEntities);
        layoutTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps straight to the page with no scroll animation.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        layoutTab.setCurrentTab(0);
    }
}
