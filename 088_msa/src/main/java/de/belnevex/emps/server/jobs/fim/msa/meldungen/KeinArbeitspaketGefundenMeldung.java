/*
 * Builds and sends an MSA import error message with the ARBEITSPAKET_NICHT_IN_ADMILEO_VORHANDEN
 * text for one file entry. The constructor copies what the message needs from the entry up front.
 * sendMeldung later fills an MdmActionFehlermeldungMSAImport from those fields and generates it.
 * The interface getters expose the parsed work package number and the PSP number. equals and
 * hashCode compare only the composed work package number, data server, person and project.
 */
package de.belnevex.emps.server.jobs.fim.msa.meldungen;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.mpm.MdmActionFehlermeldungMSAImport;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.jobs.fim.msa.ImportMSAStundenbuchungenFileEntry;

public class KeinArbeitspaketGefundenMeldung implements ImportMSAStundenbuchungenMeldung {

    /**
     * Not final because it is set inside the try block; it keeps its default 0 when the work
     * package number does not parse.
     */
    private int apNumberOfImport;
    private final String projectNumberOfImport;
    private final DataServer dataServer;
    private final Person person;
    private final ProjektElement projekt;
    private final String apNummer;

    public KeinArbeitspaketGefundenMeldung (DataServer dataServer, Person person, ProjektElement projekt, ImportMSAStundenbuchungenFileEntry entry) {
        this.dataServer = dataServer;
        this.person = person;
        this.projekt = projekt;
        // Joins the PSP number and the work package number with a dot, so "P100" and "3" give
        // "P100.3".
        this.apNummer = entry.getPspNummer() + "." + entry.getWorkPackageNumber();
        // A non-numeric or null work package number makes parseInt throw, and the exception is
        // swallowed; "3" gives 3, but "3a" leaves 0.
        try {
            this.apNumberOfImport = Integer.parseInt(entry.getWorkPackageNumber());
        } catch (Exception ignore) {}
        this.projectNumberOfImport = entry.getPspNummer();
    }

    @Override
    public void sendMeldung() {
        final MdmActionFehlermeldungMSAImport mdmAction = new MdmActionFehlermeldungMSAImport(dataServer);
        mdmAction.addMeldungsobjekte(0, person);
        mdmAction.addMeldungsobjekte(1, projekt);
        // Slot 3 carries the message text, with apNummer as the format argument; slot 2 stays
        // unset because no work package object is held.
        mdmAction.addMeldungsobjekte(3, String.format(MdmActionFehlermeldungMSAImport.ARBEITSPAKET_NICHT_IN_ADMILEO_VORHANDEN, apNummer));
        mdmAction.addMeldungsobjekte(9, getApNumberOfImport());
        mdmAction.addMeldungsobjekte(10, getProjectNumberOfImport());
        // Called only after every slot has been filled.
        mdmAction.generateMeldung();
    }

    @Override
    public int getApNumberOfImport() {
        return apNumberOfImport;
    }

    @Override
    public String getProjectNumberOfImport() {
        return projectNumberOfImport;
    }

    /**
     * Hashes the same four fields that equals compares, so equal instances give equal hashes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (apNummer == null ? 0 : apNummer.hashCode());
        result = prime * result + (dataServer == null ? 0 : dataServer.hashCode());
        result = prime * result + (person == null ? 0 : person.hashCode());
        result = prime * result + (projekt == null ? 0 : projekt.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses getClass rather than instanceof, so a subclass instance is never equal to this one.
        if (getClass() != obj.getClass()) {
            return false;
        }
        KeinArbeitspaketGefundenMeldung other = (KeinArbeitspaketGefundenMeldung) obj;
        if (apNummer == null) {
            if (other.apNummer != null) {
                return false;
            }
        } else if (!apNummer.equals(other.apNummer)) {
            return false;
        }
        if (dataServer == null) {
            if (other.dataServer != null) {
                return false;
            }
        } else if (!dataServer.equals(other.dataServer)) {
            return false;
        }
        if (person == null) {
            if (other.person != null) {
                return false;
            }
        } else if (!person.equals(other.person)) {
            return false;
        }
        if (projekt == null) {
            if (other.projekt != null) {
                return false;
            }
        } else if (!projekt.equals(other.projekt)) {
            return false;
        }
        return true;
    }
}
