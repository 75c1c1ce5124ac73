/*
 * Fills NewsUpdateActivity's presenter field. injectMembers asks the provider for a presenter and
 * writes it straight into the package-private field, which is why this class sits in the same
 * package.
 */
package com.cyvonex.me.activity.news_update;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class NewsUpdateActivityMembersInjector implements MembersInjector<NewsUpdateActivity> {
	private final Provider<NewsUpdatePresenter> presenterProvider;

	public void injectMembers(NewsUpdateActivity instance) {
		injectPresenter(instance);
	}

	public NewsUpdateActivityMembersInjector(Provider<NewsUpdatePresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public void injectPresenter(NewsUpdateActivity instance) {
		injectNewsUpdatePresenter(instance, this.presenterProvider.get());
	}

	@InjectedFieldSignature("com.cyvonex.me.activity.news_update.NewsUpdateActivity.mNewsUpdatePresenter")
	public static void injectNewsUpdatePresenter(NewsUpdateActivity instance, NewsUpdatePresenter newsUpdatePresenter) {
		instance.mNewsUpdatePresenter = newsUpdatePresenter;
	}
}
