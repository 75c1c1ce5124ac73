/*
 * Lists study materials as rows with an icon, a title and a divider hidden on the last row.
 * Tapping a row opens its URL in the in-app browser route and logs a click event chosen by the
 * row's title. Items are copied into the adapter's own list, which only grows through
 * addMaterials.
 */
package com.cyvonex.recruit.activity.interview.result.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.android.router.Router;
import com.cyvonex.recruit.R;

import java.util.ArrayList;
import java.util.List;

import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter;

public class InterviewMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Owned by the adapter and never null; a null input list leaves it unchanged.
     */
    private List<MaterialItem> materials = new ArrayList<>();

    public InterviewMaterialAdapter(Context context, List<MaterialItem> materials) {
        this.context = context;
        if (materials != null) {
            this.materials.addAll(materials);
        }
    }

    /**
     * Appends the items and rebinds every row; a null list does nothing.
     */
    public void addMaterials(List<MaterialItem> materials) {
        if (materials != null) {

            this.materials.addAll(materials);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MaterialViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.recruit_view_interview_result_material_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The last position hides its divider, so the card ends without a line.
        MaterialItem item = materials.get(position);
        ((MaterialViewHolder)holder).bind(item, position == (materials.size() - 1));
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    private class MaterialViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private View dividerView;

        MaterialViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_material);
            titleView = itemView.findViewById(R.id.tv_material);
            dividerView = itemView.findViewById(R.id.view_divider);
        }

        /**
         * The click listener is set again on every bind, so a recycled row always opens the item
         * it currently shows.
         */
        void bind(MaterialItem item, boolean isLast) {
            iconView.setImageResource(item.iconRes);
            titleView.setText(item.title);
            if (isLast) {
                hideDivider();
            } else {
                showDivider();
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL goes to the browser route as the "url" extra.
                    Router.getInstance().build("/h5container/browser").withString("url", item.url).navigation();

                    // Click events are matched on the exact titles the presenter assigns, so the
                    // two must stay in sync. A title matching none of the five still opens the
                    // page but logs no event.
                    if (TextUtils.equals("Lesson Objectives",item.title)){
                        TeacherEventReporter.reportTeacherClick(context, "tr_interview_LO");
                    }else if (TextUtils.equals("Repetition",item.title)){
                        TeacherEventReporter.reportTeacherClick(context, "tr_interview_Rep");
                    }else if (TextUtils.equals("Speaking Speed and Language",item.title)){
                        TeacherEventReporter.reportTeacherClick(context, "tr_interview_Speak");
                    }else if (TextUtils.equals("Total Physical Response (TPR)",item.title)){
                        TeacherEventReporter.reportTeacherClick(context, "tr_interview_TPR");
                    }else if (TextUtils.equals("Modeling",item.title)){
                        TeacherEventReporter.reportTeacherClick(context, "tr_interview_Model");
                    }

                }
            });
        }

        void showDivider() {
            dividerView.setVisibility(View.VISIBLE);
        }

        void hideDivider() {
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * One material entry: a drawable id, a display title that also selects the analytics event,
     * and the page URL.
     */
    public static class MaterialItem {
        public int iconRes;
        public String title;
        public String url;

        public MaterialItem(int iconRes, String title, String url) {
            this.iconRes = iconRes;
            this.title = title;
            this.url = url;
        }
    }
}
