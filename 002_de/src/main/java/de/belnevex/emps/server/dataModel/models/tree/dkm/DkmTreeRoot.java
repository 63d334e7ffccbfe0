/*
 * Stands in as the single non-persistent top node of the document category tree. Each call fetches
 * its children afresh from the data model: every document node that has no parent.
 */
package de.belnevex.emps.server.dataModel.models.tree.dkm;

import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.DokumentenKnoten;

import java.util.Arrays;
import java.util.List;

/**
 * Knoten für den Dokumenenten-Kategorienknoten-Baum (DKM/DokumentenkategorienTree)
 *
 *
 */
public class DkmTreeRoot extends VirtualEMPSObject implements SortableTreeElement {

	private final DataServer dataServer;

	public DkmTreeRoot(final DataServer dataServer) {
		super(dataServer.getObjectStore());
		this.dataServer = dataServer;
	}

	public List<DokumentenKnoten> getChildren() {
		return dataServer.getDM().getAllDokumentenKnotenWithoutParent();
	}

	/**
	 * The sorting hooks are stubs. The index setter ignores its input, the getter reports -1, and
	 * the sort name and icon key are null.
	 */
	public void setIndexForSorting(final int index) { }

	@Override
	public int getIndexForSorting() {
		return -1;
	}

	@Override
	public String getSortName() {
		return null;
	}

	/**
	 * Returns the same list as getChildren.
	 */
	public List<? extends SortableTreeElement> getSubTreeElements() {
		return getChildren();
	}

	public String getIconkey() {
		return null;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// There are no logging targets: Arrays.asList with no arguments gives an empty fixed-size
		// list.
		return Arrays.asList();
	}
}
