// Replacement for the maker's utility library class de.belnevex.base.util.net.SocketServer (not available): listens on a port and hands each accepted client socket to its handler on a thread of its own.
package de.belnevex.base.util.net;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ServerSocketFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SocketServer {
	private static final Logger log = LoggerFactory.getLogger(SocketServer.class);

	private final ServerSocket serverSocket;
	private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "SocketServer client");
		t.setDaemon(true);
		return t;
	});
	private volatile SocketHandler handler;

	public SocketServer(int port, int maxConnections) throws IOException {
		this(ServerSocketFactory.getDefault(), port, maxConnections);
	}

	/** maxConnections is the queue length for connections not yet accepted. */
	public SocketServer(ServerSocketFactory factory, int port, int maxConnections) throws IOException {
		serverSocket = factory.createServerSocket(port, maxConnections);
		Thread acceptor = new Thread(this::acceptLoop, "SocketServer port " + port);
		acceptor.setDaemon(false);
		acceptor.start();
	}

	public void setHandler(SocketHandler handler) {
		synchronized (this) {
			this.handler = handler;
			notifyAll();
		}
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket client = serverSocket.accept();
				final SocketHandler h = waitForHandler();
				executor.execute(() -> h.serviceRequest(client));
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

	private synchronized SocketHandler waitForHandler() throws InterruptedException {
		while (handler == null) {
			wait();
		}
		return handler;
	}

	public void close() throws IOException {
		serverSocket.close();
		executor.shutdown();
	}
}
