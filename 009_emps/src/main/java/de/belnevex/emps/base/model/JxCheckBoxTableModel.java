/*
 * Swing table model showing a check-box column and a name column for a list of elements, with the
 * selection flags kept in a list parallel to the elements. A name comes from the element itself
 * when it is a String; otherwise it comes from calling, by reflection, the no-argument method
 * named by methodeName. The row count is fixed at construction.
 */
package de.belnevex.emps.base.model;

import de.belnevex.base.multilingual.Translator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


public class JxCheckBoxTableModel extends AbstractTableModel {
    private static final Logger log = LoggerFactory.getLogger(JxCheckBoxTableModel.class);
	
    private static final long serialVersionUID = 1L;
   
    private Translator dict = null;

    /**
     * The column count is always 2; the row count is the element count, or 0 when the list was
     * null.
     */
    private int irow, icol;
    
    private List elements = new ArrayList();
    
    /**
     * One flag per element at the same index. It stays null for a null list, so the single-row
     * selection methods throw in that case.
     */
    private List<Boolean> vector;
    
    private String methodeName;
    
    
    public JxCheckBoxTableModel(List v, Translator dict, String methode) {
    	
    	this.dict = dict;
    	
		this.elements=v;
		this.methodeName = methode;
		
		icol = 2;
		if(v==null){
			irow = 0;
		}else{
			vector = new ArrayList<Boolean>();
			for(int i=0; i<elements.size(); i++){
				vector.add(new Boolean(false));
				
			}
			irow = elements.size();
		}
	}
    
    public Class getColumnClass(int c) {
        // Column 0 holds the Boolean selection flag and column 1 the String name.
        return c == 0 ? Boolean.class : String.class;
    }
    
    public int getColumnCount() {
		return icol;
	}
    
	public String getColumnName(int col) {
		String[] header = { this.dict.translate("Auswahl"),
				this.dict.translate("Name") };
		return header[col];
	}
    
	public int getRowCount() {
		return irow;
	}
    
	public void setSelectedTrue(int row){
		vector.set(row, true);
	}
	
	public void setSelectedFalse(int row){
		vector.set(row, false);
	}
	
	/**
	 * Toggles the flag of the given row; col is ignored.
	 */
	public void setSelectedAt(int row, int col){
		Boolean sel = vector.get(row);
		if(sel){
			sel = new Boolean(false);
		}else{
			sel = new Boolean(true);
		}
		vector.set(row, sel);
	}
	
	public Object getValueAt(int row, int col) {
        
		if(col==0){
			return vector.get(row);
		}else{
			// If the method is missing, cannot be invoked or returns something other than a
			// String, the exception is logged and the cell shows null.
			if(elements.get(row).getClass()== String.class){
				return (String)elements.get(row);
			}else{
				try {
					Method m = elements.get(row).getClass().getMethod(methodeName);
					return (String)m.invoke(elements.get(row));
				} catch (Exception e) {
					log.error("Caught Exception", e);
				}
				return null;
			}
		}
    }
	
	/**
	 * Writes into the selection flags whatever the column is, so aValue must be a Boolean.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		vector.set(rowIndex, (Boolean)aValue);
	}

	/**
	 * Sets each flag without per-row events, then fires one full-table change at the end.
	 */
	public void setAllSelected(){
		for(int i=0; i<getRowCount(); i++){
			setSelectedTrue(i);
		}
		fireTableDataChanged();
	}
	
	public void setAllNoneSelected(){
		for(int i=0; i<getRowCount(); i++){
			setSelectedFalse(i);
		}
		fireTableDataChanged();
	}
}
