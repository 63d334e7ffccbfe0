/*
 * Holds one outgoing terminal message and frames it into the wire record. getMsg builds "J", then
 * a four-digit record number or "****". For CONFIGURATION it appends the raw data; for other types
 * it appends a marker, the two-digit terminal address, the two-character type and then the data. A
 * two-hex-digit checksum and CRLF close the record. Messages order by priority only and also carry
 * send attempts, send time, a result text and listeners.
 */
package de.belnevex.emps.zei.pcs;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.zei.proxies.TerminalProxy;

import java.nio.charset.Charset;
import java.util.LinkedHashSet;
import java.util.Set;

public class Message implements Comparable<Message> {

	public static enum MESSAGE_TYPE {
		F1,
		F6,
		F8,
		F5,
		F0,
		T9,
		T6,
		U3,
		CONFIGURATION,
		R3,
		T0,
		Q,
		R1,
		R2
	}

	/**
	 * Declaration order matters: compareTo uses enum order, so HIGH sorts before NORMAL, which
	 * sorts before LOW.
	 */
	public static enum PRIORITY {

		HIGH,
		NORMAL,
		LOW
	}
	/**
	 * The ISO-8859-1 round trip turns characters outside Latin-1 into '?', so the payload and
	 * checksum only see single-byte characters.
	 */
	private static Charset charset = Charset.forName("ISO-8859-1");
	private final String msg;
	private int sendTries = 0;
	private final TerminalProxy prozessTerminal;
	private DateUtil sendDate;
	/**
	 * Null until assigned; getMsg then frames it as "****".
	 */
	private Integer satznummer;
	private final MESSAGE_TYPE messageType;
	private final boolean gesichertUebertragen;
	/**
	 * LinkedHashSet keeps listeners in registration order and ignores a listener added twice.
	 */
	private final Set<MessageListener> messageListeners;
	private String meldung;
	private final PRIORITY priority;

	/**
	 * Defaults to NORMAL priority.
	 */
	public Message(TerminalProxy prozessTerminal, MESSAGE_TYPE typ, String daten, boolean gesichertUebertragen) {
		this(prozessTerminal, typ, daten, gesichertUebertragen, PRIORITY.NORMAL);

	}

	public Message(TerminalProxy prozessTerminal, MESSAGE_TYPE typ, String daten, boolean gesichertUebertragen, PRIORITY priority) {

		this.prozessTerminal = prozessTerminal;
		this.msg = daten;
		this.messageType = typ;
		this.gesichertUebertragen = gesichertUebertragen;
		this.priority = priority;
		this.messageListeners = new LinkedHashSet<MessageListener>();
	}

	public String getMeldung() {
		return meldung;
	}

	public String getMsg() {

		String satz = "J";

		if (satznummer == null) {
			satz += "****";
		} else {
			satz += String.format("%04d", satznummer);
		}
		if (messageType.equals(MESSAGE_TYPE.CONFIGURATION)) {
			satz += getEncodedRawMsg();

		} else {
			char satzkennung;
			if (messageType.equals(MESSAGE_TYPE.R1) || messageType.equals(MESSAGE_TYPE.R2) || messageType.equals(MESSAGE_TYPE.R3))
	        {
	            satzkennung = 'R';
	        }
	        else
	        {
	            satzkennung = '!';
	        }

			// Example: address 3, type R3 and data "X" give "R03R3X". %-2s left-aligns the enum
			// name in two characters.
			satz += satzkennung + String.format("%02d%-2s", prozessTerminal.getAdresse(), messageType) + getEncodedRawMsg();
		}

		// The leading "J" (code 74) keeps the sum at least 0x4A, so mod256 always finds two hex
		// digits here.
		satz += mod256(satz);   // Checksumme
		satz += "\r\n";

		return satz;
	}

	/**
	 * Liefert die übergebene Nachricht so zurück, wie sie übergeben wurde.
	 * Es handelt sich also nicht um die mit den Steuereinheitdaten ergänzte Nachricht
	 * mit Checksum und allem.
	 */
	public String getRawMsg() {
		return msg;
	}

	public void setMeldung(String meldung) {
		this.meldung = meldung;
	}

	public int getSendTries() {
		return sendTries;
	}

	public void setSendTries(int count) {
		sendTries = count;
	}

	@Override
	public String toString() {
		// Returns only the encoded payload, without record number, header or checksum.
		return getEncodedRawMsg();
	}

	public DateUtil getSendTime() {
		return sendDate;
	}

	public void setSendTime(DateUtil date) {
		sendDate = date;
	}

	public void setSatznummer(Integer satznummer) {
		this.satznummer = satznummer;
	}

	public Integer getSatznummer() {
		return satznummer;
	}

	public MESSAGE_TYPE getMessageType() {
		return messageType;
	}

	public boolean getGesichert() {
		return gesichertUebertragen;
	}

	public static String mod256(String msg) {

		String encodedMsg = new String(msg.getBytes(charset), charset);

		int value = 0;

		// Sums all character codes; after the Latin-1 round trip, each is already below 256.
		for (int i = 0; i < encodedMsg.length(); i++) {
			value += encodedMsg.codePointAt(i) % 256;
		}

		// The last two hex digits equal the sum modulo 256. For example, "J0" sums to 74+48=122,
		// hex "7a", returned as "7A".
		String returnvalue = Integer.toHexString(value);
		return returnvalue.substring(returnvalue.length() - 2, returnvalue.length()).toUpperCase();
	}

	/**
	 * Liefert die Rohnachricht nach ISO-8859-1 kodiert
	 */
	private String getEncodedRawMsg() {
		return new String(msg.getBytes(charset), charset);
	}

	public PRIORITY getPriority() {
		return priority;
	}

	@Override
	public int compareTo(Message o) {
		// Only priority is compared, so equal priorities compare as 0. MessageQueue adds its own
		// sequence number for FIFO order.
		return priority.compareTo(o.getPriority());
	}

	public void addMessageListener(MessageListener listener) {
		this.messageListeners.add(listener);
	}

	public void removeMessageListener(MessageListener listener) {
		this.messageListeners.remove(listener);
	}

	public Set<MessageListener> getMessageListeners() {
		return messageListeners;
	}

	public TerminalProxy getProzessTerminal() {
		return prozessTerminal;
	}
}
