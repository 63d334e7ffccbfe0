/*
 * Immutable holder of a success flag and a throwable, both fixed in the constructor; getThrowable
 * wraps the throwable in an Optional.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.callback.impl;

import de.belnevex.emps.server.admileoweb.navigation.update.callback.NavigationTreeUpdateResult;

import java.util.Optional;

/**
 * Implementierung für einen {@link NavigationTreeUpdateResult}
 * 
 */
public class NavigationTreeUpdateResultImpl implements NavigationTreeUpdateResult {

	private final boolean success;
	private final Throwable throwable;

	public NavigationTreeUpdateResultImpl(final boolean success, final Throwable throwable) {
		this.success = success;
		this.throwable = throwable;
	}

	@Override
	public boolean isSuccess() {
		return this.success;
	}

	@Override
	public Optional<Throwable> getThrowable() {
		// A null throwable, as the factory passes for success results, becomes Optional.empty()
		// rather than an Optional holding null.
		return Optional.ofNullable(this.throwable);
	}



}
