/*
 * Table model listing every sheet assignment of one element in four columns: number, function
 * category as "number name", sheet name and name in the template file. getData reads the rows from
 * the element on each call and returns an empty list when no element is set. setObject refreshes
 * the rows and registers the model as a listener on the new element, and
 * removeAllEMPSObjectListener unregisters it from the current one.
 */
package de.belnevex.emps.base.ui.paam.parameter.excelTabellenblattZuordnung;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterTabellenblatt;

import java.util.Collections;
import java.util.List;

public class ExcelTabellenblattZuordnungTableModel extends
		PersistentEMPSObjectListTableModel<PaamParameterTabellenblatt> {
	private static final long serialVersionUID = 1L;

	/**
	 * The element whose sheets are listed. While it is null, the table has no rows.
	 */
	private PaamBaumelement parameterPaketierung;

	public ExcelTabellenblattZuordnungTableModel() {
		super.addColumn(new ColumnDelegate(
				FormattedNumber.class,
				TranslatorTextePaam.NUMMER(true),
				new ColumnValue<PaamParameterTabellenblatt>() {
					@Override
					public Object getValue(final PaamParameterTabellenblatt e) {
						// The number is boxed into a Long for the formatted cell. Neither of the
						// two extra formatting arguments is set.
						return new FormattedNumber(Long.valueOf(e.getNummer()), null, null);
					}
				}));

		super.addColumn(new ColumnDelegate(
				FormattedString.class,
				TranslatorTextePaam.GEWAEHLTE_FUNKTIONSKAEGORIE(true),
				new ColumnValue<PaamParameterTabellenblatt>() {
					@Override
					public Object getValue(final PaamParameterTabellenblatt e) {
						// Joins the category's number and name with one space, so number 12 and
						// name "Foo" show as "12 Foo". Every listed sheet needs a function
						// category here.
						return new FormattedString(e.getFunktionskategorie().getNummer() + " " + e.getFunktionskategorie().getName(),
								null, null);
					}
				}));

		super.addColumn(new ColumnDelegate(
				FormattedString.class,
				TranslatorTextePaam.NAME_DES_TABELLENBLATTES(true),
				new ColumnValue<PaamParameterTabellenblatt>() {
					@Override
					public Object getValue(final PaamParameterTabellenblatt e) {
						return new FormattedString(e.getName(), null, null);
					}
				}));

		super.addColumn(new ColumnDelegate(
				FormattedString.class,
				TranslatorTextePaam.NAME_IN_VORLAGENDATEI(true),
				new ColumnValue<PaamParameterTabellenblatt>() {
					@Override
					public Object getValue(final PaamParameterTabellenblatt e) {
						return new FormattedString(e.getNameInVorlagendatei(), null, null);
					}
				}));
	}

	@Override
	protected List<? extends PaamParameterTabellenblatt> getData() {
		// No element set yet, so the table shows nothing.
		if (parameterPaketierung == null) {
			return Collections.emptyList();
		}

		return parameterPaketierung.getAllParameterTabellenblatt();
	}

	/**
	 * A listener is only added here. removeAllEMPSObjectListener unregisters from the element
	 * currently held, so it must be called before another element is set if the old one should
	 * stop notifying this model.
	 */
	public void setObject(final PaamBaumelement parameterPaketierung) {
		this.parameterPaketierung = parameterPaketierung;

		update();
		if (this.parameterPaketierung != null) {
			this.parameterPaketierung.addEMPSObjectListener(this);
		}
	}

	public void removeAllEMPSObjectListener() {
		if (parameterPaketierung != null) {
			parameterPaketierung.removeEMPSObjectListener(this);
		}
	}
}
