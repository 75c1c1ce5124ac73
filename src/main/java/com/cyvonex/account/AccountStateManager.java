/*
 * Holds the in-memory login state and carries out the two-stage logout. preLogout moves to
 * DOING_LOGOUT once and tells state listeners. logout fires a tracking event when clearAll is set,
 * calls the logout API and posts an event with the teacher id and token. It then wipes the stored
 * token, id and lifecycle values, moves to HAS_LOGOUT and tells listeners. Profile fields live in
 * AccountConfig preferences, and every setter writes through and then notifies account info
 * listeners.
 */
package com.cyvonex.account;

import android.content.Context;

import com.cyvonex.account.api.AccountApi;
import com.cyvonex.account.listener.IAccountInfoChangeListener;
import com.cyvonex.events.model.EventLabel;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.service.amidala.protobuf.classroom.ResultMessage;
import com.cyvonex.service.amidala.protobuf.request.common.nano.NamedValueRequest;
import com.cyvonex.utils.identity.IdentityManager;

import java.util.ArrayList;
import java.util.List;

import me.lanvitia.lib.tracker.user2.UserTracker;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

final class AccountStateManager extends AccountStateNotifier {
    private static volatile AccountStateManager instance;
    private Context context;
    /**
     * Not persisted. Each new process starts at NONE whatever token is stored.
     */
    public AccountState accountState;
    private List<IAccountInfoChangeListener> accountInfoListeners = new ArrayList<>();

    private AccountStateManager(Context context) {
        accountState = AccountState.NONE;
        this.context = context.getApplicationContext();
    }

    public void setAccountState(AccountState accountState) {
        this.accountState = accountState;
    }

    public AccountState getAccountState() {
        return accountState;
    }

    public static AccountStateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountStateManager.class) {
                if (instance == null) {
                    instance = new AccountStateManager(context);
                }
            }
        }
        return instance;
    }

    public void addAccountInfoChangeListener(IAccountInfoChangeListener listener) {
        // Uses equals, so adding the same listener twice keeps one entry.
        if (!accountInfoListeners.contains(listener)) {
            accountInfoListeners.add(listener);
        }
    }

    private void notifyAccountInfoChanged(){
        if(accountInfoListeners.size()>0){
            for (IAccountInfoChangeListener listener:accountInfoListeners){
                listener.accountInfoChanged();
            }
        }
    }
    @Override
    protected void doLogout(final boolean clearAll) {
        // Repeat calls after a finished logout do nothing, so listeners hear onLogout once per
        // session end. A logout from NONE or HAS_LOGIN without a prior preLogout still runs.
        if (accountState == AccountState.HAS_LOGOUT) {
            return;
        }
        // 退出登录埋点
        if (clearAll) {
            UserTracker.trackUserTrigger(context, "settings", "logout_finish", getTeacherId());
        }
        NamedValueRequest arg = new NamedValueRequest();
        // The token and Android ID are read here, before clearAccountData empties the token below.
        arg.fieldName = getToken();
        arg.fieldValue = IdentityManager.getInstance().getAndroidId();
        //调用退出登录接口
        AccountApi.logout(context, arg)
                .subscribe(new Subscriber<ResultMessage>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {

                    }

                    @Override public void onNext(ResultMessage result) {
                    }
                });

        // 通知退出登录
        EventBus.getDefault().post(new EventLabel(AccountManagerImpl.getInstance(context).getTeacherId(), AccountManagerImpl.getInstance(context).getToken()));
        // 清除登录信息
        clearAccountData();
        // The state changes only after the data is cleared, and listeners are told last.
        accountState = AccountState.HAS_LOGOUT;
        notifyLogout(clearAll);
    }

    @Override
    protected void doPreLogout() {
        if (this.accountState == AccountState.DOING_LOGOUT || this.accountState == AccountState.HAS_LOGOUT) {
            // 如果已经处在退出登录状态，则不再次进行操作
            return;
        }
        // Set before notifying, so a listener that calls preLogout again returns early.
        this.accountState = AccountState.DOING_LOGOUT;
        notifyPreLogout();
    }

    public String getToken() {
        return SPUtils.getString(AccountConfig.getInstance(context).appToken);
    }

    public void setToken(String token) {
        SPUtils.setString(AccountConfig.getInstance(context).appToken, token);
        notifyAccountInfoChanged();
    }

    public String getTeacherId() {
        return SPUtils.getString(AccountConfig.getInstance(context).teacherId);
    }

    public void setTeacherId(String ID) {
        SPUtils.setString(AccountConfig.getInstance(context).teacherId, ID);
        notifyAccountInfoChanged();
    }

    public String getTeacherAccount() {
        return SPUtils.getString(AccountConfig.getInstance(context).teacherAccount);
    }

    public void setTeacherAccount(String account) {
        SPUtils.setString(AccountConfig.getInstance(context).teacherAccount, account);
        notifyAccountInfoChanged();
    }

    public String getTeacherFullName() {
        return SPUtils.getString(AccountConfig.getInstance(context).teacherFullName);
    }

    public void setTeacherFullName(String fullName) {
        SPUtils.setString(AccountConfig.getInstance(context).teacherFullName, fullName);
        notifyAccountInfoChanged();
    }

    public String getTeacherShowName() {
        return SPUtils.getString(AccountConfig.getInstance(context).teacherShowName);
    }

    public void setTeacherShowName(String showName) {
        SPUtils.setString(AccountConfig.getInstance(context).teacherShowName, showName);
        notifyAccountInfoChanged();
    }

    public String getTeacherTimeZone() {
        return SPUtils.getString(AccountConfig.getInstance(context).teacherTimeZone);
    }

    public void setTeacherTimeZone(String teacherTimeZone) {
        SPUtils.setString(AccountConfig.getInstance(context).teacherTimeZone, teacherTimeZone);
        notifyAccountInfoChanged();
    }

    /**
     * Returns the AccountConfig default of -1 when nothing is stored.
     */
    public int getTeacherLifeCycle() {
        return SPUtils.getInt(AccountConfig.getInstance(context).teacherLifeCycle);
    }

    public void setTeacherLifeCycle(int lifeCycle) {
        SPUtils.setInt(AccountConfig.getInstance(context).teacherLifeCycle, lifeCycle);
        notifyAccountInfoChanged();
    }
    
    public void setTeacherLifeCycleString(String teacherLifeCycleString) {
        SPUtils.setString(AccountConfig.getInstance(context).teacherLifeCycleString, teacherLifeCycleString);
        notifyAccountInfoChanged();
    }
    
    public String getTeacherLifeCycleString(){
        return SPUtils.getString(AccountConfig.getInstance(context).teacherLifeCycleString);
    }

    public String getTeacherAvatar() {
        return SPUtils.getString(AccountConfig.getInstance(context).teacherAvatar);
    }

    public void setTeacherAvatar(String avatar) {
        SPUtils.setString(AccountConfig.getInstance(context).teacherAvatar, avatar);
        notifyAccountInfoChanged();
    }

    private void clearAccountData() {
        // Only these four fields are reset. Account, names, time zone and avatar stay as stored.
        setToken("");
        this.setTeacherLifeCycle(-1);
        setTeacherId("");
        setTeacherLifeCycleString("");
    }
}
