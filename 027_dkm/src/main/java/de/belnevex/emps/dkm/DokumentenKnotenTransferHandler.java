/*
 * Lets a document node in the DKM tree be moved to a new parent, by drag and drop or by cut and
 * paste. Only MOVE is offered, and only from the DKM tree or its inner tree component. The
 * selected node is itself handed out as the Transferable. For a paste, exportDone records the
 * action and the cut node, and canImport and importData later check against them. importData then
 * re-parents the node under the selected node, or to the top level when the tree root is selected.
 */
package de.belnevex.emps.dkm;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.DokumentenKnoten;
import de.belnevex.emps.server.dataModel.models.tree.dkm.DkmTreeRoot;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DokumentenKnotenTransferHandler extends TransferHandler {


	private static final Logger log = LoggerFactory.getLogger(DokumentenKnotenTransferHandler.class);

	private static final long serialVersionUID = 3916376033803898819L;

	/**
	 * Shared instance. The tree given on the first getInstance call is kept, and later calls get
	 * that same handler whatever tree they pass.
	 */
	static DokumentenKnotenTransferHandler dokumentenKnotenTransferHandler = null;


	private final DkmTree dkmTree;


	/**
	 * Action from the last finished export. A paste has no drop action, so canImport uses this
	 * value instead.
	 */
	private int lastAction;

	/**
	 * Node taken by the last MOVE export. A paste is only allowed while the clipboard still holds
	 * this node.
	 */
	private DokumentenKnoten cutDokumentenKnoten;

	public static DokumentenKnotenTransferHandler getInstance(DkmTree dkmTree) {
		if (dokumentenKnotenTransferHandler == null) {
			dokumentenKnotenTransferHandler = new DokumentenKnotenTransferHandler(dkmTree);
		}
		return dokumentenKnotenTransferHandler;
	}

	private DokumentenKnotenTransferHandler(DkmTree dkmTree) {
		super();
		this.dkmTree = dkmTree;
		this.lastAction = 0;
		this.cutDokumentenKnoten = null;
	}

	@Override
	public int getSourceActions(final JComponent c) {
		if (!isDkmTree(c)) {
			return NONE;
		}

		return MOVE;
	}

	@Override
	protected Transferable createTransferable(final JComponent c) {
		if (!isDkmTree(c)) {
			return null;
		}
		// The selected node is the drag or cut payload. Anything else, such as the tree root,
		// gives null, and then no transfer starts.
		PersistentEMPSObject obj = dkmTree.getSelectedObject();
		if (obj instanceof DokumentenKnoten) {
			return (Transferable) obj;
		}
		return null;
	}

	@Override
	protected void exportDone(JComponent source, Transferable data, int action) {
		// Any action other than MOVE clears the cut node, so a later paste is rejected.
		this.lastAction = action;
		if (action == MOVE) {
			this.cutDokumentenKnoten = getDokumentenKnotenFromTransferable(data);
		}
		else {
			this.cutDokumentenKnoten = null;
		}
	}

	@Override
	public boolean canImport(TransferHandler.TransferSupport support) {
		if (!isDkmTree(support.getComponent())) {
			return false;
		}
		// A drop gives its own action. A paste, where isDrop is false, falls back to the action
		// stored by exportDone.
		int action = support.isDrop() ? support.getDropAction() : lastAction;
		if (support.isDataFlavorSupported(getDokumentenKnotenDataFlavour())) {
			if (action != MOVE) {
				return false;
			}
			DokumentenKnoten dokumentenKnoten = getDokumentenKnotenFromTransferable(support.getTransferable());
			if (dokumentenKnoten == null) {
				return false;
			}
			// A paste must carry the node recorded at cut time. For example, if node A was cut but
			// the clipboard now holds some other node B, the paste is refused.
			if (!support.isDrop() && !dokumentenKnoten.equals(cutDokumentenKnoten)) {
				return false;
			}
			// The target is the current selection. A selected root maps to a null parent, meaning
			// top level.
			PersistentEMPSObject obj = dkmTree.getSelectedObject();
			DokumentenKnoten targetDokumentenKnoten;
			if (obj instanceof DokumentenKnoten) {
				targetDokumentenKnoten = (DokumentenKnoten) obj;
			}
			else if (obj instanceof DkmTreeRoot) {
				targetDokumentenKnoten = null;
			}
			else {
				return false;
			}
			// Refuses a move onto the node itself and a move to the parent it already has, because
			// neither would change anything.
			if (dokumentenKnoten.equals(targetDokumentenKnoten)) {
				return false;
			}
			if (ObjectUtils.equals(dokumentenKnoten.getParent(), targetDokumentenKnoten)) {
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean importData(TransferHandler.TransferSupport support) {
		// Checks first, so importData never moves a node that canImport would refuse.
		if (!canImport(support)) {
			return false;
		}
		if (!isDkmTree(support.getComponent())) {
			return false;
		}
		Transferable transferable = support.getTransferable();
		PersistentEMPSObject obj = dkmTree.getSelectedObject();
		DokumentenKnoten targetDokumentenKnoten = null;
		if (obj instanceof DokumentenKnoten) {
			targetDokumentenKnoten = (DokumentenKnoten) obj;
		}
		else if (obj instanceof DkmTreeRoot) {
			targetDokumentenKnoten = null;
		}
		else {
			return false;
		}
		if (support.isDataFlavorSupported(getDokumentenKnotenDataFlavour())) {
			DokumentenKnoten dokumentenKnoten = getDokumentenKnotenFromTransferable(transferable);
			if (dokumentenKnoten != null) {
				// Changing the parent is the whole move. Nothing here copies or deletes the node.
				dokumentenKnoten.setParent(targetDokumentenKnoten);
				if (!support.isDrop()) {
					// After a paste the clipboard is overwritten and the cut node is cleared. Then
					// canImport is false again, so the same cut cannot be pasted twice.
					Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(null), null);
					cutDokumentenKnoten = null;
				}
				return true;
			}
		}
		return false;
	}

	private DataFlavor getDokumentenKnotenDataFlavour() {
		// A JVM-local flavor for DokumentenKnoten, rebuilt on each call. Checks still match
		// because DataFlavor equality compares the MIME type. A ClassNotFoundException is logged
		// and gives null.
		String mimeType = DataFlavor.javaJVMLocalObjectMimeType + "; class=" + DokumentenKnoten.class.getCanonicalName();
		try {
			return new DataFlavor(mimeType);
		} catch (ClassNotFoundException e) {
			log.error("Caught Exception", e);
		}
		return null;
	}

	private DokumentenKnoten getDokumentenKnotenFromTransferable(Transferable transferable) {
		if (transferable.isDataFlavorSupported(getDokumentenKnotenDataFlavour())) {
			try {
				Object data = transferable.getTransferData(getDokumentenKnotenDataFlavour());
				// Payloads of any other type give null, which callers treat as nothing to import.
				if (!(data instanceof DokumentenKnoten)) {
					return null;
				}
				return (DokumentenKnoten) data;
			} catch (IOException e) {
				log.error("Caught Exception", e);
			} catch (UnsupportedFlavorException e) {
				log.error("Caught Exception", e);
			}
		}
		return null;
	}

	private boolean isDkmTree(final Component component) {
		// Accepts both the DkmTree wrapper and its inner JEMPSTree, so sources and targets can be
		// either component.
		if (component != null && (dkmTree.equals(component) || dkmTree.getJEMPSTree().equals(component))) {
			return true;
		}
		return false;
	}

}
