/*
 * Shows a string in a full-screen dialog fragment: the caller stores the text with setText before
 * showing it, and onViewCreated copies it into the text view of the inflated layout.
 */
package com.pelvania.app.matador_sales.debug;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvania.in_sales.R;

public class DebugBottomSheet extends DialogFragment {

    private TextView debugTextView;

    private String msg;

    public void setText(String msg) {
        this.msg = msg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogTheme);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.debug_bottomsheet_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // msg is read only here, so calling setText after the view exists does not change the
        // shown text.
        debugTextView = view.findViewById(R.id.debug_text_view);
        debugTextView.setText(msg);
    }
}
