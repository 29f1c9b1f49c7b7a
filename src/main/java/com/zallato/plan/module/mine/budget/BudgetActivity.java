/*
 * Shows demand budgets in tabs, with one BudgetFragment page per repository. The page list comes
 * from a single BudgetPresenter request. The screen also keeps a week selection and a month
 * selection side by side, and timeType decides which one is active. A radio button change or a
 * date picked in the dialog updates the label and posts an EventBus ValueHolder. Pages read the
 * active selection through currentCalendar and getTimeType. The posted value is 3 when no
 * productGuid was passed and 4 when one was.
 */
package com.zallato.plan.module.mine.budget;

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
import com.calvitia.lib.snt_calendar_chooser.CalendarDialog;
import com.calvitia.lib.snt_calendar_chooser.CalendarType;
import com.calvitia.lib.snt_calendar_chooser.DateSelection;
import com.calvitia.lib.snt_calendar_chooser.OnResultListener;
import com.cynetix.core.model.ValueHolder;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.search.SearchCloudSkuActivity;
import com.zallato.plan.module.mine.budget.home.BudgetFragment;
import com.zallato.plan.module.mine.pojo.RepositoryPoJo;
import com.zallato.plan.pub.util.CalendarUtils;
import com.zallato.plan.pub.widget.SuperViewPager;
import com.cynetix.core.base.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

//要货预算
public class BudgetActivity extends BaseActivity implements BudgetView {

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

    /**
     * Week and month selections are stored separately, so switching radio buttons restores the
     * last range chosen in each mode.
     */
    private DateSelection weekCalendar;
    private DateSelection monthCalendar;

    /**
     * Only "2" and "0" are ever assigned; every check compares with "0", so any other value
     * behaves as week.
     */
    private String timeType = "2";//默认选中周

    /**
     * Set only when a successful load returns at least one repository; the pager adapter reads it
     * by position.
     */
    private List<RepositoryPoJo> repositories;
    /**
     * Stays null when started through the no-argument start; postTimeChangedEvent uses this to
     * pick the event value.
     */
    private String productGuid;

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
     * not an Activity, for example an application context.
     */
    public static void start(Context context) {
        Intent in = new Intent(context, BudgetActivity.class);
        if (!(context instanceof Activity)) {
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(in);
    }

    /**
     * Same as start(Context) but carries productGuid, which is handed to every BudgetFragment
     * page.
     */
    public static void start(Context context, String productGuid) {
        Intent in = new Intent(context, BudgetActivity.class);
        in.putExtra("productGuid", productGuid);
        if (!(context instanceof Activity)) {
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(in);
    }

    @Override
    protected BudgetPresenter createPresenter() {
        return new BudgetPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_budget;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // With no extras, productGuid keeps its null default.
        if (getIntent() != null && getIntent().getExtras() != null) {
            productGuid = getIntent().getStringExtra("productGuid");
        }
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        setToolbarTitle("要货预算");
        setToolbarRightIcon(R.drawable.ic_search_white);
        setToolbarRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchCloudSkuActivity.start(BudgetActivity.this, "TYPE_DEMAND_BUDGET");
            }
        });
        // Builds both selections for the current date and shows the current week in tvTime,
        // matching the default timeType.
        initCalendars();
        // The loading indicator is hidden in onRepositoriesResult on both success and failure.
        showLoading();

        ((BudgetPresenter) presenter).loadRepositories();
    }

    @OnClick({R.id.rb_week, R.id.rb_month, R.id.fl_time})
    public void onViewClicked(View view) {
        // Switching mode only changes timeType, relabels tvTime from the stored selection and
        // posts the event; no request is made here.
        switch (view.getId()) {
            case R.id.rb_week:
                timeType = "2";
                tvTime.setText(weekCalendar.getRangeText());
                postTimeChangedEvent();
                break;
            case R.id.rb_month:
                timeType = "0";
                tvTime.setText(monthCalendar.getRangeText());
                postTimeChangedEvent();
                break;
            case R.id.fl_time:
                showTimeChooser();
                break;
            default:
                break;
        }
    }

    /**
     * The null checks keep existing selections, so calling this again never resets a range the
     * user picked.
     */
    private void initCalendars() {
        if (weekCalendar == null) {
            // The week selection is seeded through its start date and the month selection through
            // its selected date, the same fields the dialog results are later read from.
            Calendar curDate = Calendar.getInstance(Locale.CHINA);
            weekCalendar = new DateSelection();
            weekCalendar.setStartDate(curDate);
            weekCalendar.setRangeText(CalendarUtils.formatWeek(curDate));
            tvTime.setText(weekCalendar.getRangeText());
        }

        if (monthCalendar == null) {
            Calendar curDate = Calendar.getInstance(Locale.CHINA);
            monthCalendar = new DateSelection();
            monthCalendar.setSelectedDate(curDate);
            monthCalendar.setRangeText(CalendarUtils.formatMonth(curDate));
        }
    }

    /**
     * Opens the picker in the active mode, seeded with the week's end date or the month's selected
     * date.
     */
    public void showTimeChooser() {
        CalendarType calendarType = CalendarType.WEEK;
        Calendar startDate = weekCalendar.getEndDate();
        if ("0".equals(timeType)) {
            calendarType = CalendarType.MONTH;
            startDate = monthCalendar.getSelectedDate();
        }
        CalendarDialog dialog = new CalendarDialog.Builder(this)
                .setCalendarType(calendarType)
                .setDateTimeFormat(new SimpleDateFormat("yyyyMMdd", Locale.CHINA))
                .setStartDate(startDate)
                .setListener(new OnResultListener() {
                    @Override
                    public void onResult(DateSelection sel) {
                        // The result type decides which stored selection is replaced, so picking a
                        // month never changes the week range, and the reverse.
                        switch (sel.getType()) {
                            case WEEK:
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                                // Week results are labelled from their end date, and the end date
                                // is also stored as an eight-digit yyyyMMdd string in endText.
                                sel.setRangeText(CalendarUtils.formatWeek(sel.getEndDate()));
                                sel.setEndText(sdf.format(sel.getEndDate().getTime()));

                                weekCalendar = sel;
                                tvTime.setText(sel.getRangeText());

                                postTimeChangedEvent();
                                break;
                            case MONTH:
                                sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                                sel.setRangeText(CalendarUtils.formatMonth(sel.getSelectedDate()));
                                // Month results store the selected date as yyyyMMdd in the label
                                // field instead.
                                sel.setLabel(sdf.format(sel.getSelectedDate().getTime()));
                                tvTime.setText(sel.getRangeText());

                                monthCalendar = sel;
                                postTimeChangedEvent();
                                break;
                            default:
                                break;
                        }
                    }
                }).build();
        dialog.build();
    }

    @Override
    public void onRepositoriesResult(boolean success, int code, String msg, List<RepositoryPoJo> repositories) {
        hideLoading();
        if (success) {

            showToolbarRight();
            llNetErr.setVisibility(View.GONE);

            if (repositories == null || repositories.size() <= 0) {
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                showToolbarRight();
                llEmpty.setVisibility(View.GONE);

                this.repositories = repositories;
                setupViewPager();
            }
        } else {
            hideToolbarRight();
            llNetErr.setVisibility(View.VISIBLE);
            showToast(msg);
            // Code -110 gets the network error text, every other failure code gets the generic
            // load-failure text; BudgetPresenter passes the request's error code through.
            if (-110 == code) {
                tvErr.setText("网络出错啦～");
            } else {
                tvErr.setText("加载失败啦～");
            }
            // The retry button is given a new listener on each failure, replacing the previous
            // one, and simply repeats the load.
            btnNetErr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BudgetPresenter) presenter).loadRepositories();
                }
            });
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when a page is first needed, creating a
     * BudgetFragment for that repository with the same productGuid.
     */
    private void setupViewPager() {
        if (repositories != null) {
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return BudgetFragment.newInstance(repositories.get(position), productGuid);
                }

                @Override
                public int getCount() {
                    return repositories.size();
                }

                @Nullable
                @Override
                public CharSequence getPageTitle(int position) {
                    return repositories.get(position).getRepositoryName();
                }
            });

            // ViewPager keeps this many pages alive on each side of the current one, so with 15 up
            // to 31 pages stay created while swiping.
            viewPager.setOffscreenPageLimit(15);
            layoutTab.setViewPager(viewPager);
            // Tapping a tab moves the pager; reselecting the current tab does nothing.
            layoutTab.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
                @Override
                public void onTabSelect(int i) {
                    viewPager.setCurrentItem(i);
                }

                @Override
                public void onTabReselect(int i) {

                }
            });
            // Marks the first tab as selected to match the pager's starting page.
            layoutTab.onPageSelected(0);
        }
    }

    /**
     * 发送时间变更事件
     */
    private void postTimeChangedEvent() {
        // An empty or null productGuid posts 3, otherwise 4; the event carries only this number,
        // not the selected range.
        if (TextUtils.isEmpty(productGuid)) {
            EventBus.getDefault().post(new ValueHolder<>(3));
        } else {
            EventBus.getDefault().post(new ValueHolder<>(4));
        }
    }

    /**
     * Picks the month selection when timeType is "0" and the week selection otherwise.
     */
    public DateSelection currentCalendar() {
        DateSelection ss = weekCalendar;
        if ("0".equals(timeType)) {
            ss = monthCalendar;
        }
        if (ss == null) {
            initCalendars();
        }
        return ss;
    }

    /**
     * Returns "2" for week or "0" for month.
     */
    public String getTimeType() {
        return timeType;
    }
}
