/*
 * Lets the AppCompat delegate build each inflated view, then styles TextViews from two custom
 * attributes: font_style 1 applies a typeface loaded from the asset upright.ttf, and font_bold 1
 * turns on fake bold on the text paint.
 */
package com.cynetix.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cynetix.core.R;

public class FontInflaterFactory implements LayoutInflater.Factory2 {

    private AppCompatDelegate delegate;
    /**
     * Loaded on first use and kept in this static field, so every factory instance and every later
     * TextView reuses one Typeface.
     */
    public static Typeface customTypeface;

    public FontInflaterFactory(AppCompatDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Returning null leaves this call to the inflater's own view creation.
        return null;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = delegate.createView(parent, name, context, attrs);

        // The attributes are obtained for every view, not only TextViews, so the recycle below has
        // to run on each path.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontText);
        if (view instanceof TextView) {
            int fontStyle = typedArray.getInt(R.styleable.FontText_font_style, 0);
            if (fontStyle == 1) {
                if (customTypeface == null) {
                    customTypeface=  Typeface.createFromAsset(context.getAssets(), "upright.ttf");
                }
                ((TextView)view).setTypeface(customTypeface);
            }
            int fontBold = typedArray.getInt(R.styleable.FontText_font_bold, 0);
            if (fontBold == 1) {
                ((TextView)view).getPaint().setFakeBoldText(true);
            }
        }
        typedArray.recycle();
        return view;
    }
}
