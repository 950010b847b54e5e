/*
 * Callback receiving a proxy, its invoked Method and arguments, returning boolean.
 */
package com.brirotro.sdk.common.utils.proxy;

import java.lang.reflect.Method;

public interface ProxyInterceptor {

    boolean onIntercept(Object proxy, Method method, Object[] args);
}
