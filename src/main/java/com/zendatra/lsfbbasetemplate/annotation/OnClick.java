/*
 * Runtime-retained method annotation listing view ids; ViewInjectUtils.inject gives each id it
 * finds a listener that calls the method with the clicked view.
 */
package com.zendatra.lsfbbasetemplate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 绑定点击：方法(View)作为这些id的点击事件
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    /**
     * Every id here gets the same method; ids not found in the view tree are skipped.
     */
    int[] value();
}
