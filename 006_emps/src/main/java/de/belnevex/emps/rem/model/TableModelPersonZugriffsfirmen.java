/*
 * Table model that lists the company links (XFirmaPerson) of one person in a single column holding
 * the link object itself. setPerson moves the object listener to the new person and fires a
 * refresh, and getData asks that person for its links each time it is called. Creation and
 * deletion events of XFirmaPerson objects cause a further refresh whenever the number of rows has
 * changed.
 */
package de.belnevex.emps.rem.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rem.XFirmaPerson;

import java.util.List;

public class TableModelPersonZugriffsfirmen extends JxEmpsTableModel<XFirmaPerson> {


	private Person person;
	
	public TableModelPersonZugriffsfirmen(LauncherInterface launcher) {
		super(XFirmaPerson.class, null, launcher);
		
		addSpalte(dict.translate("Firma"), null, XFirmaPerson.class);
		
	}
	
	@Override
	protected Object getValue(XFirmaPerson obj, int col) {
		return obj;
	}
	
	@Override
	public List<XFirmaPerson> getData() {
		// A null person yields null data instead of an empty list.
		if (person != null) {
			return person.getAllXFirmaPerson();
		}
		
		return null;
	}
	
	
	public void setPerson(Person newPerson) {
		// Removing the listener first keeps this model registered with only the current person.
		if(person != null) {
			person.removeEMPSObjectListener(this);
		}
		person = newPerson;
		setParent(person);

		if(person != null) {
			person.addEMPSObjectListener(this);
		}

		fireTableDataChanged();
	}
	
	
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		
		if (theObject.getClass() == XFirmaPerson.class) {
			// A refresh is fired only when the buffered and the current row count differ, for
			// example 2 buffered rows against 3 after a new link.
			if(getBufferedRowCount() != getRowCount()){
				fireTableDataChanged();
			}
		}
		
	}
	
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		
		if (theObject.getClass() == XFirmaPerson.class) {
			// After a deletion the same count comparison decides, for example 3 buffered rows
			// against 2.
			if(getBufferedRowCount() != getRowCount()){
				fireTableDataChanged();
			}
		}
		
	}
	

	

}
