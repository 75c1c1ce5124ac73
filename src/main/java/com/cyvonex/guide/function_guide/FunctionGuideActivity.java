/*
 * Shows a feature introduction as swipeable images with page dots, and when it ends it lets a held
 * router interceptor continue. The page count comes only from imageResIds. With one image the
 * start button shows at once and the dots are hidden; with more, the dots track the page until the
 * last one, where the button replaces them. Tapping the button completes NewFunctionInterceptor
 * and finishes the screen, and back presses do nothing.
 */
package com.cyvonex.guide.function_guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.RouterInterceptors;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.guide.R;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.ui.ImmersionHelper;

@Route(path = "/account/new_function_guide")
public class FunctionGuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sets the adapter count, the number of dots and which page counts as last. With its single
     * entry, the one-image branch in initViews applies.
     */
    private static final int[] imageResIds = {R.drawable.new_function_img};


    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private TextView startButton;
    /**
     * Stops a double tap from completing the interceptor twice.
     */
    private boolean clicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_guide);
        initViews();
        ImmersionHelper.immersionBar(this).init();

    }

    private void initViews() {
        viewPager = findViewById(R.id.function_guide_image_page);
        dotLayout = findViewById(R.id.function_guide_dot_layout);
        startButton = findViewById(R.id.function_guide_start_button);
        startButton.setOnClickListener(this);

        // updateDots needs the children that initDots adds, so the dots must be built first.
        initDots();

        if (imageResIds.length == 1) {
            startButton.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.GONE);
        } else {
            startButton.setVisibility(View.GONE);
            dotLayout.setVisibility(View.VISIBLE);
            // The first dot is marked here because the listener only reacts to page changes.
            updateDots(0);
        }
        viewPager.setAdapter(new ImagePagerAdapter());
    }

    private void initDots() {
        dotLayout.removeAllViews();
        for (int i = 0; i < imageResIds.length; i++) {
            View child = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each dot is a 6 dp square with 2 dp on each side, so three dots take 3 × (6 + 4) =
            // 30 dp. Its look comes only from the background set in updateDots.
            lp.width = DensityUtils.dp2px(this, 6.0F);
            lp.height = DensityUtils.dp2px(this, 6.0F);
            lp.setMargins(DensityUtils.dp2px(this, 2.0F), 0, DensityUtils.dp2px(this, 2.0F), 0);
            dotLayout.addView(child, lp);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // With 3 images, position 2 shows the button, and positions 0 and 1 highlight
                // their own dot.
                if (position == imageResIds.length - 1) {
                    startButton.setVisibility(View.VISIBLE);
                    dotLayout.setVisibility(View.GONE);
                } else {
                    dotLayout.setVisibility(View.VISIBLE);
                    startButton.setVisibility(View.GONE);
                    updateDots(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void updateDots(int position) {
        for (int i = 0; i < imageResIds.length; i++) {
            if (position == i) {
                // Here position equals i, and every other dot is reset to the normal shape.
                dotLayout.getChildAt(position)
                        .setBackgroundResource(R.drawable.dot_select_shape);
            } else {
                dotLayout.getChildAt(i).setBackgroundResource(R.drawable.dot_normal_shape);
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.function_guide_start_button) {
            if (clicked) {
                return;
            }
            clicked = true;
            RouterInterceptors.getInstance().completeInterceptor("NewFunctionInterceptor");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionHelper.destroyImmersionBar(this);
    }

    /**
     * Left empty so the back key cannot leave without completing the interceptor.
     */
    @Override
    public void onBackPressed() {
    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageResIds.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page is keyed by its own View, which instantiateItem returns and destroyItem
            // removes.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position,
                                @NonNull Object object) {
            container.removeView((View) object);
        }

        public View createPage(ViewGroup viewGroup, int position) {
            // Inflated without a parent, and the pager adds it by hand two lines below.
            View view = LayoutInflater.from(FunctionGuideActivity.this).inflate(
                    R.layout.function_guide_item_layout, null, false);
            ImageView imageView = view.findViewById(R.id.image_view);
            imageView.setImageResource(imageResIds[position]);
            viewGroup.addView(view);
            return view;
        }
    }
}
