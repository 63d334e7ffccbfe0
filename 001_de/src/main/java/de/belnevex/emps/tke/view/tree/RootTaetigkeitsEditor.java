/*
 * The top node of the TKE tree, fixed to the name "Root", with no data elements, creation
 * recipients or logging targets.
 */
package de.belnevex.emps.tke.view.tree;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class RootTaetigkeitsEditor extends PersistentEMPSObject {

	private DataServer server;

	public RootTaetigkeitsEditor(DataServer server) {
		this.server = server;
	}

	/**
	 * Asks the DataServer afresh on each call; TkeTreeModel filters the result by getUseTks.
	 */
	public List<Geschaeftsbereich> getChildren() {
		return server.getAllgeschaeftsbereiche();
	}

	@Override
	public String getName() {
		return "Root";
	}

	@Override
	public Object getDataElement(String dataElement) {
		return null;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Collections.emptyList();
	}
}
