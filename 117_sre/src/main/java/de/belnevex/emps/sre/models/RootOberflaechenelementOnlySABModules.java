/*
 * Acts as an in-memory root object for the interface element tree, whose children are the root
 * interface elements held by the data server's rights management. It has the fixed name "Root", no
 * data elements and no logging targets.
 */
package de.belnevex.emps.sre.models;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;

import java.util.Arrays;
import java.util.List;

class RootOberflaechenelementOnlySABModules extends VirtualEMPSObject {

	private final DataServer server;

	public RootOberflaechenelementOnlySABModules(DataServer server) {
		super(server.getDataServer().getObjectStore());
		this.server = server;
	}

	@Override
	public ObjectStore getObjectStore() {
		return server.getObjectStore();
	}

	/**
	 * The list is fetched from the rights management on every call.
	 */
	public List<Oberflaechenelement> getChildren() {
		return server.getRollenUndZugriffsrechteManagement().getRootOberflaechenelemente();
	}

	@Override
	public String getName() {
		return "Root";
	}

	@Override
	public Object getDataElement(String key) {
		return null;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
