/*
 * Holds two string lists, concerns and expectations, each null until assigned.
 */
package com.cyvonex.course.bean.response;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StudentNeeds {
    public List<String> concerns;
    public List<String> expectations;
}
