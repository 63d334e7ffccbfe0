/*
 * A read-only table model lists the work packages a person holds for the package type that the
 * DataServer returns for Java constant 2. There are three columns (icon, full number, name). Their
 * headers are translated once in the constructor.
 */
package de.belnevex.emps.ogm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.ui.ApIcon;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;

class APTableModel extends AbstractTableModel {

	public APTableModel(DataServer dataServer, Person person, Translator translator, MeisGraphic graphic) {
		this.translator = translator;
		this.graphic = graphic;
		this.columns = Arrays.asList(

				"*", translator.translate("Nummer"), translator.translate("Name"));

		// The list is fetched once here; the model fires no change events, so the table only shows
		// what was present at construction.
		aps = person.getAPZuordnungenByAPTyp(dataServer.getApTypByJavaConstant(2));
	}

	/**
	 * Must stay in the same order and length as columns; the Icon entry lets a JTable draw the
	 * first column as an icon.
	 */
	private static final List<Class<?>> columnClasses = Arrays.asList(
			Icon.class, String.class, String.class);

	private final List<String> columns;

	private final Translator translator;
	private final List<Arbeitspaket> aps;
	private final MeisGraphic graphic;

	@Override
	public int getColumnCount() {
		return columns.size();
	}

	@Override
	public int getRowCount() {
		return aps.size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Arbeitspaket ap = aps.get(rowIndex);

		switch(columnIndex) {
		// A new ApIcon is built on every call, that is for each rendering of the cell.
		case 0: return new ApIcon(graphic, ap);
		case 1: return ap.getNummerFull();
		case 2: return ap.getName();
		default: return "";
		}
	}

	@Override
	public String getColumnName(int column) {
		return columns.get(column);
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return columnClasses.get(columnIndex);
	}

}
