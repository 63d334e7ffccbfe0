/*
 * Contract for tree entries: each has a name, an icon, an import flag and start and finish dates,
 * plus create, which builds a PersistentEMPSObject under a parent through a DataServer.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.model;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.Date;

import javax.swing.Icon;

public interface MSPTreeNode {
	public String getName();

	public Icon getIcon();

	public void setImport(boolean selected);

	public PersistentEMPSObject create(PersistentEMPSObject parent, DataServer dataServer, int index, boolean importTermine, boolean keinemilestones);

	public Date getStartdatum();

	public void setStartdatum(Date date);

	public Date getFinishdatum();

	public void setFinishdatum(Date date);

	public boolean isImport();
}
