/*
 * Models the release of one document category for one module code, and owns the nodes that group
 * business areas. Nodes are created through createDokumentenkategorieKnoten and split by their
 * Auftraege flag. getAllAllowedGeschaeftsbereiche uses that split to offer only areas not yet
 * taken by a node of the same kind. A release can reference another release through its release id
 * column. removeFromSystem clears that reference and two configuration flags in every release
 * pointing at this one, and deletes the module entry when this is the only release for its code.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.DokumentenkategorieModulfreigabeBean;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DokumentenkategorieModulfreigabe extends DokumentenkategorieModulfreigabeBean implements ModulKuerzelInterface {

	/**
	 * The data server, the category and the referenced release go to the creation-notification
	 * hook.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[] {
				super.getDataServer(),
				getDokumentenkategorie(),
				getDokumentenkategorieModulfreigabeKopie() });
	}

	public void removeFromSystem() {
		List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();
		list.addAll(getAllDokumentenkategorieKnoten());
		// The module entry is removed as well only when the data manager finds exactly one release
		// for this module code; with two or more it stays.
		if (getDataServer().getDM().getAllDokumentenkategorieModulfreigabenForModul(getModulKuerzel()).size() == 1) {
			DokumentenkategorieModul dokumentenkategorieModul = getDokumentenkategorieModul();
			// A missing module entry is skipped.
			if (dokumentenkategorieModul != null) {
				list.add(dokumentenkategorieModul);
			}
		}
		for (PersistentEMPSObject persistentEMPSObject : list) {
			persistentEMPSObject.removeFromSystem();
		}
		// Each release that references this one loses the reference and both configuration flags,
		// so none still refers to this release once super.removeFromSystem deletes it.
		for (DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe : getAllDokumentenkategorieModulfreigabe()) {
			dokumentenkategorieModulfreigabe.setIsModulspezifischKonfiguriert(false);
			dokumentenkategorieModulfreigabe.setIsModulspezifischeKonfigurationKopiert(false);
			dokumentenkategorieModulfreigabe.setDokumentenkategorieModulfreigabe(null);
		}
		super.removeFromSystem();
	}

	public List<DokumentenkategorieModulfreigabe> getAllDokumentenkategorieModulfreigabe() {
		return getGreedyList(DokumentenkategorieModulfreigabe.class, getDependants(DokumentenkategorieModulfreigabe.class));
	}

	public Dokumentenkategorie getDokumentenkategorie() {
		return (Dokumentenkategorie) super.getDokumentenkategorieId();
	}

	/**
	 * Returns the other release referenced through this release's own release id column.
	 */
	public DokumentenkategorieModulfreigabe getDokumentenkategorieModulfreigabeKopie() {
		return (DokumentenkategorieModulfreigabe) super.getDokumentenkategorieModulfreigabeId();
	}

	public void setDokumentenkategorieModulfreigabe(DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe) {
		super.setDokumentenkategorieModulfreigabeId(dokumentenkategorieModulfreigabe);
	}

	/**
	 * Returns each other category that has at least one release with this module code that is
	 * flagged as module-specifically configured.
	 */
	public List<Dokumentenkategorie> getAllCopyableDokumentenkategorien() {
		List<Dokumentenkategorie> allCopyableDokumentenkategorien = new ArrayList<Dokumentenkategorie>();
		List<Dokumentenkategorie> list = new ArrayList<Dokumentenkategorie>();
		list.addAll(DataServer.getInstance(getObjectStore()).getDM().getAllDokumentenkategorie());
		// Drops this release's own category, so it is never returned.
		list.remove(getDokumentenkategorie());
		List<DokumentenkategorieModulfreigabe> allDokumentenkategorieModulfreigabe = new ArrayList<DokumentenkategorieModulfreigabe>();
		for (Dokumentenkategorie dokumentenkategorie : list) {
			allDokumentenkategorieModulfreigabe.addAll(dokumentenkategorie.getAllDokumentenkategorieModulfreigabe());
			for (DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe : allDokumentenkategorieModulfreigabe) {
				if (dokumentenkategorieModulfreigabe.getModulKuerzel().equals(getModulKuerzel())
						&& dokumentenkategorieModulfreigabe.getIsModulspezifischKonfiguriert()) {
					allCopyableDokumentenkategorien.add(dokumentenkategorie);
					// Stops at the first match, so each category is added at most once.
					break;
				}
			}
			// Empties the scratch list, so the next category is checked only against its own
			// releases.
			allDokumentenkategorieModulfreigabe.clear();
		}
		return allCopyableDokumentenkategorien;
	}

	private List<DokumentenkategorieKnoten> getAllDokumentenkategorieKnoten() {
		return getGreedyList(DokumentenkategorieKnoten.class, getDependants(DokumentenkategorieKnoten.class));
	}

	/**
	 * Nodes with the Auftraege flag set; getAllDokumentenkategorieKnotenProjekt returns the rest,
	 * so together the two lists hold every node exactly once.
	 */
	public List<DokumentenkategorieKnoten> getAllDokumentenkategorieKnotenAuftraege() {
		List<DokumentenkategorieKnoten> ret = new ArrayList<DokumentenkategorieKnoten>();
		for (DokumentenkategorieKnoten dkk : getAllDokumentenkategorieKnoten()) {
			if (dkk.getIsAuftraege()) {
				ret.add(dkk);
			}
		}
		return ret;
	}

	public List<DokumentenkategorieKnoten> getAllDokumentenkategorieKnotenProjekt() {
		List<DokumentenkategorieKnoten> ret = new ArrayList<DokumentenkategorieKnoten>();
		for (DokumentenkategorieKnoten dkk : getAllDokumentenkategorieKnoten()) {
			if (!dkk.getIsAuftraege()) {
				ret.add(dkk);
			}
		}
		return ret;
	}

	/**
	 * Starts from all business areas and removes each one already linked by a node of the
	 * requested kind. Example: areas A, B, C and one Auftraege node linking B give A, C for true,
	 * and A, B, C for false when no project node links any area.
	 */
	public List<Geschaeftsbereich> getAllAllowedGeschaeftsbereiche(boolean isAuftraege) {
		List<Geschaeftsbereich> allAllowedGeschaeftsbereiche = new ArrayList<Geschaeftsbereich>();
		allAllowedGeschaeftsbereiche.addAll(DataServer.getInstance(getObjectStore()).getAllgeschaeftsbereiche());
		List<DokumentenkategorieKnoten> allDokumentenkategorieKnoten = new ArrayList<DokumentenkategorieKnoten>();
		if (isAuftraege) {
			allDokumentenkategorieKnoten.addAll(getAllDokumentenkategorieKnotenAuftraege());
		} else {
			allDokumentenkategorieKnoten.addAll(getAllDokumentenkategorieKnotenProjekt());
		}
		for (DokumentenkategorieKnoten dokumentenkategorieKnoten : allDokumentenkategorieKnoten) {
			List<DokumentenkategorieKnotenAGeschaeftsbereich> allDokumentenkategorieKnotenAGeschaeftsbereich = dokumentenkategorieKnoten.getAllDokumentenkategorieKnotenAGeschaeftsbereich();
			for (DokumentenkategorieKnotenAGeschaeftsbereich dokumentenkategorieKnotenAGeschaeftsbereich : allDokumentenkategorieKnotenAGeschaeftsbereich) {
				// List.remove drops one occurrence matched by equals; an area that is not in the
				// list is ignored.
				allAllowedGeschaeftsbereiche.remove(dokumentenkategorieKnotenAGeschaeftsbereich.getGeschaeftsbereich());
			}
		}
		return allAllowedGeschaeftsbereiche;
	}

	/**
	 * Creates a node row holding this release's id and the Auftraege flag, and returns the
	 * resulting object.
	 */
	public DokumentenkategorieKnoten createDokumentenkategorieKnoten(boolean isAuftraege) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("dokumentenkategorie_modulfreigabe_id", getId());
		map.put("is_auftraege", isAuftraege);
		return (DokumentenkategorieKnoten) getObject(createObject(DokumentenkategorieKnoten.class, map));
	}

	/**
	 * Adds the node class to the superclass's dependencies, matching the nodes that
	 * getInlineObjects adds.
	 */
	@Override
	public Collection<Dependency> getInlineDependencies() {
		final ArrayList<Dependency> ret = new ArrayList<>(super.getInlineDependencies());
		ret.add(getDependancy(DokumentenkategorieKnoten.class));
		return ret;
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		final ArrayList<PersistentEMPSObject> ret = new ArrayList<>(super.getInlineObjects());
		ret.addAll(getAllDokumentenkategorieKnoten());
		return ret;
	}

	/**
	 * Positions larger than the number of categories released for this module are dropped without
	 * notice. Example: with 3 categories, 3 is stored and 4 is ignored.
	 */
	@Override
	public void setPosition(int position) {
		List<Dokumentenkategorie> allDokumentenkategorienForModul = getDataServer().getDM().getAllDokumentenkategorienForModul(getModulKuerzel());
		if (allDokumentenkategorienForModul.size() < position)
			return;
		super.setPosition(position);
	}

	@Override
	public String getName() {
		// Category name followed by the position, for example "X Position 2".
		return getDokumentenkategorie().getName() + " Position " + getPosition();
	}

	public DokumentenkategorieModul getDokumentenkategorieModul() {
		return getDataServer().getDM().getDokumentenkategorieModul(getModulKuerzel());
	}

	/**
	 * Returns an error entry with the message "Konfiguration vererbt an" for the release reference
	 * column, while the category column below reports OK.
	 */
	public DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieModulfreigabeId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, new TranslatableString("Konfiguration vererbt an", new Object[0]));
	}

	public DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * Translatable class label for this type.
	 */
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Modulfreigabe für Dokumentenkategorie", new Object[0]);
	}

	/**
	 * Returns an empty list: no logging targets.
	 */
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
