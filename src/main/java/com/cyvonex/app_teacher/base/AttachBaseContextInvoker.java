/*
 * Runs the real attachBaseContext work when the around advice proceeds, reading the application,
 * the base context and the join point from state in that order.
 */
package com.cyvonex.app_teacher.base;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AttachBaseContextInvoker extends AroundClosure {

	public AttachBaseContextInvoker(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseApplication.attachBaseContextBody((BaseApplication) state[0], (Context) state[1], (JoinPoint) state[2]);
		return null;
	}
}
