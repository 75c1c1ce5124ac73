/*
 * Holds the onCreate state array {application, join point} and runs BaseApplication.onCreateBody
 * with it when the around advice proceeds.
 */
package com.cyvonex.app_teacher.base;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateInvoker extends AroundClosure {

	public OnCreateInvoker(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseApplication.onCreateBody((BaseApplication) state[0], (JoinPoint) state[1]);
		return null;
	}
}
