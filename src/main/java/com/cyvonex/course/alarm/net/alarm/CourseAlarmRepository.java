/*
 * Fetches and updates course alarm data, exposing each operation as an RxJava Observable of
 * RepoData. Each public method delegates to an inner remote source. That source calls the service
 * obtained from CourseAlarmServiceProvider and adapts each result through
 * RepoTransformers.remoteTransformer(). The public method then hands that Observable to
 * StrategyMerger with the REMOTE_ONLY strategy, passing null for the other two arguments. Both
 * layers share the single service instance created in the constructor.
 */
package com.cyvonex.course.alarm.net.alarm;

import com.cyvonex.course.bean.alarm.request.AlarmRuleInfo;
import com.cyvonex.course.bean.alarm.request.AlarmRuleType;
import com.cyvonex.course.bean.alarm.request.AlarmSoundType;
import com.cyvonex.course.bean.alarm.request.AlarmTimeType;
import com.cyvonex.course.bean.alarm.response.AlarmList;
import com.cyvonex.course.bean.alarm.response.AlarmSetStatus;
import com.cyvonex.repo.data.RepoData;
import com.cyvonex.repo.strategy.RepoStrategy;
import com.cyvonex.repo.transform.RepoTransformers;
import com.cyvonex.repo.transform.StrategyMerger;

import rx.Observable;

/**
 * 功能名称：课程闹铃数据获取接口
 */

public class CourseAlarmRepository implements CourseAlarmInterface {

    /**
     * Built once in the constructor and used only to create service.
     */
    private CourseAlarmServiceProvider provider;
    /**
     * Shared service instance; every call made by the inner remote source goes through it.
     */
    private CourseAlarmService service;
    /**
     * Remote implementation that the public methods delegate to; the public methods never call
     * service directly.
     */
    private CourseAlarmInterface serviceSource;

    /**
     * The inner source reads the outer service field each time one of its methods runs, so service
     * must be set before any public method is called.
     */
    public CourseAlarmRepository() {
        provider = new CourseAlarmServiceProvider();
        service = provider.provideCourseAlarmService();
        serviceSource = new CourseAlarmRemoteSource();
    }

    /**
     * Non-static inner class so it can reach the outer service field; each method adapts the
     * service's Observable to the RepoData form through remoteTransformer.
     */
    public class CourseAlarmRemoteSource implements CourseAlarmInterface {

        @Override
        public Observable<RepoData<AlarmList>> getAlarmList() {
            return service.getAlarmList().compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<AlarmRuleInfo>> getAlarmRuleInfo() {
            return service.getAlarmRuleInfo().compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<AlarmSetStatus>> setAlarmRule(AlarmRuleType type) {
            return service.setAlarmRule(type).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<AlarmSetStatus>> setAlarmTime(AlarmTimeType type) {
            return service.setAlarmTime(type).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<AlarmSetStatus>> setAlarmSound(AlarmSoundType type) {
            return service.setAlarmSound(type).compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<AlarmSetStatus>> setAlarmSwitchClose() {
            return service.setAlarmSwitchClose().compose(RepoTransformers.remoteTransformer());
        }

        @Override
        public Observable<RepoData<AlarmSetStatus>> setAlarmSwitchOpen() {
            return service.setAlarmSwitchOpen().compose(RepoTransformers.remoteTransformer());
        }
    }

    @Override
    public Observable<RepoData<AlarmList>> getAlarmList() {
        // Pattern shared by all seven public methods: serviceSource.getAlarmList() is invoked
        // right away to build the Observable. StrategyMerger receives that Observable as its
        // second argument, with REMOTE_ONLY, and null for the first and fourth arguments.
        return StrategyMerger.mergeSources(null, serviceSource.getAlarmList(), RepoStrategy.REMOTE_ONLY, null);
    }

    @Override
    public Observable<RepoData<AlarmRuleInfo>> getAlarmRuleInfo() {
        return StrategyMerger.mergeSources(null, serviceSource.getAlarmRuleInfo(), RepoStrategy.REMOTE_ONLY, null);
    }

    @Override
    public Observable<RepoData<AlarmSetStatus>> setAlarmRule(AlarmRuleType type) {
        // The request type passes through unchanged to the service; setAlarmTime and setAlarmSound
        // follow the same route.
        return StrategyMerger.mergeSources(null, serviceSource.setAlarmRule(type), RepoStrategy.REMOTE_ONLY, null);
    }

    @Override
    public Observable<RepoData<AlarmSetStatus>> setAlarmTime(AlarmTimeType type) {
        return StrategyMerger.mergeSources(null, serviceSource.setAlarmTime(type), RepoStrategy.REMOTE_ONLY, null);
    }

    @Override
    public Observable<RepoData<AlarmSetStatus>> setAlarmSound(AlarmSoundType type) {
        return StrategyMerger.mergeSources(null, serviceSource.setAlarmSound(type), RepoStrategy.REMOTE_ONLY, null);
    }

    @Override
    public Observable<RepoData<AlarmSetStatus>> setAlarmSwitchClose() {
        // Close and open take no arguments and map to separate service calls, so toggling means
        // choosing which of the two methods to call.
        return StrategyMerger.mergeSources(null, serviceSource.setAlarmSwitchClose(), RepoStrategy.REMOTE_ONLY, null);
    }

    @Override
    public Observable<RepoData<AlarmSetStatus>> setAlarmSwitchOpen() {
        return StrategyMerger.mergeSources(null, serviceSource.setAlarmSwitchOpen(), RepoStrategy.REMOTE_ONLY, null);
    }
}
