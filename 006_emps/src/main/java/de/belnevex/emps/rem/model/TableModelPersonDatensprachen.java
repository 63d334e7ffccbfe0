/*
 * Table model that lists a person's data languages in one column, whose cell value is the
 * XPersonDatensprache object itself. setPerson switches the observed person, moving this model's
 * object listener from the old person to the new one, and then fires a full refresh. getData reads
 * the list from the current person on every call rather than keeping a copy.
 */
package de.belnevex.emps.rem.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XPersonDatensprache;
import de.belnevex.emps.server.dataModel.rem.XFirmaPerson;

import java.util.List;

/**
 * Tablemodell für die Datensprachen
 */
public class TableModelPersonDatensprachen extends JxEmpsTableModel<XPersonDatensprache> {


	private Person person;
	
	public TableModelPersonDatensprachen(LauncherInterface launcher) {
		super(XPersonDatensprache.class, null, launcher);
		
		addSpalte(dict.translate("Sprache"), null, XPersonDatensprache.class);
		
	}
	
	@Override
	protected Object getValue(XPersonDatensprache obj, int col) {
		return obj;
	}
	
	@Override
	public List<XPersonDatensprache> getData() {
		// Without a person the model has no data and returns null.
		if (person != null) {
			return person.getAllXPersonDatensprachen();
		}
		
		return null;
	}
	
	
	public void setPerson(Person newPerson) {
		// The listener is removed from the old person before the field changes, so at most one
		// person notifies this model.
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
		// The superclass handling runs first; after it, a refresh is fired only when the buffered
		// row count differs from the current row count.
		super.objectCreated(theObject);
		
		if (theObject.getClass() == XFirmaPerson.class) {
			if(getBufferedRowCount() != getRowCount()){
				fireTableDataChanged();
			}
		}
		
	}
	
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Same rule as for creation: super first, then a refresh only if the row count has
		// changed.
		super.objectDeleted(theObject);
		
		if (theObject.getClass() == XFirmaPerson.class) {
			if(getBufferedRowCount() != getRowCount()){
				fireTableDataChanged();
			}
		}
		
	}
	

	

}
