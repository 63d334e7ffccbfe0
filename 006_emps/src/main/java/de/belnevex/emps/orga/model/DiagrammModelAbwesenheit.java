/*
 * Turns per-month, per-person absence durations into chart series, one Serie per absence type.
 * setMonatPersonAbwesenheitsdauer rebuilds the list from scratch. It sums the durations per type
 * and month, gives every series a zero point for each month seen, and appends the summed points
 * with the type's colour. Finally it adds the series sorted by type name.
 */
package de.belnevex.emps.orga.model;

import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.StringYPaar;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.MonatPersonAbwesenheitsdauer;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.PersonAbwesenheitsdauer;

import java.awt.Color;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DiagrammModelAbwesenheit extends LinkedList<Serie> {

	private static final long serialVersionUID = 1L;

	public DiagrammModelAbwesenheit() {
	}

	public void setMonatPersonAbwesenheitsdauer(Collection<MonatPersonAbwesenheitsdauer> monatPersonAbwesenheitsdauer) {
		// Earlier series are dropped, so each call replaces the chart content rather than merging
		// into it.
		clear();
		HashMap<String, Serie> hashMap = new HashMap<String, Serie>();
		Map<String, Color> mapFarben = new HashMap<String, Color>();
		Map<String, Map<String, Double>> werte = new HashMap<String, Map<String,Double>>();
		List<String> monatsnamen = new LinkedList<String>();

		//Abwesenheiten pro Monat pro Abwesenheit laden...
		for (MonatPersonAbwesenheitsdauer element : monatPersonAbwesenheitsdauer) {
			List<PersonAbwesenheitsdauer> allPersonAbwesenheitsdauer = element.getAllPersonAbwesenheitsdauer();
			for (PersonAbwesenheitsdauer personAbwesenheitsdauer : allPersonAbwesenheitsdauer) {
				final String abwesenheitsart = personAbwesenheitsdauer.getAbwesenheitsart();
				// A fresh Serie replaces any earlier one for the same type. Nothing has been added
				// to any of them yet, so keeping only the last empty instance per type loses
				// nothing.
				final Serie serie = new Serie(abwesenheitsart);
				hashMap.put(abwesenheitsart, serie);

				final String monatsnameWithYear = element.getMonat().getMonatsnameWithYear(null);
				// Months keep the order in which they first appear in the input, and that becomes
				// the order of the zero points in every series.
				if (!monatsnamen.contains(monatsnameWithYear)) {
					monatsnamen.add(monatsnameWithYear);
				}

				Map<String, Double> mapAbwesneheitsart = werte.get(abwesenheitsart);
				if (mapAbwesneheitsart == null) {
					mapAbwesneheitsart = new HashMap<String, Double>();
					werte.put(abwesenheitsart, mapAbwesneheitsart);
				}

				Double double1 = mapAbwesneheitsart.get(monatsnameWithYear);
				if (double1 == null)
					double1 = 0.0;
				
				// Durations of all persons add up per type and month. For example, entries of 2.0
				// and 1.5 for the same type and month give 3.5.
				double1 = double1 + personAbwesenheitsdauer.getDauer();
				
				mapAbwesneheitsart.put(monatsnameWithYear, double1);
				// The colour of the last entry read for a type is the one the series gets.
				mapFarben.put(abwesenheitsart, personAbwesenheitsdauer.getAbwesenheitsartColor());
			}
		}

		//Serien mit Monaten ohne Werte füllen...
		for (Serie serie : hashMap.values()) {
			// Every month gets a zero point in every series, so a type with no absence in a month
			// still has a value at that label.
			for (String string : monatsnamen) {
					serie.add(new StringYPaar(string, 0));
			}
		}

		//Korrigieren der Serie nach den gemessenen Werten...
		for (Map.Entry<String, Map<String, Double>> entry : werte.entrySet()) {
			for (Map.Entry<String, Double> innerEntry : entry.getValue().entrySet()) {
				final String monatsname = innerEntry.getKey();
				final Double value = innerEntry.getValue();
				final StringYPaar stringYPaar = new StringYPaar(monatsname, value);
				Serie serie = hashMap.get(entry.getKey());
				// The measured point is appended after the zero points, with the same month label.
				serie.add(stringYPaar);

				serie.setColor(mapFarben.get(entry.getKey()));
			}
		}

		//Serien in Model legen in sortierter Reihenfolge...
		List<String> linkedList = new LinkedList<String>(hashMap.keySet());
		// Uses natural String order, so upper-case type names sort before lower-case ones.
		Collections.sort(linkedList);
		for (String string : linkedList) {
			final Serie serie = hashMap.get(string);
			add(serie);
		}
	}
}
