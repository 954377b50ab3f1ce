// Stand-in for Google Maps' MapFragment (Play Services maps, not to be had: a renderer needing a
// key and a device service): a framework Fragment whose view is the map's surface.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return map.createView(inflater.getContext());
    }

    /** getMap */
    public final GoogleMap c() {
        // Never null here, even before onCreateView. Google Maps returns null until the fragment's
        // view exists.
        return map;
    }
}
