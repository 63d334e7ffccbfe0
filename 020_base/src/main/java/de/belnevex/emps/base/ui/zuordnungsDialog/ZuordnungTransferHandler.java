/*
 * Moves `ZuordnungElement` rows by drag and drop between the left and right tables of a
 * `ZuordnungPanel`. A drag packs the selected rows of an `AscTable` into a `TransferableList`. A
 * drop onto one table removes each element from the opposite table's model and adds it to the
 * target, skipping elements already present there.
 */
package de.belnevex.emps.base.ui.zuordnungsDialog;

import de.belnevex.base.ui.TransferableList;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.model.ListTableModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZuordnungTransferHandler<T> extends TransferHandler {
	private static final long serialVersionUID = -8130725435546643715L;

	private static final Logger log = LoggerFactory.getLogger(ZuordnungTransferHandler.class);

	private final ZuordnungPanel<T> zuordnungPanel;

	public ZuordnungTransferHandler(ZuordnungPanel<T> zuordnungPanel) {
		this.zuordnungPanel = zuordnungPanel;
	}

	@Override
	public int getSourceActions(JComponent c) {
		// Only moving is offered, never copying.
		return MOVE;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		// Components other than `AscTable` fall back to the default `TransferHandler` behaviour.
		if (c instanceof AscTable) {
			@SuppressWarnings("unchecked")
			AscTable<ZuordnungElement<T>> table = (AscTable<ZuordnungElement<T>>) c;

			List<ZuordnungElement<T>> selectedObjects = table.getSelectedObjects();
			TransferableList transferableList = new TransferableList();
			transferableList.addAll(selectedObjects);

			return transferableList;
		} else {
			return super.createTransferable(c);
		}
	}

	@Override
	public boolean canImport(TransferSupport support) {
		// Accepts a drop only when a `TransferableList` flavor is offered.
		return Arrays.asList(support.getDataFlavors()).contains(TransferableList.getDataFlavor());
	}

	@Override
	public boolean importData(JComponent comp, Transferable t) {
		DataFlavor[] transferDataFlavors = t.getTransferDataFlavors();
		ListTableModel<ZuordnungElement<T>> destinationTableModel = null;
		ListTableModel<ZuordnungElement<T>> sourceTableModel = null;

		// The target is chosen by the drop component and the source is always the other table. A
		// drop onto neither table leaves both models null and returns false.
		if (comp.equals(zuordnungPanel.getLeftTable())) {
			destinationTableModel = zuordnungPanel.getLeftTableModel();
			sourceTableModel = zuordnungPanel.getRightTableModel();
		}

		if (comp.equals(zuordnungPanel.getRightTable())) {
			destinationTableModel = zuordnungPanel.getRightTableModel();
			sourceTableModel = zuordnungPanel.getLeftTableModel();
		}

		if (destinationTableModel != null && sourceTableModel != null) {
			for (DataFlavor dataFlavor : transferDataFlavors) {
				
				if (dataFlavor.equals(TransferableList.getDataFlavor())) {
					try {
						TransferableList dragList = (TransferableList) t.getTransferData(TransferableList.getDataFlavor());
						boolean allesOk = true;

						// Entries that are not `ZuordnungElement` make the result false, but the
						// remaining elements are still moved.
						for (Object object : dragList) {
							if (object instanceof ZuordnungElement) {
								@SuppressWarnings("unchecked")
								ZuordnungElement<T> element = (ZuordnungElement<T>) object;
								// Skips elements the target already holds. A drag dropped back
								// onto its own table therefore changes nothing.
								if (!destinationTableModel.contains(element)) {
									sourceTableModel.remove(element);
									destinationTableModel.add(element);
								}
							} else {
								allesOk = false;
							}
						}
						return allesOk;
					} catch (UnsupportedFlavorException e) {
						// After a failed read, the exception is logged and the loop continues with
						// the next flavor.
						log.error("Caught Exception", e);
					} catch (IOException e) {
						log.error("Caught Exception", e);
					}
				}
			}

			// Reached when no `TransferableList` flavor was found or reading it failed, so the
			// default handler decides the result.
			return super.importData(comp, t);
		} else {
			return false;
		}
	}
}
