// Replacement for the maker's file transfer library interface de.belnevex.base.fileTransfer.FileTransferConnection (not available): a folder reached by a URL, with its files addressed by paths relative to it ("/" separated).
package de.belnevex.base.fileTransfer;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public interface FileTransferConnection {

	/** The attributes of the file or folder, null if there is none. */
	FileAttributes getFileAttributes(String path) throws IOException;

	/** The files and folders in the folder ("" is the connection's folder). */
	List<FileAttributes> list(String folder) throws IOException;

	void downloadFile(File local, String path) throws IOException;

	void uploadFile(File local, String path) throws IOException;

	void mkdirs(String folder) throws IOException;

	/** Deletes a file or a folder with all it holds. */
	void delete(String path) throws IOException;

	void rename(String from, String to) throws IOException;

	void setChangedDate(String path, Date date) throws IOException;

	/** Ends the connection. */
	void shutdown() throws IOException;
}
