/*
 * Shows a multi-select list of certified grades or classes and returns the chosen names to the
 * caller. onCreate builds the views, attaches a new presenter and asks it for options according to
 * pageType. The presenter calls back setChoiceItemData, which inflates one row per option and
 * pre-selects the options already in editData. selectedItems is the one shared selection state:
 * row clicks toggle it, updateSaveButton mirrors its size, and the save button sends it back as
 * the edit_data result.
 */
package com.cyvonex.me.activity.edit_certificates.grades_or_classes;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.me.R;

import java.util.ArrayList;

@Route(path = "/user/edit_certified_grades_or_classes")
public class EditCertificatesGradesOrClassesActivity extends SuperActivity implements View.OnClickListener, EditCertificatesGradesOrClassesContract.View {

    /**
     * Must be set before onCreate runs, since loadChoiceItems lower-cases it and initViews shows
     * it as the title.
     */
    @Autowired(name = "certified_page_type")
    String pageType;
    /**
     * Names chosen earlier; rows whose names match start out selected. May be null.
     */
    @Autowired(name = "edit_data")
    String[] editData;
    /**
     * Used on save in place of RESULT_OK, so a caller has to check for 4.
     */
    public static final int RESULT_CODE = 4;
    private TextView titleView;
    private LinearLayout choiceContainer;
    private Button saveButton;
    private View bottomLayout;
    private EditCertificatesGradesOrClassesPresenter presenter;

    /**
     * Kept in insertion order: preselected names first, then names in the order they were clicked.
     * It becomes the array returned on save.
     */
    private ArrayList<String> selectedItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_edit_certificates_choice_item);
        showBackBar();
        initViews();
        presenter = new EditCertificatesGradesOrClassesPresenter(this);
        presenter.attachView(this);
        loadChoiceItems();
    }

    private void loadChoiceItems() {
        // pageType is lower-cased and compared with certified grades or certified classes; any
        // other value requests nothing and leaves the list empty.
        if (TextUtils.equals(pageType.toLowerCase(), "certified grades")) {
            presenter.fetchChoseItemData("grades");
        }else if (TextUtils.equals(pageType.toLowerCase(), "certified classes")){
            presenter.fetchChoseItemData("classes");
        }
    }


    @NonNull
    @Override
    protected PageController.Builder configurePage(@NonNull PageController.Builder builder) {
        return builder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel);
    }


    private void initViews() {
        titleView = findViewById(R.id.tv_certified_choice_activity_name);
        choiceContainer = findViewById(R.id.ll_certified_choice_item_layout);
        saveButton = findViewById(R.id.btn_certified_save);
        bottomLayout = findViewById(R.id.cl_certified_bottom_layout);
        titleView.setText(pageType);
        saveButton.setOnClickListener(this);
        // Runs before any options load, so the save button starts out disabled.
        updateSaveButton();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_certified_save) {
            Intent intent = new Intent();
            // The button is enabled only with at least one selection, so toArray with a one-slot
            // array returns exactly the selected names: with one name it fills that slot, and with
            // two it allocates a new array of length two.
            intent.putExtra("edit_data", selectedItems.toArray(new String[1]));
            setResult(RESULT_CODE, intent);
            finish();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void retryLoad() {
        loadChoiceItems();
    }

    @Override
    public void setChoiceItemData(final String[] items) {
        // The selection is reset before the rows are built, then refilled from editData as each
        // row is restored.
        selectedItems.clear();
        bottomLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < items.length; i++) {
            String name = items[i];
            ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.me_certified_choice_item_layout, choiceContainer, false);
            TextView nameView = layout.findViewById(R.id.tv_choice_item_name);
            ImageView button = layout.findViewById(R.id.iv_choice_item_button);
            final View bWline = layout.findViewById(R.id.bottom_divide_line);
            nameView.setText(name);
            // The row's index is stored as a tag on the button, and the click handler reads it
            // back to find the option in items.
            button.setTag(R.id.iv_choice_item_button, i);
            button.setImageResource(R.drawable.certified_grades_or_classes_choice_selector);
            restoreSelection(button, name);
            // Only the last row hides its divider: with three options, rows 0 and 1 show it and
            // row 2 does not.
            bWline.setVisibility(i == items.length - 1 ? View.GONE : View.VISIBLE);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageView buttonView = view.findViewById(R.id.iv_choice_item_button);
                    int index = (int) buttonView.getTag(R.id.iv_choice_item_button);
                    // An unselected name is appended and a selected one is removed by value; the
                    // icon's selected state follows, and the save button is updated.
                    boolean isSelectedItem = selectedItems.contains(items[index]);
                    if (!isSelectedItem) {
                        selectedItems.add(items[index]);
                    } else {
                        selectedItems.remove(items[index]);
                    }
                    buttonView.setSelected(!isSelectedItem);
                    updateSaveButton();
                }
            });
            choiceContainer.addView(layout);
        }
    }

    private void restoreSelection(ImageView imageView, String item) {
        // A null editData means there is nothing to restore. Each match adds the name and
        // refreshes the save button, so a name listed twice in editData is added twice.
        if (editData == null) return;
        for (String selectedItem : editData) {
            if (TextUtils.equals(selectedItem, item)) {
                imageView.setSelected(true);
                selectedItems.add(selectedItem);
                updateSaveButton();
            }
        }
    }

    private void updateSaveButton() {
        // Enabled state, focusability and background colour all follow whether anything is
        // selected.
        boolean enable = selectedItems.size() > 0;
        saveButton.setEnabled(enable);
        saveButton.setFocusable(enable);
        saveButton.setBackgroundResource(enable ? R.drawable.commonui_rect_corner_8_bg_f85415 : R.drawable.commonui_rect_corner_8_bg_fcbba1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
