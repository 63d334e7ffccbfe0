/*
 * Extends a range selection in a year-calendar table while the mouse is dragged. Once the model
 * holds a range start, each drag clears all marks, asks the model to mark the selection for the
 * cell under the pointer, and repaints.
 */
package de.belnevex.emps.orga.tab.util;

import de.belnevex.emps.base.ui.model.JahresKalenderTableModel;
import de.belnevex.emps.base.ui.model.hilfsObjekte.TagImJahr;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTable;

public class BereichswahlListener extends MouseMotionAdapter {
	
	
	private final JTable jTable;
	
	public BereichswahlListener(JTable table){
		this.jTable=table;
	
	}
	
	@Override
	public void mouseDragged(MouseEvent e) {
		int row = jTable.rowAtPoint(e.getPoint());
		int col = jTable.columnAtPoint(e.getPoint());
		// Skips row 0, column 0, points outside the table (index -1) and cells that are not days.
		if(row>0 && col>0 && (jTable.getValueAt(row, col) instanceof TagImJahr)){
			JahresKalenderTableModel jktm = ((JahresKalenderTableModel)jTable.getModel());
			if(jktm.getBereichStart()!=null){
				jktm.setAllesNichtMarkieren();
				jktm.setSelectionForBereichsauswahl(col, row);
				jTable.repaint();
			}
			
		
		}
	}
	

	

}
