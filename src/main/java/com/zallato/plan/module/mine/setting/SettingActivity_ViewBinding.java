/*
 * Connects SettingActivity to its layout. The constructor looks up the bound views under the given
 * root and assigns them to the activity's fields. It then gives the exit button, the cache row and
 * the version row debounced click listeners, all of which call onViewClicked. The three clickable
 * views are kept so that unbind can remove their listeners and clear every reference; unbind may
 * run only once.
 */
package com.zallato.plan.module.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallato.plan.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View exitView;
    private View cacheView;
    private View versionView;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an exception naming the field when an id is missing or the
        // view has the wrong type, so layout mismatches surface at bind time.
        target.ivLogoCache = Utils.findRequiredViewAsType(source, R.id.iv_logo_cache, "field 'ivLogoCache'", ImageView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
        // btn_exit is both a bound field and a click target, so it is found once, cast to Button
        // for the field, and also stored for later listener removal.
        view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onViewClicked'");
        target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", Button.class);
        exitView = view;
        // Debounced listeners drop rapid repeat taps, so a quick double tap does not start the
        // same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_cache, "method 'onViewClicked'");
        cacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_version, "method 'onViewClicked'");
        versionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching views that were
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogoCache = null;
        target.tvVersion = null;
        target.tvCache = null;
        target.btnExit = null;

        // Removing the listeners drops the anonymous classes' hold on the activity, after which
        // the stored views are released.
        exitView.setOnClickListener(null);
        exitView = null;
        cacheView.setOnClickListener(null);
        cacheView = null;
        versionView.setOnClickListener(null);
        versionView = null;
    }
}
