/*
 * Builds an AdmileoWebConnector from a configuration by choosing one of two implementations. A
 * configuration with a database name yields a standalone connector built straight from the
 * settings. One without yields a proxy, which first opens a ClientObjectStore connection to the
 * configured address and logs on as the configured user. Any failure while building the standalone
 * connector is logged and rethrown as IOException.
 */
package de.belnevex.emps.server.dataModel.webconnector;

import de.belnevex.emps.server.base.ClientObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.AdmileoEnvironment;
import de.belnevex.emps.server.dataModel.webconnector.proxy.AdmileoWebConnectorProxyImpl;
import de.belnevex.emps.server.dataModel.webconnector.standalone.AdmileoWebConnectorStandaloneImpl;
import de.belnevex.emps.server.exceptions.DoubleLoginException;
import de.belnevex.emps.server.exceptions.LoginGesperrtException;
import de.belnevex.emps.server.exceptions.MeisException;
import de.belnevex.emps.server.exceptions.NewPasswordException;
import de.belnevex.emps.server.exceptions.TooManyUsersException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;
import de.belnevex.emps.server.exceptions.WrongUserOrPasswordException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmileoWebConnectorFactory {

	private static final Logger log = LoggerFactory.getLogger(AdmileoWebConnectorFactory.class);

	private AdmileoWebConnectorFactory() {
	}

	public static AdmileoWebConnector create(final AdmileoWebConnectorConfiguration config)
			throws IOException, MeisException, NoSuchAlgorithmException {

		AdmileoWebConnectorFactory factory = new AdmileoWebConnectorFactory();
		return factory.createImpl(config);
	}

	private AdmileoWebConnector createImpl(final AdmileoWebConnectorConfiguration config)
			throws IOException, MeisException, NoSuchAlgorithmException {

		if (isStandalone(config)) {
			return createStandalone(config);
		} else {
			return createProxy(config);
		}
	}

	private AdmileoWebConnector createStandalone(final AdmileoWebConnectorConfiguration config) throws IOException {

		try {
			// The text is trimmed and upper-cased before valueOf, so " prod " would match a
			// constant spelled PROD if one exists. An unknown or null name throws, and the catch
			// below wraps that in IOException.
			String envStr = config.getEnvironment().trim().toUpperCase();
			AdmileoEnvironment env = AdmileoEnvironment.valueOf(envStr);

			return new AdmileoWebConnectorStandaloneImpl(config.getAddress(),
					config.getDatabaseName(),
					config.getUsername(),
					config.getAdminPassword(),
					config.getPort(),
					config.isSSL(),
					env, config.getId(), config.isMaster(), config.getMaxDBConnections());

		} catch (Exception e) {
			log.error("Caught Exception", e);
			throw new IOException("Unable to create Standalone Admileo Web Connector << " + config + ">>", e);
		}
	}

	/**
	 * Only the database name decides the mode; address, port and the other settings play no part
	 * in the choice.
	 */
	private boolean isStandalone(final AdmileoWebConnectorConfiguration config) {
		return config.getDatabaseName() != null;
	}

	private AdmileoWebConnector createProxy(final AdmileoWebConnectorConfiguration config)
			throws IOException, UnsupportedClientVersionException, NoSuchAlgorithmException, NewPasswordException,
			TooManyUsersException, WrongUserOrPasswordException, LoginGesperrtException, DoubleLoginException {

		ClientObjectStore connection = PersistentEMPSObject.getConnection(config.getAddress(), config.getPort(), config.isSSL());
		// The admin password is sent as the MD5 digest of its UTF-8 bytes, the same hashing the
		// proxy applies to user passwords.
		byte[] passwordMD5 = MessageDigest.getInstance("md5").digest(config.getAdminPassword().getBytes("UTF-8"));

		// If the local host name cannot be resolved, the logon still goes ahead and reports the
		// computer as "Unknown".
		String computerName = "Unknown";
		try {
			computerName = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			log.error("Caught Exception", e);
		}
		connection.logon(config.getUsername(), passwordMD5, null, computerName, false);
		// Greedy mode is switched off after logon, before the connection is handed to the proxy.
		connection.setGreedyMode(false);

		return new AdmileoWebConnectorProxyImpl(connection, config.isSSL());
	}
}
