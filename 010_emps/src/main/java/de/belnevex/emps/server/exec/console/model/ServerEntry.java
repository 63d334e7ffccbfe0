/*
 * Mirrors the state of one locally running server, whose properties file is given to the
 * constructor, by polling its control port over a local socket. A daemon monitor thread opens a
 * fresh connection every 100 ms and issues "mem", "users" and "status" in that order on one
 * socket, reading each reply up to its empty terminator line. It then stores the heap figures,
 * rebuilds the connection list and updates the configured, running and starting flags. Listeners
 * are told only when one of the flags changes. The public gc, stop and disconnect methods each
 * send a one-line command on a separate connection.
 */
package de.belnevex.emps.server.exec.console.model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.net.SocketFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerEntry {

	private static final Logger log = LoggerFactory.getLogger(ServerEntry.class);

	private final Properties properties;

	/**
	 * Folder that getCurrentLogFile resolves the daily log name against; defaults to the directory
	 * that holds the config file.
	 */
	private final String logFolder;

	private final String logPostfix;

	/**
	 * Notified on the monitor thread whenever a status flag flips; heap and connection updates
	 * alone do not notify.
	 */
	private final List<ServerEntryListener> listeners = new ArrayList<ServerEntryListener>();

	/**
	 * Also used as the lock that getConnections and the monitor thread share, so a copy never sees
	 * a half-rebuilt list.
	 */
	private final List<ConnectionEntry> connections = new ArrayList<ConnectionEntry>();

	private boolean running = false;

	private boolean controlPortConfigured = false;

	/**
	 * Written by the monitor thread after each poll; all stay null while the server is unreachable
	 * or a value is missing from the reply.
	 */
	private Long currentHeap;
	private Long maxHeap;
	private Long usedHeap;
	private Long freeHeap;

	private Double memUsage;

	private boolean starting;

	public ServerEntry(final String configFilePath) throws FileNotFoundException, IOException {
		log.info(configFilePath);

		properties = new Properties();
		final File configFile = new File(configFilePath);
		// Loading must finish before the monitor thread starts, because the thread names itself
		// with getName and reads the control port from these properties.
		properties.load(new FileInputStream(configFile));
		logFolder = properties.getProperty("emps.log.folder", configFile.getParent());
		logPostfix = properties.getProperty("emps.log.postfix", ".log");

		// Started from the constructor, so polling and listener callbacks can begin before any
		// listener has been registered.
		new ServerEntryThread().start();
	}

	/**
	 * Returns a snapshot copy, so callers can iterate it while the monitor thread clears and
	 * refills the live list.
	 */
	public List<ConnectionEntry> getConnections() {
		synchronized(connections) {
			return new ArrayList<>(connections);
		}
	}

	public Double getMemUsage() {
		return memUsage;
	}

	public List<ServerEntryListener> getListeners() {
		return listeners;
	}

	public boolean addServerEntryListener(final ServerEntryListener l) {
		return listeners.add(l);
	}

	public boolean removeServerEntryListener(final ServerEntryListener l) {
		return listeners.remove(l);
	}

	public String getName() {
		return properties.getProperty("emps.ui.titleBar");
	}

	/**
	 * Yields null both when the property is absent and when it is not a valid integer, such as
	 * "80a"; the monitor thread treats both as "no control port".
	 */
	public Integer getControlPort() {
		final String property = properties.getProperty("emps.control.port");
		Integer ret = null;
		if(property != null) {
			try {
				ret = Integer.parseInt(property);
			} catch(final Exception e) {

			}
		}
		return ret;
	}

	public boolean isControlPortConfigured() {
		return controlPortConfigured;
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * The three setters share one pattern: assign first, then fire only on a real transition, so a
	 * stable server produces no events.
	 */
	private void setRunning(final boolean running) {
		final boolean fire = this.running != running;
		this.running = running;
		if(fire) {
			fireChanged();
		}
	}

	private void setStarting(final boolean starting) {
		final boolean fire = this.starting != starting;
		this.starting = starting;
		if(fire) {
			fireChanged();
		}
	}

	private void setControlPortConfigured(final boolean controlPortConfigured) {
		final boolean fire = this.controlPortConfigured != controlPortConfigured;
		this.controlPortConfigured = controlPortConfigured;
		if(fire) {
			fireChanged();
		}
	}

	private void fireChanged() {
		for(final ServerEntryListener l : listeners) {
			l.serverEntryChanged(this);
		}
	}

	/**
	 * Runs for the life of the process; being a daemon, it does not keep the JVM alive.
	 */
	class ServerEntryThread extends Thread {

		public ServerEntryThread() {
			super("Monitor: " + ServerEntry.this.getName());
			setDaemon(true);
			setPriority(Thread.MIN_PRIORITY);
		}

		@Override
		public void run() {
			while(true) {
				try {
					Thread.sleep(100);
					boolean running = false;
					boolean starting = false;
					boolean controlPortConfigured = false;

					final Integer controlPort = getControlPort();
					Long currentHeap = null;
					Long maxHeap = null;
					Long freeHeap = null;
					Long usedHeap = null;

					Double memUsage = null;

					// Every poll starts from false and null, so any failure below leaves the entry
					// reported as offline with no heap data, or with only the values read before
					// the failure.
					if(controlPort != null) {
						controlPortConfigured = true;

						// A refused connection throws and lands in the catch below, leaving
						// running false; a successful connect alone marks the server running.
						try (final Socket socket = SocketFactory.getDefault().createSocket("localhost", controlPort)) { //$NON-NLS-1$
							if(socket != null) {
								running = true;

								socket.getOutputStream().write("mem\n".getBytes()); //$NON-NLS-1$
								String currentLine;
								final BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
								// The reply ends at the first empty line; each line is expected as
								// "label|value", and lines that do not split into exactly two
								// parts are ignored.
								while(!(currentLine = reader.readLine()).isEmpty()) {
									final String[] split = currentLine.split("\\|"); //$NON-NLS-1$
									if(split.length == 2) {
										// Labels are matched by substring in this order, so a
										// label containing both "Current" and "Max" counts as
										// current heap.
										if(split[0].contains("Current")) { //$NON-NLS-1$
											currentHeap = Long.parseLong(split[1].trim());

										} else if(split[0].contains("Max")) { //$NON-NLS-1$
											maxHeap = Long.parseLong(split[1].trim());

										} else if(split[0].contains("Free")) { //$NON-NLS-1$
											freeHeap = Long.parseLong(split[1].trim());

										} else if(split[0].contains("Used")) { //$NON-NLS-1$
											usedHeap = Long.parseLong(split[1].trim());

										} else if(split[0].contains("Usage")) { //$NON-NLS-1$
											// The percent sign is blanked out before parsing, so
											// "42.5 %" becomes 42.5.
											memUsage = Double.parseDouble(split[1].replace('%', ' ').trim());
										}
									}
								}

								// The clear happens under the lock before the request is sent, so
								// a failure while reading the user rows leaves only the rows
								// parsed so far.
								synchronized (connections) {
									connections.clear();

									socket.getOutputStream().write("users\n".getBytes()); //$NON-NLS-1$

									// Header überspringen
									reader.readLine();
									// Skips the two header lines of the user table before the data
									// rows.
									reader.readLine();

									// Inhalt
									while(!(currentLine = reader.readLine()).isEmpty()) {
										final String[] split = currentLine.split("\\|"); //$NON-NLS-1$

										final String user = split[0];
										final String client = split[1];
										// Columns are user, client, logon time, last action time
										// and id; the times are read as epoch milliseconds for
										// Date.
										final long logonTime = Long.parseLong(split[2]);
										final long lastActionTime = Long.parseLong(split[3]);
										final long id = Long.parseLong(split[4]);

										connections.add(new ConnectionEntry(user, client, new Date(logonTime), new Date(lastActionTime), id));
									}
								}

								// Footer überspringen
								while(!(currentLine = reader.readLine()).isEmpty()) {}

								// Sent only after the footer has been drained, so this readLine
								// gets the status reply and not leftover table lines.
								socket.getOutputStream().write("status\n".getBytes());
								final String line = reader.readLine();
								starting = line.contains("starting");
							}
						} catch(final Exception e) {
						}
					} else {
						controlPortConfigured = false;
					}

					// Copied unconditionally, so values from the last poll are replaced even by
					// nulls.
					ServerEntry.this.currentHeap = currentHeap;
					ServerEntry.this.maxHeap = maxHeap;
					ServerEntry.this.freeHeap = freeHeap;
					ServerEntry.this.usedHeap = usedHeap;
					ServerEntry.this.memUsage = memUsage;

					// Called after the heap fields are updated, so a listener reacting to a flag
					// change reads figures from the same poll.
					setControlPortConfigured(controlPortConfigured);
					setRunning(running);
					setStarting(starting);

				} catch (final InterruptedException e) {
					log.error("Caught Exception", e);
				}
			}
		}}

	/**
	 * Opens its own short-lived connection, separate from the monitor's socket; I/O failures are
	 * silently ignored.
	 */
	private void command(final String command) {
		try {
			final Socket s = SocketFactory.getDefault().createSocket("localhost", getControlPort());
			if(s != null) {
				s.getOutputStream().write((command + "\n").getBytes()); //$NON-NLS-1$

				final BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream()));
				// Waits for one line of reply, which is discarded, before closing.
				reader.readLine();

				s.close();
			}
		} catch(final UnknownHostException e) {

		} catch (final IOException e) {
		}
	}

	public void gc() {
		command("gc");
	}

	public void disconnect(final List<ConnectionEntry> toBeDisconnected) {
		// Builds "disconnect " followed by each id and a space, for example ids 7 and 12 give
		// "disconnect 7 12 "; the capacity is only an initial size hint.
		final StringBuffer command = new StringBuffer(toBeDisconnected.size() * 10);
		command.append("disconnect ");

		for(final ConnectionEntry connectionEntry : toBeDisconnected) {
			command.append(connectionEntry.getId());
			command.append(" ");
		}

		command(command.toString());
	}

	public void stop() {
		command("stop");
	}

	public Long getCurrentHeap() {
		return currentHeap;
	}

	public Long getMaxHeap() {
		return maxHeap;
	}

	public Long getUsedHeap() {
		return usedHeap;
	}

	public Long getFreeHeap() {
		return freeHeap;
	}

	public boolean isStarting() {
		return starting;
	}

	public String getJStack() {
		// Returned unchanged when connecting or reading fails.
		String result = "\r\n";
		try {
			final Socket s = SocketFactory.getDefault().createSocket("localhost", getControlPort());
			final StringBuffer ret = new StringBuffer(1000);
			if(s != null) {
				s.getOutputStream().write("jstack_html\n".getBytes());

				String line;
				final BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream()));
				// Stops at end of stream or at the first empty line, re-joining the lines with
				// CRLF.
				while((line = reader.readLine()) != null && !line.isEmpty()) {
					ret.append(line).append(
							"\r\n");
				}
			}
			s.close();
			result = ret.toString();
		} catch(final UnknownHostException e) {
		} catch(final IOException e) {
		}
		return result;
	}

	@Override
	public String toString() {
		String status;
		// Starting takes precedence over running in the label.
		if(isStarting()) {
			status = "Starting";
		}
		else if(isRunning()) {
			status = "Running";
		}
		else {
			status = "Offline";
		}
		return getName() + " - " + status;
	}

	public String getCurrentLogFile() {
		final Calendar cal = Calendar.getInstance();
		// Builds yyyyMMdd plus the postfix; Calendar.MONTH counts from zero, hence the +1, so
		// month index 2 and day 5 format as "0305" within the name.
		final File file = new File(logFolder, String.format("%04d%02d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)) + logPostfix);
		return file.getAbsolutePath();
	}
}
