/*
 * Binds one editable demand row per warehouse. Each row shows read-only stock figures and a
 * required-quantity field that can be typed into or stepped with minus and plus buttons. Every
 * edit writes the parsed number back into the bound item and then calls the
 * OnQuantityChangedListener given to the constructor. The EditText's tag holds its current
 * TextWatcher, so a recycled row can drop the old item's watcher before it is rebound.
 * selectedPosition records the last focused row, and clearHolder uses it to decide whether to hide
 * the keyboard.
 */
package com.zallato.plan.pub.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.pojo.DemandDetailPoJo;
import com.zallato.plan.pub.util.KeyboardUtils;
import com.cynetix.baselib.util.DensityUtil;
import com.cynetix.baselib.util.ToastUtil;

import java.util.List;

public class DemandDetailAdapter extends BaseQuickAdapter<DemandDetailPoJo, BaseViewHolder> {

  /**
   * Adapter position of the row whose quantity field last gained focus; -1 until one does.
   */
  private int selectedPosition = -1;
  private Context context;
  private OnQuantityChangedListener quantityListener;

  public DemandDetailAdapter(@Nullable List<DemandDetailPoJo> data, Context context,
      OnQuantityChangedListener listener) {
    super(R.layout.item_order_detail, data);
    this.context = context;
    this.quantityListener = listener;
  }

  @Override
  protected void convert(final BaseViewHolder holder, final DemandDetailPoJo item) {
    // Holders are recycled, so both branches set the margin: the first row gets 10dp above it and
    // every other row gets 0.
    if (holder.getAdapterPosition() == 0) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView
          .getLayoutParams();
      params.topMargin = DensityUtil.dp2px(context, 10f);
      holder.itemView.setLayoutParams(params);
    } else {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView
          .getLayoutParams();
      params.topMargin = DensityUtil.dp2px(context, 0f);
      holder.itemView.setLayoutParams(params);
    }
    holder.setText(R.id.tv_ware_house_name, item.getRepositoryName());
    holder.setText(R.id.tv_replenishment, item.getPlanNum() + "");
    holder.setText(R.id.tv_sum_storage, item.getFullStock() + " (" + item.getAvailableDays() + "天)");
    holder.setText(R.id.tv_way_storage, item.getPassageStock() + "");
    holder.setText(R.id.tv_no_send, item.getNoDeliveryNum() + "");
    final EditText editText = holder.getView(R.id.et_require_num);
    editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          // Only gaining focus records the position, but the cursor is moved to the end on both
          // gain and loss.
          selectedPosition = holder.getAdapterPosition();
        }
        editText.setSelection(editText.getText().length());
      }
    });
    // 移除复用时上一次绑定的监听
    TextWatcher tw = (TextWatcher) editText.getTag();
    if (tw != null) {
      editText.removeTextChangedListener(tw);
    }
    // The old watcher is removed before this setText and the new one is added after it, so filling
    // in the stored value neither writes into the previous item nor fires onChanged.
    holder.setText(R.id.et_require_num, item.getRealRequireNum() + "");
    tw = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        try {
          // Parses the whole field on every edit: "12" stores 12, while empty text, non-digits or
          // a value beyond the long range store 0; the finally block calls onChanged whichever way
          // parsing went.
          long text = Long.parseLong(s.toString());
          item.setRealRequireNum(text);
        } catch (Exception e) {
          e.printStackTrace();
          item.setRealRequireNum(0l);
        } finally {
          quantityListener.onChanged();
        }
      }
    };
    editText.addTextChangedListener(tw);
    editText.setTag(tw);
    holder.setText(R.id.tv_estimated_time, item.getExpectArrivalDate());
    // Makes the arrival date a child click target, handled by the adapter's item child click
    // listener.
    holder.addOnClickListener(R.id.tv_estimated_time);
    holder.setText(R.id.tv_rest_budget, item.getSurplusBudget() + "");
    ImageView ivSub = holder.getView(R.id.iv_sub);
    ImageView ivAdd = holder.getView(R.id.iv_add);
    ivSub.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reads the field rather than the item and treats unparsable text as 0; at 0 or below a
        // toast is shown and nothing changes, otherwise "5" becomes 4.
        String text = editText.getText().toString();
        long l;
        try {
          l = Long.parseLong(text);
        } catch (Exception e) {
          e.printStackTrace();
          l = 0l;
        }
        if (l <= 0) {
          ToastUtil.showToast(context, "不能再减少了");
        } else {
          item.setRealRequireNum(l - 1);
          // This setText also runs the watcher above, which stores the same value and calls
          // onChanged before the explicit call below.
          editText.setText((item.getRealRequireNum() + ""));
          if (quantityListener != null) {
            quantityListener.onChanged();
          }
        }
      }
    });
    ivAdd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String text = editText.getText().toString();
        long l;
        try {
          // Same parse as the minus button but with no bound check: "5" becomes 6 and an empty
          // field becomes 1.
          l = Long.parseLong(text);
        } catch (Exception e) {
          e.printStackTrace();
          l = 0l;
        }
        item.setRealRequireNum(l + 1);
        editText.setText((item.getRealRequireNum() + ""));
        if (quantityListener != null) {
          quantityListener.onChanged();
        }
      }
    });
  }

  @Override
  public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
    clearHolder(holder);
  }

  /**
   * Runs the base detach handling, clears focus from the quantity field, and hides the keyboard
   * only when this holder's position equals selectedPosition. It is public so callers can clear a
   * holder outside a detach.
   */
  public void clearHolder(@NonNull BaseViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
    EditText editText = holder.getView(R.id.et_require_num);
    if (editText != null) {
      editText.clearFocus();
      if (selectedPosition == holder.getAdapterPosition()) {
        KeyboardUtils.hideKeyboard(editText);
      }
    }
  }

  /**
   * Callback with no arguments, fired after a row's quantity changes; the listener reads the new
   * values from the data list itself.
   */
  public interface OnQuantityChangedListener {

    void onChanged();
  }
}
