/*
 * Loads the interview home state and tells the view which page to show; it also starts an
 * interview and fetches survey info. getAiInterviewResult runs a three-stage RxJava chain. The
 * repository's gray info goes through mapGrayInfo, which passes a version to the view and issues
 * the query call. The resulting NodeHolder goes through mapAiStatus, which records applyStatus and
 * issues the result call. The final ItemHolder sets aiStatus and picks the page, so applyStatus is
 * always written by an earlier stage before the subscriber reads it. startAiInterview and
 * querySurveyInfo are independent single calls.
 */
package com.cyvonex.recruit.activity.interview.home;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.log.Logger;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.recruit.R;
import com.cyvonex.recruit.activity.interview.model.InterviewManager;
import com.cyvonex.repo.data.RepoData;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;
import com.cyvonex.service.backgroundinfo.proto.CountRecord;
import com.cyvonex.service.backgroundinfo.proto.ItemHolder;
import com.cyvonex.service.backgroundinfo.proto.NodeHolder;
import com.cyvonex.service.backgroundinfo.proto.TextMessage;
import com.cyvonex.service.backgroundinfo.proto.WrapperHolder;
import com.cyvonex.recruit.network.QuizFlowGrpcCalls;
import com.cyvonex.utils.network.NetworkUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class InterviewHomePresenter extends AbstractPresenter<InterviewHomeContract.View> implements InterviewHomeContract.Presenter {
   /**
    * AI_START is null, so TextUtils.equals against it matches only a missing header. The other
    * constants hold status strings; the page logic compares against literals equal to them,
    * ignoring case.
    */
   public static  final String AI_START    = null;
   public static  final String AI_WAIT     = "START";
   public static  final String AI_ING      = "PENDING";
   public static  final String AI_DING     = "DOING";
   public static  final String AI_FAIL     = "FAIL";
   public static  final String AI_REAPPLY  = "REAPPLY";
   private Context context;
   private InterviewDataSource dataSource;
   /**
    * Set by mapAiStatus before handleAiResult reads it; null when the response or its node is
    * missing, which leads to the default start page.
    */
   private String applyStatus;
   private String aiStatus;

   InterviewHomePresenter(Context context) {
      this.context = context;
      this.dataSource =  new InterviewRepository();
   }

   @Override
   public void getAiInterviewResult(){
      view.showLoadingView();
      // Offline, no request is made and the network error view is shown while the loading view
      // stays up.
      if(!NetworkUtils.isConnected(context)){
         view.showNetworkErrorView();
         return;
      }
      view.hideNetworkErrorView();
      // Each flatMap replaces the previous result with the next network call, so an error at any
      // stage skips the later calls and goes to onError.
      addSubscription(this.dataSource.getGrayInfo("SMART_INTERVIEW_V2")
              .flatMap(new GrayInfoFunc(this))
              .flatMap(new AiResultFunc(this))
              .subscribe(new Subscriber() {
         @Override
         public void onCompleted() {
            view.hideLoadingView();
         }

         @Override
         public void onError(Throwable e) {
            // The error handler runs first even after the view is detached; the view is touched
            // only while still attached.
            boolean handled = NetworkErrorHandler.handleError(
                    context,
                    e);
            if (view == null) {
               return;
            }
            view.hideLoadingView();
            if (!handled) {
               view.showNetworkErrorView();
            }
         }

         @Override
         public void onNext(Object o) {
            handleAiResult((ItemHolder) o);
         }

         // A null item and a null status both leave aiStatus null. Only a non-null status also
         // stores item.startTime as the start time.
         private void handleAiResult(ItemHolder response) {
            if (response.item != null) {
               if (!TextUtils.equals(AI_START, response.item.header)) {
                  aiStatus = response.item.header;
                  InterviewManager.getInstance().setStartTime(response.item.startTime);
               } else {
                  aiStatus = null;
               }
            } else {
               aiStatus = null;
            }
            // Page choice. With applyStatus START the wait page is shown, flagged only when
            // aiStatus is START too. With FAIL the fail page is shown, flagged only when aiStatus
            // is FAIL. PENDING or DOING branch on aiStatus. Any other applyStatus, null included,
            // shows the start page with a null status.
            if ("START".equalsIgnoreCase(applyStatus)) {
               if (TextUtils.isEmpty(aiStatus)) {
                  view.showWaitPage(aiStatus, false);//Ai-->null
               } else if ("START".equalsIgnoreCase(aiStatus)) {
                  view.showWaitPage(aiStatus, true);//Ai-->start
               } else {
                  view.showWaitPage(aiStatus, false);
               }
            } else if ("FAIL".equalsIgnoreCase(applyStatus)) {
               if (TextUtils.isEmpty(aiStatus)) {
                  view.showFailPage(aiStatus, false);//Ai-->null
               } else if ("FAIL".equalsIgnoreCase(aiStatus)) {
                  view.showFailPage(aiStatus, true);//Ai-->fail
               } else {
                  view.showFailPage(aiStatus, false);
               }
            } else if ("PENDING".equalsIgnoreCase(applyStatus)
                    || "DOING".equalsIgnoreCase(applyStatus)) {
               // For example, applyStatus DOING with aiStatus FAIL reaches the last branch and
               // shows the start page with null. An empty aiStatus is passed as it is, which is
               // null for a missing header or an empty string for an empty one.
               if ("PENDING".equalsIgnoreCase(aiStatus)) {
                  view.showIngPage(aiStatus);//ing页
               } else if (TextUtils.isEmpty(aiStatus)) {
                  view.showStartPage(aiStatus);//start页
               } else if ("REAPPLY".equalsIgnoreCase(aiStatus)) {
                  view.showReApplyPage(aiStatus);//reApply页
               } else {
                  view.showStartPage(AI_START); //start页
               }
            } else {
               view.showStartPage(AI_START);
            }
            view.hideLoadingView();
            view.showPageFinish();
         }
      }));
   }

   /**
    * First flatMap stage. A null value or no matching key leaves the gray version unset, but the
    * query call is returned in every case so the chain goes on.
    */
   Observable mapGrayInfo(RepoData repoData) {
      if (repoData.value != null) {
         InterviewGrayDataBean grayDataBean = (InterviewGrayDataBean) repoData.value;
         Logger.debug("zwl", "getGrayInfo:" + grayDataBean.toString());
         List<InterviewGrayDataBean.GrayInfoDetailsBean> listGrayInfo = grayDataBean.getGrayInfoDetails();
         if (listGrayInfo != null && listGrayInfo.size() > 0) {
            for (int index = 0; index < listGrayInfo.size(); index++) {
               // Only the first detail whose key matches, ignoring case, supplies the version.
               if ("SMART_INTERVIEW_V2".equalsIgnoreCase(listGrayInfo.get(index).getKey())) {
                  view.setGrayVersion(listGrayInfo.get(index).getVersion()); //留版本
                  break;
               }
            }
         }
      }
      return QuizFlowGrpcCalls.queryUsingGet(context, new com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest());
   }

   /**
    * Second flatMap stage: stores the apply status for handleAiResult, then returns the result
    * call whose ItemHolder reaches onNext.
    */
   Observable mapAiStatus(NodeHolder nodeHolder) {
      if (nodeHolder != null) {
         if (nodeHolder.node != null)
            applyStatus = nodeHolder.node.status;
         else
            applyStatus = null;
      } else {
         applyStatus = null;
      }
      return QuizFlowGrpcCalls.getResultUsingGet(context, new TokenRequest());
   }

   @Override
   public void startAiInterview() {
      // Offline, only a toast is shown: no request is sent and no view callback runs.
      if(!NetworkUtils.isConnected(context)){
         Toast.makeText(context,context.getResources().getString(R.string.network_error),Toast.LENGTH_LONG).show();
         return;
      }

      Subscriber subscriber = new Subscriber() {
         @Override
         public void onCompleted() {
         }

         @Override
         public void onError(Throwable e) {
            Toast.makeText(context,context.getResources().getString(R.string.commonui_network_error_title),Toast.LENGTH_LONG).show();
         }

         @Override
         public void onNext(Object o) {
            handleStartResult((CountRecord)o);
         }

         private void handleStartResult(CountRecord response) {
            // The count field is stored as the start time, which the loading presenter later reads
            // from InterviewManager as its request key.
            InterviewManager.getInstance().setStartTime(response.count);
            view.startSuccess();
         }
      };
      addSubscription(QuizFlowGrpcCalls.startUsingPost(context, new TokenRequest()).subscribe(subscriber));
   }

   @Override
   public void querySurveyInfo() {
      TextMessage textMessage = new TextMessage();
      // The survey is looked up by this key. Errors and a disabled wrapper both leave the view
      // unchanged.
      textMessage.text = "SMART_INTERVIEW_SURVEY";
      addSubscription(QuizFlowGrpcCalls.statusInfoUsingGet(context,textMessage).subscribe(new Subscriber() {
         @Override
         public void onCompleted() {

         }

         @Override
         public void onError(Throwable e) {

         }

         @Override
         public void onNext(Object o) {
            handleSurveyResult((WrapperHolder)o);
         }

         private void handleSurveyResult(WrapperHolder response) {
            if(response.wrapper.enabled){
               view.showSurveyInfo(response.wrapper.title,response.wrapper.url);
            }
         }
      }));
   }
}
