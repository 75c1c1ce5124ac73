package com.cyvonex.classppt.mvp;

/**
 * 基础视图体，功能定义放到自己写的范型中定义
 */
public interface BaseView {
}
