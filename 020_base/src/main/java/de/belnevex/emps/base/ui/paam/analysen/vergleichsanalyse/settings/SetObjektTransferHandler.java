/*
 * Abstract drop handler for the comparison-analysis settings. It accepts data carrying a
 * PaamBaumelement or PaamVersion flavor and passes a PaamBaumelement to the subclass's
 * objectDropped. canImport looks only at the flavor representation classes, never at the data
 * itself. importData reads the first matching flavor and converts a version into its
 * version-specific tree element.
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
	final static private Logger log = LoggerFactory.getLogger(SetObjektTransferHandler.class);

	@Override
	public boolean canImport(TransferSupport support) {
		boolean canImport = false;
		// Only drag-and-drop is accepted; clipboard paste always returns false.
		if (support.isDrop()) {
			DataFlavor[] flavours = support.getDataFlavors();
			for (int i = 0; i < flavours.length; i++) {
				DataFlavor flavour = flavours[i];
				if (flavour.getRepresentationClass().equals(PaamBaumelement.class)) {
					canImport = true;
					break;
				} else if (flavour.getRepresentationClass().equals(PaamVersion.class)) {
					canImport = true;
					break;
				}
			}
		}
		return canImport;
	}

	@Override
	public boolean importData(TransferSupport support) {

		boolean success = false;
		final DataFlavor[] flavours = support.getDataFlavors();
		// Flavors are tried in order, and the first matching one that can be read ends the loop
		// through the break below.
		for (int i = 0; i < flavours.length; i++) {
			DataFlavor flavour = flavours[i];
			if (flavour.getRepresentationClass().equals(PaamBaumelement.class)
					|| flavour.getRepresentationClass().equals(PaamVersion.class)) {
				try {
					Object object = support.getTransferable().getTransferData(flavour);
					if (object instanceof PaamBaumelement) {
						objectDropped((PaamBaumelement) object);
					} else if (object instanceof PaamVersion) {
						// A dropped version is mapped via its element's original tree element to
						// the element created for that version. This way the subclass always
						// receives a PaamBaumelement.
						object = ((PaamVersion) object).getPaamElement().getOriginalPaamBaumelement().getVersionselementMitAngelegtFuerPaamVersion((PaamVersion) object);
						objectDropped((PaamBaumelement) object);
					}
					success = true;
					break;
				} catch (UnsupportedFlavorException e) {
					log.error("Caught Exception", e);
					return false;
				} catch (IOException e) {
					log.error("Caught Exception", e);
					return false;
				}
			}
		}
		return success;
	}

	public abstract void objectDropped(final PaamBaumelement object);

}
