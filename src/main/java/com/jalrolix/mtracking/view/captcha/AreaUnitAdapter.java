/*
 * Spinner adapter over AreaUnit objects that shows each unit's label; FindPlaceDialog fills it
 * with setItems and reads the chosen unit back with getAreaUnit.
 */
package com.jalrolix.mtracking.view.captcha;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import com.jalrolix.mtracking.model.AreaUnit;

class AreaUnitAdapter extends ArrayAdapter {
        ArrayList items;
        final FindPlaceDialog dialog;


        @Override
        public Object getItem(int position) {
            // Returns the label rather than the AreaUnit, so the spinner's default text views show
            // the label; callers that need the object use getAreaUnit.
            return getItemText(position);
        }

        public AreaUnitAdapter(FindPlaceDialog dialog, Context context, int resource) {
            super(context, resource);
            this.dialog = dialog;
        }

        public void setItems(ArrayList items) {

            // Items go into a list the adapter creates and owns, and the spinner is then told to
            // refresh.
            if (this.items == null) {
                this.items = new ArrayList();
            }
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public AreaUnit getAreaUnit(int i) {
            return this.items != null ? (AreaUnit)this.items.get(i) : null;
        }

        public CharSequence getItemText(int i) {
            return this.items != null ? ((AreaUnit)this.items.get(i)).getLabel() : "";
        }

        @Override
        public int getCount() {
            return this.items != null ? this.items.size() : 0;
        }
    }
