/*
 * Hosts two switchable fragment pages, a storage page and a product page, under a shared date
 * label, and is opened through start with an optional product name. initData chooses the title,
 * builds or recovers both fragments by tag, and shows page 0. The radio buttons and restored state
 * both go through showFragment, which adds the chosen fragment on first use, shows it and hides
 * the other one. Each page reports its date through setDate, which caches it per page in dates so
 * that switching back restores that page's label. When a product name is passed, the top row is
 * hidden.
 */
package com.zallato.plan.module.data.fresh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.zallato.plan.R;
import com.zallato.plan.module.data.fresh.product.FreshAnalysisProductFragment;
import com.zallato.plan.module.data.fresh.warehouse.FreshAnalysisStorageFragment;
import com.cynetix.core.base.view.RefreshView;
import com.cynetix.core.base.ui.BaseActivity;

public class FreshAnalysisActivity extends BaseActivity<FreshAnalysisPresenter> implements RefreshView {

    @BindView(R.id.rb_storage)
    RadioButton rbStorage;
    @BindView(R.id.rb_product)
    RadioButton rbProduct;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    /**
     * Per-page date labels, indexed like fragments. A null or empty entry means that page has
     * reported no date yet, so showFragment keeps the current label.
     */
    private String[] dates = new String[2];
    private String productName;
    /**
     * Index of the page last shown by showFragment. onSaveInstanceState stores it so the same page
     * comes back after recreation.
     */
    private int position;
    /**
     * Tags and fragments share indices: 0 is storage and 1 is product. The tags let initData find
     * fragments the FragmentManager already holds.
     */
    private String[] fragmentTags = new String[2];
    private Fragment[] fragments = new Fragment[2];

    public static void start(Context context, String product) {
        Intent intent = new Intent(context, FreshAnalysisActivity.class);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // the new-task flag, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("productName", product);
        context.startActivity(intent);
    }

    @Override
    protected FreshAnalysisPresenter createPresenter() {
        return new FreshAnalysisPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fresh_analysis;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            productName = intent.getStringExtra("productName");
        }
        // An empty or missing name gives the general view with a fixed title. Otherwise the
        // product name becomes the title.
        if (TextUtils.isEmpty(productName)) {
            setToolbarTitle("极鲜分析");
        } else {
            // opened for a single product: hide the storage/product switch
            setToolbarTitle(productName);
            rlTop.setVisibility(View.GONE);
        }
        fragmentTags[0] = "FRAGMENT_FRESH_ANALYSIS_STORAGE";
        fragmentTags[1] = "FRAGMENT_FRESH_ANALYSIS_PRODUCT";
        // Looking up by tag first reuses fragments the FragmentManager re-attached after
        // recreation, instead of adding duplicate copies to the container.
        fragments[0] = getSupportFragmentManager().findFragmentByTag(fragmentTags[0]);
        if (fragments[0] == null) {
            // The product name, which may be null, goes only to the storage page. The product page
            // takes no arguments.
            fragments[0] = FreshAnalysisStorageFragment.newInstance(productName);
        }
        fragments[1] = getSupportFragmentManager().findFragmentByTag(fragmentTags[1]);
        if (fragments[1] == null) {
            fragments[1] = FreshAnalysisProductFragment.newInstance();
        }
        showFragment(0);
    }

    @Override
    public void finishRefresh() {
    }

    public void showFragment(int page) {
        // page must be 0 or 1. Any other value throws ArrayIndexOutOfBoundsException here.
        if (!TextUtils.isEmpty(dates[page])) {
            tvDate.setText(dates[page]);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            // Fragments are added lazily: only the selected one is added, with its tag, and only
            // if it is not already added. An unselected fragment that was never added is left
            // alone rather than hidden. Example: the first showFragment(1) adds and shows the
            // product page and hides storage, which showFragment(0) added earlier.
            if (!fragment.isAdded() && i == page)
                transaction.add(R.id.fragment_container, fragment, fragmentTags[i]);
            if (i == page)
                transaction.show(fragment);
            else {
                if (fragment.isAdded())
                    transaction.hide(fragment);
            }
        }
        // Allowing state loss means a switch after onSaveInstanceState does not throw. The
        // transaction may then be lost on recreation.
        transaction.commitAllowingStateLoss();
        position = page;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
    }

    @Override
    protected void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Defaults to page 0 if the key is absent. Calling showFragment again re-applies show
            // and hide to the restored fragments.
            position = savedInstanceState.getInt("position", 0);

            showFragment(position);
        }
    }

    @OnClick({R.id.rb_storage, R.id.rb_product})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_storage:
                showFragment(0);
                break;
            case R.id.rb_product:
                showFragment(1);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the label for page and writes it to tvDate at once, even if that page is not the
     * visible one. The product page calls this with page 1.
     */
    public void setDate(int page, String date) {
        dates[page] = date;
        tvDate.setText(date);
    }
}
