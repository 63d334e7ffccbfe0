// Replacement for the maker's utility library class de.belnevex.base.util.net.PooledSocketServer (not available): one listening port for many clients, each with an id; reads messages and passes them to a PooledSocketHandler.
package de.belnevex.base.util.net;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ServerSocketFactory;
import javax.net.ssl.SSLContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PooledSocketServer {
	private static final Logger log = LoggerFactory.getLogger(PooledSocketServer.class);

	private final ServerSocket serverSocket;
	private final AtomicLong nextId = new AtomicLong();
	private final Map<Long, Socket> sockets = new ConcurrentHashMap<>();
	private final ExecutorService readers = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "PooledSocketServer reader");
		t.setDaemon(true);
		return t;
	});
	private volatile boolean useLengthIndicator;
	private volatile PooledSocketHandler socketHandler;

	/** With an SSL context the port speaks TLS. maxConnections is the queue length for connections not yet accepted. */
	public PooledSocketServer(int port, int maxConnections, Optional<SSLContext> sslContext) throws IOException {
		ServerSocketFactory factory = sslContext.isPresent() ? sslContext.get().getServerSocketFactory() : ServerSocketFactory.getDefault();
		serverSocket = factory.createServerSocket(port, maxConnections);
		Thread acceptor = new Thread(this::acceptLoop, "PooledSocketServer port " + port);
		acceptor.start();
	}

	/**
	 * With a length indicator each message starts with its total length (4 bytes, big endian,
	 * counting the indicator) and is handed over whole, indicator included.
	 */
	public void setUseLengthIndicator(boolean useLengthIndicator) {
		this.useLengthIndicator = useLengthIndicator;
	}

	public void setSocketHandler(PooledSocketHandler socketHandler) {
		synchronized (this) {
			this.socketHandler = socketHandler;
			notifyAll();
		}
	}

	/** Closes the connection with this id; the handler is told by closed(id). */
	public void close(long id) {
		Socket socket = sockets.get(id);
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				log.debug("Closing connection {} failed", id, e);
			}
		}
	}

	private synchronized PooledSocketHandler waitForHandler() throws InterruptedException {
		while (socketHandler == null) {
			wait();
		}
		return socketHandler;
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				PooledSocketHandler handler = waitForHandler();
				long id = nextId.incrementAndGet();
				sockets.put(id, socket);
				readers.execute(() -> serve(id, socket, handler));
			} catch (IOException e) {
				if (!serverSocket.isClosed()) {
					log.error("Accepting a connection failed", e);
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	private void serve(long id, Socket socket, PooledSocketHandler handler) {
		try {
			socket.setTcpNoDelay(true);
			SafeOutputStream out = new SafeOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			handler.connected(id, out, socket.getInetAddress().getHostAddress());
			InputStream in = new BufferedInputStream(socket.getInputStream());
			if (useLengthIndicator) {
				DataInputStream data = new DataInputStream(in);
				while (true) {
					int length = data.readInt();
					if (length < 4) {
						throw new IOException("Invalid message length " + length);
					}
					byte[] message = new byte[length];
					message[0] = (byte) (length >>> 24);
					message[1] = (byte) (length >>> 16);
					message[2] = (byte) (length >>> 8);
					message[3] = (byte) length;
					data.readFully(message, 4, length - 4);
					handler.received(id, message);
				}
			} else {
				byte[] chunk = new byte[8192];
				int read;
				while ((read = in.read(chunk)) >= 0) {
					handler.received(id, Arrays.copyOf(chunk, read));
				}
			}
		} catch (EOFException e) {
			// client closed the connection
		} catch (IOException e) {
			if (!socket.isClosed()) {
				log.debug("Connection {} ended", id, e);
			}
		} finally {
			sockets.remove(id);
			try {
				socket.close();
			} catch (IOException e) {
				// already gone
			}
			handler.closed(id);
		}
	}
}
