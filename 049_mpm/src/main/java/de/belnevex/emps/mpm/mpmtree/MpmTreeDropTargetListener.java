/*
 * Checks whether the object selected in a tree may be dropped onto the object under the pointer
 * during a drag, and performs the move on drop. dragEnter takes the dragged object from the tree's
 * selection through the dispatcher. dragOver turns the hovered row into a target and accepts or
 * rejects the drag. drop reads the same two fields and repeats the checks, so those fields only
 * hold meaning between dragEnter and dragExit or drop. A personal ordering node can be put under
 * any ordering node, and a work package can move to another project element with the same root
 * after the user confirms.
 */
package de.belnevex.emps.mpm.mpmtree;

import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * The dragged object is read from the tree's selection through the dispatcher, never from the
 * transferred data of the drag.
 */
public class  MpmTreeDropTargetListener implements DropTargetListener {
	private final JEMPSTree tree;

	private final Dispatcher dispatcher;

	/**
	 * Set in dragEnter and cleared in dragExit; it is null when the selection is no persistent
	 * object, and then dragOver rejects and drop does nothing.
	 */
	private PersistentEMPSObject selectedObject;
	/**
	 * Updated in dragOver only when the hovered row resolves to a persistent object, so hovering
	 * over empty space keeps the last resolved target.
	 */
	private PersistentEMPSObject targetObject;
	/**
	 * Result of the last dragOver check; drop does not read it and works out the decision again
	 * itself.
	 */
	private Boolean accept = false;



	public MpmTreeDropTargetListener(final JEMPSTree tree, final Dispatcher dispatcher) {
		this.tree = tree;
		this.dispatcher = dispatcher;
	}



	@Override
	public void dragEnter(DropTargetDragEvent dtde) {
		Object obj = dispatcher.getSelectedObject(tree);
		// Both fields are reset so a target left from an earlier drag cannot pair with the new
		// selection.
		selectedObject = null;
		targetObject = null;

		if(obj != null && obj instanceof PersistentEMPSObject) {
			selectedObject = (PersistentEMPSObject)obj;
		}
	}



	@Override
	public void dragExit(DropTargetEvent dte) {
		selectedObject = null;
		targetObject = null;
	}



	@Override
	public synchronized void dragOver(final DropTargetDragEvent dtde) {
		synchronized (accept) {
			Point location = dtde.getLocation();
			TreePath pathForLocation = tree.getPathForLocation(location.x, location.y);

			Object obj = null;

			if(pathForLocation != null) {
				obj = dispatcher.guessRealTreeObject(pathForLocation.getLastPathComponent());
			}

			if(obj != null && obj instanceof PersistentEMPSObject) {
				targetObject = (PersistentEMPSObject)obj;
			}

			accept = false;

			if(targetObject != null && selectedObject != null) {

				// A personal ordering node is accepted over any ordering node, including the one
				// it already hangs from; movePortfolioknoten then leaves it as it is.
				if(selectedObject instanceof PersoenlicherOrdnungsknoten
					&& targetObject instanceof Ordnungsknoten) {

					accept = true;
				}
				else if(selectedObject instanceof Arbeitspaket
						&& targetObject instanceof ProjektElement) {

					Arbeitspaket ap = (Arbeitspaket)selectedObject;
					ProjektElement pe = (ProjektElement)targetObject;
					// Example: a work package on element A, hovered over element B under the same
					// root, gives true; over A itself, or over an element of another root, it
					// gives false.
					accept = !ap.getProjektElement().equals(pe)
								&& ap.getProjektElement().getRootElement().equals(pe.getRootElement());
				}
			}

			if(accept) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						dtde.acceptDrag(DnDConstants.ACTION_MOVE);
					}
				});
			}
			else {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						dtde.rejectDrag();
					}
				});
			}
		}
	}



	@Override
	public void drop(DropTargetDropEvent dtde) {
		// Repeats the type and same-project checks from dragOver; moveArbeitspaket
		// only skips the element it is already on.
		if(targetObject != null && selectedObject != null) {
			if(selectedObject instanceof PersoenlicherOrdnungsknoten
				&& targetObject instanceof Ordnungsknoten) {

				movePortfolioknoten((PersoenlicherOrdnungsknoten)selectedObject, (Ordnungsknoten)targetObject);
			}
			else if(selectedObject instanceof Arbeitspaket
					&& targetObject instanceof ProjektElement
					&& ((Arbeitspaket)selectedObject).getProjektElement().getRootElement()
						.equals(((ProjektElement)targetObject).getRootElement())) {

				moveArbeitspaket((Arbeitspaket)selectedObject, (ProjektElement)targetObject);
			}
		}
	}



	@Override
	public void dropActionChanged(DropTargetDragEvent dtde) {

	}



	/**
	 * Reattaches pk under newOk; nothing happens when either argument is null or pk already sits
	 * under newOk.
	 */
	private void movePortfolioknoten(final PersoenlicherOrdnungsknoten pk, final Ordnungsknoten newOk) {
		if(pk != null && newOk != null && !pk.getOrdnungsknoten().equals(newOk)) {
			pk.setOrdnungsknoten(newOk);
		}
	}

	/**
	 * Asks the user to confirm, then points the work package's stored project element id at newPe
	 * and clears the project cache and the cache fields of the elements involved.
	 */
	private void moveArbeitspaket(final Arbeitspaket ap, ProjektElement newPe) {
		if(ap != null && newPe != null && !ap.getProjektElement().equals(newPe)) {
			// Read before the id is changed, so the old element's cache fields can still be
			// cleared afterwards.
			ProjektElement oldPe = ap.getProjektElement();
			final String message = "<html>Arbeitspaket <b>" + ap.getNummer() + " " + ap.getName() + " </b>verschieben von<b> " + oldPe + "</b> nach<b> " + newPe + "</b>?";

			// Any answer other than YES leaves the work package unchanged.
			int antwort = UiUtils.showMessageDialog(dispatcher.getMainGui(), message, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, dispatcher.getTranslator());

			if(antwort == JOptionPane.YES_OPTION) {
				ap.setDataElement("projektelement_id", newPe.getId());

				// Bereiche im Projektcache loeschen
				dispatcher.getLauncher().getProjektCache().clearCache();

				// Cache-Felder der betroffenen Knoten resetten.
				oldPe.clearCacheFields();
				newPe.clearCacheFields();
				// Only the old root is cleared; drop calls this method only when the old and new
				// elements share a root, so this covers the new side too.
				oldPe.getRootElement().clearCacheFields();

			}
		}
	}
}
