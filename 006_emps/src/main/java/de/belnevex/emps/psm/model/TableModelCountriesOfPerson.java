/*
 * Table model listing the countries linked to one person, in a single translated "Land" column.
 * Its rows come live from the person set through setPerson, which moves the object listener from
 * the previous person to the new one, sets it as parent and refreshes the table. Create and delete
 * events go to the superclass first, and the table is refreshed only when its row count has
 * changed.
 */
package de.belnevex.emps.psm.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XPersonCountry;

import java.util.List;

public class TableModelCountriesOfPerson extends JxEmpsTableModel<XPersonCountry>
{
	private Person person;

	public TableModelCountriesOfPerson(LauncherInterface launcher)
	{
		super(XPersonCountry.class, null, launcher);
		this.addSpalte(dict.translate("Land"), null, String.class);
	}

	@Override
	protected Object getValue(XPersonCountry xPersonCountry, int column)
	{
		// Every branch shows the country name; column 0 adds getToken2 in parentheses when it is
		// not null, e.g. name "Foo" with token "FO" gives "Foo (FO)", and a null token gives just
		// "Foo".
		switch (column)
		{
		case 0:
			if (xPersonCountry.getCountry().getToken2() != null)
				return xPersonCountry.getCountry().getName() + " (" + xPersonCountry.getCountry().getToken2() + ")";
			else return xPersonCountry.getCountry().getName();
		default:
			return xPersonCountry.getCountry().getName();
		}
	}
	
	public List<XPersonCountry> getData()
	{
		if(person != null)
		{
			return person.getAllXPersonCountry();
		}

		// With no person set there is no row source, and null is returned instead of an empty
		// list.
		return null;
	}
	
	public void setPerson(Person newPerson)
	{
		// Detach from the old person first, so its events no longer reach this model after the
		// switch.
		if (person != null)
		{
			person.removeEMPSObjectListener(this);
		}

		person = newPerson;
		setParent(person);

		if (person != null)
		{
			person.addEMPSObjectListener(this);
		}

		fireTableDataChanged();
	}
	
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		super.objectCreated(theObject);

		// The superclass handles the event first; a refresh is fired only when the buffered row
		// count no longer matches the current one, so events that do not change the rows cause no
		// repaint.
		if (getBufferedRowCount() != getRowCount())
		{
			fireTableDataChanged();
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		super.objectDeleted(theObject);

		// Same check as for creation: refresh only when the deletion changed the number of rows.
		if (getBufferedRowCount() != getRowCount())
		{
			fireTableDataChanged();
		}
	}
}
