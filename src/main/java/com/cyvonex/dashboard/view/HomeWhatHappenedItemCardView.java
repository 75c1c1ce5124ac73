/*
 * Card for one item with a title and content text; it inflates its layout into itself when built
 * and exposes setters that write into the two text views.
 */
package com.cyvonex.dashboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvonex.dashboard.R;

public class HomeWhatHappenedItemCardView extends FrameLayout {

  private TextView titleTxt;
  private TextView contentTxt;

  public HomeWhatHappenedItemCardView(@NonNull Context context) {
    super(context);
    init(context);
  }

  public HomeWhatHappenedItemCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public HomeWhatHappenedItemCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    // Inflating with this as parent but unattached lets the layout's root get params for this
    // FrameLayout before it is added.
    View view = LayoutInflater.from(context).inflate(R.layout.dashboard_home_what_happened_item_card, this, false);
    addView(view);

    titleTxt = view.findViewById(R.id.tv_item_title);
    contentTxt = view.findViewById(R.id.tv_item_content);
  }

  /**
   * Relies on init having found tv_item_title in the inflated layout.
   */
  public void setTitle(String title) {
    titleTxt.setText(title);
  }

  public void setContent(String content) {
    contentTxt.setText(content);
  }

}
