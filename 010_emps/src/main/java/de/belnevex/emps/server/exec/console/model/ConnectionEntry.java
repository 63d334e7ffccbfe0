package de.belnevex.emps.server.exec.console.model;

import java.util.Date;

/**
 * A connection of a client to a server as the console lists it. Two entries of the same
 * connection (id) are equal, whatever their times.
 */
public class ConnectionEntry {

	private final String user;

	private final String client;

	private final Date logonTime;

	private final Date lastActionTime;

	private final long id;

	/**
	 * The dates are stored as passed in.
	 */
	public ConnectionEntry(String user, String client, Date logonTime, Date lastActionTime, long id) {
		this.user = user;
		this.client = client;
		this.logonTime = logonTime;
		this.lastActionTime = lastActionTime;
		this.id = id;
	}

	public String getUser() {
		return user;
	}

	public String getClient() {
		return client;
	}

	public Date getLogonTime() {
		return logonTime;
	}

	public Date getLastActionTime() {
		return lastActionTime;
	}

	public long getId() {
		return id;
	}

	/**
	 * Equal on id alone, so an entry with newer times replaces the old one in sets and maps;
	 * hashCode uses the same id.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof ConnectionEntry && ((ConnectionEntry) obj).id == id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(id);
	}
}
