/*
 * Supplies a six-column table of remaining effort per person and Einsatz for a selected range. It
 * follows the same pattern as the other handlers in this package. The ListTableModel is built once
 * and then refilled from the OrganisationsElement behind a ResourceKapaModel. The collection is
 * filtered by the two flags and the gui's visible teams. Its entries are added directly as rows
 * without a wrapper class.
 */
package de.belnevex.emps.rsm.gui.selection;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramModel;
import de.belnevex.emps.rsm.gui.RSMGui;
import de.belnevex.emps.rsm.model.kapa.ResourceKapaModel;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoPEPDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoPEPEntryDataCollection;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.text.NumberFormat;
import java.util.Date;

import javax.swing.table.TableModel;

public class SelectionHandlerMoreInfoPEP extends AbstractRSMSelectionHandler {
	
	/**
	 * Both filters start as true and are passed unchanged to getMoreInfoPEPDataCollection.
	 */
	private boolean buchungspflichtig = true;
	private boolean nichtBuchungspflichtig = true;
	
	private final boolean showStundenDezimal = false;
	
	/**
	 * Rows are the data collection's entry objects themselves, so each column reads a getter of
	 * RSMMoreInfoPEPEntryDataCollection directly.
	 */
	private ListTableModel<RSMMoreInfoPEPEntryDataCollection> tableModel;
	private NumberFormat numberFormat;

	public SelectionHandlerMoreInfoPEP(RSMGui rsmGui) {
		super(rsmGui);
	}

	protected TableModel getTableModel(HistogramModel model, Date start, Date ende) {

		// Columns are created only on the first call; later calls reuse the same model and only
		// replace its rows.
		if (tableModel == null) {
			tableModel = new ListTableModel<>();

			// Column order here is the display order: Person, Einsatz, Restaufwand, Restaufwand
			// gesamt, Projektumgebung, Arbeitspaket.
			tableModel.addColumn(new ColumnDelegate<RSMMoreInfoPEPEntryDataCollection>(String.class, tr("Person"),
					new ColumnValue<RSMMoreInfoPEPEntryDataCollection>() {

						@Override
						public Object getValue(RSMMoreInfoPEPEntryDataCollection e) {
							return e.getPerson();
						}
					}));
			// The Einsatz column shows the entry's getName value.
			tableModel.addColumn(new ColumnDelegate<RSMMoreInfoPEPEntryDataCollection>(String.class, tr("Einsatz"),
					new ColumnValue<RSMMoreInfoPEPEntryDataCollection>() {

						@Override
						public Object getValue(RSMMoreInfoPEPEntryDataCollection e) {
							return e.getName();
						}
					}));
			// Restaufwand reads getNochZuLeisten, while the next column reads
			// getNochZuLeistenGesamt from the same entry.
			tableModel.addColumn(new ColumnDelegate<RSMMoreInfoPEPEntryDataCollection>(Duration.class, tr("Restaufwand"),
					new ColumnValue<RSMMoreInfoPEPEntryDataCollection>() {

						@Override
						public Object getValue(RSMMoreInfoPEPEntryDataCollection e) {
							return e.getNochZuLeisten();
						}
					}));
			tableModel.addColumn(new ColumnDelegate<RSMMoreInfoPEPEntryDataCollection>(Duration.class, tr("Restaufwand gesamt"),
					new ColumnValue<RSMMoreInfoPEPEntryDataCollection>() {

						@Override
						public Object getValue(RSMMoreInfoPEPEntryDataCollection e) {
							return e.getNochZuLeistenGesamt();
						}
					}));
			tableModel.addColumn(new ColumnDelegate<RSMMoreInfoPEPEntryDataCollection>(String.class, tr("Projektumgebung"),
					new ColumnValue<RSMMoreInfoPEPEntryDataCollection>() {

						@Override
						public Object getValue(RSMMoreInfoPEPEntryDataCollection e) {
							return e.getProjektUmgebung();
						}
					}));
			// Declares Boolean as the column class for the value of isArbeitspaket.
			tableModel.addColumn(new ColumnDelegate<RSMMoreInfoPEPEntryDataCollection>(Boolean.class, tr("Arbeitspaket"),
					new ColumnValue<RSMMoreInfoPEPEntryDataCollection>() {

						@Override
						public Object getValue(RSMMoreInfoPEPEntryDataCollection e) {
							return e.isArbeitspaket();
						}
					}));
		}

		// When the model is not a ResourceKapaModel, the element is not an OrganisationsElement,
		// or the collection is null, the previous rows stay in the table.
		if (model instanceof ResourceKapaModel) {
			final ResourceKapaModel rkModel = (ResourceKapaModel) model;

			RSMMoreInfoPEPDataCollection t = null;
			if (rkModel.getElement() instanceof OrganisationsElement) {
				OrganisationsElement o = (OrganisationsElement) rkModel.getElement();
				t = o.getMoreInfoPEPDataCollection(start, ende, buchungspflichtig, nichtBuchungspflichtig, getGui().getVisibleTeams());
			}

			if (t != null) {
				// Clears before addAll so that only entries for the current range and filters
				// remain.
				tableModel.clear();
				tableModel.addAll(t.getEntries());
			}
		}

		return tableModel;
	}

	/**
	 * Created lazily with exactly two fraction digits, so 2 becomes "2.00" in an English locale.
	 */
	private NumberFormat getNumberFormat() {
		if (numberFormat == null) {
			numberFormat = NumberFormat.getNumberInstance();
			numberFormat.setMaximumFractionDigits(2);
			numberFormat.setMinimumFractionDigits(2);
		}
		return numberFormat;
	}

	protected String getTitle() {
		return tr("Erweiterte Informationen nicht gebuchter Stunden");
	}

	/**
	 * Changes the filter for the next call of getTableModel only; the table already shown is not
	 * refilled.
	 */
	public void setShowBuchungspflichtige(boolean showBuchungspflichtige) {
		this.buchungspflichtig = showBuchungspflichtige;
	}

	public void setShowNichtBuchungspflichtige(boolean showNichtBuchungspflichtige) {
		this.nichtBuchungspflichtig = showNichtBuchungspflichtige;
	}

	@Override
	public boolean isEnabled(Object selectedKnoten) {
		return true;
	}

}
