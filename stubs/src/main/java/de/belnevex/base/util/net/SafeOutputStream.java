// Replacement for the maker's utility library class de.belnevex.base.util.net.SafeOutputStream (not available): the thread-safe output stream to one client of a PooledSocketServer, with a limit on unsent data.
package de.belnevex.base.util.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;

public class SafeOutputStream extends OutputStream {
	/** Above this many bytes written but not yet sent, a client takes no more event data. */
	private static final long MAX_PENDING_BYTES = 8L * 1024 * 1024;

	private final OutputStream out;
	private final Object sendLock = new Object();
	private final AtomicLong pending = new AtomicLong();
	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	private volatile boolean closed;

	public SafeOutputStream(OutputStream out) {
		this.out = out;
	}

	@Override
	public synchronized void write(int b) throws IOException {
		checkOpen();
		buffer.write(b);
		pending.incrementAndGet();
	}

	@Override
	public synchronized void write(byte[] b, int off, int len) throws IOException {
		checkOpen();
		buffer.write(b, off, len);
		pending.addAndGet(len);
	}

	@Override
	public void flush() throws IOException {
		byte[] data;
		synchronized (this) {
			checkOpen();
			data = buffer.toByteArray();
			buffer = new ByteArrayOutputStream();
		}
		synchronized (sendLock) {
			try {
				out.write(data);
				out.flush();
			} catch (IOException e) {
				closed = true;
				throw e;
			} finally {
				pending.addAndGet(-data.length);
			}
		}
	}

	/** False once the client is gone or too much data waits to be sent to it. */
	public boolean canHandleMoreEventData() {
		return !closed && pending.get() < MAX_PENDING_BYTES;
	}

	@Override
	public void close() throws IOException {
		closed = true;
		synchronized (sendLock) {
			out.close();
		}
	}

	private void checkOpen() throws IOException {
		if (closed) {
			throw new IOException("Connection closed");
		}
	}
}
