/*
 * Turns request failures into user feedback. Transport failures show one shared network-error
 * toast, and a GrpcException with code 4 triggers pre-logout. Other GrpcExceptions are only
 * logged, or shown as a toast by the showing variant. Each entry returns whether the error was
 * handled, so callers can fall back to their own handling.
 */
package com.cyvonex.network;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.cyvonex.log.Logger;
import com.cyvonex.network.retrofit.NetworkClient;

import io.grpc.StatusRuntimeException;

/**
 * 网络异常错误处理
 */
public class NetworkErrorHandler {

    /**
     * Created once with the first context passed in and reused, so repeated failures re-show the
     * same toast instead of stacking new ones.
     */
    private static Toast networkErrorToast;

    /**
     * 统一处理请求错误
     *
     * @return 是否已处理
     */
    public static boolean handleError(@Nullable Context context, Throwable e) {
        if (context == null) return false;
        // Transport errors are checked first; a GrpcException other than code 4 is logged here and
        // false is returned.
        return showNetworkError(context, e) || handleGrpcException(context, e);
    }

    /**
     * 统一处理请求错误，并提示gRPC错误信息
     *
     * @return 是否已处理
     */
    public static boolean handleErrorWithToast(@Nullable Context context, Throwable e) {
        if (context == null) return false;
        return showNetworkError(context, e) || showGrpcException(context, e);
    }

    public static boolean handleGrpcException(Context context, Throwable e) {
        if (e instanceof GrpcException) {
            if (((GrpcException) e).getCode() == 4) {
                if (NetworkClient.getInstance().getAccountInvoker() != null) {
                    NetworkClient.getInstance().getAccountInvoker().preLogout();
                }
                return true;
            }
            Logger.d("GrpcErrorHandler", e.getMessage());
        }
        return false;
    }

    public static boolean showGrpcException(Context context, Throwable e) {
        if (e instanceof GrpcException) {
            // Code 4 counts as handled even when no account invoker is set, in which case nothing
            // happens but true is still returned.
            if (((GrpcException) e).getCode() == 4) {
                if (NetworkClient.getInstance().getAccountInvoker() != null) {
                    NetworkClient.getInstance().getAccountInvoker().preLogout();
                }
                return true;
            }
            boolean shown = true;
            // A null or empty message shows nothing and reports the error as unhandled.
            if (!TextUtils.isEmpty(e.getMessage())) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                shown = false;
            }
            Logger.d("GrpcErrorHandler", e.getMessage());
            return shown;
        }
        return false;
    }

    public static boolean showNetworkError(Context context, Throwable e) {
        if (e instanceof StatusRuntimeException) {
            if (networkErrorToast == null) {
                networkErrorToast = Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT);
            }
            networkErrorToast.show();
            return true;
        }
        return false;
    }
}
