/*
 * Table model over a list of PaamBaumelement rows with eight read-only columns in fixed order: the
 * icon, four text and number columns, and three boolean flags. Each column pairs a Formatted
 * wrapper class, used as the column class, with a ColumnValue that wraps one getter of the row
 * element in that wrapper. setObject replaces the whole row list, and getObjectOfRow maps a row
 * index back to its element.
 */
package de.belnevex.emps.base.ui.paam.produktverwaltung.autoHinzuzufuegendeBasiselemente;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.images.ui.JxImageIcon;

import java.util.List;

public class AutoHinzuzufuegendeBasiselementeTableModel extends ListTableModel<PaamBaumelement> {
	private static final long serialVersionUID = 1L;

	public AutoHinzuzufuegendeBasiselementeTableModel(final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super();

			// Columns get their indexes in the order of these addColumn calls, from the icon at 0
			// to the last flag at 7; inserting a column shifts all later indexes.
			this.addColumn(new ColumnDelegate(FormattedIcon.class, TranslatorTextePaam.ICON(true), new ColumnValue<PaamBaumelement>() {

				@Override
				public Object getValue(final PaamBaumelement paamBaumelement) {
					// getIcon is typed byte[], as the assignment without a cast shows, so this
					// test only separates a stored image from null.
					if (paamBaumelement.getIcon() instanceof byte[]) {
						final byte[] icon = paamBaumelement.getIcon();
						return new FormattedIcon(null, null, new JxImageIcon(icon));
					}

					// Without stored bytes, the default icon is chosen by element type and by the
					// Kategorie and Unterelement flags. The three trailing false arguments are the
					// same for every row.
					return new FormattedIcon(null, null, defaultPaamBaumelementInfoInterface.getIcon(paamBaumelement.getPaamElementTyp(), paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(), false, false, false));
				}
			}));

			this.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.STRUKTURNUMMER(true), new ColumnValue<PaamBaumelement>() {

				public Object getValue(final PaamBaumelement paamBaumelement) {
					return new FormattedString(paamBaumelement.getStrukturnummerFull(), null, null);
				}
			}));

			this.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.KUERZEL(true), new ColumnValue<PaamBaumelement>() {

				public Object getValue(final PaamBaumelement paamBaumelement) {
					return new FormattedString(paamBaumelement.getKurzzeichen(), null, null);
				}
			}));

			this.addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorTextePaam.NR(true), new ColumnValue<PaamBaumelement>() {

				public Object getValue(final PaamBaumelement paamBaumelement) {
					return new FormattedNumber(paamBaumelement.getNummer(), null, null);
				}
			}));

			this.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true), new ColumnValue<PaamBaumelement>() {

				public Object getValue(final PaamBaumelement paamBaumelement) {
					return new FormattedString(paamBaumelement.getName(), null, null);
				}
			}));

			// The three boolean columns pass the element's flags to FormattedBoolean unchanged.
			this.addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.BASISELEMENT(true), new ColumnValue<PaamBaumelement>() {
	
				public Object getValue(final PaamBaumelement paamBaumelement) {
					return new FormattedBoolean(paamBaumelement.getIsBasisfunktion(), null, null);
				}
			}));

			this.addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.STANDARDELEMENT(true), new ColumnValue<PaamBaumelement>() {

				public Object getValue(final PaamBaumelement paamBaumelement) {
					return new FormattedBoolean(paamBaumelement.getIsStandardfunktion(), null, null);
				}
			}));

			this.addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.IN_DEM_KONTEXT_IGNORIEREN(true), new ColumnValue<PaamBaumelement>() {

				public Object getValue(final PaamBaumelement paamBaumelement) {
					return new FormattedBoolean(paamBaumelement.getInDemKontextIgnorieren(), null, null);
				}
			}));
	}

	/**
	 * Replaces the rows with the given list. A non-empty model is cleared first, and null always
	 * clears; on an already empty model with a non-null list the clear is skipped. Example: 3 rows
	 * and a list of 5 give a clear, then 5 rows. 3 rows and null give 0 rows.
	 */
	public void setObject(final List<PaamBaumelement> listPaamBaumelemente) {
		if (!isEmpty() || listPaamBaumelemente == null) {
			super.clear();
		}
		if (listPaamBaumelemente != null) {
			super.addAll(listPaamBaumelemente);
		}
	}

	/**
	 * The index is a position in the list passed to setObject.
	 */
	public PaamBaumelement getObjectOfRow(final int rowIndex) {
		return get(rowIndex);
	}
}
