package de.belnevex.emps.server.base;

import de.belnevex.emps.server.exceptions.PasswordInsecureException;

/**
 * Decides whether a new password is secure enough.
 */
public interface PasswordCheck {

	/**
	 * Throws if the password does not meet the rules.
	 */
	void checkPasswordSecurity(String user, String password) throws PasswordInsecureException;

	/**
	 * The rules in force, for showing them to the user.
	 */
	Object getPasswordSecurityConfiguration();
}
