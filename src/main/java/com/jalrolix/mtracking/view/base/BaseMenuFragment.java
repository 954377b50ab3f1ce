/*
 * Fragment base that holds one MenuSidebarModel. setMenuModel stores it, and getMenuModel returns
 * it, or null until it is set.
 */
package com.jalrolix.mtracking.view.base;

import android.support.v4.app.Fragment;

import com.jalrolix.mtracking.model.MenuSidebarModel;

public class BaseMenuFragment extends Fragment {

    protected MenuSidebarModel menuModel;


    public MenuSidebarModel getMenuModel() {
        return menuModel;
    }

    public void setMenuModel(MenuSidebarModel menuModel) {
        this.menuModel = menuModel;
    }

}
