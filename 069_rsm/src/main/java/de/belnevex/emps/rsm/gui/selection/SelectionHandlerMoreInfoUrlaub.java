/*
 * Builds a per-person table of holiday or absence hours for the selected organisation element, for
 * the category chosen with setTyp. The columns depend on that category and are built only when the
 * model is created. setTyp discards the model whenever the category changes, so the next
 * getTableModel call rebuilds the columns, including the hours column headed by getTitle. typ must
 * be set before a table is built, because getTitle switches on it and a switch over a null enum
 * throws NullPointerException.
 */
package de.belnevex.emps.rsm.gui.selection;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramModel;
import de.belnevex.emps.rsm.gui.RSMGui;
import de.belnevex.emps.rsm.model.kapa.ResourceKapaModel;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoUrlaubDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoUrlaubEntryDataCollection;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Date;

import javax.swing.table.TableModel;

public class SelectionHandlerMoreInfoUrlaub extends AbstractRSMSelectionHandler {

	private final boolean buchungspflichtig = true;
	private final boolean nichtBuchungspflichtig = true;
	private final boolean showStundenDezimal = false;
	private ListTableModel<UrlaubEntry> tableModel;
	private NumberFormat numberFormat;
	private RSMMoreInfoUrlaubDataCollection.TYP typ;
	
	public SelectionHandlerMoreInfoUrlaub(RSMGui rsmGui) {
		super(rsmGui);
	}

	@Override
	protected TableModel getTableModel(HistogramModel model, Date start, Date ende) {
		// The model is null on first use and again after setTyp changes the category, so the
		// columns always match the current typ.
		if(tableModel == null) {
			tableModel = new ListTableModel<UrlaubEntry>();
			tableModel.addColumn(new ColumnDelegate<>(String.class, tr("Person"), new ColumnValue<UrlaubEntry>() {
				@Override
				public Object getValue(UrlaubEntry e) {
					return e.getName();
				}
			}));
			
			// Only the paid and unpaid absence categories get the absence column. The holiday
			// categories show only the person and the hours.
			if(Arrays.asList(
					RSMMoreInfoUrlaubDataCollection.TYP.ABWESENHEIT_BEZAHLT,
					RSMMoreInfoUrlaubDataCollection.TYP.ABWESENHEIT_NICHT_BEZAHLT).contains(typ)) {
				tableModel.addColumn(new ColumnDelegate<UrlaubEntry>(String.class, tr("Abwesenheit"), new ColumnValue<UrlaubEntry>() {
					@Override
					public Object getValue(UrlaubEntry e) {
						return e.getAbwesenheit();
					}
				}));
			}

			tableModel.addColumn(createUrlaubColumn());
		}
		
		// Rows are replaced only for a ResourceKapaModel over an OrganisationsElement with a
		// non-null result. Otherwise the previous rows are returned unchanged.
		if(model instanceof ResourceKapaModel) {
			ResourceKapaModel rkModel = (ResourceKapaModel)model;
			RSMMoreInfoUrlaubDataCollection t = null;

			if(rkModel.getElement() instanceof OrganisationsElement) {
				OrganisationsElement o = (OrganisationsElement)rkModel.getElement();
				// Both booking flags are passed as literal true, so no booking-obligation
				// filtering happens here.
				t = o.getMoreInfoUrlaubDataCollection(start, ende, true, true, typ, getGui().isFlatView(), getGui().getLaufzeitStart(), getGui().getLaufzeitEnde(), getGui().getVisibleTeams());
			}
			if(t != null) {
				tableModel.clear();
				for(RSMMoreInfoUrlaubEntryDataCollection entry : t.getEntries()) {
					tableModel.add(new UrlaubEntry(entry.getPersonName(), entry.getUrlaub(), entry.getAbwesenheit()));
				}
			}
		}
		return tableModel;
	}
	
	private ColumnDelegate<UrlaubEntry> createUrlaubColumn(){
		// The header text is fixed when the column is created, for example "Genehmigter Urlaub"
		// for URLAUB_GENEHMIGT. This is why a change of typ must rebuild the model.
		return new ColumnDelegate<UrlaubEntry>(Duration.class, getTitle(), new ColumnValue<UrlaubEntry>() {
			@Override
			public Object getValue(UrlaubEntry e) {
				return e.getUrlaub();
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
		switch (typ) {
		case ABWESENHEIT_BEZAHLT:
			return getGui().getLauncher().getTranslator().translate("Bezahlte Abwesenheiten");
		case ABWESENHEIT_NICHT_BEZAHLT:
			return getGui().getLauncher().getTranslator().translate("Unbezahlte Abwesenheiten");
		case URLAUB_GENEHMIGT:
			return getGui().getLauncher().getTranslator().translate("Genehmigter Urlaub");
		case URLAUB_VERTEILT:
			return getGui().getLauncher().getTranslator().translate("Verteilter Urlaub");
		}
		// This empty title is the fallback for any constant not covered by the switch.
		return "";
	}

	public RSMMoreInfoUrlaubDataCollection.TYP getTyp() {
		return typ;
	}

	public void setTyp(RSMMoreInfoUrlaubDataCollection.TYP typ) {
		// Setting the same typ again keeps the model and its columns. A different value nulls the
		// model so the next getTableModel call rebuilds it.
		boolean change = this.typ != typ;
		this.typ = typ;
		if(change) {
			tableModel = null;
		}
	}
	
}
