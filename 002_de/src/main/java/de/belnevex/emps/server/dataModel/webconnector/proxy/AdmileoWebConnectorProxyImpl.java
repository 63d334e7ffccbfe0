/*
 * Serves DataServer instances on top of a remote object store connection that is already logged
 * on. That connection backs one system DataServer, which also serves as cache handler and object
 * provider for every user connection opened later. Each user logon opens a new connection to the
 * same server, logs on with an MD5 digest of the password (optionally changing it), and wraps the
 * connection in its own DataServer. The constructor also starts background loads of several object
 * types.
 */
package de.belnevex.emps.server.dataModel.webconnector.proxy;

import de.belnevex.emps.server.base.ClientObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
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
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmileoWebConnectorProxyImpl implements AdmileoWebConnector {

	private static final Logger log = LoggerFactory.getLogger(AdmileoWebConnectorProxyImpl.class);

	private final DataServer dataServer;
	private final boolean useSSL;

	public AdmileoWebConnectorProxyImpl(final ClientObjectStore nos, final boolean useSSL) {
		// DataServer.getInstance receives nos and its setCacheHandler as a callback. The following
		// call also sets the system instance as cache handler explicitly once the field holds it.
		dataServer = DataServer.getInstance(nos, nos::setCacheHandler);
		this.useSSL = useSSL;
		nos.setCacheHandler(getSystemInstance());

		// load frequently used objects into the cache in the background
		ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		executor.submit(() -> getSystemInstance().getAllEMPSObjects(Workcontract.class, null));
		executor.submit(() -> getSystemInstance().getAllEMPSObjects(ProjektElement.class, null));
		executor.submit(() -> getSystemInstance().getAllEMPSObjects(Person.class, null));
		executor.submit(() -> getSystemInstance().getAllEMPSObjects(Team.class, null));
		executor.submit(() -> getSystemInstance().getAllEMPSObjects(Ordnungsknoten.class, null));
		executor.shutdown();
	}

	@Override
	public DataServer getSystemInstance() {
		return dataServer;
	}

	@Override
	public void initialize() {
	}

	@Override
	public DataServer createUserInstance(final String aBename, final String connectstringInReverse, final String clientComputerName)
			throws UnsupportedClientVersionException, IOException, PasswordExpiredException, NewPasswordException, TooManyUsersException,
			WrongUserOrPasswordException, LoginGesperrtException {
		try {

			// A null result means getUserInstance caught a DoubleLoginException or found no MD5
			// algorithm. It is passed on as null, and the expiry check is skipped.
			DataServer userInstance = getUserInstance(aBename, connectstringInReverse, null, clientComputerName);
			if (userInstance == null) {
				return null;
			}
			// Expiry is checked only after the logon has succeeded, so an expired password
			// surfaces here as PasswordExpiredException.
			userInstance.getDataServer().checkPasswordExpired(null);
			log.info("User <<{}>> successfully logged in.", aBename);
			return userInstance;
		} catch (PasswordInsecureException e) {
			log.error("Invalid Exception <<" + e.getClass() + ">>");
			return null;
		}
	}

	@Override
	public DataServer createBerichtswesenInstance(final String admileoAdministratorPassword, final String clientComputerName)
			throws UnsupportedClientVersionException, PasswordExpiredException,
			NewPasswordException, TooManyUsersException, WrongUserOrPasswordException, LoginGesperrtException, IOException {

		return createUserInstance("sa", admileoAdministratorPassword, clientComputerName);
	}

	private DataServer getUserInstance(final String username, final String encrypedPW, final String newPassword, final String clientComputerName)
			throws IOException, UnsupportedClientVersionException, UnsupportedEncodingException, NewPasswordException,
			TooManyUsersException, WrongUserOrPasswordException, LoginGesperrtException, PasswordInsecureException {

		// Each user gets a separate connection to the server address and port taken from the
		// system instance, using the SSL flag given to the constructor.
		ClientObjectStore connection = PersistentEMPSObject.getConnection(dataServer.getServerAddress(), dataServer.getServerPort(), useSSL);
		// The dependency cache handler, the cache handler and, below, the object provider all
		// point at the system instance, so user connections use its caches.
		connection.setDependencyCacheHandler(getSystemInstance().getObjectStore().getDependencyCacheHandler());
		connection.setCacheHandler(getSystemInstance());

		try {
			// The password string is hashed as MD5 over its UTF-8 bytes, and only the digest goes
			// to the connection.
			byte[] passwordDigest = MessageDigest.getInstance("md5").digest(encrypedPW.getBytes("UTF-8"));

			connection.setObjectProvider(getSystemInstance());

			// A null newPassword selects a plain logon. Otherwise the password is changed and the
			// user logged on in one call, which is the path createUserInstanceAndChangePassword
			// takes.
			if (newPassword == null) {
				connection.logon(username, passwordDigest, null, clientComputerName, false);
			} else {
				connection.changePasswordAndLogon(username, passwordDigest, newPassword, null, clientComputerName);
			}

			// The logged-on connection is wrapped together with the system instance. The store's
			// cache handler is set to the new user DataServer once that exists.
			WebConnectorProxyObjectStore objectStore = new WebConnectorProxyObjectStore(getSystemInstance(), connection);
			DataServer newDataServer = DataServer.getInstance(objectStore);
			objectStore.setCacheHandler(newDataServer);
			// Every successful logon through this path records the server date as the user's last
			// password change, whether or not the password was changed.
			newDataServer.getLoggedOnUser().setLastPasswordChange(newDataServer.getServerDate());
			return newDataServer;
		} catch (NoSuchAlgorithmException | DoubleLoginException e) {
			log.error("Caught Exception", e);
			return null;
		}
	}

	@Override
	public DataServer createUserInstanceAndChangePassword(final String aBename, final String connectstring, final String newPassword,
			final String clientComputerName) throws UnsupportedClientVersionException, IOException, PasswordExpiredException,
			NewPasswordException, TooManyUsersException, WrongUserOrPasswordException, LoginGesperrtException, PasswordInsecureException {
		// Unlike createUserInstance, this skips the password-expiry check and lets
		// PasswordInsecureException reach the caller.
		return getUserInstance(aBename, connectstring, newPassword, clientComputerName);
	}
}
