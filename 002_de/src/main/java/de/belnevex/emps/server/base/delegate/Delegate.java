/*
 * Runtime method marker. MethodDelegationHandlerImpl routes it to DelegateToServerCallback, which
 * forwards the call to the server.
 */
package de.belnevex.emps.server.base.delegate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Delegate {
}
