/*
 * Table model of VorgangsStatusTableEntry rows, built as eight columns: date, document, status,
 * two goods-flow flags and three quantities. Each column pairs a renderer type with a translated
 * header and an extractor that wraps one field of the entry in that type on every read.
 */
package de.belnevex.emps.projectbase.bestellung.model;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.bestellung.serializable.VorgangsStatusTableEntry;

import java.util.Objects;

/**
 * Procurement events (goods receipts and deliveries to the customer) of one position.
 */
public class BeschaffungsvorgangTableModel extends ListTableModel<VorgangsStatusTableEntry> {

	/**
	 * Each header is translated once, while the columns are set up, so the headers keep the
	 * language that was active at construction.
	 */
	public BeschaffungsvorgangTableModel(LauncherInterface launcher) {
		// The class passed first to each ColumnDelegate matches the Formatted type its extractor
		// returns, here FormattedDate. Every column passes the same two trailing nulls.
		addColumn(new ColumnDelegate<>(FormattedDate.class, launcher.getTranslator().translate("Datum"), new ColumnValue<VorgangsStatusTableEntry>() {
			@Override
			public Object getValue(VorgangsStatusTableEntry e) {
				return new FormattedDate(e.getDatum(), null, null);
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedString.class, launcher.getTranslator().translate("Beleg"), new ColumnValue<VorgangsStatusTableEntry>() {
			@Override
			public Object getValue(VorgangsStatusTableEntry e) {
				return new FormattedString(e.getBelegKennung(), null, null);
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedString.class, launcher.getTranslator().translate("Status"), new ColumnValue<VorgangsStatusTableEntry>() {
			@Override
			public Object getValue(VorgangsStatusTableEntry e) {
				// Objects.toString with a null default keeps a missing status as null instead of
				// the text null. A present status is shown through its own toString.
				return new FormattedString(Objects.toString(e.getStatus(), null), null, null);
			}
		}));
		// This flag and the next are wrapped as FormattedBoolean: one for goods received, one for
		// delivery to the customer.
		addColumn(new ColumnDelegate<>(FormattedBoolean.class, launcher.getTranslator().translate("Wareneingang"), new ColumnValue<VorgangsStatusTableEntry>() {
			@Override
			public Object getValue(VorgangsStatusTableEntry e) {
				return new FormattedBoolean(e.isWareneingang(), null, null);
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedBoolean.class, launcher.getTranslator().translate("Lieferung an Kunden"), new ColumnValue<VorgangsStatusTableEntry>() {
			@Override
			public Object getValue(VorgangsStatusTableEntry e) {
				return new FormattedBoolean(e.isLieferungAnKunden(), null, null);
			}
		}));
		// The three quantity columns use FormattedDouble: the event's amount, then what is still
		// outstanding at goods receipt and at the customer.
		addColumn(new ColumnDelegate<>(FormattedDouble.class, launcher.getTranslator().translate("Menge"), new ColumnValue<VorgangsStatusTableEntry>() {
			@Override
			public Object getValue(VorgangsStatusTableEntry e) {
				return new FormattedDouble(e.getMenge(), null, null);
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedDouble.class, launcher.getTranslator().translate("Noch ausstehend Wareneingang"), new ColumnValue<VorgangsStatusTableEntry>() {
			@Override
			public Object getValue(VorgangsStatusTableEntry e) {
				return new FormattedDouble(e.getNochAusstehendWareneingang(), null, null);
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedDouble.class, launcher.getTranslator().translate("Noch ausstehend beim Kunden"), new ColumnValue<VorgangsStatusTableEntry>() {
			@Override
			public Object getValue(VorgangsStatusTableEntry e) {
				return new FormattedDouble(e.getNochAusstehendBeimKunden(), null, null);
			}
		}));
	}
}
