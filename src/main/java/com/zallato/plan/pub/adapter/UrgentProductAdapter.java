/*
 * Binds a list of urgently needed products grouped under sticky repository headers; each row shows
 * a product, an expected arrival date and an editable required quantity. Each item's isEdited flag
 * switches its row between two modes. Edit mode offers +/- buttons, a focusable EditText, sliding
 * and child clicks on the date, delete and title views. In read-only mode only the content area is
 * clickable. Quantity changes made with the buttons or by typing are written straight into the
 * item, and the TextWatcher kept in the EditText's tag is replaced on each bind so a recycled view
 * updates only its current item.
 */
package com.zallato.plan.pub.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.yan.library.SlideLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.pojo.UrgentPoJo;
import com.zallato.plan.pub.widget.SlideRecyclerView;
import com.cynetix.baselib.util.ColorUtil;
import com.cynetix.baselib.util.DensityUtil;
import com.cynetix.baselib.util.ToastUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;
import java.util.Map;

public class UrgentProductAdapter extends BaseQuickAdapter<UrgentPoJo.UrgentProduct, BaseViewHolder> implements SlideRecyclerView.OnDownListener, StickyRecyclerHeadersAdapter {

    private Context context;
    /**
     * Maps repositoryNo to its header id; entries are never removed or replaced, so a repository
     * keeps its id once one is assigned.
     */
    private Map<String, Long> stableIds = new ArrayMap<>();
    /**
     * Next header id to hand out; it starts at 0 and grows by one for each new repository.
     */
    private Long nextStableId = 0L;
    /**
     * The repository whose header is drawn in the theme color; a null or empty value matches no
     * header.
     */
    private String selectedRepositoryNo;

    public UrgentProductAdapter(@Nullable List<UrgentPoJo.UrgentProduct> data, Context context) {
        super(R.layout.item_today_urgent, data);

        this.context = context;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void convert(BaseViewHolder helper, UrgentPoJo.UrgentProduct item) {
        // The top margin is set in both branches because rows are recycled: 10 for the first row
        // and 0 otherwise, so a view reused away from position 0 loses the extra gap.
        if (helper.getAdapterPosition() == 0) {
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            param.topMargin = DensityUtil.dp2px(context, 10.0F);
            helper.itemView.setLayoutParams(param);
        } else {
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            param.topMargin = DensityUtil.dp2px(context, 0.0F);
            helper.itemView.setLayoutParams(param);
        }
        helper.setText(R.id.tv_sku_name, item.getProductName());
        helper.setText(R.id.tv_date, item.getExpectArrivalDate());
        // Clickability is reset first so a recycled row does not keep child clicks from its
        // previous mode; addOnClickListener then registers only the views for this item's mode.
        helper.getView(R.id.tv_date).setClickable(false);
        helper.getView(R.id.tv_delete).setClickable(false);
        helper.getView(R.id.tv_title).setClickable(false);
        helper.getView(R.id.fl_content).setClickable(false);
        if (item.isEdited()) {
            helper.addOnClickListener(R.id.tv_date);
            helper.addOnClickListener(R.id.tv_delete);
            helper.addOnClickListener(R.id.tv_title);
        } else {
            helper.addOnClickListener(R.id.fl_content);
        }
        // The repository title inside the row is shown only on the first product of its
        // repository.
        helper.setVisible(R.id.tv_title, item.isFirst());
        helper.setText(R.id.tv_title, item.getRepositoryName());
        final SlideLayout layout = (SlideLayout) helper.getView(R.id.layout_slide);
        final FrameLayout content = (FrameLayout) helper.getView(R.id.fl_content);
        final EditText editText = (EditText) helper.getView(R.id.et_require_num);
        final ImageView ivSub = (ImageView) helper.getView(R.id.iv_sub);
        final ImageView ivAdd = (ImageView) helper.getView(R.id.iv_add);
        final ConstraintLayout clNum = (ConstraintLayout) helper.getView(R.id.cl_num);
        final LinearLayout llTime = (LinearLayout) helper.getView(R.id.ll_time);

        ivSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A parse failure leaves num at 0, so empty or non-numeric text shows the warning
                // toast; for example, "3" becomes 2 and "0" is refused. Setting the text also
                // fires the watcher below, which parses and stores the same value.
                editText.requestFocus();
                String numStr = editText.getText().toString();
                long num = 0;
                try {
                    num = Long.parseLong(numStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (num <= 0) {
                    ToastUtil.showToast(context, "不能再减少了");
                } else {
                    num = num - 1;
                    item.setRequireRequireNum(num);
                    editText.setText("" + item.getRequireRequireNum());
                    editText.setSelection(editText.getText().toString().length());
                }
            }
        });

        // When a finger lifts on the content of an open row, the slide closes; returning false
        // leaves the event unconsumed, so the content's own click handling still runs.
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP) {
                    if (layout.getSlideState() != 0) {
                        layout.smoothCloseSlide();
                        return false;
                    }
                }
                return false;
            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
                String numStr = editText.getText().toString();
                long num = 0;
                try {
                    num = Long.parseLong(numStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Empty, non-numeric or negative text counts as 0, so one press turns it into 1.
                if (num < 0) {
                    num = 0;
                }
                // For example, "7" becomes 8; the value is stored in the item before the text is
                // rewritten, and the caret is then moved to the end.
                num = num + 1;
                item.setRequireRequireNum(num);
                editText.setText("" + item.getRequireRequireNum());
                editText.setSelection(editText.getText().toString().length());
            }
        });

        // A recycled row may still be slid open from its previous item, so it is closed on every
        // bind.
        layout.closeSlide();
        // Edit mode enables typing and shows the +/- buttons on their edit backgrounds; read-only
        // mode removes focusability so the field can't be typed into, and gives both areas the
        // plain white shape.
        if (item.isEdited()) {
            editText.setEnabled(true);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            ivSub.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.VISIBLE);
            clNum.setBackgroundResource(R.drawable.bg_tiaozhengshuliang);
            llTime.setBackgroundResource(R.drawable.bg_riqi);
        } else {
            editText.setEnabled(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            ivSub.setVisibility(View.GONE);
            ivAdd.setVisibility(View.GONE);
            clNum.setBackgroundResource(R.drawable.shape_round_white_rec);
            llTime.setBackgroundResource(R.drawable.shape_round_white_rec);
        }
        // Sliding is possible only for rows in edit mode.
        layout.setSlideAble(item.isEdited());
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The caret moves to the end both when focus is gained and when it is lost.
                editText.setSelection(editText.getText().toString().length());
            }
        });

        // Drop the watcher left by a previous bind of this recycled view
        TextWatcher textWatcher = (TextWatcher) helper.getView(R.id.et_require_num).getTag();
        if (textWatcher != null) {
            editText.removeTextChangedListener(textWatcher);
        }
        // The old watcher must be removed before this setText; otherwise it would fire and write
        // this item's quantity into the item previously bound to the view.
        editText.setText("" + item.getRequireRequireNum());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text stores 0. A negative number shows the toast and keeps the item's
                // previous quantity. Text that Long.parseLong rejects, such as "-" or a number
                // beyond Long's range, stores 0.
                if (TextUtils.isEmpty(s.toString())) {
                    item.setRequireRequireNum(0);
                } else {
                    try {
                        long num = Long.parseLong(s.toString());
                        if (num < 0) {
                            ToastUtil.showToast(context, "不能再减少了");
                        } else {
                            item.setRequireRequireNum(num);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        item.setRequireRequireNum(0);
                    }
                }
            }
        };
        editText.addTextChangedListener(watcher);
        // Stored in the tag so the next bind of this view can find and remove it.
        editText.setTag(watcher);
    }

    // Each repository gets a header id in the order it first appears
    @Override
    public long getHeaderId(int position) {
        // For example, repositories A, B, A at positions 0 to 2 get ids 0, 1, 0.
        String id = mData.get(position).getRepositoryNo();
        if (stableIds.get(id) == null) {
            stableIds.put(id, nextStableId++);
        }
        return stableIds.get(id);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int position) {
        // One plain text layout serves every header; onBindHeaderViewHolder sets its name and
        // color.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_normal_text, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_title);
        textView.setText(mData.get(position).getRepositoryName());
        String repositoryNo = mData.get(position).getRepositoryNo();
        // Both branches set the color because a header view may be reused for another repository.
        if (!TextUtils.isEmpty(repositoryNo) && repositoryNo.equals(selectedRepositoryNo)) {
            textView.setTextColor(ColorUtil.getColor(context, R.color.common_font_theme_color));
        } else {
            textView.setTextColor(ColorUtil.getColor(context, R.color.common_font_normal_color));
        }
    }

    @Override
    public int getSlideLayoutId() {
        return R.id.layout_slide;
    }

    private ItemListener listener;

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }


    public interface ItemListener {


    }
}
