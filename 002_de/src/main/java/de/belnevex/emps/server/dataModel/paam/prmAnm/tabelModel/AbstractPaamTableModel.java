/*
 * Keeps a table of PAAM tree elements in step with persistence events. A change on a PaamElement
 * is passed on as a row update for each listed PaamBaumelement that references it. A version
 * change on an element with structured versioning is passed on to its versioned descendants. A
 * change to the deleted flag adds or removes rows and then refreshes the subtree under the
 * element's parent. Registering a listener on a PaamBaumelement row also subscribes the model to
 * that row's PaamElement, which is how PaamElement events reach attributeChanged.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tabelModel;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.util.ArrayList;
import java.util.List;

/**
 * The model is itself the row list: getPaamBaumelementeForPaamElement iterates it through a
 * List<T> reference to this.
 */
public abstract class AbstractPaamTableModel<T extends IAbstractPersistentEMPSObject> extends PersistentEMPSObjectListTableModel<T> {

	private static final long serialVersionUID = 6851036963625346058L;

	public AbstractPaamTableModel() {

	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {

		if (theObject instanceof PaamElement) {
			// A PaamElement is not a row itself, so the event is sent on to each row that points
			// at it and is still held. Example: two rows sharing one PaamElement get two
			// super.attributeChanged calls.
			for (PaamBaumelement baumelement : getPaamBaumelementeForPaamElement((PaamElement) theObject)) {
				if (contains(baumelement)) {
					super.attributeChanged(baumelement, attribute, obj);
				}
			}
		} else if (contains(theObject) &&
				"paam_version_id".equals(attribute)
				&& ((PaamBaumelement) theObject).isStrukturierteVersionierung()) {
			// The element is updated first, then every recursive child that is present and not
			// marked as unversioned gets the same version change.
			super.attributeChanged(theObject, attribute, obj);
			PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;
			for (PaamBaumelement baumelement : paamBaumelement.getChildrenRekursiv()) {
				if (!baumelement.isKeineVersionierung() && contains(baumelement)) {
					super.attributeChanged(baumelement, attribute, obj);
				}
			}
		} else if ("is_geloescht".equals(attribute)) {
			// Changes to the deleted flag go to updateAllSubelements instead of the superclass, so
			// rows appear or disappear rather than just being redrawn; theObject is cast to
			// PaamBaumelement without a check.
			updateAllSubelements((PaamBaumelement) theObject, "is_geloescht");
		} else {
			super.attributeChanged(theObject, attribute, obj);
		}
	}

	/**
	 * The boolean argument is not read; this overload skips this class's routing and calls the
	 * superclass handler directly.
	 */
	public void attributeChanged(boolean superAttributeChanged, IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		super.attributeChanged(theObject, attribute, obj);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		// A new tree element is run through the deleted-flag logic, so an element that is already
		// flagged deleted is removed again and the elements under its parent are refreshed.
		if (theObject instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;
			updateAllSubelements(paamBaumelement, "is_geloescht");
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
	}

	/**
	 * prüft ob es subelemente und ggf ebenen Knoten gibt und verändert deren anzeige
	 */
	public void updateAllSubelements(PaamBaumelement paamBaumelement, String attribute) {
		//überprüfung ob es das gelöscht-attribut ist und ob das element im table model existiert
		if ("is_geloescht".equals(attribute)) {
			if (!paamBaumelement.getIsGeloescht() && contains(paamBaumelement)) {
				super.objectCreated(paamBaumelement);
			}

			// A deleted element that is not in the model leaves nothing to remove, so the method
			// stops before it touches the parent's subtree.
			if (!contains(paamBaumelement) && paamBaumelement.getIsGeloescht()) {
				return;
			}
		}
		//element je nach gelöscht-status hinzufügen oder entfernen
		if ("is_geloescht".equals(attribute)) {
			if (!paamBaumelement.getIsGeloescht()) {
				super.objectCreated(paamBaumelement);
			} else if (paamBaumelement.getIsGeloescht()) {
				super.objectDeleted(paamBaumelement);
				// The listener is registered again after removal, so the model still hears from
				// the element, for example when its deleted flag is cleared.
				addEMPSObjectListener(paamBaumelement);
			}
		}
		//geht rekursiv alle kinder des parents durch und meldet die attributänderung
		if (paamBaumelement.getParent() instanceof PaamBaumelement) {
			PaamBaumelement parent = (PaamBaumelement) paamBaumelement.getParent();

			for (PaamBaumelement baumelement : parent.getChildrenRekursiv()) {
				super.attributeChanged(baumelement, attribute, null);
			}
		} else if (paamBaumelement.getParent() instanceof PaamGruppenknoten) {
			PaamGruppenknoten parent = (PaamGruppenknoten) paamBaumelement.getParent();

			for (PersistentEMPSObject object : parent.getChildrenRekursiv()) {
				super.attributeChanged(object, attribute, null);
			}
		}
	}

	/**
	 * Scans the model's own rows, keeps the PaamBaumelement rows, and returns those whose
	 * getPaamElement equals theObject by ObjectUtils.equals. The result is an empty list when
	 * nothing matches.
	 */
	protected List<PaamBaumelement> getPaamBaumelementeForPaamElement(
			PaamElement theObject) {
		List<PaamBaumelement> paamBaumelementeForPaamElement = new ArrayList<PaamBaumelement>();

		List<PaamBaumelement> paamBaumelementList = new ArrayList<PaamBaumelement>();
		List<T> list = this;
		for (T t : list) {
			if (t instanceof PaamBaumelement) {
				paamBaumelementList.add((PaamBaumelement) t);
			}
		}

		for (PaamBaumelement baumelement : paamBaumelementList) {
			if (ObjectUtils.equals(baumelement.getPaamElement(), theObject)) {
				paamBaumelementeForPaamElement.add(baumelement);
			}
		}

		return paamBaumelementeForPaamElement;
	}

	@Override
	protected void addEMPSObjectListener(IAbstractPersistentEMPSObject obj) {
		super.addEMPSObjectListener(obj);

		// Mirrors the registration onto the row's PaamElement when it has one;
		// removeEMPSObjectListener undoes both in the same order.
		if (obj instanceof PaamBaumelement ) {
			PaamElement paamElement = ((PaamBaumelement) obj).getPaamElement();

			if (paamElement != null) {
				paamElement.addEMPSObjectListener(this);
			}
		}
	}

	@Override
	protected void removeEMPSObjectListener(IAbstractPersistentEMPSObject obj) {
		super.removeEMPSObjectListener(obj);

		if (obj instanceof PaamBaumelement ) {
			PaamElement paamElement = ((PaamBaumelement) obj).getPaamElement();

			if (paamElement != null) {
				paamElement.removeEMPSObjectListener(this);
			}
		}
	}

}
