/*
 * Lets the user pick an issuing agency from a list fetched from the server, or type a custom name
 * under the "Others" row, then returns that choice to the caller as the "edit_data" extra.
 * onCreate builds the views and asks the presenter for the list matching certifiedPageType. The
 * presenter answers through setChoiceItemData, which inflates one row per item and preselects the
 * value passed in as editData. Row taps update selectedItem and othersSelected, which drive the
 * save button and the result. A keyboard listener resizes a bottom spacer so the input stays
 * visible above the keyboard.
 */
package com.cyvonex.me.activity.edit_certificates.issuing_agency;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.gms.common.util.ArrayUtils;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.common_page.PageController;
import com.cyvonex.me.R;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.SoftKeyBoardListenerUtils;

import java.util.ArrayList;

@Route(path = "/user/edit_issuing_agency")
public class EditCertificatesIssuingAgencyActivity extends SuperActivity implements View.OnClickListener ,EditCertificatesIssuingAgencyContract.View{

    /**
     * Must match the server's item text exactly, since it is compared with TextUtils.equals and
     * looked up with indexOf.
     */
    private final String othersLabel = "Others";

    /**
     * Budget in length units, not characters: a character in 0x4e00–0x9fbb counts 2 and any other
     * character counts 1.
     */
    private final int maxLength = 100;

    /**
     * Text of the chosen row, or othersLabel; null until a row is tapped or editData preselects
     * one.
     */
    private String selectedItem;

    private LinearLayout choiceContainer;

    private TextView titleView;

    private ScrollView scrollView;

    private EditText othersInput;

    private Button saveButton;

    private View bottomView;

    private ConstraintLayout bottomLayout;

    /**
     * Index i here matches child i of choiceContainer and the index stored in that row's icon tag.
     */
    private ArrayList<String> choiceItems;

    // 是否选择Others
    private boolean othersSelected;

    private boolean itemToggled = false;

    @Autowired(name = "edit_data")
    String editData;

    @Autowired(name = "certified_page_type")
    String certifiedPageType;


    private EditCertificatesIssuingAgencyPresenter presenter;

    /**
     * Passed to setResult instead of RESULT_OK, so the caller must check for 3.
     */
    public static final int RESULT_CODE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_edit_certificates_choice_item);
        showBackBar();
        initViews();
        // The presenter's fetch calls its view at once, so attachView must come before
        // fetchChoseItemData.
        presenter = new EditCertificatesIssuingAgencyPresenter(this);
        presenter.attachView(this);
        presenter.fetchChoseItemData(certifiedPageType);
    }

    @Override
    @NonNull
    protected PageController.Builder configurePage(@NonNull PageController.Builder builder) {
        // The error layout's retry path leads back to retryLoad, which repeats the fetch.
        return builder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel);
    }

    private void initViews() {
        scrollView = findViewById(R.id.sv_certified_choice_item_root_layout);
        bottomView = findViewById(R.id.bottom_view);
        titleView = findViewById(R.id.tv_certified_choice_activity_name);
        choiceContainer = findViewById(R.id.ll_certified_choice_item_layout);
        othersInput = findViewById(R.id.et_certified_others_msg);
        bottomLayout = findViewById(R.id.cl_certified_bottom_layout);
        saveButton = findViewById(R.id.btn_certified_save);
        titleView.setText("Issuing Agency");
        saveButton.setOnClickListener(this);
        initOthersInput();
        initKeyboardListener();
        // Save starts disabled and is enabled only once a row is selected or Others text is
        // entered.
        setSaveEnabled(false);
    }

    private void initOthersInput() {
        /******  预先将EditText设为不可编辑，并监听EditText的触摸事件，若按下则重新设置可编辑***********/
        othersInput.setFocusable(false);
        othersInput.setFocusableInTouchMode(false);
        othersInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        othersInput.setFocusable(true);
                        othersInput.setFocusableInTouchMode(true);
                        // Keeps the ScrollView from taking over a drag that starts inside the
                        // input; UP or CANCEL hands interception back.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false lets the EditText still handle the touch itself, placing the
                // cursor and taking focus.
                return false;
            }
        });
        othersInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Walks the text, adding each character's weight until the total passes maxLength,
                // then deletes from the character that crossed it. Example: 99 ASCII characters
                // plus one CJK character gives 99 + 2 = 101 > 100, so the loop breaks with
                // charCount 100 and delete(99, length) drops the CJK character. The delete fires
                // afterTextChanged again, but the shorter text then fits, so nothing more is
                // removed.
                String content = othersInput.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    setSaveEnabled(false);
                } else {
                    setSaveEnabled(true);
                    int charCount = 0;
                    int totalLength = 0;
                    char[] chars = content.toCharArray();
                    int i = 0;
                    for (; i < chars.length; i++) {
                        charCount += 1;
                        if ((chars[i] >= (char) 0x4e00) && (chars[i] <= (char) 0x9fbb)) {
                            //汉字byte长度为2
                            totalLength += 2;
                        } else {
                            totalLength += 1;
                        }
                        if (totalLength > maxLength) {
                            break;
                        }
                    }
                    if (totalLength > maxLength) {
                        s.delete(charCount - 1, content.length());
                    }
                }
            }
        });
    }

    /**
     * On show, the spacer becomes the keyboard height plus 10dp so the content can scroll above
     * it; on hide it returns to a fixed 124dp.
     */
    private void initKeyboardListener() {
        SoftKeyBoardListenerUtils.getInstance().addKeyBoardListener(this, new SoftKeyBoardListenerUtils.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Built as LinearLayout params, so bottomView's parent must be a LinearLayout;
                // height overrides MATCH_PARENT.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.height = height + DensityUtils.dp2px(EditCertificatesIssuingAgencyActivity.this, 10.0f);
                bottomView.setLayoutParams(lp);
                scrollToBottom(View.FOCUS_DOWN);
            }

            @Override
            public void keyBoardHide(int height) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.height = DensityUtils.dp2px(EditCertificatesIssuingAgencyActivity.this, 124.0f);
                bottomView.setLayoutParams(lp);
            }
        });
    }

    /**
     * 显示键盘时scrollView滑动到底部
     */
    private void scrollToBottom(final int focus) {
        // Posted so the scroll runs after the new spacer height has been laid out; scrolling
        // immediately would use the old content height.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(focus);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // With Others selected the trimmed typed text is returned, otherwise the chosen list item.
        if (v.getId() == R.id.btn_certified_save) {
            Intent intent = new Intent();
            if (othersSelected) {
                intent.putExtra("edit_data", othersInput.getText().toString().trim());
            } else {
                intent.putExtra("edit_data", selectedItem);
            }
            // The result must be set before finish() for the caller to receive it.
            setResult(RESULT_CODE, intent);
            hideKeyboard();
            finish();
        }
    }

    @Override
    public void retryLoad() {
        presenter.fetchChoseItemData(certifiedPageType);
    }

    @Override
    public void setChoiceItemData(String[] items) {
        choiceItems = ArrayUtils.toArrayList(items);
        // The save area stays hidden until a non-empty list arrives.
        bottomLayout.setVisibility(View.VISIBLE);
        addChoiceItems();
    }

    private void addChoiceItems() {
        for (int i = 0;i < choiceItems.size();i++) {
            String tag = choiceItems.get(i);
            ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.me_certified_choice_item_layout,choiceContainer,false);
            TextView nameView = layout.findViewById(R.id.tv_choice_item_name);
            ImageView buttonView = layout.findViewById(R.id.iv_choice_item_button);
            View bottomDivideLine = layout.findViewById(R.id.bottom_divide_line);
            nameView.setText(tag);
            // Stores the row position as a tag keyed by the icon's id; the click listener reads it
            // back rather than capturing i.
            buttonView.setTag(R.id.iv_choice_item_button,i);
            buttonView.setImageResource(R.drawable.issuing_agency_choice_selector);
            // The divider is hidden only on the last row.
            bottomDivideLine.setVisibility(i == choiceItems.size() - 1 ? View.GONE : View.VISIBLE);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.findViewById(R.id.iv_choice_item_button).getTag(R.id.iv_choice_item_button);
                    itemToggled = !itemToggled;
                    // selectedItem is set before selectItem because updateOthersInput reads it to
                    // decide whether to show the input.
                    selectedItem = choiceItems.get(index);
                    selectItem(index);
                }
            });
            choiceContainer.addView(layout);
        }
        // Runs after every row is added, since selectItem walks the container's children.
        selectInitialItem();
    }

    private void selectInitialItem() {
        // With no earlier value, no row is selected and save stays disabled.
        if (TextUtils.isEmpty(editData)) {
            return;
        }
        // A previous value not in the list is treated as custom text. For example, editData "Foo
        // Bureau" selects the Others row, and updateOthersInput copies that text into the input.
        if (choiceItems.contains(editData)) {
            selectedItem = editData;
        } else {
            selectedItem = othersLabel;
        }
        // If the list has no othersLabel entry, indexOf gives -1 and no icon is highlighted, but
        // updateOthersInput still runs for each child.
        selectItem(choiceItems.indexOf(selectedItem));
    }

    private void selectItem(int index) {
        for (int i = 0; i < choiceContainer.getChildCount(); i++) {
            View layout = choiceContainer.getChildAt(i);
            ImageView buttonIcon = layout.findViewById(R.id.iv_choice_item_button);
            if (i == index) {
                buttonIcon.setSelected(true);
            } else {
                buttonIcon.setSelected(false);
            }
            // Runs once per child; its outcome depends only on selectedItem, so every pass does
            // the same thing.
            updateOthersInput();
        }
    }

    private void updateOthersInput() {
        if (TextUtils.equals(selectedItem, othersLabel)) {
            othersSelected = true;
            othersInput.setVisibility(View.VISIBLE);
            // 获取信息不包含others选项列表，把获取的信息赋值给输入框
            if (!choiceItems.contains(editData) && TextUtils.isEmpty(othersInput.getText())) {
                othersInput.setText(editData);
            }
            // Needed when the text did not change, because setText only toggles save through
            // afterTextChanged.
            if (TextUtils.isEmpty(othersInput.getText().toString())) {
                setSaveEnabled(false);
            } else {
                setSaveEnabled(true);
            }
        } else {
            // Any listed item is saveable as-is, so the input is hidden and the keyboard closed.
            othersSelected = false;
            othersInput.setVisibility(View.GONE);
            setSaveEnabled(true);
            hideKeyboard();
        }
    }

    /**
     * Focusability and the background drawable follow the enabled state, so a disabled button also
     * looks disabled.
     */
    private void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
        saveButton.setFocusable(enabled);
        saveButton.setBackgroundResource(enabled ? R.drawable.commonui_rect_corner_8_bg_f85415 : R.drawable.commonui_rect_corner_8_bg_fcbba1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        hideKeyboard();
    }
}
