/*
 * Declares the one callback the technical-parameter screen needs, on top of the base and refresh
 * view contracts.
 */
package com.zallato.plan.module.cloud.detail.technology;

import com.zallato.plan.module.cloud.pojo.TechniqueParamPoJo;
import com.cynetix.core.base.view.BaseView;
import com.cynetix.core.base.view.RefreshView;

import java.util.List;

public interface TechniqueParamView extends BaseView, RefreshView {
    void onTechniqueParamLoaded(boolean isSuccess, int code, String msg, List<TechniqueParamPoJo> datas);
}
