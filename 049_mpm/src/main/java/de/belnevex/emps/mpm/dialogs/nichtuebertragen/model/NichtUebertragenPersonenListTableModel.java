/*
 * Defines the table model for the per-person list of hours not transferred, with one
 * NichtUebertragenPersonDataElement per row. initModel registers sixteen columns in one pass. The
 * first twelve columns each read one property of the row. The last four are aggregates: on every
 * cell request they scan all rows of this same model and sum hours or costs over the rows that
 * share the cell row's project element ID or project ID.
 */
package de.belnevex.emps.mpm.dialogs.nichtuebertragen.model;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.models.nichtUebertragen.NichtUebertragenPersonDataElement;

public class NichtUebertragenPersonenListTableModel extends ListTableModel<NichtUebertragenPersonDataElement> {

	/**
	 * Supplies the translator for every column header, so it must be set before initModel builds
	 * the columns.
	 */
	private final LauncherInterface launcher;

	public NichtUebertragenPersonenListTableModel(LauncherInterface launcher) {
		super();

		// Assigned before initModel runs because each addColumn call reads launcher; reversing the
		// two steps would throw NullPointerException.
		this.launcher = launcher;

		initModel();
	}

	private void initModel() {
		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Person"), new ColumnValue<NichtUebertragenPersonDataElement>() {
			@Override
			public Object getValue(NichtUebertragenPersonDataElement e) {
				return e.getPersonName();
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Personalnummer"), new ColumnValue<NichtUebertragenPersonDataElement>() {
			@Override
			public Object getValue(NichtUebertragenPersonDataElement e) {
				return e.getPersonPersonalNummer();
			}
		}));
		
		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Team"), new ColumnValue<NichtUebertragenPersonDataElement>() {
			@Override
			public Object getValue(NichtUebertragenPersonDataElement e) {
				return e.getTeamName();
			}
		}));
		
		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Geschäftsbereich"), new ColumnValue<NichtUebertragenPersonDataElement>() {
			@Override
			public Object getValue(NichtUebertragenPersonDataElement e) {
				return e.getProfitCenter();
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Projektelement-Nummer"), new ColumnValue<NichtUebertragenPersonDataElement>() {
			@Override
			public Object getValue(NichtUebertragenPersonDataElement e) {
				return e.getProjektElementNummer();
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Projektname"), new ColumnValue<NichtUebertragenPersonDataElement>() {
			@Override
			public Object getValue(NichtUebertragenPersonDataElement e) {
				return e.getProjektName();
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Projektelement-Name"), new ColumnValue<NichtUebertragenPersonDataElement>() {
			@Override
			public Object getValue(NichtUebertragenPersonDataElement e) {
				return e.getProjektElementName();
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Projekttyp"), new ColumnValue<NichtUebertragenPersonDataElement>() {
			@Override
			public Object getValue(NichtUebertragenPersonDataElement e) {
				// Reads the name through the project type without a null check, so every row is
				// expected to carry a project type; otherwise this lookup throws
				// NullPointerException.
				return e.getProjektTyp().getName();
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Kostenstelle"), new ColumnValue<NichtUebertragenPersonDataElement>() {
			@Override
			public Object getValue(NichtUebertragenPersonDataElement e) {
				return e.getKostenstelle();
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Leistungsart"), new ColumnValue<NichtUebertragenPersonDataElement>() {
			@Override
			public Object getValue(NichtUebertragenPersonDataElement e) {
				return e.getLeistungsart();
			}
		}));
		
		addColumn(new ColumnDelegate(Duration.class, launcher.getTranslator().translate("Stunden"), new ColumnValue<NichtUebertragenPersonDataElement>() {
			@Override
			public Object getValue(NichtUebertragenPersonDataElement e) {
				return e.getNichtUebertrageneStunden();
			}
		}));
		
		addColumn(new ColumnDelegate(Double.class, launcher.getTranslator().translate("Kosten"), new ColumnValue<NichtUebertragenPersonDataElement>() {
			@Override
			public Object getValue(NichtUebertragenPersonDataElement e) {
				return e.getKostenDerStunden();
			}
		}));

		// Sums hours over all rows with the same project element ID as this row, with a full scan
		// on each call and no cached state. Example: rows A and B on element 7 hold 2h and 3h, and
		// row C on element 9 holds 4h; A and B each show 5h, and C shows 4h. ZERO_DURATION seeds
		// the reduce and is returned if no row matches.
		addColumn(new ColumnDelegate(Duration.class, launcher.getTranslator().translate("Σ Stunden/Projektelement"), new ColumnValue<NichtUebertragenPersonDataElement>() {
			@Override
			public Object getValue(NichtUebertragenPersonDataElement e) {
				return NichtUebertragenPersonenListTableModel.this.stream()
						.filter(row -> row.getProjektElementID() == e.getProjektElementID())
						.map(row -> row.getNichtUebertrageneStunden())
						.reduce(Duration.ZERO_DURATION, Duration::sum);
			}
		}));
		
		// Uses the same grouping as the hours column above but sums costs as primitive doubles.
		// With costs 100.0 and 50.5 on element 7, both of those rows show 150.5, and an empty
		// match gives 0.0.
		addColumn(new ColumnDelegate(Double.class, launcher.getTranslator().translate("Σ Kosten/Projektelement"), new ColumnValue<NichtUebertragenPersonDataElement>() {
			@Override
			public Object getValue(NichtUebertragenPersonDataElement e) {
				return NichtUebertragenPersonenListTableModel.this.stream()
						.filter(row -> row.getProjektElementID() == e.getProjektElementID())
						.mapToDouble(row -> row.getKostenDerStunden())
						.sum();
			}
		}));
		
		// Widens the grouping from project element to project ID, so rows of different elements in
		// one project share a total. If elements 7 and 9 both belong to project 3, A, B and C each
		// show 9h in the example above.
		addColumn(new ColumnDelegate(Duration.class, launcher.getTranslator().translate("Σ Stunden/Projekt"), new ColumnValue<NichtUebertragenPersonDataElement>() {
			@Override
			public Object getValue(NichtUebertragenPersonDataElement e) {
				return NichtUebertragenPersonenListTableModel.this.stream()
						.filter(row -> row.getProjektID() == e.getProjektID())
						.map(row -> row.getNichtUebertrageneStunden())
						.reduce(Duration.ZERO_DURATION, Duration::sum);
			}
		}));
		
		// This is the cost counterpart of the project-level hours sum. Each cell again scans every
		// row, so filling the column takes time proportional to the square of the row count.
		addColumn(new ColumnDelegate(Double.class, launcher.getTranslator().translate("Σ Kosten/Projekt"), new ColumnValue<NichtUebertragenPersonDataElement>() {
			@Override
			public Object getValue(NichtUebertragenPersonDataElement e) {
				return NichtUebertragenPersonenListTableModel.this.stream()
						.filter(row -> row.getProjektID() == e.getProjektID())
						.mapToDouble(row -> row.getKostenDerStunden())
						.sum();
			}
		}));
	}

}
