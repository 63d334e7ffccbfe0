/*
 * Builds a table of Ist hours per person, virtual work-package group and virtual work package for
 * the selected organisation element. The four columns are created on the first getTableModel call
 * and reused afterwards. Each call reloads the rows from the element's data collection for the
 * given period, filtered by the two booking flags and the GUI's visible teams. Flags changed
 * through the setters take effect on the next getTableModel call.
 */
package de.belnevex.emps.rsm.gui.selection;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramModel;
import de.belnevex.emps.rsm.gui.RSMGui;
import de.belnevex.emps.rsm.model.kapa.ResourceKapaModel;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoVirtuelleAPDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoVirtuelleAPEntryDataCollection;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.text.NumberFormat;
import java.util.Date;

import javax.swing.table.TableModel;

/**
 * Handler, der die Table-Daten für Virtuelle AP erzeugt und anbietet.
 *
 */
public class SelectionHandlerMoreInfoVirtuelleAPs extends AbstractRSMSelectionHandler {
	/**
	 * Both flags start true, so booking-obligatory and non-obligatory entries are both included
	 * unless a setter turns one off.
	 */
	private boolean buchungspflichtig = true;
	private boolean nichtBuchungspflichtig = true;
	private final boolean showStundenDezimal = false;
	private ListTableModel<MoreInfoEntryVAPs> tableModel;
	private NumberFormat numberFormat;
	
	public SelectionHandlerMoreInfoVirtuelleAPs(RSMGui rsmGui) {
		super(rsmGui);
	}
	
	@Override
	protected TableModel getTableModel(HistogramModel model, Date start, Date ende) {
		// The column set is fixed here; nothing depends on a type, so the columns are built only
		// once and never trimmed.
		if(tableModel == null) {
			tableModel = new ListTableModel<MoreInfoEntryVAPs>();
			tableModel.addColumn(new ColumnDelegate<MoreInfoEntryVAPs>(String.class, tr("Person"), new ColumnValue<MoreInfoEntryVAPs>() {
				@Override
				public Object getValue(MoreInfoEntryVAPs e) {
					return e.getPerson();
				}
			}));
			
			tableModel.addColumn(new ColumnDelegate<MoreInfoEntryVAPs>(String.class, tr("VAP-Gruppe"), new ColumnValue<MoreInfoEntryVAPs>() {
				@Override
				public Object getValue(MoreInfoEntryVAPs e) {
					return e.getGruppe();
				}
			}));
			
			tableModel.addColumn(new ColumnDelegate<MoreInfoEntryVAPs>(String.class, tr("VAP"), new ColumnValue<MoreInfoEntryVAPs>() {
				@Override
				public Object getValue(MoreInfoEntryVAPs e) {
					return e.getVap();
				}
			}));
			tableModel.addColumn(getIstColumn());
		}
		
		
		// Rows are refreshed only when the model is a ResourceKapaModel whose element is an
		// OrganisationsElement and the query returns a collection. Otherwise the previous rows are
		// returned.
		if(model instanceof ResourceKapaModel) {
			ResourceKapaModel rkModel = (ResourceKapaModel)model;
			RSMMoreInfoVirtuelleAPDataCollection t = null;

			if(rkModel.getElement() instanceof OrganisationsElement) {
				OrganisationsElement o = (OrganisationsElement)rkModel.getElement();
				// Only the period, the two booking flags and the visible teams go into this query.
				// The ignore, flat-view and runtime options used by the project handler are not
				// passed.
				t = o.getMoreInfoVirtuelleAPDataCollection(start, ende, buchungspflichtig, nichtBuchungspflichtig, getGui().getVisibleTeams());
			}
			if(t != null) {
				// Clearing before adding keeps rows from an earlier period or filter out of the
				// table.
				tableModel.clear();
				for(RSMMoreInfoVirtuelleAPEntryDataCollection entry : t.getEntries()) {
					// The entry constructor takes group, VAP, person and Ist in that order, which
					// differs from the column order person, group, VAP, Ist.
					tableModel.add(new MoreInfoEntryVAPs(entry.getGruppe(), entry.getVAP(), entry.getPerson(), entry.getIst()));
				}	
			}
		}
		return tableModel;
	}
	
	

	private ColumnDelegate<MoreInfoEntryVAPs> getIstColumn(){
		return new ColumnDelegate<MoreInfoEntryVAPs>(Duration.class, tr("Ist (h)"), new ColumnValue<MoreInfoEntryVAPs>() {
			@Override
			public Object getValue(MoreInfoEntryVAPs e) {
				return e.getIst();
			}
		});
	}
	
	private NumberFormat getNumberFormat() {
		if(numberFormat == null) {
			numberFormat = NumberFormat.getNumberInstance();
			numberFormat.setMaximumFractionDigits(2);
			numberFormat.setMinimumFractionDigits(2);
		}
		return numberFormat;
	}
	
	
	@Override
	public boolean isEnabled(Object selectedKnoten) {
			return true;
	}
	
	@Override
	protected String getTitle() {
		String name = tr("Virtuelle Arbeitspakete");
		
		// The name is translated on its own and then translated again as part of the combined
		// string, so the translator receives the full concatenated text.
		return tr("Erweiterte Informationen " + name);
	}
	

	public void setShowBuchungspflichtige(boolean showBuchungspflichtige) {
		this.buchungspflichtig = showBuchungspflichtige;
	}
	
	public void setShowNichtBuchungspflichtige(boolean showNichtBuchungspflichtige) {
		this.nichtBuchungspflichtig = showNichtBuchungspflichtige;
	}

}
