package com.cyvonex.me.activity.news_update;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class NewsUpdateActivityMembersInjector implements MembersInjector<NewsUpdateActivity> {
	private final Provider<NewsUpdatePresenter> presenterProvider;

	public void injectMembers(NewsUpdateActivity paramNewsUpdateActivity) {
		injectPresenter(paramNewsUpdateActivity);
	}

	public NewsUpdateActivityMembersInjector(Provider<NewsUpdatePresenter> paramProvider) {
		this.presenterProvider = paramProvider;
	}

	public void injectPresenter(NewsUpdateActivity paramNewsUpdateActivity) {
		injectNewsUpdatePresenter(paramNewsUpdateActivity, this.presenterProvider.get());
	}

	@InjectedFieldSignature("com.cyvonex.me.activity.news_update.NewsUpdateActivity.mNewsUpdatePresenter")
	public static void injectNewsUpdatePresenter(NewsUpdateActivity paramNewsUpdateActivity, NewsUpdatePresenter newsUpdatePresenter) {
		// Assigns the field directly, so it cannot be made private.
		paramNewsUpdateActivity.mNewsUpdatePresenter = newsUpdatePresenter;
	}
}
