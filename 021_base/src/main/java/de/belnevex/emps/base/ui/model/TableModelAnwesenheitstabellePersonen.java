/*
 * Shows each listed person next to the team from getCurrentEinsatzTeam, with getValueAt reading
 * the list directly instead of going through getValue.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.ui.JxTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import java.util.List;

public class TableModelAnwesenheitstabellePersonen extends JxTableModel
{
	private List<Person> list;

	public TableModelAnwesenheitstabellePersonen(LauncherInterface launcher, List<Person> list)
	{
		super(launcher.getTranslator());
		this.list = list;
		this.addSpalte(this.dict.translate("Person"), this.dict.translate("Alle Personen im Team oder in der Firma"), Person.class);
		this.addSpalte(this.dict.translate("Team"), this.dict.translate("Team"), Team.class);
	}

	@Override
	public List<Person> getData()
	{
		return this.list;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Person person = this.list.get(rowIndex);
		// A null entry gives null in both columns; any column other than 0 shows the team.
		if(columnIndex == 0) return person;
		else if(person == null) return null;
		else return person.getCurrentEinsatzTeam();
	}

	public void setData(List<Person> neueListe)
	{
		// Swaps the list without firing a table event.
		this.list = neueListe;
	}

	@Override
	protected Object getValue(Object object, int col)
	{
		return null;
	}
}
