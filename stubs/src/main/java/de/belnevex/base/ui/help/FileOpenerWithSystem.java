// Replacement for the maker's Swing library class de.belnevex.base.ui.help.FileOpenerWithSystem (not available): opens addresses, files and a new e-mail with the programs of the operating system.
package de.belnevex.base.ui.help;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FileOpenerWithSystem {

	private static final Logger log = LoggerFactory.getLogger(FileOpenerWithSystem.class);

	private FileOpenerWithSystem() {
	}

	/** Opens a web address in the browser, or a file or folder with its program. */
	public static void openURL(String url) {
		if (url == null || url.trim().isEmpty() || !Desktop.isDesktopSupported()) {
			return;
		}
		String address = url.trim();
		try {
			File file = new File(address);
			if (file.exists()) {
				Desktop.getDesktop().open(file);
			} else {
				if (!address.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
					address = "http://" + address;
				}
				Desktop.getDesktop().browse(new URI(address.replace(" ", "%20")));
			}
		} catch (IOException | URISyntaxException | UnsupportedOperationException e) {
			log.error("Cannot open {}", url, e);
		}
	}

	/** Opens a new e-mail in the mail program of the system. */
	public static void openMailClient(Collection<String> an, String betreff, Collection<String> cc, Collection<String> bcc, String text) {
		if (!Desktop.isDesktopSupported()) {
			return;
		}
		StringBuilder mailto = new StringBuilder("mailto:");
		if (an != null) {
			mailto.append(encode(String.join(",", an)));
		}
		StringBuilder query = new StringBuilder();
		appendParameter(query, "cc", cc == null ? null : String.join(",", cc));
		appendParameter(query, "bcc", bcc == null ? null : String.join(",", bcc));
		appendParameter(query, "subject", betreff);
		appendParameter(query, "body", text);
		try {
			Desktop.getDesktop().mail(new URI(mailto.append(query).toString()));
		} catch (IOException | URISyntaxException | UnsupportedOperationException e) {
			log.error("Cannot open the mail program", e);
		}
	}

	private static void appendParameter(StringBuilder query, String name, String value) {
		if (value != null && !value.isEmpty()) {
			query.append(query.length() == 0 ? '?' : '&').append(name).append('=').append(encode(value));
		}
	}

	private static String encode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
	}
}
