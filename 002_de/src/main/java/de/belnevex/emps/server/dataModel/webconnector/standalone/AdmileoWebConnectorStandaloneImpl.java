/*
 * Sets up one shared DataServer on a standalone ObjectStore and logs users onto that same instance
 * instead of building a server per user. The constructor gets the store from
 * WebConnectorStandaloneObjectStoreFactory, runs the database migration only when master is true,
 * and then obtains the DataServer. Every public create method returns that one instance. Plain
 * logon and logon with a password change both go through createUserInstanceImpl, which digests the
 * password before passing it to the store. initialize starts the search facades, the navigation
 * tree and document management on the instance the constructor built.
 */
package de.belnevex.emps.server.dataModel.webconnector.standalone;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.AdmileoEnvironment;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.migration.DatabaseMigrationHandler;
import de.belnevex.emps.server.dataModel.migration.DatabaseMigrationHandlerImpl;
import de.belnevex.emps.server.dataModel.webconnector.AdmileoWebConnector;
import de.belnevex.emps.server.exceptions.DoubleLoginException;
import de.belnevex.emps.server.exceptions.LoginGesperrtException;
import de.belnevex.emps.server.exceptions.NewPasswordException;
import de.belnevex.emps.server.exceptions.PasswordExpiredException;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;
import de.belnevex.emps.server.exceptions.TooManyUsersException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;
import de.belnevex.emps.server.exceptions.WrongUserOrPasswordException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmileoWebConnectorStandaloneImpl implements AdmileoWebConnector {

	private static final Logger log = LoggerFactory.getLogger(AdmileoWebConnectorStandaloneImpl.class);

	/**
	 * Set once in the constructor and returned by getSystemInstance and every create method, so
	 * all callers share this object.
	 */
	private final DataServer systemInstance;

	public AdmileoWebConnectorStandaloneImpl(final String host, final String database,
			final String user, final String password, final int port, final boolean useSSL,
			final AdmileoEnvironment environment, final String serverId, final boolean master, final int maxDBConnections) throws InstantiationException,
			IllegalAccessException, ClassNotFoundException {

		final ObjectStore objectStore = WebConnectorStandaloneObjectStoreFactory.create(host, database, user, password, port,  useSSL, environment, serverId, master, maxDBConnections);

		// Migration runs only for a master; otherwise the store is used with the schema as it
		// already stands.
		if (master) {
			// Any environment other than PRODUCTION counts as a test system for the migration
			// handler.
			final boolean testSystem = ! objectStore.getAdmileoEnvironment().equals(AdmileoEnvironment.PRODUCTION);
			final DatabaseMigrationHandler databaseMigrationHandler = new DatabaseMigrationHandlerImpl(
					objectStore, host, String.valueOf(port), database, user, password, testSystem);
			databaseMigrationHandler.migrate();
		}

		// Obtained after any migration has finished, and from the same store the migration worked
		// on.
		this.systemInstance = DataServer.getInstance(objectStore);
	}

	@Override
	public DataServer createUserInstanceAndChangePassword(final String user, final String password,
			final String newPassword, final String computerName) throws UnsupportedClientVersionException,
			IOException, PasswordExpiredException, NewPasswordException, TooManyUsersException,
			WrongUserOrPasswordException, LoginGesperrtException, PasswordInsecureException, DoubleLoginException {

		// Optional.of throws NullPointerException if newPassword is null, so a change always needs
		// a non-null new password.
		return createUserInstanceImpl(user, password, computerName, Optional.of(newPassword));
	}

	@Override
	public DataServer createUserInstance(final String user, final String password, final String computerName)
			throws UnsupportedClientVersionException, IOException, PasswordExpiredException,
			NewPasswordException, TooManyUsersException, WrongUserOrPasswordException,
			LoginGesperrtException, DoubleLoginException {
		try {
			// An empty Optional selects the plain logon branch in createUserInstanceImpl.
			return createUserInstanceImpl(user, password, computerName, Optional.empty());
		} catch (final PasswordInsecureException e) {
			log.error("This is not supposed to happen", e);
			// Cannot be thrown, since we do not want to change the password.
			return null;
		}
	}

	/**
	 * Logs the user onto the shared store, optionally changing the password in the same call, and
	 * returns the shared DataServer. Store exceptions such as a wrong password or a locked login
	 * pass straight through to the caller.
	 */
	private DataServer createUserInstanceImpl(final String user, final String password, final String computerName,
			final Optional<String> newPassword)
					throws UnsupportedEncodingException, NewPasswordException, TooManyUsersException,
					WrongUserOrPasswordException, UnsupportedClientVersionException, LoginGesperrtException,
					DoubleLoginException, IOException, PasswordInsecureException {

		final ObjectStore objectStore = getSystemInstance().getObjectStore();
		try {
			// Only the MD5 digest of the UTF-8 bytes of the current password reaches the store,
			// while the new password is passed on as plain text.
			final byte[] digest = MessageDigest.getInstance("md5")
					.digest(password.getBytes(StandardCharsets.UTF_8));
			if (newPassword.isEmpty()) {
				objectStore.logon(user, digest, null, computerName, false);
			} else {
				objectStore.changePasswordAndLogon(user, digest, newPassword.get(), null, computerName);
			}

		} catch (final NoSuchAlgorithmException e) {
			// A JVM without MD5 surfaces to callers as an IOException, which both public logon
			// methods already declare.
			throw new IOException("Could not generate MD5", e);
		} catch (final PasswordInsecureException e) {
			throw e;
		}

		// A successful logon returns the shared instance, so two users logging on receive the same
		// DataServer object.
		return getSystemInstance();
	}

	@Override
	public DataServer createBerichtswesenInstance(String admileoAdministratorPassword, String clientComputerName)
			throws UnsupportedClientVersionException, IOException, PasswordExpiredException,
			NewPasswordException, TooManyUsersException, WrongUserOrPasswordException,
			LoginGesperrtException, DoubleLoginException {

		// Both arguments are ignored: no logon takes place and the shared instance comes back as
		// it is.
		return getSystemInstance();
	}

	@Override
	public DataServer getSystemInstance() {
		return systemInstance;
	}

	@Override
	public void initialize() {
		// Every component is initialised against the same instance and its audit state, in the
		// order search, navigation tree, document management, then the second search facade.
		systemInstance.getSearchFacade().initialize(getSystemInstance(), getSystemInstance().getAuditState());
		systemInstance.getNavigationTreeModule().initializeModule(getSystemInstance().getAuditState());
		systemInstance.getDM().initializeDokumentenManagement();
		systemInstance.getRcSearchFacade().initialize(systemInstance, systemInstance.getAuditState());
	}

}
