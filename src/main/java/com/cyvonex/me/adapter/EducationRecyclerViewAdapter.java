/*
 * Lists education entries, one card per EducationSection, and passes each card's edit and delete
 * menu taps to an OnEducationItemOnClickListener. The RecyclerView callbacks delegate to
 * createHolder and bindHolder; createHolder also stores the parent's context, which
 * showDeleteConfirm later needs for its strings and dialog. An edit tap is reported at once, while
 * a delete tap first shows a confirmation and is reported only on the positive button.
 */
package com.cyvonex.me.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.me.R;
import com.cyvonex.me.activity.personal_info.PersonalInfoActivity;
import com.cyvonex.me.view.EducationCardView;
import com.cyvonex.utils.ui.DialogCallbacks;
import com.cyvonex.utils.ui.DialogUtils;

import java.util.ArrayList;

/**
 * 个人中心，教育经历 RecyclerView Adapter
 */

public class EducationRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list itself, not a copy; getItemCount and bindHolder read it directly.
     */
    private ArrayList<PersonalInfoActivity.EducationSection> educations;
    private Context context;
    /**
     * Set by each bindHolder call just before it is passed to the card; it is false only for
     * position 0.
     */
    private boolean isNotFirst;
    private OnEducationItemOnClickListener listener;

    public EducationRecyclerViewAdapter(ArrayList<PersonalInfoActivity.EducationSection> educations) {
        this.educations = educations;
    }

    /**
     * Stores the parent's context for showDeleteConfirm; until the first holder is created,
     * context is null.
     */
    public EducationRecyclerViewAdapter.EducationViewHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.my_profile_education_item, parent, false);
        return new EducationViewHolder(view);
    }

    public void bindHolder(final EducationRecyclerViewAdapter.EducationViewHolder holder, final int position) {
        PersonalInfoActivity.EducationSection educationSection = educations.get(position);
        // The record id text is shown only when it is non-empty; otherwise its view is hidden, so
        // a reused holder shows no old id.
        if (!TextUtils.isEmpty(educationSection.recordId)) {
            holder.layerText.setVisibility(View.VISIBLE);
            String recordId = educationSection.recordId;

            holder.layerText.setText(recordId);
        } else {
            holder.layerText.setVisibility(View.GONE);
        }
        if (position == 0) {
            isNotFirst = false;
        } else {
            isNotFirst = true;
        }
        // Every entry but the last gets a divider; with three entries, positions 0 and 1 show it
        // and position 2 hides it.
        holder.divider.setVisibility(position != educations.size() - 1 ? View.VISIBLE : View.GONE);
        holder.card.setEducationCardData(educationSection.cards, isNotFirst);
        // The click handler reads the position back from this tag at the moment of the tap.
        holder.card.setTag(R.id.education_card_view, position);

        holder.card.setEducationCardViewClickListener(new EducationCardView.OnEducationCardViewClickListener() {
            @Override
            public void onClick(int tag) {
                // Without a listener a tap does nothing, and no delete dialog is shown either.
                if (listener != null) {
                    // 0：编辑，1：删除
                    if (tag == 0) {
                        listener.onEditMenuClick((Integer) holder.card.getTag(R.id.education_card_view));
                    } else if (tag == 1) {
                        showDeleteConfirm((int) holder.card.getTag(R.id.education_card_view));
                    }
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EducationRecyclerViewAdapter.EducationViewHolder hd = (EducationRecyclerViewAdapter.EducationViewHolder) holder;
        bindHolder(hd, position);
    }

    @Override
    public int getItemCount() {
        return educations.size();
    }

    public void setListener(OnEducationItemOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * The cancel button dismisses the dialog; the positive button calls onDeleteMenuClick with the
     * position read at tap time, if a listener is still set then.
     */
    private void showDeleteConfirm(final int position) {
        DialogUtils.showDialogWithCallbacks(context,
                context.getResources().getString(R.string.delete_confirm_msg),
                context.getResources().getString(R.string.ok_btn_text),
                context.getResources().getString(R.string.exit_cancel), new DialogCallbacks() {


                    @Override
                    public void onPositive(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDeleteMenuClick(position);
                        }
                    }

                    @Override
                    public void onNegative(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDismiss2(DialogInterface dialog) {

                    }
                });
    }

    /**
     * Holds the card, record-id text and divider looked up once from the item layout.
     */
    static class EducationViewHolder extends RecyclerView.ViewHolder {

        EducationCardView card;
        TextView layerText;
        View divider;

        public EducationViewHolder(View itemView) {
            super(itemView);
            card = (EducationCardView) itemView.findViewById(R.id.education_card_view);
            layerText = (TextView) itemView.findViewById(R.id.layer_view);
            divider = itemView.findViewById(R.id.divide_view);
        }
    }

    /**
     * Both methods receive the adapter position of the tapped entry.
     */
    public interface OnEducationItemOnClickListener {
        void onEditMenuClick(int position);

        void onDeleteMenuClick(int position);
    }
}
