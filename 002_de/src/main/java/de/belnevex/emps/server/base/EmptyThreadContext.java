/*
 * A null-object thread context that reports an empty logon name and no user session.
 */
package de.belnevex.emps.server.base;

import java.util.Optional;

public class EmptyThreadContext implements ThreadContext {

	@Override
	public String getLogonName() {
		return "";
	}

	@Override
	public Optional<UserSession> getConnection() {
		return Optional.empty();
	}
}
