/*
 * Manages a folder in the document tree, whose parent is either another folder or, through ref_id,
 * a foreign reference object. When ref_id is set it takes precedence; otherwise the chain of
 * parent folders is climbed to find the reference object. Listing methods fetch direct documents,
 * links and subfolders from the data server, and the recursive variants combine them depth-first.
 * Moves, deletions and change events are passed down to subfolders or up to the affected reference
 * objects.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.DokumentenOrdnerBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DokumentenOrdner extends DokumentenOrdnerBean implements IDokument {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both the parent (folder or reference object) and the category are told when this folder
		// is created.
		return Arrays.asList(getParentObject(), getDokumentenkategorie());
	}

	@Override
	public PersistentEMPSObject getReferenzobjekt() {
		Long referenzobjektId = super.getRefId();
		// With no ref_id, this asks the parent folder, and so on upward until some ancestor
		// carries a ref_id.
		if (referenzobjektId == null) {
			DokumentenOrdner ordner = (DokumentenOrdner) super.getDokumentenOrdnerId();
			return ordner.getReferenzobjekt();
		}

		return getObject(referenzobjektId);
	}

	@Override
	public PersistentEMPSObject getParentObject() {
		Long referenzobjektId = super.getRefId();
		// ref_id wins over dokumenten_ordner_id, so a folder with both set reports the reference
		// object as its parent.
		if (referenzobjektId == null) {
			return super.getDokumentenOrdnerId();
		}

		return getObject(referenzobjektId);
	}

	@Override
	public Dokumentenkategorie getDokumentenkategorie() {
		return (Dokumentenkategorie) super.getDokumentenkategorieId();
	}

	@Override
	public List<DokumentVerknuepfung> getAllDokumentVerknuepfungen() {
		final String selectionExpression = "dokumenten_ordner_id=" + getId();
		return getAll(DokumentVerknuepfung.class, selectionExpression, Arrays.asList("id"));
	}

	public List<DokumentVerknuepfung> getAllDokumentVerknuepfungenRekursiv() {
		final List<DokumentVerknuepfung> ret = new ArrayList<>();
		// The result is depth-first: this folder's own links come first, then each subfolder's
		// full subtree, with subfolders in name order.
		ret.addAll(getAllDokumentVerknuepfungen());
		for (final DokumentenOrdner ordner : getSubfolders()) {
			ret.addAll(ordner.getAllDokumentVerknuepfungenRekursiv());
		}
		return ret;
	}

	@Override
	public List<Dokument> getAllDokumente() {
		final String selectionExpression = "dokumenten_ordner_id=" + getId();
		return getAll(Dokument.class, selectionExpression, Arrays.asList("dokumentname"));
	}

	public List<Dokument> getAllDokumenteRekursiv() {
		final List<Dokument> ret = new ArrayList<>();
		ret.addAll(getAllDokumente());
		for (final DokumentenOrdner ordner : getSubfolders()) {
			ret.addAll(ordner.getAllDokumenteRekursiv());
		}
		return ret;
	}

	public int getAnzahlDokumenteRekursiv(PersistentEMPSObject referenzobjekt) {
		List<Dokument> dokList = getAllDokumenteRekursiv();
		// This counts only entries whose reference object has the given id. For example, 2
		// matching documents plus 1 matching link give 3.
		List<Dokument> filteredDokList = dokList.stream().filter(d -> referenzobjekt.getId() == d.getReferenzobjekt().getId()).collect(Collectors.toList());
		List<DokumentVerknuepfung> dokVerList = getAllDokumentVerknuepfungenRekursiv();
		List<DokumentVerknuepfung> filteredDokVerList = dokVerList.stream().filter(d -> referenzobjekt.getId() == d.getReferenzobjekt().getId()).collect(Collectors.toList());
		return filteredDokList.size() + filteredDokVerList.size();
	}



	public List<DokumentenOrdner> getSubfolders() {
		return getLazyList(DokumentenOrdner.class, getDependants(DokumentenOrdner.class, "dokumenten_ordner_id", Arrays.asList("name")));
	}

	public DokumentenOrdner createSubfolder(String name) {
		final Map<String, Object> map = new HashMap<>();
		map.put("name", name);
		// ref_id is left unset, so the new subfolder's reference object is resolved through this
		// folder, and its category is copied from here.
		map.put("dokumenten_ordner_id", this);
		map.put("dokumentenkategorie_id", getDokumentenkategorie());
		map.put("erstellungsdatum", new DateUtil());
		return (DokumentenOrdner) getDataServer().getObject(createObject(DokumentenOrdner.class, map));
	}

	public static DokumentenOrdner createTopLevelFolder(DataServer dataServer, PersistentEMPSObject referenzobjekt, Dokumentenkategorie kategorie, String name) {
		final Map<String, Object> map = new HashMap<>();
		map.put("name", name);
		// If a folder is passed, it becomes the parent, so the result is then really a subfolder
		// and isTopLevelFolder returns false for it.
		if (referenzobjekt instanceof DokumentenOrdner) {
			map.put("dokumenten_ordner_id", referenzobjekt);
		} else {
			map.put("ref_id", referenzobjekt);
		}
		map.put("dokumentenkategorie_id", kategorie);
		map.put("erstellungsdatum", new DateUtil());
		return (DokumentenOrdner) dataServer.getObject(dataServer.createObject(DokumentenOrdner.class, map));
	}

	public DokumentenOrdner getParentFolder() {
		if (getParentObject() instanceof DokumentenOrdner) {
			return (DokumentenOrdner) getParentObject();
		}
		return null;
	}

	public boolean isTopLevelFolder() {
		// This is true exactly when the parent object is not a folder, which is the case when
		// ref_id is set.
		return getParentFolder() == null;
	}

	public boolean isEmpty() {
		return getAllDokumente().isEmpty() && getSubfolders().isEmpty();
	}

	@Override
	public void setReferenzobjekt(PersistentEMPSObject object) {
		if (object instanceof DokumentenOrdner) {
			super.setDokumentenOrdnerId(object);
			// ref_id must be cleared, because getParentObject would otherwise keep returning the
			// old reference object.
			super.setRefId(null);
		} else {
			// dokumenten_ordner_id is left as it is, but it no longer counts because ref_id takes
			// precedence.
			super.setRefId(object.getId());
		}
	}

	@Override
	public void setDokumentenkategorie(Dokumentenkategorie dokumentenkategorie) {
		super.setDokumentenkategorieId(dokumentenkategorie);
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		if (isServer()) {
			if ("ref_id".equals(attribute)) {
				// The parent is read before and after the inherited call, so both the old and the
				// new side of the move get DOCUMENTS_CHANGED_ATTRIBUTE.
				final PersistentEMPSObject oldParent = getParentObject();
				super.fireObjectChange(attribute, newValue);
				final PersistentEMPSObject newReferenzObjekt = getParentObject();

				if (oldParent != null) {
					getObjectStore().fireVirtualObjectChange(oldParent.getId(), "DOCUMENTS_CHANGED_ATTRIBUTE", null);
				}
				if (newReferenzObjekt != null) {
					getObjectStore().fireVirtualObjectChange(newReferenzObjekt.getId(), "DOCUMENTS_CHANGED_ATTRIBUTE", null);
				}
				// When a parent is itself a folder, the object at the top of its chain is notified
				// as well.
				if (oldParent instanceof DokumentenOrdner) {
					getObjectStore().fireVirtualObjectChange(((DokumentenOrdner) oldParent).getReferenzobjekt().getId(), "DOCUMENTS_CHANGED_ATTRIBUTE", null);
				}
				if (newReferenzObjekt instanceof DokumentenOrdner) {
					getObjectStore().fireVirtualObjectChange(((DokumentenOrdner) newReferenzObjekt).getReferenzobjekt().getId(), "DOCUMENTS_CHANGED_ATTRIBUTE", null);
				}
			} else {
				super.fireObjectChange(attribute, newValue);

				if ("dokumentenkategorie_id".equals(attribute)) {
					final PersistentEMPSObject referenzObjekt = getReferenzobjekt();
					if (referenzObjekt != null) {
						getObjectStore().fireVirtualObjectChange(referenzObjekt.getId(), "DOCUMENTS_CHANGED_ATTRIBUTE", null);
					}
				} else if ("DOCUMENTS_CHANGED_ATTRIBUTE".equals(attribute)) {
					final PersistentEMPSObject referenzObjekt = getReferenzobjekt();
					if (referenzObjekt != null) {
						getObjectStore().fireVirtualObjectChange(referenzObjekt.getId(), "DOCUMENTS_CHANGED_ATTRIBUTE", null);
					}
				}
			}
		} else {
			super.fireObjectChange(attribute, newValue);
		}
	}

	@Override
	public void removeFromSystem() {
		// Subfolders are removed first, bottom-up, before this folder itself.
		for (DokumentenOrdner dokumentenOrdner : getSubfolders()) {
			dokumentenOrdner.removeFromSystem();
		}
		super.removeFromSystem();
	}

	@Override
	public boolean verschieben(Dokumentenkategorie zielkategorie, PersistentEMPSObject zielreferenzobjekt) {
		// When there is neither a target category nor a target reference, nothing happens and true
		// is returned.
		if (zielkategorie == null && zielreferenzobjekt == null) {
			return true;
		}

		if (zielkategorie != null) {
			setDokumentenkategorie(zielkategorie);

			for (Dokument dokument : getAllDokumente()) {
				// Only the category is passed on to contained documents and links; their place
				// stays inside this folder.
				dokument.verschieben(zielkategorie, null);
			}

			for (DokumentVerknuepfung link : getAllDokumentVerknuepfungen()) {
				link.verschieben(zielkategorie, null);
			}
		}

		if (zielreferenzobjekt != null) {
			// Only this folder gets the new reference object. Subfolders keep their parent and
			// follow along through the chain.
			setReferenzobjekt(zielreferenzobjekt);
		}

		for (DokumentenOrdner subfolder : getSubfolders()) {
			// If only a reference object was given, zielkategorie is null here, so each subfolder
			// call returns right away at the early exit.
			subfolder.verschieben(zielkategorie, null);
		}

		return true;
	}

	public void setParent(DokumentenOrdner parent) {
		// ref_id is cleared first so that the folder set next is the one getParentObject reports.
		super.setRefId(null);
		setDokumentenOrdnerId(parent);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, new TranslatableString("enthalten"));
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Ordner");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDokumentenOrdnerId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list means changes to this folder are logged to no target.
		return Arrays.asList();
	}
}
