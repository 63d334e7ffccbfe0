/*
 * Moves ZuordnungElement objects by drag and drop between the two tables of the ZuordnungPanel it
 * was created for. createTransferable packs the dragged table's selection into a TransferableList,
 * canImport accepts any transfer offering that list's flavor, and importData picks source and
 * destination models by which panel table received the drop. Only moving is offered, never
 * copying.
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

/**
 *
 * TransferHandler fuer Drag&Drop innerhalb eines {@link ZuordnungPanel}, dh nur von einer Tabelle des {@link ZuordnungPanel} in die andere Tabelle des gleichen
 * {@link ZuordnungPanel}.
 *
 * @param <T> Beliebiges Objekt, welches hier in einem {@link ZuordnungElement} gespeichert ist.
 *
 */
public class ZuordnungTransferHandler<T> extends TransferHandler {
	private static final long serialVersionUID = -8130725435546643715L;
	private static final Logger log = LoggerFactory.getLogger(ZuordnungTransferHandler.class);

	private final ZuordnungPanel<T> zuordnungPanel;

	public ZuordnungTransferHandler(final ZuordnungPanel<T> zuordnungPanel) {
		this.zuordnungPanel = zuordnungPanel;
	}

	@Override
	public int getSourceActions(final JComponent c) {
		return TransferHandler.MOVE;
	}

	@Override
	protected Transferable createTransferable(final JComponent c) {
		// Components other than an AscTable fall back to the default TransferHandler behaviour.
		if (c instanceof AscTable<?>) {
			final AscTable<ZuordnungElement<T>> table = (AscTable<ZuordnungElement<T>>) c;
			final List<ZuordnungElement<T>> selectedObjects = table.getSelectedObjects();
			final TransferableList transferableList = new TransferableList();
			transferableList.addAll(selectedObjects);

			return transferableList;
		}

		return super.createTransferable(c);
	}

	@Override
	public boolean canImport(final TransferSupport support) {
		// Checks only the flavor, not where the drag started; a drop back onto the source table is
		// filtered out in importData.
		return Arrays.asList(support.getDataFlavors()).contains(TransferableList.getDataFlavor());
	}

	@Override
	public boolean importData(final JComponent comp, final Transferable t) {
		final DataFlavor[] transferDataFlavors = t.getTransferDataFlavors();
		ListTableModel<ZuordnungElement<T>> destinationTableModel = null;
		ListTableModel<ZuordnungElement<T>> sourceTableModel = null;

		// If comp is neither panel table, both models stay null and the import returns false.
		if (comp.equals(zuordnungPanel.getLeftTable())) {
			destinationTableModel = zuordnungPanel.getLeftTableModel();
			sourceTableModel = zuordnungPanel.getRightTableModel();
		}

		if (comp.equals(zuordnungPanel.getRightTable())) {
			destinationTableModel = zuordnungPanel.getRightTableModel();
			sourceTableModel = zuordnungPanel.getLeftTableModel();
		}

		if (destinationTableModel == null || sourceTableModel == null) {
			return false;
		} else {
			for (final DataFlavor dataFlavor : transferDataFlavors) {
				if (dataFlavor.equals(TransferableList.getDataFlavor())) {
					try {
						final TransferableList dragList = (TransferableList) t.getTransferData(TransferableList.getDataFlavor());
						boolean allesOk = true;

						for (final Object object : dragList) {
							if (object instanceof ZuordnungElement<?>) {
								final ZuordnungElement<T> element = (ZuordnungElement<T>) object;
								// Elements already in the destination are skipped; e.g. a drag
								// from the right table dropped onto the right table finds each
								// element there and moves nothing.
								if (!destinationTableModel.contains(element)) {
									sourceTableModel.remove(element);
									destinationTableModel.add(element);
								}
							} else {
								// A foreign object does not stop the loop: the other elements
								// still move, but the method then returns false.
								allesOk = false;
							}
						}

						return allesOk;
					} catch (final UnsupportedFlavorException e) {
						// After logging either exception the loop continues and control ends at
						// super.importData below.
						log.error("Caught Exception", e);
					} catch (final IOException e) {
						log.error("Caught Exception", e);
					}

				}
			}

			// Reached when no offered flavor is the TransferableList flavor or when reading the
			// data failed.
			return super.importData(comp, t);
		}
	}
}
