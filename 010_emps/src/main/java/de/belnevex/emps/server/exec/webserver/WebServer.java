/*
 * Serves a minimal HTTP/1.x endpoint over raw sockets. serviceRequest reads the request head,
 * received looks only at the request line, and handleGetRequest sends a GET path either to a
 * deployment checksum check or to a Kerberos ticket test; OPTIONS gets an Allow answer and other
 * methods get 405. The ticket test runs under the Subject obtained once in the constructor through
 * JAAS. Bodies go through writeResponse, which closes the connection, while the bare status
 * answers leave it open.
 */
package de.belnevex.emps.server.exec.webserver;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.net.SocketHandler;
import de.belnevex.base.util.net.SocketServer;
import de.belnevex.emps.server.base.EMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.deployment.DeploymentBundle;
import de.belnevex.emps.server.dataModel.deployment.DeploymentServer;
import de.belnevex.emps.server.kerberos.LoginCallbackHandler;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.InvalidPropertiesFormatException;
import java.util.List;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebServer extends EMPSObject implements SocketHandler {
	private static final Logger log = LoggerFactory.getLogger(WebServer.class);

	private final int port;
	private final ObjectStore objectStore;

	/**
	 * Set only by a successful initKerberos login and used as the Subject under which incoming
	 * service tickets are accepted; it stays null when no realm is configured or the login failed.
	 */
	private Subject kerberosLoginContextSubject;
	static final byte[] EOL = { (byte) '\r', (byte) '\n' };

	/**
	 * Kerberos is set up only when the EMPS properties define a realm; a failure to read the
	 * properties still leaves a working server, just without a Kerberos subject.
	 */
	public WebServer(final ObjectStore objectStore, final int port) {
		super();
		this.objectStore = objectStore;
		this.port = port;

		try {
			if (getEMPSProperties().getProperty("realm") != null) {
				initKerberos();
			}
		} catch (InvalidPropertiesFormatException e) {
			// noop
		} catch (final IOException e) {
			// noop
		}
	}

	private void initKerberos() {
		log.info("Kerberos-Authentifizierung aktivieren");

		try {
			// These JVM-wide properties must be set before the LoginContext is created, because
			// the Kerberos login reads realm, KDC and the jaas.conf location from them;
			// useSubjectCredsOnly makes later GSS calls take credentials only from the Subject
			// given to doAs.
			System.setProperty("sun.security.krb5.debug", "true");
			System.setProperty("java.security.krb5.realm", getEMPSProperties().getProperty("realm"));
			System.setProperty("java.security.krb5.kdc", getEMPSProperties().getProperty("kdc"));
			System.setProperty("java.security.auth.login.config", "jaas.conf");
			System.setProperty("javax.security.auth.useSubjectCredsOnly", "true");

			final String password = getEMPSProperties().getProperty("service.password");

			LoginContext lc = null;
			// Logs in with the "Server" entry of jaas.conf, and the callback handler supplies the
			// service password; any failure below is only logged.
			lc = new LoginContext("Server", new LoginCallbackHandler(password));
			lc.login();

			kerberosLoginContextSubject = lc.getSubject();
		} catch (final LoginException e) {
			log.error("Caught Exception", e);
			log.error("There was an error during the JAAS login");
		} catch (final FileNotFoundException e) {
			log.error("Caught Exception", e);
		} catch (final IOException e) {
			log.error("Caught Exception", e);
		}
	}

	@Override
	public void run() throws IOException {
		//Port und Anzahl eingehender Verbindungen übergeben
		final SocketServer srv = new SocketServer(port, 10);
		srv.setHandler(this);
		log.info("Webserver started on Port {}", port);
	}

	/**
	 * Answers only the first line of the collected head: GET goes to handleGetRequest, OPTIONS
	 * gets the Allow answer and anything else gets 405; an empty split result gets 404.
	 */
	@Override
	public void received(final Socket client, final byte[] data) {
		String dataString = "";

		dataString = new String(data);
		// For "GET /x HTTP/1.1\r\nHost: h\r\n" the split gives "GET /x HTTP/1.1", "", "Host: h",
		// and the break at the end of the loop stops after that first element.
		final String[] parts = dataString.split("\\p{Cntrl}");
		if (parts.length == 0) {
			write404NotFound(client);
		} else {
			for (final String string : parts) {
				try {
					if (string.toUpperCase().startsWith("GET")) {
						final String[] getParts = string.split("\\s");
						String objectToGet = "";
						// One unencoded space in the path gives four tokens, so "GET /a b
						// HTTP/1.1" yields "/a b"; if neither form matches, objectToGet stays
						// empty and handleGetRequest answers with its error page, because the path
						// then has no second segment.
						if (getParts[2].startsWith("HTTP/1.")) {
							objectToGet = getParts[1];
							objectToGet = URLDecoder.decode(objectToGet, "UTF-8");
						} else if (getParts[3].startsWith("HTTP/1.")) {
							objectToGet = getParts[1] + " " + getParts[2];
							objectToGet = URLDecoder.decode(objectToGet, "UTF-8");
						}
						handleGetRequest(client, objectToGet);
					} else if (string.toUpperCase().startsWith("OPTIONS")) {
						writeOptionsallow(client);
					} else {
						write405MethodNotAllowed(client);
					}
				} catch (final UnsupportedEncodingException e) {
					log.error("Caught Exception", e);
				}
				// nur die Anfragezeile auswerten, Header-Zeilen ignorieren
				break;
			}
		}
	}

	private void writeOptionsallow(final Socket client) {
		final String header = "HTTP/1.1 200 OK\r\n"
				+ "Server: admileo\r\n"
				+ "Date: " + Calendar.getInstance().getTime() + "\r\n"
				+ "Content-Length: " + 0 + "\r\n"
				+ "Allow: GET,OPTIONS\r\n"
				+ "Keep-Alive: timeout=5, max=96\r\n"
				+ "Connection: Keep-Alive\r\n"
				+ "\r\n";
		try {
			client.getOutputStream().write(header.getBytes());
		} catch (final IOException e) {
			//noop
		}
	}

	private void write404NotFound(final Socket client) {
		final String header = "HTTP/1.1 404 Not Found\r\n"
				+ "Server: admileo\r\n"
				+ "Date: " + Calendar.getInstance().getTime() + "\r\n"
				+ "Content-Length: " + 0 + "\r\n"
				+ "\r\n";
		try {
			client.getOutputStream().write(header.getBytes());
		} catch (final IOException e) {
			//noop
		}
	}

	private void write405MethodNotAllowed(final Socket client) {
		final String header = "HTTP/1.1 405 Method Not Allowed\r\n"
				+ "Server: admileo\r\n"
				+ "Date: " + Calendar.getInstance().getTime() + "\r\n"
				+ "Content-Length: " + 0 + "\r\n"
				+ "\r\n";
		try {
			client.getOutputStream().write(header.getBytes());
		} catch (final IOException e) {
			//noop
		}
	}

	/**
	 * The first path segment chooses the action, and any exception, including a missing segment,
	 * becomes an HTML page showing the escaped message and stack trace.
	 */
	private void handleGetRequest(final Socket client, final String objectToGet) {
		final DataServer dataServer = DataServer.getInstance(objectStore);
		final String[] parts = objectToGet.split("/");
		String contentType = "";
		try {
			// For "/abcChecksum=1f2" the split gives "" and "abcChecksum=1f2": the text before
			// "Checksum" ("abc") selects the bundle type, and the text after the first "=" ("1f2")
			// is the client's checksum.
			contentType = parts[1];
			if (contentType.contains("Checksum")) {
				final int checksumIndex = contentType.indexOf("Checksum");
				final DeploymentBundle deploymentType = DeploymentBundle.fromTypeID(contentType.substring(0, checksumIndex));

				final int splitIndex = contentType.indexOf("=");
				final String hostAdress = client.getInetAddress().getHostAddress();
				String response = "OK";
				// Without "=" nothing is compared and the answer stays OK; a checksum equal to the
				// configured client version text is also OK.
				if (splitIndex >= 0) {
					final String checksum = contentType.substring(splitIndex + 1);
					final boolean checksumOK = ObjectUtils.equals(dataServer.getClientVersionKonfig(deploymentType).getText(), checksum);

					if (!checksumOK) {
						// On a mismatch the client gets the enabled deployment servers valid for
						// its address, formatted for the bundle type, or ERROR if none qualifies.
						List<DeploymentServer> usableServers = new ArrayList<>();

						for (DeploymentServer deploymentServer : dataServer.getDeploymentServers()) {
							if (deploymentServer.getEnabled() && deploymentServer.isValidFor(hostAdress)) {
								usableServers.add(deploymentServer);
							}
						}

						if (usableServers.isEmpty()) {
							response = "ERROR";
						} else {
							response = AdmileoUpdateServerInfo.deploymentServersToString(usableServers, deploymentType);
						}
					}
				}
				log.info("Deployment Server for {}: {}", hostAdress, response);
				writeResponse(response, client, "text/plain");
			} else if (contentType.startsWith("testKerberosAuthentification")) {
				// The token comes from the whole decoded path, so
				// "/testKerberosAuthentification&T" yields T; a path without "&" ends in the HTML
				// error page.
				final String[] split = objectToGet.split("&");
				final String token = split[1];

				handleTestKerberosAuthentification(client, token);
			} else {
				write404NotFound(client);
			}
		} catch (final Exception e) {
			String response = "<p>" + escapeHtml(e.getMessage()) + "</p>";
			for (final StackTraceElement el : e.getStackTrace()) {
				response += "<p>" + escapeHtml(String.valueOf(el)) + "</p>";
			}
			contentType = "text/html";
			writeResponse(response, client, contentType);
		}
	}

	/**
	 * Makes exception text show literally inside the HTML page, so a<b becomes a&lt;b; null gives
	 * the text "null".
	 */
	private static String escapeHtml(final String text) {
		if (text == null) {
			return "null";
		}
		final StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			final char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Replies 200 "Hello <name>" for a known Person, 412 with the principal name for an unknown
	 * one, 403 for a rejected ticket and 405 on an IOException.
	 */
	private void handleTestKerberosAuthentification(final Socket client, final String token) {
		try {
			//Konvertieren des Tokens zu bytes
			final byte[] serviceTicket = StringUtils.toByteArray(token);

			//Erstellen zu dem Token passende GSSContext, erstellen des Clientnamens
			final String clientName = Subject.doAs(kerberosLoginContextSubject,
					new PrivilegedAction<String>() {
						@Override
						public String run() {
							try {
								final GSSManager manager = GSSManager.getInstance();
								// With a null credential the acceptor uses default credentials,
								// which, because useSubjectCredsOnly is set, come from the Subject
								// given to doAs.
								final GSSContext context = manager.createContext((GSSCredential) null);

								context.acceptSecContext(serviceTicket, 0, serviceTicket.length);
								final String clientName = context.getSrcName().toString();
								return clientName;
							} catch (final Exception e2) {
								log.error("Caught Exception", e2);
								// The rejection is answered here, inside the action, and null is
								// returned, so the caller writes nothing more.
								final String header = "HTTP/1.1 403 Forbidden: " + e2.getMessage() + "\r\n"
										+ "Server: admileo\r\n"
										+ "Date: " + Calendar.getInstance().getTime() + "\r\n"
										+ "Content-Length: " + 0 + "\r\n"
										+ "\r\n";

								try {
									client.getOutputStream().write(header.getBytes());
								} catch (final IOException e1) {
									//noop
								}
							}
							return null;
						}
					});

			if (clientName != null) {
				final DataServer dataServer = DataServer.getInstance(objectStore);
				final Person person = dataServer.getPersonByLogin(clientName);

				if (person != null) {
					final String answer = ("Hello " + person.getName());
					writeResponse(answer.getBytes("UTF8"), client, "text/plain");
				} else {
					final String header = "HTTP/1.1 412 Precondition Failed: " + clientName + "\r\n"
							+ "Server: admileo\r\n"
							+ "Date: " + Calendar.getInstance().getTime() + "\r\n"
							+ "Content-Length: " + 0 + "\r\n"
							+ "\r\n";

					try {
						client.getOutputStream().write(header.getBytes());
					} catch (final IOException e) {
						//noop
					}
				}
			}
		} catch (final IOException e) {
			log.error("Caught Exception", e);
			write405MethodNotAllowed(client);
		}
	}

	/**
	 * When the socket reports no remote address nothing is written, and write failures are only
	 * logged, so callers go on to send the body either way.
	 */
	private void writeHeader(final int contentLength, final Socket client, final String contentType) throws IOException {
		final String header = "HTTP/1.1 200 OK\r\n"
				+ "Content-Type: " + contentType + "\r\n"
				+ "Server: EMPS\r\n"
				+ "Date: " + Calendar.getInstance().getTime() + "\r\n"
				+ "Content-Length: " + contentLength + "\r\n"
				+ "\r\n";

		OutputStream out = null;
		try {
			if (client.getInetAddress() == null) {
				return;
			}
			out = client.getOutputStream();

			out.write(header.getBytes());
		} catch (final IOException e) {
			log.error("Caught Exception", e);
		}
	}

	private void writeResponse(final String response, final Socket client, final String contentType) {
		writeResponse(response.getBytes(), client, contentType);
	}

	/**
	 * Content-Length is the byte length of the body as passed, so for the String overload the
	 * default charset decides it; closing the socket's output stream also closes the socket.
	 */
	private void writeResponse(final byte[] response, final Socket client, final String contentType) {
		try {
			writeHeader(response.length, client, contentType);
			client.getOutputStream().write(response);
			client.getOutputStream().flush();
			client.getOutputStream().close();
		} catch (final IOException e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Collects header lines until the blank line that ends the request head, or until end of
	 * stream, and passes them on joined with CRLF; a request body is never read.
	 */
	@Override
	public void serviceRequest(final Socket clientSocket) {
		try {
			final LineNumberReader lnr = new LineNumberReader(new InputStreamReader((clientSocket.getInputStream())));
			String line = "";
			final StringBuffer buffer = new StringBuffer(1000);
			while ((line = lnr.readLine()) != null) {
				if (line.isEmpty()) {
					break;
				}
				buffer.append(line).append("\r\n");
			}
			received(clientSocket, buffer.toString().getBytes("UTF-8"));
		} catch (final IOException e) {
			log.error("Caught Exception", e);
		}
	}
}
