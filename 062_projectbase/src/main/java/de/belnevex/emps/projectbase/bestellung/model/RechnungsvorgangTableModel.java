/*
 * Turns invoice status entries into the nine columns of a list table. The columns run date,
 * document, movement type, status, account assignment, then billed and outstanding quantity and
 * amount. Each column pairs a declared cell class with a ColumnValue that wraps the entry's field
 * in an object of that same class, so the table picks the renderer for that type. Headers are
 * translated once, when the model is built.
 */
package de.belnevex.emps.projectbase.bestellung.model;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.bestellung.serializable.RechnungsStatusTableEntry;

import java.util.Objects;

/**
 * Invoice events of one position.
 */
public class RechnungsvorgangTableModel extends ListTableModel<RechnungsStatusTableEntry> {

	/**
	 * Columns appear in the order they are added here; reordering these calls reorders the table.
	 */
	public RechnungsvorgangTableModel(LauncherInterface launcher) {
		// The declared class FormattedDate must match the object that getValue returns, or the
		// renderer chosen for the column will not fit its values.
		addColumn(new ColumnDelegate<>(FormattedDate.class, launcher.getTranslator().translate("Datum"), new ColumnValue<RechnungsStatusTableEntry>() {
			@Override
			public Object getValue(RechnungsStatusTableEntry e) {
				return new FormattedDate(e.getDatum(), null, null);
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedString.class, launcher.getTranslator().translate("Beleg"), new ColumnValue<RechnungsStatusTableEntry>() {
			@Override
			public Object getValue(RechnungsStatusTableEntry e) {
				return new FormattedString(e.getBelegKennung(), null, null);
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedString.class, launcher.getTranslator().translate("Bewegungstyp"), new ColumnValue<RechnungsStatusTableEntry>() {
			@Override
			public Object getValue(RechnungsStatusTableEntry e) {
				return new FormattedString(e.getBewegungsTyp(), null, null);
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedString.class, launcher.getTranslator().translate("Status"), new ColumnValue<RechnungsStatusTableEntry>() {
			@Override
			public Object getValue(RechnungsStatusTableEntry e) {
				// Objects.toString with a null default keeps a missing status as null instead of
				// the text "null".
				return new FormattedString(Objects.toString(e.getStatus(), null), null, null);
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedString.class, launcher.getTranslator().translate("Kontierung"), new ColumnValue<RechnungsStatusTableEntry>() {
			@Override
			public Object getValue(RechnungsStatusTableEntry e) {
				return new FormattedString(e.getKontierungProjektElementProjektnummerFull(), null, null);
			}
		}));
		// The four numeric columns wrap their values in FormattedDouble so they render as numbers,
		// not as plain text.
		addColumn(new ColumnDelegate<>(FormattedDouble.class, launcher.getTranslator().translate("Abgerechnete Menge"), new ColumnValue<RechnungsStatusTableEntry>() {
			@Override
			public Object getValue(RechnungsStatusTableEntry e) {
				return new FormattedDouble(e.getAbgerechneteMenge(), null, null);
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedDouble.class, launcher.getTranslator().translate("Noch ausstehende Menge"), new ColumnValue<RechnungsStatusTableEntry>() {
			@Override
			public Object getValue(RechnungsStatusTableEntry e) {
				return new FormattedDouble(e.getNochAusstehendeMenge(), null, null);
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedDouble.class, launcher.getTranslator().translate("Abgerechneter Betrag"), new ColumnValue<RechnungsStatusTableEntry>() {
			@Override
			public Object getValue(RechnungsStatusTableEntry e) {
				return new FormattedDouble(e.getAbgerechneterBetrag(), null, null);
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedDouble.class, launcher.getTranslator().translate("Noch ausstehender Betrag"), new ColumnValue<RechnungsStatusTableEntry>() {
			@Override
			public Object getValue(RechnungsStatusTableEntry e) {
				return new FormattedDouble(e.getNochAusstehenderBetrag(), null, null);
			}
		}));
	}
}
