/*
 * Shows certification sections as a list: each section becomes a title row followed by rows of up
 * to three icons, and one footer row closes the list. setData flattens the sections into two maps
 * keyed by adapter position, headerTitles and sections, which share one running index, so a
 * position is in at most one map. getItemViewType, onCreateViewHolder and onBindViewHolder look
 * each position up in those maps: a title key gives type 1, a row key gives type 2, and the only
 * other position, the last one, gives type 3.
 */
package com.cyvonex.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvonex.me.R;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout.Attribute;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout.Section;

public class CertificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate the row layouts and as the Glide context for icon loading.
     */
    private Context context;

    //存放分组标题
    private ArrayMap<Integer, String> headerTitles = new ArrayMap<>();
    //存放证书图标
    private ArrayMap<Integer, CertRow> sections = new ArrayMap<>();

    public CertificationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears both maps first, so each call replaces everything shown before. Null sections and
     * null attributes are skipped and take no position. Example: a section with five attributes
     * puts its title at 0, a full row at 1 and a row holding two attributes at 2, and the next
     * section's title lands at 3.
     */
    public void setData(Section[] sections) {
        headerTitles.clear();
        this.sections.clear();
        int index = 0;
        for (Section s : sections) {
            if (s == null) {
                continue;
            }
            headerTitles.put(index++, s.title);
            CertRow row = new CertRow();
            int cursor = 0;
            for (Attribute a : s.items) {
                if (a == null) {
                    continue;
                }
                // A row has three slots; filling the third stores the row and starts a new one.
                row.items[cursor++] = a;
                if (cursor == 3) {
                    this.sections.put(index++, row);
                    cursor = 0;
                    row = new CertRow();
                }
            }
            // A partly filled row is still stored; its unused slots stay null and are hidden when
            // bound.
            if (cursor != 0) {
                this.sections.put(index++, row);
            }
            // Only the last row of a section gets the bottom gap; if the section had no
            // attributes, index - 1 is its title, not a row, so no flag is set.
            if (this.sections.containsKey(index - 1)) {
                this.sections.get(index - 1).showBottomMargin = true;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.view_cert_cate_header, parent, false));
            case 2:
                return new IconsViewHolder(LayoutInflater.from(context).inflate(R.layout.view_cert_cate_icons, parent, false));
            default:
                return new BottomViewHolder(LayoutInflater.from(context).inflate(R.layout.view_cert_cate_bottom, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The two maps never share a key, so checking titles first does not change the result.
        if (headerTitles.containsKey(position)) {
            return 1;
        } else if (sections.containsKey(position)) {
            return 2;
        }
        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer position matches neither map, so nothing is bound to it.
        if (headerTitles.containsKey(position)) {
            ((HeaderViewHolder) holder).bind(headerTitles.get(position));
        } else if (sections.containsKey(position)) {
            ((IconsViewHolder) holder).bind(sections.get(position));
        }
    }

    @Override
    public int getItemCount() {
        int total = headerTitles.size() + sections.size();
        // Adds one position for the footer, but only when there is at least one title or row, so
        // an empty list shows nothing. With the five-attribute example the count is 3 + 1 = 4.
        return total == 0 ? 0 : total + 1;
    }

    /**
     * One icon row: up to three attributes in slot order, plus whether a gap follows it.
     */
    private static class CertRow {
        Attribute[] items = new Attribute[3];
        boolean showBottomMargin = false;
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_cert_cate_header);
        }

        void bind(String title) {
            titleView.setText(title);
        }
    }

    private class IconsViewHolder extends RecyclerView.ViewHolder {
        View container1, container2, container3, bottomMargin;
        TextView title1, title2, title3;
        ImageView icon1, icon2, icon3;

        IconsViewHolder(View itemView) {
            super(itemView);

            container1 = itemView.findViewById(R.id.ll_cert1);
            container2 = itemView.findViewById(R.id.ll_cert2);
            container3 = itemView.findViewById(R.id.ll_cert3);

            title1 = itemView.findViewById(R.id.tv_cert1);
            title2 = itemView.findViewById(R.id.tv_cert2);
            title3 = itemView.findViewById(R.id.tv_cert3);

            icon1 = itemView.findViewById(R.id.iv_cert1);
            icon2 = itemView.findViewById(R.id.iv_cert2);
            icon3 = itemView.findViewById(R.id.iv_cert3);

            bottomMargin = itemView.findViewById(R.id.view_cate_bottom_margin);

        }

        /**
         * All three slots and the gap are hidden first because the holder may be reused from
         * another row; only slots holding an attribute are shown again.
         */
        void bind(CertRow section) {
            container1.setVisibility(View.GONE);
            container2.setVisibility(View.GONE);
            container3.setVisibility(View.GONE);
            bottomMargin.setVisibility(View.GONE);

            if (section.items == null) {
                return;
            }

            if (section.items[0] != null) {
                container1.setVisibility(View.VISIBLE);
                title1.setText(section.items[0].name);
                loadIcon(icon1, section.items[0].value);
            }
            if (section.items[1] != null) {
                container2.setVisibility(View.VISIBLE);
                title2.setText(section.items[1].name);
                loadIcon(icon2, section.items[1].value);
            }
            if (section.items[2] != null) {
                container3.setVisibility(View.VISIBLE);
                title3.setText(section.items[2].name);
                loadIcon(icon3, section.items[2].value);
            }

            //设置底部空白
            if (section.showBottomMargin) {
                bottomMargin.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Loads the attribute's value as an image URL scaled with fitCenter; an empty or null
         * value makes no request.
         */
        private void loadIcon(ImageView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context).load(url).fitCenter().into(view);
            }
        }
    }

    private class BottomViewHolder extends RecyclerView.ViewHolder {

        BottomViewHolder(View itemView) {
            super(itemView);
        }
    }
}
