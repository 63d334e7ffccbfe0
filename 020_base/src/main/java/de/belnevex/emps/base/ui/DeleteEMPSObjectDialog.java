/*
 * Modal confirmation dialog for deletions. It shows the whole tree model, highlights every object
 * a deletion would affect, and adds a warning line and OK/Cancel buttons. The affected set is
 * either passed in as a list or, for a single object, built from that object, all its descendants
 * and, for an Ordnungsknoten, a sibling Restknoten with its subtree. init() lays out a top
 * picture, the warning and tree in the middle, and the buttons at the bottom. Building the tree
 * fills affectedObjects, which the renderer then uses for the highlight, and after the dialog
 * closes the caller reads hasUserAccepted() and getSelectedObjects().
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AntialiasLabel;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Oberklasse für LöschenDialoge im EMPS.Über setTopPanel kann ein TopPanel geschrieben werden.
 * So kann jede Klasse die von dieser Klasse erbt einen eigenen Look bekommen.
 * Im Allgemeinen soll es so sein, dass das Panel eine bestimmte Größe hat und mit setTopPanel(JPanel) an die Klasse
 * übergeben wird.
 */
public class DeleteEMPSObjectDialog extends JDialog {

	private static DeleteEMPSObjectDialog deleteOkDialog; //NOPMD
	private final Icon titleIcon;
	private JEMPSTree tree;
	private final SimpleTreeModel model;
	private final TreeCellRenderer renderer;
	private final Translator translator;
	private final Colors c;
	private final MeisGraphic gr;
	private JLabel warnLabel;
	/**
	 * Shared column sizes for the bottom panel's layout; init() declares local variables with the
	 * same values.
	 */
	private static double f = TableLayout.FILL; //NOPMD
	private static double p = TableLayout.PREFERRED; //NOPMD
	private String warningText;
	private PersistentEMPSObject object;
	private List<PersistentEMPSObject> selectedObjects = null;
	/**
	 * Objects drawn with the warning highlight. The list constructor sets it; for the
	 * single-object constructor getTree() computes it.
	 */
	List<PersistentEMPSObject> affectedObjects = null;
	/**
	 * Set only by the OK button; cancel leaves it false.
	 */
	private boolean accepted = false; // cheeck if ok clicked
	private Icon warnIcon;
	private JButton cancelButton;
	private JPanel bottomPanel;
	private JPanel topPanel;

	public DeleteEMPSObjectDialog(JFrame parent,
			String title,
			Translator translator,
			Colors colors,
			MeisGraphic graphic,
			SimpleTreeModel treeModel,
			PersistentEMPSObject object,
			TreeCellRenderer renderer,
			Icon titleIcon) {
		super(parent, translator.translate(title));

		this.translator = translator;
		this.c = colors;
		this.gr = graphic;
		this.model = treeModel;
		this.renderer = renderer;
		this.object = object;
		this.titleIcon = titleIcon;
		// Default icon and text for the warning line, which init() places into warnLabel;
		// setWarningIcon and setWarningText replace them later.
		warnIcon = gr.getIconsForNavigation().getAttentionRed();
			warningText = translator.translate("Wollen Sie die markierten Elemente wirklich l\u00f6schen?"); //NOPMD - false positive

		// Must run after object, model and the other fields are set, because building the tree
		// reads them to compute affectedObjects.
		init();
		this.setModal(true);
		this.pack();
		// Applied after pack(), so this fixed size replaces the packed size.
		super.setSize(new Dimension(450, 600));
	}

	public DeleteEMPSObjectDialog(JFrame parent,
			String title,
			Translator translator,
			Colors colors,
			MeisGraphic graphic,
			SimpleTreeModel model,
			List<PersistentEMPSObject> objects,
			TreeCellRenderer renderer,
			Icon titleIcon) {

		super(parent, translator.translate(title));

		this.translator = translator;
		this.c = colors;
		this.gr = graphic;
		this.model = model;
		this.renderer = renderer;
		this.affectedObjects = objects;
		this.titleIcon = titleIcon;
		warnIcon = gr.getIconsForNavigation().getAttentionRed();
			warningText = translator.translate("Wollen Sie die markierten Elemente wirklich l\u00f6schen?"); //NOPMD - false positive

		init();
		setModal(true);
		pack();
		super.setSize(new Dimension(450, 600));
		// Only this constructor centres the dialog over its parent.
		setLocationRelativeTo(parent);

	}


	private void init() {
		double p = TableLayout.PREFERRED;
		double f = TableLayout.FILL;
		// One full-width column. The rows are a 75-pixel top picture, the tree area taking the
		// remaining height, and the button row at preferred height.
		double[][] sizes = {
				{ f },
				{ 75, f, p } };
		setLayout(new TableLayout(sizes));

		topPanel = getTopPanel();

		// The middle panel is added last, but the cell constraints, not the order of add calls,
		// decide where each panel sits.
		this.add(topPanel, "0,0");
		this.add(getBottomPanel(), "0,2");
		this.add(getMiddlePanel(), "0,1");

		setMinimumSize(new Dimension(600, 350));
		setPreferredSize(new Dimension(600, 350));
	}

	private Component getMiddlePanel() {
		JPanel middlePanel = new JPanel();
		double[][] sizes = {
				{ TableLayout.FILL },
				{ 5, TableLayout.PREFERRED, 5, TableLayout.FILL } };
		middlePanel.setLayout(new TableLayout(sizes));

		warnLabel = new JLabel();
		warnLabel.setIcon(warnIcon);
		warnLabel.setText(warningText);
		warnLabel.setHorizontalAlignment(SwingConstants.CENTER);

		tree = getTree();

		JScrollPane p = new JScrollPane();
		p.setViewportView(tree);
		// Scrolling to the last selected path and then the first leaves the first one in view when
		// they cannot all fit. A null array means nothing is selected.
		if (tree.getSelectionPaths() != null) {
			tree.scrollPathToVisible(tree.getSelectionPaths()[tree
					.getSelectionPaths().length - 1]);
			tree.scrollPathToVisible(tree.getSelectionPaths()[0]);
		}
		// Puts the view back at the left edge after the scrolls above.
		p.getHorizontalScrollBar().setValue(0);
		middlePanel.add(warnLabel, "0,1 ,c,c");
		middlePanel.add(p, "0,3");

		return middlePanel;
	}



	private JEMPSTree getTree() {
		tree = new JEMPSTree(model, true);
		tree.setExpandsSelectedPaths(true);
		tree.setFocusable(false);

		// Removing every mouse listener, together with the tree not being focusable, keeps the
		// user from changing the selection the code sets below.
		for (MouseListener m : tree.getMouseListeners()) {
			tree.removeMouseListener(m);
		}

			// Markiere alle Objekte im Baum, die gelöscht werden sollen
			if (affectedObjects == null && object != null) {
				affectedObjects = getChildNodes(object);
				affectedObjects.add(object);

				// Deleting an Ordnungsknoten also affects a Restknoten sibling and its subtree, as
				// returned by getRestOK.
				if (object instanceof Ordnungsknoten) {
					affectedObjects
							.addAll(getRestOK((Ordnungsknoten) object));
				}
			}

		// The renderer field r is initialised before any constructor body runs, so it is ready
		// when init() reaches this point.
		tree.setCellRenderer(r);
		tree.setShowsRootHandles(false);
		tree.setRowHeight(18);

		// Each affected object becomes one selection path through model.generateTreePath. Because
		// setExpandsSelectedPaths is on, the tree also expands down to each of them.
		TreePath[] selectionPaths = new TreePath[affectedObjects.size()];
		int i = 0;
		for (PersistentEMPSObject obj : affectedObjects) {
			selectionPaths[i] = model.generateTreePath(obj);
			i++;
		}

		tree.addSelectionPaths(selectionPaths);

		return tree;
	}

	/**
	 * Walks the parent's children. For each other child that is a Restknoten, the result is
	 * replaced by that child's descendants followed by the child itself, so with several such
	 * siblings only the last one's list is returned. A node without a parent gives an empty list.
	 */
	private Collection<? extends PersistentEMPSObject> getRestOK(
			Ordnungsknoten ordnungsknoten) {
		List<PersistentEMPSObject> oks = new ArrayList<PersistentEMPSObject>();
		Ordnungsknoten parent = ordnungsknoten.getParent();

		if (parent != null) {
			for (Ordnungsknoten tok : parent.getChildren()) {
				if (!tok.equals(ordnungsknoten) && tok.isRestknoten()) {
					oks = getChildNodes(tok);
					oks.add(tok);
				}
			}
		}

		return oks;
	}

	/**
	 * Collects every descendant of o depth-first, each child followed by its own descendants: for
	 * A with children B (which has child C) and D, the result is B, C, D. A SimpleTreeNode is used
	 * as the model node directly; any other object is looked up through its tree path. Wrappers
	 * are unwrapped to their real objects, entries that are neither kind are dropped, and o itself
	 * is not included.
	 */
	private List<PersistentEMPSObject> getChildNodes(Object o) {
		List<Object> children = new LinkedList<Object>();
		Object nodeForObj = null;
		if (o instanceof SimpleTreeNode) {
			nodeForObj = o;
		} else {
			nodeForObj = model.generateTreePath(o).getLastPathComponent();
		}

		for (int i = 0; i < model.getChildCount(nodeForObj); i++) {
			Object child = model.getChild(nodeForObj, i);
			children.add(child);
			if (model.getChildCount(child) >= 1) {
				children.addAll(getChildNodes(child));
			}
		}

		List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		for (Object obj : children) {
			if (obj instanceof SimpleTreeNode) {
				SimpleTreeNode node = (SimpleTreeNode) obj;
				ret.add((PersistentEMPSObject) node.getRealObject());
			} else if (obj instanceof PersistentEMPSObject) {
				ret.add((PersistentEMPSObject) obj);
			}

		}

		return ret;
	}

	/**
	 * Returns o alone when it has no children, otherwise its childless descendants in depth-first
	 * order. Children are cast straight to PersistentEMPSObject, so the model must return those
	 * objects here, not wrappers.
	 */
	private List<PersistentEMPSObject> getLeafNodes(PersistentEMPSObject o) {
		List<PersistentEMPSObject> leafs = new ArrayList<PersistentEMPSObject>();
		if (model.getChildCount(o) == 0) {
			leafs.add(o);
			return leafs;
		}
		for (int i = 0; i < model.getChildCount(o); i++) {
			PersistentEMPSObject child = (PersistentEMPSObject) model.getChild(
					o, i);

			if (model.getChildCount(child) == 0) {
				leafs.add(child);
			} else {
				leafs.addAll(getLeafNodes(child));
			}
		}

		return leafs;
	}

	private Component getBottomPanel() {
		bottomPanel = new JPanel();
		// The two outer FILL columns share the spare width, which centres the OK and Cancel
		// columns with a 5-pixel gap between them.
		double[][] sizes = {
				{ TableLayout.FILL, p, 5, p, TableLayout.FILL },
				{ TableLayout.PREFERRED, TableLayout.FILL } };
		bottomPanel.setLayout(new TableLayout(sizes));
		bottomPanel.setBorder(BorderFactory.createEtchedBorder());

		JButton okButton = new JButton();
			okButton.setText(translator.translate("OK")); //NOPMD - false positive
		okButton.setPreferredSize(new Dimension(50, 24));
		okButton.addActionListener(new ActionListener() {

			@Override
            public void actionPerformed(ActionEvent e) {
				// Set before dispose, so hasUserAccepted() already reads true when the modal call
				// returns.
				accepted = true;
				DeleteEMPSObjectDialog.this.setVisible(false);
				DeleteEMPSObjectDialog.this.dispose();
			}
		});

		cancelButton = new JButton();
			cancelButton.setText(translator.translate("Abbrechen")); //NOPMD - false positive
		cancelButton.setPreferredSize(new Dimension(100, 24));

		cancelButton.addActionListener(new ActionListener() {

			@Override
            public void actionPerformed(ActionEvent e) {
				DeleteEMPSObjectDialog.this.setVisible(false);
				DeleteEMPSObjectDialog.this.dispose();

			}
		});

		bottomPanel.add(okButton, "1,0 ,c,c");
		bottomPanel.add(cancelButton, "3, 0 ,c,c ");

		return bottomPanel;
	}

	/**
	 * Setze Bild eines eigenen JPanels in den Oberen Teil des Dialogs
	 * @param topPanel
	 */
	public void setTopPanel(JPanel topPanel) {
		// Swaps only the component in cell 0,0, replacing the default picture from getTopPanel.
		remove(this.topPanel);
		this.topPanel = topPanel;
		this.add(topPanel, "0,0");
	}

	/**
	 * Standard Top panel mit rotem Balken
	 * @return
	 */
	private JPanel getTopPanel() {
		JxImageIcon icon = gr.getIconsForProject().getOrdnungsknotenBlau().getIconDelete();
		// The picture shows the blue Ordnungsknoten delete icon on a red background at 300 by 70,
		// which fits the 75-pixel top row.
		topPanel = gr.getGraphicsDialog().getDialogPicture(icon, new Dimension(300, 70),
				null, JxHintergrundPanel.PICTURE_RED);

		return topPanel;
	}

	/**
	 * Takes the highlight from membership in affectedObjects, unwrapping SimpleTreeNode values,
	 * rather than from the JTree selection flag. It falls back to that flag only when
	 * affectedObjects is null. The delegate renderer supplies text and icon, copied onto a fresh
	 * label on each call.
	 */
	private final TreeCellRenderer r = new TreeCellRenderer() {
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean selected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {

			boolean sel;
			if (affectedObjects != null) {
				if (value instanceof SimpleTreeNode) {
					sel = affectedObjects.contains(((SimpleTreeNode) value)
							.getRealObject());
				} else {
					sel = affectedObjects.contains(value);
				}
			} else {
				sel = selected;
			}

			// A final copy so the anonymous label below can read it inside paint.
			final boolean sel2 = sel;

			JLabel comp = (JLabel) renderer.getTreeCellRendererComponent(tree,
					value, selected, expanded, leaf, row, hasFocus);

			JLabel ret = new AntialiasLabel(comp.getText()) {
				@Override
				public void paint(Graphics g) {
					if (sel2) {
						// The box starts one pixel right of the icon. A 16-pixel icon on a 120 by
						// 18 label gives a fill and outline at x 17, width 101, height 16, drawn
						// before super.paint so the text lies on top.
						int iconWidth = getIcon().getIconWidth();
						g.setColor(c.getTextWarning());
						g.fillRect(iconWidth + 1, 0, getBounds().width
								- iconWidth - 3, getBounds().height - 2);
						g.setColor(c.getTextWarningText());
						g.drawRect(iconWidth + 1, 0, getBounds().width
								- iconWidth - 3, getBounds().height - 2);
					}
					super.paint(g);
				}
			};

			ret.setIcon(comp.getIcon());
			if (sel) {
				ret.setForeground(c.getTextWarningText());
			} else {
				// Objects outside the affected set are drawn in the system's inactive text colour.
				ret.setForeground(SystemColor.textInactiveText);
			}

			return ret;
		}
	};

	/**
	 * Setze 'eigenen' Text über die Bildschirmausgabe
	 * @param warning
	 */
	public void setWarningText(String warning) {
		// warnLabel exists once the constructor has run, so this may be called any time after
		// construction. The argument is translated as a key.
		warningText = translator.translate(warning);
		warnLabel.setText(warningText);
	}

	/**
	 * Setze on/of cancel button
	 * @param b
	 */
	public void showCancelButton(boolean b) {
		if (!b) {
			// The bottom panel holds only OK and Cancel, so a count of two means Cancel is present
			// and one means it was removed. Repeating a call with the same value changes nothing.
			if (bottomPanel.getComponentCount() == 2) {
				bottomPanel.remove(cancelButton);
			}
		} else {
			if (bottomPanel.getComponentCount() == 1) {
				bottomPanel.add(cancelButton, "3, 0 ,c,c ");
			}
		}
	}

	/**
	 * Setze 'eigenes' Warn Icon
	 * @param i
	 */
	public void setWarningIcon(Icon i) {
		warnIcon = i;
		warnLabel.setIcon(warnIcon);
	}

	/**
	 * Ob der Benutzer mit OK bestätigt hat
	 * @return
	 */
	public boolean hasUserAccepted() {
		return accepted;
	}

	/**
	 * Hole selektierte Objekte aus dem Baum
	 * @return
	 */
	public List<PersistentEMPSObject> getSelectedObjects() {

		// With a selection, a new list is built on each call, with SimpleTreeNode entries
		// unwrapped to their real objects. Without one, the list from the last such call is
		// returned, or null if there was none.
		if (tree.getSelectionPaths() != null) {
			selectedObjects = new ArrayList<PersistentEMPSObject>();
			for (TreePath tp : tree.getSelectionPaths()) {
				Object lastPathComponent = tp.getLastPathComponent();
				if (lastPathComponent instanceof SimpleTreeNode) {
					selectedObjects
							.add((PersistentEMPSObject) ((SimpleTreeNode) lastPathComponent)
									.getRealObject());
				} else {
					selectedObjects
							.add((PersistentEMPSObject) lastPathComponent);
				}

			}
		}

		return selectedObjects;
	}

}
