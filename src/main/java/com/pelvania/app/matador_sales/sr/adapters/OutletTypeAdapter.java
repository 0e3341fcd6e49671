package com.pelvania.app.matador_sales.sr.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.pelvania.app.matador_sales.Network.outlet.type.OutletType;

import java.util.List;

/**
 * Spinner adapter that shows each item's name (its toString).
 */
public class OutletTypeAdapter extends ArrayAdapter<OutletType> {

    public OutletTypeAdapter(Context context, int resource, List<OutletType> items) {
        super(context, resource, items);
    }
}
