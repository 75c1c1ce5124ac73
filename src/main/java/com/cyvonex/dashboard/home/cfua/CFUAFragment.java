/*
 * Hosts the to-do list of UaCf cards in a RecyclerView and shows an empty-state layout when there
 * are none. Cards can arrive before or after the view exists: setCards stores them, and
 * onCreateView builds the adapter from whatever is stored.
 */
package com.cyvonex.dashboard.home.cfua;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.base.fragment.BaseFragment;
import com.cyvonex.commonui.recyclerview.RectItemDecoration;
import com.cyvonex.dashboard.R;
import com.cyvonex.dashboard.bean.UaCf;
import com.cyvonex.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CFUAFragment extends BaseFragment {
    private RecyclerView listView;
    private View emptyView;
    private CFUAAdapter adapter;

    private List<UaCf> cards = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Before onCreateView has run, the adapter is null, so the list is only kept and is shown once
     * the view is built. Afterwards the adapter is refilled, and the empty layout is shown when
     * the list has zero items; otherwise the list is shown.
     */
    public void setCards(List<UaCf> cards) {
        this.cards = cards;
        if (adapter != null) {
            adapter.updateItems(cards);
            if (cards.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.dashboard_fragment_home_todolist, container, false);
        listView = view.findViewById(R.id.rv);
        emptyView = view.findViewById(R.id.ll_empty_todolist);
        adapter = new CFUAAdapter(getContext(), cards);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        // A 12 dp margin, converted to pixels with DensityUtils.dpToPx, is applied on all four
        // sides of each item.
        int margin = DensityUtils.dpToPx(getContext(), 12.0F);
        listView.addItemDecoration(new RectItemDecoration(margin, margin, margin, margin));

        // Same empty check as in setCards, covering cards that were set before the view existed.
        if (cards.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
