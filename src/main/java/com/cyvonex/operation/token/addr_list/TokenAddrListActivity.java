/*
 * Lists the user's shipping addresses and lets them choose a default, add one or edit one.
 * onCreate builds the list and its click handlers, then injects the presenter and gives it this
 * screen as its view. Each onResume asks the presenter to load the list, which comes back through
 * showAddrs. Tapping an address that is not yet the default asks the presenter to set it; the
 * screen closes on success or shows a toast on failure. onDestroy detaches the presenter, so its
 * requests are unsubscribed and its references cleared.
 */
package com.cyvonex.operation.token.addr_list;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.operation.R;
import com.cyvonex.operation.inject.DaggerOperationComponent;
import com.cyvonex.operation.inject.OperationModule;
import com.cyvonex.operation.token.addr_list.adapter.AddrListAdapter;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.NodeList;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.TimelineEvent;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import me.lanvitia.lib.tracker.event.PageEventReporter;

@Route(path = "/operation/token_addrs")
public class TokenAddrListActivity extends SuperActivity implements TokenAddrListContract.TokenAddrListView {

    @Inject
    TokenAddrListPresenterImpl presenter;

    private RecyclerView addrListView;
    private AddrListAdapter adapter;
    private TimelineEvent selectedAddr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_addr_list);
        initViews();
        // Injection has to come before setView, because the presenter field stays null until
        // Dagger fills it.
        injectDependencies();
        presenter.setView(this);
        PageEventReporter.reportAppPageViewProcess(this, "token_addresslist", "token_addresslist");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the list reloads after returning from the add or edit
        // screen.
        presenter.start();
    }

    @Override
    public void retryLoad() {

    }

    private void initViews() {
        setTitle(R.string.token_good_shipping_address_title);
        showBackBar();
        // The add button opens the edit screen with no address attached, unlike onEditClick, which
        // passes one under "addr".
        setRightButton(R.layout.view_token_addr_list_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance()
                        .build("/operation/token_edit_addr")
                        .navigation(TokenAddrListActivity.this);
            }
        });
        addrListView = (RecyclerView) findViewById(R.id.rv_addr_list);
        addrListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddrListAdapter(this, new ArrayList<TimelineEvent>());
        adapter.setClickListener(new AddrListAdapter.AddrClickListener() {
            @Override
            public void onAddrClick(TimelineEvent addr) {
                // An address marked 1 is already the default one
                if (addr.isDefault == 1) {
                    // There is nothing to change, so the screen just closes without sending a
                    // request.
                    finish();
                } else {
                    selectedAddr = addr;
                    // Success leads to showSetDefaultAddrSucceeded, which closes the screen.
                    presenter.setDefaultAddr(addr.addrId);
                }
            }

            @Override
            public void onEditClick(TimelineEvent addr) {
                Router.getInstance()
                        .build("/operation/token_edit_addr")
                        .withObject("addr", addr)
                        .navigation(TokenAddrListActivity.this);
            }
        });
        addrListView.setAdapter(adapter);
    }

    private void injectDependencies() {
        DaggerOperationComponent.builder()
                .appComponent(BaseRuntime.getComponent())
                .operationModule(new OperationModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showAddrs(NodeList addrList) {
        // A reply with null items is shown as an empty list rather than leaving the old rows in
        // place.
        if (addrList.items != null) {
            adapter.setAddrs(Arrays.asList(addrList.items));
        } else {
            adapter.setAddrs(new ArrayList<TimelineEvent>());
        }
    }

    @Override
    public void showSetDefaultAddrSucceeded() {
        finish();
    }

    @Override
    public void showSetDefaultAddrFailed() {
        // This is reached only when the presenter's error handler did not handle the error itself.
        Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
