package com.cyvonex.android.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;

/**
 * ARouter's hook for a lost route: hands the route's uri to the Router's degrade strategy.
 */
@Route(path = "/router/degrade")
public class RouterDegradeService implements DegradeService {

    @Override
    public void onLost(Context context, Postcard postcard) {
        IDegradeStrategy strategy = Router.getInstance().getDegradeStrategy();
        if (strategy != null) {
            strategy.resolveDegrade(postcard.getUri());
        }
    }

    @Override
    public void init(Context context) {
    }
}
