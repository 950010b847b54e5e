package com.brirotro.sdk.common.eventbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public one-argument method that receives the events of its argument's type (and of its
 * subtypes) once its object is registered on an {@link EventBus}.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Subscribe {
    // POSTING, the default, calls the method on the posting thread during that thread's outermost
    // post.
    ThreadMode threadMode() default ThreadMode.POSTING;
}
