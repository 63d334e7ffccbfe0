/*
 * Copies or moves the value of one selected cell of an AscTable to other AscTable cells, and
 * converts pasted text to the target column's type. createTransferable records the source cell and
 * wraps the unwrapped cell value in a Transferable. Swing then calls exportDone, which clears that
 * recorded cell after a MOVE. importData runs on the target table and writes the same value into
 * the selected column of every selected, editable row. The export position is kept in two fields,
 * so it refers to the latest export started through this handler.
 */
package de.belnevex.emps.base.ui.paam;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dieser TransferHandler wird verwendet, um den Zelleninhalt in eine andere <code>AscTable</code> Zelle einzufuegen.
 */
public class TableTransferHandler extends TransferHandler {

	private static final long serialVersionUID = -6081084719411590376L;

	private static final Logger log = LoggerFactory.getLogger(TableTransferHandler.class);

	/**
	 * Source cell of the latest export, set in createTransferable and read by exportDone; both
	 * stay -1 until the first export.
	 */
	private int exportRow = -1;
	private int exportColumn = -1;
	
    public TableTransferHandler(String property) {
        super(property);
    }

    @Override
    public int getSourceActions(JComponent c) {
        // Allowing MOVE as well as COPY is what lets exportDone clear the source cell after a
        // move.
        return COPY_OR_MOVE;
    }
    

    @Override
    protected Transferable createTransferable(JComponent c) {
        if (c instanceof AscTable) {
        	final AscTable ascTable = (AscTable) c;
        	
        	// Only the lead selected cell is exported, even when several rows or columns are
        	// selected.
        	final int selectedRow = ascTable.getSelectedRow();
        	final int selectedColumn = ascTable.getSelectedColumn();
        	exportRow = selectedRow;
        	exportColumn = selectedColumn;
        	Object valueAt = ascTable.getValueAt(selectedRow, selectedColumn);
        	// The wrapper is stripped so the transfer carries the underlying value, not its
        	// display form.
        	if(valueAt instanceof FormattedValue) {
        		valueAt = ((FormattedValue) valueAt).getTheObject();
        	}
        	final Object object = valueAt;
        	
        	// Built from the column class with an empty human-readable name, so this flavor
        	// matches only transfers with the same representation class.
        	final  DataFlavor theDataFlavor = new DataFlavor(ascTable.getColumnClass(selectedColumn), "");

        	final List<DataFlavor> dataFlavorList = new ArrayList<DataFlavor>();
        	dataFlavorList.add(theDataFlavor);
        	// A persistent object also offers its own first flavor, so a target that knows that
        	// flavor can accept it.
        	if(object instanceof PersistentEMPSObject) {
        		dataFlavorList.add(((PersistentEMPSObject)object).getTransferDataFlavors()[0]);
        	}
        	int i = 0;
        	final DataFlavor[] dataFlavorArray = new DataFlavor[dataFlavorList.size()];
        	for(DataFlavor df : dataFlavorList) {
        		dataFlavorArray[i++] = df; 
        	}
        	Transferable transferable = new Transferable() {
				@Override
				public boolean isDataFlavorSupported(DataFlavor flavor) {
					// DataFlavor.equals compares MIME type and representation class, so only the
					// flavors listed above match.
					for(DataFlavor possibleFlavor : getTransferDataFlavors()) {
						if(possibleFlavor.equals(flavor)) {
							return true;
						}
					}
					return false;
				}
				@Override
				public DataFlavor[] getTransferDataFlavors() {
		        	return dataFlavorArray;
				}
				@Override
				public Object getTransferData(DataFlavor flavor)
						throws UnsupportedFlavorException, IOException {
					// The same object is returned whatever flavor is requested.
					return object;
				}
			};
            return transferable;
        }

        return super.createTransferable(c);
    }

    @Override
    protected void exportDone(JComponent c, Transferable data, int action) {
        // On MOVE this clears the cell that was selected when the export started.
        if ((action == MOVE) && (c instanceof AscTable)) {
        	final AscTable ascTable = (AscTable) c;
        	// The recorded position is used rather than the current selection, because the
        	// selection may have changed by the time the move ends.
        	ascTable.setValueAt(null, exportRow, exportColumn);
        }
        super.exportDone(c, data, action);
    }

    @Override
    public boolean canImport(TransferSupport support) {
        // Every transfer is accepted here; values that cannot be written are filtered later by the
        // editability check and the setValueAt exception.
        return true;
    }

    @SuppressWarnings("unchecked")
	@Override
    public boolean importData(TransferSupport support) {
        if (!canImport(support)) {
            return false;
        }

        final Transferable transferable = support.getTransferable();

        try {
            final Component c = support.getComponent();

           if  (c instanceof AscTable) {
        	   	final AscTable ascTable = (AscTable) c;
        	    // The target column is the table's selected column, not the drop location.
        	    int selectedColumn = ascTable.getSelectedColumn();
        	    Class<?> columnClass = ascTable.getColumnClass(selectedColumn);
        	    
                // Attempt to import with a new flavor
            	Object data = null;
                // Text is tried first so that content pasted from outside the table is converted
                // to the column's type.
                if (transferable.isDataFlavorSupported((DataFlavor.stringFlavor))) {
                    data = transferable.getTransferData(DataFlavor.stringFlavor);
                    String s = (String) data;
                	s = s.trim();
                	if(columnClass.equals(FormattedString.class) || columnClass.equals(String.class)) {
                		// nichts transformieren
                	} else {	
                		// Line breaks and tabs are removed from inside the text for non-text
                		// columns, so "12\t30" becomes "1230".
                		s = s.replace("\n", "").replace("\t", "").replace("\r", "");
                		data = s;
                		if(columnClass.equals(FormattedDuration.class) || columnClass.equals(Duration.class)) {
                			data = Duration.valueOf(s);
                		} else if(columnClass.equals(FormattedDate.class) || columnClass.equals(Date.class)) {
                			// Parsed with the default locale's date format. A ParseException skips
                			// the write completely; it is logged below and the import fails.
                			Date date = DateFormat.getDateInstance().parse(s);
                			data = new DateUtil(date);
                		} else if(columnClass.equals(FormattedBoolean.class) || columnClass.equals(Boolean.class)) {
                			// Only exact "ja" or "yes" are mapped; new Boolean is true only for a
                			// case-insensitive "true", so "Yes" gives false.
                			if(s.equals("ja") || s.equals("yes")) {
                				s = "true";
                			}
                			data = new Boolean(s);
                		}
                	}
                } else {
                    // When no text is offered, the first supported flavor whose data has a usable
                    // toString is taken; a null value throws inside the inner try and the loop
                    // moves to the next flavor.
                    final DataFlavor[] dataFlavors = support.getDataFlavors();
                    for (final DataFlavor flavor : dataFlavors) {
                        if (transferable.isDataFlavorSupported(flavor)) {
                            data = transferable.getTransferData(flavor);
                            try {
                            	data.toString().trim();
								break;
							} catch(Exception e) {
								continue;
							}
                        }
                    }
                }
                if(data instanceof String) {
                	data = ((String)data).trim();
                }

                // The cast assumes the table is backed by a ListTableModel; the column index is
                // converted to the model index because the columns may be reordered.
                final ListTableModel<Object> model = (ListTableModel<Object>) ascTable.getModel();
                final int modelColumn = ascTable.convertColumnIndexToModel(selectedColumn);
        	    final ColumnDelegate<Object> cel = model.getColumn(modelColumn);

        	    
        	    // The same value is written to each selected row. A row is skipped if its setter
        	    // says the object is not editable, and no row is written if the column has no
        	    // value setter.
        	    if(ascTable.getSelectedRowCount() >= 1) {
        	    	for(int selectedRow : ascTable.getSelectedRows()) {
        	    		if(cel != null && cel.getColumnValueSetter() != null) {
        	    			boolean isEditable = cel.getColumnValueSetter().isEditable(ascTable.getObjectAtRow(selectedRow));
            	    		if(isEditable) {
            	    			
            	    			if(data instanceof FormattedValue) {
            	    				data = ((FormattedValue) data).getTheObject();
            	    			}
        
		        	    		try {
		        	    			// A failed write is logged and the loop goes on with the
		        	    			// remaining rows.
		        	    			ascTable.setValueAt(data, selectedRow, selectedColumn);
		        	    		} catch (Exception e) {
		        	    			log.error("Copy '{}' into Cell [Column: {}; Row:{}] is impossible. Cell expect a '{}', Cell gets a '{}'.", data, selectedColumn, selectedRow, columnClass.getSimpleName(), data.getClass().getSimpleName());
		        	    		}
            	    		}
        	    		}
        	    	}
        	    }
            }
        } catch (final UnsupportedFlavorException e) {
        	log.error("Caught Exception", e);
        	return false;
        } catch (final IOException e) {
        	log.error("Caught Exception", e);
        	return false;
        } catch (final ParseException e) {
			log.error("Caught Exception", e);
			return false;
		}

        // Returns true even when no cell was written.
        return true;
    }
}
