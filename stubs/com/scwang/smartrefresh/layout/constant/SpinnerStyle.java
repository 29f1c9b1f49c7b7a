// Stand-in for SmartRefreshLayout 1.x: com.scwang.smartrefresh.layout.constant.SpinnerStyle.
package com.scwang.smartrefresh.layout.constant;

/** How the header moves: Translate = it slides down with the content. */
public enum SpinnerStyle {
    Translate
}
