/*
 * Error panel that inflates a fixed layout and wires its two buttons. The refresh button calls the
 * retry listener only when the network is reported available; otherwise it shows a toast. The
 * detect button calls its listener or, when none is set, navigates to the system-detect route
 * through Router. Listeners can be set at any time, because the click handlers read the fields at
 * tap time.
 */
package com.cyvonex.commonui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvonex.android.router.Router;
import com.cyvonex.utils.network.NetworkUtils;

public class NetworkErrorView extends FrameLayout {
    private OnRetryClickListener onRetryClickListener;
    private OnDetectClickListener onDetectClickListener;

    public NetworkErrorView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NetworkErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NetworkErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Inflating with attachToRoot false and then calling addView attaches the layout root as
        // this frame's only child while keeping its own layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.commonui_view_network_error_remodel, this, false);
        addView(view);
        view.findViewById(R.id.refresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no retry listener set, a tap while online does nothing.
                if(NetworkUtils.isNetworkAvailable(getContext())){
                    if(onRetryClickListener != null){
                        onRetryClickListener.onRetryClick();
                    }
                }else{
                    Toast.makeText(getContext(), "Please check your internet and try again.", Toast.LENGTH_LONG).show();
                }
            }
        });
        view.findViewById(R.id.system_detect_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onDetectClickListener != null){
                    onDetectClickListener.onDetectClick();
                }else{
                    // This default action runs only when no detect listener is set.
                    Router.getInstance().build("/detect/system_detect").navigation();
                }
            }
        });
    }

    public void setRetryClickListener(OnRetryClickListener listener){
        this.onRetryClickListener = listener;
    }

    public void setDetectClickListener(OnDetectClickListener listener){
        this.onDetectClickListener = listener;
    }

    public interface OnRetryClickListener{
        void onRetryClick();
    }

    public interface OnDetectClickListener{
        void onDetectClick();
    }
}
