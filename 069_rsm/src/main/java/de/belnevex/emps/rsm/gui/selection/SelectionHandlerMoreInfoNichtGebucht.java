/*
 * Supplies a two-column table of persons and their unbooked hours for a selected range.
 * getTableModel builds the ListTableModel once and then refills it on each call. The rows come
 * from the OrganisationsElement behind a ResourceKapaModel, which returns a collection filtered by
 * the two flags and the gui's visible teams. Each entry in that collection is wrapped as a
 * MoreInfoEntryNichtGebucht. The setters change the flags only for later selections.
 */
package de.belnevex.emps.rsm.gui.selection;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramModel;
import de.belnevex.emps.rsm.gui.RSMGui;
import de.belnevex.emps.rsm.model.kapa.ResourceKapaModel;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoNichtGebuchtDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoNichtGebuchtEntryDataCollection;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.text.NumberFormat;
import java.util.Date;

import javax.swing.table.TableModel;

public class SelectionHandlerMoreInfoNichtGebucht extends AbstractRSMSelectionHandler {

	/**
	 * Both filters start as true and are passed unchanged to
	 * getMoreInfoNichtGebuchtDataCollection.
	 */
	private boolean buchungspflichtig = true;
	private boolean nichtBuchungspflichtig = true;
	
	private final boolean showStundenDezimal = false;
	
	/**
	 * One instance shared across calls; its rows are replaced in place rather than a new model
	 * being made per selection.
	 */
	private ListTableModel<MoreInfoEntryNichtGebucht> tableModel;
	private NumberFormat numberFormat;

	public SelectionHandlerMoreInfoNichtGebucht(RSMGui rsmGui) {
		super(rsmGui);
	}

	protected TableModel getTableModel(HistogramModel model, Date start, Date ende) {

		// Columns are added only on the first call, so repeated selections never duplicate them.
		if (tableModel == null) {
			tableModel = new ListTableModel<>();
			
			tableModel.addColumn(new ColumnDelegate<MoreInfoEntryNichtGebucht>(String.class, tr("Person"),
					new ColumnValue<MoreInfoEntryNichtGebucht>() {

						@Override
						public Object getValue(MoreInfoEntryNichtGebucht e) {
							return e.getPerson();
						}
					}));
			tableModel.addColumn(getIstColumn());
		}

		// When the model is not a ResourceKapaModel, the element is not an OrganisationsElement,
		// or the collection is null, the rows from the previous call are returned unchanged.
		if (model instanceof ResourceKapaModel) {
			final ResourceKapaModel rkModel = (ResourceKapaModel) model;

			RSMMoreInfoNichtGebuchtDataCollection t = null;
			if (rkModel.getElement() instanceof OrganisationsElement) {
				OrganisationsElement o = (OrganisationsElement) rkModel.getElement();
				t = o.getMoreInfoNichtGebuchtDataCollection(start, ende, buchungspflichtig, nichtBuchungspflichtig, getGui().getVisibleTeams());
			}

			if (t != null) {
				// Clearing first keeps rows of an earlier range from piling up with the new ones.
				tableModel.clear();
				for (RSMMoreInfoNichtGebuchtEntryDataCollection entry : t.getEntries()) {
					tableModel.add(new MoreInfoEntryNichtGebucht(entry.getPerson(), entry.getNichtGebucht()));
				}
			}
		}

		return tableModel;
	}

	private ColumnDelegate<MoreInfoEntryNichtGebucht> getIstColumn() {
		// Declares Duration as the column class and shows the entry's ist value.
		return new ColumnDelegate<MoreInfoEntryNichtGebucht>(Duration.class, tr("Nicht gebucht (h)"), new ColumnValue<MoreInfoEntryNichtGebucht>() {

			@Override
			public Object getValue(MoreInfoEntryNichtGebucht e) {
				return e.getIst();
			}
		});

	}

	/**
	 * Created lazily with exactly two fraction digits, so 1.5 becomes "1.50" in an English locale;
	 * separators follow the default locale.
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
