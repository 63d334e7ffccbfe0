/*
 * Table model for the document search results, with seven columns. Each column reads one key of a
 * DokumentenSearchDataCollection row, and DMSFeld supplies its header and tooltip. Columns appear
 * in the order of the addColumn calls. Each column passes a type to its ColumnDelegate: String for
 * text, Long for the version and DateUtil for the last change.
 */
package de.belnevex.emps.base.dms.ui.search;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.dms.ui.DMSFeld;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.DokumentenSearchDataCollection;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;

public class DokumentenSearchResultTableModel extends ListTableModel<DokumentenSearchDataCollection> {

	private static final long serialVersionUID = 1L;

	public DokumentenSearchResultTableModel(LauncherInterface launcher) {
		addColumn(new ColumnDelegate(String.class, DMSFeld.DOKUMENTNUMMER.getName(), DMSFeld.DOKUMENTNUMMER.getTooltip(), new ColumnValue<DokumentenSearchDataCollection>() {
			@Override
			public Object getValue(DokumentenSearchDataCollection e) {
				return e.getString(DokumentenSearchDataCollection.Key.DOKUMENTNUMMER);
			}
		}));
		addColumn(new ColumnDelegate(String.class, DMSFeld.DOKUMENTNAME.getName(), DMSFeld.DOKUMENTNAME.getTooltip(), new ColumnValue<DokumentenSearchDataCollection>() {
			@Override
			public Object getValue(DokumentenSearchDataCollection e) {
				return e.getString(DokumentenSearchDataCollection.Key.DOKUMENTNAME);
			}
		}));
		addColumn(new ColumnDelegate(String.class, DMSFeld.DATEITYP.getName(), DMSFeld.DATEITYP.getTooltip(), new ColumnValue<DokumentenSearchDataCollection>() {
			@Override
			public Object getValue(DokumentenSearchDataCollection e) {
				return e.getString(DokumentenSearchDataCollection.Key.DATEITYP);
			}
		}));
		// Returns the stored object as it is, with no conversion, declared as Long.
		addColumn(new ColumnDelegate(Long.class, DMSFeld.VERSION.getName(), DMSFeld.VERSION.getTooltip(), new ColumnValue<DokumentenSearchDataCollection>() {
			@Override
			public Object getValue(DokumentenSearchDataCollection e) {
				return e.getObject(DokumentenSearchDataCollection.Key.VERSION);
			}
		}));
		// The value comes from getDateUtil rather than as a string, matching the declared DateUtil
		// column type.
		addColumn(new ColumnDelegate(DateUtil.class, DMSFeld.LETZTEAENDERUNG.getName(), DMSFeld.LETZTEAENDERUNG.getTooltip(), new ColumnValue<DokumentenSearchDataCollection>() {
			@Override
			public Object getValue(DokumentenSearchDataCollection e) {
				return e.getDateUtil(DokumentenSearchDataCollection.Key.LETZTEAENDERUNG);
			}
		}));
		addColumn(new ColumnDelegate(String.class, DMSFeld.DOKUMENTKATEGORIE.getName(), DMSFeld.DOKUMENTKATEGORIE.getTooltip(), new ColumnValue<DokumentenSearchDataCollection>() {
			@Override
			public Object getValue(DokumentenSearchDataCollection e) {
				// Casts the row's category and calls getName without a null check. Unlike the
				// reference object column, this column therefore needs every row to carry a
				// category.
				final Dokumentenkategorie dk = (Dokumentenkategorie) e.getEMPSObject(DokumentenSearchDataCollection.Key.DOKUMENTENKATEGORIE);
				return dk.getName();
			}
		}));
		addColumn(new ColumnDelegate(String.class, DMSFeld.REFERENZOBJEKT.getName(), DMSFeld.REFERENZOBJEKT.getTooltip(), new ColumnValue<DokumentenSearchDataCollection>() {
			@Override
			public Object getValue(DokumentenSearchDataCollection e) {
				final PersistentAdmileoObject refObj = e.getEMPSObject(DokumentenSearchDataCollection.Key.REFERENZOBJEKT);
				// The reference object is optional. A row without one shows an empty string, so
				// the column holds only strings.
				return refObj != null ? refObj.getName() : "";
			}
		}));
	}
}
