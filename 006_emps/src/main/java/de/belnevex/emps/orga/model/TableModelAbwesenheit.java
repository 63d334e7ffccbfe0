/*
 * A table of persons for the absence statistics with four fixed columns: name, gender with icon,
 * own or external, and location. setMonatPersonAbwesenheitsdauer adds one further column per
 * month. The month columns are tracked separately in listColumn, so each new set of months first
 * removes exactly the previous ones and leaves the fixed columns in place. setPersonen replaces
 * the rows.
 */
package de.belnevex.emps.orga.model;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.ogm.model.IconStringContainer;
import de.belnevex.emps.orga.model.hilfsElement.ColumnValueMonatPersonAbwesenheit;
import de.belnevex.emps.orga.model.hilfsElement.PersonWrapper;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.MonatPersonAbwesenheitsdauer;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class TableModelAbwesenheit extends ListTableModel<PersonWrapper> {

	private static final long serialVersionUID = 1L;

	/**
	 * These header texts are evaluated once, when the class loads. The cell texts below, in
	 * contrast, go through the translator on every read.
	 */
	private static final String NAME = new TranslatableString("Name").getString();
	private static final String GENDER = new TranslatableString("Geschlecht").getString();
	private static final String TYP = new TranslatableString("Typ").getString();
	private static final String STANDORT = new TranslatableString("Standort").getString();

	private Translator translator;

	private final LauncherInterface launcherInterface;

	/**
	 * Holds only month columns, in the order they were added; the fixed columns never enter it.
	 */
	private final List<ColumnDelegate<PersonWrapper>> listColumn = new LinkedList<ColumnDelegate<PersonWrapper>>();

	public TableModelAbwesenheit(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		translator = launcherInterface.getTranslator();
		addColumn(new ColumnDelegate<PersonWrapper>(String.class, NAME,new ColumnValue<PersonWrapper>() {
			public Object getValue(PersonWrapper e) {
				return e.getFullname();
			}
		}));

		addColumn(new ColumnDelegate<PersonWrapper>(IconStringContainer.class, GENDER, new ColumnValue<PersonWrapper>() {
			public Object getValue(PersonWrapper e) {
				// Any person not reported as male shows the woman icon and text. A new
				// IconStringContainer is built on each read of the cell.
				if (e.isMale()) {
					return new IconStringContainer(TableModelAbwesenheit.this.launcherInterface.getGraphic().getIconsForPerson().getMan(), translator.translate("Mann"));
				} else {
					return new IconStringContainer(TableModelAbwesenheit.this.launcherInterface.getGraphic().getIconsForPerson().getWoman(), translator.translate("Frau"));
				}
			}
		}));

		addColumn(new ColumnDelegate<PersonWrapper>(String.class, TYP, new ColumnValue<PersonWrapper>() {
			public Object getValue(PersonWrapper e) {
				// The type text depends only on isEigeneOrgaPerson and is translated on each read.
				if ( e.isEigeneOrgaPerson()) {
					return translator.translate("Eigene");
				} else {
					return translator.translate("Fremdleister");
				}
			}
		}));

		addColumn(new ColumnDelegate<PersonWrapper>(String.class, STANDORT, new ColumnValue<PersonWrapper>() {
			public Object getValue(PersonWrapper e) {
				if (e.getLocation() != null)
					return e.getLocation();
				return null;
			}
		}));
	}

	public void setMonatPersonAbwesenheitsdauer(Collection<MonatPersonAbwesenheitsdauer> monatPersonAbwesenheitsdauer) {
		// Removing the previous months first keeps repeated calls from stacking month columns
		// after the fixed four.
		clearZusaetzlicheColumns();

		for (MonatPersonAbwesenheitsdauer element : monatPersonAbwesenheitsdauer) {
			DateUtil monat = element.getMonat();
			String monatsnameWithYear = monat.getMonatsnameWithYear(null);

			// Each column draws its cell values from its own month entry, and the columns follow
			// the collection's iteration order.
			ColumnValueMonatPersonAbwesenheit columnValueMonatPersonAbwesenheit = new ColumnValueMonatPersonAbwesenheit(element);
			ColumnDelegate<PersonWrapper> columnDelegate = new ColumnDelegate<PersonWrapper>(String.class, monatsnameWithYear, columnValueMonatPersonAbwesenheit );
			addZusaetzlichesColumn(columnDelegate);
		}
	}

	public int addZusaetzlichesColumn(ColumnDelegate<PersonWrapper> column) {

		// The column is recorded before it is added, so clearZusaetzlicheColumns can later remove
		// it. Columns added through addColumn directly are not tracked.
		listColumn.add(column);

		return super.addColumn(column);
	}

	public void clearZusaetzlicheColumns() {
		for (ColumnDelegate<PersonWrapper> column : listColumn) {
			removeColumn(column);
		}
		listColumn.clear();
	}

	public void setPersonen(List<PersonWrapper> personen) {
		// All previous rows are removed before the new ones are appended in the list's order.
		clear();
		addAll(personen);
	}


}
