/*
 * Moves module entries between lists backed by ModulToolbarMenuDialog.ColumnListModel, carrying
 * each entry as its decimal id in a plain string. createTransferable records the dragged row,
 * importData looks the id up on the data server and inserts a new wrapper at the drop row, and
 * exportDone then removes the original row. The index and realIndex fields carry state between
 * these three calls, so each move depends on Swing calling them in that order.
 */
package de.belnevex.emps.launcher.toolbar;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.XPersonOberflaechenelement;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.TransferHandler;

public class ModulListTransferHandler extends TransferHandler {

	private int index;
	private final LauncherInterface launcher;
	private int realIndex;

	public ModulListTransferHandler(LauncherInterface launcher){
		this.launcher = launcher;
	}

	@Override
	public boolean canImport(TransferSupport info) {
	  return info.isDataFlavorSupported(DataFlavor.stringFlavor);
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		JList list = (JList)c;
		index = list.getSelectedIndex();
		ListModel model = list.getModel();
		Object elementAt = model.getElementAt(index);

		// Only VXPersonOberflaechenelement rows are exported. Any other row returns null, and no
		// transfer starts.
		if(elementAt instanceof VXPersonOberflaechenelement){
			VXPersonOberflaechenelement xPersonOberflaechenelement = (VXPersonOberflaechenelement)elementAt;
			long id = xPersonOberflaechenelement.getId();
			return new StringSelection(""+id);
		}else{
			return null;
		}
	}

	@Override
	public int getSourceActions(JComponent c) {
		return MOVE;
	}



	@Override
	public boolean importData(TransferSupport support) {
	    JList list = (JList)support.getComponent();
	    ModulToolbarMenuDialog.ColumnListModel model = (ModulToolbarMenuDialog.ColumnListModel) list.getModel();

	    JList.DropLocation dl = (JList.DropLocation)support.getDropLocation();
	    // This local index holds the drop row. The field of the same name still holds the drag
	    // source row for exportDone.
	    int index = dl.getIndex();
	    this.realIndex = model.getRealIndex(index);

	    Transferable t = support.getTransferable();
	    VXPersonOberflaechenelement object;
		try {
			String data = (String)t.getTransferData(DataFlavor.stringFlavor);
			long valueOf = Long.valueOf(data);
			object = new VXPersonOberflaechenelement((XPersonOberflaechenelement) launcher.getDataserver()
					.getObject(valueOf));

		} catch (Exception e) {
			return false;
		}

	    model.insertElementAt(object, index);


	    return true;
	}

	@Override
	protected void exportDone(JComponent c, Transferable data, int action) {
	  JList source = (JList)c;
	  ModulToolbarMenuDialog.ColumnListModel listModel = (ModulToolbarMenuDialog.ColumnListModel)source.getModel();
	  // If the source's real index is below the drop's, the insert did not shift the source and it
	  // is removed at index. Otherwise the insert pushed it down one row. Example: dragging row 4
	  // to row 1 inserts at 1, and the original moves to row 5, which the else branch removes.
	  int realIndex2 = listModel.getRealIndex(index);
	  if (action == MOVE) {
		  if(realIndex2 < realIndex){
			  listModel.remove(index);
		  }else{
			  listModel.remove(++index);
		  }
	  }
	  super.exportDone(source, data, action);
	}

}
