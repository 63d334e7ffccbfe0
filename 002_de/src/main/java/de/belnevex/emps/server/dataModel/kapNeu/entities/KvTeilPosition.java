package de.belnevex.emps.server.dataModel.kapNeu.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.KostenVerteilungsTeilpositionBean;
import de.belnevex.emps.server.dataModel.kapNeu.KvUtils;
import de.belnevex.emps.server.dataModel.kapNeu.log.LogEntry;
import de.belnevex.emps.server.dataModel.kapNeu.log.LogValue;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtKapTeilposition;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtProjektElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;

/**
 * Entity whose data is never overwritten: every change adds a new KvTeilPositionDaten version, and
 * readers use only the newest one.
 */
public class KvTeilPosition extends KostenVerteilungsTeilpositionBean {

    public KvPosition getPosition() {
        // The cast assumes the referenced position is always a KvPosition.
        return (KvPosition) getKostenVerteilungsPositionId();
    }

    public BuchungsPeriode getBuchungsPeriode() {
        // A new object is built on every call, so results compare by value, not by identity.
        return new BuchungsPeriode(getMonat(), getJahr());
    }

    /**
     * Gibt den Wert der Löschmarkierung zurück. Hier wird nur der Wert zurück
     * gegeben, der in der jüngsten Ausprägung eingetragen ist.
     * 
     */
    public boolean isGeloescht() {
        // Without any version the part position counts as not deleted.
        final KvTeilPositionDaten newestDaten = getNewestKvTeilpositionDaten(null);
        if (newestDaten == null) {
            return false;
        } else {
            return newestDaten.getIsGeloescht();
        }
    }

    /**
     * Legt den Wert der Löschmarkierung in einer neuen Ausprägung der Daten für
     * die Kostenverteilungsteilpositionen ab. Sollte der Wert mit dem der bisherigen neusten
     * Ausprägung übereinstimmen wird nichts geändert.
     * 
     */
    public void setGeloescht(boolean isGeloescht) {
        // An unchanged value adds no version, so the history holds only real changes.
        if (isGeloescht() != isGeloescht) {
            // The new version copies every attribute of the newest one, so only the deletion flag
            // differs from it.
            final KvTeilPositionDaten neueDaten = createKvTeilpositionDaten(getNewestKvTeilpositionDaten(null));

            neueDaten.setIsGeloescht(isGeloescht);
        }
    }
    
    /**
     * Gibt den Wert der Standardposition zurück. Hier wird nur der Wert zurück
     * gegeben, der in der jüngsten Ausprägung eingetragen ist.
     * 
     */
    public boolean isDefault() {
        final KvTeilPositionDaten newestDaten = getNewestKvTeilpositionDaten(null);
        if (newestDaten == null) {
            return false;
        } else {
            return newestDaten.getIsDefault();
        }
    }

    /**
     * Legt den Wert der Standardposition in einer neuen Ausprägung der Daten für
     * die Kostenverteilungsteilpositionen ab. Sollte der Wert mit dem der bisherigen neusten
     * Ausprägung übereinstimmen wird nichts geändert.
     * 
     */
    public void setDefault(boolean isDefault) {
        // An unchanged value adds no version; otherwise the other attributes are copied from the
        // newest version.
        if (isDefault() != isDefault) {
            final KvTeilPositionDaten neueDaten = createKvTeilpositionDaten(getNewestKvTeilpositionDaten(null));

            neueDaten.setIsDefault(isDefault);
        }
    }

    /**
     * Gibt die verteilten Plankosten zurück. Hier wird nur der Wert zurück
     * gegeben, der in der jüngsten Ausprägung eingetragen ist.
     * 
     */
    public long getVerteiltePlankosten() {
        // Without any version the planned costs read as 0, which matches the default of a first
        // version.
        final KvTeilPositionDaten newestDaten = getNewestKvTeilpositionDaten(null);
        if (newestDaten == null) {
            return 0;
        } else {
            return newestDaten.getVerteiltePlankosten();
        }
    }

    /**
     * Legt die Verteilten Plankosten in einer neuen Ausprägung der Daten für
     * die Kostenverteilungsteilpositionen ab. Sollte der Wert mit dem der bisherigen neusten
     * Ausprägung übereinstimmen wird nichts geändert. 
     * 
     */
    public void setVerteiltePlankosten(long verteiltePlankosten) {
        // Each differing call adds one version with the current time and user, so two calls add
        // two log entries.
        if (getVerteiltePlankosten() != verteiltePlankosten) {
            final KvTeilPositionDaten neueDaten = createKvTeilpositionDaten(getNewestKvTeilpositionDaten(null));

            neueDaten.setVerteiltePlankosten(verteiltePlankosten);
        }
    }
    
    /**
     * Null means no separate prognosis exists; the log then uses the planned costs in its place.
     */
    public Long getVerteiltePrognGesamtkosten() {
        final KvTeilPositionDaten newestDaten = getNewestKvTeilpositionDaten(null);
        if (newestDaten == null) {
            return null;
        } else {
            return newestDaten.getVerteiltePrognGesamtkosten();
        }
    }
    
    public void setVerteiltePrognGesamtkosten(Long verteiltePrognGesamtkosten) {
        // Objects.equals treats null as a value, so switching between null and a number also adds
        // a version.
        if (!Objects.equals(getVerteiltePrognGesamtkosten(), verteiltePrognGesamtkosten)) {
            final KvTeilPositionDaten neueDaten = createKvTeilpositionDaten(getNewestKvTeilpositionDaten(null));

            neueDaten.setVerteiltePrognGesamtkosten(verteiltePrognGesamtkosten);
        }
    }

    /**
     * Gibt alle Ausprägungen der Daten für die Kostenverteilungsteilpositionen zurück.
     * 
     */
    public List<KvTeilPositionDaten> getAllKvTeilpositionDaten() {
        // On the client the call is run on the server and its result is returned.
        if (!isServer()) {
            return (List<KvTeilPositionDaten>) executeOnServer();
        }

        return getGreedyList(KvTeilPositionDaten.class, getDependants(KvTeilPositionDaten.class));
    }

    /**
     * Gibt die jüngste Ausprägung der Daten für die Kostenverteilungsteilposition
     * zurück. Optional kann ein Zeitpunkt angegeben werden, so dass nur Ausprägungen
     * berücksichtigt werden, die älter sind als der angegebene Zeitpunkt. Wenn keine
     * passende Ausprägung gefunden werden konnte wird null zurück gegeben.
     * 
     */
    public KvTeilPositionDaten getNewestKvTeilpositionDaten(DateUtil beforeDate) {
        // On the client the call, including the date, is run on the server.
        if (!isServer()) {
            return (KvTeilPositionDaten) executeOnServer(beforeDate);
        }

        // Newest first, so findFirst gives the latest version strictly before beforeDate. A
        // version with exactly that timestamp is skipped, and null considers all versions.
        return getAllKvTeilpositionDaten().stream().sorted((a, b) -> b.getTimestamp().compareTo(a.getTimestamp()))
                .filter(daten -> beforeDate == null ? true : beforeDate.after(daten.getTimestamp())).findFirst()
                .orElse(null);
    }

    /**
     * Legt eine neue Ausprägung der Daten für die Kostenverteilungsteilpositionen
     * ab.
     * 
     * @param daten Daten, deren Attribute in die neue Ausprägung übernommen werden. Wenn
     * null angegeben wird werden Standardwerte in die neue Ausprägung eingetragen.
     * 
     */
    private KvTeilPositionDaten createKvTeilpositionDaten(KvTeilPositionDaten daten) {
        // With no versions yet, the setters pass null here, so the defaults fill the first
        // version.
        final HashMap<String, Object> attr = new HashMap<String, Object>();

        if (daten == null) {
            attr.put("verteilte_plankosten", 0l);
            attr.put("verteilte_progn_gesamtkosten", null);
            attr.put("is_default", false);
            attr.put("is_geloescht", false);
        } else {
            attr.put("verteilte_plankosten", daten.getVerteiltePlankosten());
            attr.put("verteilte_progn_gesamtkosten", daten.getVerteiltePrognGesamtkosten());
            attr.put("is_default", daten.getIsDefault());
            attr.put("is_geloescht", daten.getIsGeloescht());
        }

        attr.put("kosten_verteilungs_teilposition_id", this);
        // The timestamp is what getNewestKvTeilpositionDaten orders by, so this version becomes
        // the newest.
        attr.put("timestamp", new DateUtil());
        attr.put("person_id", getDataServer().getLoggedOnUser());
        return (KvTeilPositionDaten) getObject(createObject(KvTeilPositionDaten.class, attr));
    }

    /**
     * Legt eine neue Ausprägung der Daten für die Kostenverteilungsteilpositionen
     * ab. Alle Attribute müssen explizit angegeben werden.
     * 
     */
    public KvTeilPositionDaten createKvTeilpositionDaten(long verteilte_plankosten, Long verteilte_progn_gesamtkosten, boolean isLoeschmarkiert,
            DateUtil timestamp, Person person) {
        // Unlike the private variant, this takes timestamp and person from the caller; is_default
        // is carried over from the newest version.
        final HashMap<String, Object> attr = new HashMap<String, Object>();

        attr.put("kosten_verteilungs_teilposition_id", this);
        attr.put("is_default", isDefault());
        attr.put("verteilte_plankosten", verteilte_plankosten);
        attr.put("verteilte_progn_gesamtkosten", verteilte_progn_gesamtkosten);
        attr.put("is_geloescht", isLoeschmarkiert);
        attr.put("timestamp", timestamp);
        attr.put("person_id", person);
        
        return (KvTeilPositionDaten) getObject(createObject(KvTeilPositionDaten.class, attr));
    }

    /**
     * Gibt die Log-Einträge zurück, die zu der Kostenverteilungsteilposition gehören.
     * 
     */
    public List<LogEntry> getLogEntries() {
        if (!isServer()) {
            return (List<LogEntry>) executeOnServer();
        }

        // One log entry is built per version; reading the list needs the server, so this runs
        // there.
        final List<LogEntry> result = new ArrayList<LogEntry>();
        final KvPosition pos = getPosition();
        final int posNummer = pos.getPositionsNummer();
        final ProjektElement pse = pos.getProjektElement();
        final String pseName = pse.getNummerUndName();
        final KontoKlasse kontoKlasse = pos.getKontoKlasse();
        final String kontoKlasseName = kontoKlasse.getName();
        final BuchungsPeriode buchungsPeriode = getBuchungsPeriode();

        final List<KvTeilPositionDaten> daten = getAllKvTeilpositionDaten();
        // Entries follow the order of getAllKvTeilpositionDaten; no sorting is done here, so index
        // - 1 is the previous list element.
        IntStream.range(0, daten.size()).forEachOrdered(index -> {
            final DateUtil timestamp = daten.get(index).getTimestamp();
            // A version without a person is logged with an empty name.
            final String personName = daten.get(index).getPerson_2() == null ? "" : daten.get(index).getPerson_2().getName();
            final boolean geloescht = daten.get(index).getIsGeloescht();

            // The deletion check comes first, so a deleted first version is logged as deleted, not
            // as created.
            if (geloescht) {
                // Für eine gelöschte Teilposition wird nur ein Löscheintrag erzeugt.

                final LogEntry logEntry = new LogEntry(pseName, kontoKlasseName, buchungsPeriode, posNummer,
                        LogEntry.AKTION_TEILPOSITION_GELOESCHT, timestamp, personName);

                // For a deletion the values before are logged and the values after are null.
                final double plankostenVorher = KvUtils.toDouble(daten.get(index).getVerteiltePlankosten());
                logEntry.getChanges().add(new LogValue(LogValue.ATTR_TEILPOSITION_VERTEILTE_PLANKOSTEN, plankostenVorher, null));
                
                final Long realPognGesamtkostenVorher = daten.get(index).getVerteiltePrognGesamtkosten();
                // A missing prognosis is logged as equal to the planned costs, e.g. plan 500 and
                // prognosis null give 500 for both.
                final double prognGesamtkostenVorher = realPognGesamtkostenVorher == null ? plankostenVorher : KvUtils.toDouble(realPognGesamtkostenVorher);
                logEntry.getChanges().add(new LogValue(LogValue.ATTR_TEILPOSITION_VERTEILTE_PROGN_GESAMTKOSTEN, prognGesamtkostenVorher, null));
                
                // The flag records whether the prognosis followed the plan, which is true when no
                // separate value was stored.
                final boolean prognoseGemaessPlanVorher = realPognGesamtkostenVorher == null;
                logEntry.getChanges().add(new LogValue(LogValue.ATTR_TEILPOSITION_PROGNOSE_GEMAESS_PLAN, prognoseGemaessPlanVorher, null));

                result.add(logEntry);
            } else if (index == 0) {
                // Die erste Version muss ein Anlegen der Teilposition
                // sein.

                final LogEntry logEntry = new LogEntry(pseName, kontoKlasseName, buchungsPeriode, posNummer,
                        LogEntry.AKTION_TEILPOSITION_ANGELEGT, timestamp, personName);

                // For creation only the values after are filled; the values before are null.
                final double plankostenNachher = KvUtils.toDouble(daten.get(index).getVerteiltePlankosten());
                logEntry.getChanges().add(new LogValue(LogValue.ATTR_TEILPOSITION_VERTEILTE_PLANKOSTEN, null, plankostenNachher));
                
                final Long realPognGesamtkostenNachher = daten.get(index).getVerteiltePrognGesamtkosten();
                final double prognGesamtkostenNachher = realPognGesamtkostenNachher == null ? plankostenNachher : KvUtils.toDouble(realPognGesamtkostenNachher);
                logEntry.getChanges().add(new LogValue(LogValue.ATTR_TEILPOSITION_VERTEILTE_PROGN_GESAMTKOSTEN, null, prognGesamtkostenNachher));
                
                final boolean prognoseGemaessPlanNachher = realPognGesamtkostenNachher == null;
                logEntry.getChanges().add(new LogValue(LogValue.ATTR_TEILPOSITION_PROGNOSE_GEMAESS_PLAN, null, prognoseGemaessPlanNachher));
                
                result.add(logEntry);
            } else {
                // Alle weiteren Änderungen sind Nutzeränderungen, die
                // auf den Daten der Teilposition basieren.

                final LogEntry logEntry = new LogEntry(pseName, kontoKlasseName, buchungsPeriode, posNummer,
                        LogEntry.AKTION_TEILPOSITION_BEARBEITET, timestamp, personName);

                // The values before come from the previous list element and the values after from
                // this one.
                final double plankostenVorher = KvUtils.toDouble(daten.get(index - 1).getVerteiltePlankosten());
                final double plankostenNachher = KvUtils.toDouble(daten.get(index).getVerteiltePlankosten());
                logEntry.getChanges().add(new LogValue(LogValue.ATTR_TEILPOSITION_VERTEILTE_PLANKOSTEN, plankostenVorher, plankostenNachher));
                
                final Long realPognGesamtkostenVorher = daten.get(index - 1).getVerteiltePrognGesamtkosten();
                // Each side falls back to its own planned costs, so a switch to null shows the
                // prognosis jumping to the plan value.
                final double prognGesamtkostenVorher = realPognGesamtkostenVorher == null ? plankostenVorher : KvUtils.toDouble(realPognGesamtkostenVorher);
                final Long realPognGesamtkostenNachher = daten.get(index).getVerteiltePrognGesamtkosten();
                final double prognGesamtkostenNachher = realPognGesamtkostenNachher == null ? plankostenNachher : KvUtils.toDouble(realPognGesamtkostenNachher);
                logEntry.getChanges().add(new LogValue(LogValue.ATTR_TEILPOSITION_VERTEILTE_PROGN_GESAMTKOSTEN, prognGesamtkostenVorher, prognGesamtkostenNachher));
                
                final boolean prognoseGemaessPlanVorher = realPognGesamtkostenVorher == null;
                final boolean prognoseGemaessPlanNachher = realPognGesamtkostenNachher == null;
                logEntry.getChanges().add(new LogValue(LogValue.ATTR_TEILPOSITION_PROGNOSE_GEMAESS_PLAN, prognoseGemaessPlanVorher, prognoseGemaessPlanNachher));

                result.add(logEntry);
            }
        });

        return result;
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Changes to this entity are not logged to any other object.
        return Arrays.asList();
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnKostenVerteilungsPositionId(DeletionCheckResultEntry parent) {
        // Deleting the referenced position is never blocked by this part position.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // The owning position is notified when a part position is created.
        return Arrays.asList(getPosition());
    }

    public StatusberichtKapTeilposition createStatusberichtKapTeilposition(StatusberichtProjektElement parent) {
    	// On the client the creation is run on the server.
    	if(!isServer()){
    		return (StatusberichtKapTeilposition) executeOnServer(parent);
    	}
    	
    	// Links the new status report entry to the given parent and to this part position.
    	HashMap<String, Object> attr = new HashMap<>();
    	attr.put("statusbericht_projektelement_id", parent);
    	attr.put("kostenverteilung_teilposition_id", this);
    	
    	return (StatusberichtKapTeilposition) getObject(createObject(StatusberichtKapTeilposition.class, attr));
    }
    
    public List<StatusberichtKapTeilposition> getStatusberichtKapTeilpositionen(){
    	// Unlike the other readers, this has no client branch.
    	return getGreedyList(StatusberichtKapTeilposition.class, getDependants(StatusberichtKapTeilposition.class));
    	
    }

}
