/*
 * Represents a cost distribution position whose editable name and description live in a series of
 * timestamped data records rather than in the position itself. Reads take the newest record, and
 * each change that alters a value adds a new record copied from the newest one, so earlier states
 * are kept. Sub-positions per booking period are created together with their first data record,
 * and the position counts as deleted only through them. The log builder replays the data records
 * as created and edited entries, then appends every sub-position's entries. On the client, the
 * list, lookup, sub-position creation and log methods forward their calls through executeOnServer.
 */
package de.belnevex.emps.server.dataModel.kapNeu.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.KostenVerteilungsPositionBean;
import de.belnevex.emps.server.dataModel.kapNeu.log.LogEntry;
import de.belnevex.emps.server.dataModel.kapNeu.log.LogValue;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Position der Kostenverteilung zu einem Projektelement und einer Kontoklasse.
 * Die Daten ({@link KvPositionDaten}) enthalten Bezeichnung und Beschreibung der Position sowie einen Zeitstempel.
 */
public class KvPosition
		extends
		KostenVerteilungsPositionBean {

	public ProjektElement getProjektElement() {
		return (ProjektElement) super.getProjektelementId();
	}

	/**
	 * Without any data record the name is the empty string, whereas getBeschreibung returns null
	 * in the same case.
	 */
	public String getBezeichnung() {
		KvPositionDaten newestDaten = getNewestKvPositionDaten(null);
		if (newestDaten == null) {
			return "";
		}
		return newestDaten.getBezeichnung();
	}


	public void setBezeichnung(String bezeichnung) {
		// Objects.equals is null-safe, so setting the value already shown creates no record; on a
		// position without records, passing "" is therefore a no-op.
		if (!Objects.equals(bezeichnung, getBezeichnung())) {
			// The new record starts as a copy of the newest one, or with empty name and
			// description if none exists, and only the name is then overwritten.
			KvPositionDaten neueDaten = createKvPositionDaten(getNewestKvPositionDaten(null));
			neueDaten.setBezeichnung(bezeichnung);
		}
	}


	@Override
	public String getBeschreibung() {
		KvPositionDaten newestDaten = getNewestKvPositionDaten(null);
		if (newestDaten == null) {
			return null;
		}
		return newestDaten.getBeschreibung();
	}


	public void setBeschreibung(String beschreibung) {
		// With no records getBeschreibung yields null, so passing null does nothing, while passing
		// "" creates a first record with empty name and description.
		if (!Objects.equals(beschreibung, getBeschreibung())) {
			KvPositionDaten neueDaten = createKvPositionDaten(getNewestKvPositionDaten(null));
			neueDaten.setBeschreibung(beschreibung);
		}
	}

	/** Gibt zurück ob die Teilpositionen die zu dieser Position gehören gelöscht sind.
	 * Ein Element gilt erst als gelöscht wenn alle zugehörigen Teilpositionen gelöscht sind.
	 */
	public boolean isGeloescht() {
		// allMatch on an empty list is true, so a position without any sub-positions is reported
		// as deleted.
		return getAllKvTeilposition().stream().allMatch((teilPos) -> teilPos.isGeloescht());
	}

	public KontoKlasse getKontoKlasse() {
		return (KontoKlasse) super.getAKontoKlasseId();
	}

	public List<KvTeilPosition> getAllKvTeilposition() {
		if (!isServer()) {
			// On the client the call is forwarded and the returned object cast; on the server,
			// dependants of the sub-position type are loaded.
			return (List<KvTeilPosition>) executeOnServer();
		}
		return getGreedyList(KvTeilPosition.class, getDependants(KvTeilPosition.class));
	}


	public List<KvPositionDaten> getAllKvPositionDaten() {
		if (!isServer()) {
			return (List<KvPositionDaten>) executeOnServer();
		}
		return getGreedyList(KvPositionDaten.class, getDependants(KvPositionDaten.class));
	}
	
	/**
	 * Ermittelt die aktuellsten Positions-Daten.
	 * @param beforeDate nur Daten, deren Zeitstempel vor diesem Datum liegt; null => beliebiges Datum
	 */
	public KvPositionDaten getNewestKvPositionDaten(DateUtil beforeDate) {
		if (!isServer()) {
			return (KvPositionDaten) executeOnServer(beforeDate);
		}
		// Sorts newest first and keeps the first record strictly older than beforeDate. Example:
		// with timestamps t1 < t2 < t3 and beforeDate between t2 and t3, the result is t2, and
		// null gives t3. A record whose timestamp equals beforeDate is skipped. If there are no
		// records, or none is old enough, the result is null.
		return getAllKvPositionDaten().parallelStream().sorted((a, b) -> b.getTimestamp().compareTo(a.getTimestamp()))
				.filter((daten) -> (beforeDate == null ? true : beforeDate.after(daten.getTimestamp()))).findFirst()
				.orElse(null);
	}
	
	/**
	 * Used by the setters: it copies name and description from the given record, or uses "" when
	 * that record is null, and stamps the current time and the logged-on user.
	 */
	private KvPositionDaten createKvPositionDaten(KvPositionDaten daten) {
		HashMap<String, Object> attr = new HashMap<>();
		if (daten == null) {
			attr.put("bezeichnung", "");
			attr.put("beschreibung", "");
		}
		else {
			attr.put("bezeichnung", daten.getBezeichnung());
			attr.put("beschreibung", daten.getBeschreibung());
		}
		attr.put("kosten_verteilungs_position_id", this);
		attr.put("timestamp", new DateUtil());
		attr.put("person_id", getDataServer().getLoggedOnUser());
		return (KvPositionDaten) getObject(createObject(KvPositionDaten.class, attr));
	}

	/** Erzeugt neue Daten für die Position mit den übergebenen Werten.
	 */
	public KvPositionDaten createKvPositionDaten(String positionsBezeichnung, String positionsBeschreibung, DateUtil timestamp, Person person) {
		// The caller supplies every value, including timestamp and person, and no comparison with
		// existing records is made.
		HashMap<String, Object> attr = new HashMap<>();
		attr.put("kosten_verteilungs_position_id", this);
		attr.put("bezeichnung", positionsBezeichnung);
		attr.put("beschreibung", positionsBeschreibung);
		attr.put("timestamp", timestamp);
		attr.put("person_id", person);
		return (KvPositionDaten) getObject(createObject(KvPositionDaten.class, attr));
	}

	// legt eine neue Teilposition samt zugehöriger Daten für die Buchungsperiode an
	public KvTeilPosition createTeilPosition(BuchungsPeriode buchungsPeriode, long verteiltePlankosten, Long verteiltePrognGesamtkosten) {
		// All three arguments are forwarded; the forecast total is a nullable Long, while the
		// planned costs are a primitive long.
		if (!isServer()) {
			return (KvTeilPosition) executeOnServer(buchungsPeriode, verteiltePlankosten, verteiltePrognGesamtkosten);
		}
		HashMap<String, Object> attr = new HashMap<>();
		attr.put("kosten_verteilungs_position_id", this);
		attr.put("jahr", buchungsPeriode.getJahr());
		attr.put("monat", buchungsPeriode.getMonat());
		// The sub-position is keyed by the period's year and month; if creation returns null, no
		// data record is attempted and null is returned.
		KvTeilPosition teilPosition = (KvTeilPosition) getObject(createObject(KvTeilPosition.class, attr));
		if (teilPosition != null) {
			KvTeilPositionDaten daten = teilPosition.createKvTeilpositionDaten(verteiltePlankosten, verteiltePrognGesamtkosten, false, new DateUtil(),
					getDataServer().getLoggedOnUser());
			if (daten == null) {
				// Daten konnten nicht angelegt werden, darum Teilposition wieder aus dem System löschen
				teilPosition.removeFromSystem();
				return null;
			}
		}
		return teilPosition;
	}
	
	/**
	 * Erzeugt die Log-Einträge für die Positions-Daten und bearbeitet
	 * anschließend die Teilpositionen.
	 * Am Ende werden die Einträge in einer Liste angefügt und zurückgegeben.
	 * @return Liste der Log-Einträge
	 */
	public List<LogEntry> getLogEntries() {
		if (!isServer()) {
			return (List<LogEntry>) executeOnServer();
		}
		
		List<LogEntry> result = new ArrayList<>();
		
		// These values are read once and shared by every position-level entry, and buchungsPeriode
		// stays null for all of them.
		int posNummer = getPositionsNummer();
		ProjektElement pse = getProjektElement();
		String pseName = pse.getNummerUndName();
		KontoKlasse kontoKlasse = getKontoKlasse();
		String kontoKlasseName = kontoKlasse.getName();
		BuchungsPeriode buchungsPeriode = null;
		List<KvPositionDaten> daten = getAllKvPositionDaten();
		
		// Replays the records in list order, pairing each with its predecessor. Example: records
		// A, B, C produce created (null to A), edited (A to B) and edited (B to C), each listing
		// name and description. An empty list produces no position entries.
		IntStream.range(0, daten.size()).forEachOrdered((index) -> {
			DateUtil timestamp = daten.get(index).getTimestamp();
			String personName = daten.get(index).getPerson_2() == null ? "" : daten.get(index).getPerson_2().getName();
			if (index == 0) {
				LogEntry logEntry = new LogEntry(pseName, kontoKlasseName, buchungsPeriode, posNummer, LogEntry.AKTION_POSITION_ANGELEGT, timestamp, personName);
				
				String bezeichnungNachher = daten.get(index).getBezeichnung();
				logEntry.getChanges().add(new LogValue(LogValue.ATTR_POSITION_BEZEICHNUNG, null, bezeichnungNachher));
				
				String beschreibungNachher = daten.get(index).getBeschreibung();
				logEntry.getChanges().add(new LogValue(LogValue.ATTR_POSITION_BESCHREIBUNG, null, beschreibungNachher));
				
				result.add(logEntry);
			}
			else {
				LogEntry logEntry = new LogEntry(pseName, kontoKlasseName, buchungsPeriode, posNummer, LogEntry.AKTION_POSITION_BEARBEITET, timestamp, personName);
				
				String bezeichnungVorher = daten.get(index - 1).getBezeichnung();
				String bezeichnungNachher = daten.get(index).getBezeichnung();
				logEntry.getChanges().add(new LogValue(LogValue.ATTR_POSITION_BEZEICHNUNG, bezeichnungVorher, bezeichnungNachher));
				
				String beschreibungVorher = daten.get(index - 1).getBeschreibung();
				String beschreibungNachher = daten.get(index).getBeschreibung();
				logEntry.getChanges().add(new LogValue(LogValue.ATTR_POSITION_BESCHREIBUNG, beschreibungVorher, beschreibungNachher));
				
				result.add(logEntry);
			}
		});		
		
		// Sub-position entries follow all position entries, grouped by sub-position, and the
		// combined list is not re-sorted by time.
		result.addAll(getAllKvTeilposition().stream()
				.map((teilPos) -> teilPos.getLogEntries())
				.flatMap((list) -> list.stream())
				.collect(Collectors.toList()));
		
		return result;
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAKontoKlasseId(
			DeletionCheckResultEntry parent) {
		// The account class reference blocks deletion with the default in-use error, whereas the
		// project element check in the next method only warns.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The project element and the account class, not a person, are the objects to notify on
		// creation.
		return Arrays.asList(new PersistentAdmileoObject[]{getProjektElement(), getKontoKlasse()});
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
