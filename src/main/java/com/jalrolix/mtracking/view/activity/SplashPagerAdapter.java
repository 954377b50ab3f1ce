/*
 * Pager adapter that builds an IntroFragment for each IdNamePair and can tear down every page
 * fragment. refresh calls removeFragments and then notifyDataSetChanged, so the pager builds pages
 * again through getItem.
 */
package com.jalrolix.mtracking.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.jalrolix.mtracking.model.IdNamePair;
import com.jalrolix.mtracking.view.captcha.IntroFragment;

import java.util.ArrayList;

/**
 * One IntroFragment per IdNamePair in devices. A null list gives zero pages, and page titles are
 * empty.
 */
class SplashPagerAdapter extends FragmentPagerAdapter {
    final SplashActivity activity;
    private ArrayList devices;

    public SplashPagerAdapter(SplashActivity activity, FragmentManager fm, ArrayList devices) {
        super(fm);
        this.activity = activity;
        this.devices = devices;
    }

    @Override
    public Fragment getItem(int position) {
        return IntroFragment.newInstance(activity, (IdNamePair) devices.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public int getCount() {
        return (devices != null) ? devices.size() : 0;
    }

    public void refresh() {
        removeFragments();
        notifyDataSetChanged();
    }

    /**
     * Uses instantiateItem to get each page's fragment, existing or new, then destroyItem to
     * remove it; an exception on one page is ignored and the loop moves on. Nothing happens before
     * the activity's pager is set.
     */
    public void removeFragments() {
        if (activity.pager != null) {
            int numPages = getCount();
            for (int i = 0; i < numPages; i++) {
                try {
                    Object obj = instantiateItem(activity.pager, i);
                    if (obj != null) {
                        destroyItem(activity.pager, i, obj);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * After the base detach, commits a separate transaction removing the fragment entirely, so
     * getItem runs again the next time that page is needed.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if (position <= getCount()) {
            FragmentTransaction trans = ((Fragment) object).getFragmentManager().beginTransaction();
            trans.remove((Fragment) object);
            trans.commit();
        }
    }
}
