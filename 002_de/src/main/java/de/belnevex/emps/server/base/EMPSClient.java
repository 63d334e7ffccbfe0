/*
 * Keeps a socket connection to a server, writes EMPSMessage objects under a write lock, and routes
 * incoming messages into blocking queues keyed by message ID. The constructor connects through
 * createSocket and then starts two threads. The reader thread (run) rebuilds messages from the
 * stream and puts each one into the queue for its ID. The dispatcher thread takes from queue 0 and
 * passes server-initiated messages to the registered EMPSClientListener instances. receiveMessage
 * waits on the queue for one ID. When a read fails, the client is marked offline and listeners are
 * told. attemptReconnect reopens the socket and restarts both threads unless the server forced a
 * shutdown or the user logged off.
 */
package de.belnevex.emps.server.base;

import de.belnevex.emps.server.base.mbean.EMPSClientDebugMBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

import javax.net.SocketFactory;
import javax.net.ssl.SSLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The EMPS-Client-Connection represents a communication connection between the EMPS-Server and the EMPS-Client.
 */
public class EMPSClient implements Runnable {

	private static final Logger log = LoggerFactory.getLogger(EMPSClient.class);
	/**
	 * Shared by all instances. The reader thread overwrites it whenever a received message carries
	 * a non-null system language.
	 */
	private static String systemLanguage = null;

	/**
	 * Passed into EMPSMessage.reconstruct on every read. It starts at -1, so the pending-reply
	 * check in receiveMessage stays false until this value becomes positive.
	 */
	private final AtomicLong receiveMessageID = new AtomicLong(-1L);
	private final AtomicLong sendMessageID = new AtomicLong(1L);
	private final List<RawMessageListener> rawMessageListener = new CopyOnWriteArrayList<RawMessageListener>();

	/**
	 * Sets the reply timeout in seconds that receiveMessage uses. It only logs and assigns when
	 * the value actually changes.
	 */
	public void setTimeout(long newTimeout)
	{
		if (timeout != newTimeout)
		{
			log.info("Using time out value of {} seconds", newTimeout);
			timeout = newTimeout;
		}
	}

	/**
	 * Applies a read timeout to the current socket only, in seconds multiplied by 1000 to give
	 * milliseconds. It does nothing when no socket exists or the socket is closed.
	 */
	public void setSoTimeout(final long newTimeout)
	{
		if (clientSocket != null)
		{
			log.info("Using socket time out value of {} seconds", newTimeout);
			try
			{
				if (!clientSocket.isClosed())
				{
					clientSocket.setSoTimeout((int) newTimeout * 1000);
				}
			}
			catch (SocketException e)
			{
				log.error("Caught Exception", e);
			}
		}
	}

	/**
	 * Sends a message to the EMPS Server.<br>
	 */
	public void sendMessage(EMPSMessage msg)
	{
		// The optional delay is in milliseconds and is applied before taking the write lock, so it
		// does not hold up other writers. If the sleep is interrupted, that is logged and the send
		// goes ahead.
		if (networkLatency != null) {
			try {
				Thread.sleep(networkLatency);
			} catch (InterruptedException e1) {
				log.error("Caught Exception", e1);
			}
		}

		// Damit die Nachrichten von Client und Server geordnet hintereinander weggeschrieben werden,
		// wird hier das Ressourcen Objekt gelockt
		synchronized (writeLock)
		{

			try{

				// Each send first checks the connection. When the connection is down, the client
				// is marked offline, listeners get connectionBroken, and the caller gets an
				// IllegalStateException.
				if (isOffline || !isLoggedOn() || debugMBean.isOffline()){
					disconnected();
					throw new IllegalStateException("Client not connected");
				}else{
					// SSL is detected by the socket factory's simple class name beginning with
					// "SSL", not by its type.
					final boolean isSSL = (socketFactory.getClass().getSimpleName().startsWith("SSL"));

					// For SSL factories, logon and relogon messages wait one second before writing.
					if (isSSL && Arrays.asList(new Integer[]{EMPSMessage.MSG_LOGON , EMPSMessage.MSG_RELOGON}).contains(msg.getMessageType())){
						log.debug("Waiting one second for SSL Handshake to finish");
						Thread.sleep(1000);
					}
					if (debugMode) {
						debugWrite("Write: ", msg);
					}

					// A user logoff later blocks attemptReconnect.
					if(msg.getMessageType() == EMPSMessage.MSG_LOGOFF)
					{
						this.hasLoggedOff = true;
					}

					// Greedy mode is copied onto every outgoing message before serialization, and
					// the constructor turns it on.
					msg.setGreedyMode(greedyMode);
					// The flush happens inside the lock, so the next writer starts only after this
					// message has left the buffer.
					bufferedOut.write(msg.deconstruct(getCacheHelperSupplier(), false, 0));
					bufferedOut.flush();

					// Raw listeners hear about the message only after a successful flush.
					for (RawMessageListener rawMessageListener : this.rawMessageListener) {
						rawMessageListener.messageSent(msg);
					}
				}
			} catch(SSLException e){
				// After close, both catch blocks return normally. Callers learn of the failure
				// only through later isLoggedOn or receiveMessage checks.
				close();
			}
			catch (InterruptedException | IOException e) {
				log.error("Caught Exception", e);
				close();
			}
		}
	}

	/**
	 * Listeners are cleared before closing, so listeners registered until now get no
	 * connectionBroken from the reader's later failure. Clearing running and interrupting the
	 * dispatcher's blocking take stops its loop.
	 */
	public synchronized void close () {
		try {
			remoteChangeListeners.clear();
			log.info("Closing EMPS Client");
			clientSocket.close();
			running = false;
			srvMsgThread.interrupt();
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Synchronized, so the reader and a waiting caller share one queue per ID whichever arrives
	 * first. A reply that arrives before receiveMessage starts waiting stays in the queue the
	 * reader created.
	 */
	private synchronized LinkedBlockingQueue getOrCreateReceptionQueue(long messageID)
	{
		LinkedBlockingQueue receptionQueue = receptionQueueMap.get(messageID);

		if (receptionQueue == null) {
			receptionQueue = new LinkedBlockingQueue();
			receptionQueueMap.put(messageID, receptionQueue);
		}

		return receptionQueue;
	}

	/**
	 * The dispatcher calls getOrCreateReceptionQueue(0) on every pass, so queue 0 is recreated if
	 * it is ever removed.
	 */
	private synchronized void removeReceptionQueue(long messageID)
	{
		receptionQueueMap.remove(messageID);
	}

	/**
	 * Wartet bis zu einer bestimmten Zeit auf eine Antwort vom Server.
	 */
	public EMPSMessage receiveMessage(long messageID) throws InterruptedException {
		return receiveMessage(messageID, false);
	}

	/**
	 * Wartet bis zu einer bestimmten Zeit auf eine Antwort vom Server.
	 */
	public EMPSMessage receiveMessage(long messageID, boolean shortTimeout) throws InterruptedException {

		// Each pass polls for up to one second and subtracts 1000 ms from the budget. For example,
		// with timeout 30 and no traffic, the 31st pass sees a budget of 0 and throws. A short
		// wait throws on its second pass.
		EMPSMessage ret = null;
		boolean disconnected = false;

		// A short timeout allows one poll of about one second; otherwise timeout is in seconds,
		// capped so that the default Long.MAX_VALUE does not overflow.
		long currentTimeout = shortTimeout ? 1000 : (Math.min(timeout, Long.MAX_VALUE / 1000L) * 1000L);

		// The connection state is rechecked on every pass, so a disconnect seen by the reader ends
		// the wait within about a second.
		while (ret == null) {
			final boolean loggedOn = isLoggedOn();

			if (isOffline || !loggedOn) {
				disconnected = true;
			}
			else if (currentTimeout <= 0) {
				disconnected = true;
			}
			else if (debugMBean.isOffline()) {
				disconnected = true;
			}

			// Running out of time is handled the same way as a lost connection: listeners get
			// connectionBroken, and the client stays offline until attemptReconnect.
			if (disconnected) {
				log.debug("isOffline = {}, loggedOn = {}, currentTimeout = {}, mBeanOffLine = {}", isOffline, loggedOn, currentTimeout, debugMBean.isOffline());
				disconnected();
				throw new IllegalStateException("Not connected");
			}

			currentTimeout -= 1000;

			ret = (EMPSMessage) getOrCreateReceptionQueue(messageID).poll(1, TimeUnit.SECONDS);

			final long currentMessageID = receiveMessageID.get();
			// A pending reply means nothing arrived but the reader's last ID is positive and not
			// past the awaited one. For example, waiting on 7 while the reader is at 5 keeps
			// resetting the budget.
			boolean heartbeatReceived = (ret != null && ret.getMessageType() == EMPSMessage.MSG_NULL);
			boolean readingOlderResponse = (ret == null && currentMessageID > 0 && currentMessageID <= messageID);

			// A heartbeat (MSG_NULL) or pending reply resets the full timeout, so waits only expire
			// on real silence.
			if (heartbeatReceived || readingOlderResponse) {
				// A heartbeat is thrown away rather than returned. After a reset, even a short
				// wait gets the full timeout, not one second.
				ret = null;
				if (heartbeatReceived) {
					log.info("{}{} - {}", new Exception().getStackTrace()[0], ": Heartbeat received (TOBEDELETED)", messageID);
				}
				currentTimeout = Math.min(timeout, Long.MAX_VALUE / 1000L) * 1000L;
			}
		}

		removeReceptionQueue(messageID);

		for (RawMessageListener rawMessageListener : this.rawMessageListener) {
			rawMessageListener.messageReceived(ret);
		}

		return ret;
	}

	/**
	 * Connects at once, so a failed connection throws from the constructor before any thread
	 * starts. Both threads are daemons and do not keep the JVM running.
	 */
	public EMPSClient(String server, int port, SocketFactory socketFactory) throws IOException, UnknownHostException {
		this.server = server;
		this.port = port;
		this.socketFactory = socketFactory;

		setGreedyMode(true);

		createSocket();

		Thread thread = new Thread(this);
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.setDaemon(true);

		thread.start();

		createServerMessageThread();

	}

	/**
	 * Replaces srvMsgThread. Because the loop condition compares against srvMsgThread, an older
	 * dispatcher exits once its current take returns or is interrupted.
	 */
	public void createServerMessageThread() {
		this.srvMsgThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				Thread.currentThread().setName("EMPSClient serverinitiierte Nachrichten");

				while (running && srvMsgThread == Thread.currentThread())
				{
					LinkedBlockingQueue serverQueue = getOrCreateReceptionQueue(0);
					try
					{
						// Blocks until a message with ID 0 arrives. An interrupt from close or
						// attemptReconnect lands in the InterruptedException catch, and the loop
						// condition is then checked again.
						EMPSMessage response = (EMPSMessage)serverQueue.take();

						// Every listener receives the same message. Message types not handled in
						// the switch reach only the raw listeners.
						Iterator iter = remoteChangeListeners.iterator();

						while (iter.hasNext())
						{
							EMPSClientListener listener = (EMPSClientListener)iter.next();

							List data;

							switch (response.getMessageType())
							{
							case EMPSMessage.MSG_BROADCAST:
								data = (List) response.getRequestObject();
								// The broadcast payload is read by position: 0 category, 1 text, 2
								// uid, 3 show flag, 4 server timestamp. The target ID list is
								// passed as null.
								listener.messageBroadcasted((Long) data.get(4),(String) data.get(0), (String) data.get(1), (String) data.get(2), null, (Boolean) data.get(3));
								break;
							case EMPSMessage.MSG_FORCE_SHUTDOWN:
								// The flag is set before listeners are notified, so a listener
								// calling shouldAttemptReconnect already gets false.
								EMPSClient.this.forcedDisconect = true;
								listener.forcedShutdown();
								break;
							case EMPSMessage.MSG_REMOTE_CHANGE:
								// Any Collection payload is copied into a list: 0 object ID, 1
								// method name via toString, 2 parameter.
								List<Object> args = new ArrayList<Object>((Collection<?>) response.getRequestObject());
								listener.remoteObjectChanged((Long)args.get(0), args.get(1).toString(), args.get(2));
								break;
							case EMPSMessage.MSG_REMOTE_CREATE:
								data = (List) response.getRequestObject();
								// Payload index 1 is skipped. A non-zero message priority is
								// passed on as true.
								listener.remoteObjectCreated((Long)data.get(0), (PersistentEMPSObject)data.get(2),
										response.getPriority() != 0);

								break;
							case EMPSMessage.MSG_REMOTE_DELETE:
								@SuppressWarnings("unchecked")
								List<Long> deleteIDs = (List<Long>) response.getRequestObject();
								// The first ID becomes objectID, and the set holds the remaining
								// IDs. An empty list throws here and the generic catch logs it.
								listener.remoteObjectDeleted(
										deleteIDs.get(0),
										new HashSet<Long>(deleteIDs.subList(1, deleteIDs.size())));

								break;
							case EMPSMessage.MSG_SERVER_LOG:
								listener.serverLogLineSent((String) response.getRequestObject());
								break;
							case EMPSMessage.MSG_REMOTE_TREE_CHANGE:
								listener.remoteTreeObjectChanged((Map<?, ?>) response.getRequestObject());
								break;
							case EMPSMessage.MSG_REMOTE_TREE_STRUCTURE_CHANGE:
								data = (List) response.getRequestObject();
								List<Integer> newChildCountComponents = null;
								String iconKey = null;
								int newChildCount = 0;
								// Indices 2 to 4 are optional and default to null, 0 and null. For
								// example, a 3-element payload passes the component list together
								// with 0 and null.
								if (data.size() > 2)
								{
									newChildCountComponents = (List<Integer>) data.get(2);
								}

								if (data.size() > 3)
								{
									newChildCount = (Integer)data.get(3);
								}

								if (data.size() > 4)
								{
									iconKey = (String) data.get(4);
								}

								listener.remoteTreeStructureChanged((String)data.get(0), (Long)data.get(1), newChildCountComponents, newChildCount, iconKey);
								break;
							case EMPSMessage.MSG_ASYNC_METHOD_RESULT:
								List methodResult = (List) response.getRequestObject();
								// Payload index 1 is skipped. Index 0 is the call ID and index 2
								// is the return value.
								listener.asyncServerMethodCompleted(
										(Long)methodResult.get(0),
										methodResult.get(2));
								break;
							case EMPSMessage.MSG_STATISTICS_INFO:
								@SuppressWarnings("unchecked")
								Map<Integer, Object> statistics = (Map<Integer, Object>) response.getRequestObject();
								listener.statisticsInfoReceived(statistics);
								break;
							case EMPSMessage.MSG_STATISTICS_HISTORY_REQUESTED:
								listener.statisticsHistoryRequested();
								break;
							case EMPSMessage.MSG_TABLE_ROWS_INSERTED:
								data = (List) response.getRequestObject();
								// Table payload order: 0 list key, 1 owner object, 2 count or
								// index, then lists of values, IDs, editable flags and tooltips.
								listener.tableRowsInserted((String)data.get(0), data.get(1), (Integer)data.get(2), (List)data.get(3), (List)data.get(4), (List)data.get(5), (List)data.get(6));
								break;
							case EMPSMessage.MSG_TABLE_ROWS_DELETED:
								data = (List) response.getRequestObject();
								// Indices 2 and 3 are the offset and the number of rows removed.
								listener.tableRowsDeleted((String)data.get(0), data.get(1), (Integer)data.get(2), (Integer)data.get(3));
								break;
							case EMPSMessage.MSG_TABLE_ROWS_SWAPPED:
								data = (List) response.getRequestObject();
								// Indices 2 and 3 are the two rows being swapped.
								listener.tableRowsSwapped((String)data.get(0), data.get(1), (Integer)data.get(2), (Integer)data.get(3));
								break;
							case EMPSMessage.MSG_TABLE_ROWS_UPDATED:
								data = (List) response.getRequestObject();
								listener.tableRowsUpdated(
										(String)data.get(0), // tableName
										data.get(1), // owner
										(Integer)data.get(2),  // index
										(List)data.get(3),  // values
										(List)data.get(4),  // objectIds
										(List)data.get(5),  // editableStates
										(List)data.get(6)   // tooltips
										);
								break;
							}
						}

						// Raw listeners see each message after the change listeners, whatever its
						// type.
						for (RawMessageListener rawMessageListener : EMPSClient.this.rawMessageListener) {
							rawMessageListener.messageReceived(response);
						}
					}
					catch (InterruptedException e) {
						// kann passieren, aber soll nicht passieren.
					}
					catch (Exception e)
					{
						// A failure in one listener, such as a ClassCastException from an
						// unexpected payload, skips the remaining listeners and the raw listeners
						// for that message. The loop then goes on with the next message.
						log.error("Caught Exception", e);
					}
				}
			}
		});

		srvMsgThread.setPriority(Thread.MAX_PRIORITY);
		srvMsgThread.setDaemon(true);

		srvMsgThread.start();
	}

	/**
	 * The server string may hold several hosts separated by "/". They are tried in order on the
	 * same port, and the first that connects wins; "a/b" tries b only if a fails. If every host
	 * fails, the last exception is thrown.
	 */
	private void createSocket() throws IOException {
		List<String> strings = Arrays.asList(server.split("/"));

		IOException ioe = null;
		final Socket previousSocket = clientSocket;

		// In debug offline mode the client refuses to connect at all, and this is reported as an
		// unknown host.
		if (debugMBean.isOffline()) {
			throw new UnknownHostException("I'm in Debug Offline Mode");
		}

		for (String string : strings) {
			try {
				clientSocket = socketFactory.createSocket(string, port);
				bufferedOut = new BufferedOutputStream(clientSocket.getOutputStream());

				ioe = null;

				hostName = clientSocket.getInetAddress().getHostAddress();
				hostPort = clientSocket.getPort();

				break;
			} catch (UnknownHostException e) {
				ioe = e;
			} catch (IOException e) {

				ioe = e;
			}
		}

		if (ioe != null) {
			throw ioe;
		}

		// The old socket is closed only after a new one exists. Its reader then fails, finds it no
		// longer owns clientSocket, and so does not mark the new connection offline.
		if (previousSocket != null && previousSocket != clientSocket) {
			try {
				previousSocket.close();
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
		}

		if (clientSocket != null)
		{
			// Records the read timeout reported by the new socket right after it is created.
			socketTimeout = clientSocket.getSoTimeout();
		}
	}

	/**
	 * Returns false after disconnected, after close, or before any socket exists.
	 */
	public synchronized boolean isLoggedOn() {
		return (!isOffline && clientSocket != null && clientSocket.isConnected() && !clientSocket.isClosed());
	}


	/**
	 * Duplicate registrations are ignored, so each listener is notified once per event.
	 */
	public void addChangeListener(EMPSClientListener listener)
	{
		if (!remoteChangeListeners.contains(listener)) {
			remoteChangeListeners.add(listener);
		}
	}

	public void removeChangeListener(EMPSClientListener listener)
	{
		remoteChangeListeners.remove(listener);
	}

	/**
	 * Returns null until a message carrying a system language has been read.
	 */
	public static String getSystemLanguage() {
		return systemLanguage;
	}

	/**
	 * Captures clientSocket at the start, so that after a reconnect has replaced the socket, this
	 * reader's failure leaves the new connection alone.
	 */
	@Override
	public void run()
	{
		Thread.currentThread().setName("EMPSClient Netzwerk Daten lesen");

		InputStream bufferedIn;
		final Socket socket = clientSocket;

		try
		{
			bufferedIn = new BufferedInputStream(clientSocket.getInputStream());

			while (true)
			{
				// Blocks until a whole message has been read. The loop ends only through an
				// exception.
				EMPSMessage response = EMPSMessage.reconstruct(bufferedIn, getCacheHelperSupplier(), 0, false, receiveMessageID);

				if (response.getSystemLanguage() != null) {
					systemLanguage = response.getSystemLanguage();
				}

				if (this.debugMode) {
					debugRead("Read: ", response);
				}

				// Replies reach the queue their receiveMessage call waits on, and ID 0 goes to the
				// dispatcher.
				getOrCreateReceptionQueue(response.getMessageID()).offer(response);
			}
		} catch (SSLException ex){
			log.error("Caught Exception", ex);

			try{
				socket.close();
			}catch(Exception ex1){
			}

			if (!this.isOffline && socket == clientSocket){
				disconnected();
			}
		} catch (SocketException e) {
			e.printStackTrace(System.out);

			if (socket == clientSocket) {
				disconnected();
			}

			try {
				socket.close();
			}catch(Exception ex2) {
				log.error("Caught Exception", ex2);
			}
		} catch (EOFException ex) {
			//ist schlimm
			if (socket == clientSocket) {
				disconnected();
			}

			try {
				socket.close();
			}catch(Exception ex1) {
				log.error("Caught Exception", ex1);
			}

		}
		catch (IOException ex)
		{
			log.error("Caught Exception", ex);

			if (socket == clientSocket) {
				disconnected();
			}

			try {
				socket.close();
			}catch(Exception ex1) {
				log.error("Caught Exception", ex1);
			}
		}
	}

	/**
	 * Reads cacheHelper on every call, so a helper set by setHelper after connecting is used by
	 * later reads and writes.
	 */
	private Supplier<PersistentEMPSObjectCache> getCacheHelperSupplier() {
		return () -> cacheHelper;
	}

	/**
	 * Created on first use. The single thread keeps debug lines in submission order and off the
	 * network threads.
	 */
	private Executor getDebugExecutor() {
		if (debugExecutor == null) {
			debugExecutor = Executors.newFixedThreadPool(1);
		}

		return debugExecutor;
	}

	/**
	 * Messages are rendered with toStringDeep, while debugRead uses plain string conversion.
	 */
	private void debugWrite(final Object... args) {
		getDebugExecutor().execute(new Runnable() {

			@Override
			public void run() {
				List<Object> list = Arrays.asList(args);
				StringBuilder sb = new StringBuilder();

				for (Object object : list) {
					if (object instanceof EMPSMessage) {
						sb.append(((EMPSMessage) object).toStringDeep());
					}
					else {
						sb.append(object);
					}
				}

				log.info(sb.toString());
			}
		});
	}

	private void debugRead(final Object... args) {
		getDebugExecutor().execute(new Runnable() {

			@Override
			public void run() {
				List<Object> list = Arrays.asList(args);
				StringBuilder sb = new StringBuilder();

				for (Object object : list) {
					sb.append(object);
				}

				log.info(sb.toString());
			}
		});
	}

	/**
	 * isOffline is set before notifying, so a listener checking isLoggedOn inside connectionBroken
	 * already sees false.
	 */
	private synchronized void disconnected() {
		isOffline = true;

		log.info("disconnected");

		for (EMPSClientListener remoteChangeListener : remoteChangeListeners)
		{
			remoteChangeListener.connectionBroken();
		}
	}

	/**
	 * Neither flag is cleared anywhere in this class.
	 */
	public boolean shouldAttemptReconnect()	{
		return !forcedDisconect && !this.hasLoggedOff;
	}

	/**
	 * If createSocket throws, no threads are restarted. The old dispatcher is interrupted only
	 * after its replacement is running, so queue 0 keeps a consumer.
	 */
	public void attemptReconnect() throws IOException {
		if (forcedDisconect) {
			// Both refusals also mark the client offline, so later sends and waits fail at once.
			isOffline = true;
			throw new IllegalStateException("Can´t reconnect, disconnection was forced by server.");
	    }
	    else if(this.hasLoggedOff) {
			isOffline = true;
			throw new IllegalStateException("Can´t reconnect, user initiated logoff.");
		}

	    createSocket();

		isOffline = false;
		running = true;

		Thread thread = new Thread(this);
		thread.setDaemon(true);

		thread.start();

		Thread previousSrvMsgThread = srvMsgThread;
		createServerMessageThread();
		previousSrvMsgThread.interrupt();
	}

	/**
	 * Maps each message ID to its reply queue, with ID 0 for server-initiated messages.
	 */
	Map<Long, LinkedBlockingQueue<EMPSMessage>> receptionQueueMap = Collections.synchronizedMap(new HashMap<Long, LinkedBlockingQueue<EMPSMessage>>());

	/**
	 * Guards writes to bufferedOut. It is separate from the client's own monitor, so a long write
	 * does not block isLoggedOn or queue lookups.
	 */
	private final Object writeLock = "writeLock";

	Socket clientSocket = null;
	boolean hasLoggedOff = false;
	/**
	 * Reply timeout in seconds. Long.MAX_VALUE acts as no limit, and receiveMessage caps it before
	 * converting it to milliseconds.
	 */
	private long timeout = Long.MAX_VALUE;
	private boolean forcedDisconect = false;
	BufferedOutputStream bufferedOut;
	private boolean debugMode = false;
	private PersistentEMPSObjectCache cacheHelper;
	/**
	 * Null means no delay before sends.
	 */
	private Integer networkLatency;
	/**
	 * Set by disconnected and by refused reconnects. Only a successful attemptReconnect clears it.
	 */
	private boolean isOffline = false;
	private long socketTimeout;
	private final EMPSClientDebugMBean debugMBean = new EMPSClientDebugMBean();
	private final String server;
	private final int port;
	private final SocketFactory socketFactory;
	private String hostName;
	private Thread srvMsgThread;
	private int hostPort;
	/**
	 * Cleared by close to end the dispatcher loop and set again by attemptReconnect.
	 */
	private boolean running = true;

	/**
	 * Notified by the dispatcher and by disconnected, and emptied by close.
	 */
	private final List<EMPSClientListener> remoteChangeListeners = new ArrayList<EMPSClientListener>();
	private Executor debugExecutor;

	private boolean greedyMode;

	protected void setHelper(PersistentEMPSObjectCache obj) {
		this.cacheHelper = obj;
	}

	public void setDebugMode(boolean b) {
		this.debugMode = b;
	}

	public void addRawMessageListener(RawMessageListener listener) {
		rawMessageListener.add(listener);
	}

	public void setNetworkLatency(Integer value) {
		this.networkLatency = value;
	}


	public String getHostName() {
		return hostName;
	}

	public int getHostPort() {
		return hostPort;
	}

	public long getSocketTimeOut() {
		return socketTimeout;
	}

	public boolean isForcedShutdown() {
		return forcedDisconect;
	}

	/**
	 * Increments before returning, so the first ID is 2 and request IDs stay clear of queue 0.
	 */
	public long getNextMessageID() {
		return sendMessageID.incrementAndGet();
	}

	public void setGreedyMode(boolean greedyMode) {
		this.greedyMode  = greedyMode;

	}
}
