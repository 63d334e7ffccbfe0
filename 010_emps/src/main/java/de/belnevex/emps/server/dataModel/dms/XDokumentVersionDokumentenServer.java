/*
 * Links a document version to a document server that stores its data, with a status for each link.
 * Removing or deleting a link first queues a low-priority LOESCHEN job for the version on that
 * server, unless one is outstanding, then removes the row. The status is written as a PostgreSQL
 * enum object and read back from either a String or a PGobject. Deletion checks allow dropping the
 * server side only when the version is stored safe without it.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.XDokumentVersionDokumentenServerBean;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;

import org.postgresql.util.PGobject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XDokumentVersionDokumentenServer extends XDokumentVersionDokumentenServerBean {
    private static final Logger log = LoggerFactory.getLogger(XDokumentVersionDokumentenServer.class);

    /**
     * Storage states of a version on a server. The constant name is what is stored in the
     * database, while name and description are translatable display texts.
     */
    public enum XDokumentVersionDokumentenserverStatus {
        /**
         * Version auf dem Server vorhanden.
         */
        OK (
                new TranslatableString("Ok"),
                new TranslatableString("Version auf dem Server vorhanden.")
                ),
        /**
         * Keine Daten gefunden.
         */
        MISSING (
                new TranslatableString("Fehlt"),
                new TranslatableString("Daten der Version liegen auf dem Server nicht (mehr) vor.")
                ),
        /**
         * Checksumme falsch.
         */
        CHECKSUM_MISMATCH (
                new TranslatableString("Checksumme abweichend"),
                new TranslatableString("Checksumme der auf dem Server vorhandenen Daten stimmt nicht mit dem erwarteten Wert überein.")
                ),
        /**
         * Wird verschoben und muss vom alten Server geloescht werden.
         */
        IN_TRANSFER (
                new TranslatableString("Im Transfer"),
                new TranslatableString("Version wird auf einen anderen Server verschoben und danach gelöscht.")
        );

        private final TranslatableString name;
        private final TranslatableString beschreibung;
        private XDokumentVersionDokumentenserverStatus(TranslatableString name, TranslatableString beschreibung) {
            this.name = name;
            this.beschreibung = beschreibung;
        }

        public String getName() {
            return name.getString();
        }

        public String getBeschreibung() {
            return beschreibung.getString();
        }

        /**
         * Wraps the constant name, e.g. "MISSING", in a PGobject of type
         * x_dokument_version_dokumenten_server_status. If the setter throws SQLException, it is
         * logged and null is returned, which setStatus passes on as the value.
         */
        public PGobject toPGobject() {
            try {
                PGobject datentyp = new PGobject();
                datentyp.setType("x_dokument_version_dokumenten_server_status");
                datentyp.setValue(this.name());
                return datentyp;
            } catch (SQLException e) {
                log.error("Caught Exception", e);
                return null;
            }
        }
    }
    /**
     * Wird an Version und Server gemeldet.
     */
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation(){
        // Both ends of the link are notified of its creation.
        return Arrays.asList(new PersistentAdmileoObject[]{getDokumentVersion(), getDokumentenServer()});
    }

    // GETTER
    public DokumentVersion getDokumentVersion() {
        return (DokumentVersion)super.getDokumentVersionId();
    }

    public DokumentenServer getDokumentenServer() {
        return (DokumentenServer)super.getDokumentenServerId();
    }

    @Override
    public String getName() {
        // Example: version "Plan" on server "Archiv" gives "Plan => Archiv"; both ends must be
        // set, otherwise a NullPointerException is thrown.
        return getDokumentVersion().getName() + " => " + getDokumentenServer().getName();
    }

    // MODIFIER
    @Override
    public void removeFromSystem() {
        // wir muessen noch vom server loeschen
        vomServerLoeschen();
        // und dann erst aus der datenbank
        super.removeFromSystem();
    }

    private void vomServerLoeschen() {
        // The check for an outstanding LOESCHEN job for this version keeps repeated removals from
        // queuing duplicate delete jobs; the version id is passed as a decimal string.
        if(!getDokumentenServer().hasOutstandingJob(DokumentenServerJob.JobTyp.LOESCHEN, getDokumentVersion())) {
            getDokumentenServer().createJob(DokumentenServerJob.PRIORITAET_NIEDRIG,
                    DokumentenServerJob.JobTyp.LOESCHEN,
                    null,
                    getDokumentVersion().getId()+"");
        }
    }

    /**
     * Queues the server-side delete job just like removeFromSystem, so both paths clear the stored
     * data before the row goes.
     */
    @Override
    public void delete() {
        vomServerLoeschen();
        // versuchen, eintrag aus der Tabelle zu loeschen
        super.delete();
    }

    @Override
    public XDokumentVersionDokumentenserverStatus getStatus() {
        // The stored value can arrive as a plain String or as a PGobject; both are mapped with
        // valueOf, so an unknown name throws IllegalArgumentException, and any other type yields
        // null.
        Object object = super.getStatus();
        if(object instanceof String) {
            return XDokumentVersionDokumentenserverStatus.valueOf((String)object);
        } else if(object instanceof PGobject) {
            PGobject status = (PGobject)object;
            if(status!=null) {
                return XDokumentVersionDokumentenserverStatus.valueOf(status.getValue());
            }
        }
        return null;
    }

    /**
     * Null clears the status; otherwise the enum is stored in its PGobject form.
     */
    public void setStatus(XDokumentVersionDokumentenserverStatus status) {
        if(status!=null) {
            super.setStatus(status.toPGobject());
        } else {
            super.setStatus(null);
        }
    }
  
    // checkDeletion
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnDokumentenServerId(DeletionCheckResultEntry parent) {
        // Dropping the server side is allowed only when the version reports isStoredSafe for this
        // server; otherwise an error entry saying it holds primary documents is returned.
        if(getDokumentVersion().isStoredSafe(getDokumentenServer())) {
            return new DeletionCheckResultEntryOK(this);
        } else {
            return new DeletionCheckResultEntryError(this, new TranslatableString("enthält primäre Dokumente"));
        }
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnDokumentVersionId(DeletionCheckResultEntry parent) {
        // Removing the link together with its version is always accepted.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Verknüpfung Dokument mit Dokumentenserver");
    }
}
