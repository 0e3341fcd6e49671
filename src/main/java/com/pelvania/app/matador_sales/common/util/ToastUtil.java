/*
 * Shows long toasts built from the toast_view layout with white message text. The two methods
 * differ only in the background drawable, error or success.
 */
package com.pelvania.app.matador_sales.common.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvania.in_sales.R;

public class ToastUtil {

    public static void showErrorToast(Context context, String message) {

        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_view, null, false);
        toastView.setBackground(context.getResources().getDrawable(R.drawable.bg_toast_error));
        // toast_view must contain a TextView with this support-library id; otherwise findViewById
        // returns null and setText throws.
        TextView messageTextView = toastView.findViewById(android.support.design.R.id.message);
        messageTextView.setText(message);
        messageTextView.setTextColor(context.getResources().getColor(android.R.color.white));
        // Replaces the default view made by makeText, so the text shown is the one set on
        // messageTextView.
        toast.setView(toastView);
        toast.show();
    }

    public static void showSuccessToast(Context context, String message) {

        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_view, null, false);
        toastView.setBackground(context.getResources().getDrawable(R.drawable.bg_toast_success));
        TextView messageTextView = toastView.findViewById(android.support.design.R.id.message);
        messageTextView.setText(message);
        messageTextView.setTextColor(context.getResources().getColor(android.R.color.white));
        toast.setView(toastView);
        toast.show();
    }
}
