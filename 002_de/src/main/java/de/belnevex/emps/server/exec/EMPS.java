/*
 * Boots the server and manages every client connection. main reads database settings, picks a
 * dummy or PostgreSQL ObjectStore and hands it to the constructor, which checks configuration,
 * migrates the schema on the master, initialises the data-model object held in server by
 * reflection, builds a Swing or headless window and opens a socket server. Socket callbacks create
 * ClientConnection objects kept in clientConnections, with pooled ones also keyed by socket id in
 * pooledConnections. Logons and logoffs go to server and the window hears of every change. An
 * optional ForceShutdown shares clientConnections and is locked around changes to it.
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
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.ObjectStoreAdapter;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.properties.AdmileoPropertiesHandler;
import de.belnevex.emps.server.base.properties.AdmileoPropertiesHandlerImpl;
import de.belnevex.emps.server.dataModel.migration.DatabaseMigrationHandler;
import de.belnevex.emps.server.dataModel.migration.DatabaseMigrationHandlerImpl;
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
import de.belnevex.emps.server.exec.ssl.AdmileoSSLContextFactory;
import de.belnevex.emps.server.exec.webserver.WebServer;
import de.belnevex.emps.server.jmx.general.JMXBeanManager;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.InvalidPropertiesFormatException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ServerSocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main class for EMPS server
 *
 */
public class EMPS extends PersistentEMPSObject implements SocketHandler, PooledSocketHandler, StatisticsProvider, EMPSObjectListener {

	private IEMPSMainWindow mainWindow;

	private ExecutorService executorNormalPrio;

	private ExecutorService executorLowPrio;

	private ExecutorService executorHighPrio;

	private ForceShutdown forceShutdown;

	private PooledSocketServer pooledSocketServer;

	private int port;

	private boolean isStarted;

	private static final Logger log = LoggerFactory.getLogger(EMPS.class);

	/**
	 * Runs the whole startup in order, and any fatal step ends the JVM with exit code -1 rather
	 * than throwing. The window must exist before the socket server is created, because the
	 * connection callbacks read heartbeat and timeout values from it.
	 */
	public EMPS(ObjectStore os) throws GeneralSecurityException, InstantiationException, IllegalAccessException, ClassNotFoundException, InvalidPropertiesFormatException, IOException {
		super(os);

		// check configuration
		String admileoServerId = os.getAdmileoProperty("admileo.server.id");
		// A missing admileo.server.id is taken to mean the configuration file could not be loaded,
		// so startup stops here.
		if (admileoServerId == null) {
			log.error("FATAL ERROR: could not find admileo configuration file - exit");
			System.exit(-1);
		}

		LogPrintStreamWrapper.wrapSysOutUndErrFuerLogging();
		log.info("-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*");

		// initialize database schema and data if this is the master server
		if (os.isMasterServer()) {
			try {
				DatabaseMigrationHandler migrationHandler = new DatabaseMigrationHandlerImpl(os);
				migrationHandler.migrate();
			}
			catch(Exception e) {
				log.error("Caught Exception", e);
				System.exit(-1);
			}
		}

		try {
			// For PostgreSQL stores the type-for-ID map is loaded up front, so a failure there
			// ends startup instead of surfacing on a later request.
			if( getObjectStore() instanceof PGObjectStore ) {
				((PGObjectStore)getObjectStore()).getTypeForIDMap();
			}
		}
		catch(Exception e) {
			log.error("Caught Exception", e);
			System.exit(-1);
		}

		Class typeMapFactory = null;
		try {
			//Alle Typen und Handler initialisieren. Wird über die Property dataModel.typeMapFactory gesteuert
			String property = getObjectStore().getAdmileoProperty("dataModel.typeMapFactory");
			log.info("Property dataModel.typeMapFactory: {}", property);
			// The class named by dataModel.typeMapFactory supplies the data model, and a missing
			// or bad name ends the process through the catch below.
			typeMapFactory = Class.forName(property);

			Map typeMap = null;
			// getMethods returns public methods, including inherited ones, so only public static
			// getTypeMap and initialize methods are found; the first match of each is used.
			Method[] methods = typeMapFactory.getMethods();
			for (int i = 0; i < methods.length; i++) {
				if (methods[i].getName().equals("getTypeMap") && (methods[i].getModifiers() & Modifier.STATIC) != 0) {
					typeMap = (Map) methods[i].invoke(null);
					break;
				}
			}

			server = null;
			for (Method method : methods) {
				// The first public static initialize taking exactly one parameter is called with
				// the object store, and its result becomes server. If there is none, server stays
				// null and every later instanceof check skips logon, logoff and listener
				// forwarding.
				if (method.getName().equals("initialize") && (method.getModifiers() & Modifier.STATIC) != 0) {
					if (method.getParameterCount() == 1) {
						log.info("{} {}", typeMapFactory.getCanonicalName(), method.getName());
						server = method.invoke(null, getObjectStore());
						break;
					}
				}
			}

			// Registering as a listener is what lets objectDeleted react to deletions reported by
			// the data-model object.
			if (server instanceof PersistentEMPSObject) {
				((PersistentEMPSObject)server).addEMPSObjectListener(this);
			}

			try {
				// The web server starts only when emps.http.port is set, and a failure there is
				// logged without stopping startup.
				String httpPort = getObjectStore().getAdmileoProperty("emps.http.port");
				if(httpPort != null)
				{
					int port = Integer.parseInt(httpPort);
					new WebServer(getObjectStore(), port).run();
				}
			}
			catch(Exception e) {
				log.error("Caught Exception", e);
			}

			getObjectStore().addObjectStoreListener(new ObjectStoreAdapter()
			{
				@Override
				public boolean statisticsReceived(Map<Integer, Object> statistics) {
					// Clients are iterated over a copy, so connections can be added or removed
					// while statistics are sent. Keys 0, 1 and 2 must hold Double values.
					Collection<ClientConnection> copyCon = new ArrayList<>(clientConnections);
					//invoke the Client-Methods
					for (ClientConnection conn : copyCon) {
						conn.sendStatistics((Double)statistics.get(0), (Double)statistics.get(1), (Double)statistics.get(2));
					}
					return false;
				}
			});

			new JMXBeanManager(this);

			// isStarted is set only after the data model, web server and JMX setup all succeed,
			// and isOnline reports it.
			isStarted = true;
		}
		catch(Exception e) {
			log.error("Caught Exception", e);
			System.exit(-1);
		}

		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (ClassNotFoundException e1) {
			log.error("Caught Exception", e1);
		}
		catch (InstantiationException e1) {
			log.error("Caught Exception", e1);
		}
		catch (IllegalAccessException e1) {
			log.error("Caught Exception", e1);
		}
		catch (UnsupportedLookAndFeelException e1) {
			log.error("Caught Exception", e1);
		}

		// ab hier Serverbetrieb (SocketServer mit übergebenem Socket aufrufen, s. ClientConnectionThreaded.java)

		port = 1658;
		int maxConnections = 1000;
		int threadPoolSize = 50;
		String concurrencyModel = "PerRequest";
		boolean useSSL = false;

		try {
			port = Integer.parseInt(getObjectStore().getAdmileoProperty("tcp.listenPort", "" + port));
		}
		catch(Exception e) { /* ignore read errors */ }

		try {
			maxConnections = Integer.parseInt(getObjectStore().getAdmileoProperty("tcp.maxConn", "" + maxConnections));
		}
		catch(Exception e) { /* ignore read errors */ }

		try {
			threadPoolSize = Integer.parseInt(getObjectStore().getAdmileoProperty("emps.concurrencyModel.threadPool.size", "" + threadPoolSize));
		}
		catch(Exception e) { /* ignore read errors */ }

		try {
			concurrencyModel = getObjectStore().getAdmileoProperty("emps.concurrencyModel", concurrencyModel);
		}
		catch(Exception e) { /* ignore read errors */ }

		try {
			useSSL = Boolean.valueOf(getObjectStore().getAdmileoProperty("tcp.useSSL", "" + useSSL));
		}
		catch(Exception e) { /* ignore read errors */ }

		try {

			// Heartbeat
			int heartbeatInterval = 4;
			int clientTimeout = 30;

			try {
				final Object hbProperty = getObjectStore().getAdmileoProperty("tcp.serverHeartbeatInterval");
				final Object toProperty = getObjectStore().getAdmileoProperty("tcp.clientTimeout");
				if(hbProperty != null) {
					heartbeatInterval = Integer.valueOf(hbProperty.toString());
				}
				if(toProperty != null){
					clientTimeout = Integer.valueOf(toProperty.toString());
				}
			}
			catch(Exception e)
			{
				log.error("Caught Exception", e);
			}


			// A Swing window is tried unless the JVM system property emps.ui is "false". A
			// HeadlessException falls back to the windowless adapter below.
			if(!StringUtils.equals(System.getProperty("emps.ui"), "false")) {
				try {
					mainWindow = new EMPSMainWindow(typeMapFactory, getCacheStatistics(), concurrencyModel + (useSSL ? " (SSL)" : " (Cleartext)"), getObjectStore(),
							getObjectStore().getAdmileoProperty("emps.ui.titleBar"), port, heartbeatInterval, clientTimeout);
				}
				catch(HeadlessException e1) {
					log.error("Caught Exception", e1);
					log.warn("Error creating main window, starting server without UI");
				}
			}
			if(mainWindow == null) {
				// IEMPSMainWindow can run without UI if the "emps.ui=false" is configured
				mainWindow = new IEMPSMainWindowAdapter(heartbeatInterval, clientTimeout);
			}

			// These calls are made on the adapter as well, so the code path stays the same with or
			// without a UI.
			mainWindow.pack();
			mainWindow.setLocationRelativeTo(null);
			mainWindow.setVisible(true);

			mainWindow.addClearCacheActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					clearCache();
				}
			});

			// Closing the window runs stop, which sends a message to every client address.
			mainWindow.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					stop();
				}
			});

			// PerRequest uses one fixed pool for all three priority executors, so the priorities
			// share the same threads. The pooled server calls connected, received and closed on
			// this object.
			if (concurrencyModel.equalsIgnoreCase("PerRequest")) {
				// run server connecting socketServerConnectionPooled to callback of pooledSocketHandler
				// (see PooledSocketServer.java)
				ExecutorService service = Executors.newFixedThreadPool(threadPoolSize);
				executorLowPrio = service;
				executorNormalPrio = service;
				executorHighPrio = service;

                // An empty Optional means cleartext; with SSL the context is built from the
                // ssl.keystorepath and ssl.keystorepass properties.
                Optional<SSLContext> ctx = Optional.empty();
                if(useSSL)
                {
                	ctx = Optional.of(AdmileoSSLContextFactory.create()
                			.withKeystore(getObjectStore().getAdmileoProperty("ssl.keystorepath", null))
							.withKeystorePassword(getObjectStore().getAdmileoProperty("ssl.keystorepass", null))
							.build());
                }
                pooledSocketServer = new PooledSocketServer(port, maxConnections, ctx);
                pooledSocketServer.setUseLengthIndicator(true);
				pooledSocketServer.setSocketHandler(this);
			}
			else if (concurrencyModel.equalsIgnoreCase("PerConnection")) {
				// create listening socket and pass a SocketServerConnectionThreaded
				// first run accept, then works as own (client) connection (thread) (s. ClientConnectionThreaded.java),
				// if next request (client) arrives, another (client) connection belonging to SocketServerConnectionThreaded is created
				SocketServer theSocketServer = new SocketServer(useSSL ? SSLServerSocketFactory.getDefault() : ServerSocketFactory.getDefault(), port, maxConnections);
				theSocketServer.setHandler(this);
			}

			log.info("Server is accepting connections on port {}", port);

			// forceTimeout defaults to 0, so ForceShutdown is only built when
			// emps.forcedShutdown.timeout is set to a positive value. Any parse error, including
			// in the time strings, resets it to 0.
			int forceTimeout = 0;
			int startTime = 0;
			int endTime = 0;
			try {
				forceTimeout = new Integer(getObjectStore().getAdmileoProperty("emps.forcedShutdown.timeout", "" + forceTimeout));
				String startTimeStr = getObjectStore().getAdmileoProperty("emps.forcedShutdown.startTime", "20:00");
				String endTimeStr = getObjectStore().getAdmileoProperty("emps.forcedShutdown.endTime", "06:00");

				startTime = readTimeString(startTimeStr);
				endTime = readTimeString(endTimeStr);

			}
			catch(Exception e) {
				forceTimeout = 0;
			}

			if(forceTimeout > 0) {
				// ForceShutdown gets the live clientConnections collection, which is why every
				// change to that collection below is wrapped in its lock.
				forceShutdown = new ForceShutdown(clientConnections, 60*60 , startTime, endTime);
			}
		}
		catch (IOException e1) {
			log.error("Caught Exception", e1);
			System.exit(-1);
		}
	}

	@Override
	public boolean isOnline() {
		return isStarted;
	}

	/**
	 * Only notifies clients: copies both connection sets into one list and sends a message to each
	 * client address through NetSend. A pooled connection is in both sets, so it can be messaged
	 * twice.
	 */
	public void stop()
	{
		Collection<ClientConnection> connections = new LinkedList<ClientConnection>();
		connections.addAll(clientConnections);
		connections.addAll(pooledConnections.values());

		NetSend netSend = new NetSend();
		netSend.setMessage("EMPS-Server beendet");

		for (ClientConnection connection : connections)
		{
			netSend.setEmpfaenger(connection.getClientAdress());
			netSend.send();
		}
	}

	public static void main(String[] args) throws GeneralSecurityException {

		// Installed first so that uncaught exceptions in any thread started later are logged.
		Thread.setDefaultUncaughtExceptionHandler(new LoggingExceptionHandler());
		Locale locale = new Locale("en", "US");
		Locale.setDefault(locale);
		Charset defaultCharset = Charset.defaultCharset();
		log.info("defaultCharset: {}", defaultCharset);

		String server = null;
		String name = null;
		String user = null;
		String password = null;
		String port = null;

		// Local helper that reads the database settings from the server-mode properties.
		class Info {

			AdmileoPropertiesHandler propertiesHandler = new AdmileoPropertiesHandlerImpl(AdmileoPropertiesHandler.AdmileoPropertiesMode.SERVER);

			public String getServer() throws Exception {
				return propertiesHandler.getProperty("DB.server");
			}

			public String getPort() throws Exception {
				return	propertiesHandler.getProperty("DB.port");
			}

			public String getDBName() throws Exception {
				return propertiesHandler.getProperty("DB.name");
			}

			public String getUsername() throws Exception {
				return propertiesHandler.getProperty("DB.user");
			}

			public String getPassword() throws Exception {
				return propertiesHandler.getProperty("DB.password");
			}

			public String getObjectStoreConfig() throws Exception {
				return propertiesHandler.getProperty("emps.objectStore");
			}
		}

		Info info = new Info();
		// If one getter throws, the ones after it are skipped and those values stay null; the
		// defaults below then apply. The password has no default and can stay null.
		try {
			server = info.getServer();
			name = info.getDBName();
			user = info.getUsername();
			password = info.getPassword();
			port = info.getPort();
		}
		catch(Exception e){
			//Ignorieren da default Werte gesetzt werden
		}

		if(server == null) {
			server = "localhost";
		}
		if(name == null) {
			name = "emps";
		}
		if(user == null) {
			user = "postgres";
		}
		if(port == null) {
			port = "5432";
		}
		try
		{
			String objectStoreConfig = info.getObjectStoreConfig();
			ObjectStore os;
			// Only the exact value "dummy" selects the in-memory store; anything else, or no
			// value, uses PostgreSQL.
			if(objectStoreConfig != null && objectStoreConfig.equals("dummy")) {
				os = new DummyObjectStore();
			}
			else {
				os = new PGObjectStoreJDBC3(server, name, user, password, Integer.parseInt(port), false);
			}
			// The constructor does all the work and the instance is not kept. A bad port string or
			// a store failure lands in the catch, is logged and ends main.
			new EMPS(os);
		}
		catch (Exception e1) {
			log.error("Caught Exception", e1);
		}
	}
	/**
	 * Keeps only the digits, takes the last two as minutes and the rest as hours, and returns
	 * minutes since midnight. "20:00" gives "2000", so 20*60+0 = 1200; "06:00" gives 360. With
	 * fewer than three digits, parsing the empty hour part throws, and the caller's catch then
	 * sets forceTimeout to 0.
	 */
	private int readTimeString(String timeString) {
		String newStr = "";
		for(int i = 0; i < timeString.length(); i++) {
			if(Character.isDigit(timeString.charAt(i))) {
				newStr +=timeString.charAt(i);
			}
		}
		int min = new Integer(newStr.substring(newStr.length()-2));
		int std = new Integer(newStr.substring(0, newStr.length()-2));

		return std*60 + min;
	}

	// --------- Listener Handling -- socket server side -----------------

	Collection<ClientConnection> clientConnections = Collections.synchronizedCollection(new ArrayList<ClientConnection>());

	/**
	 * One listener shared by every connection; it keeps both connection collections, server, the
	 * window and the pooled socket server in step when a client goes away.
	 */
	private final ClientConnectionListener clientConnectionListener = new ClientConnectionListener() {

		@Override
		public void connectionClosed(ClientConnection con) {

			// Held while both collections change, as in connected and closed, so ForceShutdown
			// never sees a half-updated set of connections.
			if (forceShutdown != null) {
				forceShutdown.lock();
			}

			long connID = -1;
			try {
				boolean remove0 = clientConnections.remove(con);
				// Iterating a synchronizedMap needs its own lock; the key is saved so that the
				// pooled socket can be closed after the lock is released.
				synchronized (pooledConnections) {
					for (Map.Entry<Long, ClientConnectionPooled> entry : pooledConnections.entrySet()) {
						if (ObjectUtils.equals(entry.getValue(), con)) {
							connID = entry.getKey();
							break;
						}
					}
				}
				boolean remove1 = pooledConnections.values().remove(con);

				// loggedOff is only forwarded for connections actually removed here, so a
				// connection already cleaned up by closed(long) is not logged off twice.
				if (server instanceof PersistentEMPSObject && (remove1 || remove0)) {
					//Fummel um die Verbindung an den Server zu leiten 
					((PersistentEMPSObject) server).loggedOff(con);
				}
			} finally {
				if (forceShutdown != null) {
					forceShutdown.unlock();
				}
			}
			// Runs outside the ForceShutdown lock, and connID stays -1 for threaded connections,
			// so only pooled ones close a socket here.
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
	 * Callback for request when socket server listens on a single port
	 * but socket connection is handled with a new thread
	 */
	public void serviceRequest(Socket clientSocket) {
		// Threaded model: each accepted socket gets its own connection, which goes only into
		// clientConnections and never into pooledConnections.
		ClientConnection conn = new ClientConnectionThreaded(getObjectStore(), clientSocket, mainWindow.getHeartbeatInterval(), mainWindow.getClientTimeout());
		conn.setStatisticsProvider(this);
		conn.addConnectionListener(clientConnectionListener);
		clientConnections.add(conn);
		addLogonListener(conn);
		mainWindow.notifyClientConnectionAdded(conn);
	}

	/**
	 * Passes the request to every connection over a copy, so connections can close while it runs.
	 */
	protected void handleStatisticsRequested(long id) {
		for (ClientConnection conn : new ArrayList<>(clientConnections)) {
			conn.handleStatisticsRequested(id);
		}
	}

	// ----------- Listener handling - socket server -- 1 port for many connections --------------------

	Map<Long, ClientConnectionPooled> pooledConnections = Collections.synchronizedMap(new TreeMap<Long, ClientConnectionPooled>());

	private Object server;

	/**
	 * @return the clientConnections
	 */
	public Collection<ClientConnection> getClientConnections() {
		return clientConnections;
	}

	/**
	 * Callback for new Connection over only one port
	 */
	public void connected(long id, SafeOutputStream writable, String ip) {
		// In PerRequest mode all three executors are the same pool.
		ClientConnectionPooled con = new ClientConnectionPooled(getObjectStore(), writable, executorNormalPrio, executorLowPrio, executorHighPrio, ip, mainWindow.getHeartbeatInterval(), mainWindow.getClientTimeout());
		con.setStatisticsProvider(this);
		con.addConnectionListener(clientConnectionListener);
		// The id mapping is stored before the lock, so received can find the connection even
		// before it shows up in clientConnections.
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
	 * Adds a listener that forwards a logon to server once per connection: on the first change
	 * where a logon name is set. handled only becomes true when server is a PersistentEMPSObject,
	 * so without one every change checks again.
	 */
	private void addLogonListener(final ClientConnection con) {
		con.addConnectionListener(new ClientConnectionListener() {
			private boolean handled = false;

			@Override
			public void connectionClosed(ClientConnection con) {
				// ignore
			}

			@Override
			public void connectionChanged(ClientConnection con) {
				if (handled)
					return;
				//Notify auf einen Logon eines Users
				if(con.getLogonName() != null ) {
					if (server instanceof PersistentEMPSObject) {
						((PersistentEMPSObject)server).loggedOn(con);

						handled = true;
					}
				}
			}

			@Override
			public void statisticsRequested(long id) {
				// ignore
			}});
	}

	/**
	 * Callback when socket server listens on a single port
	 */
	public void received(long id, byte[] data) {
		// Data for an unknown or already removed id is dropped.
		ClientConnectionPooled conn = pooledConnections.get(id);
		if (conn == null) {
			return;
		}
		conn.received(data);
		mainWindow.notifyClientConnectionChanged(conn);
	}

	/**
	 * Callback when socket server listens on a single port
	 */
	public void closed(long id) {
		ClientConnectionPooled con = pooledConnections.get(id);
		if (con != null) {
			con.closed();
			// Only a proper shutdown removes the connection from both collections and logs it off.
			// Otherwise it stays registered, and the connectionClosed listener can still clean it
			// up later.
			if (con.shutdownProperly()) {
				if (forceShutdown != null) {
					forceShutdown.lock();
				}
				clientConnections.remove(con);
				if (server instanceof PersistentEMPSObject)
					((PersistentEMPSObject)server).loggedOff(con);
				if (forceShutdown != null) {
					forceShutdown.unlock();
				}
				pooledConnections.remove(Long.valueOf(id));
			}
		}
		mainWindow.notifyClientConnectionRemoved(con);
	}

	@Override
	public Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public String getName() {
		return "EMPS Server";
	}

	/**
	 * Intentionally does nothing, so the server object is never removed.
	 */
	@Override
	public void removeFromSystem() {
		//Dieses Objekt wird nie entfernt
	}

	@Override
	public List<double[]> getStatistics() {
		// Returns null instead of a list; callers must handle that.
		return null;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		//Auf diesen Event wird hier nicht reagiert
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		//Auf diesen Event wird hier nicht reagiert
	}

	/**
	 * If the deleted object's class name matches the configured type map factory name, ignoring
	 * case, every client is shut down through the window. Errors are only logged.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		try {
			if(theObject.getClass().getName().equalsIgnoreCase(getObjectStore().getAdmileoProperty("dataModel.typeMapFactory"))) {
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

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Always an empty list, so there are no logging targets.
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
