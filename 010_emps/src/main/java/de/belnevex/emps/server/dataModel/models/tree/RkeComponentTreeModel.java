/*
 * Builds a configuration tree over a DataServer. The root main node lists the children it holds
 * for the class passed to the constructor. Each KontaktZusatzfelder entry expands into one virtual
 * node for every component allowed by both its data type and its selection mode, and predefined
 * fields expand into their own children. getParent walks the same levels upward, and getUserData
 * tags the leaf kinds with the component plus a linked id or a field string. The model subscribes
 * to the data server, and change events go straight to the base model.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNode.KEY;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.KontaktZusatzfelder;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung.COMPONENT;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung.DATENTYP;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung.SELECTION;
import de.belnevex.emps.server.dataModel.interfaces.RkeFesteKomponente;
import de.belnevex.emps.server.dataModel.interfaces.RkeFreieKomponente;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.FixComponent;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.RkeComponentMainTreeNode;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenKontaktZusatzfelderVerwaltung;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RkeComponentTreeModel extends AbstractServerTreeModel {
	private final DataServer dataServer;
	private final RkeComponentMainTreeNode root;
	/**
	 * Class handed to the root's getChildren to choose which children appear; getParent also
	 * compares its canonical name with a field's Typbegrenzung.
	 */
	private final Class clazz;


	public RkeComponentTreeModel(String name, DataServer dataServer, Class clazz) {
		super(name);
		this.dataServer = dataServer;
		this.clazz = clazz;
		// The root gets null as its third argument. In getParent, a main node with a null class is
		// treated as the top and has no parent.
		this.root = new RkeComponentMainTreeNode(name, dataServer, null);

		listenTo(dataServer);
	}

	/**
	 * Allowed pairs: FREI takes BESCHREIBUNG, DATUM, SLIDER, SPINNER, TEXTFELD or CHECKBOX;
	 * EINFACH takes COMBOBOX or LISTE; MEHRFACH takes only TABELLE_MIT_CHECKBOX. Every other pair
	 * gives false, so COMBOBOX with FREI is rejected.
	 */
	private boolean isValidComponentForSelection(COMPONENT component, SELECTION selection) {
		if(selection.equals(SELECTION.FREI)) {
			if(component.equals(COMPONENT.BESCHREIBUNG) || component.equals(COMPONENT.DATUM) || component.equals(COMPONENT.SLIDER)
					|| component.equals(COMPONENT.SPINNER) ||component.equals(COMPONENT.TEXTFELD) || component.equals(COMPONENT.CHECKBOX)) {
				return true;
			}
		}else if(selection.equals(SELECTION.EINFACH)) {
			if(component.equals(COMPONENT.COMBOBOX) || component.equals(COMPONENT.LISTE)) {
				return true;
			}
		}else if(selection.equals(SELECTION.MEHRFACH)) {
			if(component.equals(COMPONENT.TABELLE_MIT_CHECKBOX)) {
				return true;
			}
		}
		return false;



	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		List<IAbstractPersistentEMPSObject> retList = new LinkedList<IAbstractPersistentEMPSObject>();

		if (parent instanceof RkeComponentMainTreeNode) {
			RkeComponentMainTreeNode rkeComponentMainTreeNode = (RkeComponentMainTreeNode) parent;

			retList.addAll(rkeComponentMainTreeNode.getChildren(clazz));
		} else if(parent instanceof KontaktZusatzfelder) {
			KontaktZusatzfelder kontaktZusatzfelder = (KontaktZusatzfelder) parent;

			// Data type and selection mode are stored as strings and parsed with enum valueOf, so
			// they must match a constant name exactly.
			DATENTYP datentyp = DATENTYP.valueOf(kontaktZusatzfelder.getJavaDatentyp());

			if(datentyp != null) {
				// Children keep the order of the type's component list, and components that don't
				// suit the selection are dropped. For example, a type offering TEXTFELD and
				// COMBOBOX with selection EINFACH yields only a COMBOBOX node.
				for(COMPONENT component : datentyp.getComponets()) {
					if(isValidComponentForSelection(component, SELECTION.valueOf(kontaktZusatzfelder.getAuswahl()))) {
						retList.add(new VirtuellerKnotenKontaktZusatzfelderVerwaltung(component, kontaktZusatzfelder));
					}
				}
			}
		} else if (parent instanceof RkeComponentMainTreeNode.VordefiniertesFeld) {
			RkeComponentMainTreeNode.VordefiniertesFeld vordefiniertesFeld = (RkeComponentMainTreeNode.VordefiniertesFeld) parent;

			retList.addAll(vordefiniertesFeld.getChildren());
		}

		return retList;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		return null;
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		String iconKey = "icon";

		if (object instanceof RkeComponentMainTreeNode) {
			RkeComponentMainTreeNode rkeComponentMainTreeNode = (RkeComponentMainTreeNode) object;
			if(rkeComponentMainTreeNode.getClazz() != null) {
				if (rkeComponentMainTreeNode.getClazz().equals(RkeFreieKomponente.class)) {
					iconKey = "folder";
				} else if (rkeComponentMainTreeNode.getClazz().equals(RkeFesteKomponente.class)) {
					iconKey = "folder";
				}
			} else {
				iconKey = "folder";
			}
		}else if(object instanceof KontaktZusatzfelder) {
			iconKey = "icon";
		}else if(object instanceof VirtuellerKnotenKontaktZusatzfelderVerwaltung) {
			iconKey = "icon";
		}

		return iconKey;
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		// A null object, a null name or a whitespace-only name all show the placeholder "Fehlt".
		if (object == null || object.getName() == null || object.getName().trim().isEmpty()) {
			return "Fehlt";
		}

		return object.getName();
	}


	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof RkeComponentMainTreeNode) {
			RkeComponentMainTreeNode rkeComponentMainTreeNode = (RkeComponentMainTreeNode) child;
			if(rkeComponentMainTreeNode.getClazz() != null) {
				return getRootObject();
			}
		}else if(child instanceof KontaktZusatzfelder) {
			KontaktZusatzfelder kontaktZusatzfelder = (KontaktZusatzfelder) child;
			if(kontaktZusatzfelder.getTypbegrenzung().equals(clazz.getCanonicalName())) {
				for(PersistentEMPSObject tmpPersistentEMPSObject : ((RkeComponentMainTreeNode) getRootObject()).getModels()) {
					if(tmpPersistentEMPSObject instanceof RkeComponentMainTreeNode) {
						RkeComponentMainTreeNode rkeComponentMainTreeNode = (RkeComponentMainTreeNode) tmpPersistentEMPSObject;

						if(rkeComponentMainTreeNode.getClazz().equals(RkeFreieKomponente.class)) {
							return rkeComponentMainTreeNode;
						}
					}
				}
			}
		}

		return null;
	}

	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		// The base user data is always computed, but it is returned only for objects other than
		// the two leaf kinds. For those two kinds, a new map replaces it rather than being merged
		// into it.
		Map<?, ?> ret = super.getUserData(object);

		Map<KEY, Object> map = new HashMap<SimpleTreeNode.KEY, Object>();

		if(object instanceof VirtuellerKnotenKontaktZusatzfelderVerwaltung) {
			VirtuellerKnotenKontaktZusatzfelderVerwaltung virtuellerKnotenKontaktZusatzfelderVerwaltung = (VirtuellerKnotenKontaktZusatzfelderVerwaltung) object;

			map.put(KEY.OBJECT_CLASS, virtuellerKnotenKontaktZusatzfelderVerwaltung.getComponent());
			map.put(KEY.LINKED_OBJECT_ID, virtuellerKnotenKontaktZusatzfelderVerwaltung.getKontaktZusatzfelder().getId());
			return map;
		}else if (object instanceof FixComponent) {
			FixComponent fixComponent = (FixComponent) object;

			map.put(KEY.OBJECT_CLASS, fixComponent.getComponent());
			// Fixed components carry no id; instead, the predefined field's toString goes under
			// MISCELLANEOUS.
			map.put(KEY.MISCELLANEOUS, fixComponent.getVordefiniertesFeld().toString());

			return map;
		}


		return ret;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		super.attributeChanged(theObject, attribute, obj);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
	}


}
