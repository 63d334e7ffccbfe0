/*
 * Defines seven read-only columns for a list of Statusbericht objects. Each column is a
 * ColumnDelegate that pairs a renderer type and a translated header with an anonymous ColumnValue,
 * which reads one field from the row object. The three person columns go through the static
 * getName helper, so a missing person gives a null name. The date columns wrap the raw date in a
 * FormattedDate. Columns appear in the order of the addColumn calls.
 */
package de.belnevex.emps.projectbase.statusbericht.model.table;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.projectbase.statusbericht.TranslatorRkStatusbericht;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.Statusbericht;

/**
 * Tabellenmodell der Statusberichte: Projektelement, Anlage, letztes Update und Abschluss.
 */
public class StatusberichteTableModel extends ListTableModel<Statusbericht> {

	public StatusberichteTableModel() {
		addColumn(new ColumnDelegate<>(FormattedString.class, TranslatorRkStatusbericht.STATUSBERICHTE_TABLE_PROJEKT_ELEMENT(true),
				new ColumnValue<Statusbericht>() {
					@Override
					public Object getValue(Statusbericht e) {
						// Either the link to the project element or the element itself may be
						// null, and both cases lead to a null cell text.
						ProjektElement element = e.getStatusberichtProjektElement() == null ? null : e.getStatusberichtProjektElement().getProjektelement();
						// Without an element the text is null; otherwise it is the full project
						// number, a space and the name, so number "12.3" and name "Planung" give
						// "12.3 Planung".
						return new FormattedString(element == null ? null : element.getProjektNummerFull() + " " + element.getName(), null, null);
					}
				}));
		addColumn(new ColumnDelegate<>(FormattedDate.class, TranslatorRkStatusbericht.STATUSBERICHTE_TABLE_ANGELEGT_AM(true),
				new ColumnValue<Statusbericht>() {
					@Override
					public Object getValue(Statusbericht e) {
						return new FormattedDate(e.getAngelegtDatum(), null, null);
					}
				}));
		addColumn(new ColumnDelegate<>(FormattedString.class, TranslatorRkStatusbericht.STATUSBERICHTE_TABLE_ANGELEGT_VON(true),
				new ColumnValue<Statusbericht>() {
					@Override
					public Object getValue(Statusbericht e) {
						return new FormattedString(getName(e.getAngelegtPerson()), null, null);
					}
				}));
		addColumn(new ColumnDelegate<>(FormattedDate.class, TranslatorRkStatusbericht.STATUSBERICHTE_TABLE_UPDATE_AM(true),
				new ColumnValue<Statusbericht>() {
					@Override
					public Object getValue(Statusbericht e) {
						return new FormattedDate(e.getUpdateDatum(), null, null);
					}
				}));
		addColumn(new ColumnDelegate<>(FormattedString.class, TranslatorRkStatusbericht.STATUSBERICHTE_TABLE_UPDATE_VON(true),
				new ColumnValue<Statusbericht>() {
					@Override
					public Object getValue(Statusbericht e) {
						return new FormattedString(getName(e.getUpdatePerson()), null, null);
					}
				}));
		addColumn(new ColumnDelegate<>(FormattedDate.class, TranslatorRkStatusbericht.STATUSBERICHTE_TABLE_ABGESCHLOSSEN_AM(true),
				new ColumnValue<Statusbericht>() {
					@Override
					public Object getValue(Statusbericht e) {
						return new FormattedDate(e.getAbgeschlossenDatum(), null, null);
					}
				}));
		addColumn(new ColumnDelegate<>(FormattedString.class, TranslatorRkStatusbericht.STATUSBERICHTE_TABLE_ABGESCHLOSSEN_VON(true),
				new ColumnValue<Statusbericht>() {
					@Override
					public Object getValue(Statusbericht e) {
						return new FormattedString(getName(e.getAbgeschlossenPerson()), null, null);
					}
				}));
	}

	/**
	 * Shared by the three person columns, so a null person gives a null name instead of a
	 * NullPointerException.
	 */
	private static String getName(Person person) {
		return person == null ? null : person.getName();
	}
}
