/*
 * Presents a DokumentenkategorieModulfreigabe as a two-level check tree. The first level is the
 * root's getAllDokumentenkategorieKnotenAuftraege or getAllDokumentenkategorieKnotenProjekt list,
 * chosen once by the isAuftraege flag. Below each group come its project-type entries, whose
 * checkbox reads and writes isAnzeigen. Listening is widened to each group's
 * DokumentenkategorieKnotenAGeschaeftsbereich entries. Creating or deleting such an entry is
 * reported as a change to its group, because whether a group lists children depends on those
 * entries.
 */
package de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.projekt;

import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieKnoten;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieKnotenAGeschaeftsbereich;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieKnotenAProjekttyp;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe;

import java.util.List;

/**
 * TreeModel für die Konfiguration von Projekttypen jeder Dokumentenkategorie.
 * Der TreeModel stellt die Datenbankobjekte als Checkbox dar. Je nachdem
 * welche Checkboxen gesetzt sind, wird die Dokumentenkategorie für die jeweiligen
 * Projekttypen angezeigt oder verborgen.
 */
public class ProjectConfigTreeModel extends AdmileoTreeModel {

	private final DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe;
	private final boolean isAuftraege;

	public ProjectConfigTreeModel(
			DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe,
			boolean isAuftraege) {
		this.dokumentenkategorieModulfreigabe = dokumentenkategorieModulfreigabe;
		// A null root registers no listener, and no parent then equals the root in getChildren.
		if (dokumentenkategorieModulfreigabe != null) {
			dokumentenkategorieModulfreigabe.addEMPSObjectListener(this);
		}
		this.isAuftraege = isAuftraege;
	}

	@Override
	public Boolean getCheck(IAbstractPersistentEMPSObject obj) {
		// Only project-type entries carry a check value; groups, the root and any other object
		// yield null.
		if (obj instanceof DokumentenkategorieKnotenAProjekttyp) {
			return ((DokumentenkategorieKnotenAProjekttyp) obj).getIsAnzeigen();
		}
		return null;
	}

	@Override
	public void setCheck(IAbstractPersistentEMPSObject obj, boolean check) {
		// isCheckEditable answers true for every object, but only project types store the value,
		// so setting a check on a group changes nothing here.
		if (obj instanceof DokumentenkategorieKnotenAProjekttyp) {
			((DokumentenkategorieKnotenAProjekttyp) obj).setIsAnzeigen(check);
		}
	}

	@Override
	public boolean isCheckEditable(IAbstractPersistentEMPSObject obj) {
		return true;
	}

	@Override
	protected void getChildren(Object parent,
			List<IAbstractPersistentEMPSObject> children) {
		// The root's children are either the Auftraege groups or the Projekt groups, never both.
		if (parent.equals(getRootObject())) {
			if (isAuftraege()) {
				children.addAll(getRootObject().getAllDokumentenkategorieKnotenAuftraege());
			} else {
				children.addAll(getRootObject().getAllDokumentenkategorieKnotenProjekt());
			}
		} else if (parent instanceof DokumentenkategorieKnoten) {
			DokumentenkategorieKnoten dokumentenkategorieKnoten = (DokumentenkategorieKnoten) parent;
			// A group without any DokumentenkategorieKnotenAGeschaeftsbereich entry lists no
			// children, even if it owns project types. For example, a group with 4 project types
			// and 0 entries shows as a leaf.
			if (!dokumentenkategorieKnoten.getAllDokumentenkategorieKnotenAGeschaeftsbereich().isEmpty()) {
				children.addAll(dokumentenkategorieKnoten.getAllDokumentenkategorieKnotenAProjekttyp());
			}
		}
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(
			IAbstractPersistentEMPSObject child) {
		// Walks the levels from getChildren in reverse: project type to its group, group to the
		// root, and root to null. A project type still names its group as parent even when
		// getChildren hides it.
		if (child instanceof DokumentenkategorieKnotenAProjekttyp) {
			DokumentenkategorieKnotenAProjekttyp dokumentenkategorieKnotenAProjekttyp = (DokumentenkategorieKnotenAProjekttyp) child;
			return dokumentenkategorieKnotenAProjekttyp.getDokumentenkategorieKnoten();
		} else if (child instanceof DokumentenkategorieKnoten) {
			return getRootObject();
		} else if (child.equals(getRootObject())) {
			return null;
		}
		return null;
	}

	@Override
	protected DokumentenkategorieModulfreigabe getRootObject() {
		return getDokumentenkategorieModulfreigabe();
	}

	@Override
	protected void listenTo(IAbstractPersistentEMPSObject persistentEMPSObject) {
		// Besides the object itself, a group's DokumentenkategorieKnotenAGeschaeftsbereich entries
		// that exist at this moment are registered too.
		super.listenTo(persistentEMPSObject);

		if (persistentEMPSObject instanceof DokumentenkategorieKnoten) {
			DokumentenkategorieKnoten dk = (DokumentenkategorieKnoten) persistentEMPSObject;
			for (DokumentenkategorieKnotenAGeschaeftsbereich dkgb : dk.getAllDokumentenkategorieKnotenAGeschaeftsbereich()) {
				super.listenTo(dkgb);
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		super.attributeChanged(theObject, attribute, obj);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);

		if (theObject instanceof DokumentenkategorieKnotenAGeschaeftsbereich) {
			DokumentenkategorieKnotenAGeschaeftsbereich dkgb = (DokumentenkategorieKnotenAGeschaeftsbereich) theObject;
			// A synthetic "name" change on the owning group, with a null value, makes the base
			// class treat that group as modified after it gains an entry, since getChildren
			// depends on whether it has any.
			super.attributeChanged(dkgb.getDokumentenkategorieKnoten(), "name", null);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);

		if (theObject instanceof DokumentenkategorieKnotenAGeschaeftsbereich) {
			DokumentenkategorieKnotenAGeschaeftsbereich dkgb = (DokumentenkategorieKnotenAGeschaeftsbereich) theObject;
			// Same synthetic group change for a removed entry, which can turn a group with
			// children into a leaf.
			super.attributeChanged(dkgb.getDokumentenkategorieKnoten(), "name", null);
		}
	}

	public void removeAllEMPSObjectListener() {
	}

	public DokumentenkategorieModulfreigabe getDokumentenkategorieModulfreigabe() {
		return dokumentenkategorieModulfreigabe;
	}

	public boolean isAuftraege() {
		return isAuftraege;
	}
}
