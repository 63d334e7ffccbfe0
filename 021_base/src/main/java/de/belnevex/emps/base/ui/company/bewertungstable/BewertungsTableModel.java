/*
 * Table model listing the ratings of one Company, with columns for date, rating person, percentage
 * score and class. Rows come from getData, which asks the parent for its ratings and yields an
 * empty list when none is set. The class column's header depends on the company: supplier class
 * for a supplier, customer class otherwise. The constructor ends by calling setParent, which can
 * also be called later to switch companies. It renames that header, fires a structure change and
 * then refreshes the rows through update.
 */
package de.belnevex.emps.base.ui.company.bewertungstable;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.IBewertbar;
import de.belnevex.emps.server.dataModel.interfaces.IBewertung;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BewertungsTableModel extends PersistentEMPSObjectListTableModel<IBewertung> {
	private static final long serialVersionUID = 1L;
	private IBewertbar parent;
	private ColumnDelegate<IBewertung> columnDelegateKlasse;
	private final Translator translator;

	public BewertungsTableModel(Company parent, final LauncherInterface launcher){
		this.translator = launcher.getTranslator();
		// Captured by the score column's anonymous ColumnValue below.
		final NumberFormat percentformat = FormatUtils.PERCENTFORMAT;
	    
	    addColumn
		(
			new ColumnDelegate<IBewertung>
			(
	                Date.class, 
	                translator.translate("Durchgef\u00fchrt am"),
					new ColumnValue<IBewertung>()
					{
						@Override
						public Object getValue(IBewertung e)
						{
							return  e.getBewertungsDatum();
						}
					}
			)
		);

		
	    addColumn
		(
			new ColumnDelegate<IBewertung>
			(
	                Person.class, 
	                translator.translate("Durchgef\u00fchrt von"),
					new ColumnValue<IBewertung>()
					{
						@Override
						public Object getValue(IBewertung e)
						{
							return  e.getBewertendePerson();
						}
					}
			)
		);
	    
	    
			    
	    addColumn
		(
			new ColumnDelegate<IBewertung>
			(
	                String.class, 
	                translator.translate("Wertung"),
	                translator.translate("Die in dieser Bewertung erreichte prozentuale Wertung."),
					new ColumnValue<IBewertung>()
					{
						@Override
						public Object getValue(IBewertung e)
						{
							Double punktzahl = e.getPunktzahl();
							// A missing score shows as an empty cell rather than reaching the
							// formatter.
							if(punktzahl == null){
								return null;
							}
							// The score is on a 0 to 100 scale while the percent format expects a
							// fraction: 87.5 becomes 0.875 and displays as 87.5 percent, to the
							// format's precision.
							return percentformat.format(punktzahl / 100);
						}
					}
			)
		);
	    
	    
	    // Kept in a field so setParent can rename its header. The empty caption lasts only until a
	    // non-null company is set.
	    columnDelegateKlasse = new ColumnDelegate<IBewertung>
		(
                String.class, 
                "", //vorläufig
				new ColumnValue<IBewertung>()
				{
					@Override
					public Object getValue(IBewertung e)
					{
						// A rating without class gives an empty cell.
						return  e.getKlasse() != null ? e.getKlasse().getName() : null;
					}
				}
		);
	    
	    addColumn(columnDelegateKlasse);

		setParent(parent);
	}
	
	@Override
	protected List<? extends IBewertung> getData(){
		if(parent != null){
			return parent.getBewertungen(true);
		}
		return Collections.emptyList();
	}
	
	public void setParent(Company parent)
	{
		this.parent = parent;
		// With a null company the header keeps its last name and no structure event fires, but
		// update still runs, so the rows become empty.
		if(parent != null)
		{
		    String bezeichnungKlasse = null;
		    if(parent.isLieferant()){
		    	bezeichnungKlasse =  translator.translate("Lieferantenklasse");
		    }else{
		    	bezeichnungKlasse = translator.translate("Kundenklasse");
		    }
		    columnDelegateKlasse.setColumnName(bezeichnungKlasse);
		    // The structure change is what makes the table header show the new column name; update
		    // alone only refreshes rows.
		    fireTableStructureChanged();
		}
		update();
	}
}
