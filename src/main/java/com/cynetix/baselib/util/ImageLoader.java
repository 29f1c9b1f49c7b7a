/*
 * Loads any model Glide accepts into an ImageView, tied to the given Context's lifecycle through
 * Glide.with.
 */
package com.cynetix.baselib.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载类
 */
public class ImageLoader {

    public static void load(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }
}
