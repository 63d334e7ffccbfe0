package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.DokumentVersionBean;
import de.belnevex.emps.server.dataModel.dms.DokumentenServerJob.JobTyp;
import de.belnevex.emps.server.dataModel.dms.XDokumentVersionDokumentenServer.XDokumentVersionDokumentenserverStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DokumentVersion extends DokumentVersionBean {

    private static final Logger log = LoggerFactory.getLogger(DokumentVersion.class);

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.singletonList(getDokument());
    }

    public Person getPerson_2() {
        return (Person) super.getPersonId();
    }

    public Dokument getDokument() {
        return (Dokument) super.getDokumentId();
    }

    /**
     * Liefert für dieses DokumentVersion eine Liste der {@link DokumentenServer}
     *
     *
     * @param aktiviert
     *            Wenn true werden nur DokumentenServer mit der Flag <code>is_aktiviert</code> zurückgegeben
     * @param online
     *            Wenn true werden nur DokumentenServer mit der Flag <code>is_online</code> zurückgegeben
     * @return Liefert für dieses DokumentVersion eine Liste der {@link DokumentenServer}
     */
    public List<DokumentenServer> getDokumentenServer(boolean aktiviert, boolean online) {
        final List<DokumentenServer> ret = new ArrayList<>();
        for (final XDokumentVersionDokumentenServer xvds : getAllXDokumentVersionDokumentenServer()) {
            // Each flag only narrows the result: with both false every linked server is returned.
            // A server failing either active check is skipped.
            if ((aktiviert && aktiviert && !xvds.getDokumentenServer().getIsAktiviert())
                    || (online && online && !xvds.getDokumentenServer().getIsOnline())) {
                continue;
            }
            ret.add(xvds.getDokumentenServer());
        }
        return ret;
    }

    /**
     * @return Alle XDokumentVersionDokumentenServer dieser DokumentVersion
     */
    public List<XDokumentVersionDokumentenServer> getAllXDokumentVersionDokumentenServer() {
        return getLazyList(XDokumentVersionDokumentenServer.class, getDependants(XDokumentVersionDokumentenServer.class));
    }

    @Override
    public String getName() {
        return "Version " + getVersionsnummer();
    }

    /**
     * Fordert den Token an, mit dem der Upload für diese <code>DokumentVersion</code> autorisiert ist.
     *
     * @return Prüfsumme
     */
    public String requestDokumentUpload() {
        // Client side: the call is run on the server and its result returned. The engine exists
        // only there.
        if (!isServer()) {
            return (String) executeOnServer();
        }
        final DokumentenManagementEngine engine = getDataServer().getDM().getEngine();
        // Without an engine no token can be issued; null is returned instead of an exception.
        if (engine == null) {
            log.error("DokumentenManagementEngine nicht initialisiert, Serverneustart erfoderlich!");
            return null;
        }
        return engine.authorizeTransfer(this, DokumentenManagementEngine.TRANSFERTYP.Upload);
    }

    /**
     * Fordert einen Token an mit dem der Download für diese <code>DokumentVersion</code> autorisiert ist.
     *
     * @return Prüfsumme
     */
    public String requestDokumentDownload() {
        if (!isServer()) {
            return (String) executeOnServer();
        }
        final DokumentenManagementEngine engine = getDataServer().getDM().getEngine();
        if (engine == null) {
            log.error("DokumentenManagementEngine nicht initialisiert, Serverneustart erforderlich!");
            return null;
        }
        return engine.authorizeTransfer(this, DokumentenManagementEngine.TRANSFERTYP.Download);
    }

    /**
     * Test ob der Upload für diese <code>DokumentVersion</code> mit der übergebenen Prüfsumme autorisiert ist.
     *
     * @param token
     *            Token der für diese <code>DokumentVersion</code> für einen Upload ausgegeben wurde
     * @return Ob dieser Token für einen Upload dieser <code>DokumentVersion</code> autorisiert ist
     */
    public boolean verifyDokumentUpload(String token) {
        if (!isServer()) {
            return (Boolean) executeOnServer(token);
        }
        final DokumentenManagementEngine engine = getDataServer().getDM().getEngine();
        // Without an engine every token is rejected.
        if (engine == null) {
            log.error("DokumentenManagementEngine nicht initialisiert, Serverneustart erfoderlich!");
            return false;
        }
        return engine.verifyTransferAuthorization(this, token, DokumentenManagementEngine.TRANSFERTYP.Upload);
    }

    /**
     * Test ob der Download für diese <code>DokumentVersion</code> mit der übergebenen Prüfsumme autorisiert ist.
     *
     * @param token
     *            Token der für diese <code>DokumentVersion</code> für einen Download ausgegeben wurde
     * @return Ob dieser Token für einen Download dieser <code>DokumentVersion</code> autorisiert ist
     */
    public boolean verifyDokumentDownload(String token) {
        if (!isServer()) {
            return (Boolean) executeOnServer(token);
        }
        final DokumentenManagementEngine engine = getDataServer().getDM().getEngine();
        if (engine == null) {
            log.error("DokumentenManagementEngine nicht initialisiert, Serverneustart erfoderlich!");
            return false;
        }
        return engine.verifyTransferAuthorization(this, token, DokumentenManagementEngine.TRANSFERTYP.Download);
    }

    /**
     * Ermittelt die Endung einer Datei.
     *
     * @param file
     *            Datei, für die die Endung ermittelt werden soll.
     * @return Endung der übergebenen Datei. Ohne vorangehenden Punkt!
     *
     *         <code>null</code>, wenn die Datei nicht existiert oder keine Endung hat
     */
    public static String getFileExtension(File file) {
        if (!file.isFile()) {
            return null;
        }
        final String filename = file.getName();
        // Names shorter than three characters never have an extension, e.g. "a.b" is the shortest
        // accepted.
        if ((filename == null) || filename.isEmpty() || (filename.length() < 3)) {
            return null;
        }

        final int index = filename.lastIndexOf('.');
        // Index 0 means a leading dot as in ".profile", which counts as no extension. A trailing
        // dot as in "abc." yields an empty string.
        if (index <= 0) { // Zeichen muss nach '.' kommen
            return null;
        }
        final String extension = filename.substring(index + 1);

        return extension;
    }

    /**
     * Liefert den Dateinamen einer Datei ohne Endung zurück.
     *
     * @param file
     *            Datei, aus der der Dateiname extrahiert werden soll.
     * @return Dateiname der übergebenen Datei ohne Endung. <code>null</code>, wenn die Datei nicht existiert.
     */
    public static String getFilenameWithoutExtension(File file) {
        if (!file.isFile()) {
            return null;
        }
        final String filename = file.getName();
        if (filename == null) {
            return null;
        }

        // Cuts only if getFileExtension found a dot, so "a.tar.gz" gives "a.tar" and ".profile"
        // stays whole.
        final String extension = getFileExtension(file);
        if (extension == null) {
            return filename;
        }
        return filename.substring(0, filename.lastIndexOf('.'));
    }

    /**
     * Erzeugt einen neue Verknüpfung zwischen dieser DokumentVersion und dem übergebenen DokumentenServer. Dabei wird die Information repliziert,
     * dass auf diesem DokumentenServer nun eine Kopie dieser DokumentVersion gespeichert werden soll.
     *
     * @param server
     *            DokumentenServer, auf dem eine Kopie dieser DokumentVersion gespeichert werden soll.
     * @return ein neues XDokumentVersionDokumentenServer, das die entsprechende Beziehung darstellt.
     */
    public XDokumentVersionDokumentenServer createXDokumentVersionDokumentenServer(DokumentenServer server) {
        if (!isServer()) {
            return (XDokumentVersionDokumentenServer) executeOnServer(server);
        }
        HashMap<String, Object> values = new HashMap<>();
        values.put("dokumenten_server_id", server);
        values.put("dokument_version_id", this);
        // A new link always starts with status OK.
        values.put("status", XDokumentVersionDokumentenServer.XDokumentVersionDokumentenserverStatus.OK.toPGobject());

        final XDokumentVersionDokumentenServer xDVDS = (XDokumentVersionDokumentenServer) getObject(createObject(XDokumentVersionDokumentenServer.class, values));

        // Exactly one link after creation means this server holds the first copy, so only it gets
        // an indexing job; later copies are not indexed again.
        if (getAllXDokumentVersionDokumentenServer().size() == 1) {
            server.createJob(DokumentenServerJob.PRIORITAET_NIEDRIG, JobTyp.INDIZIEREN, this, null);
        }

        // After the new link is stored, the category's permanent replication targets get their
        // download jobs.
        replizieren(null, false);

        return xDVDS;
    }

    /**
     * Erzeugt die benötigten DokumentenServerJobs, die sicherstellen sollen, dass diese DokumentVersion überall dort vorhanden ist, wo sie
     * laut Dokumentenkategorie vorhanden sein soll.
     *
     * @param gezielterServer
     *            Zielserver, für den explizit die Replikation erfolgen soll (auch wenn die Zeitsteuerung diesen Server eigentlich nicht vorsehen
     *            würde.) Wenn alle Server angesprochen werden sollen, übergeben sie <code>null</code>.
     * @param zeitchecks
     *            Wenn dieser Parameter gesetzt ist, werden nur DokumentenServer berücksichtigt, die für diese zeitgesteuert replizieren
     * @return Anzahl der neuen Jobs die bei der Replikation angelegt wurden.
     */
    int replizieren(DokumentenServer gezielterServer, boolean zeitchecks) {
        // Calls from a client are forwarded to the server as-is; the loop below only runs
        // server-side. The return value counts only newly created DOWNLOAD jobs, not status resets
        // or removed delete jobs.
        if (!isServer()) {
            return (Integer) executeOnServer(gezielterServer, zeitchecks);
        }
        int anzahlReplizierterVersionen = 0;
        for (final XDokumentenkategorieDokumentenserver xDokumentenkategorieDokumentenserver : getDokument().getDokumentenkategorie()
                .getAllXDokumentenkategorieDokumentenserver()) {
            final DokumentenServer zielServer = xDokumentenkategorieDokumentenserver.getDokumentenserver();
            if ((gezielterServer != null) && !gezielterServer.equals(zielServer)) {
                // Es soll ein bestimmter Server repliziert werden, der hier nicht behandelt wird.
                continue;
            }
            // A link is skipped unless replication is permanent, or it is time-controlled and
            // zeitchecks is true. With zeitchecks false only permanent links are handled.
            if ((!xDokumentenkategorieDokumentenserver.getIsReplikationPermanent()
                    && (!zeitchecks || !xDokumentenkategorieDokumentenserver.getIsReplikationZeitgesteuert()))
            // Der Zielserver ist weder für eine automatische, noch für gerade bevorstehende zeitgesteuerte Replikation erlaubt
            ) {
                continue;
            }

            // An outstanding DOWNLOAD job blocks a second one, so repeated calls create at most
            // one download per version and target server.
            if (zielServer.hasOutstandingJob(JobTyp.DOWNLOAD, this)) {
                // Wenn bereits ein ungenutzer Downloadjob besteht, lege keinen neuen an
                continue;
            }
            final XDokumentVersionDokumentenServer objektAufDokumentenserver = getXDokumentVersionDokumentenServer(zielServer);
            if (objektAufDokumentenserver != null) {
                final XDokumentVersionDokumentenserverStatus status = objektAufDokumentenserver.getStatus();

                // Die Version liegt bereits auf dem Dokumentenserver oder wird gerade übertragen
                if (status.equals(XDokumentVersionDokumentenserverStatus.OK)
                        || status.equals(XDokumentVersionDokumentenserverStatus.IN_TRANSFER)) {
                    // Offene Lösch Jobs für diesen Server finden und Löschen
                    for (final DokumentenServerJob job : getJobsLoeschen()) {
                        if (job.getDokumentenServer().equals(zielServer) && !job.isErledigt()) {
                            job.removeFromSystem();
                        }
                    }
                }

                // Kein offener Downloadjob mehr vorhanden, daher wird der Status IN_TRANSFER zurückgesetzt
                if (objektAufDokumentenserver.getStatus().equals(XDokumentVersionDokumentenserverStatus.IN_TRANSFER)) {
                    objektAufDokumentenserver.setStatus(XDokumentVersionDokumentenserverStatus.OK);
                }

            } else {
                // Noch Kein Objekt auf Server vorhanden
                anzahlReplizierterVersionen++;
                // Only targets without any link object get a download job; links in other states
                // are left alone here.
                zielServer.createJob(DokumentenServerJob.PRIORITAET_NORMAL, JobTyp.DOWNLOAD, this, null);
            }
        }
        return anzahlReplizierterVersionen;
    }

    @Override
    public void removeFromSystem() {
        if (!isServer()) {
            executeOnServer();
            return;
        }

        // Links and non-delete jobs are removed before the version itself, so no dependant still
        // points to it. Delete jobs reference the id only as text and stay.
        List<PersistentEMPSObject> toBeRemoved = new LinkedList<>();
        toBeRemoved.addAll(getAllXDokumentVersionDokumentenServer());
        toBeRemoved.addAll(getJobsOhneLoeschen());

        for (PersistentEMPSObject object : toBeRemoved) {
            object.removeFromSystem();
        }

        // The search index entry is removed too so searches no longer find the removed version.
        getDataServer().getDM().removeDocumentFromSearchIndex(this);

        super.removeFromSystem();
    }

    @Override
    public void delete() {
        getDataServer().getDM().removeDocumentFromSearchIndex(this);
        super.delete();
    }

    /**
     * @return Alle Jobs, die dieser Version zugeordnet werden können außer Löschjobs.
     */
    public List<DokumentenServerJob> getJobsOhneLoeschen() {
        return getGreedyList(DokumentenServerJob.class, getDependants(DokumentenServerJob.class));
    }

    /**
     * @return Alle Löschjobs, deren Daten auf diese Version verweisen.
     */
    public List<DokumentenServerJob> getJobsLoeschen() {
        // Delete jobs store the version id in the text column data, not as a foreign key, so they
        // are found by comparing text; the id is quoted. Example: id 42 gives data='42'.
        final String selectionExpression = "typ_str" + "='" + DokumentenServerJob.JobTyp.LOESCHEN.name() + "' AND "
        // Auswahl der Jobs vom passenden Typ
                + "data" + "='" + getId() + "'";
        // Auswahl der Jobs, die auf dieses DokumentenServerObject zeigen
        // DATA ist ein String, daher muss selectionExpression in Apostrophen liegen!
        final List<DokumentenServerJob> ret = getAll(DokumentenServerJob.class, selectionExpression, null);
        return ret;
    }

    /**
     * @return Alle Jobs, die dieser Version zugeordnet werden können.
     */
    public List<DokumentenServerJob> getJobs() {
        final List<DokumentenServerJob> ret = new ArrayList<>();
        ret.addAll(getJobsOhneLoeschen());
        ret.addAll(getJobsLoeschen());
        return ret;
    }

    /**
     * Fügt dieses Dokument dem Suchindex hinzu
     *
     * @param text
     *            Text dieses Dokuments
     * @return Erfolgsmeldung
     */
    public boolean addToSearchIndex(String text) {
        if (!isServer()) {
            return (Boolean) executeOnServer(text);
        }
        return getDataServer().getDM().addDocumentToSearchIndex(this, text);
    }

    /**
     * Prüft ob dieses Dokument zu dem Suchindex hinzugefügt wurde
     *
     * @return Erfolgsmeldung
     */
    public boolean isIndexed() {
        if (!isServer()) {
            return (Boolean) executeOnServer();
        }
        return getDataServer().getDM().searchIndexContains(this);
    }

    /**
     * Prüft ob die Dokument-Version auf dem gesuchten Dokumentenserver vorhanden ist
     *
     * @param server
     *            Gesuchter Dokumentenserver
     * @return Erfolgsmeldung
     */
    public boolean isOnServer(DokumentenServer server) {
        if (getXDokumentVersionDokumentenServer(server) != null) {
            return true;
        }
        return false;
    }

    /**
     * Prüft ob die Dokumentenversion auf mindestens einem der übergebenen Dokumentenserver vorhanden ist.
     *
     * ACHTUNG
     *
     * In dieser Prüfung wird der Status der Datei auf dem Dokumentenserver NICHT mit berücksichtigt. Das kann Auswirkungen auf den Rückgabewert
     * haben!
     *
     * @param servers
     *            Zur Prüfung zu berücksichtigende DokumentenServer.
     * @return <code>true</code> Genau dann wenn diese Version auf mindestens einem dieser Server vorhanden ist (d.h. dafür gibt es ein
     *         {@link XDokumentVersionDokumentenServer}), in allen anderen Fällen <code>false</code>.
     */
    public boolean isOnAServer(List<DokumentenServer> servers) {
        if (!isServer()) {
            return (Boolean) executeOnServer(servers);
        }
        for (final XDokumentVersionDokumentenServer xvds : getAllXDokumentVersionDokumentenServer()) {
            final DokumentenServer server = xvds.getDokumentenServer();
            if (servers.contains(server)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prüft ob diese Dokument-Version auf einem Server mit dem Status OK gespeichert ist, der als "Primärserver" markiert ist.
     *
     * @param serverToForget
     *            Ein DokumentenServer, dessen Kopie dieser Version bei der Prüfung nicht berücksichtigt werden soll (z.B. weil sie grade gelöscht
     *            werden soll)
     *
     * @return Ob diese Dokument-Version auf einem Server mit dem Status OK gespeichert ist, der als "Primärserver" markiert ist
     */
    public boolean isStoredSafe(DokumentenServer serverToForget) {
        // Only links to primary servers with status OK count; serverToForget is left out, so a
        // copy being removed cannot justify its own removal.
        final List<DokumentenServerJob> deleteJobs = getJobsLoeschen();

        for (final XDokumentVersionDokumentenServer xvds : getAllXDokumentVersionDokumentenServer()) {
            final DokumentenServer server = xvds.getDokumentenServer();

            if (serverToForget != null && serverToForget.equals(server)) {
                // Dieser Server soll nicht berücksichtigt werden
                continue;
            }

            if (!server.getIsPrimaerserver()) {
                continue;
            }

            // A pending delete job on that server does not change the result; true is returned
            // either way.
            if (XDokumentVersionDokumentenserverStatus.OK.equals(getStatusForServer(server))) {
                for (DokumentenServerJob job : deleteJobs) {
                    if (server.equals(job.getDokumentenServer())) {
                        if (!job.isErledigt()) {
                            // Offener Löschjob für diesen Server
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Liefert, wenn diese DokumentVersion auf <tt>dokumentenServer</tt> vorhanden ist, deren {@link XDokumentVersionDokumentenServer} Beziehung,
     * sonst <code>null</code>
     *
     * @param dokumentenServer
     *            DokumentenServer auf dem nach dieser DokumentVersion gesucht werden soll
     * @return Die Beziehung zu <tt>dokumentenServer</tt> oder <code>null</code>
     */
    private XDokumentVersionDokumentenServer getXDokumentVersionDokumentenServer(DokumentenServer dokumentenServer) {
        for (final XDokumentVersionDokumentenServer xvds : getAllXDokumentVersionDokumentenServer()) {
            // Compared with the passed server's equals, so a null server throws.
            if (dokumentenServer.equals(xvds.getDokumentenServer())) {
                return xvds;
            }
        }
        return null;
    }

    /**
     * Entfernt diese Dokument-Version von dem übergebenen DokumentenServer, sofern das sicher genug ist.
     *
     * @param dokumentenServer
     *            Dokumentenserver von dem die Datei gelöscht werden soll
     * @return Ob die Datei gelöscht wurde
     */
    public boolean removeFromDokumentenserver(DokumentenServer dokumentenServer) {
        // Removal is refused unless another primary server holds an OK copy. A server without a
        // link returns true because nothing needs removing.
        if (!isStoredSafe(dokumentenServer)) {
            return false;
        }
        final XDokumentVersionDokumentenServer xvds = getXDokumentVersionDokumentenServer(dokumentenServer);
        if (xvds == null) {
            return true;
        }
        xvds.removeFromSystem();
        return true;
    }

    /**
     * Prüft auf dieser DokumentenVersion den Status für den als Parameter übergebenen Server
     *
     * @param dokumentenServer
     *            Server für den der Status ermittelt werden soll
     * @return Den Status dieses Dokuments für den als Parameter übergebenen Server, wenn dieser nicht existiert <tt>null</tt>
     */
    public XDokumentVersionDokumentenserverStatus getStatusForServer(DokumentenServer dokumentenServer) {
        final XDokumentVersionDokumentenServer xvds = getXDokumentVersionDokumentenServer(dokumentenServer);
        if (xvds == null) {
            return null;
        }
        return xvds.getStatus();
    }

    /**
     * Setzt auf dieser DokumentenVersion den Status für den als Parameter übergebenen Server
     *
     * @param dokumentenServer
     *            Server für den der Status gesetzt werden soll
     * @param status
     *            Der neue Status dieser DokumentenVersion auf dem Parameter übergebenen Server
     */
    public void setStatusForServer(DokumentenServer dokumentenServer, XDokumentVersionDokumentenserverStatus status) {
        final XDokumentVersionDokumentenServer xvds = getXDokumentVersionDokumentenServer(dokumentenServer);
        if (xvds == null) {
            return;
        }
        xvds.setStatus(status);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
        // A version always blocks deletion of its creator.
        return new DeletionCheckResultEntryError(this, new TranslatableString("Ersteller", new Object[] {}));
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnDokumentId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Dokumentenversion", new Object[] {});
    }

    /**
     * Prüft ob der Kommentar dieser Version aktuell bearbeitbar ist.
     * Diese Methode gibt <code>false</code> zurück wenn eine der folgenden Punkte trifft:
     * <ul>
     * <li><code>person</code> ist <code>null</code></li>
     * <li>Es exisitert mittlerweile eine neuere Version</li>
     * <li><code>person</code> ist nicht der Ersteller dieser Version</li>
     * <li>Es ist eine Zeitbeschränkung in der Kategorie dieses Dokuments hinterlegt, und der Zeitpunkt, bis wann geändert werden darf, ist
     * überschritten</li>
     * </ul>
     *
     * Ein Rückgabe von <code>true</code> sagt nur aus, dass, wenn die Berechtigungen stimmen, eine Bearbeitung möglich ist.
     *
     * @param person Person für die geprüft werden soll
     * @return Ob der Kommentar für <code>person</code> bearbeitbar ist
     */
    public boolean isKommentarBearbeitbar(Person person) {
        if (person == null) {
            return false;
        }

        final Dokument dokument = getDokument();

        // Only the newest version's comment can be edited.
        if (!dokument.getLetzteVersion().equals(this)) {
            // Neuere Version vorhanden
            return false;
        }

        if (!person.equals(getPerson_2())) {
            // Nicht der Ersteller
            return false;
        }

        final DateUtil bearbeitbarBis = kommentarBearbeitbarBis();
        if (bearbeitbarBis == null) {
            // Beliebige Zeit bearbeitbar
            return true;
        }

        // Strictly after the deadline is locked; at the exact deadline editing is still allowed.
        if (getDataServer().getServerDate().after(bearbeitbarBis)) {
            return false;
        }

        return true;
    }

    /**
     * Zeit, zu der der Kommentar dieser Version nicht mehr bearbeitbar ist.
     *
     * @return Zeit, zu der der Kommentar dieser Version nicht mehr bearbeitbar ist.
     */
    public DateUtil kommentarBearbeitbarBis() {
        final Dokumentenkategorie dokumentenkategorie = getDokument().getDokumentenkategorie();
        final Duration zeitbereich = dokumentenkategorie.getZeitbereichKommentarBearbeitenAsDuration();
        // No span in the category means no time limit, reported as null.
        if (zeitbereich == null) {
            // Beliebige Zeit möglich
            return null;
        }
        // The deadline is the version date plus the category's time span, e.g. a version from 1
        // March with a 2-day span locks after 3 March.
        final DateUtil bearbeitbarBis = getDatum().addDuration(zeitbereich);
        return bearbeitbarBis;
    }
}
