/*
 * Binds a list of EnergyStone exchange options into selectable cards for a RecyclerView and
 * remembers the chosen one. Each row is styled as selected, available or disabled from the bean's
 * flags. Tapping a row clears the chosen flag on every bean, sets it on the tapped one, records it
 * in selectedExchange and redraws the whole list. The list reference passed in is kept, so these
 * flags are written into the caller's beans.
 */
package com.cyvonex.course.courses.cancel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.course.R;
import com.cyvonex.course.bean.response.EnergyStone;
import me.lanvitia.lib.tracker.page.PageTracker;

import java.util.List;

public class ChooseGemsAdapter extends RecyclerView.Adapter<ChooseGemsAdapter.ExchangeViewHolder> {
    private Context context;
    private List<EnergyStone.ExchangesBean> exchanges;
    /**
     * Set both when a default-chosen row is bound and when a row is tapped. It is null if neither
     * has happened.
     */
    private EnergyStone.ExchangesBean selectedExchange;
    /**
     * Parsed as a long for click tracking, with an empty id sent as 0. A non-numeric id makes
     * Long.parseLong throw NumberFormatException.
     */
    private String trackerId;

    public ChooseGemsAdapter(Context context, List<EnergyStone.ExchangesBean> exchanges, String trackerId) {
        this.context = context;
        this.exchanges = exchanges;
        this.trackerId = trackerId;
    }

    @NonNull
    @Override
    public ExchangeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cancel_class_choose_gems_layout, parent, false);
        return new ExchangeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExchangeViewHolder holder, final int position) {
        String stone = exchanges.get(position).getStone();
        // An empty stone marks the "Don't send" option, which has no token line.
        if (TextUtils.isEmpty(stone)) {
            holder.stoneText.setText("");
            holder.gemsText.setText("Don’t send");
            holder.tokensText.setVisibility(View.GONE);
        } else {
            holder.stoneText.setText(stone);
            holder.gemsText.setText("Gemstones");
            holder.tokensText.setText("Equals " + exchanges.get(position).getToken() + " tokens");
            holder.tokensText.setVisibility(View.VISIBLE);
        }
        boolean available = exchanges.get(position).isAvailable();
        // The chosen flag is checked before availability, so a chosen row gets the selected style
        // even when it is not available. selectedExchange picks up a default only once that row is
        // bound.
        if (exchanges.get(position).isDefaultChosen()) {
            applySelectedStyle(holder);
            selectedExchange = exchanges.get(position);
        } else if (available) {
            applyAvailableStyle(holder);
        } else {
            applyDisabledStyle(holder);
        }
        // The final position stays valid because every tap calls notifyDataSetChanged, which
        // rebinds every visible row.
        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(EnergyStone.ExchangesBean bean : exchanges){
                    bean.setDefaultChosen(false);
                }
                exchanges.get(position).setDefaultChosen(true);
                selectedExchange = exchanges.get(position);
                // A full rebind is needed so the previously chosen row loses its selected style.
                notifyDataSetChanged();
                PageTracker.trackPageClickClassOther(context, "teacher_app_tc_gems_click", TextUtils.isEmpty(trackerId) ? 0 : Long.parseLong(trackerId), exchanges.get(position).getStone());
            }
        });
    }

    private void applyDisabledStyle(@NonNull ExchangeViewHolder holder) {
        holder.containerView.setBackgroundResource(R.drawable.rect_corner_8_bg_f8f8f9_stroke_1_e3e5e8);
        holder.stoneText.setTextColor(Color.parseColor("#9199A3"));
        holder.gemsText.setTextColor(Color.parseColor("#9199A3"));
        holder.tokensText.setTextColor(Color.parseColor("#9199A3"));
        holder.selectIcon.setImageResource(R.drawable.oval_transparent_stroke_1_c8ccd1);
        holder.containerView.setEnabled(false);
    }

    private void applyAvailableStyle(@NonNull ExchangeViewHolder holder) {
        holder.containerView.setBackgroundResource(R.drawable.commonui_rect_corner_8_bg_white_stroke_1_e3e5e8);
        holder.stoneText.setTextColor(Color.parseColor("#060607"));
        holder.gemsText.setTextColor(Color.parseColor("#060607"));
        holder.tokensText.setTextColor(Color.parseColor("#69727D"));
        holder.selectIcon.setImageResource(R.drawable.oval_transparent_stroke_1_c8ccd1);
        // Re-enables the container, because a recycled holder may have been disabled by an earlier
        // bind.
        holder.containerView.setEnabled(true);
    }

    private void applySelectedStyle(@NonNull ExchangeViewHolder holder) {
        holder.containerView.setBackgroundResource(R.drawable.rect_corner_8_bg_transparent_stroke_1_f85415);
        holder.stoneText.setTextColor(Color.parseColor("#060607"));
        holder.gemsText.setTextColor(Color.parseColor("#060607"));
        holder.tokensText.setTextColor(Color.parseColor("#69727D"));
        holder.selectIcon.setImageResource(R.drawable.cancel_class_gems_selected);
        holder.containerView.setClickable(true);
    }

    @Override
    public int getItemCount() {
        return exchanges.size();
    }

    public EnergyStone.ExchangesBean getSelectedExchange() {
        return selectedExchange;
    }

    /**
     * Caches the five views of one option card, so binding does no lookups.
     */
    static class ExchangeViewHolder extends RecyclerView.ViewHolder {
        TextView stoneText;
        TextView gemsText;
        TextView tokensText;
        ImageView selectIcon;
        View containerView;

        public ExchangeViewHolder(@NonNull View itemView) {
            super(itemView);
            containerView = itemView.findViewById(R.id.view);
            stoneText = itemView.findViewById(R.id.tv_stone);
            gemsText = itemView.findViewById(R.id.tv_gems);
            tokensText = itemView.findViewById(R.id.tv_tokens);
            selectIcon = itemView.findViewById(R.id.iv_select);
        }
    }
}
