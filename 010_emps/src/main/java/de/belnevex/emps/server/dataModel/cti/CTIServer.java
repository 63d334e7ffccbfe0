/*
 * Tracks, on the server, which client connections watch which phone lines, builds dial strings for
 * outgoing calls and normalizes caller IDs of incoming calls before matching them to a contact.
 * register, unregister, getAllTelefonLinien and telefonLinieToBeMonitored forward to the server
 * via executeOnServer when called elsewhere. ctiRegisteredClients is the shared state, guarded by
 * synchronized blocks in register, unregister and connectionClosed. When a line gains its first
 * entry or loses its last client, p2pDomainCTI.syncLines is called for the line's connector.
 * Outgoing calls go through numberToDial into a CTICall, and incoming ones are matched to a
 * contact before P2PDomainCTI receives them.
 */
package de.belnevex.emps.server.dataModel.cti;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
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

	/**
	 * Set by the first create call and returned by every later one; the public constructor does
	 * not touch it.
	 */
	private static CTIServer instance = null;

	private final transient ObjectStore objectStore;

	/**
	 * A line is a key from its first register until its client list empties in unregister or
	 * connectionClosed, or until the line is deleted. A connection appears once per register call,
	 * so duplicates are possible.
	 */
	private final Map<TelefonLinie, List<ClientConnection>> ctiRegisteredClients = new HashMap<>();
	/**
	 * Both listeners are created lazily and kept, so removeEMPSObjectListener receives the same
	 * object that addEMPSObjectListener got.
	 */
	private EMPSObjectListener telefonLinienListener;
	private ClientConnectionListener clientConnectionListener;

	private final P2PDomainCTI p2pDomainCTI;

	/**
	 * Konstruktor
	 *
	 * @param server
	 */
	public CTIServer(DataServer server) {
		super();
		this.objectStore = server.getObjectStore();
		p2pDomainCTI = new P2PDomainCTI(server);
	}

	public static CTIServer create(DataServer server) {
		if (instance == null) {
			instance = new CTIServer(server);
		}
		return instance;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Returning null here means no object is named for notification when this object is
		// created.
		return null;
	}

	@Override
	public ObjectStore getObjectStore() {
		return objectStore;
	}

	@SuppressWarnings("unchecked")
	public List<TelefonLinie> getAllTelefonLinien(boolean nurUeberwachte) {
		if (!isServer()) {
			return (List<TelefonLinie>) executeOnServer(nurUeberwachte);
		}

		ArrayList<TelefonLinie> ret = new ArrayList<TelefonLinie>();
		for (TelefonLinie line : getAll(TelefonLinie.class) ) {
			if (!nurUeberwachte || line.getIsMonitored()) {
				ret.add(line);
			}
		}
		return ret;
	}


	private EMPSObjectListener getTelefonLinienListener() {
		if (telefonLinienListener == null) {
			telefonLinienListener = new EMPSObjectListener() {

				public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
					if (theObject instanceof TelefonLinie) {
						TelefonLinie telefonLinie = (TelefonLinie)theObject;
						if (ctiRegisteredClients.containsKey(telefonLinie)) {
							ctiRegisteredClients.remove(telefonLinie);
						}
					}
				}

				public void objectCreated(IAbstractPersistentEMPSObject theObject) {
				}

				public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
				}
			};
		}
		return telefonLinienListener;
	}

	private ClientConnectionListener getClientConnectionListener() {
		if (clientConnectionListener == null) {
			clientConnectionListener = new ClientConnectionListener() {
				public void connectionChanged(ClientConnection con) {
				}

				public void statisticsRequested(long id) {
				}

				public void connectionClosed(ClientConnection con) {
					// The loop walks over a copy of the key set, because entries are removed from
					// ctiRegisteredClients inside it.
					synchronized (ctiRegisteredClients) {
						for (TelefonLinie telefonLinie : new ArrayList<TelefonLinie>(ctiRegisteredClients.keySet())) {
							List<ClientConnection> clients = ctiRegisteredClients.get(telefonLinie);
							// Wenn eine Client-Verbindung abgebrochen ist, dann wird diese komplett unregistriert
							if (clients.removeAll(Arrays.asList(con)) && clients.isEmpty()) {
								ctiRegisteredClients.remove(telefonLinie);
								telefonLinie.removeEMPSObjectListener(getTelefonLinienListener());
								p2pDomainCTI.syncLines(telefonLinie.getCtiKonnektor());
							}
						}
					}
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

		// Verwaltung der registrierten Clients
		synchronized (ctiRegisteredClients) {
			// Only the first registration of a line adds the deletion listener and resyncs the
			// connector, so repeated register calls do not attach it twice.
			if (!ctiRegisteredClients.containsKey(telefonLinie)) {
				ctiRegisteredClients.put(telefonLinie, new ArrayList<ClientConnection>());

				telefonLinie.addEMPSObjectListener(getTelefonLinienListener());

				p2pDomainCTI.syncLines(telefonLinie.getCtiKonnektor());
			}

			// A null thread context means no client connection is behind the call; the line then
			// stays registered with an empty list and telefonLinieToBeMonitored reports true for
			// it.
			ClientConnection connection = getThreadContext();
			if (connection == null) {
				return;
			}
			connection.addConnectionListener(getClientConnectionListener());
			ctiRegisteredClients.get(telefonLinie).add(connection);
		}
	}

	public void unregister(TelefonLinie telefonLinie) {
		if (!isServer()) {
			executeOnServer(telefonLinie);
			return;
		}

		// Verwaltung der registrierten Clients
		synchronized (ctiRegisteredClients) {
			if (!ctiRegisteredClients.containsKey(telefonLinie)) {
				return;
			}
			ClientConnection connection = getThreadContext();
			if (connection == null) {
				return;
			}
			// List.remove takes out a single occurrence, so a connection that registered twice
			// must unregister twice before the line is released.
			ctiRegisteredClients.get(telefonLinie).remove(connection);

			if (ctiRegisteredClients.get(telefonLinie).size() == 0) {
				ctiRegisteredClients.remove(telefonLinie);

				telefonLinie.removeEMPSObjectListener(getTelefonLinienListener());
				// Update
				p2pDomainCTI.syncLines(telefonLinie.getCtiKonnektor());
			}
		}
	}

	public void outgoingCall(TelefonLinie telefonLinie, Telefonnummer telefonnummer) {
		CTICall ctiCall = new CTICall();
		ctiCall.setTelefonLinieID(telefonLinie.getId());
		ctiCall.setTelefonnummer(numberToDial(telefonLinie.getCtiKonnektor(), telefonnummer));
		ctiCall.setCtiKonnektor(telefonLinie.getCtiKonnektor());

		p2pDomainCTI.outgoingCall(ctiCall);
	}

	/**
	 * Dials only the parts that differ from the connector's own number; once a part is dialed, all
	 * later parts follow. Example: equal country codes, number area "30" against connector area
	 * "89", national access digit "0", extern prefix "0", main number "12345": dial becomes "030",
	 * then "03012345", then "003012345" after the prefix is inserted.
	 */
	private String numberToDial(CtiKonnektor ctiKonnektor, Telefonnummer telefonnummer) {
		StringBuffer dial = new StringBuffer();

		Country nummerCountry = telefonnummer.getCountry();
		Country konnektorCountry = ctiKonnektor.getCountry();

		Integer nummerLandeskennzahl = (nummerCountry != null) ? nummerCountry.getTelefonLandeskennzahl() : null;
		Integer konnektorLandeskennzahl = (konnektorCountry != null) ? konnektorCountry.getTelefonLandeskennzahl() : null;

		// Landeskennzahlen vergleichen
		if ((nummerLandeskennzahl != null) && !nummerLandeskennzahl.equals(konnektorLandeskennzahl)) {
			// With a different country the international access digits and country code go first,
			// and the area code below is then appended without the national access digit.
			if (konnektorCountry != null) {
				// internationale Verkehrsausscheidungsziffer + Landeskennzahl
				dial.append(konnektorCountry.getTelefonInternationaleVerkehrsausscheidungsziffer());
				dial.append(nummerLandeskennzahl);
			}
		}

		String nummerOrtskennzahl = telefonnummer.getOrtsVorwahl();
		String konnektorOrtskennzahl = ctiKonnektor.getOrtskennzahl();

		// Ortskennzahlen vergleichen
		if ((nummerOrtskennzahl != null) && ((dial.length() > 0) || !nummerOrtskennzahl.equals(konnektorOrtskennzahl))) {
			if (konnektorCountry != null) {
				// Wenn die Telefonnummer aus einem anderen Land kommt, dann ist die Vorwahl bereits eingefuegt worden
				if (dial.length() == 0) {
					dial.append(konnektorCountry.getTelefonNationaleVerkehrsausscheidungsziffer());
				}
				dial.append(nummerOrtskennzahl);
			}
		}

		String nummerRumpfnummer = telefonnummer.getNummer();
		String konnektorRumpfnummer = ctiKonnektor.getRumpfnummer();

		// Rumpfnummer vergleichen
		if ((nummerRumpfnummer != null) && ((dial.length() > 0) || !nummerRumpfnummer.equals(konnektorRumpfnummer))) {
			// Rumpfnummer einfuegen
			dial.append(nummerRumpfnummer);
		}

		// An empty buffer means no country, area or main number had to be dialed, so the target is
		// an extension on the same main number and the intern prefix is used instead.
		if (dial.length() == 0) {
			// interne Rufnummer
			if (ctiKonnektor.getInternpraefix() != null) {
				dial.append(ctiKonnektor.getInternpraefix());
			}
		} else {
			// externe Rufnummer
			if (ctiKonnektor.getExternpraefix() != null) {
				dial.insert(0, ctiKonnektor.getExternpraefix());
			}
		}

		// Durchwahl
		if (telefonnummer.getDurchwahl() != null) {
			// The extension is appended in every case, after any prefix handling.
			dial.append(telefonnummer.getDurchwahl());
		}

		return dial.toString();
	}

	/**
	 * Rewrites the caller ID into international form. Example with extern prefix "0", national
	 * access digit "0", international "00": "030123" becomes "30123" after stripping, does not
	 * start with "00", and starts with "0", so the country code with prefix replaces that "0".
	 */
	public void incomingCall(final CTICall call) {
		boolean anfangGefunden = false;
		boolean externesGespraech = false;
		String callerID = call.getTelefonnummer();

		final CtiKonnektor ctiKonnektor = (CtiKonnektor)getObject(call.getCtiKonnektorID());
		final Country konnektorCountry = ctiKonnektor.getCountry();
		// Without a connector country no form can be built, and the call is not passed on.
		if (konnektorCountry == null) {
			return;
		}

		// externe Nummer
		final String externPraefix = ctiKonnektor.getExternpraefix();
		if ((externPraefix != null) && !externPraefix.isEmpty() && callerID.startsWith(externPraefix)) {
			callerID = callerID.substring(externPraefix.length());
			externesGespraech = true;
		}

		// Anfang mit +
		final String intVAZ = ctiKonnektor.getCountry().getTelefonInternationaleVerkehrsausscheidungsziffer();
		if ((intVAZ != null) && !intVAZ.isEmpty() && callerID.startsWith(intVAZ)) {
			callerID = "+" + callerID.substring(intVAZ.length());
			anfangGefunden = true;
		}

		// Anfang mit nationaler Verkehrsausscheidungsziffer
		if (!anfangGefunden) {
			final String natVAZ = ctiKonnektor.getCountry().getTelefonNationaleVerkehrsausscheidungsziffer();
			if ((natVAZ != null) && !natVAZ.isEmpty() && callerID.startsWith(natVAZ)) {
				callerID = konnektorCountry.getTelefonLandeskennzahlMitVAZ() + callerID.substring(natVAZ.length());
				anfangGefunden = true;
			}
		}

		// No access digits matched: either the ID carries the intern prefix, or a non-external ID
		// is treated as an extension behind the connector's own area and main number. An external
		// ID without a recognized prefix stays unchanged.
		if (!anfangGefunden) {
			// interne Nummer
			final String internPraefix = ctiKonnektor.getInternpraefix();
			if ((internPraefix != null) && !internPraefix.isEmpty() && callerID.startsWith(internPraefix)) {
				callerID = konnektorCountry.getTelefonLandeskennzahlMitVAZ()
					+ ((ctiKonnektor.getOrtskennzahl() != null) ? ctiKonnektor.getOrtskennzahl() : "")
					+ ((ctiKonnektor.getRumpfnummer() != null) ? ctiKonnektor.getRumpfnummer() : "")
					+ callerID.substring(internPraefix.length());
				anfangGefunden = true;
			} else if (!externesGespraech) {
				callerID = konnektorCountry.getTelefonLandeskennzahlMitVAZ()
					+ ((ctiKonnektor.getOrtskennzahl() != null) ? ctiKonnektor.getOrtskennzahl() : "")
					+ ((ctiKonnektor.getRumpfnummer() != null) ? ctiKonnektor.getRumpfnummer() : "")
					+ callerID;
				anfangGefunden = true;
			}
		}

		// The lookup compares strings exactly, so callerID must match the format produced by
		// getTelefonKomplett(""); a null contact is set when nothing matches.
		final KontaktInterface kontakt = searchKontaktByTelefonnummer(callerID);
		call.setKontakt(kontakt);

		p2pDomainCTI.incomingCall(call);
	}

	/**
	 * liefert den Kontakt zur uebergebenen Telefonnummer (<code>null</code>, wenn
	 * der Kontakt nicht gefunden wurde).
	 * @param telefonnummer
	 * @return der gefundene Kontakt oder <code>null</code>
	 */
	private KontaktInterface searchKontaktByTelefonnummer(String telefonnummer) {
		// Scans every contact and every one of its numbers; the first exact match wins.
		for (KontaktInterface kontakt : getDataServer().getGM().getAllKontakte()) {
			for (Telefonnummer kontaktNummer : kontakt.getAllTelefonTypNummern()) {
				if (telefonnummer.equals(kontaktNummer.getTelefonKomplett(""))) {
					return kontakt;
				}
			}
		}
		return null;
	}

	public boolean telefonLinieToBeMonitored(TelefonLinie linie) {
		if (!isServer()) {
			return ((Boolean) executeOnServer(linie)).booleanValue();
		}

		// True for any line that has a key, even one whose client list is empty.
		return ctiRegisteredClients.containsKey(linie);
	}

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry parent) {
		// Every deletion attempt fails with this exception.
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
