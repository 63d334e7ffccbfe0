package de.belnevex.emps.server.dataModel.test.paam;

import java.util.ArrayList;
import java.util.List;

/**
 * Subject and comment templates for generated test tasks: entry i is {subject, comment} of task i.
 */
public class BetreffUndKommentarVorlagen {

	/**
	 * Number of templates; the generator asks for the tasks 0 up to 1200.
	 */
	private static final int ANZAHL = 1200;

	/**
	 * Entry i holds the texts of task i + 1. For example, entry 0 is "Testaufgabe 1", and the
	 * valid indices are 0 to 1199.
	 */
	public final List<String[]> list = new ArrayList<>(ANZAHL);

	public BetreffUndKommentarVorlagen() {
		for (int index = 0; index < ANZAHL; index++) {
			list.add(new String[] {"Testaufgabe " + (index + 1), "Generierte Testaufgabe Nr. " + (index + 1) + " für den AVM"});
		}
	}
}
