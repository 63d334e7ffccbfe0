/*
 * Builds and fills a table of projects for the selected organisation element, limited to one
 * project type or a list of subtypes and to the booking-obligation filters set through the
 * setters. getTableModel creates the four fixed columns once and reuses the same model on later
 * calls. On each call it removes any extra columns, adds a probability column and an
 * effective-remaining column only for the two ZUK types, and then reloads the rows from the
 * element's data collection. The setters must run before getTableModel for their values to reach
 * the query, and getTitle reads the same type and subtype state.
 */
package de.belnevex.emps.rsm.gui.selection;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.Fertigstellungsgrad;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramModel;
import de.belnevex.emps.rsm.gui.RSMGui;
import de.belnevex.emps.rsm.model.kapa.ResourceKapaModel;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoProjekttypDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoProjekttypEntryDataCollection;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.table.TableModel;

public class SelectionHandlerMoreInfoProjekttyp extends AbstractRSMSelectionHandler {
	private Projekttyp projekttyp;
	/**
	 * Both flags start true, so both booking-obligatory and non-obligatory projects are requested
	 * by default. They are passed unchanged into the data-collection query.
	 */
	private boolean buchungspflichtig = true;
	private boolean nichtBuchungspflichtig = true;
	private final boolean showStundenDezimal = false;
	private ListTableModel<MoreInfoEntryProjekttyp> tableModel;
	private NumberFormat numberFormat;
	private List<ProjektUntertyp> projektuntertyp;
	
	public SelectionHandlerMoreInfoProjekttyp(RSMGui rsmGui) {
		super(rsmGui);
	}
	
	@Override
	protected TableModel getTableModel(HistogramModel model, Date start, Date ende) {
		// The model is created only once, so columns 0 to 3 (number, name, Ist, remaining) are
		// built a single time and kept for every later call.
		if(tableModel == null) {
			tableModel = new ListTableModel<MoreInfoEntryProjekttyp>();
			tableModel.addColumn(new ColumnDelegate<MoreInfoEntryProjekttyp>(String.class, tr("Projektnummer"), new ColumnValue<MoreInfoEntryProjekttyp>() {
				@Override
				public Object getValue(MoreInfoEntryProjekttyp e) {
					return e.getNummer();
				}
			}));
			
			tableModel.addColumn(new ColumnDelegate<MoreInfoEntryProjekttyp>(String.class, tr("Projektname"), new ColumnValue<MoreInfoEntryProjekttyp>() {
				@Override
				public Object getValue(MoreInfoEntryProjekttyp e) {
					return e.getName();
				}
			}));
			
			tableModel.addColumn(getIstColumn());
			tableModel.addColumn(getNochZuLeistenColumn());
		}
		
		
		// Drops the type-dependent columns from the previous call so they don't pile up. For
		// example, after a ZUK call the model has 6 columns; a later call with another type
		// removes index 4 twice, which leaves the 4 fixed columns.
		while(tableModel.getColumnCount() > 4) {
			tableModel.removeColumn(4);
		}
		
		// Only EXT_ZUK and INT_ZUK get the extra columns. A null type is not in the list, so no
		// extra columns are added for it.
		if(Arrays.asList(Projekttyp.EXT_ZUK, Projekttyp.INT_ZUK).contains(getProjekttyp())) {
			tableModel.addColumn(new ColumnDelegate<MoreInfoEntryProjekttyp>(Fertigstellungsgrad.class, tr("Wahrscheinlichkeit"), new ColumnValue<MoreInfoEntryProjekttyp>() {
				@Override
				public Object getValue(MoreInfoEntryProjekttyp e) {
					// The probability is held as a fraction and scaled to percent for display, so
					// 0.35 becomes 35.0. A null value gives an empty cell.
					if(e.getWahrscheinlichkeit() != null) {
						return new Fertigstellungsgrad(e.getWahrscheinlichkeit()*100.0);
					}
					return null;
				}
			}));
			tableModel.addColumn(getNochZuLeistenEffektivColumn());
		}
		
		
		// Rows are reloaded only for a ResourceKapaModel whose element is an OrganisationsElement.
		// In any other case, or when the query returns null, the rows from the previous call stay
		// in the model and are returned.
		if(model instanceof ResourceKapaModel) {
			
			ResourceKapaModel rkModel = (ResourceKapaModel)model;
			RSMMoreInfoProjekttypDataCollection t = null;

			if(rkModel.getElement() instanceof OrganisationsElement) {
				OrganisationsElement o = (OrganisationsElement)rkModel.getElement();
				t = o.getMoreInfoProjekttypDataCollection(start, ende, rkModel.isIgnoreRuht(), rkModel.isIgnoreErledigt(), rkModel.isIgnorePlanung(), buchungspflichtig, nichtBuchungspflichtig, getProjekttyp() , getProjektuntertyp(), getGui().isFlatView(), getGui().getLaufzeitStart(), getGui().getLaufzeitEnde(), getGui().getVisibleTeams());
			}
			if(t != null) {
				// Clearing first makes the table show only the entries of the current period and
				// filters.
				tableModel.clear();
				for(RSMMoreInfoProjekttypEntryDataCollection entry : t.getEntries()) {
					tableModel.add(new MoreInfoEntryProjekttyp(entry.getProjektName(), entry.getProjektnummer(), entry.getIstStunden(), entry.getNochZuLeisten(), entry.getWahrscheinlichkeit(), entry.getNochzuLeistenEffektiv()));
				}	
			}
		}
		return tableModel;
	}
	
	private ColumnDelegate<MoreInfoEntryProjekttyp> getNochZuLeistenColumn() {
		return new ColumnDelegate<MoreInfoEntryProjekttyp>(Duration.class, tr("Restaufwand (h)"), new ColumnValue<MoreInfoEntryProjekttyp>() {
			@Override
			public Object getValue(MoreInfoEntryProjekttyp e) {
				return e.getNochZuLeisten();
			}
		});
	}
	
	private ColumnDelegate<MoreInfoEntryProjekttyp> getNochZuLeistenEffektivColumn() {
		// Takes an extra translated HTML text that says the hours account for the probability of
		// occurrence, unlike the plain remaining column.
		return new ColumnDelegate<MoreInfoEntryProjekttyp>(Duration.class, tr("Restaufwand effektiv (h)"), tr("<html>Noch zu leistende Stunden unter<br>Berücksichtigung der Eintrittswahrscheinlichkeit"), new ColumnValue<MoreInfoEntryProjekttyp>() {
			@Override
			public Object getValue(MoreInfoEntryProjekttyp e) {
				return e.getNochZuLeistenEffektiv();
			}
		});
	}
	
	private ColumnDelegate<MoreInfoEntryProjekttyp> getIstColumn() {
		return new ColumnDelegate<MoreInfoEntryProjekttyp>(Duration.class, tr("Ist (h)"), new ColumnValue<MoreInfoEntryProjekttyp>() {
			@Override
			public Object getValue(MoreInfoEntryProjekttyp e) {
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
		String name = "";
		
		// A subtype list takes precedence over the project type. Names go into a TreeSet, so
		// duplicates collapse and the order becomes alphabetical before they are joined with ", ".
		// For example, subtypes B, A, B give "A, B", and an empty list gives an empty name.
		if(getProjektuntertyp() != null) {
			StringBuilder names = new StringBuilder();
			Set<String> putNames = new TreeSet<String>();
			
			boolean first = true;
			
			for(ProjektUntertyp put : getProjektuntertyp()) {
				putNames.add(put.getName());
			}
			
			for (String putName : putNames) {
				if(!first) {
					names.append(", ");
				}
				first = false;
				names.append(putName);
			}
			
			name = names.toString();
			
		} else if(getProjekttyp() != null) {
			name = getProjekttyp().getName();
		}
		// The name is joined to the prefix before translation, so the translator receives the
		// whole combined string.
		return tr("Erweiterte Informationen " + name);
	}
	
	
	public Projekttyp getProjekttyp() {
		return projekttyp;
	}

	public List<ProjektUntertyp> getProjektuntertyp() {
		return projektuntertyp;
	}

	public void setProjekttyp(Projekttyp projekttyp) {
		this.projekttyp = projekttyp;
	}

	/**
	 * A non-null list makes getTitle show subtype names and is passed to the query. A null list
	 * makes getTitle fall back to the project type.
	 */
	public void setProjektUntertyp(List<ProjektUntertyp> theProjektuntertyp) {
		this.projektuntertyp = theProjektuntertyp;
	}

	public void setShowBuchungspflichtige(boolean showBuchungspflichtige) {
		this.buchungspflichtig = showBuchungspflichtige;
	}
	
	public void setShowNichtBuchungspflichtige(boolean showNichtBuchungspflichtige) {
		this.nichtBuchungspflichtig = showNichtBuchungspflichtige;
	}
	
}
