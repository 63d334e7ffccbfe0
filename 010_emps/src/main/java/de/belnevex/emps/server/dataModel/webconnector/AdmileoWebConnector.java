/*
 * Gives several users access to one EMPS data server through a shared system DataServer: create
 * logs on once, the constructor preloads common object types through that instance, and
 * createUserInstance opens a separate network connection for each user. Each user DataServer wraps
 * a WebConnectorObjectStore whose reads go to the shared system store and whose writes, method
 * calls and transactions go over that user's own connection. Every user instance therefore depends
 * on the connector's system instance staying logged on.
 */
package de.belnevex.emps.server.dataModel.webconnector;

import de.belnevex.emps.server.base.ClientObjectStore;
import de.belnevex.emps.server.base.NetworkObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.exceptions.DoubleLoginException;
import de.belnevex.emps.server.exceptions.LoginGesperrtException;
import de.belnevex.emps.server.exceptions.MeisException;
import de.belnevex.emps.server.exceptions.NewPasswordException;
import de.belnevex.emps.server.exceptions.PasswordExpiredException;
import de.belnevex.emps.server.exceptions.TooManyUsersException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;
import de.belnevex.emps.server.exceptions.WrongUserOrPasswordException;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmileoWebConnector {

	private static final Logger log = LoggerFactory.getLogger(AdmileoWebConnector.class);
	private final DataServer dataServer;

	public static AdmileoWebConnector create(String server, int port, String user, String password) throws IOException, MeisException {
		// Logs on with the given credentials, passing null and false as the last two arguments;
		// failures propagate as the declared IOException or MeisException, since nothing is caught
		// here.
		DataServer dataServer = DataServer.getClientInstanceAndChangePassword(server, port, user, password, null, false);

		return new AdmileoWebConnector(dataServer);
	}

	/**
	 * Lädt die Objekte der wichtigsten Typen vorab über die System-Instanz.
	 *
	 * @see #getSystemInstance()
	 */
	private AdmileoWebConnector(DataServer dataServer) {
		this.dataServer = dataServer;
		// Preloading runs inside the constructor, so it has finished before create returns and
		// before any user instance can be made.
		getSystemInstance().getAllEMPSObjects(Workcontract.class, null);
		getSystemInstance().getAllEMPSObjects(ProjektElement.class, null);
		getSystemInstance().getAllEMPSObjects(Person.class, null);
		getSystemInstance().getAllEMPSObjects(Team.class, null);
		getSystemInstance().getAllEMPSObjects(Ordnungsknoten.class, null);
	}

	private ClientObjectStore getSystemObjectStore() {
		// The cast requires the system DataServer's store to be a ClientObjectStore; any other
		// store type fails here with ClassCastException.
		return (ClientObjectStore) getDataServer().getObjectStore();
	}

	private DataServer getDataServer() {
		return dataServer;
	}

	public DataServer getSystemInstance() {
		return getDataServer();
	}

	public DataServer createUserInstance(String user, String password) throws UnsupportedClientVersionException, IOException, PasswordExpiredException, NewPasswordException, TooManyUsersException, WrongUserOrPasswordException, LoginGesperrtException {
		// Each call opens a new connection to the system instance's server address and port; the
		// shared system store and this connection become the read and write sides of the new
		// store.
		NetworkObjectStore connection = PersistentEMPSObject.getConnection(dataServer.getServerAddress(), dataServer.getServerPort(), false);
		DataServer instance = DataServer.getInstance(new WebConnectorObjectStore(getSystemObjectStore(), connection));
		try {
			// The password is sent as the MD5 digest of its UTF-8 bytes, not as plain text.
			byte[] passwordDigest = MessageDigest.getInstance("md5").digest(password.getBytes("UTF-8"));

			// User logon
			connection.setObjectProvider(getSystemInstance());
			// Logs on with an empty version string, the fixed computer name "admileo WEB" and
			// false as the last flag; the other login exceptions in the throws clause propagate to
			// the caller.
			connection.logon(user, passwordDigest, "", "admileo WEB", false);

			return instance;
		} catch (NoSuchAlgorithmException | DoubleLoginException e) {
			log.error("Caught Exception", e);
		}
		// Reached only when MD5 is unavailable or a DoubleLoginException occurred; the exception
		// is logged and the caller gets null instead of the created instance.
		return null;
	}

}
