package de.belnevex.emps.server.exec.webserver;

import de.belnevex.base.fileTransfer.AscURL;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.deployment.DeploymentBundle;
import de.belnevex.emps.server.dataModel.deployment.DeploymentServer;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmileoUpdateServerInfo {
	private static final Logger log = LoggerFactory.getLogger(AdmileoUpdateServerInfo.class);

	public static final String RESPONSE_OK = "OK";
	public static final String RESPONSE_ERROR = "ERROR";

	private static String TRENNZEICHEN = "|";
	private static String TRENNZEICHEN_SERVERNAMEN = "~";

	private static final String SMB_PROTOCOL_NAME = "net";

	/**
	 * Output per server is protocol|host|path|port|user|password| and finally all server names
	 * joined by ~, then ~|. Example: one HTTP server named A gives http|h|/p/T|80|||A~|.
	 */
	public static String deploymentServersToString(List<DeploymentServer> deploymentServers, DeploymentBundle deploymentType)
			throws MalformedURLException, UnsupportedEncodingException {
		StringBuffer ret = new StringBuffer();
		List<String> serverNames = new ArrayList<String>();

		for (DeploymentServer ds : deploymentServers) {
			AscURL urlObject = new AscURL(ds.getSource().getUrl());

			String protocol;
			String host;
			String port;
			String path;

			if (urlObject.isSMB()) {
				/*
				 * SMB-Pfade werden als UNC-Pfad (\\host\pfad\typ) übertragen,
				 * der Host bleibt dabei leer.
				 */
				protocol = SMB_PROTOCOL_NAME;
				// The literal text null stands in for the host; the real host travels inside the
				// UNC path.
				host = "null";
				port = Integer.toString(urlObject.getPort());
				path = "\\\\" + urlObject.getHost() + "\\";
				path += urlObject.getPath().replace("/", "\\") + "\\";
				path += deploymentType.getTypeID();
			}
			else {
				protocol = urlObject.getProtocol();
				host = urlObject.getHost();
				// A missing port, reported as negative, is sent as 80.
				port = urlObject.getPort() >= 0 ? Integer.toString(urlObject.getPort()) : Integer.toString(80);
				path = urlObject.getPath() + "/" + deploymentType.getTypeID();
			}

			String user = ObjectUtils.coalesce(urlObject.getUser(), "");
			String password = ObjectUtils.coalesce(urlObject.getPassword(), "");

			ret.append(Arrays.asList(protocol, host, path, port, user, password).stream().collect(Collectors.joining(TRENNZEICHEN)));
			ret.append(TRENNZEICHEN);
			// A ~ inside a name would break the name list, so it is replaced with -. A | in any
			// field is not escaped and would shift the parse.
			serverNames.add(ds.getName().replaceAll(TRENNZEICHEN_SERVERNAMEN, "-"));
		}

		ret.append(serverNames.stream().collect(Collectors.joining(TRENNZEICHEN_SERVERNAMEN)));
		ret.append(TRENNZEICHEN_SERVERNAMEN);

		// Ganz hinten noch ein Trennzeichen
		ret.append(TRENNZEICHEN);

		return ret.toString();
	}

	/**
	 * Wandelt gegebenen <code>String</code> in eine <code>Map</code> von
	 * Servernamen auf URI-Objekte um.
	 *
	 * @param data
	 * @return <code>null</code>, wenn
	 * <ul>
	 * <li>der String null oder leer ist</li>
	 * <li>die Anzahl der original Tokens keine ganzzahlige Division, mit der
	 * Anzahl der Tokens pro Server hat.</li>
	 * </ul>
	 *
	 * <p>
	 * sonst eine <code>Map</code> mit den erzeugten URI-Objekten
	 */
	public static Map<String, URI> stringToURIs(String data) {
		if (data == null || data.isEmpty()) {
			return null;
		}
		else {
			Map<String, URI> ret = new LinkedHashMap<>();

			// split drops trailing empty strings, so the closing | leaves the name block as the
			// single extra part; hence the count must be 6n+1.
			String[] parts = data.split("\\" + TRENNZEICHEN);

			/*
			 * Es sollte eine Anzahl an Einträgen sein, die sicherstellt, dass
			 * es sich um ganze Server handelt. Dazu wird das Trennzeichen
			 * zuhilfe genommen, da ja der letzte Servername ebenfalls mit einem
			 * Trennzeichen abgeschlossen wird.
			 */
			if (parts == null || parts.length <= 0 || (parts.length - 1) % 6 != 0) {
				// Example: one server gives 7 parts, 7 - 1 = 6 divides by 6; 8 parts would be
				// rejected.
				return null;
			}

			// Die Servernamen stehen als letztes
			String[] serverNames = parts[parts.length - 1].split(TRENNZEICHEN_SERVERNAMEN);

			// Server i/6 takes the i/6-th name; fewer names than servers throws
			// ArrayIndexOutOfBounds, which is not caught here.
			for (int i = 0; i < parts.length - 1; i += 6) {
				try {
					String protocol = parts[i];
					String host = parts[i + 1];
					String path = parts[i + 2];
					// A non-numeric port throws NumberFormatException, which escapes this method
					// since only URISyntaxException is caught.
					int port = Integer.parseInt(parts[i + 3]);
					String user = parts[i + 4];
					String password = parts[i + 5];

					// A password without a user is dropped; the URI then carries no user info.
					String userPassword = null;

					if (!user.isEmpty()) {
						userPassword = user;

						if (!password.isEmpty()) {
							userPassword += ":" + password;
						}
					}

					if (SMB_PROTOCOL_NAME.equals(protocol)) {
						protocol = "smb";

						// Undoes the UNC form \\host\path: the host lies between index 2 and the
						// next backslash; backslashes are turned back into slashes.
						int indexHosttrenner = path.indexOf("\\", 2);
						host = path.substring(2, indexHosttrenner);
						path = path.substring(indexHosttrenner + 1);
						path = path.replaceAll("\\\\", "/");
					}

					URI uri = new URI(protocol, userPassword, host, port, path.startsWith("/") ? path : "/" + path, null, null);

					String serverName = serverNames[i / 6];

					ret.put(serverName, uri);
				}
				catch (URISyntaxException e) {
					log.error("Caught Exception", e);
				}
			}

			return ret;
		}
	}
}
