/*
 * Interface through which the model pushes one status's archiving settings into views such as the
 * configuration panel.
 */
package de.belnevex.emps.mdm.person.config.archivierung;

public interface ArchivData {

	public void setManuelleArchivierung(boolean manuelleArchivierung);

	public void setAnzahlMeldungen(Integer anzahlMeldungen);

	public void setAnzahlTage(Integer anzahlTage);

	public void setAutoArchivMode(int autoArchivMode);

}
