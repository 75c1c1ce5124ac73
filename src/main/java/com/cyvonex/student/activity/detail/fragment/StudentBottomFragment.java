/*
 * Hosts one StudentBottomAdapter list and keeps the type, student id, request listener and items
 * in fields, so callers can set them before the view exists. Each setter stores its value and also
 * passes it to the adapter once onCreateView has built one. onCreateView then pushes every stored
 * value into a new adapter. newInstance is the only way to set the student id, because its setter
 * is private.
 */
package com.cyvonex.student.activity.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.student.R;

import java.util.ArrayList;
import java.util.List;

public class StudentBottomFragment extends Fragment {

    private RecyclerView recyclerView;
    private StudentBottomAdapter studentBottomAdapter;
    private int type;
    /**
     * Holds the items shown so far. addList appends its batch, so a recreated view shows
     * every loaded item.
     */
    private List list;
    private String studentId;
    private StudentBottomAdapter.OnClickListener onClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.student_recycler_fragment, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        studentBottomAdapter = new StudentBottomAdapter(getContext());
        studentBottomAdapter.setType(type);
        studentBottomAdapter.setStudentId(studentId);
        // A recreated view gets a fresh adapter, so the stored listener and items are applied to
        // it again here.
        if (onClickListener != null) {
            studentBottomAdapter.setClickListener(onClickListener);
        }
        if (list != null) {
            studentBottomAdapter.setItems(list);
        }
        recyclerView.setAdapter(studentBottomAdapter);
        return view;
    }

    /**
     * Changing the type does not redraw rows that are already bound, so the stored items must
     * match the new type by the next bind.
     */
    public void setType(int type) {
        this.type = type;
        if (studentBottomAdapter != null) {
            studentBottomAdapter.setType(type);
        }
    }

    public void addList(List list) {
        // Builds a new merged list instead of appending to the stored one, so a list that was
        // handed to setList is never modified. The adapter receives only the new batch to append.
        List merged = new ArrayList();
        if (this.list != null) {
            merged.addAll(this.list);
        }
        if (list != null) {
            merged.addAll(list);
        }
        this.list = merged;
        if (studentBottomAdapter != null) {
            studentBottomAdapter.addItems(list);
        }
    }

    /**
     * Keeps the caller's list object itself, while the adapter copies the elements into its own
     * list.
     */
    public void setList(List list) {
        this.list = list;
        if (studentBottomAdapter != null) {
            studentBottomAdapter.setItems(list);
        }
    }

    public void setRequestListener(StudentBottomAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        if (studentBottomAdapter != null) {
            studentBottomAdapter.setClickListener(onClickListener);
        }
    }



    /**
     * The adapter does not exist yet, so these setters only store the values for onCreateView to
     * use.
     */
    public static StudentBottomFragment newInstance(int type, String studentId) {
        StudentBottomFragment fragment = new StudentBottomFragment();
        fragment.setType(type);
        fragment.setStudentId(studentId);
        return fragment;
    }

    private void setStudentId(String studentId) {
        this.studentId = studentId;
        if (studentBottomAdapter != null) {
            studentBottomAdapter.setStudentId(studentId);
        }
    }
}
