/*
 * Interceptor that ignores the call and its arguments, never invokes the real method, and always
 * returns null.
 */
package de.belnevex.emps.server.base.delegate;

import java.lang.reflect.Method;

import org.springframework.cglib.proxy.MethodInterceptor;
import org.springframework.cglib.proxy.MethodProxy;

public class DoNothingCallback implements MethodInterceptor {

    @Override
    public Object intercept(Object object, Method method, Object[] arguments, MethodProxy proxy) throws Throwable {
        return null;
    }
}
