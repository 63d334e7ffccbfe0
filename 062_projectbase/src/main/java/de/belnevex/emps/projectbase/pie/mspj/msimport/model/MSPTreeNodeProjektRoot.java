package de.belnevex.emps.projectbase.pie.mspj.msimport.model;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.Date;

import javax.swing.Icon;

/**
 * Root entry of the import preview: the project element the import goes into. It is never created
 * and always imported; create hands the given parent on to the children.
 */
public class MSPTreeNodeProjektRoot implements MSPTreeNode {

	private final String name;
	/**
	 * Start and finish are only held here; nothing in this class reads them.
	 */
	private Date startdatum;
	private Date finishdatum;

	public MSPTreeNodeProjektRoot(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Icon getIcon() {
		return MeisGraphic.createGraphic(null).getIconsForProject().getProjectGray();
	}

	@Override
	public void setImport(boolean selected) {
	}

	@Override
	public boolean isImport() {
		return true;
	}

	@Override
	public PersistentEMPSObject create(PersistentEMPSObject parent, DataServer dataServer, int index, boolean importTermine, boolean keinemilestones) {
		// Nothing is created; handing back the given parent lets the children attach directly to
		// the target project element.
		return parent;
	}

	@Override
	public Date getStartdatum() {
		return startdatum;
	}

	@Override
	public void setStartdatum(Date date) {
		this.startdatum = date;
	}

	@Override
	public Date getFinishdatum() {
		return finishdatum;
	}

	@Override
	public void setFinishdatum(Date date) {
		this.finishdatum = date;
	}
}
