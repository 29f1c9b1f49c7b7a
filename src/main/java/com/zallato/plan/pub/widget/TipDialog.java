/*
 * Centered dialog built from the dialog_tip layout, with a title, a tip text and cancel and ok
 * buttons. Both buttons cancel the dialog until other listeners are set. The constructor inflates
 * and wires the views and stores the requested size. onCreate applies that size when the dialog is
 * first shown, with 0 meaning wrap content. The setters only touch these views, so they can be
 * called before or after show.
 */
package com.zallato.plan.pub.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zallato.plan.R;

public class TipDialog extends Dialog {
  private int width,height;
  /**
   * Shared click handler that cancels the dialog, also used as the fallback for a null ok
   * listener.
   */
  private View.OnClickListener defaultListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      TipDialog.this.cancel();
    }
  };
  private TextView mTitle;
  private TextView mTip;
  private Button   cancelButton;
  private Button   okBtn;


  public TipDialog(Context context) {
    this(context,0,0);
  }

  public TipDialog(Context context,int width,int height) {
    super(context, R.style.custom_dialog);
    ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
    cancelButton = (Button) view.findViewById(R.id.cancel_btn);
    cancelButton.setOnClickListener(defaultListener);
    okBtn = (Button) view.findViewById(R.id.ok_btn);
    okBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        TipDialog.this.cancel();
      }
    });

    mTitle = (TextView) view.findViewById(R.id.title);
    mTip = (TextView) view.findViewById(R.id.dialog_tip);
    // Touches outside the dialog do not dismiss it.
    setCanceledOnTouchOutside(false);
    WindowManager.LayoutParams wl = getWindow().getAttributes();
    wl.gravity = Gravity.CENTER;
    onWindowAttributesChanged(wl);
    setContentView(view);
    // Stored for onCreate, which reads them when the dialog is first shown.
    this.width = width;
    this.height = height;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WindowManager.LayoutParams wl = getWindow().getAttributes();
    // 0 becomes WRAP_CONTENT and any other value is a pixel size: TipDialog(context, 600, 0) gives
    // a window 600 px wide and of natural height.
    wl.width = width == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : width;
    wl.height = height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height;
    wl.gravity = Gravity.CENTER;
    getWindow().setAttributes(wl);
  }


  public void setTip(String tip) {
    if(mTip != null){
      mTip.setText(tip);
    }
  }

  public void setTip(Spannable text) {
    if(mTip != null){
      mTip.setText(text);
    }
  }

  public void setTipGravity(int gravity) {
    if(mTip != null){
      mTip.setGravity(gravity);
    }
  }


  public void setTitleVisibility(int visible) {
    if(mTitle != null){
      mTitle.setVisibility(visible);
    }
  }

  public void setTitle(String title) {
    if(mTitle != null){
      mTitle.setText(title);
    }
  }

  public void setCancelBtnListener(View.OnClickListener listener) {
    if (cancelButton != null) {
      cancelButton.setOnClickListener(listener);
    }
  }
  /**
   * The tag stays on the button, so its click listener can read it with getTag.
   */
  public void setCancelBtnTag(Object associate) {
    if (cancelButton != null) {
      cancelButton.setTag(associate);
    }
  }
  public void setOkBtnListener(View.OnClickListener listener) {
    if (okBtn != null) {
      // A null falls back to defaultListener, so ok still closes the dialog. setCancelBtnListener
      // installs whatever it gets, null included.
      if(listener == null){
        listener = defaultListener;
      }
      okBtn.setOnClickListener(listener);
    }
  }

  public void setOkBtnTag(Object associate) {
    if (okBtn != null) {
      okBtn.setTag(associate);
    }
  }

  /**
   * Cancel text comes first, then ok text.
   */
  public void setBtnText(String cancelText, String okText) {
    okBtn.setText(okText);
    cancelButton.setText(cancelText);
  }

  public void setCancelBtnVisibility(int visibility) {
    cancelButton.setVisibility(visibility);
  }
}
