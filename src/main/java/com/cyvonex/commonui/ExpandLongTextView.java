/*
 * Shows text cut to a set number of lines with a tappable expand label, or in full with an
 * optional collapse label. Callers store the text and the starting state through
 * setCollapsedStatus or setExpandStatus. Each layout pass then rebuilds the displayed text for the
 * current state, measuring candidate strings with off-screen StaticLayouts at the view's measured
 * width. Tapping a label flips TEXT_DEFAULT_STATE, resets the underlying line limit and rebuilds
 * the text at once, while setButtonSpanStyle sets the label text, colour and underline.
 */
package com.cyvonex.commonui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandLongTextView extends AppCompatTextView {
    /**
     * Holds the full text to display; every rebuild starts from it, not from the view's current
     * text.
     */
    private String originText = "";
    /**
     * 控件原始的宽度
     */
    private int initWidth = 0;
    /**
     * 最大展示行数
     */
    private int mMaxLines = 3;
    /**
     * 展开文字描述
     */
    private String BUTTON_EXPAND_TEXT = "EXPAND";
    /**
     * Label appended after the full text in the expanded state; like the expand label, it is
     * measured as plain text.
     */
    private String BUTTON_COLLAPSED_TEXT = "COLLAPSED";


    /**
     * 展开状态
     */
    private final int TEXT_EXPAND_STATE = 0x0;
    /**
     * 收起状态
     */
    private final int TEXT_COLLAPSED_STATE = 0x1;
    /**
     * 默认为收起状态
     */
    private int TEXT_DEFAULT_STATE = TEXT_COLLAPSED_STATE;
    /**
     *  按钮文字颜色
     */
    private int buttonSpanColor = Color.parseColor("#060607");
    /**
     * ExpandClickSpan reads this each time a label is drawn.
     */
    private boolean showUnderlineText = true;
    /**
     * 标记是否需要折叠
     */
    private boolean isNeedCollapsed;

    public ExpandLongTextView(Context context) {
        super(context);
    }

    public ExpandLongTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandLongTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 不允许直接调用，如果调用需要记得同步
     * @param maxLines the maximum suggested height, measured in lines, that should be shown
     */
    @Override
    public void setMaxLines(int maxLines) {
        // mMaxLines is the limit initCollapsedEnd trims to, and the click handlers call
        // super.setMaxLines so that expanding does not overwrite it.
        this.mMaxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    /**
     * 可见时按当前状态重新生成收起或展开的文字
     *
     * @param changed This is a new size or position for this view.
     * @param left    Left position, relative to parent.
     * @param top     Top position, relative to parent.
     * @param right   Right position, relative to parent.
     * @param bottom  Bottom position, relative to parent.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Hidden views skip the rebuild.
        if (getVisibility() == View.GONE) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }

        //以控件原始的宽度为基准折行
        initWidth = getMeasuredWidth();

        // The text is rebuilt on every layout pass, so setter changes show on the next layout; the
        // setters do not request one themselves.
        if (TEXT_DEFAULT_STATE == TEXT_COLLAPSED_STATE) {
            initCollapsedEnd();
        } else {
            initExpandEnd();
        }
    }

    /**
     * 处理初始状态，文字的复制和展开按钮的初始化
     * 初始化默认结尾的buttonSpannableString.setSpan.修改textview结尾部分样式
     * 原文本
     * 展开按钮
     */
    private void initCollapsedEnd() {
        String allText;
        // Concatenating this SpannableString into a String below uses only its text, so the
        // measurements see the label as plain characters.
        SpannableString buttonSpannableString = new SpannableString(BUTTON_EXPAND_TEXT);

        ExpandClickSpan clickSpan = new ExpandClickSpan(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TEXT_DEFAULT_STATE = TEXT_EXPAND_STATE;
                // 展开状态的textview不设置行数限制
                ExpandLongTextView.super.setMaxLines(Integer.MAX_VALUE);
                initExpandEnd();
            }
        });
        buttonSpannableString.setSpan(clickSpan, 0, BUTTON_EXPAND_TEXT.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        boolean hasButton = false;

        // 重新生成的大段的文本
        String allTextTrim = new StringBuilder(originText).toString();
        allText = allTextTrim;
        //判断是否有设置最大行数
        if (mMaxLines != -1) {
            // Lays out the whole text at the current width; only text needing more than mMaxLines
            // lines is cut and given the expand label, and a limit of -1 skips this.
            Layout layout = createWorkingLayout(allText);
            int lineCount = layout.getLineCount();
            //如果行数没有超过自定义的最大行，则不进入判断
            if (lineCount > mMaxLines) {
                //将指定行处裁切文字
                allTextTrim = originText.substring(0, layout.getLineEnd(mMaxLines - 1)).trim();
                String bufferText = originText.substring(0, layout.getLineEnd(mMaxLines - 1)).trim();
                String resTextTrim = bufferText + "... " + buttonSpannableString;
                Layout bufferlayout = createWorkingLayout(resTextTrim);
                while (bufferlayout.getLineCount() > mMaxLines) {
                    //一个一个字删除
                    int endIndex = allTextTrim.length() - 1;
                    // Stops once the text is empty, even if the suffix alone still overflows.
                    if (endIndex == -1) {
                        break;
                    }
                    allTextTrim = allTextTrim.substring(0, endIndex);
                    bufferText = allTextTrim;
                    resTextTrim = bufferText + "... " + buttonSpannableString;
                    bufferlayout = createWorkingLayout(resTextTrim);
                }
                // The ellipsis stays in the plain text, and the label is appended as a span so
                // that only it reacts to taps.
                allText = allTextTrim + "... ";
                hasButton = true;
            }
        }
        setText(allText);
        if (hasButton) {
            append(buttonSpannableString);
            // LinkMovementMethod routes taps to the ClickableSpan; without it the label would not
            // respond.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 处理展开的文字
     * 需要折叠时在原有文字的结尾增加收起按钮，按钮放不下时先换行
     */
    private void initExpandEnd() {
        SpannableString buttonSpannableString = new SpannableString(BUTTON_COLLAPSED_TEXT);
        ExpandClickSpan clickSpan = new ExpandClickSpan(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TEXT_DEFAULT_STATE = TEXT_COLLAPSED_STATE;
                //折行状态复原
                ExpandLongTextView.super.setMaxLines(mMaxLines);
                initCollapsedEnd();
            }
        });
        buttonSpannableString.setSpan(clickSpan, 0, BUTTON_COLLAPSED_TEXT.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        if (isNeedCollapsed) {
            //判断生成的布局有肯呢个发生折行
            Layout layout = createWorkingLayout(originText);
            Layout layoutWithButton = createWorkingLayout(originText + buttonSpannableString);
            int lineCount = layoutWithButton.getLineCount();
            int textLineCount = layout.getLineCount();
            if (lineCount > textLineCount) {
                setText(originText + "\n");
            } else {
                setText(originText);
            }
            append(buttonSpannableString);
        } else {
            setText(originText);
        }
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Click span shared by both labels; it forwards taps to the given listener and styles the
     * label from the view's fields.
     */
    class ExpandClickSpan extends ClickableSpan {

        View.OnClickListener clickListener;

        public ExpandClickSpan(OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Colour and underline come only from buttonSpanColor and showUnderlineText, since
            // super is not called and the base link styling is skipped.
            ds.setColor(buttonSpanColor);
            ds.setUnderlineText(showUnderlineText);
        }

        @Override
        public void onClick(View widget) {
            if (clickListener != null) {
                clickListener.onClick(widget);
            }
        }
    }


    /**
     * 配置模拟layout
     */
    private Layout createWorkingLayout(String workingText) {
        Layout workingLayout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Width is the measured width minus horizontal padding, so these layouts break lines
            // where the view would. From API 16 the view's own line spacing is used, and earlier
            // versions use no extra spacing.
            workingLayout = new StaticLayout(workingText, getPaint(),
                    initWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(),
                    getLineSpacingExtra(), false);
        } else {
            workingLayout = new StaticLayout(workingText, getPaint(),
                    initWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        }
        return workingLayout;
    }

    /**
     * 1、配置(原始文字，是否需要折叠)
     *
     * @param text             原始文字
     * @param isNeedCollapsed  文字是否折叠状态
     */
    public void setCollapsedStatus(String text, boolean isNeedCollapsed) {
        // Resets to the collapsed state, and null or empty text keeps the previous originText.
        this.TEXT_DEFAULT_STATE = TEXT_COLLAPSED_STATE;
        // Only the expanded state reads this, to decide whether a collapse label is shown.
        this.isNeedCollapsed = isNeedCollapsed;
        if (!TextUtils.isEmpty(text)) {
            this.originText = text;
        }
    }

    /**
     * 2、配置（原始文字）
     *
     * @param text             原始文字
     */
    public void setExpandStatus(String text) {
        // Starts expanded, and null or empty text keeps the previous originText.
        this.TEXT_DEFAULT_STATE = TEXT_EXPAND_STATE;
        if (!TextUtils.isEmpty(text)) {
            this.originText = text;
        }
    }


    /**
     * 按钮的样式
     * @param span_collapsed_text  收起字样
     * @param span_expand_text     展开字样
     * @param span_color           文字颜色
     * @param showUnderlineText    是否展示文字下划线
     */
    public void setButtonSpanStyle(String span_collapsed_text, String span_expand_text, int span_color, boolean showUnderlineText) {
        // Empty labels and a colour of 0 keep the current values, so 0 cannot be set as a colour,
        // while the underline flag is always taken.
        this.BUTTON_EXPAND_TEXT = TextUtils.isEmpty(span_expand_text) ?  this.BUTTON_EXPAND_TEXT:span_expand_text;
        this.BUTTON_COLLAPSED_TEXT = TextUtils.isEmpty(span_collapsed_text) ?  this.BUTTON_COLLAPSED_TEXT:span_collapsed_text;
        this.buttonSpanColor = span_color == 0? buttonSpanColor:span_color;
        this.showUnderlineText = showUnderlineText;
    }

}
