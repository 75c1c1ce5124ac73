/*
 * Supplies banner pages to a ViewPager in a repeating cycle: when banners exist it reports a fixed
 * 5000 pages and maps each page to a banner by position modulo the banner count. Each page is a
 * newly inflated view that also serves as its own page key; it is added on instantiate and removed
 * on destroy. A page shows the banner title and, when one is set, its image, and a tap routes to
 * the banner's link and logs a click.
 */
package com.cyvonex.operation.token.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.cyvonex.android.router.Router;
import com.cyvonex.operation.R;
import me.lanvitia.lib.tracker.event.PageEventReporter;

import java.util.ArrayList;

public class TokenHomeBannerAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<BannerInfo> banners;

	public TokenHomeBannerAdapter(Context context, ArrayList<BannerInfo> banners) {
		this.context = context;
		this.banners = banners;
	}

	@Override
	public int getCount() {
		// Reports zero pages when there are no banners, which also keeps instantiateItem from
		// taking a modulo by zero.
		return banners == null || banners.isEmpty() ? 0 : 5000;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With 3 banners, page 7 maps to index 1, so the banners repeat in order across all 5000
		// pages.
		final int index = position % banners.size();
		View itemView = LayoutInflater
				.from(context)
				.inflate(R.layout.operation_view_token_home_banner, container, false);
		container.addView(itemView);
		bindBanner(itemView, banners.get(index));
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	private void bindBanner(View view, final BannerInfo banner) {
		ImageView imageView = view.findViewById(R.id.iv_banner);
		TextView textView = view.findViewById(R.id.tv_banner);
		if (!TextUtils.isEmpty(banner.imageUrl)) {
			Glide.with(context)
				.load(banner.imageUrl)
				.into(imageView);
		}
		textView.setText(banner.title);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Routing happens only for a non-empty link, but the click is reported either way,
				// even when the link is empty or null.
				if (!TextUtils.isEmpty(banner.linkUrl)) {
					Router.getInstance().build(banner.linkUrl).navigation();
				}
				// 统计 banner
				PageEventReporter.reportPageClickUrl(context, "teacher_new_app_tokens_banner_click", "token_center", banner.linkUrl);
			}
		});
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// The page view itself is the key returned by instantiateItem, so an identity comparison
		// is enough.
		return view == o;
	}

	public static class BannerInfo {
		public String title;
		public String imageUrl;
		public String linkUrl;
	}
}
