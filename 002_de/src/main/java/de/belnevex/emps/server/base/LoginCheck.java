package de.belnevex.emps.server.base;

import de.belnevex.emps.server.exceptions.DoubleLoginException;
import de.belnevex.emps.server.exceptions.LoginGesperrtException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;

import java.util.Date;

/**
 * A hook consulted around logins and password changes, so that rules such as lockout or single
 * sessions can be enforced.
 */
public interface LoginCheck {

	/**
	 * Diese Methode wird vor Ausführung des Logins sowie vor Änderung des
	 * Passworts aufgerufen
	 * 
	 * @param user
	 *            Username
	 * @param password
	 *            Passwort
	 * @param clientVersion
	 *            Version des Clients
	 * @return Wenn ein freigeschalteter Login vorhanden ist, muss dieser in der
	 *         Methode implizit deaktiviert werden
	 */
	public boolean mayLogin(String user, String password, String clientVersion)
			throws UnsupportedClientVersionException, LoginGesperrtException, DoubleLoginException ;

	/**
	 * Diese Methode wird bei fehlerhaftem Login aufgerufen zwecks Protokollierung
	 * 
	 * @param user
	 *            Username
	 */
	public void handleFalseLogin(String user);

	/**
	 * Diese Methode wird bei erfolgreichem Login aufgerufen zwecks Protokollierung
	 * 
	 * @param user
	 */
	public void handleCorrectLogin(String user);

	/**
	 * Wenn der Benutzer aufgrund zu vieler fehlgeschlagener Logins gesperrt ist, wird hier die 
	 * aktuelle Serverzeit zurückgeliefert. Wenn der Zugang nicht gesperrt ist, dann
	 * wird null geliefert.
	 * 
	 * @param user
	 */
	public Date isAccountSuspendedDueToMaxFailedLogins(String user);
}
