/*
 * Keeps the name key, icon key, translator, data server and parent given at construction and
 * derives the rest on each call. The child count is asked of the data server every time, so
 * nothing is cached, and the name is translated on each call when a translator is set.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of the location tree ("Welt"). Its children are the continents that have locations
 * and, if any location has no postal code, the node of the locations without one.
 */
public class LocationElement extends VirtualEMPSObject {

	private final String name;
	private final String iconKey;
	private final OnlineTranslator translator;
	private final DataServer dataServer;
	private final IAbstractPersistentEMPSObject parent;

	public LocationElement(String name, String iconKey, OnlineTranslator translator, DataServer dataServer,
			IAbstractPersistentEMPSObject parent) {
		// With no data server the base class gets a null object store.
		super(dataServer == null ? null : dataServer.getObjectStore());
		this.name = name;
		this.iconKey = iconKey;
		this.translator = translator;
		this.dataServer = dataServer;
		this.parent = parent;
	}

	public int getChildCount() {
		int count = 0;
		// A null continent list counts as zero; three continents plus some locations without
		// postal code give 3 + 1 = 4.
		if (dataServer.getAllContinentsThatHaveLocations() != null) {
			count += dataServer.getAllContinentsThatHaveLocations().size();
		}
		// All locations without a postal code share one node, so they add one child however many
		// there are.
		if (dataServer.getAllLocationsWithoutPLZ().size() > 0) {
			count++;
		}
		return count;
	}

	public String getIconKey() {
		return iconKey;
	}

	public IAbstractPersistentEMPSObject getParent() {
		return parent;
	}

	@Override
	public String getName() {
		return translator != null ? translator.translate(name) : name;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return new ArrayList<PersistentEMPSObject>();
	}
}
