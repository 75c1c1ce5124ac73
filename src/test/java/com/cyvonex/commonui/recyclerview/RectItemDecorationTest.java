package com.cyvonex.commonui.recyclerview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list spacing the screens use: the outer edges of the first and last rows only when asked for. */
@RunWith(RobolectricTestRunner.class)
public class RectItemDecorationTest {

    /** Top and bottom offsets of each of three rows. */
    private String offsets(RectItemDecoration decoration) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        list.addItemDecoration(decoration);
        activity.setContentView(list);
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            Rect rect = new Rect();
            list.getDecoratedBoundsWithMargins(list.getChildAt(i), rect);
            View child = list.getChildAt(i);
            result.append(child.getTop() - rect.top).append('/').append(rect.bottom - child.getBottom()).append(' ');
        }
        return result.toString().trim();
    }

    @Test
    public void outerEdgesAreSpacedOnlyWhenSwitchedOn() {
        assertEquals("0/8 8/8 8/0", offsets(new RectItemDecoration(0, 8, 0, 8)));

        RectItemDecoration both = new RectItemDecoration(0, 8, 0, 8);
        both.setFirstItemSpaceEnabled(true);
        both.setLastItemSpaceEnabled(true);
        assertEquals("8/8 8/8 8/8", offsets(both));
    }
}
