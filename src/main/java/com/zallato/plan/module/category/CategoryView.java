/*
 * Receives the category load result: code 0 on success, an error code and a null list on failure.
 */
package com.zallato.plan.module.category;

import com.zallato.plan.module.category.pojo.CategoryPoJo;
import com.cynetix.core.base.view.BaseView;

import java.util.List;

public interface CategoryView extends BaseView {

    void onCategoryLoaded(boolean result, int code,
                          String msg, List<CategoryPoJo> categoryPoJoList);

}
