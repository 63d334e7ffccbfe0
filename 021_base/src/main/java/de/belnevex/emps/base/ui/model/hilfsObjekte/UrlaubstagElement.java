/*
 * Tree node for vacation-day rules of one location. A node without a class shows one model node,
 * and that model node, holding the Urlaubsregelung class, lists the location's rules. The node
 * listens to its location and to each rule it returns. When an object of exactly its class is
 * created or deleted, it fires an "ordnung" change to its own listeners.
 */
package de.belnevex.emps.base.ui.model.hilfsObjekte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubsregelung;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class UrlaubstagElement  extends PersistentEMPSObject implements EMPSObjectListener {

	Class clazz;
	private String iconkey;
	private final Translator dict;
	private final String name;
	private final Location location;
	/**
	 * Built once per instance, with this instance's dict, location and object store.
	 */
	private Collection<UrlaubstagElement> models;

	public UrlaubstagElement(String name, Translator dict, Location loc, ObjectStore objectStore, Class clazz) {
		super(objectStore);
		this.location = loc;
		this.clazz = clazz;
		this.dict = dict;
		this.name = name;

		// A null location is allowed; such a node registers no listener and has no children.
		if(location != null) {
			location.addEMPSObjectListener(this);
		}
	}

	private Collection<UrlaubstagElement> getModels() {
		if(models == null) {
			// The model node shares this node's location and object store, so it reports the rules
			// of the same location.
			models = Arrays.asList(
					new UrlaubstagElement("Urlaubstag-Modell", dict, location, getObjectStore(), Urlaubsregelung.class)
					);
		}

		return models;
	}

	@Override
	public void removeFromSystem() {
	}

	@Override
	public String getName() {
		return name;
	}

	public String getToolTipText() {
		return "<html>" + getName() + "</html>";
	}

	public String getIconKey() {
		return iconkey;
	}

	public Class getClazz() {
		return clazz;
	}

	public Collection<? extends PersistentEMPSObject> getChildren() {
		Collection<? extends PersistentEMPSObject> ret = null;

		if(location == null) {
			// Collections.EMPTY_LIST is an immutable, raw-typed list.
			return Collections.EMPTY_LIST;
		} else {
			if(clazz == null) {
				ret = getModels();
			} else {
				ret = location.getUrlaubsregelungen();
				// Each call adds this node as a listener to every returned rule again.
				for (PersistentEMPSObject object : ret) {
					object.addEMPSObjectListener(this);

				}
			}
		}
		return ret;
	}

	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {

		return null;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// getClass equality matches only the exact class, not subclasses, and a null clazz never
		// matches.
		if(theObject.getClass() == clazz) {
			fireObjectChange("ordnung", null);
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Same exact-class check as objectCreated, so creations and deletions fire the same
		// change.
		if(theObject.getClass() == clazz) {
			fireObjectChange("ordnung", null);
		}
	}

	public List<? extends PersistentEMPSObject> getLoggingTargets() {

		// Returns an empty, fixed-size list.
		return Arrays.asList();
	}

}
