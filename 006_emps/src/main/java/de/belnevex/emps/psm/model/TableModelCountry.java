/*
 * Table model over its own list of countries, with three columns: name, continent name and
 * getToken2. The constructor copies the given list and treats null as empty. addCountries and
 * removeCountries change that list, re-sort it with ComparatorPersistentEMPSObject and fire a data
 * change. getData hands out the list itself, not a copy.
 */
package de.belnevex.emps.psm.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Country;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

public class TableModelCountry extends JxEmpsTableModel<Country>
{
	private final List<Country> countries = new ArrayList<Country>();

	public TableModelCountry(LauncherInterface launcher, List<Country> c)
	{
		super(Country.class, null, launcher);
		// A null argument gives an empty table instead of failing in addAll.
		if (c == null)
		{
			c = Collections.emptyList();
		}

		countries.addAll(c);

		this.addSpalte(dict.translate("Name"), dict.translate("Name des Landes"), String.class);
		this.addSpalte(dict.translate("Kontinent"), dict.translate("Name des Kontinent"), String.class);
		this.addSpalte(dict.translate("Kurzzeichen"), dict.translate("Kurzzeichen des Landes (2-stellig)"), String.class);
	}

	@Override
	protected Object getValue(Country country, int col)
	{
		// Column 0 is the name, 1 the continent's name and 2 getToken2; any other index gives
		// "--".
		if (col == 0)
		{
			return country.getName();
		}
		else if (col == 1)
		{
			return country.getContinent().getName();
		}
		else if (col == 2)
		{
			return country.getToken2();
		}
		return "--";
	}

	public List<Country> getData()
	{
		return countries;
	}

	public void removeCountries(List<Country> list)
	{
		countries.removeAll(list);
		sortAndFire();
	}

	public void addCountries(List<Country> list)
	{
		// Merging through a TreeSet drops countries already in the table, judged by Country's
		// compareTo. The order it gives is then replaced by the comparator sort in sortAndFire.
		TreeSet<Country> treeSet = new TreeSet<Country>();
		treeSet.addAll(countries);
		treeSet.addAll(list);
		countries.clear();
		countries.addAll(treeSet);

		sortAndFire();
	}

	private void sortAndFire()
	{
		// Sorting before firing means listeners only ever see the list in comparator order.
		Collections.sort(countries, new ComparatorPersistentEMPSObject());
		fireTableDataChanged();
	}

	/**
	 * Unlike addCountries and removeCountries, this clears the list without calling
	 * fireTableDataChanged.
	 */
	public void setEmpty()
	{
		countries.clear();

	}

}
