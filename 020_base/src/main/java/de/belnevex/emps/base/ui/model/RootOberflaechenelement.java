/*
 * Virtual root node for a tree of Oberflaechenelemente. It asks its DataServer for the root
 * elements on every getChildren call, caching nothing, has a fixed name and no data elements.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;

import java.util.List;

class RootOberflaechenelement
		extends VirtualEMPSObject
{
	private final DataServer server;

	public RootOberflaechenelement(DataServer server) {
		this.server = server;
	}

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
}
