/*
 * List table model of SKostenBuchung rows with four columns: project element, designation (with
 * the description as tooltip), booking period and amount. Headers are translated, and whoever
 * fills the list decides which bookings appear.
 */
package de.belnevex.emps.projectbase.projektstatus.model;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.SKostenBuchung;

/**
 * Open obligo bookings: project element, booking, booking period and amount.
 */
public class OffeneObligoBuchungenTableModel extends ListTableModel<SKostenBuchung> {

	public OffeneObligoBuchungenTableModel(LauncherInterface launcher) {
		addColumn(new ColumnDelegate<>(String.class, launcher.getTranslator().translate("Projektelement"), new ColumnValue<SKostenBuchung>() {
			@Override
			public Object getValue(SKostenBuchung buchung) {
				// A booking without a project element gives an empty cell.
				return buchung.getSProjektElement() == null ? null : buchung.getSProjektElement().toString();
			}
		}));
		addColumn(new ColumnDelegate<>(String.class, launcher.getTranslator().translate("Bezeichnung"), new ColumnValue<SKostenBuchung>() {
			@Override
			public Object getValue(SKostenBuchung buchung) {
				return buchung.getBezeichnung();
			}

			@Override
			public String getTooltipText(SKostenBuchung buchung) {
				// The tooltip shows the description, while the cell shows the shorter designation.
				return buchung.getBeschreibung();
			}
		}));
		addColumn(new ColumnDelegate<>(String.class, launcher.getTranslator().translate("Buchungsperiode"), new ColumnValue<SKostenBuchung>() {
			@Override
			public Object getValue(SKostenBuchung buchung) {
				// A booking without a period gives an empty cell.
				return buchung.getBuchungsPeriode() == null ? null : buchung.getBuchungsPeriode().toString();
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedDouble.class, launcher.getTranslator().translate("Betrag"), new ColumnValue<SKostenBuchung>() {
			@Override
			public Object getValue(SKostenBuchung buchung) {
				// The amount is wrapped in FormattedDouble to match the declared column class.
				return new FormattedDouble(buchung.getBetrag(), null, null);
			}
		}));
	}
}
