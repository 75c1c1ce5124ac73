/*
 * Carries a server's error code and message, either set directly or read by parseHttpException
 * from the JSON error body of a Retrofit HttpException. AbstractResponseSubscriber uses a null
 * result to tell a business error from a non-standard HTTP failure.
 */
package com.cyvonex.network.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvonex.network.data.DefaultRespWrapper;

import retrofit2.HttpException;
import retrofit2.Response;

public class ResponseException extends Throwable {

    public String responseCode;

    public String responseMsg;

    public ResponseException() {

    }

    public ResponseException(String code, String msg) {
        this.responseCode = code;
        this.responseMsg = msg;
    }

    /**
     * Returns null when the response or body is missing, when Gson fails, or when both code and
     * message are empty. Otherwise it returns an exception holding the parsed fields.
     */
    public static ResponseException parseHttpException(HttpException e) {
        ResponseException exception = new ResponseException();
        Response<?> response = e.response();
        Gson gson = new Gson();
        DefaultRespWrapper jsonBean;
        try {
            // string() reads the whole OkHttp error body and closes it, so the body cannot be read
            // again afterwards.
            jsonBean = gson.fromJson(response.errorBody().string(), DefaultRespWrapper.class);
            exception.responseCode = jsonBean.getCode();
            exception.responseMsg = jsonBean.getMessage();
            if (TextUtils.isEmpty(exception.responseCode) && TextUtils.isEmpty(exception.responseMsg)) {
                return null;
            } else {
                return exception;
            }
        } catch (Exception e1) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "ResponseException{" +
                "responseCode=" + responseCode +
                ", responseMsg='" + responseMsg + '\'' +
                '}';
    }
}
