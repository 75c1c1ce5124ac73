/*
 * MVP contract for the token home screen: the view takes combined header and banner data or a
 * header alone, and the presenter offers a full refresh and a refresh of the header only.
 */
package com.cyvonex.operation.token.home;

import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.TemplateBundle;
import com.cyvonex.service.amidala.protobuf.mobile.notice.EventBatch;

public interface TokenHomeContract {

    interface TokenHomeView extends BaseSuperView {
        void showHeaderAndBanner(TokenHomeData data);
        void updateHeader(TemplateBundle header);
        void onTokenAccepted();
    }

    abstract class TokenHomePresenter extends AbstractPresenter<TokenHomeView> {
        abstract void refresh();

        abstract void refreshHeader();
    }

    /**
     * Pairs the header bundle with the banner batch; either field may be null, and the view checks
     * both.
     */
    class TokenHomeData {
        public TemplateBundle header;
        public EventBatch banner;

        public TokenHomeData(TemplateBundle header, EventBatch banner) {
            this.header = header;
            this.banner = banner;
        }
    }
}
