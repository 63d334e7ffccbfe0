/*
 * Builds a TLS SSLContext whose key managers come from a keystore file. Callers obtain an instance
 * through create(), may override the path and password with the chainable with-methods, then call
 * build(). Each with-method ignores null, so the defaults stay in place.
 */
package de.belnevex.emps.server.exec.ssl;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AdmileoSSLContextFactory {
	private static final String DEFAULT_PATH_TO_KEYSTORE = "ssl/admileo.keystore";
	private static final String DEFAULT_KEYSTORE_PASSWORD = "<KEYSTORE_PASSWORD>";
	private static final String PROTOCOL = "TLS";

	private String pathToKeystore = DEFAULT_PATH_TO_KEYSTORE;
	private String keystorePassword = DEFAULT_KEYSTORE_PASSWORD;

	/**
	 * Private, so instances come only from create().
	 */
	private AdmileoSSLContextFactory() { }

	/**
	 * A relative default path is resolved against the process working directory.
	 */
	public AdmileoSSLContextFactory withKeystore(String pathToKeystore) {
		if (pathToKeystore != null) {
			this.pathToKeystore = pathToKeystore;
		}
		return this;
	}

	public AdmileoSSLContextFactory withKeystorePassword(String keystorePassword) {
		if (keystorePassword != null) {
			this.keystorePassword = keystorePassword;
		}
		return this;
	}

	/**
	 * The same password both opens the keystore and recovers its private keys, so they must match;
	 * a missing file or a wrong password surfaces as one of the declared exceptions.
	 */
	public SSLContext build() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException, UnrecoverableKeyException, KeyManagementException {
		KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
		keystore.load(new FileInputStream(pathToKeystore), keystorePassword.toCharArray());

		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keystore, keystorePassword.toCharArray());

		SSLContext ctx = SSLContext.getInstance(PROTOCOL);
		// Null trust managers and a null random source make the JDK use its default trust store
		// and SecureRandom, so only the key side is configured here.
		ctx.init(kmf.getKeyManagers(), null, null);

		return ctx;
	}

	public static AdmileoSSLContextFactory create() {
		return new AdmileoSSLContextFactory();
	}

}
