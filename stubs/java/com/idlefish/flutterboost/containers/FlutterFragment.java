// Stand-in for FlutterBoost (com.idlefish.flutterboost, unserved; no Flutter engine here): a Flutter page inside a native screen. Without the engine it shows which page (url) it holds.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FlutterFragment extends Fragment {

    public static NewEngineFragmentBuilder withNewEngine() {
        return new NewEngineFragmentBuilder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(getArguments() != null ? getArguments().getString("url") : null);
        return view;
    }

    public static class NewEngineFragmentBuilder {
        private String url;
        private Map params;

        public NewEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public NewEngineFragmentBuilder params(Map params) {
            this.params = params;
            return this;
        }

        public FlutterFragment build() {
            FlutterFragment fragment = new FlutterFragment();
            Bundle args = new Bundle();
            args.putString("url", url);
            args.putSerializable("params", params == null ? null : (Serializable) new HashMap<>(params));
            fragment.setArguments(args);
            return fragment;
        }
    }
}
