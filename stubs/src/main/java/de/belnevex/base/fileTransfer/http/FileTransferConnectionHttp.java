// Replacement for the maker's file transfer library (de.belnevex.base.fileTransfer, not available): a folder on a web server (http/https) as a read-only file transfer connection.
package de.belnevex.base.fileTransfer.http;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Date;
import java.util.List;

import de.belnevex.base.fileTransfer.FileAttributes;
import de.belnevex.base.fileTransfer.FileTransferConnection;

public class FileTransferConnectionHttp implements FileTransferConnection {
	private final String base;

	/** base: the URL of the folder */
	public FileTransferConnectionHttp(String base) {
		this.base = base.endsWith("/") ? base : base + "/";
	}

	private HttpURLConnection open(String path, String method) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(base + (path.startsWith("/") ? path.substring(1) : path)).openConnection();
		con.setRequestMethod(method);
		con.setConnectTimeout(30000);
		con.setReadTimeout(60000);
		return con;
	}

	@Override
	public FileAttributes getFileAttributes(String path) throws IOException {
		HttpURLConnection con = open(path, "HEAD");
		try {
			int code = con.getResponseCode();
			if (code == HttpURLConnection.HTTP_NOT_FOUND) {
				return null;
			}
			if (code >= 400) {
				throw new IOException("HTTP " + code + " for " + con.getURL());
			}
			long modified = con.getLastModified();
			String name = path.substring(path.lastIndexOf('/') + 1);
			return new FileAttributes(name, false, con.getContentLengthLong(), modified > 0 ? new Date(modified) : null);
		} finally {
			con.disconnect();
		}
	}

	@Override
	public void downloadFile(File local, String path) throws IOException {
		HttpURLConnection con = open(path, "GET");
		try {
			int code = con.getResponseCode();
			if (code >= 400) {
				throw new IOException("HTTP " + code + " for " + con.getURL());
			}
			try (InputStream in = con.getInputStream()) {
				Files.copy(in, local.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} finally {
			con.disconnect();
		}
	}

	private IOException readOnly() {
		return new IOException("A web server folder can only be read: " + base);
	}

	@Override
	public List<FileAttributes> list(String folder) throws IOException {
		throw new IOException("A web server folder cannot be listed: " + base);
	}

	@Override
	public void uploadFile(File local, String path) throws IOException {
		throw readOnly();
	}

	@Override
	public void mkdirs(String folder) throws IOException {
		throw readOnly();
	}

	@Override
	public void delete(String path) throws IOException {
		throw readOnly();
	}

	@Override
	public void rename(String from, String to) throws IOException {
		throw readOnly();
	}

	@Override
	public void setChangedDate(String path, Date date) throws IOException {
		throw readOnly();
	}

	@Override
	public void shutdown() {
	}
}
