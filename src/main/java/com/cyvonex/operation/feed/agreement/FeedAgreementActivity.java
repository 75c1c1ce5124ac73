/*
 * Screen that shows five numbered agreement paragraphs. onCreate inflates the layout, adds a back
 * bar and a title, builds one HTML string from five string resources, passes it to an
 * HtmlTextView, and reports a page view. retryLoad does nothing.
 */
package com.cyvonex.operation.feed.agreement;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.commonui.HtmlTextView;
import com.cyvonex.operation.R;

import me.lanvitia.lib.tracker.event.PageEventReporter;

@Route(path = "/operation/feed_agreement")
public class FeedAgreementActivity extends SuperActivity {

    private HtmlTextView agreementView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_operation_feed_agreement);
        showBackBar();
        setTitle(getString(R.string.module_operation_feed_agreement));

        // The cast requires the tv_agreement view in this layout to be an HtmlTextView; any other
        // view type throws ClassCastException.
        agreementView = (HtmlTextView) findViewById(R.id.tv_agreement);
        // Each item is a paragraph made of a colored number prefix followed by the resource text,
        // with an empty paragraph between items for spacing. The resource text is concatenated as
        // is, so any markup inside it becomes part of the HTML.
        agreementView.setHtmlTxt("<p>" +
                "<font color=\"#2C3E50\">1. </font>" + getString(R.string.module_operation_feed_agreement_detail_1) +
                "</p>" +
                "<p></p>" +
                "<p>" +
                "<font color=\"#2C3E50\">2. </font>" + getString(R.string.module_operation_feed_agreement_detail_2) +
                "</p>" +
                "<p></p>" +
                "<p>" +
                "<font color=\"#2C3E50\">3. </font>" + getString(R.string.module_operation_feed_agreement_detail_3) +
                "</p>" +
                "<p></p>" +
                "<p>" +
                "<font color=\"#2C3E50\">4. </font>" + getString(R.string.module_operation_feed_agreement_detail_4) +
                "</p>" +
                "<p></p>" +
                "<p>" +
                "<font color=\"#2C3E50\">5. </font>" + getString(R.string.module_operation_feed_agreement_detail_5) +
                "</p>");
        // Reported after the content is set, so the page view is only sent once the layout and
        // text have loaded without error.
        PageEventReporter.reportAppPageView(this, "feed_agreement");
    }

    @Override
    public void retryLoad() {

    }
}
