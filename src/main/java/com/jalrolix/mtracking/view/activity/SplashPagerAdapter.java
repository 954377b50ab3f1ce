package com.jalrolix.mtracking.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.ay;
import android.support.v4.app.be;
import android.support.v4.app.bi;
import android.view.ViewGroup;

import com.jalrolix.mtracking.model.IdNamePair;
import com.jalrolix.mtracking.view.captcha.ItemFragment;

import java.util.ArrayList;

/**
 * One ItemFragment per IdNamePair in devices. A null list gives zero pages, and page titles are
 * empty.
 */
class SplashPagerAdapter extends be {
    final SplashActivity activity;
    private ArrayList devices;

    /**
     * Keeps the given list itself, so changes to it show up after refresh.
     */
    public SplashPagerAdapter(SplashActivity activity, ay fm, ArrayList devices) {
        super(fm);
        this.activity = activity;
        this.devices = devices;
    }

    @Override
    public Fragment a(int position) {
        return ItemFragment.newInstance(activity, (IdNamePair) devices.get(position));
    }

    @Override
    public CharSequence c(int position) {
        return "";
    }

    @Override
    public int b() {
        return (devices != null) ? devices.size() : 0;
    }

    public void refresh() {
        removeFragments();
        c();
    }

    /**
     * Walks every page index. An exception on one page is swallowed, and the loop moves on to the
     * rest.
     */
    public void removeFragments() {
        if (activity.pager != null) {
            int numPages = b();
            for (int i = 0; i < numPages; i++) {
                try {
                    Object obj = a(activity.pager, i);
                    if (obj != null) {
                        a(activity.pager, i, obj);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        super.a(container, position, object);
        if (position <= b()) {
            bi trans = ((Fragment) object).u().a();
            trans.a((Fragment) object);
            trans.h();
        }
    }
}
