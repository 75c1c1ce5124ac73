/*
 * Sets the fragment's package-private presenter field. injectMembers takes a presenter from the
 * provider on each call and hands it to the static setter, which assigns the field directly; no
 * other field is injected.
 */
package com.cyvonex.guide.account.signup;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SignUpFragmentMembersInjector implements MembersInjector<SignUpFragment> {
    private final Provider<SignUpPresenter> presenterProvider;

    public SignUpFragmentMembersInjector(Provider<SignUpPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(SignUpFragment instance) {
        injectSignUpPresenter(instance, presenterProvider.get());
    }

    @InjectedFieldSignature("com.cyvonex.guide.account.signup.SignUpFragment.mSignUpPresenter")
    public static void injectSignUpPresenter(SignUpFragment instance, SignUpPresenter signUpPresenter) {
        instance.mSignUpPresenter = signUpPresenter;
    }
}
