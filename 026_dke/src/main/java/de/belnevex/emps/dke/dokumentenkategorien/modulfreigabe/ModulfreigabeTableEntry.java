/*
 * Holds one table row: a fixed module abbreviation plus the DokumentenkategorieModulfreigabe that
 * releases it for the current category, where a null release means not released. The entry listens
 * to its category and its release as an EMPSObjectListener. Creations, deletions and
 * is_vollzugriff changes update the release reference and refresh the whole owning
 * ModulfreigabeTableModel. The model sets category and release through the setters, which move the
 * listener registration along.
 */
package de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe;
import de.belnevex.emps.server.dataModel.dms.ModulKuerzelInterface;

public class ModulfreigabeTableEntry implements ModulKuerzelInterface, EMPSObjectListener {

	private final String modulkuerzel;
	private DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe;
	private Dokumentenkategorie dokumentenkategorie;
	private final ModulfreigabeTableModel model;

    public ModulfreigabeTableEntry(ModulfreigabeTableModel model,
			String modulkuerzel) {
		super();
		this.model = model;
		this.modulkuerzel = modulkuerzel;
		this.dokumentenkategorie = null;
		this.dokumentenkategorieModulfreigabe = null;
	}

	public boolean getIsFreigeben() {
		return dokumentenkategorieModulfreigabe != null;
	}

	/**
	 * Only acts on a change of state: setting true on a released entry or false on an unreleased
	 * one does nothing. Releasing needs a category, since the new release is created through it.
	 */
	public void setIsFreigeben(boolean value) {
		if (value && !getIsFreigeben()) {
			dokumentenkategorieModulfreigabe = dokumentenkategorie.createDokumentenkategorieModulfreigabe(modulkuerzel);
		}
		else if(!value && getIsFreigeben()) {
			dokumentenkategorieModulfreigabe.removeFromSystem();
			dokumentenkategorieModulfreigabe = null;
		}
	}

	public boolean getIsVollzugriff() {
		// An unreleased module reports false rather than failing.
		return dokumentenkategorieModulfreigabe != null ? dokumentenkategorieModulfreigabe.getIsVollzugriff() : false;
	}

	public String getModulKuerzel() {
		return modulkuerzel;
	}

	public Dokumentenkategorie getDokumentenkategorie() {
		return dokumentenkategorie;
	}

	public void setDokumentenkategorie(Dokumentenkategorie dokumentenkategorie) {
		// Unregisters from the previous category first, so the entry only receives events from the
		// current one.
		if (this.dokumentenkategorie != null) {
			this.dokumentenkategorie.removeEMPSObjectListener(this);
		}
		this.dokumentenkategorie = dokumentenkategorie;
		if (this.dokumentenkategorie != null) {
			this.dokumentenkategorie.addEMPSObjectListener(this);
		}
	}

	public DokumentenkategorieModulfreigabe getDokumentenkategorieModulfreigabe() {
		return dokumentenkategorieModulfreigabe;
	}

	public void setDokumentenkategorieModulfreigabe(
			DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe) {
		// Same listener hand-over as for the category; passing null just unregisters.
		if (this.dokumentenkategorieModulfreigabe != null) {
			this.dokumentenkategorieModulfreigabe.removeEMPSObjectListener(this);
		}
		this.dokumentenkategorieModulfreigabe = dokumentenkategorieModulfreigabe;
		if (this.dokumentenkategorieModulfreigabe != null) {
			this.dokumentenkategorieModulfreigabe.addEMPSObjectListener(this);
		}
	}

	public void setIsVollzugriff(boolean value) {
		// Ignored when the module is not released, matching the model's rule that this column is
		// editable only for released rows.
		if (dokumentenkategorieModulfreigabe != null) {
			dokumentenkategorieModulfreigabe.setIsVollzugriff(value);
		}
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attributeName, Object attributeValue) {
		if (theObject instanceof DokumentenkategorieModulfreigabe) {
			if (theObject.equals(dokumentenkategorieModulfreigabe)) {
				// Other attribute changes of the release do not refresh the table.
				if (attributeName.equals("is_vollzugriff")) {
					model.fireTableDataChanged();
				}
			}
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof DokumentenkategorieModulfreigabe) {
			DokumentenkategorieModulfreigabe modulfreigabe = (DokumentenkategorieModulfreigabe) theObject;
			if (modulfreigabe.getDokumentenkategorie().equals(dokumentenkategorie)) {
				if (modulfreigabe.getModulKuerzel().equals(modulkuerzel)) {
					// An entry that already has a release keeps it, so a second matching creation
					// does not replace it.
					if (dokumentenkategorieModulfreigabe == null) {
						setDokumentenkategorieModulfreigabe(modulfreigabe);
						model.fireTableDataChanged();
					}
				}
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof DokumentenkategorieModulfreigabe) {
			// Deletions of releases belonging to other entries are ignored; the matching one is
			// dropped and its listener removed.
			if (theObject.equals(dokumentenkategorieModulfreigabe)) {
				if (dokumentenkategorieModulfreigabe != null) {
					setDokumentenkategorieModulfreigabe(null);
					model.fireTableDataChanged();
				}
			}
		}
	}

}
