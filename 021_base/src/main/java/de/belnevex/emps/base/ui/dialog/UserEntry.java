/*
 * Immutable row of the user table: the identifier, user name, host, login time and last access
 * time of one entry, filled in by UserTableModel from a UserList.
 */
package de.belnevex.emps.base.ui.dialog;

import java.util.Date;

/**
 * Ein Eintrag einer User-Tabelle
 */
class UserEntry {

	private final long identifier;
	private final String name;
	private final String host;
	private final Date loginDate;

	private final Date lastAccessDate;

	/**
	 * Note the parameter order: the last access date comes before the login date.
	 */
	public UserEntry(long identifier, String name, String host, Date lastAccessDate, Date loginDate) {
		this.host = host;
		this.lastAccessDate = lastAccessDate;
		this.loginDate = loginDate;
		this.name = name;
		this.identifier = identifier;
	}

	public long getIdentifier() {
		return identifier;
	}

	public String getName() {
		return name;
	}

	public String getHost() {
		return host;
	}

	public Date getLoginDate() {
		return loginDate;
	}

	public Date getLastAccessDate() {
		return lastAccessDate;
	}
}
