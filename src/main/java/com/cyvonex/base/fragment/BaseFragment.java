/*
 * Fragment base that logs its onCreate, onStart, onStop and onDestroy callbacks under the concrete
 * class's simple name. It also offers short-toast helpers, applies a default immersion bar and
 * takes its layout inflater from the host activity.
 */
package com.cyvonex.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.gyf.barlibrary.ImmersionFragment;
import com.cyvonex.log.Logger;
import com.cyvonex.utils.ui.ImmersionHelper;

public class BaseFragment extends ImmersionFragment {
    /**
     * getClass() runs on the subclass instance, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG,"onCreate");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d(TAG,"onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(TAG,"onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG,"onDestroy");
    }

    /**
     * Empty hook that subclasses override to react when their tab is selected.
     */
    public void onTabSelected() {
    }

    protected void toast(@StringRes int strId) {
        // Needs an attached activity, since getActivity() is dereferenced for its resources.
        Toast.makeText(getActivity(), getActivity().getResources().getString(strId), Toast.LENGTH_SHORT).show();
    }

    protected void toast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void immersionInit() {
        ImmersionHelper.immersionBar(getActivity())
                .init();
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        // Uses the activity's inflater, so inflated views take the activity's context and theme.
        return getActivity().getLayoutInflater();
    }
}
