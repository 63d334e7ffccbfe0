// Replacement for the maker's document management library class de.belnevex.dokumentenmanagement.client.FileTransferProgressListener (not available): told how far a file transfer of a given size has come, and its messages.
package de.belnevex.dokumentenmanagement.client;

import de.belnevex.base.multilingual.TranslatableString;

public abstract class FileTransferProgressListener {
	private final long size;

	public FileTransferProgressListener(Long size) {
		this.size = size == null ? 0 : size;
	}

	public abstract void percentComplete(int percent);

	public abstract void message(TranslatableString message);

	private long transferred;

	/** Adds the bytes of one received part and reports the total so far. */
	public void addBytes(long bytes) {
		transferred += bytes;
		bytesTransferred(transferred);
	}

	/** Reports the bytes transferred so far as percent of the size. */
	public void bytesTransferred(long bytes) {
		percentComplete(size <= 0 ? 100 : (int) Math.min(100, bytes * 100 / size));
	}
}
