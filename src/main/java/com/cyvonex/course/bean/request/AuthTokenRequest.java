/*
 * Holds an id and token pair whose JSON keys are fixed by Gson annotations.
 */
package com.cyvonex.course.bean.request;

import com.google.gson.annotations.SerializedName;

public class AuthTokenRequest {

    /**
     * Gson takes the key from the annotation, not the field name, so renaming this field in Java
     * leaves the JSON key unchanged.
     */
    @SerializedName("id")
    public long id;

    @SerializedName("token")
    public String token;
}
