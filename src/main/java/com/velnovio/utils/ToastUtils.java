/*
 * Toast helpers whose text overloads all end in one of the two showToast methods that take a
 * gravity. Those inflate R.layout.toast_layout, put the message into its toast_name TextView and
 * show that view as the toast. The two-argument String overloads centre it, while the resource-id
 * overloads and showToastMsg place it at the bottom. showToastImage instead tints the default
 * toast view with a background resource.
 */
package com.velnovio.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnovio.R;

/**
 * The duration parameters take Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
public class ToastUtils {
    public static void showToast(Context context, int resId){
        showToast(context, Toast.LENGTH_SHORT, resId);
    }
    public static void showToast(Context context, String msg){
        showToast(context, Toast.LENGTH_SHORT, msg, Gravity.CENTER);
    }
    public static void showLongToast(Context context, int resId){
        showToast(context, Toast.LENGTH_LONG, resId);
    }
    public static void showLongToast(Context context, String message) {
        showToast(context, Toast.LENGTH_LONG, message, Gravity.CENTER);
    }
    public static void showLongToast(Context context, String message, int maringTop) {
        showToast(context, Toast.LENGTH_LONG, message, maringTop);
    }
    public static void showToast(Context context, int duration, int resId){
        showToast(context, duration, context.getString(resId), Gravity.BOTTOM);
    }
    public static void showToastMsg(Context context, int duration, String msg){
        showToast(context, duration, msg, Gravity.BOTTOM);
    }

    public static Toast showToastImage(Context context, int rid) {
        // Empty-text toast whose default view gets rid as its background; the background is
        // skipped when getView returns null. The toast is returned so the caller can cancel it.
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        View view = toast.getView();
        if (view != null) {
            view.setBackgroundResource(rid);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return toast;
    }
    public static void showToast(Context context, int duration, String message, int gravity, int top) {
        // The makeText text is replaced by the inflated layout; toast_layout must contain
        // toast_name or setText throws NullPointerException.
        Toast toast = Toast.makeText(context, message, duration);
        View layout = RelativeLayout.inflate(context,
                R.layout.toast_layout, null);
        TextView name = layout.findViewById(R.id.toast_name);
        toast.setView(layout);
        name.setText(message);
        toast.setGravity(gravity, 0, top);
        toast.show();
    }

    public static void showToast(Context context, int duration, String message, int gravity) {
        Toast toast = Toast.makeText(context, message, duration);
        View layout = RelativeLayout.inflate(context,
                R.layout.toast_layout, null);
        TextView name = layout.findViewById(R.id.toast_name);
        toast.setView(layout);
        name.setText(message);
        // Always a y offset of 150 pixels from the gravity edge; the five-argument version takes
        // this offset as top instead.
        toast.setGravity(gravity, 0, 150);
        toast.show();
    }
}
