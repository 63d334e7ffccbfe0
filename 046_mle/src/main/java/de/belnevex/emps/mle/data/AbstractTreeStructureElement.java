/*
 * Base for tree nodes that each wrap one persistent object, its parent and a list of tree
 * listeners, and pass object events on to those listeners. The constructor subscribes the node to
 * its object and, when the object has a store, to that store's DataServer. attributeChanged,
 * objectCreated and objectDeleted then relay those callbacks to the registered
 * MleTreeStructureListeners. Creation calls delegate to getCategory() when it returns a category
 * and fall back to null or false otherwise. The deletion and form hooks default to "no".
 */
package de.belnevex.emps.mle.data;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mle.gui.dialog.DefaultCreationDialog;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * T is the persistent type of the wrapped object, and through getCategory() the type that
 * createObject produces.
 */
public abstract class AbstractTreeStructureElement<T extends PersistentEMPSObject> extends VirtualEMPSObject implements MleTreeStructureInterface<T>, EMPSObjectListener, MleDeletableInterface, MleCreationInterface<T> {

	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private final PersistentEMPSObject parent;
	private final T object;
	/**
	 * Listeners told about name and text changes and about creation and deletion;
	 * addMleTreeStructureListener keeps this list free of duplicates.
	 */
	private final List<MleTreeStructureListener> listenerList;

	public AbstractTreeStructureElement(LauncherInterface launcherInterface, PersistentEMPSObject parent, T object) {
		this.launcherInterface = launcherInterface;
		this.translator = this.launcherInterface.getTranslator();
		this.parent = parent;
		this.object = object;
		this.listenerList = new ArrayList<MleTreeStructureListener>();

		// A null object is accepted; the node then subscribes nowhere.
		if (this.object != null) {
			this.object.addEMPSObjectListener(this);
			// Without an object store there is no DataServer to join, so only the object itself is
			// listened to.
			if (this.object.getObjectStore() != null) {
				DataServer.getInstance(this.object.getObjectStore()).addEMPSObjectListener(this);
			}
		}
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public Translator getTranslator() {
		return translator;
	}

	@Override
	public T getObject() {
		return object;
	}

	@Override
	public String getName() {
		return getObject().getName();
	}

	@Override
	public PersistentEMPSObject getParent() {
		return parent;
	}

	@Override
	public void addMleTreeStructureListener(MleTreeStructureListener listener) {
		// Duplicates are skipped, judged by equals, so one listener is not notified twice for the
		// same event.
		if (!this.listenerList.contains(listener)) {
			this.listenerList.add(listener);
		}
	}

	@Override
	public void removeMleTreeStructureListener(MleTreeStructureListener listener) {
		this.listenerList.remove(listener);
	}

	//Maybe Overwritten
	@Override
	public boolean hasForm() {
		return false;
	}

	//Maybe Overwritten
	@Override
	public boolean isCreationActionVisible(Object selectedNavigationObject) {
		return true;
	}

	//Maybe Overwritten
	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		return false;
	}

	//Maybe Overwritten
	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		return null;
	}

	//Maybe Overwritten
	@Override
	public T createObject(Map<String, Object> attributeValueMap) {
		// The unchecked cast relies on the category producing objects of type T; without a
		// category nothing is created.
		if (getCategory() != null) {
			return (T) getCategory().createObject(attributeValueMap);
		}
		return null;
	}


	//Maybe Overwritten
	@Override
	public DefaultCreationDialog getCreationDialog(Window window, ModuleInterface moduleInterface) {
		if(getCategory() != null) {
			return getCategory().getCreationDialog(window, moduleInterface);
		}

		return null;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// With no category, creation is refused (false) rather than allowed.
		if (getCategory() != null) {
			return getCategory().isCreationAllowed(attributeValueMap);
		}
		return false;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		if (getCategory() != null) {
			return getCategory().getNotCreationAllowedReason(attributeValueMap);
		}
		return null;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		if (getCategory() != null) {
			return getCategory().isCreationInterfaceImplemented();
		}
		return false;
	}

	//Maybe Overwritten
	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) { return true; }


	@Override
	public Object getAttributeDefaultValue(String attribute) {
		return null;
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// Only changes of the wrapped object count; events about any other object are ignored.
		if (theObject != null && theObject.equals(getObject())) {
			// A rename is forwarded directly: attribute "name" on the wrapped object calls
			// treeNameChanged(this, "name", newValue) on every listener.
			if (attribute != null && attribute.equals("name")) {
				for (MleTreeStructureListener listener : this.listenerList) {
					listener.treeNameChanged(this, attribute, obj);
				}
			}
			else if (attribute != null && attribute.equals("freieTexte")) {
				// A free-text change counts as a name change only if that FreieTexte belongs to
				// this object's texts; this requires the wrapped object to be a
				// PersistentAdmileoObject, or the cast fails.
				if (obj instanceof FreieTexte) {
					FreieTexte freieTexte = (FreieTexte) obj;
					if (((PersistentAdmileoObject)getObject()).getFreieTexte().contains(freieTexte)) {
						for (MleTreeStructureListener listener : this.listenerList) {
							listener.treeNameChanged(this, attribute, obj);
						}
					}
				}
			}
		}

	}

	/**
	 * No filtering here: every creation reported to this node reaches all listeners, whatever the
	 * created object's type.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		for (MleTreeStructureListener listener : this.listenerList) {
			listener.treeStructureElementCreated(theObject);
		}
	}

	/**
	 * Deletions are likewise passed to all listeners unfiltered.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		for (MleTreeStructureListener listener : this.listenerList) {
			listener.treeStructureElementDeleted(theObject);
		}
	}
}
