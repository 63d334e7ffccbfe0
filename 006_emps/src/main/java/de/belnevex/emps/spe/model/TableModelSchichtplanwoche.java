/*
 * Shows a list of weeks as table rows: a week number, seven day columns (Monday to Sunday), a
 * total and a count of working days. getValue picks its result by column index and by whether the
 * row is a Schichtwoche or a SollzeitTage. For shift weeks, getGesamtArbeitsstunden writes the
 * total and the day count into two fields, which are read right after the call. The list given to
 * the constructor is kept directly; the add, remove, clear and move methods change it and then
 * fire a full data-changed event.
 */
package de.belnevex.emps.spe.model;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.Schichtwoche;
import de.belnevex.emps.server.dataModel.SollzeitTage;
import de.belnevex.emps.server.dataModel.interfaces.Woche;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TableModelSchichtplanwoche extends JxEmpsTableModel<Woche> {

	/**
	 * The constructor replaces this initial list with its argument, so the model and the caller
	 * share one list and changes on either side change the rows shown.
	 */
	private List<Woche> allEMPSObjects = new ArrayList<Woche>();
	/**
	 * Scratch results of getGesamtArbeitsstunden; they are overwritten on every call and only hold
	 * for the row just computed.
	 */
	private int arbeitstage;
	private Duration gesamtstunden;

	public TableModelSchichtplanwoche(List<Woche> allEMPSObjects, LauncherInterface launcher) {
		super(Woche.class, null, launcher);
		this.allEMPSObjects = allEMPSObjects;
		
		// The order of these columns must match the case indices in getValue: 0 week, 1 to 7
		// Monday to Sunday, 8 total, 9 working days.
		addSpalte(launcher.getTranslator().translate("Woche"), null, String.class);
		addSpalte(launcher.getTranslator().translate("Mo"), null, Object.class);
		addSpalte(launcher.getTranslator().translate("Di"), null, Object.class);
		addSpalte(launcher.getTranslator().translate("Mi"), null, Object.class);
		addSpalte(launcher.getTranslator().translate("Do"), null, Object.class);
		addSpalte(launcher.getTranslator().translate("Fr"), null, Object.class);
		addSpalte(launcher.getTranslator().translate("Sa"), null, Object.class);
		addSpalte(launcher.getTranslator().translate("So"), null, Object.class);
		// The total column uses a fixed symbol as its header and is not translated.
		addSpalte("Σ", null, Duration.class);
		addSpalte(launcher.getTranslator().translate("Arbeitstage"), null, Integer.class);
	}

	@Override
	protected Object getValue(Woche woche, int col) {
		switch (col) {
		case 0:
			// The week number comes from the row position, so moving rows renumbers them; row 0
			// shows 1.
			return getRowForObject(woche) + 1; // Woche (nach laufendem Index)
		case 1:
			if (woche instanceof Schichtwoche) {
				Schichtwoche schichtwoche = (Schichtwoche)woche;
				if (schichtwoche.getMontagDuration() != null)
					return schichtwoche.getMontagDuration();
				else {
					// A shift day with no duration shows this text instead, which is why the day
					// columns are declared as Object.
					return "---";
				}
			} else if (woche instanceof SollzeitTage) {
				SollzeitTage sollzeitTage = (SollzeitTage)woche;
				// Target-time rows return the raw day value with no placeholder for empty days.
				return sollzeitTage.getMontag();
			}
			// Rows of any other Woche type show null in the day columns.
			return null;
		case 2:
			if (woche instanceof Schichtwoche) {
				Schichtwoche schichtwoche = (Schichtwoche)woche;
				if (schichtwoche.getDienstagDuration() != null)
					return schichtwoche.getDienstagDuration();
				else {
					return "---";
				}
			} else if (woche instanceof SollzeitTage) {
				SollzeitTage sollzeitTage = (SollzeitTage)woche;
				return sollzeitTage.getDienstag();
			}
			return null;
		case 3:
			if (woche instanceof Schichtwoche) {
				Schichtwoche schichtwoche = (Schichtwoche)woche;
				if (schichtwoche.getMittwochDuration() != null)
					return schichtwoche.getMittwochDuration();
				else {
					return "---";
				}
			} else if (woche instanceof SollzeitTage) {
				SollzeitTage sollzeitTage = (SollzeitTage)woche;
				return sollzeitTage.getMittwoch();
			}
			return null;
		case 4:
			if (woche instanceof Schichtwoche) {
				Schichtwoche schichtwoche = (Schichtwoche)woche;
				if (schichtwoche.getDonnerstagDuration() != null)
					return schichtwoche.getDonnerstagDuration();
				else {
					return "---";
				}
			} else if (woche instanceof SollzeitTage) {
				SollzeitTage sollzeitTage = (SollzeitTage)woche;
				return sollzeitTage.getDonnerstag();
			}
			return null;
		case 5:
			if (woche instanceof Schichtwoche) {
				Schichtwoche schichtwoche = (Schichtwoche)woche;
				if (schichtwoche.getFreitagDuration() != null)
					return schichtwoche.getFreitagDuration();
				else {
					return "---";
				}
			} else if (woche instanceof SollzeitTage) {
				SollzeitTage sollzeitTage = (SollzeitTage)woche;
				return sollzeitTage.getFreitag();
			}
			return null;
		case 6:
			if (woche instanceof Schichtwoche) {
				Schichtwoche schichtwoche = (Schichtwoche)woche;
				if (schichtwoche.getSamstagDuration() != null)
					return schichtwoche.getSamstagDuration();
				else {
					return "---";
				}
			} else if (woche instanceof SollzeitTage) {
				SollzeitTage sollzeitTage = (SollzeitTage)woche;
				return sollzeitTage.getSamstag();
			}
			return null;
		case 7:
			if (woche instanceof Schichtwoche) {
				Schichtwoche schichtwoche = (Schichtwoche)woche;
				if (schichtwoche.getSonntagDuration() != null)
					return schichtwoche.getSonntagDuration();
				else {
					return "---";
				}
			} else if (woche instanceof SollzeitTage) {
				SollzeitTage sollzeitTage = (SollzeitTage)woche;
				return sollzeitTage.getSonntag();
			}
			return null;
		case 8: //Gesamtarbeitsstunden
			if (woche instanceof Schichtwoche) {
				Schichtwoche schichtwoche = (Schichtwoche)woche;
				// Called only for its side effect: it resets and refills gesamtstunden and
				// arbeitstage for this row before the field is read.
				getGesamtArbeitsstunden(schichtwoche);
				return gesamtstunden;
			} else if (woche instanceof SollzeitTage) {
				SollzeitTage sollzeitTage = (SollzeitTage)woche;
				// Target-time rows show no total.
				return null;
			}
			return null;
		case 9: //Arbeitstage
			if (woche instanceof Schichtwoche) {
				Schichtwoche schichtwoche = (Schichtwoche)woche;
				// The whole week is summed again just to get the day count.
				getGesamtArbeitsstunden(schichtwoche);
				return arbeitstage;
			} else if (woche instanceof SollzeitTage) {
				SollzeitTage sollzeitTage = (SollzeitTage)woche;
				return sollzeitTage.getAnzahlArbeitstage();
			}
			return null;
		default:
			// Reached only for column indices beyond 9.
			return "???";
		}
	}

	/**
	 * Aufaddieren der Arbeitsstunden
	 * @param schichtwoche
	 */
	private void getGesamtArbeitsstunden(Schichtwoche schichtwoche) {
		// Both values are reset here so the previous row's results do not carry over. A day counts
		// as a working day whenever its value is non-null, so a day with value 0 still counts.
		long value = 0; arbeitstage = 0;
		if (schichtwoche.getMontag() != null) {
			value += schichtwoche.getMontag();
			arbeitstage++;
		}
		if (schichtwoche.getDienstag() != null) {
			value += schichtwoche.getDienstag();
			arbeitstage++;
		}
		if (schichtwoche.getMittwoch() != null) {
			value += schichtwoche.getMittwoch();
			arbeitstage++;
		}
		if (schichtwoche.getDonnerstag() != null) {
			value += schichtwoche.getDonnerstag();
			arbeitstage++;
		}
		if (schichtwoche.getFreitag() != null) {
			value += schichtwoche.getFreitag();
			arbeitstage++;
		}
		if (schichtwoche.getSamstag() != null) {
			value += schichtwoche.getSamstag();
			arbeitstage++;
		}
		if (schichtwoche.getSonntag() != null) {
			value += schichtwoche.getSonntag();
			arbeitstage++;
		}
		// Integer division truncates. For example, 28,800,000 and 90,000 milliseconds sum to
		// 28,890,000, which gives 481 minutes (481.5 rounded down).
		gesamtstunden = new Duration(value/60000); // Millisekunden -> Minuten
	}

	/**
	 * Returns the live list, not a copy.
	 */
	protected List<Woche> getData() {
		return allEMPSObjects;
	}

	public void addElements(Collection<Woche> newEMPSObjects) {
		allEMPSObjects.addAll(newEMPSObjects);
        fireTableDataChanged();
	}

	public List<Woche> getObjects() {
		return allEMPSObjects;
	}

	/**
	 * The row leaves the list and the table refreshes before removeFromSystem runs. The cast
	 * requires the row to be a PersistentEMPSObject; any other type throws ClassCastException at
	 * that point.
	 */
	public void removeObject(Woche obj) {
		allEMPSObjects.remove(obj);
        fireTableDataChanged();
        ((de.belnevex.emps.server.base.PersistentEMPSObject) obj).removeFromSystem();
	}

	public void removeElements() {
		allEMPSObjects.clear();
        fireTableDataChanged();
	}

	public void addObject(Woche obj) {
		allEMPSObjects.add(obj);
        fireTableDataChanged();
	}
	
	/**
	 * Offsets for moveRow: UP (1) swaps a row with the following one, Down (-1) with the preceding
	 * one.
	 */
	public static int UP = 1;
	public static int Down = -1;

	/**
	 * Zeile im Model verschieben
	 * @param row
	 * @param offset
	 */
	public void moveRow(int row, int offset) {
		// A target outside 0 to getRowCount()-1 is ignored without notice; for example, row 0 with
		// offset -1 gives -1 and nothing changes.
		if ((row + offset) > -1 && (row + offset) < getRowCount()) {
			// The two rows are swapped, so an offset larger than 1 exchanges them instead of
			// shifting the rows in between.
			Woche tmp = allEMPSObjects.get(row + offset);
			allEMPSObjects.set(row + offset, allEMPSObjects.get(row));
			allEMPSObjects.set(row, tmp);
			fireTableDataChanged();
		}
	}

}
