/*
 * Handles Swing drops that carry either a PaamBaumelement or a PaamVersion. canImport decides from
 * the flavors alone. importData reads the first matching flavor and turns a version into the
 * version element of its original tree element. Subclasses receive the resulting tree element
 * through objectDropped and decide what to do with it.
 */
package de.belnevex.emps.base.ui.paam.analysen.vergleichsanalyse.settings;

import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.TransferHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SetObjektTransferHandler extends TransferHandler {

	private static final long serialVersionUID = -5903749344958295924L;
	private static final Logger log = LoggerFactory.getLogger(SetObjektTransferHandler.class);

	/**
	 * Accepts drops only, not clipboard pastes, and only when some flavor's representation class
	 * is exactly PaamBaumelement or PaamVersion. A subclass of either is not matched, because the
	 * check uses equals.
	 */
	@Override
	public boolean canImport(TransferSupport support) {
		boolean accept=false;
		if (support.isDrop()) {

			DataFlavor[] dataFlavors = support.getDataFlavors();
			for (int i = 0; i < dataFlavors.length; i++) {
				DataFlavor dataFlavor = dataFlavors[i];
				if (dataFlavor.getRepresentationClass().equals(PaamBaumelement.class)) {
					accept= true;
					break;
				}
				else if (dataFlavor.getRepresentationClass().equals(PaamVersion.class)) {
					accept= true;
					break;
				}
			}

		}
		return accept;
	}

	/**
	 * Only the first flavor in the list that matches either class is tried, and the loop breaks
	 * after it. The method returns true even when the data is not of the expected type and
	 * objectDropped was not called. It returns false when reading the data throws, after logging
	 * the exception, and also when no flavor matches.
	 */
	@Override
	public boolean importData(TransferSupport support) {

		boolean erfolg=false;

		DataFlavor[] dataFlavors = support.getDataFlavors();
		for (int i = 0; i < dataFlavors.length; i++) {
			DataFlavor dataFlavor = dataFlavors[i];
			if (dataFlavor.getRepresentationClass().equals(PaamBaumelement.class) ) {
				try {
					Object transferData = support.getTransferable().getTransferData(dataFlavor);
					if (transferData instanceof PaamBaumelement) {
						objectDropped((PaamBaumelement)transferData);
					}
					erfolg=true;

				} catch (UnsupportedFlavorException e) {
					log.error("Caught Exception", e);
					erfolg=false;
				} catch (IOException e) {
					log.error("Caught Exception", e);
					erfolg=false;

				}
				break;
			}
			else if (dataFlavor.getRepresentationClass().equals(PaamVersion.class)) {
				try {
					Object transferData = support.getTransferable().getTransferData(dataFlavor);
					if (transferData instanceof PaamVersion ) {
						PaamVersion version = (PaamVersion)transferData;
						// A PaamVersion is mapped to the tree element created for that version:
						// version, then its PaamElement, then the original tree element, then the
						// matching version element.
						objectDropped(version.getPaamElement().getOriginalPaamBaumelement().getVersionselementMitAngelegtFuerPaamVersion(version));
					}
					erfolg=true;

				} catch (UnsupportedFlavorException e) {
					log.error("Caught Exception", e);
					erfolg=false;
				} catch (IOException e) {
					log.error("Caught Exception", e);
					erfolg=false;

				}
				break;
			}

		}

		return erfolg;
	}

	/**
	 * Called on the event thread during the drop with the element to set.
	 */
	public abstract void objectDropped(PaamBaumelement newBaumElem);

}
