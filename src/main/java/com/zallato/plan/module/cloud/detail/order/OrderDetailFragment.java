/*
 * Shows the planned demand lines for a product and lets the user edit the quantity and the
 * expected arrival date of each line, then add the lines to the cart or submit them as an order.
 * The product comes from the fragment arguments, and lazyLoad asks OrderDetailPresenter for the
 * lines. onDetailLoaded sets each line's real quantity to its planned quantity and shows the
 * total, and the adapter's quantity listener recomputes that total after each edit. The cart and
 * order buttons first show a confirmation dialog when the product is high risk, and then build
 * request parameters from the lines that have a quantity above zero. The presenter reports back
 * through onJoinCartResult and onSubmitResult.
 */
package com.zallato.plan.module.cloud.detail.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvitia.lib.snt_calendar_chooser.CalendarDialog;
import com.calvitia.lib.snt_calendar_chooser.CalendarType;
import com.calvitia.lib.snt_calendar_chooser.DateSelection;
import com.calvitia.lib.snt_calendar_chooser.OnResultListener;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.cart.CartActivity;
import com.zallato.plan.module.cloud.cart.OrderResultActivity;
import com.zallato.plan.module.cloud.pojo.DemandDetailPoJo;
import com.zallato.plan.module.cloud.pojo.ProductPoJo;
import com.zallato.plan.pub.adapter.DemandDetailAdapter;
import com.zallato.plan.pub.util.KeyboardUtils;
import com.zallato.plan.pub.http.impl.DemandSubmitReq;
import com.zallato.plan.pub.http.impl.JoinToCartReq;
import com.zallato.plan.pub.widget.TipDialog;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.baselib.util.DensityUtil;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.core.model.ValueHolder;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseRefreshFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailFragment extends BaseRefreshFragment implements OrderDetailView {
    private static final String TAG = OrderDetailFragment.class.getSimpleName();

    @BindView(R.id.tv_replenishment)
    TextView tvReplenishment;
    @BindView(R.id.ll_replenishment)
    LinearLayout llReplenishment;
    @BindView(R.id.fl_cart)
    FrameLayout flCart;
    @BindView(R.id.btn_order)
    Button btnOrder;
    @BindView(R.id.cl_order_detail)
    ConstraintLayout clOrderDetail;

    /**
     * Read from the arguments in onAttach; loading, reloading and both buttons read it without
     * checking for null.
     */
    private ProductPoJo product;
    private DemandDetailAdapter adapter;
    /**
     * One dialog is shared by the cart and order buttons, and it is created on first use.
     */
    private TipDialog tipDialog;
    /**
     * The sum of getRealRequireNum over all rows, shown in tvReplenishment; it is recomputed in
     * full instead of updated by the change.
     */
    private long total = 0;

    public static OrderDetailFragment newInstance(ProductPoJo product) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("productPoJo", product);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle bundle = getArguments();
        if (bundle != null) {
            product = (ProductPoJo) bundle.getSerializable("productPoJo");
        }
    }

    protected OrderDetailPresenter newPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void initData() {
        adapter = new DemandDetailAdapter(null, getActivity(), new DemandDetailAdapter.OnQuantityChangedListener() {
            @Override
            public void onChanged() {
                //要货数量变了重新计算
                total = 0;
                // For example, rows with quantities 3, 0 and 5 give a total of 8, and the zero row
                // still counts toward the sum without changing it.
                List<DemandDetailPoJo> list = adapter.getData();
                for (DemandDetailPoJo pojo : list) {
                    total += pojo.getRealRequireNum();
                }

                tvReplenishment.setText("" + total);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A click can arrive with a position that is no longer valid after the data has
                // changed, so positions beyond the list are ignored.
                if (getActivity() == null || adapter.getData().size() <= position) {
                    return;
                }

                switch (view.getId()) {
                    case R.id.tv_estimated_time:
                        showCalendar((TextView) view, position);
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (getActivity() != null) {
                    // Tapping anywhere on a row closes the soft keyboard left open by a quantity
                    // edit.
                    KeyboardUtils.hideKeyboard(getActivity());
                }
            }
        });
        recyclerView.setAdapter(adapter);

        if (refreshLayout != null) {
            // Pull-to-refresh is turned off for this page, so a reload comes only from onReload or
            // a retry.
            refreshLayout.setEnabled(false);
        }
    }

    @OnClick({R.id.fl_cart, R.id.btn_order, R.id.ll_root})
    public void onViewClicked(View view) {
        if (getActivity() == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.fl_cart:
                // A high-risk value of 1 puts a confirmation dialog in front of the cart action;
                // any other value adds to the cart directly.
                if (product.getHighRisk() == 1) {
                    if (tipDialog == null && getActivity() != null) {
                        tipDialog = new TipDialog(getActivity(), DensityUtil.getScreenWidth(getActivity(), .85f), 0);
                    }

                    SpannableString spannableString = new SpannableString("该供应商质检结果为高风险产品,请确认是否继续加入要货车");
                    // The red span starts after the 9 characters of the opening phrase and covers
                    // the next 5, so it colours characters 9 to 14 of the tip.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), "该供应商质检结果为".length(), "该供应商质检结果为".length()+"高风险产品".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tipDialog.setTip(spannableString);
                    tipDialog.setTipGravity(Gravity.START);
                    // The OK listener is set again on each tap, so the shared dialog always runs
                    // the action of the button tapped last, here addToCart.
                    tipDialog.setOkBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tipDialog != null && tipDialog.isShowing()) {
                                tipDialog.dismiss();
                            }

                            addToCart();
                        }
                    });
                    tipDialog.show();
                } else {
                    addToCart();
                }
                break;
            case R.id.btn_order:
                if (product.getHighRisk() == 1) {
                    if (tipDialog == null && getActivity() != null) {
                        tipDialog = new TipDialog(getActivity(), DensityUtil.getScreenWidth(getActivity(), .85f), 0);
                    }

                    SpannableString spannableString = new SpannableString("该供应商质检结果为高风险产品,请确认是否继续下单");
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), "该供应商质检结果为".length(), "该供应商质检结果为".length()+"高风险产品".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tipDialog.setTip(spannableString);
                    tipDialog.setTipGravity(Gravity.START);
                    // Here the OK listener is replaced with submitOrder, so the dialog confirms
                    // the order rather than the cart action from an earlier tap.
                    tipDialog.setOkBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tipDialog != null && tipDialog.isShowing()) {
                                tipDialog.dismiss();
                            }

                            submitOrder();
                        }
                    });
                    tipDialog.show();
                } else {
                    submitOrder();
                }
                break;
            case R.id.ll_root:
                KeyboardUtils.hideKeyboard(getActivity());
                break;
        }
    }

    private void submitOrder() {
        List<DemandDetailPoJo> list = adapter.getData();
        // An empty list and a list where every quantity is 0 both end in the same "nothing to
        // order" toast, and no request is sent.
        if (list.size() > 0) {
            List<DemandSubmitReq.DemandParam> demandParamList = new ArrayList<>();
            for (DemandDetailPoJo pojo : list) {
                // Only lines with a positive real quantity are submitted; a line the user set to 0
                // is left out.
                if (pojo.getRealRequireNum() > 0) {
                    DemandSubmitReq.DemandParam demandParam = new DemandSubmitReq.DemandParam();
                    demandParam.setId(pojo.getId());
                    demandParam.setDemandNum(pojo.getRealRequireNum());
                    demandParam.setPlanNum(pojo.getPlanNum());
                    demandParam.setExpectArrivalDate(pojo.getExpectArrivalDate());
                    demandParam.setRepositoryNo(pojo.getRepositoryNo());
                    demandParam.setProductGuid(pojo.getProductGuid());
                    demandParam.setChannelNo(pojo.getChannelNo());
                    demandParam.setLatestReplenishmentDate(pojo.getLatestReplenishmentDate());

                    demandParamList.add(demandParam);
                }
            }

            if (demandParamList.size() > 0) {
                // The loader stays up until onSubmitResult hides it.
                showLoading();
                ((OrderDetailPresenter) presenter).submitDemand(demandParamList);
            } else {
                ToastUtil.showToast(getActivity(), "当前并无下单内容");
            }
        } else {
            ToastUtil.showToast(getActivity(), "当前并无下单内容");
        }
    }

    private void addToCart() {
        List<DemandDetailPoJo> list = adapter.getData();
        if (list.size() > 0) {
            List<JoinToCartReq.DemandParam> demandParamList = new ArrayList<>();
            for (DemandDetailPoJo pojo : list) {
                // Same filter as submitOrder, but the cart request carries fewer fields, with no
                // id, channel or latest replenishment date.
                if (pojo.getRealRequireNum() > 0) {
                    JoinToCartReq.DemandParam demandParam = new JoinToCartReq.DemandParam();
                    demandParam.setDemandNum(pojo.getRealRequireNum());
                    demandParam.setExpectArrivalDate(pojo.getExpectArrivalDate());
                    demandParam.setPlanNum(pojo.getPlanNum());
                    demandParam.setRepositoryNo(pojo.getRepositoryNo());
                    demandParam.setProductGuid(pojo.getProductGuid());

                    demandParamList.add(demandParam);
                }
            }

            if (demandParamList.size() > 0) {
                showLoading();
                ((OrderDetailPresenter) presenter).joinCart(demandParamList);
            } else {
                ToastUtil.showToast(getActivity(), "当前并无要货内容");
            }
        } else {
            ToastUtil.showToast(getActivity(), "当前并无要货内容");
        }
    }

    private void showCalendar(TextView view, int position) {
        if (getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity());

            // The dialog opens 100 ms later on the main looper, after the request to hide the
            // keyboard has been made.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Calendar nowCalendar = Calendar.getInstance(Locale.CHINA);
                    final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                    try {
                        // If the stored date is missing or not in yyyy-MM-dd form, the parse
                        // fails, the error is logged, and the calendar opens on today instead.
                        nowCalendar.setTime(format.parse(adapter.getData().get(position).getExpectArrivalDate()));
                    } catch (Exception e) {
                        LogUtil.errorWithTag(TAG, 3, "showCalendar error:" + e);
                        e.printStackTrace();
                    }

                    // The minimum date is the current day, so dates before today cannot be picked.
                    new CalendarDialog.Builder(getActivity())
                            .setCalendarType(CalendarType.DAY)
                            .setStartDate(nowCalendar)
                            .setMinDate(Calendar.getInstance(Locale.CHINA))
                            .setListener(new OnResultListener() {
                                @Override
                                public void onResult(DateSelection dateSelection) {
                                    CalendarType type = dateSelection.getType();
                                    switch (type) {
                                        case DAY:
                                            Calendar date = dateSelection.getSelectedDate();
                                            // The picked date is written back in the same
                                            // yyyy-MM-dd format used for parsing, so the next open
                                            // of this row starts from that date.
                                            String time = format.format(date.getTime());
                                            //更新数据源和展示内容
                                            adapter.getData().get(position).setExpectArrivalDate(time);
                                            // The TextView is updated directly instead of through
                                            // a notify, so the row changes without being rebound.
                                            view.setText(time);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).build().show();
                }
            }, 100);

        }
    }

    @Override
    protected void lazyLoad() {
        showLoading();
        ((OrderDetailPresenter) presenter).loadDetail(product.getProductGuid());
    }

    @Override
    public void onDetailLoaded(boolean success, int code, String msg, List<DemandDetailPoJo> list) {
        hideLoading();
        finishRefresh();
        if (success) {
            clOrderDetail.setVisibility(View.VISIBLE);
            // The rows and the total are both reset before the new lines are added, so a reload
            // never adds to the old sum.
            adapter.getData().clear();
            total = 0;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    DemandDetailPoJo pojo = list.get(i);
                    // Each line's editable quantity starts at its planned quantity; for example,
                    // plans of 4 and 6 give an initial total of 10.
                    pojo.setRealRequireNum(pojo.getPlanNum());
                    total += pojo.getRealRequireNum();
                }
                adapter.addData((Collection) list);
                adapter.notifyDataSetChanged();

                tvReplenishment.setText("" + total);
            } else {
                // When the load succeeds with no lines, the order panel is hidden and the empty
                // view is shown.
                clOrderDetail.setVisibility(View.GONE);
                adapter.setEmptyView(createDefaultEmptyView());
                adapter.notifyDataSetChanged();
            }
        } else {
            // On failure the panel visibility and any existing rows are left unchanged.
            adapter.setEmptyView(createErrorView(code));
            showToast(msg);
        }
    }

    @Override
    protected void onRetry() {
        // After the base retry handling, the detail is loaded again with the loader shown.
        super.onRetry();
        lazyLoad();
    }

    @Override
    public void onJoinCartResult(boolean success, String msg) {
        hideLoading();
        if (success) {
            // After a successful cart add the cart screen opens, the lines are reloaded from the
            // server, and the event values 2 and 1 are posted on the default EventBus for other
            // subscribers.
            CartActivity.start(getActivity());

            onReload();
            EventBus.getDefault().post(new ValueHolder<>(2));
            EventBus.getDefault().post(new ValueHolder<>(1));
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onSubmitResult(boolean success, String msg) {
        hideLoading();
        if (success) {
            // After a successful order the result screen opens, and the event values 1 and 7 are
            // posted on the default EventBus.
            OrderResultActivity.start(getActivity(), true, 3);
            EventBus.getDefault().post(new ValueHolder<>(1));
            EventBus.getDefault().post(new ValueHolder<>(7));
        } else {
            showToast(msg);
        }
    }

    /**
     * Unlike lazyLoad, this reload does not show the loader; onDetailLoaded still calls
     * hideLoading and finishRefresh when the result arrives.
     */
    @Override
    public void onReload() {
        ((OrderDetailPresenter) presenter).loadDetail(product.getProductGuid());
    }
}
