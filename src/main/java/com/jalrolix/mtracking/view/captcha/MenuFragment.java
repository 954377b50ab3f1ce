/*
 * Loads the user's vehicles into the side menu and drives selection from it. onActivityCreated
 * wires the list, the search box and the buttons, then calls search with an empty keyword. search
 * posts a page-1 request; on a reply it hands the parsed vehicles to the adapter and tells it
 * whether more pages may follow. The static isUpdating flag is shared with the adapter, so only
 * one first-page request runs at a time. showFirst picks what the content shows when nothing is
 * shown yet.
 */
package com.jalrolix.mtracking.view.captcha;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.mtracking.adapter.TransportListAdapter;
import com.jalrolix.mtracking.callback.TitleCallback;
import com.jalrolix.mtracking.data.JsonUtils;
import com.jalrolix.mtracking.gateway.PacketSender;
import com.jalrolix.mtracking.model.TransportModel;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.mtracking.view.activity.MTrackingActivity;
import com.jalrolix.mtracking.view.custom.AmazingListView;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.ttgpgt.smartmotor.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The side menu: the user's vehicles, a page at a time, filtered by a keyword. The first page of
 * each search is fetched here; the adapter fetches the next ones as the list reaches its end.
 * Choosing a vehicle shows it in the content and closes the menu.
 */
public class MenuFragment extends Fragment {
    /** True while this menu fetches a first page; the adapter sends no page request meanwhile. */
    public static boolean isUpdating;

    public MTrackingActivity activity;
    TransportListAdapter adapter;
    EditText searchText;
    /**
     * Keyword of the list now shown: it changes only after a reply parses, and the refresh button
     * reuses it.
     */
    String keyword = "";
    /**
     * Sent as the page size with each request, and compared with the reply's length to judge
     * whether the page was full.
     */
    int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_menu_sidebar_left, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be an MTrackingActivity, or this cast throws ClassCastException.
        activity = (MTrackingActivity) getActivity();
        View root = getView();
        adapter = new TransportListAdapter(activity, new ArrayList());
        adapter.setTitleView((TextView) root.findViewById(R.id.txtTotalVehicle));
        AmazingListView list = (AmazingListView) root.findViewById(R.id.lsComposer);
        list.setAdapter(adapter);
        list.setOnScrollListener(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TransportModel transport = adapter.getItemAt(position);
                // getItemAt can yield null; such a click changes neither the highlight nor the
                // content.
                if (transport != null) {
                    adapter.selectItem(position);
                    activity.selectTransport(transport);
                }
            }
        });

        searchText = (EditText) root.findViewById(R.id.editTextSearch);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false leaves other
                // actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchText.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        root.findViewById(R.id.buttonSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchText.getText().toString().trim());
            }
        });
        root.findViewById(R.id.buttonClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText("");
                search("");
            }
        });
        root.findViewById(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh repeats the last keyword that produced a list, not whatever is typed in
                // the box now.
                search(keyword);
            }
        });
        // Fills the menu on first display, using an empty keyword.
        search("");
    }

    /**
     * Fetches the first page of the vehicles matching newKeyword and puts it in the list; when the
     * page is full the adapter goes on with the next ones. The first list shown also puts a vehicle
     * in the content: the one chosen last time, else the first.
     */
    public void search(final String newKeyword) {
        // A second call while a request is pending is dropped, not queued, so tapping search twice
        // sends one request.
        if (isUpdating) return;
        isUpdating = true;
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(activity);
        // Asks for page 1 with pageSize rows; the user id, group root, role and token all come
        // from the stored preferences.
        PacketSender.getInstance().sendPacketWithDetails(activity, prefs.getUserId(), prefs.getGroupRoot(),
                prefs.getRoleId(), prefs.getRequestToken(), newKeyword, "0123456", "", pageSize, 1, new TitleCallback() {
                    @Override
                    public void onMessage(String message) {
                        // Cleared before anything else, so a login redirect or a parse failure
                        // still lets the next search run.
                        isUpdating = false;
                        ArrayList<TransportModel> items;
                        try {
                            JSONObject obj = new JSONObject(message);
                            // A resultCode of -2 leaves the list as it is and sends the user to
                            // log in.
                            if (JsonUtils.getInt(obj, "resultCode") == -2) {
                                activity.redirectToLogin();
                                return;
                            }
                            items = JsonUtils.parseList(JsonUtils.getJsonArray(obj, "data"));
                        } catch (JSONException e) {
                            // On malformed JSON the old list, keyword and selection all stay.
                            e.printStackTrace();
                            return;
                        }
                        keyword = newKeyword;
                        adapter.setKeyword(newKeyword);
                        adapter.setItems(items);
                        // A short page means the end: with pageSize 10, a reply of 7 stops paging,
                        // while exactly 10 lets the adapter try page 2.
                        if (items.size() < pageSize) {
                            adapter.stopLoading();
                        } else {
                            adapter.startLoading();
                        }
                        // Once a vehicle is shown, a new search only asks the adapter to highlight
                        // it; the content is left as it is.
                        if (activity.transport == null) {
                            showFirst(items);
                        } else {
                            adapter.selectModel(activity.transport);
                        }
                    }

                    @Override
                    public void onCode(int code) {
                        // Any failure code only shows a toast; the list and the keyword stay as
                        // they were.
                        isUpdating = false;
                        activity.showToast(activity.getResources().getString(R.string.text_connect_server_error));
                    }
                });
    }

    /**
     * An empty list needs the content fragment to be an AppState. The loop does not break, so the
     * last item with the stored id wins: with ids 5, 8 and 12 and a stored id of 8, vehicle 8 is
     * shown; with a stored id of 3, vehicle 5 is.
     */
    private void showFirst(ArrayList<TransportModel> items) {
        if (items.isEmpty()) {
            ((AppState) activity.contentFragment).showEmpty();
            return;
        }
        TransportModel shown = items.get(0);
        int lastId = SharedPrefsHelper.getInstance(activity).getVehicleId();
        for (TransportModel item : items) {
            if (item.getId() == lastId) {
                shown = item;
            }
        }
        adapter.selectModel(shown);
        activity.showTransport(shown);
    }

    /**
     * No vehicle is shown as chosen any more.
     */
    public void clearSelection() {
        // The adapter is null until onActivityCreated runs, so an early call does nothing; -1 is a
        // position no row has.
        if (adapter != null) {
            adapter.selectItem(-1);
        }
    }
}
