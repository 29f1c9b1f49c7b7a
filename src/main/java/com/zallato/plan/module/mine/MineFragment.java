/*
 * Builds the personal tab: the user's name, post and department, two badge counts for demand bills
 * in two states, and a sales deviation list for a chosen week. initData sets up the toolbar, list
 * and header, picks the current week through initDate, and calls onReload. onReload fires two
 * demand bill requests and one weekly request; the answers return through onDemandBillResult and
 * onSalesDeviationResult. The toolbar background fades in as the app bar collapses. The scan
 * button starts a QR scan whose result may trigger a scan login. EventBus events re-fetch the
 * badges, or everything after a channel change.
 */
package com.zallato.plan.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvitia.lib.snt_calendar_chooser.CalendarDialog;
import com.calvitia.lib.snt_calendar_chooser.CalendarType;
import com.calvitia.lib.snt_calendar_chooser.DateSelection;
import com.calvitia.lib.snt_calendar_chooser.OnResultListener;
import com.zallato.plan.R;
import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.module.base.BaseChannelFragment;
import com.zallato.plan.module.mine.budget.BudgetActivity;
import com.zallato.plan.module.mine.order.OrderListActivity;
import com.zallato.plan.module.mine.pojo.DemandBillPoJo;
import com.zallato.plan.module.mine.pojo.SalesDeviationPoJo;
import com.zallato.plan.module.mine.setting.SettingActivity;
import com.zallato.plan.module.mine.target.SaleTargetActivity;
import com.zallato.plan.pub.adapter.BudgetErrorAdapter;
import com.zallato.plan.pub.http.impl.GetDemandBillListReq;
import com.zallato.plan.pub.util.CalendarUtils;
import com.zallato.plan.pub.util.UserManager;
import com.cynetix.baselib.util.ColorUtil;
import com.cynetix.baselib.util.DensityUtil;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.core.model.ValueHolder;
import com.cynetix.core.widget.ZxingActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseChannelFragment<MinePresenter> implements MineView {

    @BindView(R.id.app_bars)
    AppBarLayout appBars;

    @BindView(R.id.rl_pending_storage)
    RelativeLayout rlPendingStorage;
    @BindView(R.id.tv_pending_storage)
    TextView tvPendingStorage;

    @BindView(R.id.iv_toolbar_right_scan)
    ImageView ivToolbarRightScan;

    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.iv_sale_target)
    ImageView ivSaleTarget;

    @BindView(R.id.nsv_mine)
    NestedScrollView nsvMine;

    @BindView(R.id.iv_service_logo)
    CircleImageView ivServiceLogo;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_department)
    TextView tvDepartment;

    @BindView(R.id.rl_sale_target)
    RelativeLayout rlSaleTarget;


    @BindView(R.id.rl_stay_down)
    RelativeLayout rlStayDown;
    @BindView(R.id.tv_stay_down)
    TextView tvStayDown;

    @BindView(R.id.rl_completed)
    RelativeLayout rlCompleted;
    @BindView(R.id.rl_cancelled)
    RelativeLayout rlCancelled;
    @BindView(R.id.rl_require_budget)
    RelativeLayout rlRequireBudget;
    @BindView(R.id.iv_require_budget)
    ImageView ivRequireBudget;

    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * Base color for the toolbar fade; withAlpha reuses its RGB values with a varying alpha.
     */
    private int themeColor;

    private BudgetErrorAdapter salesDeviationAdapter;

    /**
     * The week the list shows. initDate sets only the start date; picks from showDatePicker
     * replace the whole object.
     */
    private DateSelection selectedDate;


    @Override
    protected MinePresenter createPresenter() {
        return newPresenter();
    }

    protected MinePresenter newPresenter() {
        return new MinePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        // Read before the offset listener is added, because withAlpha depends on it.
        themeColor = ColorUtil.getColor(getActivity(), R.color.common_theme);
        showToolbarLeft();
        showToolbarRight();
        setToolbarLeftText(UserManager.getInstance().getChannel().getChannelName());
        setToolbarTitle("我的");
        setToolbarRightIcon(R.drawable.ic_setting);
        setToolbarRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.start(getActivity());
            }
        });

        salesDeviationAdapter = new BudgetErrorAdapter(null, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(salesDeviationAdapter);
        // Nested scrolling is turned off so the list scrolls as part of the surrounding
        // NestedScrollView.
        recyclerView.setNestedScrollingEnabled(false);

        UserPoJo userPoJo = UserManager.getInstance().getUser();
        if (userPoJo != null) {
            tvUserName.setText(userPoJo.getUsername());
            if (TextUtils.isEmpty(userPoJo.getPost())) {
                // INVISIBLE rather than GONE, so the header keeps its layout when the post is
                // empty.
                tvJob.setVisibility(View.INVISIBLE);
            } else {
                tvJob.setVisibility(View.VISIBLE);
                tvJob.setText(userPoJo.getPost());
            }
            tvDepartment.setText(userPoJo.getDepartment());
        }

        appBars.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Example: if 70 dp is 210 px, an offset of -105 gives ratio 0.5 and alpha 127.
                // Any offset beyond -210 is clamped to ratio 1, which is fully opaque.
                int dstDistance = DensityUtil.dp2px(appBarLayout.getContext(), 70.0F);
                // An offset of 0 means the app bar is fully expanded; pull-to-refresh is allowed
                // only in that state.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                    setToolbarBackground(withAlpha(0F));
                } else {
                    refreshLayout.setEnabled(false);
                    int curDistance = Math.abs(verticalOffset);
                    if (curDistance > dstDistance) {
                        curDistance = dstDistance;
                    }
                    float ratio = (float) curDistance * 1.0F / (float)dstDistance;
                    setToolbarBackground(withAlpha(ratio));
                }
            }
        });

        initDate();

        // The loading view is hidden only in onSalesDeviationResult, so it stays until the weekly
        // request answers.
        showLoading();
        onReload();
    }

    @Override
    public void onReload() {
        // The two status groups feed separate badges; onDemandBillResult tells them apart by the
        // same constants.
        presenter.loadDemandBill(GetDemandBillListReq.TYPE_STAY_DOWN);
        presenter.loadDemandBill(GetDemandBillListReq.TYPE_PENDING_STORAGE);
        // Reloads the weekly list for whichever week is currently selected.
        loadWeekData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder event) {
        if (getActivity() == null) {
            return;
        }

        // Only a value of 7 triggers a refresh, and it refreshes just the two badges. Other values
        // are ignored.
        if (event.getValue() == 7) {
            presenter.loadDemandBill(GetDemandBillListReq.TYPE_STAY_DOWN);
            presenter.loadDemandBill(GetDemandBillListReq.TYPE_PENDING_STORAGE);
        }
    }

    @OnClick({R.id.rl_pending_storage, R.id.iv_toolbar_right_scan, R.id.ll_date,
            R.id.rl_stay_down, R.id.rl_completed, R.id.rl_cancelled, R.id.rl_require_budget, R.id.rl_sale_target})
    public void onViewClicked(View view) {
        if (getActivity() == null) {
            return;
        }

        // The order rows each open OrderListActivity with their own index: stay down 0, pending
        // storage 1, completed 2, cancelled 3.
        switch (view.getId()) {
            case R.id.rl_pending_storage:
                OrderListActivity.start(getActivity(), 1);
                break;
            case R.id.rl_stay_down:
                OrderListActivity.start(getActivity(), 0);
                break;
            case R.id.rl_completed:
                OrderListActivity.start(getActivity(), 2);
                break;
            case R.id.rl_cancelled:
                OrderListActivity.start(getActivity(), 3);
                break;
            case R.id.rl_require_budget:
                // 需求预算
                BudgetActivity.start(getActivity());
                break;
            case R.id.iv_toolbar_right_scan:
                // 扫描
                Intent scan = new Intent(getActivity(), ZxingActivity.class);
                // Request code 1 must match the check in onActivityResult.
                startActivityForResult(scan, 1);
                break;
            case R.id.ll_date:
                // 时间选择
                showDatePicker();
                break;
            case R.id.rl_sale_target:
                SaleTargetActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing result_type defaults to 2, so it is handled like a scan error.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (data == null) {
                return;
            }

            int resultType = data.getIntExtra("result_type", 2);

            switch (resultType) {
                case 1:
                    try {
                        String result = data.getStringExtra("result_string");
                        Uri uri = Uri.parse(result);
                        String scheme = uri.getScheme();
                        String host = uri.getHost();
                        if ("spcloud".equals(scheme) && "login".equals(host)) {
                            // 扫码登录
                            String code = uri.getQueryParameter("code");

                            if (TextUtils.isEmpty(code)) {
                                ToastUtil.showToast(getActivity(), "该二维码数据解析错误");
                            } else {
                                // 发起登录请求
                                showLoading();
                                // This loading view is hidden again in onScanLoginResult.
                                presenter.scanLogin(code);
                            }
                        } else {
                            // 其他类型的二维码
                            ToastUtil.showToast(getActivity(), "该二维码数据解析错误");
                        }
                    } catch (Exception e) {
                        // 其他类型的二维码
                        ToastUtil.showToast(getActivity(), "该二维码数据解析错误");
                    }
                    break;
                case 2:
                    // 扫描错误
                    ToastUtil.showToast(getActivity(), "二维码数据解析失败");
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserPoJo.Channel event) {
        // After a channel change, the toolbar text is updated and all three requests run again.
        setToolbarLeftText(event.getChannelName());
        onReload();
    }

    private int withAlpha(float alpha) {
        // The red, green and blue values are passed to argb in the right order. The alpha is
        // truncated, so 0.5 gives 127.
        int r = Color.red(themeColor);
        int b = Color.blue(themeColor);
        int g = Color.green(themeColor);
        int a = (int) (255 * alpha);
        return Color.argb(a, r, g, b);
    }

    private void initDate() {
        // Sets only the start date to now; the label is formatted from that date.
        Calendar dstCalendar = Calendar.getInstance(Locale.CHINA);

        selectedDate = new DateSelection();
        selectedDate.setStartDate(dstCalendar);
        tvDate.setText(CalendarUtils.formatWeek(dstCalendar));
    }

    public void showDatePicker() {
        // The picker allows whole weeks only, up to today. Only a WEEK result replaces
        // selectedDate; that label is formatted from the end date, while initDate formats from the
        // start date.
        CalendarDialog.Builder builder = new CalendarDialog.Builder(getActivity())
                .setCalendarType(CalendarType.WEEK)
                .setDateTimeFormat(new SimpleDateFormat("yyyyMMdd", Locale.CHINA))
                .setStartDate(selectedDate.getEndDate())
                .setMaxDate(getToday())
                .setListener(new OnResultListener() {
                    @Override
                    public void onResult(DateSelection dateSelection) {
                        switch (dateSelection.getType()) {
                            case WEEK:
                                selectedDate = dateSelection;
                                tvDate.setText(CalendarUtils.formatWeek(selectedDate.getEndDate()));
                                loadWeekData();

                                break;
                            default:
                                break;
                        }
                    }
                });

        builder.build().build();
    }

    private void loadWeekData() {
        if (selectedDate != null) {
            // Sends the first two entries of getYearWeek for the start date, as decimal strings.
            int[] year = CalendarUtils.getYearWeek(selectedDate.getStartDate());
            presenter.loadSalesDeviation(year[0] + "", year[1] + "");
        }
    }

    public Calendar getToday() {
        return Calendar.getInstance();
    }

    @Override
    public void onDemandBillResult(boolean success, String type, DemandBillPoJo data) {
        // Failures are ignored here, and null data or a null query leaves the badge unchanged. A
        // count of 0 hides the badge, 1 to 99 shows the number, and above 99 shows "99+"; for
        // example, 150 shows "99+". A negative count changes nothing.
        if (success) {
            switch (type) {
                case GetDemandBillListReq.TYPE_STAY_DOWN:
                    if (data == null || data.getQuery() == null) {
                        return;
                    }

                    if (data.getQuery().getTotalRecored() == 0) {
                        tvStayDown.setVisibility(View.GONE);
                    } else if (data.getQuery().getTotalRecored() > 0 && data.getQuery().getTotalRecored() <= 99) {
                        tvStayDown.setVisibility(View.VISIBLE);
                        tvStayDown.setText(data.getQuery().getTotalRecored() + "");
                    } else if (data.getQuery().getTotalRecored() > 99) {
                        tvStayDown.setVisibility(View.VISIBLE);
                        tvStayDown.setText("99+");
                    }
                    break;
                case GetDemandBillListReq.TYPE_PENDING_STORAGE:
                    if (data == null || data.getQuery() == null) {
                        return;
                    }

                    if (data.getQuery().getTotalRecored() == 0) {
                        tvPendingStorage.setVisibility(View.GONE);
                    } else if (data.getQuery().getTotalRecored() > 0 && data.getQuery().getTotalRecored() <= 99) {
                        tvPendingStorage.setVisibility(View.VISIBLE);
                        tvPendingStorage.setText(data.getQuery().getTotalRecored() + "");
                    } else if (data.getQuery().getTotalRecored() > 99) {
                        tvPendingStorage.setVisibility(View.VISIBLE);
                        tvPendingStorage.setText("99+");
                    }
                    break;
            }
        }
    }

    @Override
    public void onSalesDeviationResult(boolean success, String errMsg, List<SalesDeviationPoJo> data) {
        // Loading and refresh end whatever the outcome. A success with no rows empties the list,
        // while a failure keeps the old rows.
        hideLoading();
        finishRefresh();

        if (success) {
            salesDeviationAdapter.getData().clear();
            if (data != null && data.size() > 0) {
                salesDeviationAdapter.getData().addAll(data);
            }
            salesDeviationAdapter.notifyDataSetChanged();
        } else {
            showToast(errMsg);
        }
    }

    @Override
    public void onScanLoginResult(boolean success, String errMsg) {
        // Hides the loading view shown before scanLogin was called.
        hideLoading();
        if (success) {
            ToastUtil.showToast(getActivity(), "登录成功");
        } else {
            showToast(errMsg);
        }
    }
}
