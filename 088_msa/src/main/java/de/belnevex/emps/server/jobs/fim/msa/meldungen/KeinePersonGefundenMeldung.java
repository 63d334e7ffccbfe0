/*
 * Builds and sends an MSA import error message with the RESSOURCE_NICHT_IN_ADMILEO_VORHANDEN text
 * for one file entry and its work package. The constructor derives the display string and both
 * import numbers from the entry up front. That leaves sendMeldung only to fill the action's slots
 * and generate it. No person is held, so slot 0 is never set. equals and hashCode cover the
 * display string, work package, data server and project, but not the import numbers.
 */
package de.belnevex.emps.server.jobs.fim.msa.meldungen;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.mpm.MdmActionFehlermeldungMSAImport;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.jobs.fim.msa.ImportMSAStundenbuchungenFileEntry;

public class KeinePersonGefundenMeldung implements ImportMSAStundenbuchungenMeldung {

    private int apNumberOfImport;
    private final String projectNumberOfImport;
    private final DataServer dataServer;
    private final ProjektElement projekt;
    private final Arbeitspaket arbeitspaket;
    private final String apNummerUndName;

    public KeinePersonGefundenMeldung (DataServer dataServer, ProjektElement projekt, ImportMSAStundenbuchungenFileEntry entry, Arbeitspaket arbeitspaket) {
        this.dataServer = dataServer;
        this.projekt = projekt;
        this.arbeitspaket = arbeitspaket;
        // The work package is appended by string concatenation, so its toString appears in the
        // text and a null work package yields "null". For example, "P100" and "3" give "P100.3 ",
        // then that text, then ";".
        this.apNummerUndName = entry.getPspNummer() + "." + entry.getWorkPackageNumber() + " " + arbeitspaket + ";";
        // A non-numeric or null work package number is swallowed and apNumberOfImport stays 0; "3"
        // gives 3, but "x" gives 0.
        try {
            apNumberOfImport = Integer.parseInt(entry.getWorkPackageNumber());
        } catch (Exception ignore) {}
        projectNumberOfImport = entry.getPspNummer();
    }

    @Override
    public void sendMeldung() {
        final MdmActionFehlermeldungMSAImport mdmAction = new MdmActionFehlermeldungMSAImport(dataServer);
        mdmAction.addMeldungsobjekte(1, projekt);
        mdmAction.addMeldungsobjekte(2, arbeitspaket);
        // apNummerUndName, built once in the constructor, is the only format argument.
        mdmAction.addMeldungsobjekte(3, String.format(MdmActionFehlermeldungMSAImport.RESSOURCE_NICHT_IN_ADMILEO_VORHANDEN, apNummerUndName));
        mdmAction.addMeldungsobjekte(9, getApNumberOfImport());
        mdmAction.addMeldungsobjekte(10, getProjectNumberOfImport());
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
     * Combines the same four fields that equals checks, so equal instances get equal hashes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (apNummerUndName == null ? 0 : apNummerUndName.hashCode());
        result = prime * result + (arbeitspaket == null ? 0 : arbeitspaket.hashCode());
        result = prime * result + (dataServer == null ? 0 : dataServer.hashCode());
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
        if (getClass() != obj.getClass()) {
            return false;
        }
        KeinePersonGefundenMeldung other = (KeinePersonGefundenMeldung) obj;
        if (apNummerUndName == null) {
            if (other.apNummerUndName != null) {
                return false;
            }
        } else if (!apNummerUndName.equals(other.apNummerUndName)) {
            return false;
        }
        if (arbeitspaket == null) {
            if (other.arbeitspaket != null) {
                return false;
            }
        } else if (!arbeitspaket.equals(other.arbeitspaket)) {
            return false;
        }
        if (dataServer == null) {
            if (other.dataServer != null) {
                return false;
            }
        } else if (!dataServer.equals(other.dataServer)) {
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
