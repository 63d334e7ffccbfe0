/*
 * Keeps a most-recent-first list of up to 20 visited tree nodes and shows each one as an entry in
 * a history menu. A separate toolbar button can pop up the same menu. The list is first loaded
 * from the login person's stored history, using the model roots' keys and the module name. After
 * that, the add and remove methods change it and rebuild the menu through makeMenuItems. Menu
 * items are cached per node in obj2Item and refreshed when a node reports a change. Choosing an
 * entry passes the node's real object to the registered HistoryMenuListeners, or drops the entry
 * if that object is gone.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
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
import de.belnevex.images.ui.MeisGraphic;
import de.archimeodon.java.legacy.AdmileoJavaLegacyUtils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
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
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;

public class JxHistoryMenu2 extends JMABMenu {
	private final Translator dict;
	private final MeisGraphic graphic;
	/**
	 * Holds the most recent node first, and addHistoryElement trims it back to
	 * MAX_HISTORY_ELEMENTS once it grows past that. getHistoryElementNodes hands out this list
	 * itself, so changes made through it skip the menu rebuild.
	 */
	private LinkedList<SimpleTreeNode> objects;
	private final List<HistoryMenuListener> listeners = new LinkedList<HistoryMenuListener>();
	private final int MAX_HISTORY_ELEMENTS = 20;
	/**
	 * Caches the built menu items per node and is created lazily by getObj2Item. setRenderer and
	 * removeAllHistoryElements empty it so that the items are built again.
	 */
	private LinkedHashMap<SimpleTreeNode, JMenuItem> obj2Item;
	private final DataServer dataServer;
	private SimpleTreeCellRenderer renderer;
	private final LauncherInterface launcher;
	private final String moduleName;
	private List<SimpleTreeNode> modelRoots;
	private List<String> modelKeys;
	private JMABButton button;
	/**
	 * A shared tree passed to the cell renderer only so it can render a node; the icon is then
	 * read off the returned label.
	 */
	private static JTree dummyBaum = new JTree();

	/**
	 * When modelRoots is null, the history starts empty and modelKeys stays empty. Otherwise the
	 * stored history is loaded for the roots' model keys, which needs the login person to be a
	 * Person. init runs last because it reads graphic and dict and builds the items.
	 */
	public JxHistoryMenu2(String moduleName, List<SimpleTreeNode> modelRoots, LauncherInterface launcher) {
		super(launcher);
		List<String> modelKeys = new ArrayList<String>();
		if (modelRoots == null) {
			objects = new LinkedList<SimpleTreeNode>();
		}
		else {
			for (SimpleTreeNode simpleTreeNode : modelRoots) {
				modelKeys.add(simpleTreeNode.getModelKey());
			}
			objects = new LinkedList<SimpleTreeNode>(((Person) launcher.getLoginPerson()).getHistoryAsTreeNodes(modelKeys, moduleName));
		}
		this.graphic = launcher.getGraphic();
		this.dict = launcher.getTranslator();
		this.dataServer = launcher.getDataserver();
		this.modelRoots = modelRoots;
		this.modelKeys = modelKeys;
		this.launcher = launcher;
		this.moduleName = moduleName;

		init();
	}

	/**
	 * Wraps a single root in a one-element list, or passes null so that the history starts empty.
	 */
	public JxHistoryMenu2(String moduleName, SimpleTreeNode modelRoot, LauncherInterface launcher) {
		this(moduleName, modelRoot != null ? Collections.singletonList(modelRoot) : (List<SimpleTreeNode>) null, launcher);
	}

	/**
	 * root must not be null, since its model key is read. The history is reloaded for that key and
	 * replaces the current list, while cached menu items are kept and reused for nodes already in
	 * obj2Item.
	 */
	public void setRootNode(SimpleTreeNode root) {
		this.modelRoots = Collections.singletonList(root);
		this.modelKeys = Collections.singletonList(root.getModelKey());
		objects = new LinkedList<SimpleTreeNode>(((Person) launcher.getLoginPerson())
				.getHistoryAsTreeNodes(modelKeys, moduleName));
		makeMenuItems();
	}
	/**
	 * Restyles the menu as a 24x23 toolbar item without text, with a raised bevel while the
	 * pointer is over it and it is enabled. It returns this so the call can be chained after
	 * construction.
	 */
	public JxHistoryMenu2 makeButtonView() {
		this.setBorderPainted(true);
		this.setText(null);
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
		setUI(AdmileoJavaLegacyUtils.createMenuItemUI());
		setPreferredSize(new Dimension(24, 23));
		setMaximumSize(new Dimension(24, 23));

		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				if (isEnabled()) {
					setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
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
	 * Lazily builds a separate button that copies the menu's text, icon, tooltip and enabled state
	 * at the moment it is created; a click shows this menu's popup just below the button.
	 * makeMenuItems calls this method, so the button exists from init on and later enabled changes
	 * reach it there.
	 */
	public JMABButton getButton() {
		if (button == null) {
			button = new JMABButton(launcher, getText(), getIcon());
			button.setToolTipText(getToolTipText());
			button.setEnabled(isEnabled());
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
					getPopupMenu().show(button, 0, button.getSize().height);
				}

			});
		}

		return button;
	}

	/**
	 * Returns the first model root, or null when there are none.
	 */
	public SimpleTreeNode getRootNode() {
		if (modelRoots != null && !modelRoots.isEmpty()) {
			return modelRoots.get(0);
		}

		return null;
	}

	/**
	 * The icon and tooltip are set before makeMenuItems, because its call to getButton creates the
	 * button and copies them only at that point.
	 */
	private void init() {
		setAlwaysVisible(true);
		setIcon(graphic.getIconsForNavigation().getHistory());
		setPreferredSize(new Dimension(25, 25));
		String text = dict.translate("<html><strong>History</strong><br>Es werden die letzten 20 Elemente angezeigt, die k\u00fcrzlich besucht wurden</html>");
		setToolTipText(StringUtils.toolTipTextHMTL(text));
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
	 * Returns the cached item for a node, or builds, caches and wires a new one; it returns null
	 * for a null node or when makeMenuItem builds none. The listener added here keeps the item's
	 * text and icon in step with later node changes, using the same renderer-then-icon-key lookup
	 * as makeMenuItem.
	 */
	private JMenuItem getMenuItemForObject(final SimpleTreeNode object) {
		JMenuItem item = null;
		if (object != null) {
			if (!getObj2Item().containsKey(object)) {
				item = makeMenuItem(object);
				getObj2Item().put(object, item);
				object.addSimpleTreeNodeListener(new SimpleTreeNodeListener() {
					@Override
					public void treeStructureChanged(SimpleTreeNode parent) {
					}

					@Override
					public void treeNodeChanged(SimpleTreeNode node) {
						JMenuItem menuItemForObject = getMenuItemForObject(node);
						if (node != null && menuItemForObject != null) {
							if (node.getTreeNodeName() != null) {
								menuItemForObject.setText(node.getTreeNodeName().toString());
							}
							Component c = getRenderer().getTreeCellRendererComponent(dummyBaum, node, false, false, false, 0, false);
							Icon icon = null;
							if (c instanceof JLabel) {
								icon = ((JLabel) c).getIcon();
							}
							if (icon == null) {
								icon = graphic.getIconByName(node.getTreeNodeIconKey());
							}
							menuItemForObject.setIcon(icon);
						}
					}
				});
			}
			else {
				item = getObj2Item().get(object);
			}
		}
		return item;
	}

	/**
	 * On a put, the eldest entry is dropped only when its node is no longer in the history. So at
	 * most one stale item goes per insertion, and the items of listed nodes stay cached.
	 */
	private LinkedHashMap<SimpleTreeNode, JMenuItem> getObj2Item() {
		if (obj2Item == null) {
			obj2Item = new LinkedHashMap<SimpleTreeNode, JMenuItem>() {
				@Override
				protected boolean removeEldestEntry(java.util.Map.Entry<SimpleTreeNode, JMenuItem> eldest) {
					return !objects.contains(eldest.getKey());
				}
			};
		}
		return obj2Item;
	}

	public void addHistoryMenuListener(HistoryMenuListener l) {
		this.listeners.add(l);
	}
	public void removeHistoryMenuListener(HistoryMenuListener l) {
		this.listeners.remove(l);
	}
	/**
	 * A node matches an existing entry if it is equal to it, if the entry's linked object id
	 * equals the node's id, or if both carry the same linked object id. On a match the existing
	 * entry, not the new node, moves to the front. Otherwise the node goes first and the oldest is
	 * dropped once the list passes 20; e.g. a 21st entry pushes out the last one.
	 */
	public void addHistoryElement(SimpleTreeNode object) {
		if (object == null || object.getTreeNodeName() == null) {
			return;
		}

		if (objects == null) {
			objects = new LinkedList<SimpleTreeNode>();
		}

		boolean contains = false;
		for (SimpleTreeNode toCompare : objects) {
			boolean equal = false;
			if (toCompare != null) {
				if (toCompare.equals(object)) {
					equal = true;
				}
				else if (toCompare.getUserData() instanceof Map) {
					Object linkedObjectID = ((Map<?, ?>) toCompare.getUserData()).get(SimpleTreeNode.KEY.LINKED_OBJECT_ID);
					if (linkedObjectID != null) {
						if (linkedObjectID.equals(object.getId())) {
							equal = true;
						}
						else if (object.getUserData() instanceof Map) {
							Object linkedObjectIDToCompare = ((Map<?, ?>) object.getUserData()).get(SimpleTreeNode.KEY.LINKED_OBJECT_ID);
							if (linkedObjectIDToCompare != null) {
								equal = linkedObjectIDToCompare.equals(linkedObjectID);
							}
						}
					}
				}
			}

			if (equal) {
				contains = true;
				object = toCompare;
				break;
			}
		}
		if (contains) {
			moveUp(object);
		}
		else {
			objects.addFirst(object);
			if (objects.size() > MAX_HISTORY_ELEMENTS) {
				objects.removeLast();
			}
		}
		makeMenuItems();
	}
	/**
	 * Looks under each model root for the tree path to the object and records the end node of the
	 * first path whose end has an icon key and the object's id. It does nothing if there are no
	 * model roots or no such node.
	 */
	public void addHistoryElement(PersistentEMPSObject object) {
		if (modelRoots == null) {
			return;
		}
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
	/**
	 * Rebuilds the menu only when the node was present.
	 */
	public void removeHistoryElement(SimpleTreeNode object) {
		if (objects != null && objects.contains(object)) {
			objects.remove(object);
			makeMenuItems();
		}
	}
	/**
	 * Takes a raw list: each element found in the history is removed, then the menu is rebuilt
	 * once.
	 */
	public void removeHistoryElements(List toRemove) {
		if (toRemove != null && !toRemove.isEmpty()) {
			if (objects != null) {
				for (Object object : toRemove) {
					if (objects.contains(object)) {
						objects.remove(object);
					}
				}

				makeMenuItems();

			}
		}
	}
	/**
	 * Also empties the item cache, so nodes added later get fresh items.
	 */
	public void removeAllHistoryElements() {
		objects.clear();
		if (obj2Item != null) {
			obj2Item.clear();
		}
		makeMenuItems();
	}
	/**
	 * Only reorders the list; the caller rebuilds the menu.
	 */
	private void moveUp(SimpleTreeNode object) {
		objects.remove(object);
		objects.addFirst(object);
	}
	/**
	 * Rebuilds the whole menu from objects in order, reusing cached items. The menu and the button
	 * are enabled only while the history has entries.
	 */
	private void makeMenuItems() {
		removeAll();
		if (objects != null) {
			JMenuItem menuItemForObject;
			for (SimpleTreeNode object : objects) {
				menuItemForObject = getMenuItemForObject(object);
				if (menuItemForObject != null) {
					add(menuItemForObject);
				}
			}
		}

		boolean enabled = objects != null && !objects.isEmpty();
		setEnabled(enabled);
		// getButton builds the button on its first call, so this condition holds.
		if (getButton() != null) {
			getButton().setEnabled(enabled);
		}
	}

	/**
	 * Builds an item only for nodes at index 20 or lower; indexOf gives -1 for a node not in the
	 * list, which also passes. The icon comes from the label the renderer produces, or else is
	 * looked up by the node's icon key. A nameless node is shown as n/a.
	 */
	private JMenuItem makeMenuItem(final SimpleTreeNode object) {
		JMenuItem m = null;
		if (object != null && objects.indexOf(object) <= MAX_HISTORY_ELEMENTS) {
			Component c = getRenderer().getTreeCellRendererComponent(dummyBaum, object, false, false, false, 0, false);
			Icon icon = null;
			if (c instanceof JLabel) {
				icon = ((JLabel) c).getIcon();
			}
			if (icon == null) {
				icon = graphic.getIconByName(object.getTreeNodeIconKey());
			}
			m = new JMenuItem(object.getTreeNodeName() != null ? object.getTreeNodeName().toString() : "n/a", icon);
			m.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// A null real object is taken to mean the object was deleted: the user is
					// told, and the entry is dropped instead of notifying listeners.
					if (object.getRealObject() == null) {
						JOptionPane.showMessageDialog(null, "Das Objekt wurde inzwischen gel\u00f6scht.");
						removeHistoryElement(object);
					}
					else {
						updateListeners(object);
					}
				}

			});
		}
		return m;
	}

	public List<SimpleTreeNode> getHistoryElementNodes() {
		return this.objects;
	}

	/**
	 * Iterates over a copy so that listeners may add or remove themselves while being notified.
	 * Nodes whose real object is not a PersistentEMPSObject notify no one.
	 */
	private void updateListeners(SimpleTreeNode object) {
		List<HistoryMenuListener> listCopy = new LinkedList<HistoryMenuListener>(listeners);
		for (HistoryMenuListener l : listCopy) {
			Object realObject = object.getRealObject();
			if (realObject instanceof PersistentEMPSObject) {
				l.historyItemSelected((PersistentEMPSObject) realObject);
			}
		}

	}

	/**
	 * Collects the ids of the non-null history nodes in history order and hands them to a LazyList
	 * together with the data server.
	 */
	public List<PersistentEMPSObject> getHistoryElements() {
		List<Long> ret = new LinkedList<Long>();
		for (SimpleTreeNode node : getHistoryElementNodes()) {
			if (node != null) {
				ret.add(Long.valueOf(node.getId()));
			}
		}

		return new LazyList(ret, dataServer, true);
	}

	/**
	 * Created on first use with the data server and graphic.
	 */
	public SimpleTreeCellRenderer getRenderer() {
		if (renderer == null) {
			renderer = new SimpleTreeCellRenderer(dataServer, graphic, null);
		}
		return renderer;
	}

	/**
	 * Dropping the cache makes makeMenuItems build every item again with the new renderer.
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
