/*
 * Screen that sets its toolbar title and, when the intent carries extras, stores the "code" string
 * extra in scanCode; createPresenter returns null.
 */
package com.zallato.plan.module.mine.login;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zallato.plan.R;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;

public class ScanLoginActivity extends BaseActivity {

    private String scanCode;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_login;
    }

    @Override
    protected void initData(final @Nullable Bundle savedInstanceState) {
        setToolbarTitle("扫码登录");
        // Both checks are needed because an intent can exist without extras; in that case scanCode
        // stays null.
        if ((getIntent() != null) && (getIntent().getExtras() != null)) {
            scanCode = getIntent().getStringExtra("code");
        }
    }
}
