// Replacement for the maker's file transfer library class de.belnevex.base.fileTransfer.ui.protocols.Protocols (not available): URLs of file transfer connections for display, with the password hidden.
package de.belnevex.base.fileTransfer.ui.protocols;

public final class Protocols {

	private Protocols() {
	}

	/** The URL with the password (user:password@) shown as "***". */
	public static String createDisplayURL(String url) {
		if (url == null) {
			return null;
		}
		return url.replaceFirst("^([a-zA-Z][a-zA-Z0-9+.-]*://[^/:@]*):[^/@]*@", "$1:***@");
	}
}
