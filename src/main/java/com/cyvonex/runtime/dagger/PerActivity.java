package com.cyvonex.runtime.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * 置于Activity周期内的Scope。
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
