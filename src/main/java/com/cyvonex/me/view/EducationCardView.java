/*
 * Builds, in code rather than from a layout, a card that lists label/value rows inside a SwipeView
 * next to a menu with an Edit button and an optional Delete button. setEducationCardData drives
 * the whole build: it rebuilds the menu, creates one label TextView per CardItem while widening
 * maxLength to the widest label, and then lays out rows whose values start at a shared column
 * derived from maxLength. A value is shown as text or, for IMG items, as a thumbnail. Taps on the
 * card body and on the menu call SwipeView.closeMenu, and menu taps then report 0 for Edit or 1
 * for Delete through OnEducationCardViewClickListener.
 */
package com.cyvonex.me.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.cyvonex.me.R;
import com.cyvonex.utils.DensityUtils;

import java.util.ArrayList;

public class EducationCardView extends LinearLayout {
    private final String TAG = "EducationCardView";
    //menu宽度
    private final int MENU_WIDTH = 110;
    //menu数量
    private int MENU_COUNT = 2;
    //左边名称最大宽度
    private float maxLength;
    //左右滑动View布局
    private SwipeView cardSwipeViewLayout;
    //主View布局
    private LinearLayout cardContentLayout;
    //菜单布局
    private LinearLayout cardMenuLayout;
    //menu编辑文字
    private TextView menuEdit;
    //menu删除文字
    private TextView menuDelete;
    //左边View集合
    private ArrayList<TextView> nameViewList;

    public EducationCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // For example, a screen 1080 pixels wide gives an initial label column of 360 px.
        maxLength = getScreenProperty() / 3;
        init();
    }

    public EducationCardView(@NonNull Context context) {
        this(context, null);
    }

    public EducationCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init() {
        // Clears any children first, then adds the swipe container that holds the content column;
        // the menu is added later by setEducationCardData.
        this.removeAllViews();
        cardSwipeViewLayout = new SwipeView(getContext());
        cardSwipeViewLayout.removeAllViews();
        generateContentLayout();
        addView(cardSwipeViewLayout
                , new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * description: 生成内容item
     */
    private void generateContentLayout() {
        cardContentLayout = new LinearLayout(getContext());
        cardContentLayout.setOrientation(LinearLayout.VERTICAL);
        // Tapping the card body does nothing except call SwipeView.closeMenu.
        cardContentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭menu
                SwipeView.closeMenu();
            }
        });
        cardContentLayout.setPadding(DensityUtils.dip2px(getContext(), 14f) , DensityUtils.dip2px(getContext(), 6f)
                , DensityUtils.dip2px(getContext(), 14f), DensityUtils.dip2px(getContext(), 20f));

        cardSwipeViewLayout.addView(cardContentLayout
                , new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * description: 设置menuItem
     */
    private void generateMenuLayout(boolean isDelete) {
        if (!isDelete) {
            MENU_COUNT = 1;
        }
        LayoutParams menuItemLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // For example, with both buttons the container is dip2px(220) wide, and with Edit alone it
        // is dip2px(110).
        menuItemLayoutParam.width = DensityUtils.dip2px(getContext(), MENU_WIDTH * MENU_COUNT);
        // Removing the previous menu stops repeated setEducationCardData calls from stacking menus
        // inside the swipe container.
        if (cardMenuLayout != null) {
            cardSwipeViewLayout.removeView(cardMenuLayout);
        }
        cardMenuLayout = new LinearLayout(getContext());
        cardMenuLayout.setOrientation(LinearLayout.HORIZONTAL);
        cardSwipeViewLayout.addView(cardMenuLayout
                , menuItemLayoutParam);
        addMenuItem(isDelete);
    }

    /**
     * description: 添加menu内容
     */
    private void addMenuItem(boolean isDelete) {
        cardMenuLayout.removeAllViews();
        LayoutParams menuEditParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Each button is a fixed 110 dp wide, and Delete reuses these params, so together the
        // buttons match the container width computed from MENU_COUNT.
        menuEditParams.width = DensityUtils.dip2px(getContext(), 110f);
        menuEdit = new TextView(getContext());
        menuEdit.setBackgroundColor(Color.parseColor("#B7BFC5"));
        menuEdit.setTextColor(Color.parseColor("#FFFFFF"));
        menuEdit.setText("Edit");
        menuEdit.setGravity(Gravity.CENTER);
        cardMenuLayout.addView(menuEdit, menuEditParams);

        // menuDelete is only ever created here, so if the first call passes false it stays null
        // and no Delete listener can be attached.
        if (isDelete) {
            menuDelete = new TextView(getContext());
            menuDelete.setText("Delete");
            menuDelete.setGravity(Gravity.CENTER);
            menuDelete.setBackgroundColor(Color.parseColor("#F85415"));
            menuDelete.setTextColor(Color.parseColor("#FFFFFF"));
            cardMenuLayout.addView(menuDelete, menuEditParams);
        }
    }

    public void setEducationCardData(ArrayList<CardItem> cardItems) {
        setEducationCardData(cardItems, true);
    }

    /**
     * description: 添加item数据
     */
    public void setEducationCardData(ArrayList<CardItem> cardItems, boolean isDelete) {
        // The order matters: the menu must exist before listeners can be attached, and
        // generateLeftViewList must settle maxLength and the label views before addContentItemView
        // uses them.
        generateMenuLayout(isDelete);
        generateLeftViewList(cardItems);
        addContentItemView(cardItems);
    }

    /**
     * description: 添加content数据
     */
    private void addContentItemView(ArrayList<CardItem> cardItems) {
        cardContentLayout.removeAllViews();
        // Loops over nameViewList, which generateLeftViewList filled with exactly one label per
        // item, so its indices line up with cardItems. An item whose type is neither TEXT nor IMG
        // produces an empty row.
        for (int i = 0; i < nameViewList.size(); i++) {
            CardItem item = cardItems.get(i);
            LinearLayout contentItem = new LinearLayout(getContext());
            contentItem.setOrientation(LinearLayout.HORIZONTAL);
            if (item.type == CardItem.TEXT) {
                contentItem.addView(nameViewList.get(i));
                LayoutParams valueParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // The value is placed maxLength minus this label's measured width, plus 14 dp,
                // after the label, so all values line up at maxLength plus 14 dp. For example,
                // maxLength 360 and a label 100 px wide give a leftMargin of 260 px plus
                // dip2px(14).
                valueParams.leftMargin = (int) (maxLength
                        - measureTextViewWidth(nameViewList.get(i), item.title)) + DensityUtils.dip2px(getContext(), 14f);
                valueParams.topMargin = DensityUtils.dip2px(getContext(), 14f);
                TextView itemValue = new TextView(getContext());
                itemValue.setText(item.content);
                itemValue.setTextSize(14);
                itemValue.setTextColor(getResources().getColor(R.color.text_black_color));
                contentItem.addView(itemValue, valueParams);
            } else if (item.type == CardItem.IMG) {
                // Reuses the LayoutParams set on the label in generateLeftViewList and raises its
                // top margin from 14 dp to 17 dp; the cast holds because those params were created
                // as LinearLayout.LayoutParams.
                LinearLayout.LayoutParams nameViewParams = (LayoutParams) nameViewList.get(i).getLayoutParams();
                nameViewParams.topMargin = DensityUtils.dip2px(getContext(), 17f);
                contentItem.addView(nameViewList.get(i), nameViewParams);

                LayoutParams valueParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                valueParams.leftMargin = (int) (maxLength
                        - measureTextViewWidth(nameViewList.get(i), item.title)) + DensityUtils.dip2px(getContext(), 14f);
                valueParams.topMargin = DensityUtils.dip2px(getContext(), 14f);
                ImageView itemValueImg = new ImageView(getContext());
                valueParams.width = DensityUtils.dip2px(getContext(), 96f);
                valueParams.height = DensityUtils.dip2px(getContext(), 72f);
                itemValueImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // content must be non-null for IMG items because endsWith is called on it. A value
                // ending in .pdf gets the fixed pdf_image drawable, and any other value is handed
                // to Glide, with degree_default_image shown until the image loads.
                if (item.content.endsWith(".pdf")) {
                    itemValueImg.setImageResource(R.drawable.pdf_image);
                } else {
                    Glide.with(getContext()).load(item.content).placeholder(R.drawable.degree_default_image).into(itemValueImg);
                }
                contentItem.addView(itemValueImg, valueParams);
            }

            cardContentLayout.addView(contentItem
                    , new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * description: 生成左边名称内容
     */
    private void generateLeftViewList(ArrayList<CardItem> items) {
        // A new list is built on each call, so labels from the previous data set are discarded.
        nameViewList = new ArrayList<>(items.size());
        nameViewList.clear();
        for (CardItem item : items) {
            LayoutParams nameParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            nameParam.topMargin = DensityUtils.dip2px(getContext(), 14f);
            TextView itemName = new TextView(getContext());
            itemName.setText(item.title);
            itemName.setTextSize(14);
            itemName.setTextColor(getResources().getColor(R.color.text_gray_color));
            itemName.setLayoutParams(nameParam);
            //获取一个文本的最大长度
            maxLength = Math.max(measureTextViewWidth(itemName, item.title), maxLength);
            nameViewList.add(itemName);
        }
    }

    /**
     * position is an action code, 0 for Edit and 1 for Delete, not the index of a row.
     */
    public interface OnEducationCardViewClickListener {
        void onClick(int position);
    }

    /**
     * Must be called after setEducationCardData, because menuEdit is created there. A null
     * listener returns early and leaves any earlier listeners in place.
     */
    public void setEducationCardViewClickListener(final OnEducationCardViewClickListener onEducationCardViewClickListener) {
        if (null == onEducationCardViewClickListener) {
            return;
        }
        menuEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 编辑
                SwipeView.closeMenu();
                onEducationCardViewClickListener.onClick(0);
            }
        });

        if (null != menuDelete) {
            menuDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 删除
                    SwipeView.closeMenu();
                    onEducationCardViewClickListener.onClick(1);
                }
            });
        }
    }

    /**
     * description: 测量文本大小
     */
    private float measureTextViewWidth(TextView textview, String text) {
        // Measures in pixels with the TextView's current paint, which already reflects the text
        // size of 14 set before measuring.
        return textview.getPaint().measureText(text);
    }

    /**
     * Within this class it seeds maxLength in the constructor.
     */
    public int getScreenProperty() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels; // 屏幕宽度
    }

    /**
     * One row of the card: title is the label, content is either the value text or, for IMG, the
     * image source passed to Glide, and type selects TEXT or IMG.
     */
    public static class CardItem {
        public static final int TEXT = 0;
        public static final int IMG = 1;
        public String title;
        public String content;
        public int type;

        public CardItem(String title, String content, int type) {
            this.title = title;
            this.content = content;
            this.type = type;
        }
    }

}
