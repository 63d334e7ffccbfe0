/*
 * Connects over TCP to one INTUS control unit and its attached terminals, and translates between
 * the terminals' line-based record protocol and the time-recording server. The run thread reads
 * CR/LF-terminated lines, checks each record frame and dispatches it by record type to handlers
 * for bookings, alarms, acknowledgements and load requests. Outgoing records go through a
 * MessageQueue drained by QueueWorker. Records sent as gesichert stay pending and are resent until
 * a positive acknowledgement arrives. Each terminal moves through configuration stages STAGE0 to
 * STAGE4, and acknowledgement listeners call konfiguriere to start the next step, so configuration
 * proceeds only as the terminal confirms each upload. TimeSync runs beside this and pushes the
 * server time and daylight-saving dates to the terminals.
 */
package de.belnevex.emps.zei.pcs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.ControlleableThread;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.Threadable;
import de.belnevex.emps.server.base.ReconnectListener;
import de.belnevex.emps.server.dataModel.zei.Kommando;
import de.belnevex.emps.server.dataModel.zei.Status;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;
import de.belnevex.emps.zei.TerminalInterface;
import de.belnevex.emps.zei.TerminalZeitbuchung;
import de.belnevex.emps.zei.ZeiKonnektorProzess;
import de.belnevex.emps.zei.pcs.Message.MESSAGE_TYPE;
import de.belnevex.emps.zei.proxies.SteuereinheitProxy;
import de.belnevex.emps.zei.proxies.TerminalProxy;
import de.belnevex.emps.zei.proxies.ZeiObjectProxy;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

/**
 * Subclasses supply only quittierenOnline, the reply to an online booking request. The instance
 * itself is the reader thread, and it owns the socket and both helper threads.
 */
public abstract  class INTUS extends Thread implements TerminalInterface, ReconnectListener {
	protected final Logger log;
	/**
	 * Passed as the first argument to log.error so the most severe conditions, such as giving up
	 * on a message or missing configuration, can be filtered apart from routine errors.
	 */
	protected final Marker FATAL = MarkerFactory.getMarker("FATAL");

	/**
	 * The control unit's configuration text holds several sections, each separated by this line of
	 * '=' characters. The three KONFIG_ constants below are indexes into the resulting array:
	 * TPI-tasc, system configuration and operating parameters.
	 */
	private static final String KONFIG_SPLIT = "================================================================================\n";
	private static final int KONFIG_TPITASC = 0;
	private static final int KONFIG_SYSTEMKONFIGURATION = 1;
	private static final int KONFIG_BETRIEBSPARAMETER = 2;

	/**
	 * While getSendMessage returns a message, that message is treated as awaiting acknowledgement
	 * and no new one is polled. It is resent at most every 10 s and dropped after its 31st write.
	 * When nothing is pending, one message is taken from the queue and written.
	 */
	class QueueWorker implements Threadable {
		private DateUtil timeLastMessageSend;
		private boolean suspended = false;
		/**
		 * sendeTCL sets this while it writes configuration lines straight to the socket, so queued
		 * records cannot interleave with them.
		 */
		public synchronized void setSuspended(boolean suspended) {
			this.suspended = suspended;
		}
		public boolean getSuspended() {
			return suspended;
		}
		/**
		 * Sets the idle timestamp before the first doInThreadUntilStop call, because the
		 * keep-alive check at the end of that method measures from it.
		 */
		public void doInThread() {
			timeLastMessageSend = new DateUtil();
		}
		public void doInThreadUntilStop() {
			if (connected && !suspended) {
				Message message;
				DateUtil now = new DateUtil();
				if ((message = messageQueue.getSendMessage()) != null) {
					// sendTries is incremented after each write, so this check first succeeds once
					// 31 writes have gone out (1 send plus 30 repeats). Discarding the message
					// frees the queue for the next one.
					if (message.getSendTries() > 30) {
						log.error(FATAL, "Giving up sending message ({}) after retry #{}", message.getMsg().trim(), message.getSendTries());
						messageQueue.discardLastMessage();
						return;
					}
					// A repeat is due only when the last write is more than 10 s old. Sent at
					// 12:00:00, the message is written again on the first pass after 12:00:10, and
					// the 100-ms-scale passes in between do nothing.
					if (message.getSendTime() != null && message.getSendTime().before(new DateUtil().addSeconds(-10))) {
						write(message.getMsg());
						timeLastMessageSend = new DateUtil();
						message.setSendTime(now);
						message.setSendTries(message.getSendTries() + 1);
						if (message.getMeldung() != null) {
							log.info("{} (Retry #{})", message.getMeldung(), message.getSendTries());
						} else {
							log.info("Repeating Message ({}), retry #{}", message.getMsg().trim(), message.getSendTries());
						}
					}
				} else {
					message = null;
					try {
						// An interrupted wait simply leaves message null, so this pass writes
						// nothing.
						message = messageQueue.poll(1);
					} catch (InterruptedException e) {
					}
					if (message != null) {
						if (message.getMeldung() != null) {
							log.info(message.getMeldung());
						}
						// Gesichert messages stay pending after the write until
						// verarbeitePositiveQuittung reports their number. Other messages are
						// acknowledged locally right away, so the queue moves on after a single
						// write.
						if (message.getGesichert()) {
							if (message.getSatznummer() == null) {
								// The sequence number is assigned lazily, only on the first send,
								// so numbers are consumed in the order records actually go out.
								message.setSatznummer(generateSatznummer());
							}
							write(message.getMsg());
							message.setSendTime(now);
							message.setSendTries(message.getSendTries() + 1);
						} else {
							write(message.getMsg());
							messageQueue.acknowledgeLastMessage();
						}
						timeLastMessageSend = new DateUtil();
					}
				}
				// If nothing has been written for 30 s, a single CR byte is sent so the link does
				// not sit idle. Its IOException is ignored, and the reader notices a broken socket
				// on its own.
				Duration vergangeneZeit = new Duration(timeLastMessageSend, new DateUtil());
				if (vergangeneZeit.getMilliSekundenAbsolut() >= 30000) {
					try {
						outStream.write(13);
						timeLastMessageSend = new DateUtil();
					} catch (IOException e) {
					}
				}
			}
		}
	}

	/**
	 * Runs periodically. At most once an hour it sends the server time to every configured
	 * terminal, and once per calendar month it uploads daylight-saving switch dates to address 0.
	 */
	class TimeSync implements Threadable {
		DateUtil lastDaylightSavingTimeUpdate;
		DateUtil lastTimeUpdate;
		public void doInThread() {
		}
		public void doInThreadUntilStop() {
			DateUtil now = new DateUtil();
			if (lastTimeUpdate != null) {
				Duration abstand = new Duration(lastTimeUpdate, now);
				// 3600000 ms is one hour. Until that has passed since the last successful time
				// push, this pass does nothing, including the daylight-saving check below.
				if (abstand.getMilliSekundenAbsolut() < 3600000) {
					return;
				}
			}
			if (zei.isServerConnected() && connected) {
				for (Integer key : terminalAddressProzessTerminalMap.keySet()) {
					TerminalProxy prozessTerminal = terminalAddressProzessTerminalMap.get(key);
					if (prozessTerminal != null && prozessTerminal.isConfigured()) {
						stelleZeit(terminalAddressProzessTerminalMap.get(key));
					}
				}
				// lastTimeUpdate is advanced only when the server and the link were both up, so a
				// failed hour is retried on the next pass.
				lastTimeUpdate = now;
			}
			// A null value forces the upload on the first pass. After that it is repeated when the
			// month differs from the last upload.
			if (lastDaylightSavingTimeUpdate == null || now.differenzInMonat(lastDaylightSavingTimeUpdate) > 0) {
				// Address 0 stands for the control unit as a whole, and records addressed to "**"
				// are also routed to it.
				if (terminalAddressProzessTerminalMap.get(0).isConfigured()) {
					sendeZeitumstellungsdaten(terminalAddressProzessTerminalMap.get(0));
					lastDaylightSavingTimeUpdate = now;
				}
			}
		}
	}
	/**
	 * Writes a lone CR and flushes, only while connected. QueueWorker sends a comparable idle CR
	 * of its own after 30 s without traffic.
	 */
	class KeepAlive implements Threadable {
		public void doInThread() {
		}
		public void doInThreadUntilStop() {
			if (connected) {
				String leer = "\r";
				try {
					outStream.write(leer.getBytes());
					outStream.flush();
				} catch (IOException e) {
					log.error("Caught Exception", e);
				}
			}
		}
	}

	enum READ_STATUS { ENQ, NOT_CONNECTED, NOTHING, RESET, DATEN, UNDEFINED, EXCEPTION };
	enum ERROR_TYPE { TEMPORARY, PERMANENT };

	/**
	 * The server-side connector: it supplies the server time, the translators and the
	 * daylight-saving dates, and it receives the parsed bookings.
	 */
	protected final ZeiKonnektorProzess zei;
	protected DataInputStream inStream;
	protected OutputStream outStream;
	protected Translator dict;
	/**
	 * Shared by the reader thread, QueueWorker and TimeSync. It is set true only after both socket
	 * streams exist and set false in closeConnection, and the other threads skip their socket work
	 * while it is false.
	 */
	protected boolean connected = false;

	/**
	 * Pads card numbers to the 10 digits used in booking records, for example 4711 becomes
	 * "0000004711", which matches the 10-character field read in verarbeiteBuchungsatz.
	 */
	static final DecimalFormat transponderFormater = new DecimalFormat("0000000000");
	/**
	 * Last sequence number handed out. generateSatznummer keeps it within 1..9991, so it always
	 * fits the four-character number field.
	 */
	private int satznummer = 1;
	protected static final int POLLING_TIME = 5000;
	/**
	 * Static and filled lazily by getBuchungsartConstant, so all control units share one table.
	 */
	private static HashMap<String, Integer> buchungsarten = null;

	/**
	 * These identifiers appear at position 5 of a "J" record. "[" marks a live booking, "]" a
	 * buffered one, "!" a status record and "R" an online request that expects an answer.
	 */
	protected final String satzkennungBuchung           = "[";
	protected final String satzkennungGepuffert         = "]";
	protected final String satzkennungStatus            = "!";
	protected final String satzkennungAnfrage           = "R";

	protected final Long steuereinheitId;
	protected final SteuereinheitProxy prozessSteuereinheit;
	/**
	 * Keyed by terminal address. Entry 0 also receives records for the unit as a whole and
	 * broadcast records.
	 */
	protected final HashMap<Integer, TerminalProxy> terminalAddressProzessTerminalMap;

	private Socket socket;
	/**
	 * Cleared only by terminate. Both run and readLine loop while it is true.
	 */
	private Boolean run;
	private Boolean reconnectListenerAdded;

	private final MessageQueue messageQueue;
	private final QueueWorker queueWorker;
	private final ControlleableThread queueWorkerCT;
	private final ControlleableThread timeSyncThread;

	/**
	 * Only builds the helper threads. The queue worker starts in run and TimeSync only after a
	 * successful openConnection. The MDC value is set on the thread that calls the constructor.
	 */
	public INTUS(ZeiKonnektorProzess zei, SteuereinheitProxy prozessSteuereinheit) {
		this.zei = zei;
		this.prozessSteuereinheit = prozessSteuereinheit;
		steuereinheitId = prozessSteuereinheit.getId();
		this.dict = zei.getTranslator(prozessSteuereinheit.getSprache());
		MDC.put("steuereinheitId", String.valueOf(steuereinheitId));
		log = LoggerFactory.getLogger("CU." + steuereinheitId);
		run = true;
		reconnectListenerAdded = false;
		terminalAddressProzessTerminalMap = new HashMap<Integer, TerminalProxy>();
		messageQueue = new MessageQueue();
		queueWorker = new QueueWorker();
		// The queue worker is named after the control unit id and is driven with an interval
		// argument of 100, while TimeSync below gets 60000.
		queueWorkerCT = new ControlleableThread("CU" + steuereinheitId + " QueueWriter", queueWorker, 100); //$NON-NLS-1$ //$NON-NLS-2$
		timeSyncThread = new ControlleableThread("CU" + steuereinheitId + " TimeSync", new TimeSync(), 60000); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public void closeConnection() {
		if (!connected) {
			return;
		}
		timeSyncThread.stop();
		if (socket != null) {
			try {
				outStream.close();
				inStream.close();
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
			try {
				socket.close();
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
		}
		// The unit is reported offline before connected is cleared, and then every terminal in the
		// map is set to Unbekannt by onSteuereinheitDisconnect.
		prozessSteuereinheit.changeStatus(Status.OnlineOfflineStatus.Offline);
		log.info("Control unit disconnected");
		connected = false;
		onSteuereinheitDisconnect();
	}

	@Override
	public void run() {
		log.info("Thread for control unit ID {} started", steuereinheitId);
		Thread.currentThread().setName("CU" + steuereinheitId); //$NON-NLS-1$
		queueWorkerCT.start();
		openConnection();
		while (run) {
			readMessageFromTerminal();
		}
		closeConnection();
		log.info("Thread for control unit ID {} terminated", steuereinheitId);
	}

	@Override
	@Deprecated
	public void ladeStammdaten() {
		while(!zei.isServerConnected()) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
			}
		}
	}

	@Override
	public void openConnection() {
		String ipadresse = prozessSteuereinheit.getIpAddress();
		Integer port = prozessSteuereinheit.getIpPort();
		try {
			if (ipadresse == null || port == null) {
				log.error("Couldn't connect, unsufficient connection credentials");
				return;
			}
			InetAddress inetAddress = InetAddress.getByName(ipadresse);
			InetSocketAddress address = new InetSocketAddress(inetAddress, port);
			socket = new Socket();
			socket.setKeepAlive(true);
			socket.connect(address);
		} catch (UnknownHostException e1) {
			log.error("Couldn't connect, unknown Host");
			return;
		} catch (IOException e1) {
			log.error("Couldn't connect ({})", e1.getMessage());
			return;
		}
		try {
			inStream = new DataInputStream(socket.getInputStream());
			outStream = socket.getOutputStream();
			connected = true;
			prozessSteuereinheit.changeStatus(Status.OnlineOfflineStatus.Online);
			log.info("Control unit connected");
		} catch (IOException e) {
			log.error("Couldn't connect ({})", e.getMessage());
			return;
		}
		// TimeSync starts only after a successful connect, so the first time push can happen right
		// away. onSteuereinheitConnect then resumes each terminal's configuration from its current
		// stage.
		timeSyncThread.start();
		onSteuereinheitConnect();
	}

	/**
	 * Writes the time record straight to the socket instead of queueing it, and only when the
	 * server is reachable, the link is up and the queue worker is not suspended. The text is the
	 * server time as 14 digits, yyyyMMddHHmmss, followed by one weekday digit from getDayOfWeek.
	 */
	protected void stelleZeit(TerminalProxy prozessTerminal) {
		if (zei.isServerConnected() && connected && !queueWorker.getSuspended()) {
			DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			DateFormat dateTimeFormatLog = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
			DateUtil date = null;
			try {
				date = new DateUtil(zei.getDataServer().getServerDate());
			} catch (IllegalStateException e) {
				zei.setServerConnected(false);
				return;
			}
			String zeit = dateFormat.format(date) + getDayOfWeek(date);
			log.info("Sending time to terminal {} ({}) Zeitzone: {}", new Object[] {prozessTerminal.getAdresse(), dateTimeFormatLog.format(date), ZoneId.systemDefault()});
			Message message = new Message(prozessTerminal, Message.MESSAGE_TYPE.U3, zeit, false);
			write(message.getMsg());
		}
	}

	/**
	 * Runs only when the default time zone observes daylight saving. The command is an 8-character
	 * prefix followed by DDMM for the summer switch and DDMM for the winter switch, which is why
	 * substring(8,12) and substring(12,16) pick those out for the log text. The follow-up record
	 * is queued after it, so it is sent only once the first has been acknowledged.
	 */
	protected void sendeZeitumstellungsdaten(TerminalProxy prozessTerminal) {
		if (zei.isServerConnected()) {
			log.info("Preparing daylight saving data");
			Calendar cal = Calendar.getInstance();
			Date date;
			try {
				date = zei.getDataServer().getServerDate();
			} catch (IllegalStateException e) {
				zei.setServerConnected(false);
				return;
			}
			cal.setTime(date);
			if (cal.getTimeZone().useDaylightTime()) {
				Calendar sommerzeit = Calendar.getInstance();
				Calendar winterzeit = Calendar.getInstance();
				zei.getZeitumstellungsdaten(sommerzeit, winterzeit);
				// Calendar.MONTH is zero-based, so one is added: a month value of 2 becomes "03".
				String cmd = "!00>3E01" + //$NON-NLS-1$
						String.format("%02d", sommerzeit.get(Calendar.DAY_OF_MONTH)) + //$NON-NLS-1$
						String.format("%02d", sommerzeit.get(Calendar.MONTH) + 1) + //$NON-NLS-1$
						String.format("%02d", winterzeit.get(Calendar.DAY_OF_MONTH)) + //$NON-NLS-1$
						String.format("%02d", winterzeit.get(Calendar.MONTH) + 1); //$NON-NLS-1$
				queueMessage(prozessTerminal, MESSAGE_TYPE.CONFIGURATION, cmd, true).setMeldung("Uploading daylight saving data (S:"+ //$NON-NLS-1$
						cmd.substring(8, 12) + " W:" + cmd.substring(12, 16) + ")"); //$NON-NLS-1$ //$NON-NLS-2$
				queueMessage(prozessTerminal, MESSAGE_TYPE.CONFIGURATION, "!00>9", true); //$NON-NLS-1$
			}
		}
	}

	/**
	 * The message is returned so callers can attach a Meldung, which QueueWorker logs on send.
	 * Listeners, by contrast, are added before enqueueing, as in sendeSystemkonfiguration, so they
	 * are present whenever the worker handles the message.
	 */
	protected Message queueMessage(TerminalProxy prozessTerminal, MESSAGE_TYPE typ, String datenteil, boolean gesichert) {
		Message message = new Message(prozessTerminal, typ, datenteil, gesichert);
		messageQueue.add(message);
		return message;
	}

	protected Message queueMessage(TerminalProxy prozessTerminal, MESSAGE_TYPE typ, String datenteil, boolean gesichert, Message.PRIORITY priority) {
		Message message = new Message(prozessTerminal, typ, datenteil, gesichert, priority);
		messageQueue.add(message);
		return message;
	}

	/**
	 * Synchronized because the reader thread, QueueWorker, TimeSync and command handling all
	 * write. Without it, records could interleave byte-wise. ISO-8859-1 maps each char to exactly
	 * one byte. An IOException is reported only through the false result.
	 */
	protected synchronized boolean write(String msg) {
		log.trace("R->T: {}", msg.trim());
		try {
			outStream.write(msg.getBytes(StandardCharsets.ISO_8859_1));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Increments first, then wraps. Starting from 1 the first number is 2, then 9990 → 9991, and
	 * the next call after 9991 returns 1.
	 */
	protected synchronized Integer generateSatznummer() {
		if (satznummer > 9990) {
			satznummer = 1;
		} else {
			satznummer++;
		}
		return satznummer;
	}

	/**
	 * Reads byte by byte until CR or LF and returns the bytes collected so far, each byte taken as
	 * one ISO-8859-1 char. End of stream or an IOException closes the connection, and the outer
	 * loop reconnects with a 30 s pause between attempts. null is returned only once run has been
	 * cleared.
	 */
	protected String readLine() {
		String msg = null;
		while (run) {
			if (!connected) {
				openConnection();
				if (!connected) {
					try {
						Thread.sleep(30000);
					} catch (InterruptedException e2) {
					}
					continue;
				}
			}
			try {
				msg = ""; //$NON-NLS-1$
				while (true) {
					int c = inStream.read();
					if (c == -1) {
						closeConnection();
						break;
					}
					if (c == 10 || c == 13) {
						log.trace("T->R: {}", msg.trim());
						return msg;
					}
					msg += (char)c;
				}
			} catch (IOException e) {
				log.error(e.toString());
				closeConnection();
			}
		}
		return null;
	}

	/**
	 * The first two data characters select the request. "00" means the terminal is ready, "72"
	 * asks for the system configuration, "73" asks for the operating parameters, and "76" is
	 * accepted without action.
	 */
	protected void verarbeitenLadeanforderung(String daten, TerminalProxy prozessTerminal) {
		if (daten.startsWith("00")) { //$NON-NLS-1$
			log.info("Message, terminal {} ready", prozessTerminal.getAdresse());
			prozessTerminal.changeStatus(Status.OnlineOfflineStatus.Online);
		} else if (daten.startsWith("72")) { //$NON-NLS-1$
			// Aktuelle SK 1 Unapp Konfiguration laden
			sendeSystemkonfiguration(prozessTerminal);
		} else if (daten.startsWith("73")) { //$NON-NLS-1$
			// Aktuelle SK 2 Unapp Konfiguration laden
			sendeBetriebsparameter(prozessTerminal);
		} else if (daten.startsWith("76")) { //$NON-NLS-1$
			// Uhrzeitsynchronisation gewünscht
		} else {
			log.error("Nichtbehandelte Ladeanforderung"); //$NON-NLS-1$
		}
	}

	/**
	 * In the data, character 16 holds the event code and characters 17 to 30 a yyyyMMddHHmmss
	 * timestamp, which is reformatted to dd.MM.yyyy HH:mm:ss for the log. If parsing fails, the
	 * suffix is simply left empty. Every alarm, known or not, is acknowledged with its sequence
	 * number at the end.
	 */
	protected void verarbeiteAlarmmeldung(String daten, String satzart, String satznummer, String satzkennung, TerminalProxy prozessTerminal) {
		String ereignis = daten.substring(16, 17);
		String dateTime = daten.substring(17, 31);
		SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyyMMddHHmmss"); //$NON-NLS-1$
		try {
			SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss"); //$NON-NLS-1$
			dateTime = " (" + outputDateFormat.format(inputDateFormat.parse(dateTime)) + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		} catch (ParseException e) {
			dateTime = ""; //$NON-NLS-1$
		}
		if (ereignis.equals("0")) { //$NON-NLS-1$
			log.error("Alarm terminal {}, case open{}", prozessTerminal.getAdresse(), dateTime);
		} else if (ereignis.equals("1")) { //$NON-NLS-1$
			log.error("Alarm terminal {}, case closed{}", prozessTerminal.getAdresse(), dateTime);
		} else if (ereignis.equals("2")) { //$NON-NLS-1$
			log.error("Alarm terminal {}, subterminal offline{}", prozessTerminal.getAdresse(), dateTime);
			// Only a status record ("!") marks the terminal offline and queues a switch back to
			// online mode, so the same event in a booking-style record is only logged.
			if (satzkennung.equals(satzkennungStatus)) {
				// Terminal im autarken Betrieb
				prozessTerminal.changeStatus(Status.OnlineOfflineStatus.Offline);
				online(prozessTerminal);
			}
		} else if (ereignis.equals("3")) { //$NON-NLS-1$
			log.info("Alarm, terminal {}, subterminal online{}", prozessTerminal.getAdresse(), dateTime);
			prozessTerminal.changeStatus(Status.OnlineOfflineStatus.Online);
		} else if (ereignis.equals("E")) { //$NON-NLS-1$
			log.error("Alarm terminal {}, power outage{}", prozessTerminal.getAdresse(), dateTime);
		} else if (ereignis.equals("F")) { //$NON-NLS-1$
			log.error("Alarm terminal {}, power restored{}", prozessTerminal.getAdresse(), dateTime);
		} else if (ereignis.equals("G")) { //$NON-NLS-1$
			log.error("Alarm terminal {}, battery partially discharged {}", prozessTerminal.getAdresse(), dateTime);
		} else if (ereignis.equals("H")) { //$NON-NLS-1$
			log.error("Alarm terminal {}, battery fully charged{}", prozessTerminal.getAdresse(), dateTime);
		} else if (ereignis.equals("L")) { //$NON-NLS-1$
			log.error("Alarm terminal {}, terminal locked{}", prozessTerminal.getAdresse(), dateTime);
		} else if (ereignis.equals("M")) { //$NON-NLS-1$
			log.error("Alarm terminal {}, terminal unlocked{}", prozessTerminal.getAdresse(), dateTime);
		} else if (ereignis.equals("P")) { //$NON-NLS-1$
			log.error(FATAL, "Alarm terminal {}, fingerprint sensor offline{}", prozessTerminal.getAdresse(), dateTime);
		} else if (ereignis.equals("Q")) { //$NON-NLS-1$
			log.error(FATAL, "Alarm terminal {}, fingerprint sensor online{}", prozessTerminal.getAdresse(), dateTime);
		} else if (ereignis.equals("R")) { //$NON-NLS-1$
			log.error(FATAL, "Alarm terminal {}, fingerprint reader offline{}", prozessTerminal.getAdresse(), dateTime);
		} else if (ereignis.equals("S")) { //$NON-NLS-1$
			log.error(FATAL, "Alarm terminal {}, fingerprint reader online{}", prozessTerminal.getAdresse(), dateTime);
		} else if (ereignis.equals("V")) { //$NON-NLS-1$
			log.error(FATAL, "Alarm terminal {}, terminal in emergency mode{}", prozessTerminal.getAdresse(), dateTime);
			if (satzkennung.equals(satzkennungStatus)) {
				// Terminal im autarken Betrieb
				prozessTerminal.changeStatus(Status.OnlineOfflineStatus.Offline);
				online(prozessTerminal);
			}
		} else if (ereignis.equals("W")) { //$NON-NLS-1$
			log.error(FATAL, "Alarm terminal {}, terminal in online mode{}", prozessTerminal.getAdresse(), dateTime);
			prozessTerminal.changeStatus(Status.OnlineOfflineStatus.Online);
		} else {
			log.error(FATAL, "Alarm, undefined alarm from terminal {}(Code {}){}", prozessTerminal.getAdresse(), ereignis, dateTime);
		}
		quittieren(prozessTerminal, satznummer);
	}

	/**
	 * Only data character 25 is read: "0" means online and anything else offline. These records
	 * are not acknowledged.
	 */
	protected void verarbeiteStatusmeldung(String daten, String satzart, String satznummer, String satzkennung, TerminalProxy prozessTerminal) {
		if (daten.substring(25, 26).equals("0")) { //$NON-NLS-1$
			log.info("Terminal {} online", prozessTerminal.getAdresse());
			prozessTerminal.changeStatus(Status.OnlineOfflineStatus.Online);
		} else {
			log.info("Terminal {} offline", prozessTerminal.getAdresse());
			prozessTerminal.changeStatus(Status.OnlineOfflineStatus.Offline);
		}
	}

	/**
	 * Characters 2 to 5 of the data are the sequence number, parsed as decimal, so "xx0042" yields
	 * 42. The number is handed to the queue, whose pending message is what QueueWorker keeps
	 * resending until then.
	 */
	protected void verarbeitePositiveQuittung(String daten) {
		String satznummer = daten.substring(2, 6);
		Integer nummer = Integer.parseInt(satznummer);
		messageQueue.acknowledgedMessage(nummer);
	}

	/**
	 * Characters 0 and 1 are the error code and 2 to 5 the sequence number. Codes 01 to 09 are
	 * replaced by text and others are logged as they are. The queue is not touched, so the pending
	 * message is resent by QueueWorker after 10 s.
	 */
	protected void verarbeiteNegativeQuittung(String daten, TerminalProxy prozessTerminal){
		String code = daten.substring(0, 2);
		String satznummer = daten.substring(2, 6);
		if (code != null) {
			if (code.equals("01")) { //$NON-NLS-1$
				code = "Checksum error"; //$NON-NLS-1$
			} else if (code.equals("02")) { //$NON-NLS-1$
				code = "Unknown record type"; //$NON-NLS-1$
			} else if (code.equals("03")) { //$NON-NLS-1$
				code = "Speicherüberlauf Stammdatensätze"; //$NON-NLS-1$
			} else if (code.equals("04")) { //$NON-NLS-1$
				code = "Speicherüberlauf Profiltabelle"; //$NON-NLS-1$
			} else if (code.equals("05")) { //$NON-NLS-1$
				code = "Empfangs-Timeout"; //$NON-NLS-1$
			} else if (code.equals("06")) { //$NON-NLS-1$
				code = "Parameter error"; //$NON-NLS-1$
			} else if (code.equals("07")) { //$NON-NLS-1$
				code = "Stammdatensatzlängenfehler"; //$NON-NLS-1$
			} else if (code.equals("08")) { //$NON-NLS-1$
				code = "Eingestellte Anzahl Stammdatensätze zu groß (auf SK2-Satz)"; //$NON-NLS-1$
			} else if (code.equals("09")) { //$NON-NLS-1$
				code = "U5/U6 Uhrzeitsyncronisation nicht akzeptiert"; //$NON-NLS-1$
			}
		}
		log.error("Negative acknowledgement for sequence number {} ({}) received", satznummer, code);
	}

	/**
	 * Sent with HIGH priority and not gesichert, so QueueWorker writes it once and acknowledges it
	 * locally.
	 */
	protected void quittieren(TerminalProxy prozessTerminal, String quittungsnummer) {
		queueMessage(prozessTerminal, MESSAGE_TYPE.Q, quittungsnummer, false, Message.PRIORITY.HIGH);
	}

	/**
	 * Bookings from terminals that have not finished configuration are dropped without any
	 * acknowledgement. For "R" requests the data carries three extra leading characters, which are
	 * removed first. After that, characters 6 to 15 are the card number, 16 to 29 the timestamp
	 * and 30 the error byte.
	 */
	private void verarbeiteBuchungsatz(String daten, String satzart, String satznummer, String satzkennung, TerminalProxy prozessTerminal) {
		if (!prozessTerminal.isConfigured()) {
			// Terminal nicht konfiguriert -> ignorieren
			return;
		}
		if (satzkennung.equals(satzkennungAnfrage)) {
			daten = daten.substring(3);
		}
		String ausweisnummer = daten.substring(6, 16);
		String datumUhrzeit = daten.substring(16, 30);
		String fehlerbyte = daten.substring(30, 31);
		TerminalZeitbuchung terminalZeitbuchung = null;
		// Error byte "2" yields no booking, so an online request is then answered with a null
		// booking.
		if (fehlerbyte.equals("2")) { //$NON-NLS-1$
			log.error("Kartennummer nicht in Stammdatensatz-Tabelle"); //$NON-NLS-1$
		} else {
			long transponderId = Long.parseLong(ausweisnummer);
			DateUtil zeit = null;
			try {
				DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss"); //$NON-NLS-1$
				// If the timestamp cannot be parsed, zeit stays null and the booking is still
				// forwarded.
				zeit = new DateUtil(dateFormat.parse(datumUhrzeit));
			} catch (ParseException e1) {
				log.error("Caught Exception", e1);
			}
			Integer buchungsartConstant = getBuchungsartConstant(satzart);
			terminalZeitbuchung = new TerminalZeitbuchung(transponderId, zeit, prozessTerminal.getId(), buchungsartConstant, true);
			log.info("Time booking received ({} {}, {})",
				new Object[] {
					terminalZeitbuchung.getIdentifikationsmerkmal(),
					terminalZeitbuchung.getIdentifikationsnummer(),
					new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(terminalZeitbuchung.getZeit())
				}
			);
			zei.zeitbuchung(terminalZeitbuchung);
		}
		// Online requests ("R") get a content reply from the subclass. All other bookings are
		// acknowledged by sequence number, which lets the terminal release the record.
		if (satzkennung.equals(satzkennungAnfrage)) {
			quittierenOnline(prozessTerminal, terminalZeitbuchung);
		} else {
			quittieren(prozessTerminal, satznummer);
		}
	}

	/**
	 * Shifts DateUtil's weekday numbers 1 to 7 down to the terminal's digits "0" to "6". Any other
	 * value gives null.
	 */
	protected static String getDayOfWeek(DateUtil date) {
		switch (date.getDayOfWeek()) {
			case 1:
				return "0";
			case 2:
				return "1";
			case 3:
				return "2";
			case 4:
				return "3";
			case 5:
				return "4";
			case 6:
				return "5";
			case 7:
				return "6";
		}
		return null;
	}

	/**
	 * Booking type codes come from the record type field. Several codes share a constant: WA and
	 * WB give 1, WK and WL give 2, WG and WH give 3. An unmapped code is logged and returned as
	 * null, and that null is passed on into the TerminalZeitbuchung.
	 */
	public Integer getBuchungsartConstant(String terminalBuchungsart) {
		if (buchungsarten == null) {
			buchungsarten = new HashMap<String, Integer>();
			buchungsarten.put("WA", 1);
			buchungsarten.put("WK", 2);
			buchungsarten.put("WG", 3);
			buchungsarten.put("WB", 1);
			buchungsarten.put("WL", 2);
			buchungsarten.put("WH", 3);
			buchungsarten.put("WD", 4);
			buchungsarten.put("W0", 5);
			buchungsarten.put("WU", 6);
			buchungsarten.put("W1", 7);
			buchungsarten.put("W2", 8);
			buchungsarten.put("W3", 9);
			buchungsarten.put("WP", 10);
			buchungsarten.put("WI", 12);
		}
		Integer buchungsartConstant = buchungsarten.get(terminalBuchungsart);
		if (buchungsartConstant == null) {
			log.error("Booking type {} not mapped in {}!", terminalBuchungsart, INTUS.class.getSimpleName());
		}
		return buchungsartConstant;
	}

	@Deprecated
	protected void quittierenOnline30(TerminalProxy prozessTerminal, TerminalZeitbuchung terminalZeitbuchung) {
		String satz = "***";
		MESSAGE_TYPE messageType;
		if (terminalZeitbuchung.getBuchungErfolgreich()) {
			messageType = Message.MESSAGE_TYPE.R1;
		} else {
			messageType = Message.MESSAGE_TYPE.R2;
		}
		if (terminalZeitbuchung.getErgebnisFehler() != null) {
			switch (terminalZeitbuchung.getErgebnisFehler()) {
				case KONNEKTOR_OFFLINE:
					satz += dict.translate("Buchung angenommen, Konnektor offline"); //$NON-NLS-1$
					break;
				case TRANSPONDER_NOT_REGISTERED:
					satz += dict.translate("Transponder nicht registriert"); //$NON-NLS-1$
					break;
				case TRANSPONDER_NOT_ASSIGNED:
					satz += dict.translate("Transponder keiner Person zugeordnet"); //$NON-NLS-1$
					break;
				case FINGERPRINT_NOT_REGISTERED:
					satz += dict.translate("Fingerabdruck noch nicht übertragen"); //$NON-NLS-1$
					break;
				default:
					satz += dict.translate("Unbekannter Fehler"); //$NON-NLS-1$
					break;
			}
		} else {
			String temp;
			satz = satz + String.format(dict.translate("%1$s %2$s. %3$s"), terminalZeitbuchung.getInfoAnwesenheitsstatusAsString(dict), //$NON-NLS-1$
				terminalZeitbuchung.getPersonFirstname().substring(0, 1), terminalZeitbuchung.getPersonSurname());
			if (!terminalZeitbuchung.getInfoAngerechneteStunden().equals(Duration.ZERO_DURATION)) {
				temp = String.format(", " + dict.translate("erfasst %1$s h"), //$NON-NLS-1$ //$NON-NLS-2$
					terminalZeitbuchung.getInfoAngerechneteStunden()); //$NON-NLS-1$
				// The hours text is appended only if the result stays under 43 characters. With a
				// 30-character satz and a 15-character addition, the total is 45, so the addition
				// is left out rather than cut off.
				if (satz.length() + temp.length() < 43) {
					satz += temp;
				}
			}
		}
		if (satz.length() > 43) {
			// Nachricht für Terminal zu lang
			satz = satz.substring(0, 43);
		}
		queueMessage(prozessTerminal, messageType, satz, true);
	}

	/**
	 * Called from verarbeiteBuchungsatz for "R" records. The booking is null when the card number
	 * was rejected by the terminal.
	 */
	abstract protected void quittierenOnline(TerminalProxy prozessTerminal, TerminalZeitbuchung terminalZeitbuchung);

	/**
	 * Text longer than laenge is truncated. Shorter text is padded in two pad calls, the first to
	 * ceil(gap/2)+length and the second to laenge. For "ab" and 7, the first call pads to 5 and
	 * the second to 7, so 3 spaces go through the first call and 2 through the second. null
	 * returns null.
	 */
	protected String centerString(String text, int laenge) {
		if (text == null) {
			return null;
		}
		if (text.length() > laenge) {
			text = text.substring(0, laenge);
		}
		if (text.length() < laenge) {
			text = StringUtils.pad(text, ' ', (int)Math.ceil((laenge - text.length()) / 2.0) + text.length(), true);
			text = StringUtils.pad(text, ' ', laenge, false);
		}
		return text;
	}

	/**
	 * Runs only while the queue worker is alive and not suspended, so concurrent loads are
	 * skipped. Suspending the worker, clearing the queue and resetting every stage ensure that
	 * only the raw TPI-tasc lines, each ended with CR, reach the unit during the load.
	 */
	protected void sendeTCL() {
		if (queueWorker != null && !queueWorker.getSuspended() && queueWorkerCT != null && queueWorkerCT.isAlive()) {
			log.info("Loading TPI-tasc");
			queueWorker.setSuspended(true);
			deconfigureTerminals();
			messageQueue.clear();
			String tpitasc = getKonfig(KONFIG_TPITASC);
			if (tpitasc != null) {
				int zeilen = 0;
				try {
					BufferedReader bufferedReader = new BufferedReader(new StringReader(tpitasc));
					String zeile;
					while ((zeile = bufferedReader.readLine()) != null) {
						write(zeile + "\r"); //$NON-NLS-1$
						zeilen++;
					}
					log.info("{} Lines send", zeilen);
					bufferedReader.close();
				} catch (IOException e) {
					log.error("Caught Exception", e); //$NON-NLS-1$
				}
			} else {
				log.error(FATAL, "Kein TPI-tasc vorhanden!");
			}
			queueWorker.setSuspended(false);
		}
	}

	/**
	 * The parameter is used as a section index, 0 to 2, into the split configuration text. null
	 * means the control unit has no configuration at all.
	 */
	private String getKonfig(int konfigTpitasc) {
		String konfiguration = prozessSteuereinheit.getKonfiguration();
		if (konfiguration != null) {
			String[] split = konfiguration.split(KONFIG_SPLIT);
			return split[konfigTpitasc];
		}
		return null;
	}

	@Override
	public boolean reset(Steuereinheit.RESET resetType) {
		if (connected) {
			log.info("Sending reset command to control unit");
			queueWorkerCT.stop();
			deconfigureTerminals();
			String resetcmd;
			if (resetType.equals(Steuereinheit.RESET.WARMSTART)) {
				resetcmd = "R0"; //$NON-NLS-1$
			} else if (resetType.equals(Steuereinheit.RESET.KALTSTART)) {
				resetcmd = "R1"; //$NON-NLS-1$
			} else {
				log.error("Reset type not supported: {}", resetType);
				return false;
			}
			write("J****" + satzkennungStatus + "00>" + resetcmd + "**\r\n");
			return true;
		}
		return false;
	}

	/**
	 * Handles maintenance commands. ENABLE stops the queue worker. The memory query's answer comes
	 * back as a "TCL_MEMORYCONF_" line, which readMessageFromTerminal turns into an ANTWORT
	 * command on the control unit.
	 */
	public void kommando(Kommando kommando) {
		if (kommando.is(Kommando.Typ.ST_INTUS_WARTUNG)) {
			if (kommando.getParameter(0).equals("ENABLE")) {
				log.info("Entering maintenance mode");
				queueWorkerCT.stop();
			} else if (kommando.getParameter(0).equals("KALTSTART")) {
				log.info("Resetting terminal");
				write("IWR,$1,'R':\r\n");
			} else if (kommando.getParameter(0).equals("TCLFELDGROESSEABFRAGEN")) {
				log.info("Requesting terminal memory configuration");
				String cmd = "IF,T,/T/,_:";
				cmd = cmd + "K,CV+110,T+1,5:"; // Startadresse Speicherinhalt
				cmd = cmd + "KW,0,CV+107,T+7,1:"; // Größe einer Tabellenzeile
				cmd = cmd + "KW,0,CV+5,T+9,1:"; // Notpuffer
				cmd = cmd + "KW,0,CV+108,T+12,1:"; // Größe Tabellenfeld
				cmd = cmd + "KW,0,CV+6,T+14,1:"; // Tabellenfeld
				cmd = cmd + "KW,0,CV+63,T+17,1:"; // Sprungziele
				cmd = cmd + "SR,'TCL_MEMORYCONF_'&T+1,18:";
				write(cmd + "\r\n");
			} else if (kommando.getParameter(0).equals("TCLFELDGROESSENSETZEN")) {
				Integer notpuffer = Integer.parseInt(kommando.getParameter(1));
				Integer tabellenfeld = Integer.parseInt(kommando.getParameter(2));
				Integer sprungziele = Integer.parseInt(kommando.getParameter(3));
				String notpufferHex = StringUtils.pad(Integer.toHexString(notpuffer).toUpperCase(), '0', 2, true);
				String tabellenfeldHex = StringUtils.pad(Integer.toHexString(tabellenfeld).toUpperCase(), '0', 2, true);
				// Jump targets are stored as (n − 512) / 256, the inverse of the n*256 + 512 shown
				// when reading them back. For 1024 this gives 2, written as "02".
				String sprungzieleHex = StringUtils.pad(Integer.toHexString((sprungziele - 512) / 256).toUpperCase(), '0', 2, true);
				log.info("Setting terminal memory configuration (TF {}, NP {}, SZ {})", tabellenfeld, notpuffer, sprungziele);
				write("IK,\"" + notpufferHex + "\",CV+5:" +
					"K,\"" + tabellenfeldHex + "\",CV+6:" +
					"K,\"00\",CV+107:" +
					"K,\"00\",CV+108:" +
					"K,\"" + sprungzieleHex + "\",CV+63:" +
					"WR,$1,'R':\r\n");
			} else if (kommando.getParameter(0).equals("QUITTIEREN")) {
				String quittungsnummer = kommando.getParameter(1);
				log.info("Acknowledging message {}", quittungsnummer);
				write("J****" + satzkennungStatus + "00Q " + quittungsnummer + "**\r\n");
			}
		} else {
			log.warn("Unsupported command: {}", kommando);
		}
	}

	/**
	 * Queued gesichert with HIGH priority, so it is repeated until the terminal acknowledges it.
	 */
	protected void online(TerminalProxy prozessTerminal) {
		queueMessage(prozessTerminal, Message.MESSAGE_TYPE.T0, "", true, Message.PRIORITY.HIGH).setMeldung("Switching terminal " + prozessTerminal.getAdresse() + " to online mode");
	}

	/**
	 * Uses the system configuration section. Lines starting with "*" are skipped. Lines starting
	 * with "J****" lose that header and everything from their last "**" onward. The remaining
	 * bodies are queued in order as gesichert records. Only the last record carries a listener, so
	 * the stage moves to STAGE2 only after the whole upload has been acknowledged.
	 */
	protected void sendeSystemkonfiguration(TerminalProxy prozessTerminal) {
		log.info("Preparing system configuration");
		String systemkonfiguration = getKonfig(KONFIG_SYSTEMKONFIGURATION);
		if (systemkonfiguration != null) {
			String header = "J****";
			List<String> configuration = new LinkedList<String>();
			try {
				BufferedReader bufferedReader = new BufferedReader(new StringReader(systemkonfiguration));
				String zeile;
				while ((zeile = bufferedReader.readLine()) != null) {
					if (zeile.startsWith("*")) {
						// Kommentarzeile
						continue;
					}
					if (zeile.startsWith(header)) {
						zeile = zeile.substring(header.length());
						zeile = zeile.substring(0, zeile.lastIndexOf("**"));
						configuration.add(zeile);
					} else {
						log.error(FATAL, "Malformed configuration parameter ({})", zeile);
					}
				}
				bufferedReader.close();
			} catch (IOException e) {
				log.error(FATAL, "Error loading system configuration", e);
				return;
			}
			int zeilen = 0;
			for (String zeile : configuration) {
				if (zeilen == 0) {
					queueMessage(prozessTerminal, MESSAGE_TYPE.CONFIGURATION, zeile, true).setMeldung("Uploading system configuration");
				} else if (zeilen == configuration.size() - 1) {
					Message message = new Message(prozessTerminal, MESSAGE_TYPE.CONFIGURATION, zeile, true);
					message.addMessageListener(new MessageListener() {
						@Override
						public boolean acknowledged(Message message) {
							log.info("System configuration uploaded");
							message.getProzessTerminal().setConfigurationStage(ZeiObjectProxy.ConfigurationStage.STAGE2);
							konfiguriere(message.getProzessTerminal());
							return true;
						}
						@Override
						public void discarded(Message message) {
						}
					});
					messageQueue.add(message);
				} else {
					queueMessage(prozessTerminal, MESSAGE_TYPE.CONFIGURATION, zeile, true);
				}
				zeilen++;
			}
		} else {
			log.error(FATAL, "System configuration missing");
		}
	}

	/**
	 * Same parsing as sendeSystemkonfiguration, applied to the operating-parameter section. It is
	 * triggered by load request "73", and acknowledgement of the last record moves the terminal to
	 * STAGE3.
	 */
	protected void sendeBetriebsparameter(TerminalProxy prozessTerminal) {
		log.info("Preparing configuration parameters");
		String betriebsparameter = getKonfig(KONFIG_BETRIEBSPARAMETER);
		if (betriebsparameter != null) {
			String header = "J****";
			List<String> configuration = new LinkedList<String>();
			try {
				BufferedReader bufferedReader = new BufferedReader(new StringReader(betriebsparameter));
				String zeile;
				while ((zeile = bufferedReader.readLine()) != null) {
					if (zeile.startsWith("*")) {
						// Kommentarzeile
						continue;
					}
					if (zeile.startsWith(header)) {
						zeile = zeile.substring(header.length());
						zeile = zeile.substring(0, zeile.lastIndexOf("**"));
						configuration.add(zeile);
					} else {
						log.error(FATAL, "Malformed configuration parameter ({})", zeile);
					}
				}
				bufferedReader.close();
			} catch (IOException e) {
				log.error("Caught Exception", e);
				log.error(FATAL, "Error loading configuration parameters");
				return;
			}
			int zeilen = 0;
			for (String zeile : configuration) {
				if (zeilen == 0) {
					queueMessage(prozessTerminal, MESSAGE_TYPE.CONFIGURATION, zeile, true).setMeldung("Uploading configuration parameters");
				} else if (zeilen == configuration.size() - 1) {
					Message message = new Message(prozessTerminal, MESSAGE_TYPE.CONFIGURATION, zeile, true);
					message.addMessageListener(new MessageListener() {
						@Override
						public boolean acknowledged(Message message) {
							log.info("Configuration parameters uploaded");
							message.getProzessTerminal().setConfigurationStage(ZeiObjectProxy.ConfigurationStage.STAGE3);
							konfiguriere(message.getProzessTerminal());
							return true;
						}
						@Override
						public void discarded(Message message) {
						}
					});
					messageQueue.add(message);
				} else {
					queueMessage(prozessTerminal, MESSAGE_TYPE.CONFIGURATION, zeile, true);
				}
				zeilen++;
			}
		} else {
			log.error(FATAL, "Terminal configuration parameters missing");
		}
	}

	/**
	 * T9 with "0" locks the terminal and with "1" unlocks it. The stage listener is attached only
	 * at STAGE3, so only the unlock step of configuration advances to STAGE4, and locks from
	 * removeTerminal or terminate leave the stage unchanged.
	 */
	protected void sperreTerminal(TerminalProxy prozessTerminal, Boolean sperren) {
		String cmd = null;
		String msg = null;
		if (sperren) {
			msg = "Locking terminal " + prozessTerminal.getAdresse();
			cmd = "0";
		} else {
			msg = "Unlocking terminal " + prozessTerminal.getAdresse();
			cmd = "1";
		}
		Message message = new Message(prozessTerminal, MESSAGE_TYPE.T9, cmd, true);
		message.setMeldung(msg);
		if (prozessTerminal.getConfigurationStage().equals(ZeiObjectProxy.ConfigurationStage.STAGE3)) {
			message.addMessageListener(new MessageListener() {
				@Override
				public boolean acknowledged(Message message) {
					message.getProzessTerminal().setConfigurationStage(ZeiObjectProxy.ConfigurationStage.STAGE4);
					konfiguriere(message.getProzessTerminal());
					return true;
				}
				@Override
				public void discarded(Message message) {
				}
			});
		}
		messageQueue.add(message);
	}

	/**
	 * Requests the terminal status as a gesichert T6 record. Its acknowledgement moves the
	 * terminal from STAGE0 to STAGE1 and continues configuration.
	 */
	protected void abfrageBetriebsstatus(TerminalProxy prozessTerminal) {
		Message message = new Message(prozessTerminal, MESSAGE_TYPE.T6, "", true);
		message.setMeldung("Requesting terminal status");
		message.addMessageListener(new MessageListener() {
			@Override
			public boolean acknowledged(Message message) {
				message.getProzessTerminal().setConfigurationStage(ZeiObjectProxy.ConfigurationStage.STAGE1);
				konfiguriere(message.getProzessTerminal());
				return true;
			}
			@Override
			public void discarded(Message message) {
			}
		});
		messageQueue.add(message);
	}

	/**
	 * A frame looks like "J0042[01WA…**": characters 1 to 4 are the sequence number, 5 the record
	 * identifier, 6 and 7 the terminal address, 8 and 9 the record type, then the data, and the
	 * last two characters are either "**" or a checksum over everything before them. The bare line
	 * "77" requests a TCL load.
	 */
	protected void readMessageFromTerminal() {
		String msg;
		if ((msg = readLine()) == null) {
			return;
		}
		if (msg.equals("77")) {
			// Steuereinheit signalisiert, dass TCL geladen werden soll
			sendeTCL();
			return;
		}
		if (msg.startsWith("J")) {
			String satznummer = msg.substring(1, 5);
			String satzkennung = msg.substring(5, 6);
			String checksumme = msg.substring(msg.length() - 2, msg.length());
			// "**" in the checksum position skips verification. Otherwise the frame is dropped
			// unless Message.mod256 of the rest matches.
			if (!checksumme.equals("**") && !Message.mod256(msg.substring(0, msg.length() - 2)).equals(checksumme)) {
				log.error("Checksum error in message ({})", msg);
				return;
			}
			if (satzkennung.equals(satzkennungBuchung) || satzkennung.equals(satzkennungGepuffert)) {
				// A booking frame of exactly 8 characters carries no data and signals an empty
				// buffer. It is acknowledged and address 0 is switched to online mode.
				if (msg.length() == 8) {
					log.info("Received buffer empty notification");
					quittieren(terminalAddressProzessTerminalMap.get(0), satznummer);
					online(terminalAddressProzessTerminalMap.get(0));
					return;
				}
			}
			String terminalAdresseString;
			Integer terminalAdresse = null;
			if ((terminalAdresseString = msg.substring(6, 8)) == null || terminalAdresseString.isEmpty()) {
				log.warn("No terminal address in message ({})", msg);
				return;
			}
			// "**" addresses all terminals and is routed to entry 0. A non-numeric address leaves
			// terminalAdresse null, the map lookup then finds nothing, and the record is ignored.
			if (terminalAdresseString.equals("**")) {
				terminalAdresse = Integer.MAX_VALUE;
			} else {
				try {
					terminalAdresse = Integer.parseInt(terminalAdresseString);
				} catch (NumberFormatException e) {
					log.error("Illegal terminal address in message ({})", msg);
				}
			}
			String satzart = msg.substring(8, 10);
			String daten = msg.substring(10, msg.length() - 2);
			TerminalProxy prozessTerminal;
			if (terminalAdresse != null && terminalAdresse == Integer.MAX_VALUE) {
				// Nachricht an alle Terminals
				prozessTerminal = terminalAddressProzessTerminalMap.get(0);
			} else {
				prozessTerminal = terminalAddressProzessTerminalMap.get(terminalAdresse);
			}
			if (prozessTerminal == null) {
				log.error("Message from terminal address {} ignored, not activated ({})",
					terminalAdresse, msg);
				return;
			}

			if (!analayzeMessage(satznummer, satzkennung, satzart, daten, prozessTerminal)) {
				log.error("Unknown message type ({})", satzart);
			}
		} else if (msg.startsWith("TCL_")) {
			String content = msg.substring("TCL_".length());
			if (content.startsWith("MEMORYCONF_")) {
				String[] data = content.substring("MEMORYCONF_".length()).split("_");
				Integer speicher = Integer.parseInt(data[0]);
				Integer notpuffer = Integer.parseInt(data[1], 16);
				Integer tabellenfeld = Integer.parseInt(data[2], 16);
				Integer sprungziele = Integer.parseInt(data[3], 16);
				log.info("Terminal memory configuration:");
				log.info("    Memory size: {} kB", speicher);
				log.info("    Table field: {}*3 kB", tabellenfeld);
				log.info("    Buffer size: {}*3 kB", notpuffer);
				// Reverses the jump-target encoding used by TCLFELDGROESSENSETZEN: a stored 2 is
				// shown as 2*256 + 512 = 1024.
				log.info("    Jump targets: {}", sprungziele * 256 + 512);
				if (prozessSteuereinheit.getSteuereinheit() != null) {
					prozessSteuereinheit.getSteuereinheit().setCommand(
						new Kommando(Kommando.Typ.ANTWORT, new String[] {Kommando.Typ.ST_INTUS_WARTUNG.toString(),
							speicher.toString(), tabellenfeld.toString(), notpuffer.toString(), sprungziele.toString()}));
				}
			}
		} else {
			log.warn("Unknown message ({})", msg);
		}
	}

	/**
	 * Resets every terminal listed for the control unit, including those not in the address map,
	 * and the unit itself to STAGE0, so the next konfiguriere call starts over.
	 */
	protected void deconfigureTerminals() {
		for (TerminalProxy prozessTerminal : prozessSteuereinheit.getTerminals()) {
			prozessTerminal.setConfigurationStage(ZeiObjectProxy.ConfigurationStage.STAGE0);
		}
		prozessSteuereinheit.setConfigurationStage(ZeiObjectProxy.ConfigurationStage.STAGE0);
	}

	/**
	 * Record types are two characters, so single-letter types carry a trailing space ("T ", "Q ",
	 * "S "). Every type starting with "W" is a booking. false means no handler matched.
	 */
	protected boolean analayzeMessage(String satznummer, String satzkennung, String satzart, String daten, TerminalProxy prozessTerminal) {
		if (satzart.equals("T ")) {
			verarbeitenLadeanforderung(daten, prozessTerminal);
		} else if (satzart.equals("IA")) {
			verarbeiteAlarmmeldung(daten, satzart, satznummer, satzkennung, prozessTerminal);
		} else if (satzart.equals("Q ")) {
			verarbeitePositiveQuittung(daten);
		} else if (satzart.equals("S ")) {
			verarbeiteNegativeQuittung(daten, prozessTerminal);
		} else if (satzart.startsWith("W")) {
			verarbeiteBuchungsatz(daten, satzart, satznummer, satzkennung, prozessTerminal);
		} else if (satzart.equals("SX")){
			verarbeiteStatusmeldung(daten, satzart, satznummer, satzkennung, prozessTerminal);
		} else {
			return false;
		}
		return true;
	}


	@Override
	public void addTerminal(TerminalProxy prozessTerminal) {
		terminalAddressProzessTerminalMap.put(prozessTerminal.getAdresse(), prozessTerminal);
	}

	@Override
	public void removeTerminal(TerminalProxy prozessTerminal, Boolean deaktivieren) {
		if (deaktivieren) {
			sperreTerminal(prozessTerminal, true);
		}
		prozessTerminal.changeStatus(Status.OnlineOfflineStatus.Offline);
		prozessTerminal.setConfigurationStage(ZeiObjectProxy.ConfigurationStage.STAGE0);
		terminalAddressProzessTerminalMap.remove(prozessTerminal.getAdresse());
	}

	@Override
	public void terminate(Boolean deaktivieren) {
		if (deaktivieren) {
			for (Integer key : terminalAddressProzessTerminalMap.keySet()) {
				sperreTerminal(terminalAddressProzessTerminalMap.get(key), true);
			}
		}
		if (reconnectListenerAdded) {
			zei.removeReconnectListener(this);
		}
		queueWorkerCT.stop();
		run = false;
		closeConnection();
		this.interrupt();
	}


	@Override
	public void reconnected() {
		log.info("reconnected()");
		if (connected) {
			reconnectListenerAdded = false;
			zei.removeReconnectListener(this);
		}
	}

	/**
	 * Marks every mapped terminal online and resumes its configuration from the stage it is at.
	 */
	protected void onSteuereinheitConnect() {
		log.info("onSteuereinheitConnect()");
		for (Integer key : terminalAddressProzessTerminalMap.keySet()) {
			TerminalProxy prozessTerminal = terminalAddressProzessTerminalMap.get(key);
			prozessTerminal.changeStatus(Status.OnlineOfflineStatus.Online);
			konfiguriere(prozessTerminal);
		}
	}

	protected void onSteuereinheitDisconnect() {
		log.info("onSteuereinheitDisconnect()");
		for (Integer key : terminalAddressProzessTerminalMap.keySet()) {
			TerminalProxy prozessTerminal = terminalAddressProzessTerminalMap.get(key);
			prozessTerminal.changeStatus(Status.OnlineOfflineStatus.Unbekannt);
		}
	}

	/**
	 * Each step only queues records, and the stage advances later in an acknowledgement listener
	 * that calls this method again: STAGE0 requests status, STAGE1 uploads the system
	 * configuration, and STAGE3 unlocks the terminal. STAGE2 waits for the terminal's "73"
	 * request, which triggers sendeBetriebsparameter. At STAGE4 the terminal is marked configured
	 * and its bookings are accepted.
	 */
	protected void konfiguriere(TerminalProxy prozessTerminal) {
		if (connected) {
			if (prozessTerminal.getConfigurationStage().equals(ZeiObjectProxy.ConfigurationStage.STAGE0)) {
				abfrageBetriebsstatus(prozessTerminal);
			}
			if (prozessTerminal.getConfigurationStage().equals(ZeiObjectProxy.ConfigurationStage.STAGE1)) {
				sendeSystemkonfiguration(prozessTerminal);
			}
			if (prozessTerminal.getConfigurationStage().equals(ZeiObjectProxy.ConfigurationStage.STAGE2)) {
			}
			if (prozessTerminal.getConfigurationStage().equals(ZeiObjectProxy.ConfigurationStage.STAGE3)) {
				sperreTerminal(prozessTerminal, false);
			}
			if (prozessTerminal.getConfigurationStage().equals(ZeiObjectProxy.ConfigurationStage.STAGE4)) {
				prozessTerminal.setConfigured();
				log.info("Configuration of terminal {} completed", prozessTerminal.getAdresse());
			}
		}
	}

}
