/*
 * Feeds OutletCategoryType items to a spinner through ArrayAdapter's default row views; resource
 * is the layout id used for each row.
 */
package com.pelvania.app.matador_sales.sr.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.pelvania.app.matador_sales.Network.outlet.categories.OutletCategoryType;

import java.util.List;

/**
 * Spinner adapter that shows each item's name (its toString).
 */
public class OutletCategoryTypeAdapter extends ArrayAdapter<OutletCategoryType> {

    public OutletCategoryTypeAdapter(Context context, int resource, List<OutletCategoryType> items) {
        super(context, resource, items);
    }
}
