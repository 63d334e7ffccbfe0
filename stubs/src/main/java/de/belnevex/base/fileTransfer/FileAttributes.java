// Replacement for the maker's file transfer library class de.belnevex.base.fileTransfer.FileAttributes (not available): name, kind, size and change time of a file of a connection.
package de.belnevex.base.fileTransfer;

import java.util.Date;

public class FileAttributes {
	private final String name;
	private final boolean directory;
	private final long size;
	private final Date changedDate;

	public FileAttributes(String name, boolean directory, long size, Date changedDate) {
		this.name = name;
		this.directory = directory;
		this.size = size;
		this.changedDate = changedDate;
	}

	public String getName() {
		return name;
	}

	public boolean isDirectory() {
		return directory;
	}

	/** In bytes, -1 if unknown. */
	public long getSize() {
		return size;
	}

	/** null if unknown */
	public Date getChangedDate() {
		return changedDate;
	}
}
