/*
 * Builds NavigationTreeUpdateResultImpl instances for both outcomes. A success result is built
 * with a null throwable, so its getThrowable is empty. A failure result is built with the given
 * throwable, which must be non-null.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.callback.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.navigation.update.callback.NavigationTreeUpdateResult;
import de.belnevex.emps.server.admileoweb.navigation.update.callback.NavigationTreeUpdateResultFactory;

import javax.inject.Inject;

/**
 * Factory für einen {@link NavigationTreeUpdateResult}
 * 
 */
public class NavigationTreeUpdateResultFactoryImpl implements NavigationTreeUpdateResultFactory {

	@Inject
	public NavigationTreeUpdateResultFactoryImpl() {
	}
	
	@Override
	public NavigationTreeUpdateResult createNavigationTreeUpdateResultOk() {
		return new NavigationTreeUpdateResultImpl(true, null);
	}

	@Override
	public NavigationTreeUpdateResult createNavigationTreeUpdateResultFailue(final Throwable e) {
		// A null throwable throws NullPointerException here, so a failure result from this factory
		// never reports an empty getThrowable.
		Preconditions.checkNotNull(e, "invalid throwable");
		return new NavigationTreeUpdateResultImpl(false, e);
	}

}
