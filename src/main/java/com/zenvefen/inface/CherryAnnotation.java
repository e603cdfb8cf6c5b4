/*
 * Declares an annotation kept at run time, so reflection can read it, and allowed on types and
 * methods. It has a required name, an age defaulting to 18, and a required int array.
 */
package com.zenvefen.inface;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})//注解标记在哪里，除此之外还有ElementType.FIELD，表示标记在属性上面
@Retention(RetentionPolicy.RUNTIME)//注解时效，RUNTIME运行时，除此之外还有CLASS表示在编译时，SOURCE源码时
@Documented//文档生成时，该注解将被包含在javadoc中，可去掉
public @interface CherryAnnotation {
    String name();//这样类似这样String goodsName()的方法叫做注解的属性
    int age() default 18;//可以使用default关键字，给属性赋默认值
    // Has no default, so every use must supply it along with name.
    int[] array();//int数组
}
