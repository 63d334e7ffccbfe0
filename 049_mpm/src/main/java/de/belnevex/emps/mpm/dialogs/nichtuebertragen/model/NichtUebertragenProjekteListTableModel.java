/*
 * Defines the table model for the per-project list of hours not transferred, with one
 * NichtUebertragenProjektDataElement per row. initModel registers ten columns: eight show a
 * property of the row, and the last two sum hours and costs across all rows of this model that
 * share the row's project ID. Unlike the per-person model, it has no person, team or project
 * element columns, and its sums group only by project.
 */
package de.belnevex.emps.mpm.dialogs.nichtuebertragen.model;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.models.nichtUebertragen.NichtUebertragenProjektDataElement;

public class NichtUebertragenProjekteListTableModel extends ListTableModel<NichtUebertragenProjektDataElement> {

	/**
	 * Used only during construction to translate the column headers, which is why it is assigned
	 * before initModel runs.
	 */
	private final LauncherInterface launcher;

	public NichtUebertragenProjekteListTableModel(LauncherInterface launcher) {
		super();

		this.launcher = launcher;

		initModel();
	}

	private void initModel() {
		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Geschäftsbereich"), new ColumnValue<NichtUebertragenProjektDataElement>() {
			@Override
			public Object getValue(NichtUebertragenProjektDataElement e) {
				return e.getProfitCenter();
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Projektnummer"), new ColumnValue<NichtUebertragenProjektDataElement>() {
			@Override
			public Object getValue(NichtUebertragenProjektDataElement e) {
				return e.getProjektNummer();
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Projektname"), new ColumnValue<NichtUebertragenProjektDataElement>() {
			@Override
			public Object getValue(NichtUebertragenProjektDataElement e) {
				return e.getProjektName();
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Projekttyp"), new ColumnValue<NichtUebertragenProjektDataElement>() {
			@Override
			public Object getValue(NichtUebertragenProjektDataElement e) {
				// Dereferences the project type without a check, so each row must carry one or
				// this cell's lookup throws NullPointerException.
				return e.getProjektTyp().getName();
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Kostenstelle"), new ColumnValue<NichtUebertragenProjektDataElement>() {
			@Override
			public Object getValue(NichtUebertragenProjektDataElement e) {
				return e.getKostenstelle();
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Leistungsart"), new ColumnValue<NichtUebertragenProjektDataElement>() {
			@Override
			public Object getValue(NichtUebertragenProjektDataElement e) {
				return e.getLeistungsart();
			}
		}));
		
		addColumn(new ColumnDelegate(Duration.class, launcher.getTranslator().translate("Stunden"), new ColumnValue<NichtUebertragenProjektDataElement>() {
			@Override
			public Object getValue(NichtUebertragenProjektDataElement e) {
				return e.getNichtUebertrageneStunden();
			}
		}));
		
		addColumn(new ColumnDelegate(Double.class, launcher.getTranslator().translate("Kosten"), new ColumnValue<NichtUebertragenProjektDataElement>() {
			@Override
			public Object getValue(NichtUebertragenProjektDataElement e) {
				return e.getKostenDerStunden();
			}
		}));

		// Computes an hour total per project on every call by scanning all rows and keeping those
		// whose project ID equals this row's. Example: three rows of project 5 holding 1h, 2h and
		// 4h each display 7h. If nothing matches, the ZERO_DURATION seed is returned.
		addColumn(new ColumnDelegate(Duration.class, launcher.getTranslator().translate("Σ Stunden/Projekt"), new ColumnValue<NichtUebertragenProjektDataElement>() {
			@Override
			public Object getValue(NichtUebertragenProjektDataElement e) {
				return NichtUebertragenProjekteListTableModel.this.stream()
						.filter(row -> row.getProjektID() == e.getProjektID())
						.map(row -> row.getNichtUebertrageneStunden())
						.reduce(Duration.ZERO_DURATION, Duration::sum);
			}
		}));
		
		// Builds the cost total per project the same way with primitive doubles. Costs of 10.0,
		// 20.25 and 5.0 in project 5 give 35.25 in each of those rows, and an empty match gives
		// 0.0.
		addColumn(new ColumnDelegate(Double.class, launcher.getTranslator().translate("Σ Kosten/Projekt"), new ColumnValue<NichtUebertragenProjektDataElement>() {
			@Override
			public Object getValue(NichtUebertragenProjektDataElement e) {
				return NichtUebertragenProjekteListTableModel.this.stream()
						.filter(row -> row.getProjektID() == e.getProjektID())
						.mapToDouble(row -> row.getKostenDerStunden())
						.sum();
			}
		}));
	}

}
