/*
 * Asks an update server, once and from the constructor, whether the local checksum of a deployment
 * bundle is still current. check() resolves "<typeID>Checksum=<checksum>" against the configured
 * update URL and reads at most 10000 bytes of the reply. An empty or "ERROR" reply, or an
 * IOException, leaves updateRequired null. "OK" sets it to false, and any other text is kept as
 * update data and sets it to true. Callers should test isError() before isUpdateRequired(),
 * because the latter unboxes the Boolean and a null would throw.
 */
package de.belnevex.emps.base.esupdater;

import de.belnevex.emps.server.dataModel.deployment.DeploymentBundle;
import de.belnevex.emps.server.exec.webserver.AdmileoUpdateServerInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateChecksumCheck {
	private static final Logger log = LoggerFactory.getLogger(UpdateChecksumCheck.class);

	private final String updateURL;
	private final DeploymentBundle deploymentBundle;
	private final String localChecksum;
	/**
	 * Null means no usable answer was received; isError() reports exactly this state.
	 */
	private Boolean updateRequired = null;
	private String updateData = null;
	private final Logger fremdLog;

	public UpdateChecksumCheck(String updateURL, DeploymentBundle deploymentBundle, String localChecksum, Logger logger) {
		this.deploymentBundle = deploymentBundle;
		this.updateURL = updateURL;
		this.localChecksum = localChecksum;
		// Reply outcomes go to the caller's logger when one is given, otherwise to this class's
		// own logger.
		this.fremdLog = logger != null ? logger : log;

		this.check();
	}

	private void check() {
		try {
			URL url = new URL(updateURL);
			url = new URL(url, deploymentBundle.getTypeID() + "Checksum=" + localChecksum);

			log.info("Connecting to <<" + url + ">>");
			URLConnection con = url.openConnection();
			con.setConnectTimeout(5000);
			con.setReadTimeout(5000);
			con.setDoOutput(true);

			InputStream in = con.getInputStream();
			byte[] buffer = new byte[10000];
			int read = 0;

			try {
				// Reads until the stream ends or the 10000-byte buffer is full; a longer response
				// is cut off at the buffer size.
				int n;
				while (read < buffer.length && (n = in.read(buffer, read, buffer.length - read)) > 0) {
					read += n;
				}
			}
			catch (SocketTimeoutException e) {
				log.warn("Received timeout ", e);
				// Any partial data read before the timeout is discarded, so the reply is then
				// treated as empty.
				read = 0;
			}

			// read ist 0, wenn der Server keine Daten liefert
			String line = new String(buffer, 0, Math.max(read, 0));
			log.info("Received <<" + line + ">>");

			if (line == null || line.isEmpty()) {
				fremdLog.warn("Received empty response on update check");
				return;
			}

			if ("ERROR".equals(line)) {
				fremdLog.error("Received error response on update check");
				return;
			}

			if ("OK".equals(line)) {
				fremdLog.debug("Received ok response on update check");
				updateRequired = false;
				return;
			}

			// The raw reply is kept so getUpdateURIs can parse it into server addresses later.
			updateData = line;
			updateRequired = true;
		}
		catch (IOException e) {
			log.error("Caught Exception", e);
		}
	}

	public boolean isError() {
		return updateRequired == null;
	}

	public boolean isUpdateRequired() {
		return updateRequired;
	}

	public List<URI> getUpdateURIs() {
		// A null map from the parser is passed on as a null list rather than an empty one.
		Map<String, URI> servers = AdmileoUpdateServerInfo.stringToURIs(updateData);

		if (servers == null) {
			return null;
		}

		return new ArrayList<URI>(servers.values());
	}
}
