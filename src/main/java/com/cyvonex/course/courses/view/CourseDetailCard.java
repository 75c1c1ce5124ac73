/*
 * Binds one TemplateSection to a card: two time texts, the course name, type and code, a row of
 * coloured tags and an optional footer label. Every constructor reaches init, which caches the
 * child views. setData can then be called repeatedly, and it clears and rebuilds the tags each
 * time. displayCourseTag and displayCourseDST both style a mutated shape drawable from colour
 * strings, and any empty colour keeps its earlier value.
 */
package com.cyvonex.course.courses.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvonex.commonui.flowlayout.FlowLayout;
import com.cyvonex.course.R;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.ClassTagInfo;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.TemplateSection;
import com.cyvonex.utils.DensityUtils;

public class CourseDetailCard extends LinearLayout {

    private TextView courseDstView;
    private TextView courseCode;
    private TextView startTime;
    private TextView beijingTime;
    private FlowLayout courseTagLayout;
    private TextView courseName;
    private TextView courseType;

    /**
     * The one- and two-argument constructors delegate with null attributes and a zero style, so
     * init runs once per instance.
     */
    public CourseDetailCard(Context context) {
        this(context,null);
    }

    public CourseDetailCard(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CourseDetailCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_course_detail_card,this);
        courseName = (TextView) findViewById(R.id.courseName);
        courseType = (TextView) findViewById(R.id.courseType);
        courseCode = (TextView) findViewById(R.id.courseCode);
        startTime = (TextView) findViewById(R.id.startTime);
        beijingTime = (TextView) findViewById(R.id.beijingTime);
        courseTagLayout = (FlowLayout) findViewById(R.id.courseTagLayout);
        courseDstView = (TextView) findViewById(R.id.course_dst_view);

    }

    public void setData(TemplateSection section){

        beijingTime.setText(section.subtitle);
        startTime.setText(section.title);

        if(section.schedule!=null){

            // An empty or null course name shows "N/A" instead of a blank label.
            if(TextUtils.isEmpty(section.schedule.courseName)){
                    courseName.setText("N/A");
            }else{
                    courseName.setText(section.schedule.courseName);
            }

            courseType.setText(section.schedule.courseType.name);
            courseCode.setText(section.schedule.courseCode);
        }

        // Removing the old tags first keeps repeated setData calls from stacking tags.
        courseTagLayout.removeAllViews();

        if(section.items!=null&&section.items.length>0){

            for (ClassTagInfo classTagInfo:section.items){
                displayCourseTag(classTagInfo.text,classTagInfo.textColor,classTagInfo.backgroundColor,classTagInfo.borderColor);
            }

        }

        if(section.footerAction != null){

            displayCourseDST(section.footerAction.text,section.footerAction.textColor,section.footerAction.backgroundColor,section.footerAction.borderColor);

        }

    }


    /**
     * The label text and visibility change only when tagName is non-empty. Otherwise they stay as
     * the layout or an earlier call left them, while the background is still replaced.
     */
    private void displayCourseDST(String tagName, String tagColor, String backgroundColor, String borderColor){

        if(!TextUtils.isEmpty(tagName)){
            courseDstView.setText(tagName);
            courseDstView.setVisibility(VISIBLE);
        }

        // mutate gives this view its own drawable state, so setColor and setStroke do not recolour
        // other views drawn from the same shape resource.
        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.timeslot_class_type_shape).mutate();

        if(!TextUtils.isEmpty(backgroundColor)){
            // Color.parseColor needs a form such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException otherwise, so any non-empty colour string must be
            // parseable.
            drawable.setColor(Color.parseColor(backgroundColor));
        }

        if (!TextUtils.isEmpty(borderColor)) {
            drawable.setStroke(DensityUtils.dp2px(getContext(), 1.0f), Color.parseColor(borderColor));
        }

        courseDstView.setBackgroundDrawable(drawable);

        if(!TextUtils.isEmpty(tagColor)){
            courseDstView.setTextColor(Color.parseColor(tagColor));
        }

    }


    /**
     *
     * @param tagName 课程name
     * @param tagColor 字体颜色
     * @param backgroundColor 背景颜色
     * @param borderColor 边框颜色
     */
    private void displayCourseTag(String tagName, String tagColor, String backgroundColor, String borderColor) {

        TextView view = new TextView(getContext());
        view.setText(tagName);
        // setTextSize with one argument uses sp, so this is 10 sp.
        view.setTextSize(10);

        if(!TextUtils.isEmpty(tagColor)){
            view.setTextColor(Color.parseColor(tagColor));
        }

        view.setPadding(DensityUtils.dp2px(getContext(), 5.0f), 0, DensityUtils.dp2px(getContext(), 5.0f), 0);

        // Adding the view first lets the FlowLayout attach its own layout params. They are reused
        // below when they already support margins and are wrapped otherwise.
        courseTagLayout.addView(view);

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        MarginLayoutParams mlp;
        if (lp instanceof MarginLayoutParams) {
            mlp = (MarginLayoutParams) lp;
        } else {
            mlp = new MarginLayoutParams(lp);
        }

        // Margins are 0 on the left, 3 dp top and bottom and 10 dp on the right, which leaves a
        // gap between neighbouring tags.
        mlp.setMargins(0, DensityUtils.dp2px(getContext(), 3.0f), DensityUtils.dp2px(getContext(), 10.0f), DensityUtils.dp2px(getContext(), 3.0f));

        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.round_rect_course_type_shape).mutate();

        if(!TextUtils.isEmpty(backgroundColor)){
            drawable.setColor(Color.parseColor(backgroundColor));
        }

        if (!TextUtils.isEmpty(borderColor)) {
            drawable.setStroke(DensityUtils.dp2px(getContext(), 1.0f), Color.parseColor(borderColor));
        }

        view.setBackgroundDrawable(drawable);
        // Setting the params again is needed when a new MarginLayoutParams was created, since that
        // object is not yet attached to the view.
        view.setLayoutParams(mlp);

    }

}
