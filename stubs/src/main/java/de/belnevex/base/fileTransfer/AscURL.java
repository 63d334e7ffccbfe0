// Replacement for the maker's file transfer library class de.belnevex.base.fileTransfer.AscURL (not available): the parts of a file transfer URL (protocol://user:password@host:port/path).
package de.belnevex.base.fileTransfer;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class AscURL {
	private final String protocol;
	private final String user;
	private final String password;
	private final String host;
	private final int port;
	private final String path;

	public AscURL(String url) {
		try {
			URI uri = new URI(url.trim().replace('\\', '/').replace(" ", "%20"));
			protocol = uri.getScheme() == null ? "file" : uri.getScheme().toLowerCase();
			host = uri.getHost();
			port = uri.getPort();
			String p = uri.getPath() == null ? "" : uri.getPath();
			path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
			String userInfo = uri.getRawUserInfo();
			if (userInfo == null) {
				user = null;
				password = null;
			} else {
				int colon = userInfo.indexOf(':');
				user = decode(colon < 0 ? userInfo : userInfo.substring(0, colon));
				password = colon < 0 ? null : decode(userInfo.substring(colon + 1));
			}
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException("Not a valid URL: " + de.belnevex.base.fileTransfer.ui.protocols.Protocols.createDisplayURL(url), e);
		}
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	public String getProtocol() {
		return protocol;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	public String getHost() {
		return host;
	}

	/** -1 if none is given */
	public int getPort() {
		return port;
	}

	/** Without a trailing "/". */
	public String getPath() {
		return path;
	}

	public boolean isSMB() {
		return "smb".equals(protocol);
	}

	public boolean isFile() {
		return "file".equals(protocol);
	}

	public boolean isHttp() {
		return "http".equals(protocol) || "https".equals(protocol);
	}
}
