/*
 * Presenter with no behavior of its own, bound to a plain BaseView.
 */
package com.zallato.plan.module.data.fresh;

import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.view.BaseView;

public class FreshAnalysisPresenter extends BasePresenter<BaseView> {
}
