package de.belnevex.emps.server.base.utilities.mehrsprachigkeit;

/**
 * The access data of a PostgreSQL database: host, database, user, password and port.
 */
public class ZugangsdatenDB {

	private final String hostname;
	private final String database;
	private final String username;
	private final String password;
	private final int pgport;

	/**
	 * @throws NumberFormatException if the port is no number
	 */
	public ZugangsdatenDB(String hostname, String database, String username, String password, String pgport) {
		this.hostname = hostname;
		this.database = database;
		this.username = username;
		this.password = password;
		// Surrounding blanks are allowed, so " 5432 " gives 5432. A null port throws
		// NullPointerException, and any int is accepted.
		this.pgport = Integer.parseInt(pgport.trim());
	}

	public String getHostname() {
		return hostname;
	}

	public String getDatabase() {
		return database;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public int getPgport() {
		return pgport;
	}
}
