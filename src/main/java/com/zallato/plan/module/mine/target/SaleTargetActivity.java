/*
 * Shows sales targets with one tab per repository, plus a week/month toggle, a date picker, a
 * search entry and a sales-channel chooser in the toolbar. On start it reads an optional product
 * guid and picks the current user's first channel. It then seeds the week and month selections
 * with today and asks SaleTargetPresenter for the repository list. onRepositoryLoaded then builds
 * one TargetFragment per repository, or shows the empty or error layout. Later changes to period,
 * date or channel do not rebuild the pages: requestData only posts an EventBus event, and the
 * period, date and channel stay in fields read through getCurrentDate, getTimeType and
 * getChannelNo.
 */
package com.zallato.plan.module.mine.target;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;
import com.calvitia.lib.snt_calendar_chooser.CalendarDialog;
import com.calvitia.lib.snt_calendar_chooser.CalendarType;
import com.calvitia.lib.snt_calendar_chooser.DateSelection;
import com.calvitia.lib.snt_calendar_chooser.OnResultListener;
import com.zallato.plan.R;
import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.module.cloud.search.SearchCloudSkuActivity;
import com.zallato.plan.module.mine.pojo.RepositoryPoJo;
import com.zallato.plan.module.mine.target.home.TargetFragment;
import com.zallato.plan.pub.util.CalendarUtils;
import com.zallato.plan.pub.util.UserManager;
import com.zallato.plan.pub.widget.ChangeSaleChannelWindow;
import com.zallato.plan.pub.widget.SuperViewPager;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.core.model.ValueHolder;
import com.cynetix.core.base.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SaleTargetActivity extends BaseActivity<SaleTargetPresenter>
        implements SaleTargetView {
    @BindView(R.id.rb_week)
    RadioButton rbWeek;
    @BindView(R.id.rb_month)
    RadioButton rbMonth;
    @BindView(R.id.rg_time_selection)
    RadioGroup rgTimeSelection;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.fl_time)
    FrameLayout flTime;
    @BindView(R.id.layout_tab)
    SlidingTabLayout layoutTab;
    @BindView(R.id.view_pager)
    SuperViewPager viewPager;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_net_err)
    LinearLayout llNetErr;
    @BindView(R.id.btn_net_err)
    Button btnNetErr;
    @BindView(R.id.tv_err)
    TextView tvErr;

    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    /**
     * Null until the first successful load that returns at least one entry; whether it is set
     * decides if a channel change only posts a refresh event or fetches the list again.
     */
    private List<RepositoryPoJo> repositoryList;
    // "2" = 周, "0" = 月
    private String timeType = "2";
    /**
     * Taken from the "productGuid" extra that startWithProduct sets; an empty or null value makes
     * requestData post 5 instead of 6, and the value is passed to every TargetFragment.
     */
    private String productGuid;
    /**
     * The last chosen week and month are both kept, so switching the radio buttons restores each
     * mode's own range text without recomputing it.
     */
    private DateSelection weekDate, monthDate;

    /**
     * Level-2 channel number of the selected channel, starting as the user's first channel; stays
     * null if the user has no channels.
     */
    private String channelNo;

    /**
     * Created on the first toolbar click and reused afterwards.
     */
    private ChangeSaleChannelWindow channelWindow;

    /**
     * Opens the screen without a product filter. Android requires FLAG_ACTIVITY_NEW_TASK when
     * startActivity is called from a non-Activity context such as the application context, so the
     * flag is added only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SaleTargetActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as start, but passes productGuid as an extra; initData reads it back, and it switches
     * requestData to event value 6.
     */
    public static void startWithProduct(Context context, String productGuid) {
        Intent intent = new Intent(context, SaleTargetActivity.class);
        intent.putExtra("productGuid", productGuid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_target;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // getExtras is checked as well, so a plain start, which adds no extras, leaves productGuid
        // null.
        if (null != getIntent() && null != getIntent().getExtras()) {
            this.productGuid = getIntent().getStringExtra("productGuid");
        }
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        setToolbarTitle("销售目标");

        // The toolbar label shows the first channel's name only when the user has at least one
        // channel; otherwise it keeps the text from the layout.
        if (null != UserManager.getInstance().getUser()
                && null != UserManager.getInstance().getUser().getSaleChannelList()
                && UserManager.getInstance().getUser().getSaleChannelList().size() > 0) {
            tvToolbarRight.setText(UserManager.getInstance().getUser().getSaleChannelList().get(0).getChannelName());
        }

        tvToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == channelWindow) {
                    channelWindow = new ChangeSaleChannelWindow(SaleTargetActivity.this);
                }

                // The channel list and the listener are set again on every click, so the window
                // always shows the user's current list.
                channelWindow.setChannelList(UserManager.getInstance().getUser().getSaleChannelList());
                channelWindow.setOnChannelChangeListener(new ChangeSaleChannelWindow.OnChannelChangeListener() {
                    @Override
                    public void onChannelChange(UserPoJo.SaleChannel channel) {
                        // A null channel keeps the previous channelNo and leaves the window open.
                        if (null == channel) {
                            ToastUtil.showToast(SaleTargetActivity.this, "当前渠道为空");
                        } else {
                            channelNo = channel.getLevel2ChannelNo();
                            tvToolbarRight.setText(channel.getChannelName());

                            channelWindow.dismiss();

                            // When pages already exist, only a refresh event is posted; with no
                            // repositories yet (an earlier failure or an empty result) the whole
                            // list is fetched again, with true as includeProduct.
                            if (null != repositoryList && repositoryList.size() > 0) {
                                requestData();
                            } else {
                                showLoading();
                                presenter.requestRepositories(true);
                            }
                        }
                    }
                });
                channelWindow.showAtBottom(v);
            }
        });

        // Seeds the week and month selections with today and puts the week range in tvTime,
        // matching the default timeType of "2".
        initDates();

        if (null != UserManager.getInstance().getUser()
                && null != UserManager.getInstance().getUser().getSaleChannelList()
                && UserManager.getInstance().getUser().getSaleChannelList().size() > 0) {
            // Same guard as for the toolbar label, so channelNo stays null for a user without
            // channels.
            channelNo = UserManager.getInstance().getUser().getSaleChannelList().get(0).getLevel2ChannelNo();
        }

        // The loading indicator is cleared in onRepositoryLoaded on both success and failure.
        showLoading();
        presenter.requestRepositories(false);
    }

    @Override
    protected SaleTargetPresenter createPresenter() {
        return new SaleTargetPresenter();
    }

    /**
     * Creates each selection only while it is still null, so later calls from getCurrentDate keep
     * the user's choice. The week selection stores today as its start date, with range text from
     * CalendarUtils.formatWeek. The month selection stores today as its selected date, with
     * formatMonth text. Only the week text goes to tvTime, because week is the default mode.
     */
    private void initDates() {
        if (null == weekDate) {
            Calendar now = Calendar.getInstance(Locale.CHINA);
            weekDate = new DateSelection();
            weekDate.setStartDate(now);
            weekDate.setRangeText(CalendarUtils.formatWeek(now));

            tvTime.setText(weekDate.getRangeText());
        }

        if (null == monthDate) {
            Calendar nowMonth = Calendar.getInstance(Locale.CHINA);

            monthDate = new DateSelection();
            monthDate.setSelectedDate(nowMonth);
            monthDate.setRangeText(CalendarUtils.formatMonth(nowMonth));
        }
    }

    /**
     * Routes the four bound click targets. The radio buttons switch timeType, show that mode's
     * stored range text and post a refresh. fl_time opens the picker for the current mode, and
     * ll_search opens the SKU search with the "TYPE_SALE_TARGET" type.
     */
    @OnClick({R.id.ll_search, R.id.rb_week, R.id.rb_month, R.id.fl_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                SearchCloudSkuActivity.start(this, "TYPE_SALE_TARGET");
                break;
            case R.id.rb_week:
                timeType = "2";
                tvTime.setText(weekDate.getRangeText());
                requestData();
                break;
            case R.id.rb_month:
                timeType = "0";
                tvTime.setText(monthDate.getRangeText());
                requestData();
                break;
            case R.id.fl_time:
                showDatePicker();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a CalendarDialog in week or month mode according to timeType, starting at the week's
     * end date or the month's selected date. A result replaces weekDate or monthDate, updates
     * tvTime and posts a refresh; any other selection type is ignored.
     */
    public void showDatePicker() {
        CalendarType calendarType = CalendarType.WEEK;
        Calendar defaultDate = weekDate.getEndDate();

        if ("0".equals(timeType)) {
            calendarType = CalendarType.MONTH;
            defaultDate = monthDate.getSelectedDate();
        }

        new CalendarDialog.Builder(this).setCalendarType(calendarType)
                .setDateTimeFormat(new SimpleDateFormat("yyyyMMdd", Locale.CHINA))
                .setStartDate(defaultDate).setListener(new OnResultListener() {
            @Override
            public void onResult(DateSelection selection) {
                switch (selection.getType()) {
                    case WEEK: {
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd",
                                Locale.CHINA);
                        // Week texts are built from the end date; endText holds that date as an
                        // eight-digit yyyyMMdd string, year first, then month, then day.
                        selection.setRangeText(CalendarUtils.formatWeek(selection.getEndDate()));
                        selection.setEndText(format.format(selection.getEndDate().getTime()));
                        weekDate = selection;

                        tvTime.setText(selection.getRangeText());

                        requestData();
                    }
                    break;
                    case MONTH: {
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd",
                                Locale.CHINA);

                        selection.setRangeText(CalendarUtils.formatMonth(selection.getSelectedDate()));
                        // For a month, the selected date in yyyyMMdd form goes into the label
                        // instead of an end text.
                        selection.setLabel(format.format(selection.getSelectedDate().getTime()));
                        tvTime.setText(selection.getRangeText());
                        monthDate = selection;

                        requestData();
                    }
                    break;
                    default: {

                    }
                    break;
                }
            }
        }).build().show();
    }

    /**
     * Called by the presenter with the fetch outcome. Success with at least one repository stores
     * the list and builds the pages; success with a null or empty list shows llEmpty and leaves
     * any earlier list and pages in place. Failure hides the toolbar channel label, shows the
     * error layout and the message, and binds the retry button to a fresh fetch.
     */
    @Override
    public void onRepositoryLoaded(boolean success, boolean includeProduct, int errorCode, String message, List<RepositoryPoJo> repositoryList) {
        hideLoading();
        if (success) {
            showToolbarRight();
            llNetErr.setVisibility(View.GONE);
            if (null != repositoryList && repositoryList.size() > 0) {
                showToolbarRight();
                llEmpty.setVisibility(View.GONE);
                this.repositoryList = repositoryList;

                setupViewPager(includeProduct);
            } else {
                llEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            hideToolbarRight();
            llNetErr.setVisibility(View.VISIBLE);
            showToast(message);
            // Error code -110 gets its own message text; every other code gets the general failure
            // text.
            if (-110 == errorCode) {
                tvErr.setText("网络出错啦～");
            } else {
                tvErr.setText("加载失败啦～");
            }
            // The listener is replaced on each failure, so only one retry handler is attached.
            btnNetErr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.requestRepositories(false);
                }
            });
        }
    }

    /**
     * Sets a new adapter on every call, so a reload replaces all pages. Each page receives its
     * repository plus the productGuid and channelNo current when its fragment is created.
     * FragmentPagerAdapter calls getItem only when it holds no fragment for a position, so later
     * channel changes reach existing pages through the event, not through these arguments.
     */
    private void setupViewPager(boolean includeProduct) {
        if (null != repositoryList) {
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return TargetFragment.newInstance(repositoryList.get(position), productGuid, channelNo);
                }

                @Override
                public int getCount() {
                    return repositoryList.size();
                }

                @Override
                public
                @Nullable
                CharSequence getPageTitle(int position) {
                    return repositoryList.get(position).getRepositoryName();
                }
            });
            // With a limit of 15, up to 15 pages on each side of the current one stay created, so
            // a list of up to 16 repositories has all of its pages built and kept.
            viewPager.setOffscreenPageLimit(15);
            layoutTab.setViewPager(viewPager);
            layoutTab.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    viewPager.setCurrentItem(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });

            // Marks the first tab as selected, since the pager starts at position 0.
            layoutTab.onPageSelected(0);
        }
    }

    /**
     * Posts a ValueHolder on the default EventBus, holding 5 when there is no product guid and 6
     * when there is one. The event carries no date or channel.
     */
    private void requestData() {
        //发送事件
        if (TextUtils.isEmpty(productGuid)) {
            EventBus.getDefault().post(new ValueHolder<>(5));
        } else {
            EventBus.getDefault().post(new ValueHolder<>(6));
        }
    }

    /**
     * Returns the selection for the current mode: weekDate for "2", monthDate for "0". If that
     * selection is still null, initDates fills it with today first, so the result is never null.
     */
    public DateSelection getCurrentDate() {
        DateSelection currentDate = weekDate;

        if ("0".equals(timeType)) {
            currentDate = monthDate;
        }

        if (null == currentDate) {
            initDates();
            currentDate = "0".equals(timeType) ? monthDate : weekDate;
        }

        return currentDate;
    }

    public String getTimeType() {
        return timeType;
    }

    /**
     * Can be null when the user has no sale channels.
     */
    public String getChannelNo() {
        return channelNo;
    }

    /**
     * Fades the search bar to 75% opacity once y is greater than the bar's top edge on screen, and
     * back to full opacity otherwise. getLocationOnScreen fills location with x and then y in
     * pixels, so location[1] is that top edge.
     */
    public void updateSearchAlpha(int y) {
        int[] location = new int[2];
        llSearch.getLocationOnScreen(location);

        if (y > location[1]) {
            llSearch.animate().alpha(0.75f);
        } else {
            llSearch.animate().alpha(1);
        }
    }
}
