/*
 * Lets the user move project elements to a new parent by dragging them inside the project tree.
 * dragEnter copies the tree's selected ProjektElements into transferElements, dragOver resolves
 * the element under the cursor into target and accepts or rejects the drag, and drop asks for
 * confirmation before setting each dragged element's parent to target. The list and target are
 * state shared across these callbacks, so drop uses whatever target the last dragOver left.
 */
package de.belnevex.emps.apm.projekt.tree;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.projectbase.tree.ProjektTree;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;

public class ProjektTreeDropTargetListener implements DropTargetListener {

	private static final long serialVersionUID = 1L;

	private final ProjektTree tree;

	private final List<ProjektElement> transferElements = new LinkedList<ProjektElement>();

	private ProjektElement target;

	private final Translator translator;

	public ProjektTreeDropTargetListener(LauncherInterface launcher, ProjektTree tree) {
		this.tree = tree;
		this.translator = launcher.getTranslator();
	}

	@Override
	public void dragEnter(DropTargetDragEvent dtde) {
		final List<Object> selectedObjects = tree.getSelectedObjects();
		// Cleared first so elements from an earlier drag do not carry over; selected objects that
		// are not project elements are skipped.
		transferElements.clear();
		for (Object object : selectedObjects) {
			if(object instanceof ProjektElement) {
				final ProjektElement projektElement = (ProjektElement)object;
				transferElements.add(projektElement);
			}
		}
	}

	@Override
	public void dragOver(DropTargetDragEvent dtde) {
		// Reset on each move, so a position over no tree row leaves target null and the drag is
		// rejected.
		target = null;
		if(tree.getPathForLocation(dtde.getLocation().x, dtde.getLocation().y) != null) {
			target = (ProjektElement)((SimpleTreeNode)tree.getPathForLocation(dtde.getLocation().x, dtde.getLocation().y).getLastPathComponent()).getRealObject();
		}

		boolean accept = false;
		if(target != null) {
			accept = true;

			// One offending element rejects the whole drag, for example dragging A and B onto T
			// where T already is B's parent.
			for (ProjektElement elem: transferElements) {
				if(target == null || elem == null || target == elem || !target.getXProjektKonten().isEmpty() || target.hasXProllts()
						|| target == elem.getParent()) {
					accept = false;
					break;
				}
			}
		}

		if(accept) {
			dtde.acceptDrag(DnDConstants.ACTION_COPY);
		}
		else {
			dtde.rejectDrag();
		}
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent dtde) {
	}

	@Override
	public void dragExit(DropTargetEvent dte) {
		// Reselects the last dragged element when the cursor leaves the tree.
		if(transferElements != null && transferElements.size() > 0) {
			tree.selectObject(transferElements.get(transferElements.size()-1));
		}
	}

	@Override
	public void drop(DropTargetDropEvent dtde) {
		final String message = String.format(translator.translate("<html> %1s unter %2s umhängen?</html>"), transferElements, target);
		final String title = translator.translate("Projektelement verschieben?");
		// Only OK re-parents the elements; cancel leaves the tree unchanged.
		if(JOptionPane.showConfirmDialog(tree, message, title, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
			for (ProjektElement elem: transferElements) {
				elem.setParentProjektElement(target);
			}
		}
	}

}
