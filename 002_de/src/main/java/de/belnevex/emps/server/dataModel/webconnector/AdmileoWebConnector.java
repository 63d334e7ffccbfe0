/*
 * Declares the contract for getting DataServer instances: one system-wide instance from
 * getSystemInstance, and per-user instances made by logging on with a user name, a password string
 * and the client computer name. A user can also log on and change the password in one call, or log
 * on for reporting with an administrator password. Each method reports a failed logon through the
 * checked exceptions it declares. In the proxy implementation initialize does nothing.
 */
package de.belnevex.emps.server.dataModel.webconnector;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.exceptions.DoubleLoginException;
import de.belnevex.emps.server.exceptions.LoginGesperrtException;
import de.belnevex.emps.server.exceptions.NewPasswordException;
import de.belnevex.emps.server.exceptions.PasswordExpiredException;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;
import de.belnevex.emps.server.exceptions.TooManyUsersException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;
import de.belnevex.emps.server.exceptions.WrongUserOrPasswordException;

import java.io.IOException;

public interface AdmileoWebConnector {

	public abstract DataServer getSystemInstance();

	public abstract DataServer createUserInstance(String aBename, String connectstringInReverse, String clientComputerName)
			throws UnsupportedClientVersionException, IOException, PasswordExpiredException, NewPasswordException,
			TooManyUsersException, WrongUserOrPasswordException, LoginGesperrtException, DoubleLoginException;
	
	public abstract DataServer createUserInstanceAndChangePassword(String aBename, String connectstring, String newPassword, String clientComputerName)
			throws UnsupportedClientVersionException, IOException, PasswordExpiredException, NewPasswordException, TooManyUsersException,
			WrongUserOrPasswordException, LoginGesperrtException, PasswordInsecureException, DoubleLoginException;

	/**
	 * In the proxy implementation this logs on as user "sa" with the given password through
	 * createUserInstance.
	 */
	public abstract DataServer createBerichtswesenInstance(String admileoAdministratorPassword, String clientComputerName)
			throws UnsupportedClientVersionException, IOException, PasswordExpiredException, NewPasswordException, TooManyUsersException,
			WrongUserOrPasswordException, LoginGesperrtException, DoubleLoginException;
	
	public abstract void initialize();
}
