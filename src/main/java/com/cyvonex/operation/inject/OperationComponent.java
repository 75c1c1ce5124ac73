/*
 * A Dagger component interface with one inject method per operation screen; each method fills the
 * injected members of the given activity or fragment. It depends on ApplicationComponent for
 * shared objects such as the Context, lists OperationModule, and carries the PerActivity scope.
 */
package com.cyvonex.operation.inject;

import com.cyvonex.operation.feed.send_feed.SendFeedActivity;
import com.cyvonex.operation.token.addr_edit.TokenAddrEditActivity;
import com.cyvonex.operation.token.addr_list.TokenAddrListActivity;
import com.cyvonex.operation.token.home.TokenHomeActivity;
import com.cyvonex.operation.token.orders.TokenOrdersActivity;
import com.cyvonex.operation.token.product.TokenGoodActivity;
import com.cyvonex.operation.token.records.TokenRecordsActivity;
import com.cyvonex.operation.token.records.fragment.TokenRecordsFragment;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.runtime.dagger.component.ApplicationComponent;

import dagger.Component;

/**
 * DaggerOperationComponent implements this interface through its Builder.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = OperationModule.class)
public interface OperationComponent {

    void inject(TokenHomeActivity tokenHomeActivity);

    void inject(TokenOrdersActivity tokenOrdersActivity);

    void inject(TokenGoodActivity tokenGoodActivity);

    void inject(TokenAddrListActivity tokenAddrListActivity);

    void inject(TokenRecordsActivity tokenRecordsActivity);

    void inject(TokenRecordsFragment tokenRecordsFragment);

    void inject(TokenAddrEditActivity tokenAddrEditActivity);

    void inject(SendFeedActivity sendFeedActivity);
}
