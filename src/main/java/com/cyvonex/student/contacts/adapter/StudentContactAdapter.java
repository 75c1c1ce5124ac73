/*
 * Renders a list of student contact cards in a RecyclerView, or a single empty-state row when
 * there are none. setContacts and appendContacts fill the shared contacts list, getItemViewType
 * picks the empty layout (0) or the card layout (1), and ContactCardViewHolder.bind fills each
 * card and wires its taps. Taps on a card, its message button or its send button record
 * clickedPosition and clickedStudentId, so a later updateContact call can swap in fresh data for
 * that one row. The collect toggle changes the bean and its icon at once and is undone through
 * CallBack if the listener reports failure.
 */
package com.cyvonex.student.contacts.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvonex.android.router.Router;
import com.cyvonex.commonui.CircleTransformation;
import com.cyvonex.commonui.flowlayout.FlowLayout;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.student.R;
import com.cyvonex.student.app.StudentConfig;
import com.cyvonex.student.contacts.bean.ContactList;
import com.cyvonex.utils.DensityUtils;
import me.lanvitia.lib.tracker.teacher4.TeacherEvents;

import java.util.ArrayList;
import java.util.List;

public class StudentContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until setContacts runs; after an empty setContacts it
     * holds exactly one placeholder whose isEmpty flag is true.
     */
    private List<ContactList.ResultBean> contacts = new ArrayList<>();
    private OnCardItemClickListener itemClickListener;
    /**
     * Adapter position of the last tapped card, read back from the itemView tag; it stays 0 until
     * the first tap, and updateContact relies on it.
     */
    private int clickedPosition;
    private int clickedStudentId;//点击的item所关联的学生id
    /**
     * When true, row 0 may show the pop title; see bind for the stored flags that also gate it.
     */
    private boolean popEnabled;
    private IPopDismissListener popDismissListener;
    /**
     * Used only for the tracking event and to decide whether the tip line shows; null, empty or
     * "all" hides the tip.
     */
    private String filterType;
    /**
     * Defaults to true; only the two-argument constructor can hide the collect button.
     */
    private boolean showCollectButton = true;

    public StudentContactAdapter(Context mContext) {
        this.context = mContext;
    }

    public StudentContactAdapter(Context mContext, boolean showCollectButton) {
        this.context = mContext;
        this.showCollectButton = showCollectButton;
    }

    public void setContacts(List<ContactList.ResultBean> contacts) {
        // Always starts a new list, so a null or empty input leaves one placeholder: getItemCount
        // becomes 1 and getItemViewType(0) returns 0.
        this.contacts = new ArrayList<>();
        if (contacts == null || contacts.size() == 0) {
            // placeholder entry so the empty layout is shown
            ContactList.ResultBean bean = new ContactList.ResultBean();
            bean.isEmpty = true;
            this.contacts.add(bean);
        } else {
            // A non-empty input is kept by reference, not copied, so appendContacts later adds
            // into the caller's own list.
            this.contacts = contacts;
        }
        notifyDataSetChanged();


    }

    /**
     * A null input is ignored; otherwise every row is rebound, not just the new ones.
     */
    public void appendContacts(List<ContactList.ResultBean> contacts) {
        if (contacts != null) {
            this.contacts.addAll(contacts);
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the first incoming entry whose id equals clickedStudentId. It replaces the row only if
     * the entry at clickedPosition still has that id. Example: a tap at position 3 on student 42,
     * then an input holding 42 replaces row 3; if row 3 now holds student 7, nothing is replaced.
     * Row clickedPosition is refreshed whenever the input is non-empty, even if no match was
     * found.
     */
    public void updateContact(List<ContactList.ResultBean> studentContacts) {
        if (studentContacts != null && studentContacts.size() != 0) {
            for (ContactList.ResultBean contact : studentContacts) {
                if (contact.getStudentId() == clickedStudentId) {
                    if (contacts.get(clickedPosition).getStudentId() == clickedStudentId) {//学号一致，更新item
                        this.contacts.set(clickedPosition, contact);
                    }
                    break;
                }
            }
            notifyItemChanged(clickedPosition);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 comes only from placeholder entries; any other type gets a card.
        if (viewType == 0) {
            final View emptyView = LayoutInflater.from(context).inflate(R.layout.student_empty_layout, parent, false);
            return new EmptyViewHolder(emptyView);
        }
        final View itemView = LayoutInflater.from(context).inflate(R.layout.student_contacts_item_card_layout, parent, false);
        return new ContactCardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only cards are bound; the empty holder shows its layout as inflated.
        if (getItemViewType(position) == 1) {
            ((ContactCardViewHolder) holder).bind(contacts.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public int getItemViewType(int position) {
        return contacts.get(position).isEmpty ? 0 : 1;
    }

    public void setFilterType(String check) {
        this.filterType = check;
    }

    /**
     * Rebinds all rows so row 0 re-checks whether to show the pop title.
     */
    public void setPopEnabled(boolean enabled) {
        this.popEnabled = enabled;
        notifyDataSetChanged();
    }

    public void setPopDismissListener(IPopDismissListener popDismissListener) {
        this.popDismissListener = popDismissListener;
    }

    class ContactCardViewHolder extends RecyclerView.ViewHolder {

        private final ImageView avatarView;
        private final TextView nameView;
        private final TextView nickNameView;
        private final ImageView genderView;
        private final ImageView messageIcon;
        private final FlowLayout tagLayout;
        private final ImageView sendIcon;
        private final LinearLayout sendLayout;
        private final LinearLayout messageLayout;
        private final LinearLayout collectLayout;
        private final ImageView collectIcon;
        private final TextView tipView;
        private final View bottomLineView;
        private final TextView popTitleView;
        private final LinearLayout funLayout;

        public ContactCardViewHolder(@NonNull View root) {
            super(root);
            avatarView = root.findViewById(R.id.iv_contact_item_avatar);
            nameView = root.findViewById(R.id.tv_contact_item_name);
            nickNameView = root.findViewById(R.id.tv_contact_item_nick_name);
            genderView = root.findViewById(R.id.iv_contact_item_gender);
            messageIcon = root.findViewById(R.id.iv_contact_item_message);
            sendIcon = root.findViewById(R.id.iv_contact_item_send);
            tagLayout = root.findViewById(R.id.fl_contact_item_tag_layout);
            sendLayout = root.findViewById(R.id.ll_send);
            messageLayout = root.findViewById(R.id.ll_message);
            collectLayout = root.findViewById(R.id.ll_collect);
            collectIcon = root.findViewById(R.id.iv_collect);
            tipView = root.findViewById(R.id.tv_contact_item_tip_msg);
            bottomLineView = root.findViewById(R.id.v_bottom_line);
            popTitleView = root.findViewById(R.id.tv_pop_title);
            funLayout = root.findViewById(R.id.layout_fun);
        }

        void bind(ContactList.ResultBean bean, int position) {
            if (bean == null) {
                return;
            }
            // The pop title appears only on row 0, with popEnabled set, and only while popShow is
            // stored true and messagePopShow is not. A message tap sets messagePopShow, which
            // keeps it hidden on every later bind.
            if (popEnabled && position == 0) {
                if (SPUtils.getBoolean(StudentConfig.getInstance(context).popShow)
                        && !SPUtils.getBoolean(StudentConfig.getInstance(context).messagePopShow)) {
                    popTitleView.setVisibility(View.VISIBLE);
                    // The pop-in animation plays once: popHasShow is written true when the
                    // animation starts, so later binds show the title without animating.
                    boolean animEnabled = !SPUtils.getBoolean(StudentConfig.getInstance(context).popHasShow);
                    if (animEnabled) {
                        Animation popAnim = AnimationUtils.loadAnimation(context, R.anim.student_account_pop_in);
                        popAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                SPUtils.setBoolean(StudentConfig.getInstance(context).popHasShow, true);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        // The listener is told just before the animation starts, not when the
                        // title is hidden.
                        if (popDismissListener != null) {
                            popDismissListener.onPopDismiss();
                        }
                        popTitleView.startAnimation(popAnim);
                    }
                } else {
                    popTitleView.setVisibility(View.GONE);
                }
            } else {
                popTitleView.setVisibility(View.GONE);
            }
            // The position goes into the tag on every bind because holders are recycled; the click
            // handlers read the tag instead of capturing a stale position.
            itemView.setTag(R.id.cl_contact_item_root, position);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the tap for updateContact, opens the detail route with the id as a
                    // string, then notifies the listener.
                    clickedPosition = (int) itemView.getTag(R.id.cl_contact_item_root);
                    clickedStudentId = bean.getStudentId();
                    Router.getInstance()
                            .build("/student/student_detail")
                            .withString("student_id", String.valueOf(bean.getStudentId()))
                            .navigation();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClickListener(bean);
                    }
                }
            });
            nameView.setText(bean.getEnglishName());
            // The nickname is wrapped in parentheses. It is cleared when missing so a recycled
            // holder does not keep the previous student's nickname.
            if (!TextUtils.isEmpty(bean.getNickName())) {
                nickNameView.setText("(" + bean.getNickName() + ")");
            } else {
                nickNameView.setText("");
            }
            // Shows a circle-cropped avatar, with the default avatar while loading and on failure.
            Glide.with(context).load(bean.getAvatarUrl()).placeholder(R.drawable.default_student_avatar)
                    .error(R.drawable.default_student_avatar)
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransformation(context)})
                    .into(avatarView);
            String gender = bean.getGender();
            // Only the exact string "FEMALE" gives the girl icon; null or any other value gives
            // the boy icon.
            boolean isGirl = TextUtils.equals(gender, "FEMALE");
            genderView.setImageResource(isGirl ? R.drawable.icon_student_contact_girl : R.drawable.icon_student_contact_boy);
            // The red message icon shows when at least one message is incomplete.
            messageIcon.setImageResource(bean.getIncompleteMessageCount() > 0 ? R.drawable.student_message_red_icon : R.drawable.student_message_icon);
            messageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing without a listener. Otherwise it hides the pop and stores
                    // messagePopShow so the pop stays hidden, then passes flag "1" if the
                    // incomplete count is above 0, else "0".
                    if (itemClickListener != null) {
                        popTitleView.setVisibility(View.GONE);
                        SPUtils.setBoolean(StudentConfig.getInstance(context).messagePopShow, true);
                        clickedPosition = (int) itemView.getTag(R.id.cl_contact_item_root);
                        clickedStudentId = bean.getStudentId();
                        itemClickListener.onMessageBtnClickListener(bean.getMessageLinkUrl()
                                , bean.getStudentId() + "", bean.getIncompleteMessageCount() > 0 ? "1" : "0");
                    }
                }
            });
            collectIcon.setImageResource(bean.getTopStatus() == 1 ? R.drawable.student_collect : R.drawable.student_un_collect);
            collectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Optimistic toggle: status 1 becomes 0 and any other value becomes 1. The
                    // bean is the same object held in contacts, so the change persists across
                    // rebinds. The tracking event's last argument is the previous state, "1" when
                    // the new state is 0.
                    final int topState = bean.getTopStatus() == 1 ? 0 : 1;
                    bean.setTopStatus(topState);
                    collectIcon.setImageResource(bean.getTopStatus() == 1 ? R.drawable.student_collect : R.drawable.student_un_collect);
                    TeacherEvents.trackTeacherEventContent(context, "teacher_new_app_student_card_heart_click", String.valueOf(bean.getStudentId())
                            , filterType, topState == 1 ? "0" : "1");
                    if (itemClickListener != null) {
                        itemClickListener.onStudentCollectListener(String.valueOf(bean.getStudentId()), bean.getTopStatus(), new CallBack() {

                            @Override
                            public void updateTopStatusSucc(boolean succ) {
                                // On failure, the toggle is flipped back and the icon redrawn; on
                                // success, nothing changes.
                                if (!succ) {
                                    // revert the optimistic toggle
                                    bean.setTopStatus(bean.getTopStatus() == 1 ? 0 : 1);
                                    collectIcon.setImageResource(bean.getTopStatus() == 1 ? R.drawable.student_collect : R.drawable.student_un_collect);
                                }
                            }
                        });
                    }
                }
            });
            // Without button data, the icon is hidden and the listener cleared, so a recycled
            // holder cannot fire the previous student's send action.
            if (bean.getInterestedButtonVO() == null) {
                sendIcon.setVisibility(View.GONE);
                sendLayout.setOnClickListener(null);
                sendLayout.setClickable(false);
            } else {
                sendIcon.setVisibility(View.VISIBLE);
                Glide.with(context).load(bean.getInterestedButtonVO().getPicUrl()).into(sendIcon);
                sendLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            clickedPosition = (int) itemView.getTag(R.id.cl_contact_item_root);
                            clickedStudentId = bean.getStudentId();
                            // If the send action has already been done, the stored tip is shown as
                            // a toast instead of calling the listener.
                            if (!bean.getInterestedButtonVO().isHasSet()) {
                                itemClickListener.onSendBtnClickListener(bean.getInterestedButtonVO().getSendInterestedUrl(), bean.getStudentId() + "");
                            } else {
                                Toast.makeText(context, bean.getInterestedButtonVO().getInterestedTip(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            }
            // Tag icons are rebuilt on each bind; removeAllViews stops icons piling up on a
            // recycled holder.
            List<ContactList.ResultBean.IconsBean> iconsList = bean.getIcons();
            if (iconsList != null && iconsList.size() > 0) {
                tagLayout.setVisibility(View.VISIBLE);
                tagLayout.removeAllViews();
                for (ContactList.ResultBean.IconsBean iconsBean : iconsList) {
                    // Each tag icon is a fixed 24×14 dp, with 3 dp right and 2 dp top margins, so
                    // the FlowLayout wraps them into rows.
                    final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    param.rightMargin = DensityUtils.dp2px(context, 3);
                    param.topMargin = DensityUtils.dp2px(context, 2);
                    param.width = DensityUtils.dp2px(context, 24);
                    param.height = DensityUtils.dp2px(context, 14);
                    ImageView iconView = new ImageView(context);
                    Glide.with(context).load(iconsBean.getIconUrl()).into(iconView);
                    tagLayout.addView(iconView, param);
                }

            } else {
                tagLayout.setVisibility(View.GONE);
            }
            final ContactList.ResultBean.TipBean tipBean = bean.getTip();
            // The tip needs tip data and a filter other than "all", compared without case. An
            // empty text color falls back to "#2F3338"; a string Color.parseColor cannot parse
            // makes it throw.
            if (tipBean != null && !TextUtils.isEmpty(filterType) &&!filterType.equalsIgnoreCase("all")) {
                tipView.setVisibility(View.VISIBLE);
                tipView.setText(tipBean.getContent());
                final String color = TextUtils.isEmpty(tipBean.getTextColor()) ? "#2F3338" : tipBean.getTextColor();
                tipView.setTextColor(Color.parseColor(color));
            } else {
                tipView.setVisibility(View.GONE);
            }
            // With tags or tip visible, the button row sits 2 dp below them; otherwise a −8 dp
            // margin pulls it up into the freed space. The cast needs the parent of funLayout to
            // be a RelativeLayout.
            if (tagLayout.getVisibility() == View.VISIBLE || tipView.getVisibility() == View.VISIBLE) {
                ((RelativeLayout.LayoutParams) funLayout.getLayoutParams()).topMargin = DensityUtils.dp2px(context, 2);
            } else {
                ((RelativeLayout.LayoutParams) funLayout.getLayoutParams()).topMargin = DensityUtils.dp2px(context, -8);
            }
            // Visibility is set on every bind, so recycled holders follow the constructor's
            // setting.
            if (showCollectButton) {
                collectLayout.setVisibility(View.VISIBLE);
            } else {
                collectLayout.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Holds the inflated empty layout and needs no binding.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void setItemClickListener(OnCardItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Card callbacks from bind; each runs only when a listener is set, except that a whole-card
     * tap navigates even without one.
     */
    public interface OnCardItemClickListener {
        /**
         * Receives the already-toggled status. Call updateTopStatusSucc(false) to undo the toggle
         * on the card.
         */
        void onStudentCollectListener(String studentId, int topStatus, CallBack callBack);

        void onSendBtnClickListener(String send_url, String studentId);

        /**
         * The flag is "1" when the student has incomplete messages, else "0".
         */
        void onMessageBtnClickListener(String messageUrl, String studentId, String flag);

        /**
         * Called after navigation to the detail route has been requested.
         */
        void onItemClickListener(ContactList.ResultBean bean);
    }

    /**
     * Reports whether the collect change was saved; false flips topStatus and its icon back.
     */
    public interface CallBack {
        public void updateTopStatusSucc(boolean succ);
    }

    /**
     * Invoked from bind just before the row-0 pop-in animation starts.
     */
    public interface IPopDismissListener {
        void onPopDismiss();
    }

}
