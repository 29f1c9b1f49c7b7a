/*
 * Draws a pull-to-refresh header whose single image follows the gesture. While the drag is short
 * of full height, onMoving shows a still frame chosen from the drag fraction; at or past full
 * height it swaps in and starts the pull animation. Entering Refreshing loads and starts the
 * refresh animation. onFinish hides the image, stops whichever animation is running and clears
 * pullAnimating, the flag that onMoving and onFinish share so the pull animation is not restarted
 * on every move past full height.
 */
package com.cynetix.core.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cynetix.core.R;

public class CustomRefreshHeader extends LinearLayout implements RefreshHeader {

    private LinearLayout rootLayout;
    private ImageView headerImage;
    private AnimationDrawable pullAnimation, refreshAnimation;

    private boolean pullAnimating = false;

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as the parent attaches the layout's views as children of this
        // header, so the lookups below find them through the returned view.
        View layout = View.inflate(context, R.layout.layout_refresh_header, this);
        rootLayout = (LinearLayout) layout.findViewById(R.id.ll_root);
        headerImage = (ImageView) layout.findViewById(R.id.iv_refresh_header);

        // The 60 dp floor is converted to pixels for the current screen density before use.
        setMinimumHeight(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(60.0F));
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public com.scwang.smartrefresh.layout.constant.SpinnerStyle getSpinnerStyle() {
        return com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate;//指定为平移
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public void onStateChanged(RefreshLayout layout, com.scwang.smartrefresh.layout.constant.RefreshState oldState, com.scwang.smartrefresh.layout.constant.RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                // Makes the image visible again after onFinish set it to INVISIBLE at the end of
                // the previous refresh.
                headerImage.setVisibility(View.VISIBLE);
                break;
            case Refreshing:
                headerImage.setImageResource(R.drawable.anim_refresh);
                // The cast requires anim_refresh to be an animation list; any other drawable type
                // fails here with ClassCastException.
                refreshAnimation = (AnimationDrawable) headerImage.getDrawable();
                refreshAnimation.start();
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        headerImage.setVisibility(View.INVISIBLE);
        if (pullAnimation != null && pullAnimation.isRunning()) {
            pullAnimation.stop();
        }
        if (refreshAnimation != null && refreshAnimation.isRunning()) {
            refreshAnimation.stop();
        }
        pullAnimating = false;
        return 500;
    }

    @Override
    public void setPrimaryColors(int ... colors) {
        // Only the first color is used, as the root layout's background; a call with no colors
        // changes nothing.
        if (colors.length > 0) {
            rootLayout.setBackgroundColor(colors[0]);
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int velocity, int maxDragHeight, int offsetRate) {
        if (percent < 1) {
            // 按下拉进度选取对应的帧图片
            String imageRes = "ic_pull_" + (int) ((1000 * percent) / 38);

            // The frame number is the scaled fraction truncated, so percent 0.5 gives 500 / 38 =
            // 13.15, ic_pull_13, and 0.99 gives ic_pull_26. Because the drawable is found by name
            // at run time, renaming or removing an ic_pull_N drawable is not caught at compile
            // time.
            headerImage.setImageResource(getContext().getResources().getIdentifier(imageRes, "drawable", getContext().getPackageName()));

            if (pullAnimating) {
                // Dropping back below full height clears the flag, so crossing full height again
                // restarts the pull animation.
                pullAnimating = false;
            }
        }
        if (percent >= 1 && !pullAnimating) {
            headerImage.setImageResource(R.drawable.anim_pull_down);
            pullAnimation = (AnimationDrawable) headerImage.getDrawable();
            pullAnimation.start();
            pullAnimating = true;
        }
    }


}
