/*
 * Binds an array of TeacherContact records to the rows of a status timeline, one row per record,
 * and styles each row by its remark string. A PENDING row gets a pulsing flash plus a looping
 * color fade on its core dot. A FAIL row gets only the color fade, PASS shows a pass icon, and
 * DEFAULT or any unknown remark gets a plain style. All flashing rows share one scale animation
 * and one alpha animation, while each row's color animator is kept in its view holder. Every view
 * returned by getView is kept in mViews so cancelAnim can stop those animators later. A row whose
 * reason is non-empty opens that route when tapped.
 */
package com.cyvonex.guide.status;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvonex.android.router.Router;
import com.cyvonex.guide.R;
import com.cyvonex.service.amidala.protobuf.models.teacher.nano.TeacherContact;

import java.util.ArrayList;
import java.util.List;

public class ApplicationStatusAdapter extends BaseAdapter implements View.OnClickListener {
  /**
   * Length in milliseconds of one pass of each flash and color animation. With REVERSE repeat, a
   * full pulse out and back takes 1600 ms.
   */
  private final long DURATION = 800;
  private final Context mContext;
  private TeacherContact[] mAuditStatus;
  /**
   * Holds every view returned by getView, including recycled views that are added again, so
   * cancelAnim can reach each row's colorAnimator.
   */
  private List<View> mViews = new ArrayList<>();
  private ScaleAnimation scaleAnimation;
  private AlphaAnimation alphaAnimation;
  private AnimationSet animationSet;
  private ValueAnimator valueAnimator;
  /**
   * Shared by all color update listeners. Each update overwrites it with the updating row's own
   * mutated background.
   */
  private GradientDrawable coreDrawable;

  public ApplicationStatusAdapter(Context context) {
    this.mContext = context;
  }

  /**
   * Only stores the array. The caller must call notifyDataSetChanged for the list to redraw, as
   * handleStatusData does.
   */
  public void setData(TeacherContact[] auditStatus) {
    this.mAuditStatus = auditStatus;
  }

  @Override
  public int getCount() {
    // A null array counts as zero rows, so getView is never asked for a position before setData
    // supplies data.
    return mAuditStatus == null ? 0 : mAuditStatus.length;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  /**
   * On first use, inflates a row and caches its child views in an ItemViewHolder tag. Otherwise it
   * reuses that tag. It then sets the connector lines by position and styles the row.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ItemViewHolder holder;
    if (convertView == null) {
      convertView =
          LayoutInflater.from(this.mContext).inflate(R.layout.application_status_item, parent,
              false);
      holder = new ItemViewHolder();
      holder.statusItemLayout =
          (RelativeLayout) convertView.findViewById(R.id.status_item_layout);
      holder.coreView = convertView.findViewById(R.id.core_view);
      holder.flashView = convertView.findViewById(R.id.flash_view);
      holder.statusLintTop = convertView.findViewById(R.id.status_lint_top);
      holder.statusLintBottom = convertView.findViewById(R.id.status_lint_bottom);
      holder.statusTitle = (TextView) convertView.findViewById(R.id.status_title);
      holder.statusDesc = (TextView) convertView.findViewById(R.id.status_dec);
      holder.rightStatusText = (TextView) convertView.findViewById(R.id.right_statue_text);
      holder.rightStatusImg = (ImageView) convertView.findViewById(R.id.right_statue_img);
      holder.flashLayout = (RelativeLayout) convertView.findViewById(R.id.flash_layout);
      convertView.setTag(holder);
    } else {
      holder = (ItemViewHolder) convertView.getTag();
    }
    // Position 0 is checked first, so in a one-item list that row hides its top line and keeps the
    // bottom one. With three items, row 0 hides its top line, row 1 shows both lines, and row 2
    // drops its bottom line.
    if (position == 0) {
      holder.statusLintTop.setVisibility(View.INVISIBLE);
      holder.statusLintBottom.setVisibility(View.VISIBLE);
    } else if (position == mAuditStatus.length - 1) {
      holder.statusLintTop.setVisibility(View.VISIBLE);
      holder.statusLintBottom.setVisibility(View.GONE);
    } else {
      holder.statusLintTop.setVisibility(View.VISIBLE);
      holder.statusLintBottom.setVisibility(View.VISIBLE);
    }
    mViews.add(convertView);
    setStatues(holder, mAuditStatus[position]);
    return convertView;
  }

  /**
   * Resets the right-side text and image and stops any earlier flash or color animation before
   * restyling, because a recycled view may still carry the previous row's state.
   */
  private void setStatues(final ItemViewHolder holder, TeacherContact status) {
    holder.statusTitle.setText(status.title);
    holder.statusDesc.setText(status.content);
    holder.rightStatusText.setVisibility(View.GONE);
    holder.rightStatusImg.setVisibility(View.GONE);
    // Stores the record on the row under the row's own id key, so onClick can find it from the
    // clicked view alone.
    holder.statusItemLayout.setTag(R.id.status_item_layout, status);
    holder.statusItemLayout.setOnClickListener(this);
    // A text size of 0 collapses an empty description, leaving only the title visible.
    if (!TextUtils.isEmpty(status.content)) {
      holder.statusDesc.setTextSize(16.0f);
    } else {
      holder.statusDesc.setTextSize(0);
    }
    holder.flashView.clearAnimation();
    if (holder.colorAnimator != null) {
      holder.colorAnimator.removeAllUpdateListeners();
      holder.colorAnimator.cancel();
    }

    if (TextUtils.equals(status.remark, "PENDING")) {
      holder.statusTitle.setTextColor(mContext.getResources().getColor(R.color.base_color_normal));
      holder.statusTitle.setTextSize(22);
      holder.flashView.setVisibility(View.VISIBLE);
      // The arrow appears only when reason is set. This matches onClick, which navigates only for
      // a non-empty reason.
      if (!TextUtils.isEmpty(status.reason)) {
        holder.rightStatusImg.setVisibility(View.VISIBLE);
        holder.rightStatusImg.setBackgroundResource(R.drawable.audit_status_arrow);
      }
      holder.rightStatusText.setVisibility(View.VISIBLE);
      holder.rightStatusText.setText("Pending");
      holder.flashView.setBackgroundResource(R.drawable.flash_view_start_shape);

      holder.coreView.setBackgroundResource(R.drawable.core_view_start_shape);
      this.startFlashViewAnim(holder.flashView);
      holder.colorAnimator = createValueAnimator();
      holder.colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
          int color = (Integer) valueAnimator.getAnimatedValue();
          // mutate gives this view its own drawable state, so tinting it does not recolor other
          // views that use the same shape resource.
          coreDrawable = (GradientDrawable) holder.coreView.getBackground().mutate();
          coreDrawable.setColor(color);
          holder.coreView.setBackgroundDrawable(coreDrawable);
        }
      });
      holder.colorAnimator.start();
    } else if (TextUtils.equals(status.remark, "PASS")) {
      holder.statusTitle.setTextColor(mContext.getResources().getColor(R.color.gray_9));
      holder.statusTitle.setTextSize(18);
      holder.flashView.setVisibility(View.GONE);
      holder.coreView.setBackgroundResource(R.drawable.core_view_end_shape);
      holder.rightStatusImg.setVisibility(View.VISIBLE);
      holder.rightStatusImg.setBackgroundResource(R.drawable.audit_status_pass);
    } else if (TextUtils.equals(status.remark, "FAIL")) {
      holder.statusTitle.setTextColor(mContext.getResources().getColor(R.color.base_color_normal));
      holder.statusTitle.setTextSize(22);
      holder.flashView.setVisibility(View.GONE);
      holder.coreView.setBackgroundResource(R.drawable.core_view_start_shape);
      holder.colorAnimator = createValueAnimator();
      holder.colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
          int color = (Integer) valueAnimator.getAnimatedValue();
          coreDrawable = (GradientDrawable) holder.coreView.getBackground().mutate();
          coreDrawable.setColor(color);
          holder.coreView.setBackgroundDrawable(coreDrawable);
        }
      });
      holder.colorAnimator.start();
      holder.rightStatusImg.setVisibility(View.VISIBLE);
      holder.rightStatusImg.setBackgroundResource(R.drawable.audit_status_failed);
    } else if (TextUtils.equals(status.remark, "DEFAULT")) {
      holder.statusTitle.setTextColor(mContext.getResources().getColor(R.color.black_3));
      holder.statusTitle.setTextSize(18);
      holder.flashView.setVisibility(View.GONE);
      holder.coreView.setBackgroundResource(R.drawable.core_view_normal_shape);
    } else {
      holder.statusTitle.setTextColor(mContext.getResources().getColor(R.color.black_3));
      holder.statusTitle.setTextSize(18);
      holder.flashView.setVisibility(View.GONE);
      holder.coreView.setBackgroundResource(R.drawable.core_view_normal_shape);
    }
  }

  /**
   * Cancels the shared scale animation and clears its field, so the next startFlashViewAnim builds
   * a new set. It also removes the listeners from every tracked row's color animator and stops it.
   */
  public void cancelAnim() {
    if (scaleAnimation != null) {
      scaleAnimation.cancel();
      scaleAnimation = null;
    }
    for (View view : mViews) {
      Object tag = view.getTag();
      if (tag instanceof ItemViewHolder && ((ItemViewHolder) tag).colorAnimator != null) {
        ((ItemViewHolder) tag).colorAnimator.removeAllUpdateListeners();
        ((ItemViewHolder) tag).colorAnimator.cancel();
      }
    }
  }

  private void startFlashViewAnim(View view) {

    if (animationSet == null) {
      animationSet = new AnimationSet(true);
    }
    if (scaleAnimation == null) {
      // Grows the view from nothing to full size around its own center, reversing every 800 ms
      // with no end.
      scaleAnimation =
          new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
              Animation.RELATIVE_TO_SELF,
              0.5f);
      scaleAnimation.setDuration(DURATION);
      scaleAnimation.setRepeatMode(Animation.REVERSE);
      scaleAnimation.setRepeatCount(Animation.INFINITE);
    }
    if (alphaAnimation == null) {
      alphaAnimation = new AlphaAnimation(0.5f, 1f);
      alphaAnimation.setDuration(DURATION);
      alphaAnimation.setRepeatMode(Animation.REVERSE);
      alphaAnimation.setRepeatCount(Animation.INFINITE);
    }
    // After cancelAnim clears scaleAnimation, the new instance is not in the old set, so the set
    // is rebuilt with the current alpha and scale animations. Otherwise the existing set is
    // reused.
    if (!animationSet.getAnimations().contains(scaleAnimation)) {
      animationSet = new AnimationSet(true);
      animationSet.addAnimation(alphaAnimation);
      animationSet.addAnimation(scaleAnimation);
    }
    view.clearAnimation();
    view.startAnimation(animationSet);
  }

  /**
   * Builds a looping animator that moves from #FF6600 to #FFD1B2 and back, interpolating each
   * 8-bit channel on its own.
   */
  private ValueAnimator createValueAnimator() {

    int startColor = Color.parseColor("#FF6600");
    int endColor = Color.parseColor("#FFD1B2");
    ValueAnimator valueAnimator = ValueAnimator.ofObject(new TypeEvaluator() {
      @Override
      public Object evaluate(float fraction, Object startValue, Object endValue) {
        int startA = (((Integer) startValue) >> 24) & 0xff;
        int startR = (((Integer) startValue) >> 16) & 0xff;
        int startG = (((Integer) startValue) >> 8) & 0xff;
        int startB = ((Integer) startValue) & 0xff;

        int endA = (((Integer) endValue) >> 24) & 0xff;
        int endR = (((Integer) endValue) >> 16) & 0xff;
        int endG = (((Integer) endValue) >> 8) & 0xff;
        int endB = ((Integer) endValue) & 0xff;

        // In Java, << binds more loosely than + and more tightly than |, so each channel is summed
        // before it is shifted. At fraction 0.5, green is 0x66 + (int)(107 × 0.5) = 102 + 53 = 155
        // and blue is 0 + (int)(0.5 × 178) = 89, while alpha and red stay at 255.
        return startA + (int) ((endA - startA) * fraction) << 24
            | startR + (int) ((endR - startR) * fraction) << 16
            | startG + (int) ((endG - startG) * fraction) << 8
            | startB + (int) (fraction * (endB - startB));
      }
    }, startColor, endColor);
    valueAnimator.setDuration(DURATION);
    valueAnimator.setRepeatMode(Animation.REVERSE);
    valueAnimator.setRepeatCount(Animation.INFINITE);
    return valueAnimator;
  }

  @Override
  public void onClick(View v) {
    // reason is used as the route path. A missing tag or an empty reason leaves the tap without
    // effect.
    if (v.getId() == R.id.status_item_layout) {
      TeacherContact status = (TeacherContact) v.getTag(R.id.status_item_layout);
      if (status != null && !TextUtils.isEmpty(status.reason)) {
        Router.getInstance().build(status.reason).navigation();
      }
    }
  }

  /**
   * Per-row cache of child views plus the row's current color animator, which setStatues cancels
   * before it assigns a new one.
   */
  private static class ItemViewHolder {
    public View statusLintTop;
    public View statusLintBottom;
    public View coreView;
    public View flashView;
    public TextView statusTitle;
    public TextView statusDesc;
    public TextView rightStatusText;
    public ImageView rightStatusImg;
    public RelativeLayout statusItemLayout;
    public RelativeLayout flashLayout;
    public ValueAnimator colorAnimator;
  }
}
