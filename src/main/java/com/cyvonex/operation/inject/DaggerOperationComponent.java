/*
 * Implements OperationComponent. Each inject call builds a new presenter from the application
 * Context and passes it to that screen's members injector. Nothing is cached, so injecting the
 * same screen twice yields two separate presenters. The Context comes from the
 * ApplicationComponent given to the Builder; if getContext returns null, Preconditions throws a
 * NullPointerException with the message shown. Instances are made only through builder(), and
 * build() needs appComponent to have been called first.
 */
package com.cyvonex.operation.inject;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.cyvonex.operation.feed.send_feed.SendFeedActivity;
import com.cyvonex.operation.feed.send_feed.SendFeedActivityMembersInjector;
import com.cyvonex.operation.feed.send_feed.SendFeedPresenterImpl;
import com.cyvonex.operation.token.addr_edit.TokenAddrEditActivity;
import com.cyvonex.operation.token.addr_edit.TokenAddrEditActivityMembersInjector;
import com.cyvonex.operation.token.addr_edit.TokenAddrEditPresenterImpl;
import com.cyvonex.operation.token.addr_list.TokenAddrListActivity;
import com.cyvonex.operation.token.addr_list.TokenAddrListMembersInjector;
import com.cyvonex.operation.token.addr_list.TokenAddrListPresenterImpl;
import com.cyvonex.operation.token.home.TokenHomeActivity;
import com.cyvonex.operation.token.home.TokenHomeActivityMembersInjector;
import com.cyvonex.operation.token.home.TokenHomePresenterImpl;
import com.cyvonex.operation.token.orders.TokenOrdersActivity;
import com.cyvonex.operation.token.orders.TokenOrdersActivity_MembersInjector;
import com.cyvonex.operation.token.orders.TokenOrdersPresenter_Factory;
import com.cyvonex.operation.token.product.TokenGoodActivity;
import com.cyvonex.operation.token.product.TokenGoodActivityMembersInjector;
import com.cyvonex.operation.token.product.TokenGoodPresenterImpl;
import com.cyvonex.operation.token.records.TokenRecordsActivity;
import com.cyvonex.operation.token.records.TokenRecordsActivityMembersInjector;
import com.cyvonex.operation.token.records.TokenRecordsHeaderPresenter;
import com.cyvonex.operation.token.records.fragment.TokenRecordsFragment;
import com.cyvonex.operation.token.records.fragment.TokenRecordsFragmentMembersInjector;
import com.cyvonex.operation.token.records.fragment.TokenRecordsPresenter;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.internal.Preconditions;

public final class DaggerOperationComponent implements OperationComponent {
    /**
     * Read for its Context each time a presenter is created; it is never replaced after
     * construction.
     */
    private final ApplicationComponent applicationComponent;

    /**
     * Private, so Builder.build is the only way to create an instance.
     */
    private DaggerOperationComponent(ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each public inject override forwards to a private inject method that returns the same
     * instance, which the override ignores.
     */
    @Override
    public void inject(TokenHomeActivity tokenHomeActivity) {
        injectTokenHomeActivity(tokenHomeActivity);
    }

    @Override
    public void inject(TokenOrdersActivity tokenOrdersActivity) {
        injectTokenOrdersActivity(tokenOrdersActivity);
    }

    @Override
    public void inject(TokenGoodActivity tokenGoodActivity) {
        injectTokenGoodActivity(tokenGoodActivity);
    }

    @Override
    public void inject(TokenAddrListActivity tokenAddrListActivity) {
        injectTokenAddrListActivity(tokenAddrListActivity);
    }

    @Override
    public void inject(TokenRecordsActivity tokenRecordsActivity) {
        injectTokenRecordsActivity(tokenRecordsActivity);
    }

    @Override
    public void inject(TokenRecordsFragment tokenRecordsFragment) {
        injectTokenRecordsFragment(tokenRecordsFragment);
    }

    @Override
    public void inject(TokenAddrEditActivity tokenAddrEditActivity) {
        injectTokenAddrEditActivity(tokenAddrEditActivity);
    }

    @Override
    public void inject(SendFeedActivity sendFeedActivity) {
        injectSendFeedActivity(sendFeedActivity);
    }

    /**
     * Each create method returns a fresh instance on every call, so a presenter never outlives the
     * single injection it was made for.
     */
    private TokenHomePresenterImpl createTokenHomePresenter() {
        return new TokenHomePresenterImpl(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Typed as Object here: it is built through TokenOrdersPresenter_Factory.newInstance and
     * passed straight to injectPresenter.
     */
    private Object createTokenOrdersPresenter() {
        return TokenOrdersPresenter_Factory.newInstance(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    }

    private TokenGoodPresenterImpl createTokenGoodPresenter() {
        return new TokenGoodPresenterImpl(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    }

    private TokenAddrListPresenterImpl createTokenAddrListPresenter() {
        return new TokenAddrListPresenterImpl(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    }

    private TokenRecordsHeaderPresenter createTokenRecordsPresenter() {
        return new TokenRecordsHeaderPresenter(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    }

    private TokenRecordsPresenter createTokenRecordsFragmentPresenter() {
        return new TokenRecordsPresenter(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    }

    private TokenAddrEditPresenterImpl createTokenAddrEditPresenter() {
        return new TokenAddrEditPresenterImpl(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    }

    private SendFeedPresenterImpl createSendFeedPresenter() {
        return new SendFeedPresenterImpl(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The TokenHome injector is the only one that uses setPresenter; every other screen uses
     * injectPresenter.
     */
    @CanIgnoreReturnValue
    private TokenHomeActivity injectTokenHomeActivity(TokenHomeActivity instance) {
        TokenHomeActivityMembersInjector.setPresenter(instance, createTokenHomePresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private TokenOrdersActivity injectTokenOrdersActivity(TokenOrdersActivity instance) {
        TokenOrdersActivity_MembersInjector.injectPresenter(instance, createTokenOrdersPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private TokenGoodActivity injectTokenGoodActivity(TokenGoodActivity instance) {
        TokenGoodActivityMembersInjector.injectPresenter(instance, createTokenGoodPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private TokenAddrListActivity injectTokenAddrListActivity(TokenAddrListActivity instance) {
        TokenAddrListMembersInjector.injectPresenter(instance, createTokenAddrListPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private TokenRecordsActivity injectTokenRecordsActivity(TokenRecordsActivity instance) {
        TokenRecordsActivityMembersInjector.injectPresenter(instance, createTokenRecordsPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private TokenRecordsFragment injectTokenRecordsFragment(TokenRecordsFragment instance) {
        TokenRecordsFragmentMembersInjector.injectPresenter(instance, createTokenRecordsFragmentPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private TokenAddrEditActivity injectTokenAddrEditActivity(TokenAddrEditActivity instance) {
        TokenAddrEditActivityMembersInjector.injectPresenter(instance, createTokenAddrEditPresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    private SendFeedActivity injectSendFeedActivity(SendFeedActivity instance) {
        // SendFeedActivity gets a new SendFeedPresenterImpl, whose constructor also initializes
        // the shared resumable upload manager.
        SendFeedActivityMembersInjector.injectPresenter(instance, createSendFeedPresenter());
        return instance;
    }

    /**
     * A builder for {@link OperationComponent}.
     */
    public static final class Builder {
        /**
         * Stays null until appComponent is called; build checks it.
         */
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder operationModule(OperationModule module) {
            // The module is checked and then discarded, so passing null still throws even though
            // the call has no other effect.
            Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(ApplicationComponent applicationComponent) {
            // A null component is rejected here, at the call, rather than later in build.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        public OperationComponent build() {
            // Throws IllegalStateException if appComponent was never called.
            Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
            // Each build call makes a separate component that shares the given
            // ApplicationComponent.
            return new DaggerOperationComponent(applicationComponent);
        }
    }
}
