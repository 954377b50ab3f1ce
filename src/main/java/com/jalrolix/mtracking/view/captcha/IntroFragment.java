/*
 * Shows one intro page: a text and an image taken from an IdNamePair, whose name becomes the text
 * and whose id is used directly as the drawable resource id. The item held in the field takes
 * precedence. The Bundle written by newInstance is the fallback when that field is null. The
 * lifecycle overrides other than onCreateView only call the superclass.
 */
package com.jalrolix.mtracking.view.captcha;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mtracking.model.IdNamePair;
import com.jalrolix.mtracking.view.base.BaseMenuFragment;

public class IntroFragment extends BaseMenuFragment {
	private static final String ARG_NAME = "intro_item_name";
	private static final String ARG_ID = "intro_item_id";

	private IdNamePair item;
	private View rootView;

	/**
	 * The item's name and id are also kept in the arguments, so the view can be built after recreation.
	 */
	public static IntroFragment newInstance(FragmentActivity activity, IdNamePair item) {
		IntroFragment fragment = new IntroFragment();
		fragment.setItem(item);
		if (item != null) {
			Bundle args = new Bundle();
			args.putCharSequence(ARG_NAME, item.getName());
			args.putInt(ARG_ID, item.getId());
			fragment.setArguments(args);
		}
		return fragment;
	}

	public IdNamePair getItem() {
		return item;
	}

	public void setItem(IdNamePair item) {
		this.item = item;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container there is nothing to attach to, so no view is inflated and null is
		// returned.
		if (container == null) {
			return null;
		} else {
			rootView = inflater.inflate(
					com.jalrolix.ttgpgt.smartmotor.R.layout.intro_page,
					container, false);

			TextView textView = (TextView) rootView
					.findViewById(com.jalrolix.ttgpgt.smartmotor.R.id.txtDescript);

			ImageView imageView = (ImageView) rootView
					.findViewById(com.jalrolix.ttgpgt.smartmotor.R.id.image);
			// Arguments exist only when newInstance got a non-null item; if both are missing, the
			// layout keeps its own text and image.
			if (item != null) {
				textView.setText(item.getName());
				imageView.setImageResource(item.getId());
			} else if (getArguments() != null) {
				textView.setText(getArguments().getCharSequence(ARG_NAME));
				imageView.setImageResource(getArguments().getInt(ARG_ID));
			}
			return rootView;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void onClick(View v) {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}	
}
