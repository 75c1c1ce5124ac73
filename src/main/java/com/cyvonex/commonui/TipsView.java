/*
 * A dismissible tip card made of a title, a content text and a button inflated from a layout;
 * tapping the button hides the whole view. Callers fill it through the setters. HTML content is
 * parsed and each link is rewired so that a tap passes the link's URL to Router instead of the
 * default URLSpan handling, while plain content is shown in gray.
 */
package com.cyvonex.commonui;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvonex.android.router.Router;

public class TipsView extends FrameLayout {
    private TextView tipsTitle;
    private TextView tipsContent;
    private TextView tipsButton;

    public TipsView(@NonNull Context context) {
        this(context, null);
    }

    public TipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout's children directly into this
        // FrameLayout, so the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.tips_view_layout, this);

        tipsTitle = findViewById(R.id.tips_title);
        tipsContent = findViewById(R.id.tips_content);
        tipsButton = findViewById(R.id.tips_button);
        tipsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the entire TipsView, not just the button; nothing in this class makes it
                // visible again.
                setVisibility(GONE);
            }
        });
    }

    public void setTipsTitle(String title) {
        // An empty or null title hides the title row instead of leaving a blank line.
        if (!TextUtils.isEmpty(title)) {
            tipsTitle.setVisibility(View.VISIBLE);
            tipsTitle.setText(title);
        } else {
            tipsTitle.setVisibility(View.GONE);
        }
    }

    public void setTipsContent(String html, String text) {
        // A non-empty html argument wins and text is ignored; the gray text color is only applied
        // in the plain branch.
        if (!TextUtils.isEmpty(html)) {

            SpannableStringBuilder spannableString = setTextLinkOpenByWebView(html);
            tipsContent.setVisibility(View.VISIBLE);
            tipsContent.setText(spannableString);
            // LinkMovementMethod is what lets the ClickableSpans respond to taps.
            tipsContent.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tipsContent.setVisibility(View.VISIBLE);
            tipsContent.setText(text);
            tipsContent.setTextColor(getResources().getColor(R.color.text_gray_color));
        }
    }

    public void setTipsButtonText(String text) {
        tipsButton.setText(text);
    }

    private SpannableStringBuilder setTextLinkOpenByWebView(String text) {
        Spanned spanned = null;
        // From API 24, FROM_HTML_MODE_LEGACY keeps the same block spacing as the older
        // single-argument call used in the other branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(text);
        }
        if (spanned instanceof SpannableStringBuilder) {
            SpannableStringBuilder stringBuilder = (SpannableStringBuilder) spanned;
            URLSpan[] urlSpans = stringBuilder.getSpans(0, stringBuilder.length(), URLSpan.class);
            if (urlSpans == null || urlSpans.length == 0) {
                return stringBuilder;
            }
            for (Object span : urlSpans) {
                // Bounds are read before removeSpan, because a removed span no longer has a
                // position in the text.
                int start = stringBuilder.getSpanStart(span);
                int end = stringBuilder.getSpanEnd(span);
                if (span instanceof URLSpan) {
                    final String url = ((URLSpan) span).getURL();
                    stringBuilder.removeSpan(span);
                    // 用自己的ClickableSpan替换URLSpan
                    stringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // 路由处理
                            Router.getInstance().build(url).navigation();
                        }
                    }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            return stringBuilder;
        }
        // If parsing did not yield a SpannableStringBuilder, the raw markup string is wrapped as
        // it is, with no clickable links.
        return new SpannableStringBuilder(text);
    }
}
