/*
 * Wraps the execution of EventBus.register with around advice that runs the registration unchanged
 * and hands its return value back to the caller, so registration behaves exactly as without the
 * aspect.
 */
package com.brirotro.sdk.aspect;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class EventBusAspect {

    @Pointcut("execution(* com.brirotro.sdk.common.eventbus.EventBus.register(..))")
    public void register() {
    }

    @Around("register()")
    public Object aroundRegister(ProceedingJoinPoint joinPoint) throws Throwable {
        Object result = joinPoint.proceed();
        return result;
    }


}
