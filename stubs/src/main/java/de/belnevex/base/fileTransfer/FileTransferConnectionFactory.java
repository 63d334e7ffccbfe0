// Replacement for the maker's file transfer library class de.belnevex.base.fileTransfer.FileTransferConnectionFactory (not available): opens the file transfer connection for a URL (a local path or file:, http:, https:).
package de.belnevex.base.fileTransfer;

import java.io.File;
import java.io.IOException;
import java.net.URI;

import de.belnevex.base.fileTransfer.http.FileTransferConnectionHttp;
import de.belnevex.base.fileTransfer.local.FileTransferConnectionLocal;
import de.belnevex.base.fileTransfer.ui.protocols.Protocols;

public final class FileTransferConnectionFactory {

	private FileTransferConnectionFactory() {
	}

	/** Fails for a folder that cannot be reached and for protocols without an implementation here (ftp, sftp, smb). */
	public static FileTransferConnection createFileTransferConnection(String url) throws IOException {
		String u = url == null ? "" : url.trim();
		if (!u.matches("^[a-zA-Z][a-zA-Z0-9+.-]+:.*") || u.matches("^[a-zA-Z]:[\\\\/].*")) {
			return local(new File(u.isEmpty() ? "." : u));
		}
		AscURL ascURL;
		try {
			ascURL = new AscURL(u);
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage(), e);
		}
		if (ascURL.isFile()) {
			return local(new File(URI.create(u.replace(" ", "%20"))));
		}
		if (ascURL.isHttp()) {
			return new FileTransferConnectionHttp(u);
		}
		throw new IOException("Protocol " + ascURL.getProtocol() + " is not supported: " + Protocols.createDisplayURL(u));
	}

	private static FileTransferConnection local(File folder) throws IOException {
		if (!folder.isDirectory()) {
			throw new IOException("No folder: " + folder);
		}
		return new FileTransferConnectionLocal(folder);
	}
}
