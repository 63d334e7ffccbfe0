// Replacement for the maker's UI library class de.belnevex.base.ui.TransferableList (not available): a list of objects dragged within the client (drag and drop in the same JVM).
package de.belnevex.base.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.ArrayList;

public class TransferableList extends ArrayList<Object> implements Transferable {
	private static final long serialVersionUID = 1L;
	private static final DataFlavor FLAVOR = new DataFlavor(TransferableList.class, "TransferableList");

	public static DataFlavor getDataFlavor() {
		return FLAVOR;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { FLAVOR };
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return FLAVOR.equals(flavor);
	}

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		return this;
	}
}
