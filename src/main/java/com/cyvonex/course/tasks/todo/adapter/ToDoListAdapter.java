package com.cyvonex.course.tasks.todo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvonex.android.router.Router;
import com.cyvonex.course.R;
import com.cyvonex.course.tasks.todo.view.ToDoCardView;
import com.cyvonex.service.amidala.protobuf.mobile.templates.layout2.Section;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.ui.DialogUtils;

import java.util.ArrayList;

@Deprecated
public class ToDoListAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = "ToDoListAdapter";
    private Activity mActivity;
    private ArrayList<Section> mClassTemplates;
    /**
     * Stays 0 until the first click, and a card whose classId is not in the list also sets it to
     * 0.
     */
    private long clickedItemTimestamp;

    public ToDoListAdapter(Activity activity) {
        this.mActivity = activity;
        this.mClassTemplates = new ArrayList<>();
    }

    public void setData(ArrayList<Section> classTemplates) {
        this.mClassTemplates = classTemplates;
    }

    @Override
    public int getCount() {
        return mClassTemplates.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public boolean isEnabled(int pos) {
        // Rows are not clickable as list items; taps reach onClick only through the listeners set
        // on the card and icon.
        return false;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // Inflates a row only when none is recycled, and keeps the card in a tagged holder so
        // reused rows skip findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.to_do_list_item, parent, false);
            holder = new ViewHolder();
            holder.cardView = view.findViewById(R.id.to_do_card_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.cardView.setData(mClassTemplates.get(pos));

        // Padding is reset on other rows because a recycled view may still carry the 11dp padding
        // of an earlier last row.
        if (pos == mClassTemplates.size() - 1) {
            holder.cardView.setPadding(0, 0, 0, DensityUtils.dp2px(mActivity, 11f));
        } else {
            holder.cardView.setPadding(0, 0, 0, 0);
        }
        holder.cardView.setOnClickListener(this);
        // The card is tagged with its classId and the icon with its position; onClick reads them
        // back with the same keys.
        holder.cardView.setTag(R.id.to_do_card_item, mClassTemplates.get(pos).classId);

        View imageView = holder.cardView.getAddFeedbackView();
        imageView.setTag(R.id.add_feedback_icon, pos);
        imageView.setOnClickListener(this);
        return view;
    }

    private static class ViewHolder {
        public ToDoCardView cardView;
    }

    public long getLastItemTimestamp() {
        // An empty list returns 0, which the activity then uses as a first-page timestamp.
        int lastIndex = mClassTemplates.size() > 0 ? mClassTemplates.size() - 1 : -1;
        if (lastIndex < 0) return 0;
        Section entry = mClassTemplates.get(lastIndex);
        return entry.timestamp;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_feedback_icon) {
            int position = (int) v.getTag(R.id.add_feedback_icon);
            int classType = mClassTemplates.get(position).classType;
            // Type 1 opens the feedback page and type 2 shows an alert; any other type does
            // nothing, though the timestamp below is still saved.
            if (classType == 1) {
                enterClassFeedback(position);
            } else if (classType == 2) {
                DialogUtils.showAlert(mActivity, mActivity.getString(R.string.feedback_dialog_msg), "OK");
            }
            clickedItemTimestamp = mClassTemplates.get(position).timestamp;
        } else if (id == R.id.to_do_card_item) {
            long classId = (long) v.getTag(R.id.to_do_card_item);
            Router.getInstance().build("/course/course_detail")
                    .withString("class_id", String.valueOf(classId))
                    .navigation();
            // The card carries only the classId, so the timestamp is looked up by a scan that
            // returns 0 when no section matches.
            clickedItemTimestamp = getItemTimestampById(classId);
        }
    }

    private void enterClassFeedback(int position) {
        Section classTemplate = mClassTemplates.get(position);
        Router.getInstance().build("/h5container/browser")
                .withString("url", classTemplate.feedbackUrl)
                .withString("title", "Class Feedback")
                .navigation();
    }

    public long getClickedTimestamp() {
        return clickedItemTimestamp;
    }

    /**
     * Returns the timestamp of the first section with this classId, or 0 when there is none.
     */
    private long getItemTimestampById(long id) {
        long timestamp = 0;
        for (int i = 0; i < mClassTemplates.size(); i++) {
            Section entry = mClassTemplates.get(i);
            if (id == entry.classId) {
                timestamp = entry.timestamp;
                break;
            }
        }
        return timestamp;
    }
}
