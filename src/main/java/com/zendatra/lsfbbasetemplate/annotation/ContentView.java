/*
 * Runtime-retained annotation for types: a required int value plus optional Loadingvalue,
 * Errotvalue and Emptyvalue ints that default to 0.
 */
package com.zendatra.lsfbbasetemplate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)

public @interface ContentView {
     int value();
    //布局文件的id
    int Loadingvalue() default 0;
    //布局的id
    int Errotvalue() default 0;
    //布局的id
    int Emptyvalue() default 0;
    //布局的id
}
