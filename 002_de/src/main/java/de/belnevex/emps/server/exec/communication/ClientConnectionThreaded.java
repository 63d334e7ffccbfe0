/*
 * Serves one client socket on a dedicated thread started by the constructor, reading messages in a
 * blocking loop and handling each one under the JDBC store's update lock. The loop ends only
 * through an exception, and each handled exception path closes both the connection and the socket.
 * Work passed to execute() runs inline on the caller's thread, and the connection never reports
 * backpressure.
 */
package de.belnevex.emps.server.exec.communication;

import de.belnevex.emps.server.base.EMPSMessage;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientConnectionThreaded extends ClientConnection implements Runnable{
	private final Socket clientSocket;

	private static final Logger log = LoggerFactory.getLogger(ClientConnectionThreaded.class);
	/**
	 * Null until run() has opened the socket streams, so getOutputStream returns null before then.
	 */
	private BufferedOutputStream bufferedOut;

	// Identitätsvergleich: eine Verbindung ist nur sich selbst gleich
	@Override
	public boolean equals(final Object obj) {
		return obj==this;
	}

	public ClientConnectionThreaded(final ObjectStore objectStore, final Socket clientSocket, final int heartbeatInterval, final int clientTimeout){
		super(objectStore, clientSocket.getInetAddress().getHostAddress(), heartbeatInterval, clientTimeout);
		this.clientSocket = clientSocket;

		// The thread starts inside the constructor, so run() may begin before the constructor's
		// caller continues.
		new Thread(this, "ClientConnection: "+ clientSocket.getInetAddress().getHostAddress() + "(" +clientSocket.getPort()+")" ).start();
	}

	@Override
	public void close() {
		try {
			super.close();

			clientSocket.close();
		} catch (final IOException e) {
			log.error("Caught Exception", e);
		}
	}

	@Override
	public void run() {

		BufferedInputStream bufferedIn = null;
		try {
			// If either stream cannot be opened, the connection is closed and the thread ends
			// without reading anything.
			bufferedOut = new BufferedOutputStream(clientSocket.getOutputStream());
			bufferedIn = new BufferedInputStream(clientSocket.getInputStream());

		} catch (final IOException e) {
			close();
			return;
		}

		try {
			while(true){
					final EMPSMessage msg = EMPSMessage.reconstruct(bufferedIn, () -> this, getTimeZoneOffset(), true, new AtomicLong());	//BlockingCall, Thread bleibt hier stehen bis zur Daten in den BufferedStream gefüllt wurden.
						((JDBCObjectStore)getObjectStore()).lockUpdates();
						// The lock taken just above assumes the object store is a JDBCObjectStore.
						// The finally block releases it even when handleRead throws, before the
						// next blocking read.
						try {
							handleRead(msg);
						} finally {
							((JDBCObjectStore)getObjectStore()).unlockUpdates();
						}
			}
		} catch (final SSLException e) {
			log.error("Caught Exception", e);
			close();
		} catch (final SocketException e) {
			// A socket error is treated as a normal disconnect and logged at info level with the
			// user and host.
			log.info("Connection closed. User {}, Host {}, Cause: {}", getUsername(), getClientAdress(), e.getLocalizedMessage());
			close();
		} catch (final IOException e) {
			log.error("Caught Exception", e);
			close();
		} 
	};

	@Override
	protected OutputStream getOutputStream() {
		return bufferedOut;
	}

	@Override
	protected void transferOutputStreamFrom(final ClientConnection conn) {
		final OutputStream outputStream = conn.getOutputStream();
		// Streams of any other type are ignored, and the current stream is kept.
		if(outputStream instanceof BufferedOutputStream){
			bufferedOut = (BufferedOutputStream)outputStream;
		}
	}

	@Override
	protected void execute(final Runnable runnable) {
		// Runs synchronously, so tree updates scheduled through execute are done before this
		// returns.
		runnable.run();
	}

	@Override
	public boolean canHandleMoreEventData() {
		// Always true, so the async writer never drops messages for this connection.
		return true;
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
