/*
 * Shows HTML in a TextView, replacing each link with a clickable span that hands its URL to an
 * optional listener instead of opening it. The view is also the image getter: each img tag gets an
 * empty LevelListDrawable at once. An AsyncTask then downloads the bitmap, adds it as level 1,
 * sizes the drawable to it and re-sets the text so the image is laid out.
 */
package com.cyvonex.commonui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class HtmlTextView extends TextView implements Html.ImageGetter {

  public HtmlTextView(Context context) {
    super(context);
  }

  public HtmlTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public HtmlTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setHtmlTxt(String htmlTxt) {
    setText(setTextLinkOpenByWebView(htmlTxt));
    // Link movement is required for taps on ClickableSpan text to reach onClick.
    setMovementMethod(LinkMovementMethod.getInstance());
  }

  private SpannableStringBuilder setTextLinkOpenByWebView(String content) {
    Spanned spanned;
    // Both calls pass this view as the image getter and no tag handler; from API 24 the legacy
    // mode is requested explicitly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY, this, null);
    } else {
      spanned = Html.fromHtml(content, this, null);
    }
    // If the result is anything else, the raw content is shown as plain text, with its tags
    // visible and no links.
    if (spanned instanceof SpannableStringBuilder) {
      SpannableStringBuilder builder = (SpannableStringBuilder) spanned;
      URLSpan[] spans =
          builder.getSpans(0, builder.length(), URLSpan.class);
      if (spans == null || spans.length == 0) return builder;
      for (Object span : spans) {
        // Positions are read before removeSpan, after which the builder no longer reports them for
        // this span.
        final int start = builder.getSpanStart(span);
        final int end = builder.getSpanEnd(span);
        if (span instanceof URLSpan) {
          final String url = ((URLSpan) span).getURL();
          builder.removeSpan(span);
          // Each span captures its own URL, so every link reports its own target; with no listener
          // set, a tap does nothing.
          builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
              if (urlClickListener != null) {
                urlClickListener.onUrlClick(url);
              }
            }
          }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
      }
      return builder;
    } else {
      return new SpannableStringBuilder(content);
    }
  }

  public void setUrlClickListener(OnUrlClickListener clickListener) {
    this.urlClickListener = clickListener;
  }

  @Override public Drawable getDrawable(String source) {
    // Each image source starts its own download, and the returned drawable draws nothing until a
    // level is added.
    LevelListDrawable drawable = new LevelListDrawable();
    new ImageLoadTask().execute(source, drawable);
    return drawable;
  }

  private OnUrlClickListener urlClickListener;

  public interface OnUrlClickListener {
    void onUrlClick(String url);
  }

  /**
   * Raw AsyncTask whose parameters are the source string and then the placeholder drawable.
   */
  class ImageLoadTask extends AsyncTask {
    private LevelListDrawable levelDrawable;

    @Override
    protected Object doInBackground(Object[] objects) {
      return loadBitmap(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
      Bitmap bitmap = (Bitmap) o;
      showBitmap(bitmap);
    }

    /**
     * Runs off the main thread. A malformed URL, a failed connection or undecodable data yields
     * null, and the stream is closed even if decoding throws.
     */
    protected Bitmap loadBitmap(Object... objects) {
      String source = (String) objects[0];
      levelDrawable = (LevelListDrawable) objects[1];

      try {
        InputStream is = FirebasePerfUrlConnection.openStream(new URL(source));
        try {
          return BitmapFactory.decodeStream(is);
        } finally {
          is.close();
        }
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch(MalformedURLException e) {
        e.printStackTrace();
      } catch(IOException e) {
        e.printStackTrace();
      }
      return null;
    }

    /**
     * Runs on the main thread after loading, and a null bitmap leaves the placeholder empty.
     * Bounds take the bitmap's pixel size, and re-setting the current text makes the view measure
     * the image span again.
     */
    protected void showBitmap(Bitmap bitmap) {
      if (bitmap != null) {
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        levelDrawable.addLevel(1, 1, drawable);
        levelDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        levelDrawable.setLevel(1);
        CharSequence text = getText();
        setText(text);
      }
    }
  }
}
