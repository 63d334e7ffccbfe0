/*
 * Gives the logon name and, when present, the user session.
 */
package de.belnevex.emps.server.base;

import java.util.Optional;

public interface ThreadContext {

	String getLogonName();

	Optional<UserSession> getConnection();

}
