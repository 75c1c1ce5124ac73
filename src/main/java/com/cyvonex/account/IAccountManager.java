/*
 * Contract for the account facade: two-stage logout, direct state access, getters and setters for
 * the stored token and teacher profile, and state listener registration. The lifecycle-string and
 * account-info-listener methods exist only on AccountManagerImpl.
 */
package com.cyvonex.account;

import com.cyvonex.account.listener.AccountStateChangeListener;

public interface IAccountManager {
    /**
     * clearAll is passed through unchanged to each listener's onLogout.
     */
    void logout(boolean clearAll);

    void preLogout();

    void setAccountState(AccountState state);

    AccountState getAccountState();

    String getToken();

    void setToken(String token);

    void setTeacherId(String teacherId);

    String getTeacherId();

    String getTeacherAccount();

    void setTeacherAccount(String teacherAccount);

    String getTeacherFullName();

    void setTeacherFullName(String teacherFullName);

    String getTeacherShowName();

    void setTeacherShowName(String teacherShowName);

    String getTeacherTimeZone();

    void setTeacherTimeZone(String teacherTimeZone);

    int getTeacherLifeCycle();

    void setTeacherLifeCycle(int teacherLifeCycle);

    String getTeacherAvatar();

    void setTeacherAvatar(String teacherAvatar);

    void addAccountStateChangeListener(AccountStateChangeListener accountStateChangeListener);

    void removeAccountStateChangeListener(AccountStateChangeListener accountStateChangeListener);
}
