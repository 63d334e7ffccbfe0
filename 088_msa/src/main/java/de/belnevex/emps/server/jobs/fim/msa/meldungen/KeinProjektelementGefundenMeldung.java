/*
 * Builds and sends an MSA import error message with the PSP_NICHT_IN_ADMILEO_VORHANDEN text for
 * one file entry. The constructor copies the PSP number and parses the work package number.
 * sendMeldung then fills the action and generates it. Unlike the other messages it defines no
 * equals or hashCode, so instances compare by identity.
 */
package de.belnevex.emps.server.jobs.fim.msa.meldungen;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.mpm.MdmActionFehlermeldungMSAImport;
import de.belnevex.emps.server.jobs.fim.msa.ImportMSAStundenbuchungenFileEntry;

public class KeinProjektelementGefundenMeldung implements ImportMSAStundenbuchungenMeldung {

	private int apNumberOfImport;
    private final String projectNumberOfImport;
	private final DataServer dataServer;
	private final Person person;
	private final String pspNummer;

	public KeinProjektelementGefundenMeldung(DataServer dataServer, Person person, ImportMSAStundenbuchungenFileEntry entry) {
		this.dataServer = dataServer;
		this.person = person;
		this.pspNummer = entry.getPspNummer();
		// An unparseable or null work package number is swallowed here and leaves apNumberOfImport
		// at 0.
		try {
			this.apNumberOfImport = Integer.parseInt(entry.getWorkPackageNumber());
		} catch (Exception ignore) {}
		this.projectNumberOfImport = entry.getPspNummer();
	}

	@Override
	public void sendMeldung() {
		final MdmActionFehlermeldungMSAImport mdmAction = new MdmActionFehlermeldungMSAImport(dataServer);
		// The person is the only object added; slots 1 and 2 stay unset because no project or work
		// package is held.
		mdmAction.addMeldungsobjekte(0, person);
		mdmAction.addMeldungsobjekte(3, String.format(MdmActionFehlermeldungMSAImport.PSP_NICHT_IN_ADMILEO_VORHANDEN, pspNummer));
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

}
