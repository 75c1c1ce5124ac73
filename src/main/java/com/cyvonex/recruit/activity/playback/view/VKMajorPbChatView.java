/*
 * Chat panel that inflates a layout holding a RecyclerView and a "no messages" label, then shows
 * the list it is given. The list uses NoScrollLayoutManager with scrolling disabled, and each
 * update jumps to the newest entry.
 */
package com.cyvonex.recruit.activity.playback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.log.Logger;
import com.cyvonex.middleware.playbackcontrol.module.ChatItem;
import com.cyvonex.recruit.R;
import com.cyvonex.recruit.activity.playback.adapter.ChatAdapter;

import java.util.List;

public class VKMajorPbChatView extends RelativeLayout {

    private Context context;
    private RecyclerView mRecyclerView;
    /**
     * Created lazily on the first updateChat call rather than in init.
     */
    private ChatAdapter chatAdapter;
    private TextView tv_no_msg;

    public VKMajorPbChatView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public VKMajorPbChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public VKMajorPbChatView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init(){
        LayoutInflater.from(context).inflate(R.layout.vk_major_pb_chat_layout, this);
        initRecycleView();
    }

    private void initRecycleView(){
        mRecyclerView = findViewById(R.id.recycler_chat);
        NoScrollLayoutManager layoutManager = new NoScrollLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Disables vertical scrolling of the list, so updateChat positions it by jumping to the
        // newest item instead.
        layoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        tv_no_msg = findViewById(R.id.tv_no_msg);
    }

    /**
     * The first call creates the adapter and attaches it. Later calls replace the list and do a
     * full refresh. Both paths end by jumping to the last item.
     */
    public void updateChat(List<ChatItem> chatItems){
        Logger.log("updateChat", chatItems.toString());
        // Hidden on every update, and nothing in this class shows it again.
        tv_no_msg.setVisibility(View.GONE);
        if (chatAdapter == null){
            chatAdapter = new ChatAdapter(context, chatItems);
            mRecyclerView.setAdapter(chatAdapter);
        }else{
            chatAdapter.setChatItems(chatItems);
            chatAdapter.notifyDataSetChanged();
        }
        mRecyclerView.scrollToPosition(chatItems.size()-1);
    }
}
