/*
 * Backs a list of vehicle rows (TransportModel) and fills it page by page from the server.
 * loadPage sends a paged request carrying the stored user details and the current keyword. Each
 * parsed batch is appended to items, and the base adapter is asked for another page while full
 * pages keep arriving. createView draws each row's colour, icon and status text from the vehicle
 * status, reusing views through ViewHolder. An optional title view shows the current item count
 * after each change, and the selection methods set the selected flag on the matching item and
 * clear it on every other one.
 */
package com.jalrolix.mtracking.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.callback.TitleCallback;
import com.jalrolix.mtracking.data.DialogHelper;
import com.jalrolix.mtracking.data.FontUtils;
import com.jalrolix.mtracking.data.JsonUtils;
import com.jalrolix.mtracking.data.Logger;
import com.jalrolix.mtracking.gateway.PacketSender;
import com.jalrolix.mtracking.model.TransportModel;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.mtracking.view.captcha.MenuFragment;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransportListAdapter extends SectionedListAdapter {
	/**
	 * Shown rows. This stays null after the single-argument constructor until setItems runs, and
	 * several methods do nothing while it is null.
	 */
	ArrayList items;
	/**
	 * Optional header whose text is refreshed with the item count whenever items are replaced,
	 * cleared or appended.
	 */
	TextView titleView;
	
	public TextView getTitleView() {
		return titleView;
	}

	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}

	Activity activity;

	/**
	 * Set to true in loadPage before the request is sent, and set back to false in onCode and
	 * after a non-empty batch.
	 */
	boolean loading2;
	/**
	 * Rows requested per page; a batch smaller than this is taken as the last page.
	 */
	int pageSize = 10;
	/**
	 * Search filter sent with every page request; empty by default.
	 */
	String keyword = "";
	public TransportListAdapter(Activity act) {
		this.activity = act;
	}
	
	public TransportListAdapter(Activity act, ArrayList items) {
		this.activity = act;
		// Copies into a fresh list, so later changes to the caller's list don't alter the adapter,
		// and vice versa.
		this.items = new ArrayList();
		this.items.addAll(items);
	}
	
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}
	
	/**
	 * <b>select</b> item at position
	 * @param position
	 */
	public void selectItem(int position) {
		if (items != null) {
			int size = items.size();
			// Walks every item so the previously selected row is cleared in the same pass; a
			// position outside the range leaves nothing selected.
			for (int i = 0; i < size; i++) {
				TransportModel item = (TransportModel)items.get(i);
				if (i == position) {
					item.setSelected(true);
				} else {
					item.setSelected(false);
				}
			}
			notifyDataSetChanged();
		}
	}
	/**
	 * <b>select</b> object model
	 * @param model
	 */
	public void selectModel(TransportModel model) {
		if (items != null) {
			for (TransportModel temp : (ArrayList<TransportModel>) items) {
				// Compares ids rather than the model objects, so the argument need not be an
				// instance held in items.
				if (temp.getId() == model.getId()) {
					temp.setSelected(true);
				} else {
					temp.setSelected(false);
				}
			}
			notifyDataSetChanged();
		}
	}
	
	/**
	 * <b>update </b> keyword for filter vehicle
	 * @param newKey
	 */
	public void setKeyword(String newKey) {
		keyword = newKey;
	}
	
	/**
	 * <b>reset</b> all items with <b>newItems</b>
	 * @param newItems
	 */
	public void setItems(ArrayList newItems) {
		// Creates the list on demand so this also works after the single-argument constructor;
		// resetPage then restarts paging for the new contents.
		if (items == null) items = new ArrayList();
		items.clear();
		items.addAll(newItems);
		resetPage();
		notifyDataSetChanged();
		if (titleView != null) {
			// Example: with 25 new items the title format string receives "25".
			titleView.setText(String.format(activity.getResources().getString(R.string.text_tittle_menu_left), ""+newItems.size()));
		}
	}
	
	/**
	 * <b>clear</b> all items of this adapter
	 */
	public void clearItems() {
		// Does nothing, not even a title update, when items was never created.
		if (items != null) {
			if (items != null) {
				items.clear();
			}
			notifyDataSetChanged();
			if (titleView != null) {
				titleView.setText(String.format(activity.getResources().getString(R.string.text_tittle_menu_left), ""+items.size()));
			}
		}
	}
	
	/**
	 * <b>clear all items</b> and start request data with new <b>keyword</b>
	 * @param keyword
	 */
	public void resetWithKeyword(String keyword) {
		// Clears the rows, restarts paging and loading, then stores the keyword used by later page
		// requests; none of this happens while items is null.
		if (items != null) {
			if (items != null) {
				items.clear();
			}
			resetPage();
			startLoading();
			this.keyword = keyword;
			notifyDataSetChanged();
			if (titleView != null) {
				titleView.setText(String.format(activity.getResources().getString(R.string.text_tittle_menu_left), ""+items.size()));
			}
		}
	}
	
	
	public boolean isLoading() {
		return this.loading2;
	}

	public void setLoading(boolean b) {
		this.loading2 = b;
	}
	
		/*
		 * total items
		 */
		@Override
		public int getCount() {
			// Zero when items was never created, so the list shows empty instead of failing.
			return items != null ? items.size() : 0;
		}
		
		public TransportModel getItemAt(int position) {
			// Returns null for a position at or past the end, or when there is no list.
			return items != null && position < items.size() ? (TransportModel) items.get(position) : null;
		}
		
		/*
		 * position of item
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		

		/*
		 * load the requested page of vehicles
		 */
		@Override
		protected void loadPage(int page) {
			Logger.debug(TAG, "Got onNextPageRequested page=" + page);
			// Skips the request entirely while the menu reports an update in progress; loading2 is
			// left unchanged.
			if (MenuFragment.isUpdating) {
				Logger.debug(TAG, "Dang update list");
				return;
			}
			
			SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(activity);
			this.loading2 = true;
			// Sends the stored user id, group, role and token together with the keyword, page size
			// and page number; the reply arrives through the TitleCallback below.
			PacketSender.getInstance().sendPacketWithDetails(activity, prefs.getUserId(), prefs.getGroupRoot(), prefs.getRoleId(), prefs.getRequestToken(), keyword, "0123456", "", pageSize, page, new TitleCallback() {
				
				@Override
				public void onMessage(String message) {
					ArrayList result = null;
					try {
						JSONObject obj = new JSONObject(message);
						// resultCode 1 carries a data array of vehicles, -2 ends paging without
						// touching items, and any other code leaves result null.
						int code = JsonUtils.getInt(obj, "resultCode");
						if (code == 1) {
							JSONArray arr = JsonUtils.getJsonArray(obj, "data");
							result = JsonUtils.parseList(arr);
						} else if (code == -2) {
							stopLoading();
							notifyDataSetChanged();
							return;
						}
					} catch (JSONException e) {
						// A malformed reply leaves result null, which falls into the stop-loading
						// branch below.
						e.printStackTrace();
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
					
					if (result != null && !result.isEmpty()) {
						items.addAll(result);
						if (titleView != null) {
							titleView.setText(String.format(activity.getResources().getString(R.string.text_tittle_menu_left), ""+items.size()));
						}
						// Example: with pageSize 10, a batch of 7 stops paging, while a batch of
						// 10 advances to the next page and starts loading again.
						if (result.size() < pageSize) {
							stopLoading();
							notifyDataSetChanged();	
						} else {
							nextPage();
							notifyDataSetChanged();
							startLoading();
						}
						loading2 = false;
					} else {
						// An empty batch also counts as the end of the list.
						stopLoading();
						notifyDataSetChanged();
					}
				}
				
				@Override
				public void onCode(int code) {
					// A reply that arrives as a bare code ends paging and clears the loading flag.
					stopLoading();
					notifyDataSetChanged();
					loading2 = false;
				}
			});
		}
		
		@Override
		public View createView(final int position, View rowView, ViewGroup parent) {
			final ViewHolder holder;
			// The first use of a row view inflates the layout and caches its children in a
			// ViewHolder stored as the tag; recycled views reuse that holder.
			if (rowView == null) {
				rowView = activity.getLayoutInflater().inflate(R.layout.layout_row_transport, null);
				holder = new ViewHolder(TransportListAdapter.this);
				holder.titleView = (TextView) rowView.findViewById(R.id.textTittle);
				holder.stateView = (TextView) rowView.findViewById(R.id.textSate);
				holder.alertIcon = (ImageView) rowView.findViewById(R.id.iconAlert);
				holder.sosIcon = (ImageView) rowView.findViewById(R.id.iconSOS);
				holder.mainLayout = (LinearLayout) rowView.findViewById(R.id.mainLayout);
				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) rowView.getTag();
			}
			
			// Marking the text views selected lets marquee ellipsizing scroll them if the layout
			// enables it.
			holder.stateView.setSelected(true);
			holder.titleView.setSelected(true);
			
						TransportModel item = getItemAt(position);
						if (item != null) {
							// Gray marks the selected vehicle and white the rest; both branches
							// are needed because recycled views keep the previous row's
							// background.
							if (item.isSelected()) {
								holder.mainLayout.setBackgroundResource(R.drawable.drawable_row_gray);
							} else {
								holder.mainLayout.setBackgroundResource(R.drawable.drawable_row_white);
							}
							int status = item.getStatus();
							holder.stateView.setTypeface(FontUtils
									.getTypeface(activity, "Roboto-Regular.ttf"));
							holder.titleView.setTypeface(FontUtils
									.getTypeface(activity, "Roboto-Bold.ttf"));
							holder.stateView.setTextColor(item.getStateColor());
							holder.titleView.setTextColor(item.getStateColor());
							holder.titleView.setText(item.getRegNo() + "");
							// Status picks the icon and second-line text: 0 shows only the getSim
							// text, 1 adds a number, and 2 to 6 add the display name. Any other
							// value leaves whatever icon and text the view already showed.
							switch (status) {
							case 0: {
								holder.stateView.setText(item.getSim());
								holder.sosIcon
										.setImageResource(R.drawable.icon_sm_lost_gprs);
								break;
							}
							case 1: {
								holder.sosIcon
										.setImageResource(R.drawable.icon_sm_run);
								// Values of 1 or more are shown as they are and anything lower as
								// "< 1"; for example 42 gives " 42 km/h" and 0 gives " < 1 km/h"
								// after the getSim text.
								long speed = item.getLastUpdateTime();
								holder.stateView
										.setText(item.getSim()
												+ (speed >= 1 ? " " + speed : " < 1")
												+ " km/h");
								break;
							}
							case 2: {
								holder.sosIcon
										.setImageResource(R.drawable.icon_sm_stop);
								holder.stateView.setText(item.getSim() + " "
										+ item.getDisplayName());
								break;
							}
							case 3: {
								holder.sosIcon
										.setImageResource(R.drawable.icon_sm_park);
								holder.stateView.setText(item.getSim() + " "
										+ item.getDisplayName());
								break;
							}
							case 4: {
								holder.sosIcon
										.setImageResource(R.drawable.icon_sm_lost_gps);
								holder.stateView.setText(item.getSim() + " "
										+ item.getDisplayName());
								break;
							}
							case 5: {
								holder.sosIcon
										.setImageResource(R.drawable.icon_sm_hibernate);
								holder.stateView.setText(item.getSim() + " "
										+ item.getDisplayName());
								break;
							}
							case 6: {
								holder.sosIcon
										.setImageResource(R.drawable.icon_sm_lost_gprs);
								holder.stateView.setText(item.getSim() + " "
										+ item.getDisplayName());
								break;
							}
							}
						}
						
						// The alert icon appears only when the item has alert messages; hiding it
						// otherwise stops a recycled row from showing the previous item's icon.
						final ArrayList list = item.getAlertMessages();
						if (list != null && !list.isEmpty()) {
							holder.alertIcon.setVisibility(View.VISIBLE);

							holder.alertIcon.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									String msg = "";
									// Joins the messages into one dialog body, each followed by a
									// newline.
									for (String s : (ArrayList<String>) list) {
										msg = msg + s + "\n";
									}
									DialogHelper.showSimpleAlert(activity, "", msg, "",
											null);

								}
							});
						} else {
							holder.alertIcon.setVisibility(View.GONE);
						}
			
			
			return rowView;
		}
		
		@Override
		protected void bindSectionView(View section, int position, boolean isSticky) {
			
						
	}

	/**
	 * Section queries get fixed answers, so every position falls in section 0 and the list behaves
	 * as one block.
	 */
	@Override
	public int getPositionForSection(int section) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}



	@Override
	public void bindView(View convertView, int position, int section) {
		
	}
}
