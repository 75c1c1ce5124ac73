package com.cyvonex.commonui.viewpagerbottomsheet;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * Lets the bottom sheet scroll with the page on screen: only the current page takes part in
 * nested scrolling, and the sheet looks for its scrolling child again on every page change.
 */
public class ViewPagerBottomSheetUtils {

    public static void setupViewPager(final ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                update(viewPager);
            }
        });
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                update(viewPager);
            }
        });
    }

    private static void update(ViewPager viewPager) {
        View current = null;
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            ViewPager.LayoutParams params = (ViewPager.LayoutParams) page.getLayoutParams();
            boolean isCurrent = !params.isDecor && viewPager.getAdapter() != null
                    && page.getLeft() == viewPager.getCurrentItem() * viewPager.getWidth();
            setNestedScrolling(page, isCurrent);
            if (isCurrent) {
                current = page;
            }
        }
        ViewParent parent = viewPager.getParent();
        while (parent instanceof View && !(((View) parent).getLayoutParams()
                instanceof androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams)) {
            parent = parent.getParent();
        }
        if (parent instanceof View && current != null) {
            ((View) parent).requestLayout();
        }
    }

    private static void setNestedScrolling(View view, boolean enabled) {
        ViewCompat.setNestedScrollingEnabled(view, enabled);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setNestedScrolling(group.getChildAt(i), enabled);
            }
        }
    }
}
