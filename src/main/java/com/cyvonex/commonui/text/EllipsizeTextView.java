package com.cyvonex.commonui.text;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that, when its text runs past maxLines, cuts it and puts its own ellipsis text (which
 * may hold spans, e.g. a clickable "EXPAND") in the last line, keeping the last ellipsizeIndex
 * characters of the text after it.
 */
public class EllipsizeTextView extends AppCompatTextView {
    private CharSequence ellipsizeText = "...";
    private int ellipsizeIndex;

    public EllipsizeTextView(Context context) {
        super(context);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEllipsizeText(CharSequence ellipsizeText, int ellipsizeIndex) {
        this.ellipsizeText = ellipsizeText;
        this.ellipsizeIndex = ellipsizeIndex;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxLines = getMaxLines();
        Layout layout = getLayout();
        if (maxLines <= 0 || layout == null || layout.getLineCount() <= maxLines) {
            return;
        }
        CharSequence full = getText();
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int keep = Math.min(ellipsizeIndex, full.length());
        CharSequence tail = full.subSequence(full.length() - keep, full.length());
        int end = Math.min(layout.getLineEnd(maxLines - 1), full.length() - keep);
        SpannableStringBuilder cut;
        do {
            cut = new SpannableStringBuilder(full.subSequence(0, end)).append(ellipsizeText).append(tail);
            end--;
        } while (end > 0 && lineCount(cut, width) > maxLines);
        setText(cut);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int lineCount(CharSequence text, int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), Math.max(width, 1))
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build().getLineCount();
    }
}
