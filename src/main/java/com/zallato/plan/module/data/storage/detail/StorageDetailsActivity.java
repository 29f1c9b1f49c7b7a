/*
 * Hosts a storage-detail screen with four tabs (all, urgent, warning, normal), each backed by its
 * own list fragment, plus a toolbar menu overlay. initData finds or creates the four fragments and
 * shows the first one. selectTab swaps which fragment is visible. Each fragment reports the date
 * from its latest load through updateDate, which caches it per tab so selectTab can restore it.
 * Clicks on the bound views all reach onViewClicked, which switches tabs, opens search or closes
 * the menu.
 */
package com.zallato.plan.module.data.storage.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.zallato.plan.R;
import com.zallato.plan.module.data.storage.detail.child.StorageDetailFragment;
import com.zallato.plan.module.data.storage.detail.child.StorageDetailPresenter;
import com.zallato.plan.module.data.storage.detail.search.SearchStorageDetailActivity;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;

public class StorageDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_toolbar_right_search)
    ImageView ivToolbarRightSearch;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.tv_storage_analysis)
    TextView tvStorageAnalysis;
    @BindView(R.id.tv_storage_detail)
    TextView tvStorageDetails;
    @BindView(R.id.rl_fill_storage_detail)
    RelativeLayout rlFillStorageDetail;
    @BindView(R.id.rl_menu)
    RelativeLayout rlMenu;
    @BindView(R.id.mask)
    View mask;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only when ctx is not an Activity, because Android requires a new
     * task when an activity is started from a non-activity context.
     */
    public static void start(Context ctx) {
        Intent starter = new Intent(ctx, StorageDetailsActivity.class);
        if (!(ctx instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(starter);
    }

    /**
     * The three arrays are parallel and indexed by tab: 0 all, 1 urgent, 2 warning, 3 normal. A
     * tab's tabDates entry stays null until that tab's fragment reports a date.
     */
    private String[] tabTags = new String[4];
    private String[] tabDates = new String[4];
    private Fragment[] tabFragments = new Fragment[4];

    @Override
    protected BasePresenter createPresenter() {
        return createPresenter13();
    }

    protected StorageDetailPresenter createPresenter13() {
        return new StorageDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storage_details;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setToolbarLeftText("");
        Bundle argument = getIntent()!=null?getIntent().getExtras():null;
        tabTags[0] = "FRAGMENT_ALL";
        tabTags[1] = "FRAGMENT_URGENT";
        tabTags[2] = "FRAGMENT_WARNING";
        tabTags[3] = "FRAGMENT_NORMAL";
        // Looking up by tag first reuses any fragment the fragment manager restored after
        // recreation, so no second copy is added. A new fragment is built only when none carries
        // the tag.
        tabFragments[0] = getSupportFragmentManager().findFragmentByTag(tabTags[0]);
        if(tabFragments[0] == null) {
            tabFragments[0] = StorageDetailFragment.newInstance(StorageDetailFragment.TYPE_ALL);
        }
        tabFragments[1] = getSupportFragmentManager().findFragmentByTag(tabTags[1]);
        if(tabFragments[1] == null) {
            tabFragments[1] = StorageDetailFragment.newInstance(StorageDetailFragment.TYPE_URGENT);
        }
        tabFragments[2] = getSupportFragmentManager().findFragmentByTag(tabTags[2]);
        if(tabFragments[2] == null) {
            tabFragments[2] = StorageDetailFragment.newInstance(StorageDetailFragment.TYPE_WARNING);
        }
        tabFragments[3] = getSupportFragmentManager().findFragmentByTag(tabTags[3]);
        if(tabFragments[3] == null) {
            tabFragments[3] = StorageDetailFragment.newInstance(StorageDetailFragment.TYPE_NORMAL);
        }
        // Must run after all four slots are filled, because selectTab dereferences every entry.
        selectTab(0);

        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        setToolbarTitle("库存详情");
        showToolbarRight();
        // Toggles the menu only between GONE and VISIBLE; any other visibility is left unchanged
        // by the click.
        setToolbarRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlMenu.getVisibility() == View.GONE) {
                    rlMenu.setVisibility(View.VISIBLE);
                } else if (rlMenu.getVisibility() == View.VISIBLE) {
                    rlMenu.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Expects index 0 to 3, otherwise the array access throws. A fragment is added only when it
     * first becomes the selected tab, under its tag so later lookups find it. The selected
     * fragment is shown and every other added fragment is hidden, all in one transaction.
     */
    public void selectTab(int index) {
        // A tab with no cached date leaves tvDate showing whatever text it already had.
        if(!TextUtils.isEmpty(tabDates[index])) {
            tvDate.setText(tabDates[index]);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabFragments.length; i++) {
            Fragment tabFragment = tabFragments[i];
            if(!tabFragment.isAdded()) {
                if(i == index) {
                    transaction.add(R.id.fragment_container, tabFragment, tabTags[i]);
                }
            }
            if(i == index) {
                transaction.show(tabFragment);
            } else {
                if(tabFragment.isAdded()) {
                    transaction.hide(tabFragment);
                }
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved; the change is then lost if that saved state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Maps the type to a tab index, and any type matched by no case, TYPE_ALL included, gives 0.
     * Each space in the trimmed date becomes a line break, so TYPE_WARNING with " A B " stores
     * "A\nB" in tabDates[2] and shows it. tvDate is set here regardless of which tab is selected.
     * Null or empty dates are stored as they are.
     */
    public void updateDate(String fragmentType, String date) {
        int index;
        switch (fragmentType) {
            case StorageDetailFragment.TYPE_URGENT:
                index = 1;
                break;
            case StorageDetailFragment.TYPE_WARNING:
                index = 2;
                break;
            case StorageDetailFragment.TYPE_NORMAL:
                index = 3;
                break;
            default:
                index = 0;
        }
        if(!TextUtils.isEmpty(date)) {
            date = date.trim().replace(" ", "\n");
        }
        tabDates[index] = date;
        tvDate.setText(date);
    }
    
    /**
     * All nine bound views route here, and the switch picks the action by view id.
     */
    @OnClick({R.id.iv_toolbar_right_search, R.id.tv_storage_analysis, R.id.tv_storage_detail, R.id.rl_fill_storage_detail, R.id.mask, R.id.tv_all, R.id.tv_urgent, R.id.tv_warning, R.id.tv_normal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_right_search:
                SearchStorageDetailActivity.start(this);
                rlMenu.setVisibility(View.GONE);
                break;
            case R.id.tv_storage_analysis:
                // Closes this screen, then hides the menu.
                finish();
                overridePendingTransition(-1, -1);
                rlMenu.setVisibility(View.GONE);
                break;
            case R.id.tv_storage_detail:
                // Starts a further instance of this same activity; the menu is left as it is.
                start(this);
                break;
            case R.id.rl_fill_storage_detail:
            // Taps on the fill area or the mask close the menu when it is open.
            case R.id.mask:
                if (rlMenu.getVisibility() == View.VISIBLE) {
                    rlMenu.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_all:
                selectTab(0);
                break;
            case R.id.tv_urgent:
                selectTab(1);
                break;
            case R.id.tv_warning:
                selectTab(2);
                break;
            case R.id.tv_normal:
                selectTab(3);
                break;
        }
    }
}
