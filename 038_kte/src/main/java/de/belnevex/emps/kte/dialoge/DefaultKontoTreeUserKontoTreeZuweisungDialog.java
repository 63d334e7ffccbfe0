/*
 * Shows the default account plan and the user account plan side by side and lets the user copy
 * elements from the default tree into the user tree by drag and drop. A mouse-drag listener on the
 * default tree records the dragged selection in transferKonten. The drop-target listener on the
 * user tree picks the hovered element as target and accepts only groups. On drop, a background
 * thread recursively recreates the dragged subtree below the target. Elements the target refuses
 * are collected in skippedList and reported in one message afterwards.
 */
package de.belnevex.emps.kte.dialoge;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.ParentModalFrame;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.kte.Kte;
import de.belnevex.emps.projectbase.kontotree.KontoTree;
import de.belnevex.emps.projectbase.kontotree.KontoTreeModel;
import de.belnevex.emps.projectbase.kontotree.KontoTreeRenderer;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.LieferUndLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class DefaultKontoTreeUserKontoTreeZuweisungDialog extends ParentModalFrame {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the selection captured when a drag starts in the default tree; the drop listener reads
     * its first entry as the copy source and clears it after inserting.
     */
    private List<Object> transferKonten = new LinkedList<Object>();

    KontoElement kontoRootElem;
    LieferUndLeistungsart llaElem;

    JSplitPane spane;
    KontoTree treeDefault;
    KontoTree treeUser;

    String error = "";

    KontoTreeModel treeModelDefault;
    KontoTreeModel treeModelUser;

    List<KontoElement> konten = new ArrayList<KontoElement>();
    DataServer server;
    boolean hasDirtySelections = false;
    private final KontoElement rootDefault;
    private final KontoElement rootUser;

    private JScrollPane scrTreeDefault;

    private JScrollPane scrTreeUser;
	private DropTarget dropTarget;
	private TreePath[] savedSelectedKontoPaths;
	/**
	 * Collects elements refused during one drop; it is filled by insertIntoTree, shown to the
	 * user, and then cleared.
	 */
	private final List<KontoElement> skippedList = new ArrayList<KontoElement>();
	private final Kte editor;

	/**
	 * Set on each dragOver to the element under the cursor, or null; drop uses the value from the
	 * last dragOver.
	 */
	private KontoElement target;

	private final LauncherInterface launcher;

	public DefaultKontoTreeUserKontoTreeZuweisungDialog(LauncherInterface launcher, Frame parent, final Kte editor) {
		super(editor, true);
		this.launcher = launcher;
		this.server = launcher.getDataserver();
		this.editor = editor;
		// Both roots are loaded from the data server before init builds the trees that are based
		// on them.
		rootDefault = ProjektUtils.getKontoRootDefault(server);
		rootUser = ProjektUtils.getKontoRootUser(server);
		init();
	}

	private void init() {

		setLayout(new BorderLayout());

		this.add(getIconPanel(), BorderLayout.NORTH);
		this.add(getMainPanel(), BorderLayout.CENTER);

		OkAbbrButtonPanel okAbbrButtonPanel = new OkAbbrButtonPanel(true);
		// Only a confirm button is kept; the dialog has no cancel path.
		okAbbrButtonPanel.removeAbbrechenButton();
		this.add(okAbbrButtonPanel, BorderLayout.SOUTH);
		setSize(new Dimension(800, 450));
		setLocationRelativeTo(editor);
		this.setModal(true);
		setVisible(true);
	}

	private JPanel getMainPanel() {
		scrTreeUser = new JScrollPane(getKontoTreePanelUser());
		scrTreeDefault = new JScrollPane(getKontoTreePanelDefault());
		JPanel panel = new JPanel();
		// Five columns: margins of 5, two trees sharing the remaining width half-and-half, and the
		// arrow panel at preferred width between them; the trees take the FILL row below the
		// labels.
		double[][] size = { { 5.0, 0.5, TableLayout.PREFERRED, 0.5, 5.0 }, { 5.0, TableLayout.PREFERRED, 5.0, TableLayout.FILL, 5.0 } };
		panel.setLayout(new TableLayout(size));
		panel.add(new JLabel(editor.tr("Default-Kontenplan")),"1,1");
		panel.add(new JLabel(editor.tr("User-Kontenplan")),"3,1");
		panel.add(scrTreeDefault, "1,3");
		panel.add(getArrowPanel(), "2,3");
		panel.add(scrTreeUser, "3,3");
		return panel;
	}

	private JPanel getArrowPanel() {
		JPanel retPanel = new JPanel();
		double[][] size = { { 3.0, 50.0, 3.0 }, { 50.0, 23.0, 3.0, 23.0, 50.0 } };
		retPanel.setLayout(new TableLayout(size));
		return retPanel;
	}

	public void showErrorMessage(){
		if(error!=""){
			if(this!=null){
				JOptionPane.showMessageDialog(this, error, editor.tr("Angaben fehlerhaft oder unvollständig"), JOptionPane.ERROR_MESSAGE);
			}
			else{
				JOptionPane.showMessageDialog(this, error, editor.tr("Angaben fehlerhaft oder unvollständig"), JOptionPane.ERROR_MESSAGE);
			}
			// Resetting the error after showing it keeps the same message from being shown twice.
			error = "";
		}
	}

	private KontoTree getKontoTreePanelUser() {
		treeModelUser = new KontoTreeModel(rootUser);
		treeUser = new KontoTree(launcher);
		treeUser.setModel(treeModelUser);

		treeUser.setCellRenderer(new KontoTreeRenderer(launcher, true));
		// Mit Drop-Funktion:
		treeUser.setDragEnabled(false);
		treeUser.setAutoscrolls(true);

		//Drop-Target
		dropTarget = new DropTarget(treeUser, new DropTargetListener(){

			@Override
			public void dragEnter(DropTargetDragEvent dtde) {
				// Remembers the user's selection so dragExit can restore it after dragOver moved
				// it.
				savedSelectedKontoPaths = treeUser.getSelectionPaths();
			}
			@Override
			public void dragOver(final DropTargetDragEvent dtde) {
				int row = treeUser.getRowForLocation((int)dtde.getLocation().getX(), (int)dtde.getLocation().getY());
				target = null;
				if(treeUser.getPathForLocation((int)dtde.getLocation().getX(), (int)dtde.getLocation().getY()) != null)
					target = (KontoElement) treeUser.getPathForLocation((int)dtde.getLocation().getX(), (int)dtde.getLocation().getY()).getLastPathComponent();

				// Drag is offered only over an element while something is being transferred and
				// the first transferred object is not the default root itself.
				if(target != null && transferKonten.size()>0 && transferKonten.get(0) != ProjektUtils.getKontoRootDefault(server)){
					// Accounts are leaves for this copy, so dropping onto an account is refused;
					// groups accept a copy.
					if(target.getIskonto())
						dtde.rejectDrag();
					else
						dtde.acceptDrag(DnDConstants.ACTION_COPY);

					// Selects the hovered row as visual feedback for the current drop target.
					treeUser.setSelectionRow(row);
				}
				else{
					dtde.rejectDrag();
				}
			}

			@Override
			public void dropActionChanged(DropTargetDragEvent dtde) {
				return;
			}

			@Override
			public void dragExit(DropTargetEvent dte) {
				// Leaving the tree restores the selection saved on dragEnter and then drops the
				// saved copy.
				treeUser.setSelectionPaths(savedSelectedKontoPaths);
				savedSelectedKontoPaths = new TreePath[0];
			}

			@Override
			public void drop(DropTargetDropEvent dtde) {
				if (transferKonten.size() > 0 && target != null) {
	               	final KontoElement source = (KontoElement)transferKonten.get(0);
	            	if (transferKonten.size() > 0) {
	            		// Insertion runs on a separate thread wrapped by WaitingDialogThread,
	            		// which shows a progress message while the subtree is copied.
	            		Thread thread = new Thread(){
	            			@Override
	    				   	public void run() {
                				insertIntoTree(source, target);
                				// Cleared right after insertion so a later drop without a new drag
                				// finds nothing to insert.
                				transferKonten.clear();
                				if (skippedList.size() > 0) {
	            					String skippedString = "<html>Die folgenden Konten und alle Unterlemente wurden ausgelassen,<br>";
	            					skippedString += "da die Kontonummer/ der Kontoname eindeutig sein muss und bereits<br>";
	            					skippedString += "in dem Benutzer-Kontenplan existiert:<br><br>";
	            					for (KontoElement kto : skippedList) {
	            						skippedString += kto.getNummer() + " " + kto.getName() + "<br>";
	            					}
	            					skippedString += "<br></html>";

	            					JOptionPane.showConfirmDialog(DefaultKontoTreeUserKontoTreeZuweisungDialog.this, skippedString,
	            							editor.tr("Hinweis"), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);

	            					// Emptied after reporting so the next drop starts with a fresh
	            					// list.
	            					skippedList.clear();
	            				}
	    				   }
	            		};
	            		WaitingDialogThread wd = new WaitingDialogThread(DefaultKontoTreeUserKontoTreeZuweisungDialog.this, launcher.getTranslator(), thread, editor.tr("Konten werden eingefügt..."));
	            		wd.setStringPainted(true);
						wd.start();
	            	}
	            }
				
			}

			// Copies source below target depth-first: it creates an account or a group with the
			// same number and name, then recurses into each child with the new element as parent.
			// Example: dragging group 4000 with accounts 4100 and 4200 creates 4000, then 4100 and
			// 4200 below it. If canCreateKontoElement refuses 4100, that account and its whole
			// subtree land in skippedList while 4200 is still copied.
			private void insertIntoTree(final KontoElement source, KontoElement target) {
				if(target.canCreateKontoElement(source.getNummer())){
	   				KontoElement newTarget = null;
	   				if (source.getIskonto()) {
	   					newTarget = target.createKonto(source.getNummer(), source.getName());
	   				} else {
	   					newTarget = target.createKontoGruppe(source.getNummer(), source.getName());
	   				}
    				for (KontoElement child : source.getChildren()) {
    					insertIntoTree(child, newTarget);
    				}
				} else {
					// Skipping the element also skips all its children, because recursion only
					// continues from a newly created element.
					skippedList.add(source);
				}
			}

		});
		dropTarget.setActive(true);

		treeUser.setShowsRootHandles(true);
		treeUser.setSelectionRow(0);

		return treeUser;
	}

	private KontoTree getKontoTreePanelDefault() {
		treeModelDefault = new KontoTreeModel(rootDefault);
		treeDefault = new KontoTree(launcher);
		treeDefault.setModel(treeModelDefault);
		treeDefault.setCellRenderer(new KontoTreeRenderer(launcher, true));

		// Mit Drag-Funktion:
		treeDefault.setDragEnabled(true);

		treeDefault.setShowsRootHandles(false);
		// Single selection keeps exactly one element as the drag source.
		treeDefault.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		treeDefault.addMouseMotionListener(new DragMouseAdapter());

		
		return treeDefault;
	}
	
	private class DragMouseAdapter implements MouseMotionListener {

		@Override
		public void mouseDragged(MouseEvent e) {
			if (SwingUtilities.isLeftMouseButton(e)) {
				//Implements DRAG'N'DROP
				KontoTree tree = (KontoTree) e.getSource();
				if (tree.getLastSelectedPathComponent() instanceof KontoElement) {
					// Stores the tree's selected objects as the payload before the transfer
					// handler starts the drag.
					transferKonten = tree.getSelectedObjects();

					// Verwende die Default-TransferHandler-Methoden - DRAG
					TransferHandler handler = tree.getTransferHandler();
					// Starts a COPY drag through the tree's standard transfer handler; the drop
					// side reads transferKonten rather than the transferable data.
					handler.exportAsDrag(tree, e, TransferHandler.COPY);
				}
			}
		}

		@Override
		public void mouseMoved(MouseEvent e) {
		}
		
	}

	private JPanel getIconPanel() {
		final MeisGraphic graphic = launcher.getGraphic();
		setTitle(editor.tr("Verwaltung Default-Kontenplan <--> Benutzer-Kontenplan"));
		return graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForNavigation().getRefresh(), new Dimension(300, 70),editor.tr("Verwaltung Default-Kontenplan <--> Benutzer-Kontenplan"), JxHintergrundPanel.PICTURE_RED);
	}

	public void attributeChanged(PersistentEMPSObject theObject, String attribute) {
	}
}
