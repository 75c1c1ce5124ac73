/*
 * A card view that inflates one layout into itself and offers setters to fill it with a class
 * time, a class name, colored tags, the badge set by setDST, and a student avatar and name. Every
 * constructor runs init, which caches the child views, so the setters can be called at any point
 * after construction. Tags build up in a flow layout until clearTags empties it. setRedMark and
 * setBlackMark each override the side marker and the time color set by the other.
 */
package com.cyvonex.dashboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cyvonex.commonui.flowlayout.FlowLayout;
import com.cyvonex.dashboard.R;
import com.cyvonex.service.amidala.protobuf.mobile.templates.lessonitem.ClassTagInfo;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.ui.RoundedCornersTransform;

public class HomeClassCardView extends FrameLayout {

    private TextView timeTxt;
    private TextView classNameTxt;
    private FlowLayout tagsFlow;
    private ImageView studentAvatarImg;
    private TextView studentNameTxt;
    private View studentView;
    private View markView;

    private TextView tvClassDst;

    public HomeClassCardView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HomeClassCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeClassCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates with attachToRoot false and then adds the result itself, so the card has one
        // child wrapping the layout, and the lookups below search inside it.
        addView(LayoutInflater.from(context).inflate(R.layout.dashboard_home_card_class, this, false));

        markView = findViewById(R.id.view_mark);
        timeTxt = findViewById(R.id.tv_class_time);
        classNameTxt = findViewById(R.id.tv_class_name);
        tagsFlow = findViewById(R.id.fl_class_tags);
        studentView = findViewById(R.id.view_student);
        studentAvatarImg = findViewById(R.id.iv_student_avatar);
        studentNameTxt = findViewById(R.id.tv_student_name);

        tvClassDst = findViewById(R.id.tv_class_dst);
    }

    public void setDST(ClassTagInfo classTag) {
        // A null tag hides the badge; otherwise the badge is shown with the tag's text and colors.
        if (classTag == null) {
            tvClassDst.setVisibility(GONE);
        } else {
            tvClassDst.setVisibility(VISIBLE);
            tvClassDst.setText(classTag.text);
            // mutate so that the shared drawable state of other views is not changed
            GradientDrawable drawable = (GradientDrawable) (getContext().getResources().getDrawable(R.drawable.timeslot_class_type_shape).mutate());
            // Color.parseColor throws on a null or malformed string, so if any of the three colors
            // fails, the catch resets text, stroke and fill to the grey and white defaults,
            // overwriting whatever was already applied.
            try {
                tvClassDst.setTextColor(Color.parseColor(classTag.textColor));
                // The stroke width is 1 dp converted to pixels for the current display.
                drawable.setStroke(DensityUtils.dp2px(getContext(), 1), Color.parseColor(classTag.borderColor));
                drawable.setColor(Color.parseColor(classTag.backgroundColor));
            } catch (Exception e) {
                tvClassDst.setTextColor(Color.parseColor("#69727D"));
                drawable.setStroke(DensityUtils.dp2px(getContext(), 1), Color.parseColor("#C8CCD1"));
                drawable.setColor(getContext().getResources().getColor(R.color.colorWhite));
            }
            tvClassDst.setBackground(drawable);
        }
    }

    public void setRedMark() {
        markView.setBackgroundResource(R.drawable.commonui_rect_corner_2_bg_f85415);
        timeTxt.setTextColor(0xfff85415);
    }

    public void setBlackMark() {
        markView.setBackgroundResource(R.drawable.commonui_rect_corner_2_bg_17191c);
        timeTxt.setTextColor(0xff060607);
    }

    public void setClassTime(String txt) {
        timeTxt.setText(txt);
    }

    public void setClassName(String txt) {
        classNameTxt.setText(txt);
    }

    /**
     * Removes every tag added by addTag; without this call, binding the same card again appends to
     * the existing tags.
     */
    public void clearTags() {
        tagsFlow.removeAllViews();
    }

    /**
     * Builds one tag with 5 dp side padding, 9 dp right and 4 dp bottom margins and 12 dp text. An
     * empty color argument keeps the text or drawable default, while a non-empty one goes through
     * Color.parseColor and throws if it cannot be parsed.
     */
    public void addTag(String content, String textColor, String bgColor, String borderColor) {
        TextView tagView = new TextView(getContext());
        tagView.setPadding(DensityUtils.dp2px(getContext(), 5f), 0, DensityUtils.dp2px(getContext(), 5f), 0);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtils.dp2px(getContext(), 9f);
        params.bottomMargin = DensityUtils.dp2px(getContext(), 4f);
        tagView.setLayoutParams(params);
        tagView.setText(content);
        if (!TextUtils.isEmpty(textColor)) {
            tagView.setTextColor(Color.parseColor(textColor));
        }
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // mutate so that each tag keeps its own colors
        final GradientDrawable drawable = (GradientDrawable) (getResources().getDrawable(com.cyvonex.commonui.R.drawable.round_rect_course_type_shape).mutate());
        if (!TextUtils.isEmpty(bgColor)) {
            drawable.setColor(Color.parseColor(bgColor));
        }
        if (!TextUtils.isEmpty(borderColor)) {
            drawable.setStroke(DensityUtils.dp2px(getContext(), 1f), Color.parseColor(borderColor));
        }
        tagView.setBackgroundDrawable(drawable);
        tagsFlow.addView(tagView);
    }

    public void setStudentAvatar(String avatar) {
        // A null or empty URL returns early and leaves the current image in place.
        if (TextUtils.isEmpty(avatar)) return;
        // Glide loads the URL asynchronously and applies RoundedCornersTransform with argument 20
        // before putting the result into the avatar view.
        Glide.with(getContext()).load(avatar)
                .transform(new BitmapTransformation[]{new RoundedCornersTransform(getContext(), 20)})
                .into(studentAvatarImg);
    }

    public void setStudentName(String txt) {
        studentNameTxt.setText(txt);
    }

    /**
     * The listener goes on the whole student area, not only the avatar image.
     */
    public void setStudentClickListener(View.OnClickListener listener) {
        studentView.setOnClickListener(listener);
    }
}
