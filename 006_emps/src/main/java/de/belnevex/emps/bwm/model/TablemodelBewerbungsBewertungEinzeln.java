/*
 * Shows one application rating as a two-column table, with row labels in column 0 and the rater's
 * values in column 1. Rows sit at fixed offsets around the rating's n skill entries: rows 0 and 1
 * hold the rater and the date, row 2 is blank, rows 3 to n+2 hold one skill each, row n+3 is
 * blank, and rows n+4 and n+5 hold the average and the description. setParent stores the rating,
 * rebuilds the columns and then passes the rating to the superclass, and getData reads the entries
 * from that parent on every call.
 */
package de.belnevex.emps.bwm.model;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BewerbungsBewertung;
import de.belnevex.emps.server.dataModel.BewerbungsBewertungsPunkte;
import de.belnevex.emps.server.dataModel.XBBBS;

import java.util.Collections;
import java.util.List;



public class TablemodelBewerbungsBewertungEinzeln extends JxEmpsTableModel<XBBBS>{

	private BewerbungsBewertung bb;
	/**
	 * Points object fetched once by its Java constant; an entry whose points are this same
	 * instance (compared by reference) shows an empty value cell.
	 */
	private final BewerbungsBewertungsPunkte noRating;
	private final ISprachen sprache;

	public TablemodelBewerbungsBewertungEinzeln(LauncherInterface launcher) {
		super(XBBBS.class, null, launcher);
		noRating = launcher.getDataserver().getObjectsByJavaConstant(BewerbungsBewertungsPunkte.class,BewerbungsBewertungsPunkte.NO_RATING);
		this.sprache = launcher.getLoginPerson().getSprache();
	}
	



	@Override
	public int getRowCount() {
		// header rows, blank row, skill rows, blank row, total and description
		return getData().size()+6;
	}

	/**
	 * Without a rating only the label column exists; fireTableStructureChanged makes attached
	 * views rebuild their columns and headers.
	 */
	private void baueSpalten(){
		removeAllSpalten();
		
		addSpalte(dict.translate("Beschreibung"), dict.translate("Name"), String.class);
		if(bb!=null){
			addSpalte( bb.getPerson_2().getName(), dict.translate("Bewertung durch") + " "
					+ bb.getPerson_2().getName(), String.class);
		}
		fireTableStructureChanged();
	}

	@Override
	public Object getValueAt(int row, int col) {
		// A rating with no skill entries yields null everywhere, even in the header rows, although
		// getRowCount still reports 6 rows.
		if(getData().size()==0){
			return null;
		}else{
			XBBBS xbbbs = null;
			// Example: with 4 entries, rows 3 to 6 map to entries 0 to 3, row 7 is blank, row 8 is
			// the total and row 9 is the description.
			if(row > 2 && row < (getData().size()+3) ){
				xbbbs = getData().get(row-3);
			}
			if(col==0){
				if(row == 0){
					return dict.translate("Bewertung durch");
				}
				
				if(row == 1){
					return dict.translate("am");
				}
				
				if(row > 2 && row < ( getData().size()+3)){
					if(xbbbs!=null){
						return xbbbs.getSkills().getName();	

					}
				}else{
					if(row == (getData().size()+4)){
						return dict.translate("Gesamtbewertung");
					}

					if(row == (getData().size()+5)){
						return dict.translate("Beschreibung");
					}
				}
			}

			if(col==1){
				if(row==0){
					return bb.getPerson_2().getName();					
				}
				
				if(row==1){
					return bb.getDatum();
				}
				
				if(row > 2 && row < (getData().size()+3)){
					if(xbbbs!=null){
						if(xbbbs.getBewerbungsBewertungPunkte()!=noRating){
							return xbbbs.getBewerbungsBewertungPunkte();
						}else{
							return null;
						}
					}
				}else{
					if(row == (getData().size()+4)){
						// A missing average is shown as "--"; otherwise the value is turned into
						// text by string concatenation.
						if(bb.getDurchschnitt()!=null){
							return bb.getDurchschnitt()+"";
						}else{
							return "--";
						}
					}

					if(row == (getData().size()+5)){
						return bb.getBeschreibung();
					}
				}
			}

			return null;
		}
	}

	public BewerbungsBewertung getBewerbungsBewertung() {
		return bb;
	}
	
	

	@Override
	public void setParent(IAbstractPersistentEMPSObject parent) {
		// bb must be set before baueSpalten, because the second column header uses the rater's
		// name from it.
		bb = (BewerbungsBewertung)parent;
		baueSpalten();
		super.setParent(bb);		
	}


	/**
	 * Unused for display because getValueAt is overridden and builds the whole layout itself.
	 */
	@Override
	protected Object getValue(XBBBS b, int col) {
		return null;
	}


	public List<XBBBS> getData() {
		// Reads the parent held by the superclass rather than the bb field, so the rows follow
		// whatever super.setParent stored.
		BewerbungsBewertung bb = (BewerbungsBewertung)getParent();
		if(bb!=null)
			return bb.getXBBBS();
		else
			return Collections.<XBBBS>emptyList();
		
	};
	

	
	

}
