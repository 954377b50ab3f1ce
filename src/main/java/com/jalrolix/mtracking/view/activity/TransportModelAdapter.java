/*
 * Lists TransportModel entries for PlaceActivity and shows each one as styled text rendered from
 * its HTML. setItems replaces the content and refreshes the views, and getCount reports zero until
 * that first call. getItem returns the rendered label, while getTransportModel returns the model
 * itself.
 */
package com.jalrolix.mtracking.view.activity;

import android.content.Context;
import android.text.Html;
import android.widget.ArrayAdapter;

import com.jalrolix.mtracking.model.TransportModel;

import java.util.ArrayList;

class TransportModelAdapter extends ArrayAdapter {

    final PlaceActivity activity;
    ArrayList items;

    public TransportModelAdapter(final PlaceActivity paramPlaceActivity, final Context context, final int paramInt) {
        super(context, paramInt);
        activity = paramPlaceActivity;
    }

    public void setItems(ArrayList source) {
        if (items == null) {
            items = new ArrayList();
        }
        items.clear();
        items.addAll(source);
        notifyDataSetChanged();
    }

    public TransportModel getTransportModel(int index) {
        TransportModel rs = null;
        if (items != null) {
            rs = (TransportModel) items.get(index);
        }
        return rs;
    }

    public CharSequence getLabel(int index) {
        // Html.fromHtml turns the model's markup into a Spanned. The index is not range-checked
        // here or in getTransportModel.
        return items == null ? "" : Html.fromHtml(((TransportModel) items.get(index)).getHtml());
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int index) {
        return getLabel(index);
    }
}
