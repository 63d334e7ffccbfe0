/*
 * Queues outgoing messages on a shared pool of worker threads sized to the processor count, so
 * serializing and writing happen off the caller's thread. Each submission becomes one task that
 * checks the connection's backpressure flag, serializes the message for that connection and writes
 * the bytes. Serialization and write errors are only logged.
 */
package de.belnevex.emps.server.exec.communication;

import de.belnevex.emps.server.base.EMPSMessage;

import java.io.IOException;
import java.io.InvalidClassException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ClientConnectionAsyncMessageWriter {
	private static final Logger log = LoggerFactory.getLogger(ClientConnectionAsyncMessageWriter.class);

	// Singleton Pattern
	private static ClientConnectionAsyncMessageWriter writer;

	private final Executor executor; // Writer Thread, welcher die einzelnen Messages rausschreibt, unabhängig vom Server Thread
	
	private ClientConnectionAsyncMessageWriter() {
		// One thread per available processor, so tasks for different connections and for the same
		// connection can run in parallel and no order between submissions is guaranteed.
		executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
	}

	public static ClientConnectionAsyncMessageWriter getInstance() {
		if (writer == null) {
			writer = new ClientConnectionAsyncMessageWriter();
		}

		return writer;
	}
	
	public void submitWriteMessage(final EMPSMessage message, ClientConnection connection) {
		final ClientConnectionAsyncMessageWriterEntry entry = new ClientConnectionAsyncMessageWriterEntry(connection, message);

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Thread.currentThread().setName("Async Message Writer Thread");

				try {
					// Messages with ID 0 are dropped when the connection reports that it cannot
					// take more event data, and any nonzero ID is always written. Example: with a
					// full buffer, a message with ID 0 only logs a drop, while one with ID 17
					// still goes out.
					if (entry.getConnection().canHandleMoreEventData() || entry.getMessage().getMessageID() != 0) {
						byte[] data = entry.getMessage().deconstruct(() -> entry.getConnection()
						, true, entry.getConnection().getTimeZoneOffset());

						entry.getConnection().writeData(data);
					} else {
						log.debug("Dropping Message due to Buffer overrun");
					}
				} catch (InvalidClassException e) {
					log.error("Caught Exception", e);
				} catch (IOException e) {
					log.error("Caught Exception", e);
				}
			}
		};

		executor.execute(runnable);
	}
}
