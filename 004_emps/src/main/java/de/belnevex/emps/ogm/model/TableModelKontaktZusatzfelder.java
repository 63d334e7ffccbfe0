/*
 * Backs the selection table of the Zusatzfelder dialog. Its rows are the stored ZusatzfeldImpl
 * objects, sorted by "darstellungsname", followed by every VordefiniertesFeld. getValue maps each
 * row to five columns: tick, kind, name, data type and type restriction. Only the tick column is
 * editable, and the dialog reads the ticked row back through getKontaktZusatzfelderSelectedSet.
 */
package de.belnevex.emps.ogm.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.IFelder;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VordefiniertesFeld;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * TableModel fuer Zusatzfelder in der Zusatzfelder dialog
 *
 */
public class TableModelKontaktZusatzfelder extends JxTableModel<IFelder> {

	/**
	 * Rows keep load order, stored additional fields first and then predefined fields; rows added
	 * later go to the end.
	 */
	final private List<IFelder> tableDataList = new LinkedList<IFelder>();
	/**
	 * As a TreeSet, contains and remove decide membership by the elements' ordering rather than by
	 * equals.
	 */
	final private Set<IFelder> kontaktZusatzfelderSelectedSet = new TreeSet<IFelder>();

	public TableModelKontaktZusatzfelder(Translator dict, DataServer dataServer) {
		super(dict);

		addSpalte(dict.translate("Auswahl"), null, Boolean.class);
		addSpalte(dict.translate("Art"), null, String.class);
		addSpalte(dict.translate("Name"), null, String.class);
		addSpalte(dict.translate("Datentyp"), null, String.class);
		addSpalte(dict.translate("Typbegrenzung"), null, String.class);

		tableDataList.addAll(dataServer.getAllEMPSObjects(ZusatzfeldImpl.class, "darstellungsname"));
		tableDataList.addAll(Arrays.asList(VordefiniertesFeld.values(dataServer.getObjectStore())));

	}

	/**
	 * Fuegt ein neu erstelltes Zusatzfeld direkt in die tableDataList ein.
	 */
	public void addNewRow(ZusatzfeldImpl kontaktZusatzfelder) {
		// Appended at the end, so a new field appears after the predefined fields, not in name
		// order.
		tableDataList.add(kontaktZusatzfelder);

		fireTableDataChanged();
	}

	public void removeTableEntry(ZusatzfeldImpl kontaktZusatzfelder) {
		tableDataList.remove(kontaktZusatzfelder);
		fireTableDataChanged();
	}

	/**
	 * Die Methode holt alle ausgewählten Zeilen.
	 */
	public Set<IFelder> getKontaktZusatzfelderSelectedSet() {
		// Returns the field itself, so callers see later ticks, and any changes they make show up
		// in the tick column.
		return kontaktZusatzfelderSelectedSet;
	}

	@Override
	protected List<IFelder> getData() {
		if (tableDataList == null) {
			return Collections.emptyList();
		}

		return tableDataList;
	}

	@Override
	protected Object getValue(IFelder obj, int col) {
		switch (col) {
		case 0:
			return kontaktZusatzfelderSelectedSet.contains(obj);
		case 1:
			// Bewerte an dieser Stelle ab ob es ein Zusatzfeld oder ein
			// vordefiniertes Feld ist
			if (obj instanceof ZusatzfeldImpl) {
				return dict.translate("Zusatzfeld");
			} else {
				return dict.translate("Vordefiniertes Feld");
			}
		case 2:
			return obj.getName();
		case 3:
			return obj.getDatentyp().getStrValue();
		case 4:
			// Stays empty when the restriction is null or names neither Company nor Person.
			String value = "";
			if (obj.getTypbegrenzung() != null) {
				// The restriction is held as a fully qualified class name, so it is compared with
				// the canonical names of Company and Person.
				if (obj.getTypbegrenzung().equals(Company.class.getCanonicalName())) {
					value = dict.translate("Firma");
				} else if (obj.getTypbegrenzung().equals(Person.class.getCanonicalName())) {
					value = dict.translate("Person");
				}
			}
			return value;
		default:
			return null;
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if (columnIndex == 0) {
			return true;
		}
		return false;
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		if (value instanceof Boolean) {
			IFelder kontaktZusatzfelder = getObjectAtRow(rowIndex);
			boolean selected = (boolean) value;

			// Clearing first makes the column single-select: ticking row 3 after row 1 leaves only
			// row 3 in the set, and unticking any row leaves the set empty.
			kontaktZusatzfelderSelectedSet.clear();

			if (selected) {
				kontaktZusatzfelderSelectedSet.add(kontaktZusatzfelder);
			}
			else {
				kontaktZusatzfelderSelectedSet.remove(kontaktZusatzfelder);
			}
		}
		// Refreshes every row so the tick box of the previously selected row is redrawn as
		// cleared.
		fireTableDataChanged();
	}


}
