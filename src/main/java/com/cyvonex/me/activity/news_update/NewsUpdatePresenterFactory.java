/*
 * Builds NewsUpdatePresenter for dependency injection. Each get call reads a Context from the
 * provider and creates a new presenter with it. The static create and newPresenter helpers let
 * callers build either the factory or a presenter directly.
 */
package com.cyvonex.me.activity.news_update;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsUpdatePresenterFactory implements Factory<NewsUpdatePresenter> {
	private final Provider<Context> contextProvider;

	public static NewsUpdatePresenterFactory create(Provider<Context> contextProvider) {
		return new NewsUpdatePresenterFactory(contextProvider);
	}

  public NewsUpdatePresenter get() {
    return createPresenter();
  }

	public NewsUpdatePresenterFactory(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	public NewsUpdatePresenter createPresenter() {
		return newPresenter(this.contextProvider.get());
	}

	public static NewsUpdatePresenter newPresenter(Context context) {
		return new NewsUpdatePresenter(context);
	}
}
