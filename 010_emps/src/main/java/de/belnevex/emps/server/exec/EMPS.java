/*
 * Builds and runs the whole server inside the constructor: it loads the data model class named in
 * the properties, calls that class's static getTypeMap and initialize methods, reads the network
 * settings, creates a Swing or headless main window and opens a pooled or per-connection socket
 * server. Threaded connections arrive through serviceRequest. Pooled ones arrive through
 * connected, received and closed, each keyed by a long id. Both kinds are kept in
 * clientConnections, and pooled ones also in pooledConnections. A shared listener removes closed
 * connections from both, reports logoff to the data model object and tells the window. When forced
 * shutdown is configured, changes to clientConnections are wrapped in forceShutdown lock/unlock.
 */
package de.belnevex.emps.server.exec;

import de.belnevex.base.logging.LogPrintStreamWrapper;
import de.belnevex.base.logging.LoggingExceptionHandler;
import de.belnevex.base.util.NetSend;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.cache.CacheStatistics;
import de.belnevex.base.util.net.PooledSocketHandler;
import de.belnevex.base.util.net.PooledSocketServer;
import de.belnevex.base.util.net.SafeOutputStream;
import de.belnevex.base.util.net.SocketHandler;
import de.belnevex.base.util.net.SocketServer;
import de.belnevex.emps.server.base.EMPSObject;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.ObjectStoreAdapter;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import de.belnevex.emps.server.exec.communication.ClientConnectionListener;
import de.belnevex.emps.server.exec.communication.ClientConnectionPooled;
import de.belnevex.emps.server.exec.communication.ClientConnectionThreaded;
import de.belnevex.emps.server.exec.communication.ForceShutdown;
import de.belnevex.emps.server.exec.communication.StatisticsProvider;
import de.belnevex.emps.server.exec.database.DummyObjectStore;
import de.belnevex.emps.server.exec.database.PGObjectStore;
import de.belnevex.emps.server.exec.database.PGObjectStoreJDBC3;
import de.belnevex.emps.server.exec.gui.EMPSMainWindow;
import de.belnevex.emps.server.exec.nogui.IEMPSMainWindowAdapter;
import de.belnevex.emps.server.exec.webserver.WebServer;
import de.belnevex.emps.server.jmx.general.JMXBeanManager;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.InvalidPropertiesFormatException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ServerSocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EMPS-Server-Hauptklasse
 */
public class EMPS extends PersistentEMPSObject implements SocketHandler, PooledSocketHandler, StatisticsProvider,
		EMPSObjectListener {
	/**
	 * Either the Swing window or the headless adapter; every new connection takes its heartbeat
	 * interval and client timeout from here.
	 */
	private IEMPSMainWindow mainWindow;
	/**
	 * In PerRequest mode all three priority executors are the same fixed pool; in PerConnection
	 * mode they stay null.
	 */
	private ExecutorService executorNormalPrio;
	private ExecutorService executorLowPrio;
	private ExecutorService executorHighPrio;
	/**
	 * Created only when emps.forcedShutdown.timeout is positive; while it is null, every
	 * lock/unlock around connection changes is skipped.
	 */
	private ForceShutdown forceShutdown;
	/**
	 * Set only in PerRequest mode; the close listener uses it to close a pooled socket by its id.
	 */
	private PooledSocketServer pooledSocketServer;
	private int port;
	/**
	 * Becomes true only if the data model setup finished without exception; isOnline returns it.
	 */
	private boolean isStarted;
	private static final Logger log = LoggerFactory.getLogger(EMPS.class);

	public EMPS(ObjectStore os) throws GeneralSecurityException, InstantiationException, IllegalAccessException,
			ClassNotFoundException, InvalidPropertiesFormatException, IOException {

		super(os);

		checkEMPSProperties();

		LogPrintStreamWrapper.wrapSysOutUndErrFuerLogging();

		log.info("-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*");

		try {
			// For a PostgreSQL store the type-for-id map is loaded first; any failure here ends
			// the process with exit code -1.
			if (getObjectStore() instanceof PGObjectStore) {
				((PGObjectStore) getObjectStore()).getTypeForIDMap();
			}
		} catch (Exception e) {
			log.error("Caught Exception", e);
			System.exit(-1);
		}

		// Null Damit er nicht meckert
		Class typeMapFactory = null;

		try {
			// The property must name a loadable class; a missing or unknown name throws, and the
			// outer catch logs it and exits the process.
			String property = getEMPSProperties().getProperty("dataModel.typeMapFactory");

			log.info("Property dataModel.typeMapFactory: {}", property);

			// Dynamisch laden
			typeMapFactory = Class.forName(property);

			Map typeMap = null;
			Method[] methods = typeMapFactory.getMethods();

			// Typmap Initialisieren
			for (int i = 0; i < methods.length; i++) {
				// The first public static getTypeMap found is invoked with a null target; without
				// one, typeMap stays null.
				if (methods[i].getName().equals("getTypeMap") && (methods[i].getModifiers() & Modifier.STATIC) != 0) {
					typeMap = (Map) methods[i].invoke(null);
					break;
				}
			}

			server = null;

			// Dynamisches initialisieren der entsprechenen Schnittstelle
			for (Method method : methods) {
				// The static initialize method receives the object store, and its result becomes
				// server; without it server stays null and all logon/logoff forwarding is skipped.
				if (method.getName().equals("initialize") && (method.getModifiers() & Modifier.STATIC) != 0) {
					log.info("{} {}", typeMapFactory.getCanonicalName(), method.getName());
					server = method.invoke(null, getObjectStore());
					break;
				}
			}

			// Registering this as listener lets objectDeleted react to deletions reported by the
			// data model object.
			if (server instanceof PersistentEMPSObject) {
				((PersistentEMPSObject) server).addEMPSObjectListener(this);
			}

			try {
				// The web server starts only when emps.http.port is set; a parse or startup error
				// is logged and the server setup continues.
				String httpPort = getEMPSProperties().getProperty("emps.http.port");
				if (httpPort != null) {
					int port = Integer.parseInt(httpPort);

					new WebServer(getObjectStore(), port).run();
				}
			} catch (Exception e) {
				log.error("Caught Exception", e);
			}

			getObjectStore().addObjectStoreListener(new ObjectStoreAdapter() {
				@Override
				public boolean statisticsReceived(Map<Integer, Object> statistics) {
					// Iterates over a copy so connections added or closed meanwhile do not disturb
					// the loop; the values under keys 0, 1 and 2 go to each client as three
					// doubles.
					Collection<ClientConnection> copyCon = new ArrayList<ClientConnection>(clientConnections);
					for (ClientConnection conn : copyCon) {
						conn.sendStatistics((Double) statistics.get(0), (Double) statistics.get(1),
								(Double) statistics.get(2));
					}
					return false;
				}
			});

			new JMXBeanManager(this);

			isStarted = true;

		} catch (Exception e) {
			log.error("Caught Exception", e);
			System.exit(-1);
		}

		try {
			// Look-and-feel failures are only logged, and the server keeps the default look.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException e1) {
			log.error("Caught Exception", e1);
		} catch (InstantiationException e1) {
			log.error("Caught Exception", e1);
		} catch (IllegalAccessException e1) {
			log.error("Caught Exception", e1);
		} catch (UnsupportedLookAndFeelException e1) {
			log.error("Caught Exception", e1);
		}

		// Defaults used when a property is missing: port 1658, 1000 connections, 50 threads,
		// PerRequest model, no SSL.
		port = 1658;
		/**
		 * die maximale Anzahl an Verbindungen, die auf diesem Port angenommen
		 * werden
		 */
		int maxConnections = 1000;
		/** Die Anzahl der Threads, die von einem ExecutorService verwaltet werden */
		int threadPoolSize = 50;
		/** Wie Verbindungen von Clients behandelt werden */
		String concurrencyModel = "PerRequest";
		boolean useSSL = false;

		try {
			// An unparsable value silently keeps the default; for example, tcp.listenPort=abc
			// leaves port at 1658.
			port = Integer.parseInt(getEMPSProperties().getProperty("tcp.listenPort", "" + port));
		} catch (Exception e1) {
		}

		try {
			maxConnections = Integer.parseInt(getEMPSProperties().getProperty("tcp.maxConn", "" + maxConnections));
		} catch (Exception e1) {
		}
		try {
			threadPoolSize = Integer.parseInt(getEMPSProperties().getProperty("emps.concurrencyModel.threadPool.size",
					"" + threadPoolSize));
		} catch (Exception e1) {
		}
		try {
			concurrencyModel = getEMPSProperties().getProperty("emps.concurrencyModel", concurrencyModel);
		} catch (Exception e1) {
		}
		try {
			// Boolean.valueOf gives true only for "true" in any letter case; every other text
			// disables SSL.
			useSSL = Boolean.valueOf(getEMPSProperties().getProperty("tcp.useSSL", "" + useSSL));
		} catch (Exception e1) {
		}

		try {
			// The default SSL server socket factory used in PerConnection mode reads its key store
			// from these system properties.
			System.setProperty("javax.net.ssl.keyStore", "keystore");
			System.setProperty("javax.net.ssl.keyStorePassword", "KEYSTORE_PASSWORD");

			int heartbeatInterval = 4;
			int clientTimeout = 30;

			// Wenn nichts eingetragen wurde, oder falsches Format gilt der
			// default Wert
			try {
				// If the heartbeat value fails to parse, the timeout is not read either, and both
				// keep their defaults of 4 and 30.
				Object hbProperty = getEMPSProperties().get("tcp.serverHeartbeatInterval");
				Object toProperty = getEMPSProperties().get("tcp.clientTimeout");
				if (hbProperty != null) {
					heartbeatInterval = Integer.valueOf(hbProperty.toString());
				}
				if (toProperty != null) {
					clientTimeout = Integer.valueOf(toProperty.toString());
				}
			} catch (Exception e1) {
				log.error("Caught Exception", e1);
			}

			// The Swing window is skipped only when the system property emps.ui equals "false"; a
			// HeadlessException also falls back to the adapter below.
			if (!StringUtils.equals(System.getProperty("emps.ui"), "false")) {
				try {
					mainWindow = new EMPSMainWindow(typeMapFactory, getCacheStatistics(),
							concurrencyModel + (useSSL ? " (SSL)" : " (Cleartext)"), getObjectStore(), getEMPSProperties()
									.getProperty("emps.ui.titleBar"), port, heartbeatInterval, clientTimeout);
				} catch (HeadlessException e1) {
					log.error("Caught Exception", e1);
					log.warn("Error creating main window, starting server without UI");
				}
			}

			if (mainWindow == null) {
				mainWindow = new IEMPSMainWindowAdapter(heartbeatInterval, clientTimeout);
			}

			// Runs for both window kinds, so the adapter must accept these Swing-style calls.
			mainWindow.pack();
			mainWindow.setLocationRelativeTo(null);
			mainWindow.setVisible(true);

			mainWindow.addClearCacheActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					clearCache();
				}
			});

			// Closing the window calls stop, which sends a message to each client address.
			mainWindow.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					EMPS.this.stop();
				}
			});

			SSLContext ctx = null;

			// The model name is compared ignoring case; any value other than PerRequest or
			// PerConnection creates no socket server.
			if (concurrencyModel.equalsIgnoreCase("PerRequest")) {
				ExecutorService service = Executors.newFixedThreadPool(threadPoolSize);
				executorLowPrio = service;
				executorNormalPrio = service;
				executorHighPrio = service;

				// With SSL, the one keystore file serves as both key store and trust store;
				// without SSL, ctx stays null and is passed on as null.
				if (useSSL) {
					KeyStore keystore = KeyStore.getInstance("JKS");
					keystore.load(new FileInputStream("keystore"), "KEYSTORE_PASSWORD".toCharArray());

					KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
					kmf.init(keystore, "KEYSTORE_PASSWORD".toCharArray());

					TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
					tmf.init(keystore);

					ctx = SSLContext.getInstance("TLS");
					ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
				}

				pooledSocketServer = new PooledSocketServer(port, maxConnections, ctx);
				pooledSocketServer.setUseLengthIndicator(true);
				// This object then receives pooled traffic through connected, received and closed,
				// each keyed by connection id.
				pooledSocketServer.setSocketHandler(this);
			} else if (concurrencyModel.equalsIgnoreCase("PerConnection")) {
				SocketServer theSocketServer = new SocketServer(useSSL ? SSLServerSocketFactory.getDefault()
						: ServerSocketFactory.getDefault(), port, maxConnections);

				// Each accepted socket is handed to serviceRequest.
				theSocketServer.setHandler(this);
			}

			log.info("Server is accepting connections on port {}", port);

			int forceTimeout = 0;
			int startTime = 0;
			int endTime = 0;
			// Start and end default to 20:00 and 06:00, that is 1200 and 360 minutes; any parse
			// error sets forceTimeout to 0, which disables forced shutdown.
			try {
				forceTimeout = new Integer(getEMPSProperties().getProperty("emps.forcedShutdown.timeout",
						"" + forceTimeout));
				String startTimeStr = getEMPSProperties().getProperty("emps.forcedShutdown.startTime", "20:00");
				String endTimeStr = getEMPSProperties().getProperty("emps.forcedShutdown.endTime", "06:00");

				startTime = readTimeString(startTimeStr);
				endTime = readTimeString(endTimeStr);

			} catch (Exception e1) {
				forceTimeout = 0;
			}

			if (forceTimeout > 0) {
				// ForceShutdown gets the live clientConnections collection, not a copy, which is
				// why changes to it are bracketed by lock/unlock.
				forceShutdown = new ForceShutdown(clientConnections, 60 * 60, startTime, endTime);
			}
		} catch (IOException e1) {
			log.error("Caught Exception", e1);
			System.exit(-1);
		}

	}

	@Override
	public boolean isOnline() {
		return isStarted;
	}

	/**
	 * A pooled connection sits in both collections, so its address is sent the message twice.
	 */
	public void stop() {
		Collection<ClientConnection> connections = new LinkedList<ClientConnection>();

		connections.addAll(clientConnections);
		connections.addAll(pooledConnections.values());

		NetSend netSend = new NetSend();
		netSend.setMessage("EMPS-Server beendet");
		for (ClientConnection connection : connections) {
			netSend.setEmpfaenger(connection.getClientAdress());
			netSend.send();
		}
	}

	public static void main(String[] args) throws GeneralSecurityException {
		Thread.setDefaultUncaughtExceptionHandler(new LoggingExceptionHandler());

		// Sets en_US as the JVM-wide default locale before any formatting happens.
		Locale locale = new Locale("en", "US");
		Locale.setDefault(locale);

		String server = null;
		String name = null;
		String user = null;
		String password = null;
		String port = null;

		// Local subclass used only to reach getEMPSProperties from the static main method.
		class Info extends EMPSObject {
			public String getServer() throws Exception {
				return getEMPSProperties().getProperty("DB.server");
			}

			public String getPort() throws Exception {
				return getEMPSProperties().getProperty("DB.port");
			}

			public String getDBName() throws Exception {
				return getEMPSProperties().getProperty("DB.name");
			}

			public String getUsername() throws Exception {
				return getEMPSProperties().getProperty("DB.user");
			}

			public String getPassword() throws Exception {
				return getEMPSProperties().getProperty("DB.password");
			}

			public String getObjectStoreConfig() throws Exception {
				return getEMPSProperties().getProperty("emps.objectStore");
			}
		}

		Info info = new Info();
		// An exception while reading leaves the remaining values null, and the defaults below fill
		// them; password gets no default.
		try {
			server = info.getServer();
			name = info.getDBName();
			user = info.getUsername();
			password = info.getPassword();
			port = info.getPort();
		} catch (Exception e1) {
			// no problem here: we'll just use defaults
		}

		if (server == null) {
			server = "localhost";
		}
		if (name == null) {
			name = "emps";
		}
		if (user == null) {
			user = "postgres";
		}
		if (port == null) {
			port = "5432";
		}

		try {
			ObjectStore os;

			String objectStoreConfig = info.getObjectStoreConfig();
			// Only the exact value dummy selects DummyObjectStore; otherwise a PostgreSQL store is
			// built, where a non-numeric port throws and is logged.
			if (objectStoreConfig != null && objectStoreConfig.equals("dummy")) {
				os = new DummyObjectStore();
			} else {
				os = new PGObjectStoreJDBC3(server, name, user, password, Integer.parseInt(port), false);
			}

			// All server work happens in the constructor, so the reference is not kept.
			new EMPS(os);

		} catch (Exception e1) {
			log.error("Caught Exception", e1);
		}
	}

	/**
	 * Wandelt einen String der Form Std:Min in einen Integer mit Minuten um (Beispiel: 23:30)
	 * @param timeString String
	 * @return Die angegebene Zeit in Minuten
	 */
	private int readTimeString(String timeString) {
		// Keeps only the digits, then reads the last two as minutes and the rest as hours: "23:30"
		// becomes "2330", 23*60+30 = 1410. Fewer than three digits throws, and the caller then
		// disables forced shutdown.
		String newStr = "";
		for (int i = 0; i < timeString.length(); i++) {
			if (Character.isDigit(timeString.charAt(i))) {
				newStr += timeString.charAt(i);
			}
		}
		int min = new Integer(newStr.substring(newStr.length() - 2));
		int std = new Integer(newStr.substring(0, newStr.length() - 2));

		return std * 60 + min;
	}

	/**
	 * A synchronized wrapper locks only single calls, so loops elsewhere iterate over a copy.
	 */
	Collection<ClientConnection> clientConnections = Collections
			.synchronizedCollection(new ArrayList<ClientConnection>());

	private final ClientConnectionListener clientConnectionListener = new ClientConnectionListener() {
		@Override
		public void connectionClosed(ClientConnection con) {
			if (forceShutdown != null) {
				forceShutdown.lock();
			}
			long connID = -1;
			try {
				// True only if the connection was in clientConnections and is threaded; pooled
				// connections are counted through the map removal below.
				boolean removedThreaded = clientConnections.remove(con) && con instanceof ClientConnectionThreaded;

				// Iterating a synchronized map's entry set needs its lock; the id found is used to
				// close the socket afterwards.
				synchronized (pooledConnections) {
					for (Map.Entry<Long, ClientConnectionPooled> entry : pooledConnections.entrySet()) {
						if (ObjectUtils.equals(entry.getValue(), con)) {
							connID = entry.getKey();
							break;
						}
					}
				}
				// Removing through the values view also removes the map entry.
				boolean remove = pooledConnections.values().remove(con);

				// Logoff runs if the connection was pooled, or if it was a threaded connection
				// removed here.
				if ((server instanceof PersistentEMPSObject) && (remove || removedThreaded)) {
					((PersistentEMPSObject) server).loggedOff(con);
				}
			} finally {
				if (forceShutdown != null) {
					forceShutdown.unlock();
				}
			}

			// The window update and the socket close run after the lock is released; connID stays
			// -1 for threaded connections, so no socket is closed for them.
			mainWindow.notifyClientConnectionRemoved(con);

			if (connID >= 0) {
				pooledSocketServer.close(connID);
			}
		}

		@Override
		public void connectionChanged(ClientConnection con) {
			mainWindow.notifyClientConnectionChanged(con);
		}

		@Override
		public void statisticsRequested(long id) {
			handleStatisticsRequested(id);
		}

	};

	/**
	 * Handles one accepted socket in PerConnection mode: the connection is registered, watched for
	 * logon and shown in the window.
	 */
	public void serviceRequest(Socket clientSocket) {
		ClientConnection conn = new ClientConnectionThreaded(getObjectStore(), clientSocket,
				mainWindow.getHeartbeatInterval(), mainWindow.getClientTimeout());
		conn.setStatisticsProvider(this);
		conn.addConnectionListener(clientConnectionListener);

		clientConnections.add(conn);

		addLogonListener(conn);

		mainWindow.notifyClientConnectionAdded(conn);
	}

	protected void handleStatisticsRequested(long id) {
		// Forwards the request to every connection, using a copy of the collection to avoid
		// concurrent modification.
		for (ClientConnection conn : new ArrayList<ClientConnection>(clientConnections)) {
			conn.handleStatisticsRequested(id);
		}
	}

	/**
	 * Maps each pooled connection id to its connection; the TreeMap keeps ids sorted.
	 */
	Map<Long, ClientConnectionPooled> pooledConnections = Collections
			.synchronizedMap(new TreeMap<Long, ClientConnectionPooled>());
	private Object server;

	public Collection<ClientConnection> getClientConnections() {
		return clientConnections;
	}

	/**
	 * The connection goes into pooledConnections first, so received can find it by id; the add to
	 * clientConnections is guarded by the forceShutdown lock.
	 */
	public void connected(long id, SafeOutputStream writable, String ip) {
		ClientConnectionPooled con = new ClientConnectionPooled(getObjectStore(), writable, executorNormalPrio,
				executorLowPrio, executorHighPrio, ip, mainWindow.getHeartbeatInterval(), mainWindow.getClientTimeout());
		con.setStatisticsProvider(this);
		con.addConnectionListener(clientConnectionListener);

		pooledConnections.put(id, con);

		if (forceShutdown != null) {
			forceShutdown.lock();
		}

		clientConnections.add(con);
		addLogonListener(con);

		if (forceShutdown != null) {
			forceShutdown.unlock();
		}

		mainWindow.notifyClientConnectionAdded(con);
	}

	/**
	 * Reports loggedOn once, at the first change after a logon name is set; handled blocks repeats
	 * on later changes.
	 */
	private void addLogonListener(final ClientConnection con) {
		con.addConnectionListener(new ClientConnectionListener() {
			private boolean handled = false;

			@Override
			public void statisticsRequested(long id) {
			}

			@Override
			public void connectionClosed(ClientConnection con) {
			}

			@Override
			public void connectionChanged(ClientConnection con) {
				if (!handled && con.getLogonName() != null && server instanceof PersistentEMPSObject) {
					((PersistentEMPSObject) server).loggedOn(con);
					handled = true;
				}
			}
		});
	}

	public void received(long id, byte[] data) {
		// Data for an unknown id, such as one already removed, is dropped.
		ClientConnectionPooled conn = pooledConnections.get(id);
		if (conn == null) {
			return;
		}

		conn.received(data);
		mainWindow.notifyClientConnectionChanged(conn);
	}

	/**
	 * Removal and logoff happen only when shutdownProperly reports true; otherwise the connection
	 * stays in both collections. The window is notified in either case.
	 */
	public void closed(long id) {
		ClientConnectionPooled con = pooledConnections.get(id);

		if (con != null) {
			con.closed();

			if (con.shutdownProperly()) {
				if (forceShutdown != null) {
					forceShutdown.lock();
				}

				clientConnections.remove(con);

				if (server instanceof PersistentEMPSObject) {
					((PersistentEMPSObject) server).loggedOff(con);
				}
				if (forceShutdown != null) {
					forceShutdown.unlock();
				}

				pooledConnections.remove(id);
			}
		}

		mainWindow.notifyClientConnectionRemoved(con);
	}

	@Override
	public Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The server object asks for no creation notices.
		return Collections.emptyList();
	}

	@Override
	public String getName() {
		return "EMPS Server";
	}

	@Override
	public void removeFromSystem() {
	}

	@Override
	public List<double[]> getStatistics() {
		return null;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		try {
			// The deleted object's class name is compared with dataModel.typeMapFactory, ignoring
			// case; on a match the window shuts down every client.
			if (theObject.getClass().getName()
					.equalsIgnoreCase(getEMPSProperties().getProperty("dataModel.typeMapFactory"))) {
				mainWindow.shutdownAllClients();
			}
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
	}

	public int getPort() {
		return port;
	}

	@Override
	public CacheStatistics getCacheStatistics() {
		return super.getCacheStatistics();
	}
}
