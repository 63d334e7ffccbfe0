/*
 * Coordinates computer-telephony for phone lines on the server. Client sessions register for a
 * line; the first registration attaches a deletion listener and resyncs the line's connector with
 * the peer-to-peer CTI domain, and the last unregistration reverses both. Outgoing calls convert a
 * stored phone number into the digits the connector must dial. Incoming calls normalize the caller
 * number, look up a matching contact and pass the call on. Public methods that check isServer
 * forward themselves via executeOnServer when run on a client.
 */
package de.belnevex.emps.server.dataModel.cti;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.UserSession;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.cti.p2p.CTICall;
import de.belnevex.emps.server.dataModel.cti.p2p.P2PDomainCTI;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.zei.CtiKonnektor;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import de.belnevex.emps.server.exec.communication.ClientConnectionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;

public class CTIServer extends PersistentAdmileoObject {
	private final transient ObjectStore objectStore;
	/**
	 * Maps each registered line to the sessions watching it. Access in register, unregister and
	 * connection close is guarded by synchronizing on this map, and a line stays a key only while
	 * it has at least one session.
	 */
	private final Map<TelefonLinie, List<UserSession>> ctiRegisteredClients = new HashMap<TelefonLinie, List<UserSession>>();

	private EMPSObjectListener telefonLinienListener;
	private ClientConnectionListener clientConnectionListener;
	private final P2PDomainCTI p2pDomainCTI;

	public CTIServer(DataServer dataServer) {
		this.objectStore = dataServer.getObjectStore();
		this.p2pDomainCTI = new P2PDomainCTI(dataServer);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public ObjectStore getObjectStore() {
		return objectStore;
	}

	/**
	 * The filter uses each line's own monitored flag, which is separate from whether any session
	 * has registered the line (see telefonLinieToBeMonitored).
	 */
	public List<TelefonLinie> getAllTelefonLinien(boolean nurUeberwachte) {
		if (!isServer()) {
			return (List<TelefonLinie>) executeOnServer(nurUeberwachte);
		}

		final ArrayList<TelefonLinie> ret = new ArrayList<TelefonLinie>();
		for (final TelefonLinie line : getAll(TelefonLinie.class)) {
			if (!nurUeberwachte || line.getIsMonitored()) {
				ret.add(line);
			}
		}

		return ret;
	}

	/**
	 * Created once and reused, so the same instance added in register can later be removed in
	 * unregisterSession.
	 */
	private EMPSObjectListener getTelefonLinienListener() {
		if (telefonLinienListener == null) {
			telefonLinienListener = new EMPSObjectListener() {
				@Override
				public void objectCreated(IAbstractPersistentEMPSObject theObject) {
				}

				@Override
				public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
					// A deleted line is dropped from the registry with all its sessions; no
					// connector resync happens on this path.
					if (theObject instanceof TelefonLinie) {
						final TelefonLinie telefonLinie = (TelefonLinie) theObject;
						if (CTIServer.this.ctiRegisteredClients.containsKey(telefonLinie)) {
							CTIServer.this.ctiRegisteredClients.remove(telefonLinie);
						}
					}
				}

				@Override
				public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object newAttr) {
				}
			};
		}
		return telefonLinienListener;
	}

	/**
	 * Created lazily once, so every session is given the same listener instance.
	 */
	private ClientConnectionListener getClientConnectionListener() {
		if (clientConnectionListener == null) {
			clientConnectionListener = new ClientConnectionListener() {
				@Override
				public void connectionClosed(ClientConnection con) {
					// The closed session is removed from every line; a copy of the key set is
					// traversed, since lines left without sessions are removed.
					synchronized (CTIServer.this.ctiRegisteredClients) {
						for (final TelefonLinie telefonLinie : new ArrayList<TelefonLinie>(CTIServer.this.ctiRegisteredClients.keySet())) {
							if (CTIServer.this.ctiRegisteredClients.get(telefonLinie).contains(con)) {
								unregisterSession(telefonLinie, con);
							}
						}
					}
				}

				@Override
				public void statisticsRequested(long id) {
				}

				@Override
				public void connectionChanged(ClientConnection con) {
				}

			};
		}
		return clientConnectionListener;
	}

	public void register(TelefonLinie telefonLinie) {
		if (!isServer()) {
			executeOnServer(telefonLinie);
			return;
		}

		synchronized (ctiRegisteredClients) {

			// First registration for a line: create its session list, watch the line for deletion,
			// and resync the connector so it picks up the newly watched line.
			if (!ctiRegisteredClients.containsKey(telefonLinie)) {
				ctiRegisteredClients.put(telefonLinie, new ArrayList<UserSession>());
				telefonLinie.addEMPSObjectListener(getTelefonLinienListener());

				p2pDomainCTI.syncLines(telefonLinie.getCtiKonnektor());
			}

			// The calling thread's session is added if present; a session registering the same
			// line twice appears twice in the list.
			getThreadContext().getConnection().ifPresent((final UserSession connection) -> {
				connection.addConnectionListener(getClientConnectionListener());
				ctiRegisteredClients.get(telefonLinie).add(connection);
			});
		}
	}

	public void unregister(TelefonLinie telefonLinie) {
		if (!isServer()) {
			executeOnServer(telefonLinie);
			return;
		}

		synchronized (ctiRegisteredClients) {

			// Unknown lines are ignored, which also keeps unregisterSession from reading a missing
			// list.
			if (!ctiRegisteredClients.containsKey(telefonLinie)) {
				return;
			}

			getThreadContext().getConnection().ifPresent((final UserSession connection) -> unregisterSession(telefonLinie, connection));
		}
	}

	/**
	 * Precondition: the line must be a key in the map. Each call removes one occurrence of the
	 * session. Once the list is empty, the line is dropped, its deletion listener is detached, and
	 * the connector is resynced.
	 */
	private void unregisterSession(TelefonLinie telefonLinie, UserSession connection) {
		ctiRegisteredClients.get(telefonLinie).remove(connection);

		if (ctiRegisteredClients.get(telefonLinie).isEmpty()) {
			ctiRegisteredClients.remove(telefonLinie);
			telefonLinie.removeEMPSObjectListener(getTelefonLinienListener());

			p2pDomainCTI.syncLines(telefonLinie.getCtiKonnektor());
		}
	}

	/**
	 * Unlike registration, this does not forward to the server; it builds the call and hands it to
	 * the peer-to-peer domain directly.
	 */
	public void outgoingCall(final TelefonLinie telefonLinie, final Telefonnummer telefonnummer) {
		final CTICall ctiCall = new CTICall();

		ctiCall.setTelefonLinieID(telefonLinie.getId());
		ctiCall.setTelefonnummer(numberToDial(telefonLinie.getCtiKonnektor(), telefonnummer));
		ctiCall.setCtiKonnektor(telefonLinie.getCtiKonnektor());

		p2pDomainCTI.outgoingCall(ctiCall);
	}

	/**
	 * Builds the dial string from the outermost part inward. A country code is added when the
	 * number's country code differs from the connector's. An area code is added when a country
	 * code was added or the area differs. The subscriber number is added when anything precedes it
	 * or it differs from the connector's. Example: connector country exit digits "00" and extern
	 * prefix "0", number country 43, area "1", subscriber "234", extension "5" gives "0043", then
	 * "00431", then "00431234", then "000431234" once the extern prefix is inserted, and finally
	 * "0004312345".
	 */
	private String numberToDial(final CtiKonnektor ctiKonnektor, final Telefonnummer telefonnummer) {
		final StringBuffer dial = new StringBuffer();

		final Country nummerCountry = telefonnummer.getCountry();
		final Country konnektorCountry = ctiKonnektor.getCountry();
		/*
		 * Wählen ins Ausland
		 */
		final Integer nummerLandeskennzahl = nummerCountry != null ? nummerCountry.getTelefonLandeskennzahl() : null;
		final Integer konnektorLandeskennzahl = konnektorCountry != null ? konnektorCountry.getTelefonLandeskennzahl() : null;

		// Both country-dependent steps need the connector's country, because it supplies the exit
		// digits.
		if (nummerLandeskennzahl != null && !nummerLandeskennzahl.equals(konnektorLandeskennzahl) && konnektorCountry != null) {
			dial.append(konnektorCountry.getTelefonInternationaleVerkehrsausscheidungsziffer());
			dial.append(nummerLandeskennzahl);
		}

		/*
		 * Wählen in ein anderes Netz
		 */
		final String nummerOrtskennzahl = telefonnummer.getOrtsVorwahl();
		final String konnektorOrtskennzahl = ctiKonnektor.getOrtskennzahl();

		if (nummerOrtskennzahl != null && (dial.length() > 0 || !nummerOrtskennzahl.equals(konnektorOrtskennzahl)) && konnektorCountry != null) {
			// The national exit digits are only needed when no international prefix already
			// precedes the area code.
			if (dial.length() == 0) {
				dial.append(konnektorCountry.getTelefonNationaleVerkehrsausscheidungsziffer());
			}
			dial.append(nummerOrtskennzahl);
		}

		/*
		 * Wählen einer externen Rumpfnummer
		 */
		final String nummerRumpfnummer = telefonnummer.getNummer();
		final String konnektorRumpfnummer = ctiKonnektor.getRumpfnummer();

		// Within the connector's own area, a subscriber number equal to the connector's own means
		// an internal call, so only the extension is appended.
		if (nummerRumpfnummer != null && (dial.length() > 0 || !nummerRumpfnummer.equals(konnektorRumpfnummer))) {
			dial.append(nummerRumpfnummer);
		}

		/*
		 * Wählen der internen Rumpfnummer
		 */

		if (dial.length() == 0) {
			if (ctiKonnektor.getInternpraefix() != null) {
				dial.append(ctiKonnektor.getInternpraefix());
			}
		} else if (ctiKonnektor.getExternpraefix() != null) {
			dial.insert(0, ctiKonnektor.getExternpraefix());
		}

		/*
		 * Anhängen der Durchwahl
		 */
		if (telefonnummer.getDurchwahl() != null) {
			dial.append(telefonnummer.getDurchwahl());
		}

		return dial.toString();
	}

	/**
	 * Normalizes the caller number toward an international form before the contact lookup.
	 * Example: with international exit digits "00", a caller "0049301234" becomes "+49301234".
	 * With national exit digits "0", a caller "0301234" becomes the country's code prefix followed
	 * by "301234". Calls on a connector without a country are dropped before lookup and never
	 * reach the domain.
	 */
	public void incomingCall(final CTICall call) {
		boolean anfangGefunden = false;
		boolean externesGespraech = false;
		String callerID = call.getTelefonnummer();
		final CtiKonnektor ctiKonnektor = (CtiKonnektor) getObject(call.getCtiKonnektorID());
		final Country konnektorCountry = ctiKonnektor.getCountry();

		if (konnektorCountry == null) {
			return;
		}

		String natVAZ;
		String intVAZ;

		/*
		 * Abziehen der Externen Wähl-Ziffern/Anhängen an intern.
		 * Ist nichts zum abziehn hinterlegt, dann ist die Nummer intern.
		 */
		final String externPraefix = ctiKonnektor.getExternpraefix();
		// A leading extern prefix marks the call as external and is stripped before the exit
		// digits are checked.
		if (externPraefix != null && !externPraefix.isEmpty()) {
			if (callerID.startsWith(externPraefix)) {
				callerID = callerID.substring(externPraefix.length());
				externesGespraech = true;
			}
		}

		/*
		 * Normalisierung der Telefonnummer
		 * Zuerst wird die Nummer der Internationalen VAZ versucht und anschließend die nationale.
		 * Wird nichts gefunden wird angenommen, dass die Nummer intern ist.
		 */
		intVAZ = ctiKonnektor.getCountry().getTelefonInternationaleVerkehrsausscheidungsziffer();
		if (intVAZ != null && !intVAZ.isEmpty() && callerID.startsWith(intVAZ)) {
			callerID = "+" + callerID.substring(intVAZ.length());
			anfangGefunden = true;
		}

		if (!anfangGefunden) {
			natVAZ = ctiKonnektor.getCountry().getTelefonNationaleVerkehrsausscheidungsziffer();
			if (natVAZ != null && !natVAZ.isEmpty() && callerID.startsWith(natVAZ)) {
				callerID = konnektorCountry.getTelefonLandeskennzahlMitVAZ() + callerID.substring(natVAZ.length());
				anfangGefunden = true;
			}
		}

		// If the extern prefix was stripped but no exit digits or intern prefix match, the caller
		// number stays as the bare remaining digits.
		if (!anfangGefunden) {
			final String internPraefix = ctiKonnektor.getInternpraefix();
			if (internPraefix != null && !internPraefix.isEmpty() && callerID.startsWith(internPraefix)) {
				/* Die Nummer ist intern und kann anstelle des Präfix alo gegen
				 * eine internationale Nummer ausgetauscht werden.
				 */
				callerID = konnektorCountry.getTelefonLandeskennzahlMitVAZ()
						+ (ctiKonnektor.getOrtskennzahl() != null ? ctiKonnektor.getOrtskennzahl() : "") +
						(ctiKonnektor.getRumpfnummer() != null ? ctiKonnektor.getRumpfnummer() : "")
						+ callerID.substring(internPraefix.length());
				anfangGefunden = true;
			} else if (!externesGespraech) {
				/*
				 * Wenn an dieser Stelle im Code kein Hinweis auf ein externes Gespräch vorliegt,
				 * Wird angenommen, dass die Kurzwahlnummer eine interne Rumpfnummer ist.
				 */
				callerID = konnektorCountry.getTelefonLandeskennzahlMitVAZ()
						+ (ctiKonnektor.getOrtskennzahl() != null ? ctiKonnektor.getOrtskennzahl() : "") +
						(ctiKonnektor.getRumpfnummer() != null ? ctiKonnektor.getRumpfnummer() : "")
						+ callerID;
				anfangGefunden = true;
			}
		}

		// The contact may be null when no stored number matches; the call is still forwarded.
		final KontaktInterface kontakt = searchKontaktByTelefonnummer(callerID);
		call.setKontakt(kontakt);

		p2pDomainCTI.incomingCall(call);
	}

	/**
	 * Scans every contact's numbers in turn and returns the first exact string match. A match
	 * needs the normalized caller form to equal what getTelefonKomplett("") yields for the stored
	 * number.
	 */
	private KontaktInterface searchKontaktByTelefonnummer(final String telefonnummer) {
		for (final KontaktInterface kontakt : getDataServer().getGM().getAllKontakte()) {
			for (final Telefonnummer kontaktNummer : kontakt.getAllTelefonTypNummern()) {
				if (telefonnummer.equals(kontaktNummer.getTelefonKomplett(""))) {
					return kontakt;
				}
			}
		}

		return null;
	}

	/**
	 * True only while at least one session has registered the line; this is the registration
	 * state, not the line's monitored flag.
	 */
	public boolean telefonLinieToBeMonitored(final TelefonLinie linie) {
		if (!isServer()) {
			return (boolean) executeOnServer(linie);
		}

		return ctiRegisteredClients.containsKey(linie);
	}

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinExecutor, final DeletionCheckResultEntry parent) {
		// CTIServer instances cannot be deleted; any deletion check fails with this exception.
		throw new UnsupportedOperationException("Instanzen von " + getClass() + " können nicht gelöscht werden.");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		/**
		 * Logging ist nicht notwendig und wird vorerst nicht unterstützt
		 */
		return Arrays.asList();
	}
}
