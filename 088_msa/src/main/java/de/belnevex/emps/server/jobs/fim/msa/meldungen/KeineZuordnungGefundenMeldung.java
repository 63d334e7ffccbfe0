/*
 * Builds and sends an MSA import error message with the
 * RESSOURCE_NICHT_BEIM_ARBEITSPAKET_VORHANDEN text for a person, project and work package. Unlike
 * the other messages it takes no file entry, so the constructor takes both import numbers from the
 * project and work package objects. sendMeldung fills slots 0, 1 and 2, slot 3 when a work package
 * exists, then slots 9 and 10, and generates the action. equals and hashCode cover the work
 * package, data server, person and project.
 */
package de.belnevex.emps.server.jobs.fim.msa.meldungen;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.mpm.MdmActionFehlermeldungMSAImport;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

public class KeineZuordnungGefundenMeldung implements ImportMSAStundenbuchungenMeldung {

	/**
	 * Can be final here because it is assigned in a single expression rather than inside a try
	 * block.
	 */
	private final int apNumberOfImport;
    private final String projectNumberOfImport;
	private final DataServer dataServer;
	private final Person person;
	private final ProjektElement projekt;
	private final Arbeitspaket arbeitspaket;


	public KeineZuordnungGefundenMeldung(DataServer dataServer, Person person, ProjektElement projekt,
			Arbeitspaket arbeitspaket) {

		this.dataServer = dataServer;
		this.person = person;
		this.projekt = projekt;
		this.arbeitspaket = arbeitspaket;
		// A null work package gives 0, the same value the file-entry messages keep when parsing
		// fails; otherwise the work package's own number is used.
		this.apNumberOfImport = this.arbeitspaket == null ? 0 : this.arbeitspaket.getNummer();
		// A null project leaves the project number null, and that null is then passed on in slot
		// 10.
		this.projectNumberOfImport = this.projekt == null ? null : this.projekt.getProjektNummerFull();
	}

	@Override
	public void sendMeldung() {

		final MdmActionFehlermeldungMSAImport mdmAction = new MdmActionFehlermeldungMSAImport(dataServer);
		mdmAction.addMeldungsobjekte(0, person);
		mdmAction.addMeldungsobjekte(1, projekt);
		mdmAction.addMeldungsobjekte(2, arbeitspaket);
		// Example text: full number and name, then ";" and the person.
		if (arbeitspaket != null) {
			// A null person is written as "null" by the string concatenation.
			mdmAction.addMeldungsobjekte(3, String.format(MdmActionFehlermeldungMSAImport.RESSOURCE_NICHT_BEIM_ARBEITSPAKET_VORHANDEN, arbeitspaket.getNummerFull() + " " + arbeitspaket.getName() + ";" + person));
		}
		mdmAction.addMeldungsobjekte(9, getApNumberOfImport());
		mdmAction.addMeldungsobjekte(10, getProjectNumberOfImport());
		// Runs even when slot 3 was skipped.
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

	@Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (arbeitspaket == null ? 0 : arbeitspaket.hashCode());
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
        if (getClass() != obj.getClass()) {
            return false;
        }
        KeineZuordnungGefundenMeldung other = (KeineZuordnungGefundenMeldung) obj;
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
