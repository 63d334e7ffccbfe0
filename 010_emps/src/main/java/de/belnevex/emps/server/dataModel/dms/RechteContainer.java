/*
 * Collects a person's document rights for a module and an object. Rights from several
 * DokumentenkategorieRecht entries are ORed together through addRechte. Every right except opening
 * is reported only when full access (vollzugriff) is also set. The vollzugriffImmerFalse flag
 * makes setVollzugriff store false. hashCode depends only on person, module abbreviation and
 * object.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;

public class RechteContainer {

	private Person person;
	private String modulkuerzel;
	private PersistentAdmileoObject object;
	private boolean vollzugriff;
	/**
	 * When true, setVollzugriff always stores false; it must be set before setVollzugriff, since
	 * setting it does not clear a full access already stored.
	 */
	private boolean vollzugriffImmerFalse;
	private boolean oeffnenErlaubt = false;
	private boolean anlegenErlaubt = false;
	private boolean bearbeitenErlaubt = false;
	private boolean loeschenErlaubt = false;
	private boolean fuerArchivFreigebenErlaubt = false;
	private boolean archivierenErlaubt = false;
	private boolean schreibschutzVeraendernErlaubt = false;
	private boolean fremdenSchreibschutzAufhebenErlaubt = false;
	private boolean isVisible = false;

	public RechteContainer() {
		this(false);
	}

	/**
	 * With adminOverride true, every right, visibility and full access start true; with false, all
	 * start false and must be granted through addRechte and setVollzugriff. Full access is written
	 * directly here, so vollzugriffImmerFalse does not apply.
	 */
	public RechteContainer(boolean adminOverride) {
		isVisible = adminOverride;

		vollzugriff = adminOverride;
		setOeffnenErlaubt(adminOverride);
		setAnlegenErlaubt(adminOverride);
		setBearbeitenErlaubt(adminOverride);
		setLoeschenErlaubt(adminOverride);
		setFuerArchivFreigebenErlaubt(adminOverride);
		setArchivierenErlaubt(adminOverride);
		setSchreibschutzVeraendernErlaubt(adminOverride);
		setFremdenSchreibschutzAufhebenErlaubt(adminOverride);
	}

	/**
	 * Jeder Block kummuliert die Rechte einfach, das heisst ein Lesezugriff sowie ein
	 * Bearbeitungszugriff bedeutet, dass die Bearbeitung der Datei erlaubt wird.
	 */
	public void addRechte(final DokumentenkategorieRecht dokumentenkategorieRecht) {
		// Any added right makes the container visible, even when all its flags are false.
		isVisible = true;

		// A flag that is true is never reset here, so the order of added rights does not matter:
		// Oeffnen=true followed by Oeffnen=false still leaves opening allowed.
		if (!oeffnenErlaubt) {
			setOeffnenErlaubt(dokumentenkategorieRecht.getIsOeffnenErlaubt());
		}
		if (!anlegenErlaubt) {
			setAnlegenErlaubt(dokumentenkategorieRecht.getIsAnlegenErlaubt());
		}

		if (!bearbeitenErlaubt) {
			setBearbeitenErlaubt(dokumentenkategorieRecht.getIsBearbeitenErlaubt());
		}
		if (!loeschenErlaubt) {
			setLoeschenErlaubt(dokumentenkategorieRecht.getIsLoeschenErlaubt());
		}

		if (!fuerArchivFreigebenErlaubt) {
			setFuerArchivFreigebenErlaubt(dokumentenkategorieRecht.getIsFuerArchivFreigebenErlaubt());
		}
		if (!archivierenErlaubt) {
			setArchivierenErlaubt(dokumentenkategorieRecht.getIsArchivierenErlaubt());
		}

		if (!schreibschutzVeraendernErlaubt) {
			setSchreibschutzVeraendernErlaubt(dokumentenkategorieRecht.getIsSchreibschutzAendernErlaubt());
		}
		if (!fremdenSchreibschutzAufhebenErlaubt) {
			setFremdenSchreibschutzAufhebenErlaubt(dokumentenkategorieRecht.getIsFremdenSchreibschutzAufhebenErlaubt());
		}
	}

	@Override
	public String toString() {
		// Only full access and the first four rights are listed; the archive and write-protection
		// flags are not part of the text.
		StringBuffer string = new StringBuffer();

		string.append(isVollzugriff() ? "Vollzugriff;" : "Lesezugriff;");
		string.append(isOeffnenErlaubt() ? "Öffnen=true;" : "Öffnen=false;");
		string.append(isAnlegenErlaubt() ? "Anlegen=true;" : "Anlegen=false;");
		string.append(isBearbeitenErlaubt() ? "Bearbeiten=true;" : "Bearbeiten=false;");
		string.append(isLoeschenErlaubt() ? "Löschen=true;" : "Löschen=false;");

		return string.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Two containers for the same person, module and object hash equally, whatever rights they
		// hold.
		result = prime * result + ((modulkuerzel == null) ? 0 : modulkuerzel.hashCode());
		result = prime * result + ((object == null) ? 0 : object.hashCode());
		result = prime * result + ((person == null) ? 0 : person.hashCode());
		return result;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public boolean isVollzugriff() {
		return vollzugriff;
	}

	public void setVollzugriff(boolean vollzugriff) {
		this.vollzugriff = vollzugriff;

		// Example: with vollzugriffImmerFalse true, setVollzugriff(true) stores false, so
		// isBearbeitenErlaubt returns false even when the edit flag is set.
		if (isVollzugriffImmerFalse()) {
			this.vollzugriff = false;
		}
	}

	public boolean isVollzugriffImmerFalse() {
		return vollzugriffImmerFalse;
	}

	public void setVollzugriffImmerFalse(boolean vollzugriffImmerFalse) {
		this.vollzugriffImmerFalse = vollzugriffImmerFalse;
	}

	/**
	 * Opening is the only right not gated by full access.
	 */
	public boolean isOeffnenErlaubt() {
		return oeffnenErlaubt;
	}

	public void setOeffnenErlaubt(boolean oeffnenErlaubt) {
		this.oeffnenErlaubt = oeffnenErlaubt;
	}

	public boolean isAnlegenErlaubt() {
		// The stored flag alone is not enough: anlegenErlaubt true with vollzugriff false yields
		// false.
		return anlegenErlaubt && isVollzugriff();
	}

	public void setAnlegenErlaubt(boolean anlegenErlaubt) {
		this.anlegenErlaubt = anlegenErlaubt;
	}

	public boolean isBearbeitenErlaubt() {
		return bearbeitenErlaubt && isVollzugriff();
	}

	public void setBearbeitenErlaubt(boolean bearbeitenErlaubt) {
		this.bearbeitenErlaubt = bearbeitenErlaubt;
	}

	public boolean isLoeschenErlaubt() {
		return loeschenErlaubt && isVollzugriff();
	}

	public void setLoeschenErlaubt(boolean loeschenErlaubt) {
		this.loeschenErlaubt = loeschenErlaubt;
	}

	public boolean isFuerArchivFreigebenErlaubt() {
		return fuerArchivFreigebenErlaubt && isVollzugriff();
	}

	public void setFuerArchivFreigebenErlaubt(boolean fuerArchivFreigebenErlaubt) {
		this.fuerArchivFreigebenErlaubt = fuerArchivFreigebenErlaubt;
	}

	public boolean isArchivierenErlaubt() {
		return archivierenErlaubt && isVollzugriff();
	}

	public void setArchivierenErlaubt(boolean archivierenErlaubt) {
		this.archivierenErlaubt = archivierenErlaubt;
	}

	public boolean isSchreibschutzVeraendernErlaubt() {
		return schreibschutzVeraendernErlaubt && isVollzugriff();
	}

	public void setSchreibschutzVeraendernErlaubt(boolean schreibschutzVeraendernErlaubt) {
		this.schreibschutzVeraendernErlaubt = schreibschutzVeraendernErlaubt;
	}

	public boolean isFremdenSchreibschutzAufhebenErlaubt() {
		return fremdenSchreibschutzAufhebenErlaubt && isVollzugriff();
	}

	public void setFremdenSchreibschutzAufhebenErlaubt(boolean fremdenSchreibschutzAufhebenErlaubt) {
		this.fremdenSchreibschutzAufhebenErlaubt = fremdenSchreibschutzAufhebenErlaubt;
	}

}
