/*
 * Pairs two view–presenter contracts. The header pair loads and shows the tab plan. The type pair
 * pages through records of one type: loadMoreRecords is told whether the last load succeeded, and
 * the view has separate callbacks for the first page, more pages, a failed load, the end of the
 * list and an empty list.
 */
package com.cyvonex.operation.token.records;

import com.cyvonex.base.mvp.BasePresenter;
import com.cyvonex.base.mvp.BaseSuperView;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.ActivityPlan;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.ParagraphList;

public interface TokenRecordsContract {

  interface TokenRecordsView extends BaseSuperView {

    void showHeader(ActivityPlan activityPlan);
  }

  interface TokenRecordsPresenter extends BasePresenter<TokenRecordsView> {

    void getHeader();
  }



  interface TokenRecordsTypeView extends BaseSuperView {

    void showInitRecords(ParagraphList paragraphList);

    void showMoreRecords(ParagraphList paragraphList);

    void showLoadMoreFailed();

    void showNoMoreRecords();

    void showNoneRecords();
  }

  interface TokenRecordsTypePresenter extends BasePresenter<TokenRecordsTypeView> {

    void getInitRecords(String recordType);

    void loadMoreRecords(String recordType, boolean lastLoadSuccess);
  }
}
