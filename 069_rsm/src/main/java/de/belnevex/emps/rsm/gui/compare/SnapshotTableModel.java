/*
 * Shows the login person's RSM snapshots as a one-column table. Each row's value is the
 * RSMSnapshot object itself, read directly from the person's live list. The model listens to the
 * person and to each snapshot, so creations, deletions and attribute changes refresh the table.
 */
package de.belnevex.emps.rsm.gui.compare;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.RSMSnapshot;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

class SnapshotTableModel extends AbstractTableModel implements EMPSObjectListener {

	private final Person loginPerson;

	public SnapshotTableModel(Person loginPerson) {
		this.loginPerson = loginPerson;
		// The model listens to the person and to every existing snapshot; snapshots created later
		// get the listener in objectCreated.
		loginPerson.addEMPSObjectListener(this);
		for (RSMSnapshot snapshot: loginPerson.getRSMSnapshots()) {
			snapshot.addEMPSObjectListener(this);
		}
	}

	public int getColumnCount() {
		return 1;
	}

	public int getRowCount() {
		return loginPerson.getRSMSnapshots().size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		return loginPerson.getRSMSnapshots().get(rowIndex);
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject,String attribute, Object obj) {
		if (theObject instanceof RSMSnapshot) {
			// Only the changed row is refreshed. A snapshot that is no longer in the list gives -1
			// and is ignored.
			int row = loginPerson.getRSMSnapshots().indexOf(theObject);
			if (row >= 0) {
				fireTableCellUpdated(row, 0);
			}
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof RSMSnapshot) {
			RSMSnapshot snapshot = (RSMSnapshot) theObject;
			snapshot.addEMPSObjectListener(this);
			fireTableDataChanged();
		}

	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof RSMSnapshot) {
			RSMSnapshot snapshot = (RSMSnapshot) theObject;
			// Stops listening to a snapshot once it is deleted.
			snapshot.removeEMPSObjectListener(this);
			fireTableDataChanged();
		}
	}

	/**
	 * Full-table refreshes are posted to the Swing event thread with invokeLater, so they reach
	 * the table on that thread even when the change is reported on another thread.
	 */
	public void fireTableDataChanged() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				SnapshotTableModel.super.fireTableDataChanged();
			}
		});
	}

}
