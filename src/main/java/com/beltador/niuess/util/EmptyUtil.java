package com.beltador.niuess.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.beltador.niuess.R;

/**
 * Builds the "no data" view (layout activity_no_data) that screens show instead of an empty list.
 */
public class EmptyUtil {

    private final Context context;

    private EmptyUtil(Context context) {
        this.context = context;
    }

    public static EmptyUtil newInstance(Context context) {
        return new EmptyUtil(context);
    }

    public View initEmptyView() {
        return LayoutInflater.from(context).inflate(R.layout.activity_no_data, null);
    }
}
