/*
 * Shows the project-element tree of the cost view as a zebra-striped Swing tree with its own cell
 * renderer, multi-row selection and a context menu. The menu can open or close a whole subtree and
 * open the account assignment dialog, but only when the selected element allows it. When drag and
 * drop is switched on, the tree also acts as its own drag source and offers the selected
 * persistent object as a copy.
 */
package de.belnevex.emps.projectbase.kosten.tree;

import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.projectbase.kosten.KostenViewParameter;
import de.belnevex.emps.projectbase.kosten.dialoge.ProjektKontoZuweisungDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.awt.Color;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.TransferHandler;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 *
 * Diese Klasse zeichnet den Baum der Projektelemente in der Kostenansicht
 *
 *
 *
 */
public class KostenTreeAktiv extends JEMPSTree implements
		DragGestureListener, DragSourceListener {

	/**
	 * Path that the two subtree menu actions pass on; it is package-visible and starts as null.
	 */
	TreePath currentPath = null;

	private JMenuItem menuBaumEinklappen;

	private JMenuItem menuBaumAusklappen;

	private JMABMenuItem menuKontenVerwalten;

	private boolean DRAGDROP = false;

	private final ModuleInterface modInterface;

	/**
	 * Both element fields are re-read from kostenViewParameter each time the context menu opens,
	 * so the account dialog acts on the element that was current when the menu was last shown.
	 */
	private ProjektElement rootElem;

	private ProjektElement elem;

	private final KostenViewParameter kostenViewParameter;
	
	private final DataServer server;
	
	private final LauncherInterface launcher;

	public KostenTreeAktiv(LauncherInterface launcher,
			ModuleInterface modInterface, TreeModel model,
			KostenViewParameter kostenViewParameter, DataServer server) {
		super(true);
		this.launcher = launcher;
		this.server = server;
		setModel(model);
		setBackground(Color.white);
		this.kostenViewParameter = kostenViewParameter;
		this.modInterface = modInterface;
		setDrawZebraStripes(true);
		// Selects the first row; this needs the model set above, or there is no row 0.
		setSelectionRow(0);
		setRowHeight(22);

		setCellRenderer(new KostenTreeRendererAktiv(launcher, modInterface,
				kostenViewParameter));

		// Lets the user select several separate rows instead of a single row or one contiguous
		// range.
		getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		setKontextmenue(new KontoTreeKontextMenu(modInterface, launcher));
	}

	/**
	 * Non-static inner class, so its constructor can fill the outer menu-item fields; it is built
	 * once in the constructor and its items are reused every time the menu opens.
	 */
	class KontoTreeKontextMenu extends AbstractKontextMenueEMPS {
		public KontoTreeKontextMenu(ModuleInterface moduleInterface, LauncherInterface launcher) {
			super(moduleInterface.getFrame(), moduleInterface, launcher);

			menuBaumAusklappen = new JMenuItem(
					tr("Teilbaum komplett öffnen"), graphic
							.getIconsForNavigation().getArrowRight());
			menuBaumAusklappen.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					oeffneTeilbaumKomplett(currentPath);
				}
			});

			menuBaumEinklappen = new JMenuItem(
					tr("Teilbaum komplett schließen"), graphic
							.getIconsForNavigation().getArrowLeft());
			menuBaumEinklappen.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					schliesseTeilbaumKomplett(currentPath);
				}
			});

			menuKontenVerwalten = new JMABMenuItem(launcher,
					tr("Konten verwalten"), graphic
							.getIconsForProject().getAccountGroup());
			menuKontenVerwalten.setEMPSModulAbbildId(
					"$ModulA.$ProjektBuchungen.A_kontenverwalten");
			menuKontenVerwalten.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new ProjektKontoZuweisungDialog(launcher, modInterface,
							elem);
				}
			});

		}

		/**
		 * Adds the items in a fixed order: accounts, separator, then open and close subtree. The
		 * enabled state and tooltip of the accounts item are worked out from the current element.
		 */
		protected void kontextMenue(Object obj, int x, int y) {
			add(menuKontenVerwalten);
			addSeparator();

			elem = kostenViewParameter.getProjektElement();
			rootElem = elem.getRootElement();

			// The chain below sets the enabled state and tooltip again in each branch, so its
			// result is what the menu shows.
			if (!rootElem.getIsarchiv() && elem.getChildCount() == 0) {
				menuKontenVerwalten.setEnabled(true);
				menuKontenVerwalten.setToolTipText(tr("<html>Konten verwalten</html>"));
			} else {
				menuKontenVerwalten.setEnabled(false);
				menuKontenVerwalten
						.setToolTipText(tr("<html>Das Projektelement ist entweder kaufmännisch abgeschlossen<br>oder ist kein unterstes Element.</html>"));
			}
			// Order of checks: an archived root wins first, then a non-template element whose
			// external system leads both costs and planned costs, then an element with children.
			// For example, a template leaf in an active project stays enabled even when the
			// external system leads both, because templates skip that check.
			if (rootElem.getIsarchiv()) {
				menuKontenVerwalten.setEnabled(false);
				menuKontenVerwalten
						.setToolTipText(tr("<html>Das Projektelement ist kaufmännisch abgeschlossen.</html>"));
			} else if (!elem.getIsTemplate()
					&& ProjektUtils.getErpFuehrtKosten(server) && ProjektUtils
							.getErpFuehrtPlankosten(server)) {
				menuKontenVerwalten.setEnabled(false);
				menuKontenVerwalten
						.setToolTipText(tr("<html>Ein Fremdsystem ist führend bei den Kosten und den Plankosten.</html>"));
			} else if (elem.getChildCount() != 0) {
				menuKontenVerwalten.setEnabled(false);
				menuKontenVerwalten
						.setToolTipText(tr("<html>Das Projektelement ist kein unterstes Element.</html>"));
			} else {
				menuKontenVerwalten.setEnabled(true);
				menuKontenVerwalten.setToolTipText(tr("<html>Konten verwalten</html>"));
			}

			add(menuBaumAusklappen);
			add(menuBaumEinklappen);
		}
	}

	public void dragGestureRecognized(DragGestureEvent e) {

		// Safe to cast only because setDragDropEnabled registers the gesture recognizer on this
		// tree.
		JEMPSTree tree = (JEMPSTree) e.getComponent();
		PersistentEMPSObject selectedObject = tree.getSelectedObject();

		if (selectedObject != null) {
			// startDrag needs a Transferable, so the selected PersistentEMPSObject is handed over
			// directly; the drag begins with the no-drop cursor. Without a selection, no drag
			// starts.
			e.startDrag(DragSource.DefaultCopyNoDrop, selectedObject, this);
		}
	}

	public void dragEnter(DragSourceDragEvent e) {
		DragSourceContext context = e.getDragSourceContext();
		int myaction = e.getDropAction();
		// Shows the copy-drop cursor only when the proposed action includes the copy bit.
		if ((myaction & DnDConstants.ACTION_COPY) != 0) {
			context.setCursor(DragSource.DefaultCopyDrop);
		} else {
			context.setCursor(DragSource.DefaultCopyNoDrop);
		}
	}

	/**
	 * Resets to the no-drop cursor once the drag leaves a possible target.
	 */
	public void dragExit(DragSourceEvent e) {
		DragSourceContext context = e.getDragSourceContext();
		context.setCursor(DragSource.DefaultCopyNoDrop);
	}

	/**
	 * The DragSourceListener interface requires these methods; they do nothing here.
	 */
	public void dragDropEnd(java.awt.dnd.DragSourceDropEvent dsde) {
	}

	public void dragOver(java.awt.dnd.DragSourceDragEvent dsde) {
	}

	public void dropActionChanged(java.awt.dnd.DragSourceDragEvent dsde) {
	}

	/**
	 * Passing true adds a copy gesture recognizer, a text TransferHandler and a press listener;
	 * each further call with true adds another set. Passing false afterwards only clears the flag
	 * and leaves the earlier registrations in place.
	 */
	public void setDragDropEnabled(boolean b) {
		DRAGDROP = b;

		if (DRAGDROP) {
			DragSource dragSource = new DragSource();
			dragSource.createDefaultDragGestureRecognizer(this,
					java.awt.dnd.DnDConstants.ACTION_COPY, this);

			setTransferHandler(new TransferHandler("text"));
			this.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mousePressed(java.awt.event.MouseEvent e) {
					JComponent c = (JComponent) e.getSource();
					TransferHandler th = c.getTransferHandler();
					// Starts a copy export through the component's TransferHandler on every mouse
					// press.
					th.exportAsDrag(c, e, TransferHandler.COPY);
				}
			});
		}
	}

	public boolean isDRAGDROP() {
		return DRAGDROP;
	}
	
	/**
	 * Translates UI text through the launcher's translator.
	 */
	private String tr(String str) {
		return launcher.getTranslator().translate(str);
	}
}
