/*
 * Passes chat lists to the chat view only when they are non-empty and differ in size from the last
 * list passed. lastSize starts at 0, so the first non-empty list always goes through. For example,
 * lists of 3, 3 and 5 items reach the view twice.
 */
package com.cyvonex.recruit.activity.playback.presenter;

import android.content.Context;

import com.cyvonex.middleware.playbackcontrol.interfaces.BasePresenter;
import com.cyvonex.middleware.playbackcontrol.module.ChatItem;
import com.cyvonex.recruit.activity.playback.view.VKMajorPbChatView;

import java.util.List;

public class ChatPresenter implements BasePresenter {
	private int lastSize; //last chat items size
	private VKMajorPbChatView chatView;

	public ChatPresenter(Context context, VKMajorPbChatView chatView) {
		this.chatView = chatView;
	}

	public void refreshChat(List<ChatItem> chatItems) {
		if (null == chatItems || 0 == chatItems.size()) {
			return;
		}
		//如果传来的新list的size跟原先的一样，那么判定聊天数据没有更新
		if (chatItems.size() == lastSize) {
			return;
		}
		lastSize = chatItems.size();
		chatView.updateChat(chatItems);
	}
}
