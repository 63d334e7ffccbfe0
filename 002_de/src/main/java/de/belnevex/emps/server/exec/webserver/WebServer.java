/*
 * Serves a minimal HTTP/1.x endpoint over raw sockets: serviceRequest collects the request header
 * lines, received takes the method from the first line and decodes the path, and handleGetRequest
 * routes on the first path segment. There are three routes: a deployment checksum check that
 * answers OK, ERROR or a list of usable deployment servers for the caller's address; a Kerberos
 * token test run under the Subject obtained at construction; and a buchungsbilanz query returned
 * as JSON. Each response is a hand-built header string written directly to the socket, and only
 * writeResponse flushes and closes the stream.
 */
package de.belnevex.emps.server.exec.webserver;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.net.SocketHandler;
import de.belnevex.base.util.net.SocketServer;
import de.belnevex.emps.base.controller.buchungsbilanz.BuchungsbilanzController;
import de.belnevex.emps.base.controller.buchungsbilanz.BuchungsbilanzDTO;
import de.belnevex.emps.server.base.EMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.properties.AdmileoPropertiesHandler;
import de.belnevex.emps.server.base.properties.AdmileoPropertiesHandlerImpl;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.deployment.DeploymentBundle;
import de.belnevex.emps.server.dataModel.deployment.DeploymentServer;
import de.belnevex.emps.server.kerberos.LoginCallbackHandler;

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

	private static final Logger log = LoggerFactory
		.getLogger(WebServer.class);
	private final int port;
	private final ObjectStore objectStore;
	private final AdmileoPropertiesHandler propertiesHandler;
	/**
	 * Set only by a successful login in initKerberos, and stays null when no realm is configured
	 * or the login fails.
	 */
	private Subject kerberosLoginContextSubject;

	// CR LF
	static final byte[] EOL = {13, 10};

	/**
	 * Kerberos is set up only when the properties handler returns a non-null realm.
	 */
	public WebServer(ObjectStore store, int port) {
		objectStore = store;
		propertiesHandler = new AdmileoPropertiesHandlerImpl(AdmileoPropertiesHandler.AdmileoPropertiesMode.SERVER);
		this.port = port;
		try {
			if (propertiesHandler.getProperty("realm") != null) {
				initKerberos();
			}
		}
		catch (IllegalArgumentException e) {
			// Kein realm gesetzt, deshalb ignorieren wir diesen Fehler
		}
	}

	private void initKerberos() {
		log.info("Kerberos-Authentifizierung aktivieren");
		try {
			// These are JVM-wide system properties, so they affect every Kerberos and JAAS user in
			// the process. They must be set before the LoginContext is created, because JAAS reads
			// the login config file when it looks up the "Server" entry.
			System.setProperty("sun.security.krb5.debug", "true");

			System.setProperty("java.security.krb5.realm", propertiesHandler.getProperty("realm"));
			System.setProperty("java.security.krb5.kdc", propertiesHandler.getProperty("kdc"));

			System.setProperty("java.security.auth.login.config", "jaas.conf");
			System.setProperty("javax.security.auth.useSubjectCredsOnly", "true");

			final String password = propertiesHandler.getProperty("service.password");

			LoginContext loginCtx = null;

			loginCtx = new LoginContext("Server",
					new LoginCallbackHandler(password));

			// If login throws, kerberosLoginContextSubject stays null and construction still
			// completes.
			loginCtx.login();
			kerberosLoginContextSubject = loginCtx.getSubject();
		}
		catch (LoginException e) {
			log.error("Caught Exception", e);
			log.error("There was an error during the JAAS login");
		}
		catch (IllegalArgumentException e) {
			log.error("Caught Exception", e);
		}
	}

	public void run() throws IOException {

		// Registers this object as the handler, so connections reach serviceRequest and received.
		SocketServer srv = new SocketServer(port, 10);
		srv.setHandler(this);
		log.info("Webserver started on Port {}", port);
	}

	/**
	 * Handles only the request line. Splitting on control characters turns CR and LF into
	 * separators, so the first element is the request line, and the loop always breaks after one
	 * pass.
	 */
	@Override
	public void received(Socket client, byte[] data) {
		String dataString = "";
		dataString = new String(data);

		String[] parts = dataString.split("\\p{Cntrl}");

		// Only data made entirely of control characters gives zero parts. For example, "\r\n"
		// leaves only empty strings, which split drops. Empty data gives one empty part, which
		// falls through to 405.
		if (parts.length == 0) {
			write404NotFound(client);
		}
		else {
			for (String string : parts) {
				try {
					// The method match ignores case, so "get /x HTTP/1.1" is treated like "GET".
					if (string.toUpperCase().startsWith("GET")) {
						String[] getParts = string.split("\\s");
						String objectToGet = "";

						// Tokens are split on whitespace. "GET /a HTTP/1.1" gives the path "/a",
						// and "GET /a b HTTP/1.1" takes the second branch and rebuilds "/a b".
						// Anything else leaves the path empty, and handleGetRequest then answers
						// 404.
						if (getParts.length > 2 && getParts[2].startsWith("HTTP/1.")) { // Pfad ohne Leerzeichen
							objectToGet = getParts[1];
							objectToGet = URLDecoder.decode(objectToGet, "UTF-8");
						}
						else if (getParts.length > 3 && getParts[3].startsWith("HTTP/1.")) { // Pfad mit einem Leerzeichen
							objectToGet = getParts[1] + " " + getParts[2];
							objectToGet = URLDecoder.decode(objectToGet, "UTF-8");
						}

						handleGetRequest(client, objectToGet);
					}
					else if (string.toUpperCase().startsWith("OPTIONS")) {
						writeOptionsallow(client);
					}
					else {
						write405MethodNotAllowed(client);
					}
				}
				catch (UnsupportedEncodingException e) {
					log.error("Caught Exception", e);
				}
				break;
			}
		}
	}

	private void writeOptionsallow(Socket client) {
		String header = "HTTP/1.1 200 OK\r\n" +
				"Server: admileo\r\n" +
				"Date: " + Calendar.getInstance().getTime() + "\r\n" +
				"Content-Length: 0\r\n" +
				"Allow: GET,OPTIONS\r\n" +
				"Keep-Alive: timeout=5, max=96\r\n" +
				"Connection: Keep-Alive\r\n\r\n";

		try {
			client.getOutputStream().write(header.getBytes());
		} catch (IOException e) {
		}
	}

	private void write404NotFound(Socket client) {
		String header = "HTTP/1.1 404 Not Found\r\n" +
				"Server: admileo\r\n" +
				"Date: " + Calendar.getInstance().getTime() + "\r\n" +
				"Content-Length: 0\r\n\r\n";

		try {
			client.getOutputStream().write(header.getBytes());
		} catch (IOException e) {
		}
	}

	private void write405MethodNotAllowed(Socket client) {
		String header = "HTTP/1.1 405 Method Not Allowed\r\n" +
				"Server: admileo\r\n" +
				"Date: " + Calendar.getInstance().getTime() + "\r\n" +
				"Content-Length: 0\r\n\r\n";

		try {
			client.getOutputStream().write(header.getBytes());
		} catch (IOException e) {
		}
	}

	private void handleGetRequest(Socket client, String objectToGet) {
		DataServer dataServer = DataServer.getInstance(objectStore);
		// A leading slash makes parts[0] empty, so the route name is parts[1]. For
		// "/buchungsbilanz/T1" the parts are ["", "buchungsbilanz", "T1"].
		String[] parts = objectToGet.split("/");
		String contentType = "";
		try {

			contentType = parts.length > 1 ? parts[1] : "";
			if (contentType.contains("Checksum")) {
				// For "xyzChecksum=abc", checksumIndex is 3, so the type id is "xyz"; splitIndex
				// is 11, so the checksum is "abc".
				int checksumIndex = contentType.indexOf("Checksum");
				DeploymentBundle deploymentType = DeploymentBundle.fromTypeID(contentType.substring(0, checksumIndex));
				int splitIndex = contentType.indexOf("=");
				String hostAdress = client.getInetAddress().getHostAddress();
				String response = "OK";

				// Without "=", no comparison is made and the answer is "OK".
				if (splitIndex >= 0) {
					String checksum = contentType.substring(splitIndex + 1);
					boolean checksumOK = ObjectUtils.equals(dataServer.getClientVersionKonfig(deploymentType).getText(), checksum);
					if (!checksumOK) {
						List<DeploymentServer> usableServers = new ArrayList<DeploymentServer>();
						for (DeploymentServer deploymentServer : dataServer.getDeploymentServers()) {
							// A server is offered only if it is enabled and accepts the caller's
							// IP address. With none left, the answer is "ERROR".
							if (deploymentServer.getEnabled() && deploymentServer.isValidFor(hostAdress)) {
								usableServers.add(deploymentServer);
							}
						}

						if (usableServers.isEmpty()) {
							response = "ERROR";
						}
						else {
							response = AdmileoUpdateServerInfo.deploymentServersToString(usableServers, deploymentType);
						}
					}
				}

				log.info("Deployment Server for {}: {}", hostAdress, response);
				writeResponse(response, client, "text/plain");
			}
			else if (contentType.startsWith("testKerberosAuthentification")) {
				// The token is the text after the first "&" and before any second one. With no
				// "&", split[1] throws, and the outer catch returns an HTML error page.
				String[] split = objectToGet.split("&");
				String token = split[1];
				handleTestKerberosAuthentification(client, token);
			}
			else if ( contentType.equals("buchungsbilanz")) {
				String response;
				// Accepts three to five parts: team id, then an optional from-filter and an
				// optional to-filter. For example, "/buchungsbilanz/T1/von" gives length 4, so the
				// to-filter is null.
				if (parts.length > 2 && parts.length < 6) {
					BuchungsbilanzController controller = new BuchungsbilanzController();
					String paramTeamId = parts[2];
					String paramFilterVon = parts.length > 3 ? parts[3] : null;
					String paramFilterBis = parts.length > 4 ? parts[4] : null;

					try {
						List<BuchungsbilanzDTO> dtoList = controller.executeFetch(dataServer, paramTeamId, paramFilterVon, paramFilterBis);

						final ObjectMapper mapper = new ObjectMapper();
						response = mapper.writeValueAsString(dtoList);
						contentType = "application/json";
					} catch (Exception e) {
						log.error("Caught Exception", e);
						response = e.getMessage();
						contentType = "text/plain";
					}
				}
				else {
					response = "ERROR";
					contentType = "text/plain";
				}
				writeResponse(response, client, contentType);
			}
			else {
				write404NotFound(client);
			}

		}
		catch (Exception e) {
			// Any exception on these routes becomes a 200 text/html page with the message and each
			// stack frame, escaped.
			String response = "<p>" + escapeHtml(e.getMessage()) + "</p>";
			for (StackTraceElement el : e.getStackTrace()) {
				response += "<p>" + escapeHtml(el) + "</p>";
			}
			contentType = "text/html";
			writeResponse(response, client, contentType);
		}
	}

	/**
	 * "&" is replaced first so the entities added later are not escaped again. "<" becomes "&lt;",
	 * not "&amp;lt;".
	 */
	private static String escapeHtml(Object value) {
		return String.valueOf(value)
				.replace("&", "&amp;")
				.replace("<", "&lt;")
				.replace(">", "&gt;")
				.replace("\"", "&quot;")
				.replace("'", "&#39;");
	}

	/**
	 * The token is decoded by StringUtils.toByteArray into GSS service-ticket bytes and accepted
	 * under the login Subject. A null credential makes the GSS layer pick acceptor credentials,
	 * which must come from that Subject because useSubjectCredsOnly is true.
	 */
	private void handleTestKerberosAuthentification(Socket client, String token) {
		try {

			final byte[] serviceTicket = StringUtils.toByteArray(token);

			String clientName = Subject.doAs(kerberosLoginContextSubject,
					(PrivilegedAction<String>) () -> {

						try {
							GSSManager manager = GSSManager.getInstance();
							GSSContext context = manager.createContext((GSSCredential) null);

							context.acceptSecContext(serviceTicket, 0, serviceTicket.length);

							return context.getSrcName().toString();

						} catch (Exception e1) {
							log.error("Caught Exception", e1);

							// On failure the 403 is written from inside the privileged action, and
							// null is returned so the caller writes nothing more.
							String header = "HTTP/1.1 403 Forbidden: " + e1.getMessage() + "\r\n" +
									"Server: admileo\r\n" +
									"Date: " + Calendar.getInstance().getTime() + "\r\n" +
									"Content-Length: 0\r\n\r\n";

							try {
								client.getOutputStream().write(header.getBytes());
							} catch (IOException e) {
							}
						}

						return null;
					});

			// The accepted principal name is looked up as a login. A match gets a greeting, and no
			// match gets a 412 that includes the name.
			if(clientName != null) {

				DataServer dataServer = DataServer.getInstance(objectStore);
				Person person = dataServer.getPersonByLogin(clientName );
				if(person != null) {
					String answer = "Hello " + person.getName();
					writeResponse(answer.getBytes("UTF8"), client, "text/plain");

				} else {
					String header = "HTTP/1.1 412 Precondition Failed: " + clientName + "\r\n" +
							"Server: admileo\r\n" +
							"Date: " + Calendar.getInstance().getTime() + "\r\n" +
							"Content-Length: 0\r\n\r\n";

					try {
						client.getOutputStream().write(header.getBytes());
					} catch (IOException e) {
					}
				}
			}

		} catch (IOException e) {
			log.error("Caught Exception", e);
			// Reached when an IOException escapes, such as one from the UTF8 encoding.
			write405MethodNotAllowed(client);
		}
	}

	/**
	 * Writes nothing when the socket has no remote address. contentLength must be the byte count
	 * of the body that follows.
	 */
	private void writeHeader(int contentLength, Socket client, String contentType) throws IOException {

		String header = "HTTP/1.1 200 OK\r\n" +
				"Content-Type: " + contentType + "\r\n" +
				"Server: EMPS\r\n" +
				"Date: " + Calendar.getInstance().getTime() + "\r\n" +
				"Content-Length: " + contentLength + "\r\n\r\n";

		// SEND OUTPUT
		OutputStream out = null;

		try {
			if (client.getInetAddress() == null) {
				return;
			}
			out = client.getOutputStream();
			out.write(header.getBytes());
		} catch (IOException iOException) {
			log.error("Caught Exception", iOException);
		}
	}

	private void writeResponse(String response, Socket client, String contentType) {
		// Encodes with the platform default charset, and the byte array overload takes the length
		// from those same bytes, so Content-Length matches the body.
		writeResponse(response.getBytes(), client, contentType);
	}

	private void writeResponse(byte[] response, Socket client, String contentType) {
		try {
			writeHeader(response.length, client, contentType);
			client.getOutputStream().write(response);
			client.getOutputStream().flush();
			// Closing a socket's output stream also closes the socket. The 404, 405 and OPTIONS
			// writers leave it open.
			client.getOutputStream().close();
		} catch (IOException ioException) {
			log.error("Caught Exception", ioException);
		}
	}

	@Override
	public void serviceRequest(Socket clientSocket) {
		try {
			LineNumberReader lnr = new LineNumberReader(new InputStreamReader(clientSocket.getInputStream()));
			StringBuffer buffer = new StringBuffer(1000);
			String line;
			// Reads lines until end of stream or the blank line that ends HTTP headers. Any body
			// is never read.
			while ((line = lnr.readLine()) != null && !line.isEmpty()) {
				buffer.append(line);
				buffer.append("\r\n");
			}
			// The lines are rejoined with CRLF and UTF-8 encoded, but received decodes them with
			// the platform default charset.
			received(clientSocket, buffer.toString().getBytes("UTF-8"));
		} catch (IOException exc) {
			log.error("Caught Exception", exc);
		}
	}
}
