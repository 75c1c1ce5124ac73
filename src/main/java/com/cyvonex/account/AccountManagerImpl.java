/*
 * Public facade of the account module. The singleton forwards every call to AccountStateManager,
 * which holds the login state, persists profile fields and notifies listeners. It also defines
 * result codes for login (11–15, network error 31), password reset (41–43) and auto-login checks
 * (21–24), and none of its own methods return them. Callers may pass any Context; only its
 * application context is kept.
 */
package com.cyvonex.account;

import android.content.Context;

import com.cyvonex.account.listener.AccountStateChangeListener;
import com.cyvonex.account.listener.IAccountInfoChangeListener;

public final class AccountManagerImpl implements IAccountManager {
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile AccountManagerImpl instance;
	//登录成功
	public static final int RESULT_LOGIN_SUCCESS = 11;
	//登录失败
	public static final int RESULT_LOGIN_FAIL = 12;
	//已锁定
	public static final int RESULT_LOGIN_ACCOUNT_LOCKED = 13;
	//没有找到账号
	public static final int RESULT_LOGIN_ACCOUNT_NOT_FOUND = 14;
	//非正式老师
	public static final int RESULT_LOGIN_NOT_REGULAR = 15;
	//网络异常
	public static final int RESULT_EXCEPTION_NET_ERROR = 31;
	
	//重置密码
	//重置密码成功
	public static final int RESULT_RESET_SUCCESS = 41;
	//没有找到账号
	public static final int RESULT_RESET_ACCOUNT_NOT_FOUND = 42;
	//账号已锁定
	public static final int RESULT_RESET_ACCOUNT_LOCKED = 43;
	
	//自动登录判断结果
	//老师非正式
	public static final int RESULT_ACCOUNT_NOT_REGULAR = 23;
	
	//老师正式
	public static final int RESULT_ACCOUNT_NORMAL = 21;
	//老师Token过期
	public static final int RESULT_ACCOUNT_TOKEN_ERROR = 22;
	
	//老师生命周期获取失败
	public static final int RESULT_ACCOUNT_LIFCYCLE_FAIL = 24;



    private Context context;

    /**
     * Only the first caller's context is used; later arguments are ignored once the instance
     * exists.
     */
    public static AccountManagerImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountManagerImpl.class) {
                if (instance == null) {
                    instance = new AccountManagerImpl(context);
                }
            }
        }
        return instance;
    }

    private AccountManagerImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * clearAll changes only whether a tracking event fires and what listeners receive in onLogout.
     * The stored data cleared is the same either way.
     */
    @Override
    public void logout(boolean clearAll) {
        AccountStateManager.getInstance(context).logout(clearAll);
    }

    @Override
    public void preLogout() {
        // Only moves the state to DOING_LOGOUT and calls onPreLogout on listeners. Nothing is
        // cleared until logout.
        AccountStateManager.getInstance(context).preLogout();
    }

    @Override
    public void setAccountState(AccountState state) {
        // Sets the state directly, without notifying listeners or touching stored data. For
        // example, setting HAS_LOGOUT here makes a later logout return at once.
        AccountStateManager.getInstance(context).setAccountState(state);
    }

    @Override
    public AccountState getAccountState() {
        return AccountStateManager.getInstance(context).getAccountState();
    }


    @Override
    public String getToken() {
        return AccountStateManager.getInstance(context).getToken();
    }

    @Override
    public void setToken(String token) {
        // Persists the token, then notifies account info listeners.
        AccountStateManager.getInstance(context).setToken(token);
    }

    @Override
    public String getTeacherId() {
        return AccountStateManager.getInstance(context).getTeacherId();
    }

    @Override
    public void setTeacherId(String teacherId) {
        AccountStateManager.getInstance(context).setTeacherId(teacherId);
    }

    @Override
    public String getTeacherAccount() {
        return AccountStateManager.getInstance(context).getTeacherAccount();
    }

    @Override
    public void setTeacherAccount(String teacherAccount) {
        AccountStateManager.getInstance(context).setTeacherAccount(teacherAccount);

    }

    @Override
    public String getTeacherFullName() {
        return AccountStateManager.getInstance(context).getTeacherFullName();
    }

    @Override
    public void setTeacherFullName(String teacherFullName) {
        AccountStateManager.getInstance(context).setTeacherFullName(teacherFullName);
    }

    @Override
    public String getTeacherShowName() {
        return AccountStateManager.getInstance(context).getTeacherShowName();
    }

    @Override
    public void setTeacherShowName(String teacherShowName) {
        AccountStateManager.getInstance(context).setTeacherShowName(teacherShowName);

    }

    @Override
    public String getTeacherTimeZone() {
        return AccountStateManager.getInstance(context).getTeacherTimeZone();
    }

    @Override
    public void setTeacherTimeZone(String teacherTimeZone) {
        AccountStateManager.getInstance(context).setTeacherTimeZone(teacherTimeZone);
    }

    @Override
    public int getTeacherLifeCycle() {
        return AccountStateManager.getInstance(context).getTeacherLifeCycle();
    }

    /**
     * -1 is the stored default and is also the value written on logout.
     */
    @Override
    public void setTeacherLifeCycle(int teacherLifeCycle) {
        AccountStateManager.getInstance(context).setTeacherLifeCycle(teacherLifeCycle);
    }
    
    /**
     * Not part of IAccountManager, so it is reachable only through this class.
     */
    public void setTeacherLifeCycleString(String teacherLifeCycleString) {
        AccountStateManager.getInstance(context).setTeacherLifeCycleString(teacherLifeCycleString);
    }
    public String getTeacherLifeCycleString(){
        return AccountStateManager.getInstance(context).getTeacherLifeCycleString();
    }

    @Override
    public String getTeacherAvatar() {
        return AccountStateManager.getInstance(context).getTeacherAvatar();
    }

    @Override
    public void setTeacherAvatar(String teacherAvatar) {
        AccountStateManager.getInstance(context).setTeacherAvatar(teacherAvatar);
    }

    @Override
    public void addAccountStateChangeListener(AccountStateChangeListener accountStateChangeListener) {
        // Duplicates are not filtered: a listener added twice gets two callbacks for each event.
        AccountStateManager.getInstance(context).addListener(accountStateChangeListener);
    }

    @Override
    public void removeAccountStateChangeListener(AccountStateChangeListener accountStateChangeListener) {
        AccountStateManager.getInstance(context).removeListener(accountStateChangeListener);
    }

    /**
     * Unlike state listeners, info listeners are de-duplicated using equals.
     */
    public void addAccountInfoChangeListener(IAccountInfoChangeListener accountInfoChangeListener) {
        AccountStateManager.getInstance(context).addAccountInfoChangeListener(accountInfoChangeListener);
    }
}
