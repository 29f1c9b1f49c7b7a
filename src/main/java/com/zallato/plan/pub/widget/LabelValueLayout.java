/*
 * Shows a label text view followed by a value text view inside this LinearLayout. With XML
 * attributes, parseField first reads two style resources and two strings, then initMyView builds
 * both views with those styles and texts. The single-argument constructor skips parsing, so both
 * views get the default style and no text. Each text setter updates both the stored text and the
 * matching view.
 */
package com.zallato.plan.pub.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallato.plan.R;

/**
 * 说明： 文字标签+文字值
 */
public class LabelValueLayout extends LinearLayout{
    /**
     * 标签样式
     */
    private int labelStyle;
    /**
     * 标签text
     */
    private String labelText;
    /**
     * 值样式
     */
    private int valueStyle;
    /**
     * 值text
     */
    private String valueText;

    private TextView labelTV,valueTV;


    public LabelValueLayout(Context context) {
        super(context);
        initMyView();
    }

    public LabelValueLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelValueLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseField(context, attrs);
        initMyView();
    }

    private void parseField(Context context, AttributeSet attrs) {
        // Missing style attributes read as 0, which styledContext treats as no style; missing
        // texts read as null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelValueLayout);
        labelStyle = typedArray.getResourceId(R.styleable.LabelValueLayout_labelStyle, 0);
        valueStyle = typedArray.getResourceId(R.styleable.LabelValueLayout_valueStyle, 0);
        labelText = typedArray.getString(R.styleable.LabelValueLayout_labelText);
        valueText = typedArray.getString(R.styleable.LabelValueLayout_valueText);
        // The TypedArray is recycled only after all four values are copied out.
        typedArray.recycle();
    }

    private void initMyView() {
        // labelStyle and valueStyle are applied as a theme overlay on each text view's context.
        labelTV = new AppCompatTextView(styledContext(labelStyle),null,0);
        valueTV = new AppCompatTextView(styledContext(valueStyle),null,0);

        // The order of addView sets the display order, label first and value second, along this
        // layout's orientation.
        this.addView(labelTV);
        this.addView(valueTV);

        labelTV.setText(labelText);
        valueTV.setText(valueText);
    }

    private Context styledContext(int style) {
        // A non-zero style wraps the context as a theme overlay, and 0 keeps the layout's own
        // context.
        return style == 0 ? getContext() : new ContextThemeWrapper(getContext(), style);
    }

    /**
     * 设置值text
     * @param valueText
     */
    public void setValueText(String valueText){
        this.valueText = valueText;
        valueTV.setText(valueText);
    }

    /**
     * 设置标签text
     * @param labelText
     */
    public void setLabelText(String labelText) {
        this.labelText = labelText;
        labelTV.setText(labelText);
    }

    /**
     * The int is passed straight to setTextColor, so it is used as a color value.
     */
    public void setValueColor(int colorId){
        if (valueTV != null) {
            valueTV.setTextColor(colorId);
        }
    }

    public void setValueOnClickListener(View.OnClickListener listener) {
        if (valueTV != null) {
            valueTV.setOnClickListener(listener);
        }
    }
}
