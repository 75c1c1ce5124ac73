/*
 * Fragment showing the task list, or an empty-state view when there are no tasks. Tasks can arrive
 * before or after the view exists: setCards always stores the list, and only pushes it to the
 * adapter and toggles visibility once onCreateView has built the adapter; otherwise onCreateView
 * seeds the adapter from the stored list.
 */
package com.cyvonex.dashboard.home.task;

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
import com.cyvonex.dashboard.bean.Task;
import com.cyvonex.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends BaseFragment {

    private TaskAdapter adapter;
    /**
     * Starts empty so onCreateView's size check works when setCards was never called; setCards
     * expects a non-null list, since both paths call size() on it.
     */
    private List<Task> cards = new ArrayList<>();
    private RecyclerView listView;
    private View emptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setCards(List<Task> cards) {
        this.cards = cards;
        // Null until onCreateView runs, so before that only the stored list is updated.
        if (adapter != null) {
            adapter.setTasks(cards);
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
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dashboard_fragment_home_todolist, container, false);
        listView = root.findViewById(R.id.rv);
        emptyView = root.findViewById(R.id.ll_empty_todolist);
        adapter = new TaskAdapter(getContext(), cards);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        // 12 dp converted to pixels for the current screen density, passed as all four arguments
        // to the item decoration.
        int padding = DensityUtils.dp2px(getContext(), 12.0F);
        listView.addItemDecoration(new RectItemDecoration(
                padding,
                padding,
                padding,
                padding)
        );
        if (cards.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        return root;
    }
}
