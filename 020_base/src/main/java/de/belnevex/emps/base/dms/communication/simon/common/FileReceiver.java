/*
 * Receives raw channel data into a local file, optionally updating a CRC32 checksum and notifying
 * progress listeners with each chunk's byte count. The remote channel calls write for each
 * incoming buffer and close at the end. A checksum set at construction or through setCRC is
 * updated in place, so the caller can read its value after the transfer. Write failures are logged
 * and rethrown; close failures are only logged.
 */
package de.belnevex.emps.base.dms.communication.simon.common;

import de.belnevex.dokumentenmanagement.client.FileTransferProgressListener;
import de.root1.simon.RawChannelDataListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.zip.CRC32;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileReceiver implements RawChannelDataListener {

	private final FileChannel fc;
	private CRC32 crc;

	private final LinkedList<FileTransferProgressListener> fileTransferProgressListeners;

	private static final Logger log = LoggerFactory.getLogger(FileReceiver.class);

	/**
	 * Chains to the one-argument constructor first, because that one resets crc to null; the given
	 * checksum is assigned only afterwards.
	 */
	public FileReceiver(File temp, CRC32 crc) throws FileNotFoundException
	{
		this(temp);
		this.crc = crc;
	}

	public FileReceiver(File temp) throws FileNotFoundException
	{
		// Opening a FileOutputStream creates or truncates the temp file, so any earlier contents
		// are lost as soon as the receiver is built.
		fc = new FileOutputStream(temp).getChannel();
		fileTransferProgressListeners = new LinkedList<FileTransferProgressListener>();
		crc = null;
	}

	public void addFileTransferProgressListener(FileTransferProgressListener fileTransferProgressListener)
	{
		fileTransferProgressListeners.add(fileTransferProgressListener);
	}

	public void removeFileTransferProgressListener(FileTransferProgressListener fileTransferProgressListener)
	{
		fileTransferProgressListeners.remove(fileTransferProgressListener);
	}

	/**
	 * Each registered listener is told the byte count of one written chunk, so listeners add up
	 * the running total themselves.
	 */
	private void updateListeners(long bytes)
	{
		Iterator<FileTransferProgressListener> i = fileTransferProgressListeners.iterator();
		while (i.hasNext())
			i.next().addBytes(bytes);
	}

	@Override
	public void close()
	{
		try
		{
			fc.close();
		}
		catch (IOException ex)
		{

			log.error("Caught Exception", ex);
		}
	}

	@Override
	public void write(ByteBuffer data)
	{
		try
		{
			// The checksum is read from the buffer's backing array at arrayOffset up to limit, so
			// the buffer must be array-backed; the listener count also uses limit, not remaining.
			fc.write(data);
			if (crc != null)
				crc.update(data.array(), data.arrayOffset(), data.limit());
			updateListeners(data.limit());
		}
		catch (IOException ex)
		{
			// IO errors are logged and rethrown, so a failed write is not taken for a complete
			// transfer.
			log.error("Caught Exception", ex);
			throw new RuntimeException("Writing received data to temp file failed", ex);
		}

	}

	/**
	 * May be called after construction; a null value turns checksum updates off for later writes.
	 */
	public void setCRC(CRC32 crc) {
		this.crc = crc;
	}

}
