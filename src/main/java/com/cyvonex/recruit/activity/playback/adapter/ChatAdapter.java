/*
 * Shows chat messages in a RecyclerView, each row placed and styled by the message's type. Every
 * row inflates the same layout, which has a left panel and a right panel. Binding shows one panel
 * and hides the other. Teacher messages and messages of any other non-student type go on the left,
 * and student messages go on the right. Avatars from a URL are loaded through Glide and cropped to
 * a circle.
 */
package com.cyvonex.recruit.activity.playback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cyvonex.commonui.CircleTransformation;
import com.cyvonex.middleware.playbackcontrol.module.ChatItem;
import com.cyvonex.recruit.R;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflating rows, loading images and reading colours in the inner holder.
     */
    private Context context;
    /**
     * Read on every bind and count, so it must not be null once the adapter is attached.
     */
    private List<ChatItem> chatItems;


    public ChatAdapter(Context context, List<ChatItem> chatItems) {
        this.context = context;
        this.chatItems = chatItems;
    }

    /**
     * Only swaps the reference and does not notify, so the caller must call notifyDataSetChanged
     * afterwards, as VKMajorPbChatView does.
     */
    public void setChatItems(List<ChatItem> chatItems) {
        this.chatItems = chatItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because newViewHolder is the only place holders are created, and it
        // always returns a ChatViewHolder.
        bindChatItem((ChatViewHolder) viewHolder, position);
    }

    @NonNull
    public ChatViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
        View chatLayout = LayoutInflater.from(context).inflate(R.layout.vk_major_pb_chat_item, parent, false);
        return new ChatViewHolder(chatLayout);
    }

    /**
     * Any type that is neither TEACHER nor STUDENT falls into the last branch, which uses a fixed
     * avatar and yellow text and ignores item.avatar.
     */
    public void bindChatItem(@NonNull ChatViewHolder holder, int position) {
        ChatItem item = chatItems.get(position);
        if (item.type == ChatItem.Type.TEACHER) {
            String teacherName = "Teacher";
            holder.showTeacherMessage(item.avatar, teacherName, item.content);
        } else if (item.type == ChatItem.Type.STUDENT) {
            holder.showStudentMessage(item.avatar, item.content);
        } else {
            holder.showFiremanMessage("Fireman", item.content);
        }
    }

    @Override
    public int getItemCount() {
        return chatItems.size();
    }


    /**
     * Non-static inner class, so it uses the adapter's context for Glide and resources.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        private LinearLayout layoutLeft;
        private ImageView avatarLeft;
        private TextView msgLeft;

        private RelativeLayout layoutRight;
        private ImageView avatarRight;
        private TextView msgRight;

        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            bindViews();
        }

        private void bindViews() {
            layoutLeft = rootView.findViewById(R.id.layout_left);
            layoutRight = rootView.findViewById(R.id.layout_right);

            avatarLeft = rootView.findViewById(R.id.iv_avatar_left);
            msgLeft = rootView.findViewById(R.id.tv_msg_left);

            msgRight = rootView.findViewById(R.id.tv_msg_right);
            avatarRight = rootView.findViewById(R.id.iv_avatar_right);
        }


        /**
         * Visibility is set on both panels on every bind because a recycled holder may still show
         * the panel from its previous message.
         */
        public void showTeacherMessage(String avatarUrl, String name, String message) {
            layoutLeft.setVisibility(View.VISIBLE);
            layoutRight.setVisibility(View.GONE);
            // If the URL fails to load, the error drawable is shown. thumbnail(0.1f) first shows a
            // copy at a tenth of the size while the full image loads.
            Glide.with(context).load(avatarUrl)
                    .error(R.drawable.vk_mpb_chat_teacher_default)
                    .transform(new BitmapTransformation[]{new CircleTransformation(context)})
                    .thumbnail(0.1f)
                    .into(avatarLeft);
            msgLeft.setText(message);
            msgLeft.setTextColor(context.getResources().getColor(R.color.vk_major_color_FFFFFF));
        }

        public void showStudentMessage(String avatarUrl, String message) {
            layoutLeft.setVisibility(View.GONE);
            layoutRight.setVisibility(View.VISIBLE);
            Glide.with(context).load(avatarUrl)
                    .error(R.drawable.vk_mpb_chat_student_deafult)
                    .transform(new BitmapTransformation[]{new CircleTransformation(context)})
                    .thumbnail(0.1f)
                    .into(avatarRight);
            msgRight.setText(message);
            msgRight.setTextColor(context.getResources().getColor(R.color.vk_major_color_FFFFFF));
        }

        /**
         * Uses the left panel like a teacher message, but sets a local drawable instead of loading
         * through Glide.
         */
        public void showFiremanMessage(String name, String message) {
            layoutLeft.setVisibility(View.VISIBLE);
            layoutRight.setVisibility(View.GONE);
            avatarLeft.setImageResource(R.drawable.vk_mpb_chat_fireman_default);
            msgLeft.setText(message);
            msgLeft.setTextColor(context.getResources().getColor(R.color.vk_major_color_yellow));
        }

    }
}
