/*
 * Represents the module release of one document category as a virtual EMPS object tied to the
 * given ObjectStore. Name and description are both the translation of the same key. The category
 * is held by a plain setter and getter, and no persistent objects are returned as logging targets.
 */
package de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;

import java.util.Arrays;
import java.util.List;

/**
 * Virtuelles EMPS-Objekt für die Modulfreigabe einer Dokumentenkategorie
 */
public class Modulfreigabe extends VirtualEMPSObject {

	private final Translator translator;

	private Dokumentenkategorie dokumentenkategorie;

	public Modulfreigabe(Translator translator, ObjectStore objectStore) {
		super(objectStore);

		this.translator = translator;
	}

	@Override
	public String getName() {
		return translator.translate("Modulfreigabe");
	}

	public String getBeschreibung() {
		return translator.translate("Modulfreigabe");
	}

	public Dokumentenkategorie getDokumentenkategorie() {
		return dokumentenkategorie;
	}

	public void setDokumentenkategorie(Dokumentenkategorie dokumentenkategorie) {
		this.dokumentenkategorie = dokumentenkategorie;
	}

	/**
	 * Arrays.asList over an empty array yields a fixed-size empty list, so callers cannot add to
	 * it.
	 */
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
