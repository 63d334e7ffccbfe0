/*
 * Guice assisted-inject factory that wraps a given check function in a delay handler; the
 * "function" name matches the implementing constructor's parameter.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.delay;

import com.google.inject.assistedinject.Assisted;

@FunctionalInterface
public interface NavigationTreeUpdateDelayHandlerFactory {

    NavigationTreeUpdateDelayHandler createCheckUpdateDelayHandler(@Assisted("function") NavigationTreeUpdateCheckFunction function);
}
