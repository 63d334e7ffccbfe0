/*
 * Shows the activity entries of the selected organisation element as a table with fifteen columns.
 * getTableModel defines the columns once on first use, then on each call asks the element for a
 * filtered activity collection for the date range and replaces the table rows with its entries.
 * The filters come from both the ResourceKapaModel (ignore rules) and the GUI (flat view, runtime
 * range, visible teams). isEnabled restricts the view to organisation nodes, which is the same
 * check the selection handler for totals uses.
 */
package de.belnevex.emps.rsm.gui.selection;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.Fertigstellungsgrad;
import de.belnevex.base.ui.table.renderer.types.PositiveDuration;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramModel;
import de.belnevex.emps.rsm.gui.RSMGui;
import de.belnevex.emps.rsm.model.kapa.ResourceKapaModel;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMOrgaDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.taetigkeiten.RSMTaetigkeitenDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.taetigkeiten.RSMTaetigkeitenEntryDataCollection;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.util.Date;

import javax.swing.table.TableModel;

public class SelectionHandlerTaetigkeiten extends AbstractRSMSelectionHandler {

	/**
	 * Created and given its columns on the first getTableModel call, then reused; only its rows
	 * change afterwards.
	 */
	private ListTableModel<RSMTaetigkeitenEntryDataCollection> tableModel;
	private boolean flatMode;

	public SelectionHandlerTaetigkeiten(RSMGui rsmGui) {
		super(rsmGui);
	}

	@Override
	protected TableModel getTableModel(HistogramModel model, Date start,
			Date ende) {
		// Column definitions are added only once, so calling getTableModel again does not
		// duplicate columns.
		if (tableModel == null) {
			tableModel = new ListTableModel<>();
			tableModel.addColumn(new ColumnDelegate<>(String.class, tr("Team"),
					new ColumnValue<RSMTaetigkeitenEntryDataCollection>() {
						@Override
						public Object getValue(
								RSMTaetigkeitenEntryDataCollection e) {
							return e.getTeam();
						}

					}));
			tableModel
					.addColumn(new ColumnDelegate<>(String.class, tr("Person"),
							new ColumnValue<RSMTaetigkeitenEntryDataCollection>() {
								@Override
								public Object getValue(
										RSMTaetigkeitenEntryDataCollection e) {
									return e.getPerson();
								}

							}));
			tableModel
					.addColumn(new ColumnDelegate<>(String.class, tr("Projekt"),
							new ColumnValue<RSMTaetigkeitenEntryDataCollection>() {
								@Override
								public Object getValue(
										RSMTaetigkeitenEntryDataCollection e) {
									return e.getProjektWurzelName();
								}
							}));

			tableModel
			.addColumn(new ColumnDelegate<>(String.class, tr("Projekttyp"),
					new ColumnValue<RSMTaetigkeitenEntryDataCollection>() {
						@Override
						public Object getValue(
								RSMTaetigkeitenEntryDataCollection e) {
							// The subtype name is used only when a subtype exists and has an RSM
							// colour; otherwise the main type's name is shown, translated through
							// tr.
							if (e.getProjektuntertyp() == null || e.getProjektuntertyp().getRSMColorAsHex() == null) {
								return tr(e.getProjekttyp().getName());
							} else {
								return e.getProjektuntertyp().getName();
							}
						}

					}));

			tableModel
					.addColumn(new ColumnDelegate<>(String.class, tr("Projektelement-Nr."),
									new ColumnValue<RSMTaetigkeitenEntryDataCollection>() {
										@Override
										public Object getValue(
												RSMTaetigkeitenEntryDataCollection e) {
											return e.getProjektNummer();
										}

									}));
			tableModel
					.addColumn(new ColumnDelegate<>(String.class, tr("Projektelement-Name"),
							new ColumnValue<RSMTaetigkeitenEntryDataCollection>() {
								@Override
								public Object getValue(
										RSMTaetigkeitenEntryDataCollection e) {
									return e.getProjektName();
								}

							}));
			// This column and the next pass an extra translated text that spells out the AP/LUL
			// abbreviation.
			tableModel
					.addColumn(new ColumnDelegate<>(String.class, tr("AP/LUL-Nr."), tr("Nummer des Arbeitspakets / der Liefer- und Leistungsart"),
							new ColumnValue<RSMTaetigkeitenEntryDataCollection>() {
								@Override
								public Object getValue(
										RSMTaetigkeitenEntryDataCollection e) {
									return e.getAPorLULNr();
								}

							}));
			tableModel
					.addColumn(new ColumnDelegate<>(String.class, tr("AP/LUL-Name"), tr("Name des Arbeitspakets / der Liefer- und Leistungsart"),
							new ColumnValue<RSMTaetigkeitenEntryDataCollection>() {
								@Override
								public Object getValue(
										RSMTaetigkeitenEntryDataCollection e) {
									return e.getAPorLULName();
								}

							}));
			tableModel
					.addColumn(new ColumnDelegate<>(Date.class,
							tr("Start-Datum"),
							new ColumnValue<RSMTaetigkeitenEntryDataCollection>() {
								@Override
								public Object getValue(
										RSMTaetigkeitenEntryDataCollection e) {
									return e.getStartDatum();
								}

							}));
			tableModel
					.addColumn(new ColumnDelegate<>(Date.class, tr("Ende-Datum"),
							new ColumnValue<RSMTaetigkeitenEntryDataCollection>() {
								@Override
								public Object getValue(
										RSMTaetigkeitenEntryDataCollection e) {
									return e.getEndeDatum();
								}

							}));
			// Converts the working-day count with intValue() so the cell matches the Integer
			// column class.
			tableModel
					.addColumn(new ColumnDelegate<>(Integer.class, tr("Arbeitstage"),
							new ColumnValue<RSMTaetigkeitenEntryDataCollection>() {
								@Override
								public Object getValue(
										RSMTaetigkeitenEntryDataCollection e) {
									return e.getArbeitstage().intValue();
								}

							}));
			tableModel
					.addColumn(new ColumnDelegate<>(Duration.class,
							tr("Ist Zeitraum (h)"),
							new ColumnValue<RSMTaetigkeitenEntryDataCollection>() {
								@Override
								public Object getValue(
										RSMTaetigkeitenEntryDataCollection e) {
									return e.getIstZeitraum();
								}

							}));
			tableModel
					.addColumn(new ColumnDelegate<>(Duration.class, tr("Ist (h)"),
							new ColumnValue<RSMTaetigkeitenEntryDataCollection>() {
								@Override
								public Object getValue(
										RSMTaetigkeitenEntryDataCollection e) {
									return e.getIst();
								}

							}));
			tableModel
					.addColumn(new ColumnDelegate<>(PositiveDuration.class,
							tr("Restaufwand (h)"),
							new ColumnValue<RSMTaetigkeitenEntryDataCollection>() {
								@Override
								public Object getValue(
										RSMTaetigkeitenEntryDataCollection e) {
									// A new PositiveDuration wrapper is created for each cell
									// request around the remaining effort.
									return new PositiveDuration(
											e.getNochZuLeisten());
								}

							}));

			tableModel
					.addColumn(new ColumnDelegate<>(Fertigstellungsgrad.class,
							tr("Fertigstellungsgrad"),
							new ColumnValue<RSMTaetigkeitenEntryDataCollection>() {
								@Override
								public Object getValue(
										RSMTaetigkeitenEntryDataCollection e) {
									// A completion grade is shown only when planned effort exists
									// and is non-zero; with no plan, or a plan of zero, the cell
									// stays empty (null).
									if (e.getPlan() != null
											&& !e.getPlan().equals(
													Duration.ZERO_DURATION)) {
										return new Fertigstellungsgrad(
												e.getFertigstellungsgrad());
									} else {
										return null;
									}
								}

							}));
		}

		// For any other model type, or an element that is not an OrganisationsElement, the rows
		// from the previous call stay in the table unchanged.
		if (model instanceof ResourceKapaModel) {
			ResourceKapaModel rkModel = (ResourceKapaModel) model;
			RSMTaetigkeitenDataCollection t = null;

			OrganisationsElement o = null;
			if (rkModel.getElement() instanceof OrganisationsElement) {
				o = (OrganisationsElement) rkModel.getElement();
				// The collection is requested with the model's ignore filters for resting,
				// finished and planning items, plus the GUI's flat-view flag, runtime bounds and
				// visible teams.
				t = o.getTaetigkeitenDataCollection(
						start,
						ende,
						rkModel.isIgnoreRuht(),
						rkModel.isIgnoreErledigt(),
						rkModel.isIgnorePlanung(),
						getGui().isFlatView(),
						getGui().getLaufzeitStart(),
						getGui().getLaufzeitEnde(),
						getGui().getVisibleTeams());
			}

			// Rows are replaced only when a collection was returned; a null result leaves the
			// earlier rows in place.
			if (t != null) {
				tableModel.clear();
				tableModel.addAll(t.getEntries());
			}
		}
		return tableModel;
	}

	@Override
	protected String getTitle() {
		return tr("Tätigkeiten");
	}

	/**
	 * True only for an RSMOrgaDataCollection whose real object is an OrganisationsElement, which
	 * matches the cast precondition in getTableModel; null and other nodes give false.
	 */
	@Override
	public boolean isEnabled(Object selectedKnoten) {
		boolean enabled = false;
		if (selectedKnoten instanceof RSMOrgaDataCollection) {
			RSMOrgaDataCollection orgaCollection = (RSMOrgaDataCollection) selectedKnoten;
			enabled = orgaCollection.getRealObject() instanceof OrganisationsElement;
		}
		return enabled;
	}
}
