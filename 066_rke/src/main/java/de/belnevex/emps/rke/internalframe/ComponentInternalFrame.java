/*
 * Shows the company and person component trees in a two-tab pane and lets the user drag their
 * entries out as text. The constructor stores its collaborators, and initialize then builds the
 * panel, the tab pane and both trees through lazy getters, each of which creates its widget only
 * on the first call. The class passed in decides which tab is usable: Company enables only the
 * company tab, and any other class enables only the person tab. Selecting a tree entry notifies
 * every registered SelectionListener, and dragging an entry makes FromTransferHandler produce a
 * "class;value;component" string for a drop target to parse.
 */
package de.belnevex.emps.rke.internalframe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.RkeComponentMainTreeNode;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VordefiniertesFeld;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.TransferHandler;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class ComponentInternalFrame extends JInternalFrame {

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final DataServer dataServer;
	private final Translator dict;

	private JPanel jPCenter;
	private JEMPSTree rkeComponentCompanyTree;
	private JEMPSTree rkeComponentPersonTree;
	private JxTabbedPane jTPCompanyPersonComponent;

	private final List<SelectionListener> listeners;

	/**
	 * Compared with Company.class when the tab pane is built, so it must be non-null; every other
	 * class counts as the person case.
	 */
	private final Class clazz;

	private final double P = -2.0;
	private final double F = -1.0;

	public ComponentInternalFrame(ModuleInterface moduleInterface, LauncherInterface launcher, String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable, Class clazz) {
		super(title, resizable, closable, maximizable, iconifiable);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dataServer = launcher.getDataserver();
		this.dict = launcher.getTranslator();
		this.clazz = clazz;
		// Listeners are notified in the order they were added; adding the same listener twice
		// makes it receive each event twice.
		this.listeners = new LinkedList<ComponentInternalFrame.SelectionListener>();
		// Must run after the fields above are set, because the lazy getters read dataServer, dict,
		// launcher and clazz while building the trees.
		initialize();
	}

	private void initialize() {
		getContentPane().add(getJPCenter(), BorderLayout.CENTER);

		setSize(new Dimension(263, 360));
		setVisible(true);
	}

	private JPanel getJPCenter() {
		if (jPCenter == null) {
			jPCenter = new JPanel(new BorderLayout());
			jPCenter.add(getJTPCompanyPersonComponent(), BorderLayout.CENTER);
		}
		return jPCenter;
	}

	private JxTabbedPane getJTPCompanyPersonComponent() {
		if (jTPCompanyPersonComponent == null) {
			jTPCompanyPersonComponent = new JxTabbedPane(launcher);
			// The company tab is added first (index 0) and the person tab second (index 1); the
			// index checks below depend on this order.
			jTPCompanyPersonComponent.addTab(dict.translate("Firma"), new JMABScrollPane(launcher, getTabFirmenKomponenten()));
			jTPCompanyPersonComponent.addTab(dict.translate("Person"), new JMABScrollPane(launcher, getTabPersonenKomponenten()));

			// Example: with clazz = Person.class, index 1 is selected and index 0 is disabled, so
			// the user cannot switch to the company components.
			if (clazz.equals(Company.class)) {
				jTPCompanyPersonComponent.setSelectedIndex(0);
				jTPCompanyPersonComponent.setEnabledAt(1, false);
			} else {
				jTPCompanyPersonComponent.setSelectedIndex(1);
				jTPCompanyPersonComponent.setEnabledAt(0, false);
			}
		}
		return jTPCompanyPersonComponent;
	}

	private JEMPSTree getTabFirmenKomponenten() {
		if (rkeComponentCompanyTree == null) {
			rkeComponentCompanyTree = new JEMPSTree(dataServer.getTreeModelRkeComponent(Company.class), true);
			rkeComponentCompanyTree.setCellRenderer(new SimpleTreeCellRenderer(launcher.getDataserver(), launcher.getGraphic(), null));
			// Dragging is allowed, but the handler only overrides the export side, so under the
			// default TransferHandler rules the tree accepts no drops itself.
			rkeComponentCompanyTree.setDragEnabled(true);
			rkeComponentCompanyTree.setDropMode(DropMode.USE_SELECTION);
			rkeComponentCompanyTree.setTransferHandler(new FromTransferHandler());
			rkeComponentCompanyTree.addTreeSelectionListener(new TreeSelectionListener() {

				@Override
				public void valueChanged(TreeSelectionEvent e) {
					// Any other selection, such as a grouping node or a cleared selection, is
					// reported as null so listeners can reset what they show.
					if (rkeComponentCompanyTree.getSelectedObject() instanceof ZusatzfeldImpl) {
						ZusatzfeldImpl kontaktZusatzfelder = (ZusatzfeldImpl) rkeComponentCompanyTree.getSelectedObject();
						for (SelectionListener selectionListener : listeners) {
							selectionListener.componentSelected(kontaktZusatzfelder);
						}
					} else {
						for (SelectionListener selectionListener : listeners) {
							selectionListener.componentSelected(null);
						}
					}
				}
			});
		}
		return rkeComponentCompanyTree;
	}

	private JEMPSTree getTabPersonenKomponenten() {
		if (rkeComponentPersonTree == null) {
			rkeComponentPersonTree = new JEMPSTree(dataServer.getTreeModelRkeComponent(Person.class), true);
			rkeComponentPersonTree.setCellRenderer(new SimpleTreeCellRenderer(launcher.getDataserver(), launcher.getGraphic(), null));
			rkeComponentPersonTree.setDragEnabled(true);
			rkeComponentPersonTree.setDropMode(DropMode.USE_SELECTION);
			rkeComponentPersonTree.setTransferHandler(new FromTransferHandler());

			rkeComponentPersonTree.addTreeSelectionListener(new TreeSelectionListener() {

				@Override
				public void valueChanged(TreeSelectionEvent e) {
					// Same rule as the company tree: a ZusatzfeldImpl selection is forwarded, and
					// anything else is reported as null.
					if (rkeComponentPersonTree.getSelectedObject() instanceof ZusatzfeldImpl) {
						ZusatzfeldImpl kontaktZusatzfelder = (ZusatzfeldImpl) rkeComponentPersonTree.getSelectedObject();
						for (SelectionListener selectionListener : listeners) {
							selectionListener.componentSelected(kontaktZusatzfelder);
						}
					} else {
						for (SelectionListener selectionListener : listeners) {
							selectionListener.componentSelected(null);
						}
					}
				}
			});
		}
		return rkeComponentPersonTree;
	}

	/**
	 * Fügt einen Selectionlistener hinzu.
	 * 
	 * @param selectionListener
	 *            ein Objekt, welches einen SelectionListener implementiert
	 */
	public void addSelectionListener(SelectionListener selectionListener) {
		// The listener must not be null, because the selection handlers call it without a check.
		listeners.add(selectionListener);
	}

	/**
	 * Entfernt einen Selectionlistener
	 * 
	 * @param selectionListener
	 *            ein Objekt, welches einen SelectionListener implementiert
	 */
	public void removeSelectionsListener(SelectionListener selectionListener) {
		// Removes only the first equal entry, so a listener that was added twice stays registered
		// once.
		listeners.remove(selectionListener);
	}

	/**
	 * Dieses Objekt kann exportieren.
	 */
	class FromTransferHandler extends TransferHandler {
		@Override
		public int getSourceActions(JComponent c) {
			// Offers only MOVE, which is the only action DesignInternalFrame's ToTransferHandler
			// accepts.
			return TransferHandler.MOVE;
		}

		@Override
		protected Transferable createTransferable(JComponent c) {

			// TODO: unschön, weil c nur JComponent ist und nicht JEMPSTree
			if (c instanceof JEMPSTree) {
				JEMPSTree guiComponentTree = (JEMPSTree) c;
				// Uses the lead selection, so when several nodes are selected only the most
				// recently selected one is exported.
				TreePath path = guiComponentTree.getLeadSelectionPath();

				if (path != null && path.getLastPathComponent() instanceof SimpleTreeNode) {
					SimpleTreeNode simpleTreeNode = (SimpleTreeNode) path.getLastPathComponent();
					Object userData = simpleTreeNode.getUserData();
					if (userData instanceof Map) {
						Map<?, ?> map = (Map<?, ?>) userData;
						// Only nodes whose OBJECT_CLASS entry is a COMPONENT value can be dragged;
						// every other node falls through to the null return.
						if (map.get(SimpleTreeNode.KEY.OBJECT_CLASS) instanceof KontaktZusatzfelderVerwaltung.COMPONENT) {
							KontaktZusatzfelderVerwaltung.COMPONENT component = (KontaktZusatzfelderVerwaltung.COMPONENT) map.get(SimpleTreeNode.KEY.OBJECT_CLASS);
							PersistentEMPSObject persistentEMPSObject = guiComponentTree.getSelectedObject();
							if (persistentEMPSObject != null) {
								// Example: a selected object of class ZusatzfeldImpl with id 42
								// yields "<canonical class name>;42;<component>", where the
								// component part is the enum's toString.
								return new StringSelection((persistentEMPSObject).getClass().getCanonicalName() + ";" + persistentEMPSObject.getId() + ";" + component);
							} else {
								// Without a persistent object, the MISCELLANEOUS string names a
								// predefined field, which is resolved and written back through
								// toString, so the middle part is the field's text rather than an
								// id.
								if (map.containsKey(SimpleTreeNode.KEY.MISCELLANEOUS)) {
									Object object = map.get(SimpleTreeNode.KEY.MISCELLANEOUS);
									if (object instanceof String) {
										String s = (String) object;
										VordefiniertesFeld vordefiniertesFeld = VordefiniertesFeld.valueOf(s, launcher.getDataserver().getObjectStore());
										return new StringSelection(VordefiniertesFeld.class.getCanonicalName() + ";" + vordefiniertesFeld.toString() + ";" + component);
									}
								}
							}
						}
					}
				}
			}
			// Returning null tells Swing there is nothing to transfer, so no drag starts.
			return null;
		}

		@Override
		protected void exportDone(JComponent source, Transferable data, int action) {

		}
	}

	/**
	 * Interface zum Benachrichtigen über die ausgewählte Komponente
	 */
	public interface SelectionListener {
		/**
		 * Wird aufgerufen, wenn eine Komponente angeklickt wird.
		 * 
		 * @param component
		 *            die ausgewählte Komponente oder null
		 */
		public void componentSelected(ZusatzfeldImpl component);
	}
}
