package com.pelvania.app.matador_sales.sr.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.pelvania.app.matador_sales.Network.outlet.shop.ShopType;

import java.util.List;

/**
 * Spinner adapter that shows each item's name (its toString).
 */
public class ShopTypeAdapter extends ArrayAdapter<ShopType> {

    public ShopTypeAdapter(Context context, int resource, List<ShopType> items) {
        super(context, resource, items);
    }
}
