/*
 * Shows the outcome of a placed order using two extras set by start: a success flag and a type
 * that chooses the title and message. Types 1, 2 and 3 each have their own title and text, and the
 * cart passes 2; any other value leaves the layout's defaults. The return button goes to
 * MainActivity. No presenter is created.
 */
package com.zallato.plan.module.cloud.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.zallato.plan.MainActivity;
import com.zallato.plan.R;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;

/**
 * @ClassName: OrderResultActivity
 * @Description: 下单结果
 */
public class OrderResultActivity extends BaseActivity {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.btn_return_home)
    Button btnReturnHome;

    private boolean success;
    private int resultType;

    public static void start(Context context, boolean success, int resultType) {
        Intent intent = new Intent(context, OrderResultActivity.class);
        // The keys "isSuccess" and "type" must match the ones initData reads.
        intent.putExtra("isSuccess", success);
        intent.putExtra("type", resultType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_result;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Extras are read only when the intent has a bundle. A missing "type" inside the bundle
        // defaults to 3, but with no bundle at all resultType stays 0 and no branch below matches.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                success = intent.getBooleanExtra("isSuccess", false);
                resultType = intent.getIntExtra("type", 3);
            }
        }

        // Makes the status bar translucent with alpha 0 and no view to offset.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        if (resultType == 1) {
            setToolbarTitle("智能推荐");

            tvResult.setText("下单成功");
        } else if (resultType == 2) {
            setToolbarTitle("要货车");

            tvResult.setText("要货单提交成功");
        } else if (resultType == 3) {
            setToolbarTitle("下单详情");

            tvResult.setText("直接下单成功");
        }
    }


    @OnClick(R.id.btn_return_home)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_return_home:
                MainActivity.start(this, false);
                break;
        }
    }
}
