/*
 * Shows a filtered list of KeyValue address entries and reports taps on them. setAddrList stores
 * the source list, and filterAddrs rebuilds the shown copy and refreshes the view, so nothing
 * appears until filterAddrs runs. Rows bind and are counted from the filtered copy only.
 */
package com.cyvonex.operation.token.addr_edit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.operation.R;
import com.cyvonex.service.amidala.protobuf.models.common.nano.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class SuggestedAddrListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<KeyValue> addrList = new ArrayList<>();
    private List<KeyValue> filteredAddrList = new ArrayList<>();

    public SuggestedAddrListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference; changes appear only after the next filterAddrs call.
     */
    public void setAddrList(List<KeyValue> list) {
        this.addrList = list;
    }

    /**
     * An empty or null keyword shows every entry; otherwise entries with empty values are skipped.
     * Example: "on" matches "Ontario" and "ONE" but not "London", because only prefixes count.
     */
    public void filterAddrs(String keyword) {
        filteredAddrList.clear();
        if (TextUtils.isEmpty(keyword)) {
            filteredAddrList.addAll(addrList);
        } else {
            for (KeyValue kv : addrList) {
                if (!TextUtils.isEmpty(kv.value) && kv.value.toLowerCase().startsWith(keyword.toLowerCase())) {
                    filteredAddrList.add(kv);
                }
            }
        }
        // The filtered copy is rebuilt in full, so the whole data set is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuggestedAddrViewHolder(LayoutInflater.from(context).inflate(R.layout.view_token_suggested_addr_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SuggestedAddrViewHolder) holder).bind(filteredAddrList.get(position));
    }

    @Override
    public int getItemCount() {
        return filteredAddrList.size();
    }

    private class SuggestedAddrViewHolder extends RecyclerView.ViewHolder {
        TextView addrText;

        SuggestedAddrViewHolder(View itemView) {
            super(itemView);
            addrText = itemView.findViewById(R.id.tv_suggested_addr);
        }

        void bind(final KeyValue addr) {
            if (addr != null) {
                addrText.setText(addr.value);
                // The listener is set again on each bind, so a recycled row reports the entry it
                // now shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps are ignored while no listener is set.
                        if (addrClickListener != null) {
                            addrClickListener.onAddrClick(addr);
                        }
                    }
                });
            }
        }
    }

    public interface OnAddrClickListener {
        void onAddrClick(KeyValue addr);
    }

    /**
     * Read when a tap happens, so a listener set after binding still gets later taps.
     */
    private OnAddrClickListener addrClickListener;

    public void setOnAddrClickListener(OnAddrClickListener listener) {
        addrClickListener = listener;
    }
}
