/*
 * Binds each gift record to a swipeable list row and turns row taps into navigation, delete
 * requests and tracker events. bindItem attaches an ItemTag with the record's ids, position and
 * route to the delete button and the card, and onClick reads that tag back. A delete tap opens a
 * confirmation dialog whose yes button calls the listener given to setOnDeleteButtonClickListener,
 * so that listener must be set before a delete is confirmed. A card tap stores the gift id in
 * selectedGiftId, which triggerLoadMore later returns to the fragment.
 */
package com.cyvonex.me.activity.my_gift.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.adapter.BaseRecycleAdapter;
import com.cyvonex.commonui.CircleTransformation;
import com.cyvonex.commonui.SwipeItemLayout;
import com.cyvonex.me.R;
import com.cyvonex.service.amidala.protobuf.mobile.lessondetail.LessonDetail;
import com.cyvonex.service.amidala.protobuf.mobile.lessondetail.LessonItem;
import com.cyvonex.utils.ui.DialogCallbacks;
import com.cyvonex.utils.ui.DialogUtils;
import me.lanvitia.lib.tracker.page2.PageEventTracker;

import java.util.ArrayList;

public class MyGiftAdapter extends BaseRecycleAdapter<LessonItem> implements View.OnClickListener {

  /**
   * Prefixes tracker values, e.g. "received_42" for gift 42, and is formatted into the delete
   * dialog text; it stays "received" until setDirection is called.
   */
  private String                   direction = "received";
  /**
   * Stays 0 until a card is tapped, then holds that card's gift id.
   */
  public long                      selectedGiftId;
  private OnDeleteButtonClickListener deleteListener;

  public MyGiftAdapter(Context context, ArrayList<LessonItem> giftItems, boolean isFooterEnable){
    super(context, giftItems, isFooterEnable);
  }

  @Override
  public RecyclerView.OnItemTouchListener getItemTouchListener() {
    // A new swipe touch listener is built on each call.
    return new SwipeItemLayout.OnSwipeItemTouchListener(context);
  }

  @Override
  protected void bindItem(RecyclerViewHolder holder, LessonItem lessonItem, int position) {
    // Shows meta.url wrapped in parentheses, e.g. "(abc)"; the empty string in the else branch
    // keeps a recycled row from showing the previous item's text.
    if (lessonItem.meta != null && !TextUtils.isEmpty(lessonItem.meta.url)) {
        holder.setViewText(R.id.nickname_view, "(" + lessonItem.meta.url + ")");
    } else {
        holder.setViewText(R.id.nickname_view, "");
    }
    holder.setViewText(R.id.name_view, lessonItem.subtitle);
    holder.setViewText(R.id.create_time_view, lessonItem.imageUrl);

    // The avatar is loaded from the item's description field, centre-cropped and made circular,
    // with the default student avatar shown until loading finishes.
    ImageView avatarView = (ImageView) holder.findView(R.id.avatar_view);
      Glide.with(context)
              .load(lessonItem.description)
            .centerCrop()
            .placeholder(R.drawable.default_student_avatar)
            .transform(new BitmapTransformation[]{new CircleTransformation(context)})
            .crossFade()
            .into(avatarView);

    holder.setViewText(R.id.origin_blessings_view, lessonItem.label);
    holder.setViewText(R.id.send_type_view, lessonItem.linkUrl);
    // The read marker shows only when icon equals "unread" ignoring case, so "UNREAD" shows it and
    // a null icon hides it; GONE also frees the marker's space.
    int showReadView = lessonItem.icon != null && TextUtils.equals(lessonItem.icon.toLowerCase(), "unread") ? View.VISIBLE : View.GONE;
    holder.setViewVisibility(R.id.read_view, showReadView);

    // A fresh tag per bind records gift id (timestamp), student id (updatedAt), adapter position
    // and route (color), so the click handlers need no item lookup; each view stores it under its
    // own id as key.
    ItemTag tag = new ItemTag();
    tag.giftId = lessonItem.timestamp;
    tag.studentId = lessonItem.updatedAt;
    tag.position = position;
    tag.route = lessonItem.color;
    holder.findView(R.id.delete_button).setTag(R.id.delete_button, tag);
    holder.findView(R.id.card_content_view).setTag(R.id.card_content_view, tag);
    holder.setViewOnClickListener(R.id.delete_button, this);
    holder.setViewOnClickListener(R.id.card_content_view, this);
    // The avatar listener captures this bind's tag and opens the student detail page with that
    // student id.
    holder.setViewOnClickListener(R.id.avatar_view, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Router.getInstance()
                .build("/student/student_detail")
                .withString("from", "my_gifts")
                .withString("student_id", "" + tag.studentId)
                .navigation();
      }
    });
  }

  @Override
  public void onClick(View view) {
    // Both clickable views carry an ItemTag keyed by their own id, so the id picks both the action
    // and the key to read.
    int id = view.getId();
    if (id == R.id.delete_button) {
        ItemTag tag = (ItemTag) view.getTag(R.id.delete_button);
        deleteGift(tag);
        PageEventTracker.logAppClickContent(context, "my_gifts", "my_gifts_delete", direction + "_" + tag.giftId);
    } else if (id == R.id.card_content_view) {
        ItemTag tag = (ItemTag) view.getTag(R.id.card_content_view);
        // Remembered so the fragment can fetch this gift's read status again when it resumes.
        selectedGiftId = tag.giftId;
        Router.getInstance().build(tag.route).navigation();
        PageEventTracker.logAppClickContent(context, "my_gifts", "my_gifts_detail", direction + "_" + tag.giftId);
    }
  }

  /**
   * Per-row data captured at bind time; position is the adapter index when the row was bound.
   */
  class ItemTag{
    long giftId;
    int position;
    String route;
    long studentId;
  }

  public void setDirection(String direction) {
    this.direction = direction;
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.my_gift_item_layout;
  }

  // Copies the new read status onto the first matching gift whose status differs.
  public void updateReadStatus(LessonDetail detail) {
      for (int i = 0; i < getItems().size(); i++) {
          LessonItem item = getItems().get(i);
          if (item.timestamp == detail.rank) {
              if (!TextUtils.equals(detail.badge, item.icon)) {
                  item.icon = detail.badge;
                  notifyDataSetChanged();
                  break;
              }
          }
      }
  }

    /**
     * Returns the last tapped gift id, or 0 if no card has been tapped; the fragment treats any
     * non-zero value as a gift to refresh.
     */
    public long triggerLoadMore() {
        return selectedGiftId;
    }

    /**
     * The title and content strings are used as format patterns that receive direction. Only the
     * positive button reaches the listener, passing the gift id and position captured at bind
     * time; the negative button just dismisses.
     */
    private void deleteGift(final ItemTag tag) {
        String title = context.getResources().getString(R.string.dialog_delete_title);
        String content = context.getResources().getString(R.string.dialog_delete_content);
        DialogUtils.showTitledDialogWithCallbacks(context, String.format(title, direction), String.format(content, direction),
                context.getResources().getString(R.string.yes),
                context.getResources().getString(R.string.no), new DialogCallbacks() {
                    @Override
                    public void onPositive(DialogInterface dialogInterface, int i) {
                        deleteListener.onDeleteClick(tag.giftId, tag.position);
                    }

                    @Override
                    public void onNegative(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }

                    @Override
                    public void onDismiss2(DialogInterface dialogInterface) {

                    }
                });
    }

    public void setOnDeleteButtonClickListener(OnDeleteButtonClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Receives the gift id and the bind-time row position of the gift the user confirmed to
     * delete.
     */
    public interface OnDeleteButtonClickListener{
        void onDeleteClick(long id, int position);
    }
}
