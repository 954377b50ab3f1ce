/*
 * Intro screen that pages through splash pages from MenuDataProvider in a ViewPager with a circle
 * indicator. Pressing start records that the introduction should be hidden and replaces this
 * screen with LoginActivity using a fade transition; back simply closes it.
 */
package com.jalrolix.mtracking.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.jalrolix.mtracking.data.MenuDataProvider;
import com.jalrolix.mtracking.data.ViewAnimations;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.mtracking.view.base.BABaseActivity;
import com.jalrolix.ttgpgt.smartmotor.R;
import com.viewpagerindicator.CirclePageIndicator;

public class SplashActivity extends BABaseActivity {
    ViewPager pager;
    CirclePageIndicator indicator;

    SplashPagerAdapter pagerAdapter;
    Button startButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.splash_screen);
        initViews();
        super.onCreate(savedInstanceState);
    }

    public void initViews() {
        startButton = (Button) findViewById(R.id.buttonStart);

        startButton.setVisibility(View.VISIBLE);
        pager = (ViewPager) findViewById(R.id.pagerDevice);
        indicator = (CirclePageIndicator) findViewById(R.id.indicatorDevice);

        pagerAdapter = new SplashPagerAdapter(this, getSupportFragmentManager(), MenuDataProvider.getSplashPages(this));
        pager.setAdapter(pagerAdapter);
        indicator.setViewPager(pager);

        // The page listener is empty, so page changes have no effect here.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    /**
     * Fades the start button in over 200 ms only when it isn't already visible, so repeated calls
     * don't restart the animation.
     */
    public void animateStartButton() {
        if (startButton.getVisibility() != View.VISIBLE) {
            ViewAnimations.fade(startButton, true, 200, null);
        }

    }

    @Override
    public void handleBack() {
        finish();
    }

    public void onClickStartToUse(View v) {
        SharedPrefsHelper.getInstance(this).setHideIntroduce(true);
        openLoginActivity();
    }

    /**
     * Finishes first so this screen leaves the back stack and back from login won't return here.
     */
    public void openLoginActivity() {
        finish();
        startActivity(new Intent(getBaseContext(), LoginActivity.class));
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

}
