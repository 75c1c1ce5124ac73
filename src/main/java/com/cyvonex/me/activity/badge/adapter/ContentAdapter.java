/*
 * Lays out a badge page in one RecyclerView: a header for the teacher UnitInfo at position 0,
 * then, for each category after the first, a title row followed by rows of up to three badges. The
 * constructor precomputes which positions are titles and which are badge rows into two maps.
 * getItemCount, getItemViewType and onBindViewHolder all read those maps, so they must stay in
 * step. The header shows avatar, name and a BadgeAdapter grid of the first category's badges whose
 * status is 1. Badge taps go to an OnBadgeClickListener and the share area to a plain click
 * listener, both set from outside.
 */
package com.cyvonex.me.activity.badge.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvonex.commonui.CircleTransformation;
import com.cyvonex.me.R;
import com.cyvonex.service.amidala.protobuf.mobile.models.request.UnitInfo;
import com.cyvonex.service.amidala.protobuf.models.badge.entity.Badge;
import com.cyvonex.service.amidala.protobuf.models.badge.entity.BadgeCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnBadgeClickListener badgeClickListener;
    private UnitInfo teacher;
    /**
     * Maps the adapter position of each category title row to the category name; filled once by
     * buildItems.
     */
    private Map<Integer, String> categoryTitles = new HashMap<>();
    /**
     * Maps the adapter position of each badge row to its group of up to three badges. Its keys
     * never coincide with categoryTitles keys, and together with position 0 they cover 0 to
     * getItemCount() - 1 without gaps.
     */
    private Map<Integer, List<Badge>> badgeGroups = new HashMap<>();
    /**
     * Applied to the header's share area at bind time, so a later setClickListener call does not
     * reach a header that is already bound.
     */
    private View.OnClickListener clickListener;

    public ContentAdapter(Context context, UnitInfo teacher) {
        this.context = context;
        this.teacher = teacher;
        // The position maps are built only here, so later changes to teacher.entries do not alter
        // the row layout.
        buildItems();
    }

    // The first category feeds the header grid; every other category becomes a title row
    // followed by rows of up to three badges, keyed by adapter position.
    private void buildItems() {
        // Running adapter position. It starts at 0 because position 0 is reserved for the header,
        // and each new row first increments it.
        int index = 0;

        BadgeCategory[] categories = teacher.entries;

        // With no categories both maps stay empty and the list holds only the header.
        if (categories == null || categories.length == 0) {
            return;
        }

        // Starting at 1 skips the first category, which appears only through collectBadges in the
        // header.
        for (int i = 1; i < categories.length; i++) {
            BadgeCategory category = categories[i];

            index = index + 1;

            categoryTitles.put(index, category.name);

            // A category without badges still gets its title row but no badge rows, so the next
            // title directly follows it.
            if (category.badges == null || category.badges.length == 0) {
                continue;
            }

            // Moves to the position of this category's first badge row.
            index = index + 1;

            for (int j = 0; j < category.badges.length; j++) {

                // A null group means this position has none yet, which happens only for a
                // category's first badge.
                List<Badge> badges = badgeGroups.get(index);
                if (badges != null) {
                    if (badges.size() < 3) {
                        badges.add(category.badges[j]);
                    } else {
                        // A full group of three opens the next position. For example, if the later
                        // categories hold 5, 0 and 2 badges, titles land at 1, 4 and 5, badge rows
                        // at 2 (three), 3 (two) and 6 (two), and getItemCount is 7.
                        index = index + 1;
                        List<Badge> badgeItems = new ArrayList<>();
                        badgeItems.add(category.badges[j]);
                        badgeGroups.put(index, badgeItems);
                    }
                } else {
                    List<Badge> badgeItems = new ArrayList<>();
                    badgeItems.add(category.badges[j]);
                    badgeGroups.put(index, badgeItems);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only 1, 2 and 3, for the header, a title and a badge row.
        switch (viewType) {
            case 1:
                View headerView = LayoutInflater.from(context).inflate(R.layout.view_teacher_badge_profile, parent, false);
                return new TeacherViewHolder(headerView);
            case 2:
                View categoryView = LayoutInflater.from(context).inflate(R.layout.view_badge_category, parent, false);
                return new CategoryViewHolder(categoryView);
            case 3:
                View badgesView = LayoutInflater.from(context).inflate(R.layout.view_badges, parent, false);
                return new BadgesViewHolder(badgesView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts rely on getItemViewType picking the holder type from the same position test,
        // so both methods must change together.
        if (position == 0) {
            ((TeacherViewHolder) holder).bind(teacher);
        } else {
            // isFirst is true only for the title at position 1, right after the header. isLast is
            // true only for a badge row at the final position, so when the last category has no
            // badges, no badge row gets it.
            if (categoryTitles.keySet().contains(position)) {
                ((CategoryViewHolder) holder).bind(categoryTitles.get(position), position == 1);
            } else {
                ((BadgesViewHolder) holder).bind(badgeGroups.get(position), position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else if (categoryTitles.keySet().contains(position)) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public int getItemCount() {
        // The header plus one row per map entry equals the highest key plus one, because
        // buildItems assigns positions without gaps.
        return 1 + categoryTitles.size() + badgeGroups.size();
    }

    private class TeacherViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView nameText;
        View shareLayout;
        GridView badgeGrid;
        TextView badgeCount;

        TeacherViewHolder(View headerView) {
            super(headerView);
            avatar = (ImageView) headerView.findViewById(R.id.iv_teacher_avatar);
            nameText = (TextView) headerView.findViewById(R.id.tv_teacher_name);
            shareLayout = headerView.findViewById(R.id.ll_share);
            badgeGrid = (GridView) headerView.findViewById(R.id.gv_badges);
            badgeCount = (TextView) headerView.findViewById(R.id.tv_badge_num);
        }

        void bind(UnitInfo unitInfo) {
            // The avatar is loaded only for a non-empty url, cropped to a circle, with a default
            // avatar as placeholder.
            if (!TextUtils.isEmpty(unitInfo.url)) {
                Glide.with(context).load(unitInfo.url)
                        .placeholder(R.drawable.default_teacher_avatar)
                        .transform(new CircleTransformation(context))
                        .into(avatar);
            }
            nameText.setText(unitInfo.name);
            if (clickListener != null) {
                shareLayout.setOnClickListener(clickListener);
            }
            List<Badge> earnedBadges = collectBadges(unitInfo);
            // More than 12 badges shows the total in badgeCount and passes only the first 11 to
            // the grid. For example, 15 badges show "15" and 11 icons, while exactly 12 show all
            // 12 with the count hidden.
            if (earnedBadges.size() > 12) {
                badgeCount.setVisibility(View.VISIBLE);
                badgeCount.setText(String.valueOf(earnedBadges.size()));
                earnedBadges = earnedBadges.subList(0, 11);
            } else {
                badgeCount.setVisibility(View.GONE);
            }
            // A new BadgeAdapter is created on every bind, so the grid reflects the UnitInfo
            // passed this time.
            BadgeAdapter badgeAdapter = new BadgeAdapter(context, earnedBadges);
            badgeGrid.setAdapter(badgeAdapter);
        }

        private List<Badge> collectBadges(UnitInfo unitInfo) {
            // The chain has no schedulers, so subscribe runs every step synchronously on the
            // calling thread and the list is filled before it is returned.
            final List<Badge> badges = new ArrayList<>();
            Observable.just(unitInfo)
                    .filter(new Func1<UnitInfo, Boolean>() {
                        @Override
                        public Boolean call(UnitInfo unitInfo) {
                            // Null or empty entries, a null first category or a null badge array
                            // all yield an empty list.
                            return unitInfo.entries != null && unitInfo.entries.length != 0;
                        }
                    })
                    .map(new Func1<UnitInfo, BadgeCategory>() {
                        @Override
                        public BadgeCategory call(UnitInfo unitInfo) {
                            return unitInfo.entries[0];
                        }
                    })
                    .filter(new Func1<BadgeCategory, Boolean>() {
                        @Override
                        public Boolean call(BadgeCategory category) {
                            return category != null && category.badges != null;
                        }
                    })
                    .flatMap(new Func1<BadgeCategory, Observable<Badge>>() {
                        @Override
                        public Observable<Badge> call(BadgeCategory category) {
                            return Observable.from(category.badges);
                        }
                    })
                    .filter(new Func1<Badge, Boolean>() {
                        @Override
                        public Boolean call(Badge badge) {
                            // Only non-null badges whose status equals 1 are kept, in their
                            // original order.
                            return badge != null && badge.status == 1;
                        }
                    })
                    .subscribe(new Action1<Badge>() {
                        @Override
                        public void call(Badge badge) {
                            badges.add(badge);
                        }
                    });
            return badges;
        }
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        View bottomBlank;

        CategoryViewHolder(View itemView) {
            super(itemView);
            bottomBlank = itemView.findViewById(R.id.view_category_bottom_blank);
            nameText = (TextView) itemView.findViewById(R.id.tv_badge_category);
        }

        void bind(String name, boolean isFirst) {
            nameText.setText(name);
            // The blank under the title is hidden for the first title, which sits directly below
            // the header, and shown for later titles.
            if (isFirst) {
                bottomBlank.setVisibility(View.GONE);
            } else {
                bottomBlank.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds three fixed slots per row, each an icon, a name and a clickable row view; buildItems
     * never puts more than three badges in one group.
     */
    private class BadgesViewHolder extends RecyclerView.ViewHolder {

        ImageView badge1Icon;
        ImageView badge2Icon;
        ImageView badge3Icon;
        TextView badge1Name;
        TextView badge2Name;
        TextView badge3Name;
        View badge1Row;
        View badge2Row;
        View badge3Row;
        View bottomBlank;

        BadgesViewHolder(View badgesView) {
            super(badgesView);
            badge1Icon = (ImageView) badgesView.findViewById(R.id.iv_badge1);
            badge1Name = (TextView) badgesView.findViewById(R.id.tv_badge1);
            badge2Icon = (ImageView) badgesView.findViewById(R.id.iv_badge2);
            badge2Name = (TextView) badgesView.findViewById(R.id.tv_badge2);
            badge3Icon = (ImageView) badgesView.findViewById(R.id.iv_badge3);
            badge3Name = (TextView) badgesView.findViewById(R.id.tv_badge3);
            badge1Row = badgesView.findViewById(R.id.rl_badge1);
            badge2Row = badgesView.findViewById(R.id.rl_badge2);
            badge3Row = badgesView.findViewById(R.id.rl_badge3);
            bottomBlank = badgesView.findViewById(R.id.view_badges_bottom_blank);
        }

        void bind(final List<Badge> badges, boolean isLast) {
            // Every slot is hidden and unhooked first because holders are recycled. Without this,
            // a row with one badge could keep a previous row's second and third badges visible and
            // clickable.
            badge1Icon.setVisibility(View.GONE);
            badge1Name.setVisibility(View.GONE);
            badge2Icon.setVisibility(View.GONE);
            badge2Name.setVisibility(View.GONE);
            badge3Icon.setVisibility(View.GONE);
            badge3Name.setVisibility(View.GONE);
            badge1Row.setOnClickListener(null);
            badge2Row.setOnClickListener(null);
            badge3Row.setOnClickListener(null);

            if (badges == null || badges.size() == 0) {
                return;
            }

            // Slots are filled from the third down. A slot appears only if the list reaches it and
            // its entry is non-null, so a null badge leaves a gap.
            if (badges.size() == 3 && badges.get(2) != null) {
                badge3Icon.setVisibility(View.VISIBLE);
                badge3Name.setVisibility(View.VISIBLE);
                loadImage(badge3Icon, badges.get(2).iconUrl);
                badge3Name.setText(badges.get(2).name);
                // The name's selected state is set when the badge's status equals 1 and cleared
                // otherwise.
                badge3Name.setSelected(badges.get(2).status == 1);
                badge3Row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // badgeClickListener is read at click time, so a listener set after
                        // binding still receives taps, with the badge taken from the list captured
                        // at bind.
                        if (badgeClickListener != null) {
                            badgeClickListener.onClick(badges.get(2));
                        }
                    }
                });
            }

            if (badges.size() >= 2 && badges.get(1) != null) {
                badge2Icon.setVisibility(View.VISIBLE);
                badge2Name.setVisibility(View.VISIBLE);
                loadImage(badge2Icon, badges.get(1).iconUrl);
                badge2Name.setText(badges.get(1).name);
                badge2Name.setSelected(badges.get(1).status == 1);
                badge2Row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (badgeClickListener != null) {
                            badgeClickListener.onClick(badges.get(1));
                        }
                    }
                });
            }
            if (badges.size() >= 1 && badges.get(0) != null) {
                badge1Icon.setVisibility(View.VISIBLE);
                badge1Name.setVisibility(View.VISIBLE);
                loadImage(badge1Icon, badges.get(0).iconUrl);
                badge1Name.setText(badges.get(0).name);
                badge1Name.setSelected(badges.get(0).status == 1);
                badge1Row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (badgeClickListener != null) {
                            badgeClickListener.onClick(badges.get(0));
                        }
                    }
                });
            }

            if (isLast) {
                bottomBlank.setVisibility(View.VISIBLE);
            } else {
                bottomBlank.setVisibility(View.GONE);
            }
        }

        /**
         * Badge rows use iconUrl with a medium placeholder, while the header grid uses imageUrl;
         * an empty url skips the load.
         */
        private void loadImage(ImageView image, String url) {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context).load(url)
                        .placeholder(R.drawable.badge_default_medium)
                        .into(image);
            }
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Rows read this field on each tap, so it can be set or replaced at any time; while it is
     * null, taps do nothing.
     */
    public void setBadgeClickListener(OnBadgeClickListener badgeClickListener) {
        this.badgeClickListener = badgeClickListener;
    }

    public interface OnBadgeClickListener {
        void onClick(Badge badge);
    }
}
