/*
 * Table model of ProjektElement rows whose columns the caller picks from Spalte. The constructor
 * adds one column per list entry, in list order. Each column gets a translated header, its class
 * from getColumnClass and its cell values from getValue.
 */
package de.belnevex.emps.projectbase.project;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Tabelle von Projekten (Portfolioprojekte, Projektideen) mit den gewählten Spalten.
 */
public class ProjektTableModel extends ListTableModel<ProjektElement> {

	private static final long serialVersionUID = 1L;

	public enum Spalte {
		NUMMER("Nummer"),
		NAME("Name"),
		STATUS("Status"),
		START("Start"),
		ENDE("Ende"),
		/** Start und Ende als DateUtil[2], für den LaufzeitRenderer. */
		STARTENDARRAY("Laufzeit"),
		WAHRSCHEINLICHKEIT("Eintrittswahrscheinlichkeit [%]"),
		KOSTEN("Plan-/Herstellkosten");

		/**
		 * Translation key for the column header.
		 */
		private final String name;

		private Spalte(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		/**
		 * Returns every constant in declaration order except STARTENDARRAY.
		 */
		public static List<Spalte> valuesOhneSTARTENDARRAY() {
			List<Spalte> ret = new ArrayList<Spalte>();
			for (Spalte spalte : values()) {
				if (spalte != STARTENDARRAY) {
					ret.add(spalte);
				}
			}
			return ret;
		}
	}

	public ProjektTableModel(final LauncherInterface launcher, List<Spalte> spalten) {
		// A Spalte listed twice gives two identical columns, and an empty list gives a table
		// without columns.
		for (final Spalte spalte : spalten) {
			addColumn(new ColumnDelegate<ProjektElement>(getColumnClass(spalte), launcher.getTranslator().translate(spalte.getName()),
					new ColumnValue<ProjektElement>() {
						@Override
						public Object getValue(ProjektElement projekt) {
							// The value is worked out anew each time the cell is read.
							return ProjektTableModel.getValue(launcher, projekt, spalte);
						}
					}));
		}
	}

	private static Class<?> getColumnClass(Spalte spalte) {
		switch (spalte) {
		case START:
		case ENDE:
			return Date.class;
		case WAHRSCHEINLICHKEIT:
		case KOSTEN:
			return Double.class;
		case STARTENDARRAY:
			return Object.class;
		default:
			return String.class;
		}
	}

	private static Object getValue(LauncherInterface launcher, ProjektElement projekt, Spalte spalte) {
		switch (spalte) {
		case NUMMER:
			return projekt.getProjektNummerFull();
		case NAME:
			return projekt.getName();
		case STATUS:
			// A project without a status gives an empty cell.
			return projekt.getStatus() != null ? projekt.getStatus().getName(launcher.getDataserver()) : null;
		case START:
			return projekt.getRealDatumStart();
		case ENDE:
			return projekt.getRealDatumEnde();
		case STARTENDARRAY:
			// Start comes first and end second.
			return new DateUtil[] { projekt.getRealDatumStart(), projekt.getRealDatumEnde() };
		case WAHRSCHEINLICHKEIT:
			// Example: a probability of 0.25 becomes 25.0, matching the "[%]" in the header; null
			// stays null.
			return projekt.getWahrscheinlichkeit() != null ? projekt.getWahrscheinlichkeit() * 100.0 : null;
		case KOSTEN:
			return ProjektClientUtils.getPlanOderHerstellkosten(launcher, projekt);
		default:
			// Reached only by a constant without its own case.
			return null;
		}
	}
}
