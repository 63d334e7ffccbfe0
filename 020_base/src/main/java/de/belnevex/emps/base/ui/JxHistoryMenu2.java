/*
 * A history menu of recently visited tree nodes, capped at 20 entries with the newest first,
 * loaded at construction from the logged-in person's stored history for the given model roots and
 * module name. Each add, move or removal rebuilds the menu from the objects list through
 * makeMenuItems. Menu items are cached per node in obj2Item, and each cached node gets a listener
 * that keeps its item's text and icon current. Choosing an item notifies every HistoryMenuListener
 * with the node's persistent object, or drops the entry if that object is gone.
 */
package de.belnevex.emps.base.ui;

import com.sun.java.swing.plaf.windows.WindowsMenuItemUI;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;

public class JxHistoryMenu2 extends JMABMenu {

	private final Translator dict;
	private final MeisGraphic graphic;
	private LinkedList<SimpleTreeNode> objects;
	private final List<HistoryMenuListener> listeners = new LinkedList<HistoryMenuListener>();
	/**
	 * Caps the objects list in addHistoryElement and is also the index limit checked in
	 * makeMenuItem.
	 */
	private final int MAX_HISTORY_ELEMENTS = 20;
	private LinkedHashMap<SimpleTreeNode, JMenuItem> obj2Item;
	private final DataServer dataServer;
	private SimpleTreeCellRenderer renderer;
	private final LauncherInterface launcher;
	private final String moduleName;
	private List<SimpleTreeNode> modelRoots;
	private List<String> modelKeys;
	private JMABButton button;
	/**
	 * Shared by all instances only as the JTree argument the cell renderer needs to produce an
	 * icon for a node.
	 */
	private static JTree dummyBaum = new JTree();
	
	public JxHistoryMenu2(String moduleName, List<SimpleTreeNode> modelRoots, final LauncherInterface launcher) {
		super(launcher);
		// This local shadows the field and stays empty when modelRoots is null, so modelKeys is
		// never null after construction.
		List<String> modelKeys = new ArrayList<String>();

		if (modelRoots == null) {
			objects = new LinkedList<SimpleTreeNode>();
		} else {
			for (SimpleTreeNode simpleTreeNode : modelRoots) {
				modelKeys.add(simpleTreeNode.getModelKey());
			}
			// The stored history is filtered by the root model keys and the module name; the login
			// person is cast to Person, so it must be one.
			objects = new LinkedList<SimpleTreeNode>(((Person) launcher.getLoginPerson()).getHistoryAsTreeNodes(modelKeys, moduleName));
		}

		this.graphic = launcher.getGraphic();
		this.dict = launcher.getTranslator();
		this.dataServer = launcher.getDataserver();
		this.modelRoots = modelRoots;
		this.modelKeys = modelKeys;
		this.launcher = launcher;
		this.moduleName = moduleName;
		// init runs last because it reads graphic and dict and builds the items, which need
		// objects and launcher already set.
		init();
	}
	
	public JxHistoryMenu2(String moduleName, SimpleTreeNode modelRoot, final LauncherInterface launcher) {
		// A null root becomes a null list, which gives an empty history instead of loading a
		// stored one.
		this(moduleName, modelRoot != null
				? Collections.singletonList(modelRoot)
				: (List<SimpleTreeNode>) null, launcher);
	}

	/**
	 * Replaces all roots with this one and reloads the stored history for its model key; root must
	 * not be null.
	 */
	public void setRootNode(SimpleTreeNode root) {
		modelRoots = Collections.singletonList(root);
		modelKeys = Collections.singletonList(root.getModelKey());
		objects = new LinkedList<SimpleTreeNode>(((Person) launcher.getLoginPerson()).getHistoryAsTreeNodes(modelKeys, moduleName));
		makeMenuItems();
	}

	@Override
	public JxHistoryMenu2 makeButtonView() {
		setBorderPainted(true);
		setText(null);
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
		// The custom UI passes no check icon and a text-icon gap of 1, and paintText draws
		// nothing, so only the icon shows in the 24x23 button.
		setUI(new WindowsMenuItemUI() {
			@Override
			protected void paintMenuItem(Graphics g, JComponent c, Icon checkIcon, Icon arrowIcon, Color background,
					Color foreground, int defaultTextIconGap) {
				super.paintMenuItem(g, c, null, arrowIcon, background, foreground, 1);
			}
			
			@SuppressWarnings("unused")
			protected void paintText(Graphics g, JMenuItem menuItem, Rectangle textRect, String text) {
			};
		});
		setPreferredSize(new Dimension(24, 23));
		setMaximumSize(new Dimension(24, 23));

		addMouseListener(new MouseAdapter() {

			@Override
			public void mouseEntered(MouseEvent e) {
				// The bevel border appears only while the menu is enabled, but leaving always
				// restores the empty border.
				if (isEnabled()) {
					setBorder(BorderFactory.createBevelBorder(0));
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
			}
		});

		return this;
	}

	/**
	 * Built once and cached, copying the text, icon, tooltip and enabled state this menu has at
	 * that moment; since makeMenuItems calls this from init after the icon and tooltip are set,
	 * the button gets the history icon.
	 */
	public JMABButton getButton() {
		if (button == null) {
			button = new JMABButton(launcher, this.getText(), this.getIcon());
			button.setToolTipText(this.getToolTipText());
			button.setEnabled(this.isEnabled());
			button.setPreferredSize(new Dimension(23, 23));
			button.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent e) {
					super.mouseEntered(e);
					button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				}

				@Override
				public void mouseExited(MouseEvent e) {
					super.mouseExited(e);
					button.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}

			});
			button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Opens this menu's own popup just below the button's bottom edge.
					getPopupMenu().show(button, 0, button.getSize().height);
				}
			});
		}
		return button;
	}

	public SimpleTreeNode getRootNode() {
		if (modelRoots != null && !modelRoots.isEmpty()) {
			return modelRoots.get(0);
		} else {
			return null;
		}
	}

	private void init() {
		setAlwaysVisible(true);
		setIcon(graphic.getIconsForNavigation().getHistory());
		setPreferredSize(new Dimension(25, 25));

		String str = dict.translate("<html><strong>History</strong><br>" +
									"Es werden die letzten 20 Elemente angezeigt, die kürzlich besucht wurden</html>");

		setToolTipText(StringUtils.toolTipTextHMTL(str));
		makeMenuItems();
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				super.mouseEntered(e);
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}

			@Override
			public void mouseExited(MouseEvent e) {
				super.mouseExited(e);
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}

		});
	}

	/**
	 * Returns the cached item or builds one; a node's listener is registered only when its first
	 * item is created, and null is returned for a null node or when makeMenuItem declines.
	 */
	private JMenuItem getMenuItemForObject(final SimpleTreeNode object) {
		JMenuItem item = null;
		if (object != null) {
			if (!getObj2Item().containsKey(object)) {
				item = makeMenuItem(object);
				getObj2Item().put(object, item);
				object.addSimpleTreeNodeListener(new SimpleTreeNodeListener() {
					
					public void treeStructureChanged(SimpleTreeNode parent) {}
					
					public void treeNodeChanged(SimpleTreeNode node) {
						JMenuItem menuItemForObject = getMenuItemForObject(node);
						if (node != null && menuItemForObject != null) {
							if (node.getTreeNodeName() != null) {
								menuItemForObject.setText(node.getTreeNodeName().toString());
							}

							// Same icon rule as makeMenuItem: the renderer's JLabel icon first,
							// then the icon named by the node's icon key.
							Component treeCellRendererComponent = getRenderer()
									.getTreeCellRendererComponent(dummyBaum, node, false, false, false, 0, false);
							Icon icon = null;
							if (treeCellRendererComponent instanceof JLabel) {
								icon = ((JLabel) treeCellRendererComponent).getIcon();
							}
							if (icon == null) {
								icon = graphic.getIconByName(node.getTreeNodeIconKey());
							}
							menuItemForObject.setIcon(icon);
						}
					}
				});
			} else {
				item = getObj2Item().get(object);
			}
		}

		return item;
	}

	private LinkedHashMap<SimpleTreeNode, JMenuItem> getObj2Item() {
		if (obj2Item == null) {
			// Access order is insertion order, and after every put the oldest mapping is discarded
			// if its node is no longer in objects, so at most one stale item is dropped per
			// insertion.
			obj2Item = new LinkedHashMap<SimpleTreeNode, JMenuItem>() {
				// Einträge, die nicht mehr in der History sind, werden verworfen
				@Override
				protected boolean removeEldestEntry(Map.Entry<SimpleTreeNode, JMenuItem> eldest) {
					return !objects.contains(eldest.getKey());
				}
			};
		}
		return obj2Item;
	}

	public void addHistoryMenuListener(final HistoryMenuListener l) {
		listeners.add(l);
	}

	public void removeHistoryMenuListener(final HistoryMenuListener l) {
		listeners.remove(l);
	}

	/**
	 * Nodes without a name are ignored, and a match found by the loop below moves the existing
	 * entry to the front instead of adding a duplicate.
	 */
	public void addHistoryElement(SimpleTreeNode object) {
		if (object != null && object.getTreeNodeName() != null) {
			if (objects == null) {
				objects = new LinkedList<SimpleTreeNode>();
			}
			// Wurde das Objekt schon mal geöffnet? Dann verschieben
			boolean contains = false;
			// Two nodes match when they are equal, when the history node's LINKED_OBJECT_ID equals
			// the new node's id, or when both carry the same LINKED_OBJECT_ID.
			for (SimpleTreeNode toCompare : objects) {
				boolean equal = false;
				// Von 2 TreeNodes Vergleichen wir die LINKED_OBJECT_ID, wenn die Bedingungen passen
				if (toCompare != null) {
					if (toCompare.equals(object)) {
						// Gleicher TreeNode wird auch zu Gleichem
						equal = true;
					} else if (toCompare.getUserData() instanceof Map<?, ?>) {
						Map<?, ?> userMap = (Map<?, ?>) toCompare.getUserData();
						Object linkedObjectID = userMap.get(SimpleTreeNode.KEY.LINKED_OBJECT_ID);
						if (linkedObjectID != null) {

							if (linkedObjectID.equals(object.getId())) {
								// Baumelement aus der History enthält im UserMap die ID des übergebenen Objekts
								equal = true;
							} else if (object.getUserData() instanceof Map<?, ?>) {
								Map<?, ?> userMapToCompare = (Map<?, ?>) object.getUserData();
								Object linkedObjectIDToCompare = userMapToCompare.get(SimpleTreeNode.KEY.LINKED_OBJECT_ID);
								if (linkedObjectIDToCompare != null) {
									// Übergebenes Baumelement enthält im UserMap auch ID von verknüpftem Objekt -> Vergleich
									equal = linkedObjectIDToCompare.equals(linkedObjectID);
								}
							}
						}
					}
				}

				if (equal) {
					// The stored node replaces the argument so moveUp moves the existing entry and
					// its cached menu item stays in use.
					object = toCompare;
					contains = true;
					break;
				}
			}
			if (contains) {
				moveUp(object);
			} else {
				objects.addFirst(object);
				// With 20 entries a new one makes 21, so the oldest at the end is removed to
				// return to 20.
				if (objects.size() > MAX_HISTORY_ELEMENTS) {
					objects.removeLast();
				}
			}
			makeMenuItems();
		}
	}

	/**
	 * Finds the node for a persistent object by walking each model root; the first root whose path
	 * ends in a node with an icon key and the same id wins, and nothing is added if none matches.
	 */
	public void addHistoryElement(PersistentEMPSObject object) {
		if (modelRoots != null) {
			for (SimpleTreeNode modelRoot : modelRoots) {
				List<SimpleTreeNode> pathToChild = modelRoot.pathToChild(object);
				if (pathToChild != null && pathToChild.size() > 0) {
					SimpleTreeNode childNode = pathToChild.get(pathToChild.size() - 1);
					if (childNode.getTreeNodeIconKey() != null && childNode.getId() == object.getId()) {
						addHistoryElement(childNode);
						return;
					}
				}
			}
		}
	}

	public void removeHistoryElement(SimpleTreeNode object) {
		if (objects != null && objects.contains(object)) {
			objects.remove(object);
			makeMenuItems();
		}
	}

	/**
	 * The parameter shadows the objects field; the menu is rebuilt only when the given list is
	 * non-empty.
	 */
	public void removeHistoryElements(List objects) {
		if (objects != null && !objects.isEmpty() && this.objects != null) {
			for (Object object : objects) {
				if (this.objects.contains(object)) {
					this.objects.remove(object);
				}
			}
			makeMenuItems();
		}
	}

	public void removeAllHistoryElements() {
		// objects is set by every constructor path, so clearing it here needs no null check.
		objects.clear();
		if (obj2Item != null) {
			obj2Item.clear();
		}
		makeMenuItems();
	}

	private void moveUp(SimpleTreeNode object) {
		objects.remove(object);
		objects.addFirst(object);
	}

	/**
	 * Rebuilds the whole menu in history order and then enables both this menu and its button only
	 * when the history has entries.
	 */
	private void makeMenuItems(){
		removeAll();
		if (objects != null) {
			for (SimpleTreeNode object : objects) {
				JMenuItem menuItemForObject = getMenuItemForObject(object);
				if (menuItemForObject != null) {
					add(menuItemForObject);
				}
			}
		}
		boolean enabled = objects != null && !objects.isEmpty();
		this.setEnabled(enabled);
		this.getButton().setEnabled(enabled);
	}
	
	private JMenuItem makeMenuItem(final SimpleTreeNode object){
		JMenuItem menuItem = null;

		// Items are built only for nodes whose index in objects is at most MAX_HISTORY_ELEMENTS; a
		// node not in the list has index -1 and passes.
		if (object != null && objects.indexOf(object) <= MAX_HISTORY_ELEMENTS) {
			Component treeCellRendererComponent = getRenderer()
					.getTreeCellRendererComponent(dummyBaum, object, false, false, false, 0, false);
			Icon icon = null;
			if (treeCellRendererComponent instanceof JLabel) {
				icon = ((JLabel) treeCellRendererComponent).getIcon();
			}
			if (icon == null) {
				icon = graphic.getIconByName(object.getTreeNodeIconKey());
			}

			menuItem = new JMenuItem(object.getTreeNodeName() != null ? object.getTreeNodeName().toString() : "n/a", icon);
			menuItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// A node whose real object is now null shows a notice and is removed from the
					// history instead of being sent to listeners.
					if (object.getRealObject() == null) {
						JOptionPane.showMessageDialog(null, "Das Objekt wurde inzwischen gelöscht.");
						removeHistoryElement(object);
					} else {
						updateListeners(object);
					}
				}
			});
		}
		return menuItem;
	}

	public List<SimpleTreeNode> getHistoryElementNodes() {
		return objects;
	}

	private void updateListeners(SimpleTreeNode object) {
		// Listeners are iterated over a copy, so a listener may add or remove listeners while
		// being notified.
		List<HistoryMenuListener> listCopy = new LinkedList<HistoryMenuListener>(listeners);
		for (HistoryMenuListener l : listCopy) {
			Object realObject = object.getRealObject();
			// Only real objects that are PersistentEMPSObjects are passed on; other values reach
			// no listener.
			if (realObject instanceof PersistentEMPSObject) {
				l.historyItemSelected((PersistentEMPSObject) realObject);
			}
		}
	}

	/**
	 * Collects the ids of the non-null history nodes, in history order, and hands them with the
	 * data server to a LazyList.
	 */
	public List<PersistentEMPSObject> getHistoryElements() {
		List<Long> ret = new LinkedList<Long>();
		for (SimpleTreeNode node : this.getHistoryElementNodes()) {
			if (node != null) {
				ret.add(node.getId());
			}
		}
		return new LazyList(ret, dataServer, true);
	}

	public SimpleTreeCellRenderer getRenderer() {
		if (renderer == null) {
			renderer = new SimpleTreeCellRenderer(dataServer, graphic, null);
		}
		return renderer;
	}

	/**
	 * Clearing the cache forces every item to be rebuilt so its icon comes from the new renderer.
	 */
	public void setRenderer(SimpleTreeCellRenderer renderer) {
		this.renderer = renderer;
		if (obj2Item != null) {
			obj2Item.clear();
			obj2Item = null;
		}
		makeMenuItems();
	}
}
