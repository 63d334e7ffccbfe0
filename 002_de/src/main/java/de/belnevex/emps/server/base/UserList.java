package de.belnevex.emps.server.base;

import java.io.Serializable;
import java.util.Date;

/**
 * The users logged on at the server, one entry per connection.
 */
public interface UserList extends Serializable {

	int getSize();

	/**
	 * All getters take the same position, so one position describes one connection.
	 */
	String getUsername(int position);

	Date getLastAction(int position);

	String getClientAdress(int position);

	Long getIdentifier(int position);

	Date getLogonDate(int position);
}
