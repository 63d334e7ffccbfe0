/*
 * Shows the login person's favourites for one module as a menu, reading them again from the Person
 * on every rebuild. Each rebuild sorts the nodes by name and adds one submenu per node, with
 * entries to select or remove it. Rebuilds reuse the menu items cached in obj2Item. Selecting a
 * node passes its real object to the registered HistoryMenuListeners. An optional toolbar button
 * and the optional add/remove action follow the menu's enabled state.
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
import de.belnevex.emps.base.ui.action.AddRemoveFavoritenAction;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;

public class JxFavoritenMenu extends JMABMenu
{
	private static final long serialVersionUID = 2336473944169473177L;

	private final Translator dict;

	private final MeisGraphic graphic;

	/**
	 * Replaced with a fresh list on every rebuild, so callers holding the old list do not see
	 * later changes.
	 */
	private LinkedList<SimpleTreeNode> objects;

	private final List<HistoryMenuListener> listeners = new LinkedList<HistoryMenuListener>();

	/**
	 * Upper bound for favourites, checked both when adding and when building items.
	 */
	private final int MAX_FAVORITEN_ELEMENTS = 40;
	/**
	 * Cache of one menu item per node, so rebuilds do not create new items for unchanged
	 * favourites.
	 */
	private LinkedHashMap<SimpleTreeNode, JMenuItem> obj2Item;
	private SimpleTreeNode modelRoot;
	private final DataServer dataServer;
	private final SimpleTreeCellRenderer renderer;

	private final LauncherInterface launcher;

	private final String moduleName;

	/**
	 * Shared by all instances and used only as the tree argument when asking the renderer for a
	 * node's icon.
	 */
	private static JTree dummyBaum = new JTree();

	/**
	 * Label and sort key for nodes that have no name.
	 */
	private final String noNameString = "n/a";

	private JMABButton button;

	private AddRemoveFavoritenAction addRemoveFavoritenAction;

	private final JFrame parentFrame;

	public static final String PROPERTY_ITEMS_CHANGED = "itemsChanged";

	public JxFavoritenMenu(JFrame parentFrame, String moduleName, SimpleTreeNode modelRoot, LauncherInterface launcher)
	{
		this(parentFrame, moduleName, modelRoot, launcher, null);
	}

	public JxFavoritenMenu(JFrame parentFrame, String moduleName, SimpleTreeNode modelRoot, LauncherInterface launcher, List<JEMPSTree> treesToWatch)
	{
		super(launcher);
		if (modelRoot == null) {
			objects = new LinkedList<SimpleTreeNode>();
		} else {
			// The model key of the root selects which of the person's favourites are loaded;
			// init() loads them again through makeMenuItems.
			objects = new LinkedList<SimpleTreeNode>(
					((Person) launcher.getLoginPerson()).getFavoritenAsTreeNodes(modelRoot.getModelKey(), moduleName));
		}
		this.parentFrame = parentFrame;
		graphic = launcher.getGraphic();
		dict = launcher.getTranslator();
		dataServer = launcher.getDataserver();
		this.modelRoot = modelRoot;
		renderer = new SimpleTreeCellRenderer(dataServer, graphic, null);
		this.launcher = launcher;
		this.moduleName = moduleName;
		// The add/remove action exists only when trees are given; makeMenuItems then puts it at
		// the top and counts it when deciding whether the menu is enabled.
		if (treesToWatch != null) {
			addRemoveFavoritenAction = new AddRemoveFavoritenAction(parentFrame, launcher, this, treesToWatch, true, true);
		}

		init();
	}

	/**
	 * The root must not be null here, because its model key is read before the rebuild.
	 */
	public void setRootNode(SimpleTreeNode root)
	{
		this.modelRoot = root;
		this.objects = new LinkedList<SimpleTreeNode>(
				((Person) launcher.getLoginPerson()).getFavoritenAsTreeNodes(modelRoot.getModelKey(), moduleName));

		makeMenuItems();
	}

	/**
	 * Built lazily on first call, copying the menu's text, icon, tooltip and enabled state at that
	 * moment; after that, only makeMenuItems keeps its enabled state in sync.
	 */
	public JMABButton getButton() {
		if (button == null) {
			button = new JMABButton(launcher, getText(), getIcon());
			button.setToolTipText(getToolTipText());
			button.setEnabled(isEnabled());
			button.setPreferredSize(new Dimension(23, 23));
			button.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent e)
				{
					super.mouseEntered(e);
					button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				}

				@Override
				public void mouseExited(MouseEvent e)
				{
					super.mouseExited(e);
					button.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			});

			button.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Opens the menu's own popup directly below the button, at y equal to the
					// button height.
					getPopupMenu().show(button, 0, button.getSize().height);
				}
			});
		}
		return button;
	}

	@Override
	@Deprecated
	public JxFavoritenMenu makeButtonView() {
		setBorderPainted(true);
		setText(null);
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
		setUI(new WindowsMenuItemUI() {
			@Override
			protected void paintMenuItem(Graphics g, JComponent c, Icon checkIcon, Icon arrowIcon, Color background,
					Color foreground, int defaultTextIconGap)
			{
				super.paintMenuItem(g, c, null, arrowIcon, background, foreground, 1);
			}

			@Override
			protected void paintText(Graphics g, JMenuItem menuItem, Rectangle textRect, String text)
			{
				return;
			}
		});
		setPreferredSize(new Dimension(24, 23));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e)
			{
				if (isEnabled()) {
					setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
				}
			}

			@Override
			public void mouseExited(MouseEvent e)
			{
				setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
			}
		});

		return this;
	}

	public SimpleTreeNode getRootNode()
	{
		return modelRoot;
	}

	private void init()
	{
		setAlwaysVisible(true);
		setIcon(graphic.getIconsForNavigation().getFavoriten());
		setPreferredSize(new Dimension(25, 25));
		// The HTML text is translated first and then passed to StringUtils for the tooltip.
		String text = dict.translate(
				"<html><strong>Favoriten</strong><br>H" + ((char) 228) + "ufig besuchte Elemente</html>");
		setToolTipText(StringUtils.toolTipTextHMTL(text));

		makeMenuItems();
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e)
			{
				super.mouseEntered(e);
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}

			@Override
			public void mouseExited(MouseEvent e)
			{
				super.mouseExited(e);
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		});
	}

	/**
	 * Creates an item on the first request for a node and afterwards returns the cached one, so
	 * each node gets one listener for name and icon changes. A null item from makeMenuItem is
	 * cached too.
	 */
	private JMenuItem getMenuItemForObject(SimpleTreeNode object)
	{
		JMenuItem item = null;
		if (!getObj2Item().containsKey(object)) {
			item = makeMenuItem(object);
			getObj2Item().put(object, item);
			object.addSimpleTreeNodeListener(new SimpleTreeNodeListener() {
				public void treeNodeChanged(SimpleTreeNode node) {
					getMenuItemForObject(node).setText(node.getTreeNodeName().toString());
					// Same icon lookup as in makeMenuItem: the renderer's label icon is used, and
					// the node's icon key is the fallback.
					Component treeCellRendererComponent = renderer.getTreeCellRendererComponent(dummyBaum, node, false,
							false, false, 0, false);
					Icon icon = null;
					if (treeCellRendererComponent instanceof JLabel) {
						icon = ((JLabel) treeCellRendererComponent).getIcon();
					}
					if (icon == null) {
						icon = graphic.getIconByName(node.getTreeNodeIconKey());
					}
					getMenuItemForObject(node).setIcon(icon);
				}

				@Override
				public void treeStructureChanged(SimpleTreeNode parent)
				{

				}
			});
		} else {
			item = getObj2Item().get(object);
		}
		return item;
	}

	private LinkedHashMap<SimpleTreeNode, JMenuItem> getObj2Item()
	{
		if (obj2Item == null) {
			// After each put, the map drops its eldest entry only if that node is no longer among
			// the current favourites, so stale items are pruned one per insertion.
			obj2Item = new LinkedHashMap<SimpleTreeNode, JMenuItem>() {
				protected boolean removeEldestEntry(Map.Entry<SimpleTreeNode, JMenuItem> eldest) {
					return !objects.contains(eldest.getKey());
				}
			};
		}

		return obj2Item;
	}

	public void addHistoryMenuListener(HistoryMenuListener l)
	{
		listeners.add(l);
	}

	public void removeHistoryMenuListener(HistoryMenuListener l)
	{
		listeners.remove(l);
	}

	/**
	 * Does nothing for a null node, a node without a name, or a node whose real object is not a
	 * PersistentAdmileoObject.
	 */
	public void addFavorit(SimpleTreeNode object)
	{
		if (object != null && object.getTreeNodeName() != null) {
			Object realObject = object.getRealObject();
			if (realObject instanceof PersistentAdmileoObject) {
				addFavorit((PersistentAdmileoObject) realObject);
			}
		}
	}

	/**
	 * Compares the name strings with String.compareTo, which is case-sensitive; for example
	 * "Zebra" sorts before "apfel".
	 */
	private final Comparator<SimpleTreeNode> favoSorter = new Comparator<SimpleTreeNode>() {
		@Override
		public int compare(SimpleTreeNode o1, SimpleTreeNode o2)
		{
			String s1 = o1.getTreeNodeName() != null ? o1.getTreeNodeName().toString() : noNameString;
			String s2 = o2.getTreeNodeName() != null ? o2.getTreeNodeName().toString() : noNameString;
			return s1.compareTo(s2);
		}
	};

	private void sortObjects()
	{
		if (objects == null) {
			objects = new LinkedList<SimpleTreeNode>();
		}
		Collections.sort(objects, favoSorter);
	}

	public void addFavorit(PersistentAdmileoObject object)
	{
		// The add is refused only when the list already holds more than the limit. For example, 41
		// entries are refused, but 40 entries still allow the add.
		if (objects.size() > MAX_FAVORITEN_ELEMENTS) {
			showToManyError();
		} else {
			launcher.getLoginPerson().addToFavoriten(moduleName, object);
			makeMenuItems();
		}
	}

	private void showToManyError()
	{
		String msg = dict.translate(
				"<html>Element kann nicht hinzugef" + ((char) 252)
						+ "gt werden.<br>Die Maximale Anzahl von Favoriten (%s) wurde " + ((char) 252)
						+ "berschritten.<br>Bitte l" + ((char) 246) + "schen Sie nicht mehr "
						+ "ben" + ((char) 246)
						+ "tigte Favoriten aus der Liste.</html>");
		// The translated message contains a %s placeholder, which is filled with the limit.
		msg = String.format(msg, String.valueOf(MAX_FAVORITEN_ELEMENTS));
		JOptionPane.showMessageDialog(parentFrame, msg,
				dict.translate("Fehler beim Hinzuf" + ((char) 252) + "gen"), JOptionPane.ERROR_MESSAGE);
	}

	public void removeFavorit(SimpleTreeNode object)
	{
		if (object.getRealObject() instanceof PersistentAdmileoObject) {
			removeFavorit((PersistentAdmileoObject) object.getRealObject());
		} else {
			// A deleted object took its favourite entry along, so only the menu is rebuilt.
			makeMenuItems();
		}
		// The cached item is dropped after the rebuild, so the next time this node is shown it
		// gets a freshly built item.
		getObj2Item().remove(object);
	}

	public void removeFavorit(PersistentAdmileoObject object)
	{
		launcher.getLoginPerson().removeFromFavoriten(moduleName, object);
		makeMenuItems();
	}

	/**
	 * Drops all cached items first, then removes every persistent object from the person, and
	 * rebuilds the menu once at the end. Nodes without a persistent real object only lose their
	 * cached item.
	 */
	public void removeFavoriten(List<SimpleTreeNode> toRemove)
	{
		if (toRemove != null && !toRemove.isEmpty()) {
			List<PersistentAdmileoObject> toRemoveRealObjts = new LinkedList<PersistentAdmileoObject>();
			if (objects != null) {
				for (SimpleTreeNode object : toRemove) {
					getObj2Item().remove(object);
					if (object.getRealObject() instanceof PersistentAdmileoObject) {
						toRemoveRealObjts.add((PersistentAdmileoObject) object.getRealObject());
					}
				}
				removeFromFavoriten(toRemoveRealObjts);
			}
		}
	}

	private void removeFromFavoriten(List<PersistentAdmileoObject> toRemove)
	{
		for (PersistentAdmileoObject obj : toRemove) {
			launcher.getLoginPerson().removeFromFavoriten(moduleName, obj);
		}
		makeMenuItems();
	}

	public void removeAllFavoriten()
	{
		// die ganze Liste loeschen
		launcher.getLoginPerson().removeAllFavoriten(moduleName);
		// Clears the cache as well, so that favourites added later get new items.
		getObj2Item().clear();
		makeMenuItems();
	}

	private void hideMenue()
	{
		// Closes the whole favourites popup after a click on an element's submenu header.
		getPopupMenu().setVisible(false);
	}

	private void makeMenuItems()
	{
		// Removes every entry first, so the add/remove action and separator are not added twice.
		removeAll();
		// Favoriten bei jedem Aufbau neu von der Login-Person holen
		if (modelRoot == null) {
			objects = new LinkedList<SimpleTreeNode>();
		} else {
			objects = new LinkedList<SimpleTreeNode>(
					((Person) launcher.getLoginPerson()).getFavoritenAsTreeNodes(modelRoot.getModelKey(), moduleName));
		}
		if (objects != null) {

			sortObjects();
			if (addRemoveFavoritenAction != null) {
				add(addRemoveFavoritenAction);
				addSeparator();
			}
			for (SimpleTreeNode object : objects) {
				JMenuItem menuItemForObject = getMenuItemForObject(object);
				if (menuItemForObject != null) {
					add(menuItemForObject);
				}
			}
		}

		// The menu stays enabled with no favourites as long as the add/remove action exists and is
		// enabled, so that a first favourite can still be added.
		boolean enable = (addRemoveFavoritenAction != null && addRemoveFavoritenAction.isEnabled())|| (objects != null && !objects.isEmpty());
		
		setEnabled(enable);
		if (button != null) {
			button.setEnabled(enable);
		}
		// Old and new values are both null, and Component.firePropertyChange still fires in that
		// case, so listeners are told on every rebuild.
		firePropertyChange(PROPERTY_ITEMS_CHANGED, null, null);
	}

	private JMenu makeMenuItem(final SimpleTreeNode object)
	{
		if (object != null) {
			// Uses the node's position in the sorted list. With a limit of 40, index 41 (the 42nd
			// entry) and every later entry get no item, and makeMenuItems skips them.
			if (objects.indexOf(object) > MAX_FAVORITEN_ELEMENTS) {
				return null;
			}
			Component treeCellRendererComponent = renderer.getTreeCellRendererComponent(dummyBaum, object, false,
					false, false, 0, false);
			Icon icon = null;
			if (treeCellRendererComponent instanceof JLabel) {
				icon = ((JLabel) treeCellRendererComponent).getIcon();
			}
			if (icon == null) {
				icon = graphic.getIconByName(object.getTreeNodeIconKey());
			}
			
			// Built as a submenu rather than a plain item, so each favourite opens its own choices
			// to select it or remove it.
			JMenu menu = new JMenu(object.getTreeNodeName() != null ? object.getTreeNodeName().toString() : noNameString);
			menu.setIcon(icon);
			menu.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e)
				{
					objectSelected(object);
					hideMenue();
				}
			});
			menu.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent e)
				{
					objectSelected(object);
				}
			});
			menu.add(new AbstractAction(dict.translate("Element anw" + (char) 228 + "hlen"),
					graphic.getIconsForNavigation().getFavoriten().getIconArrowLeft()) {
				@Override
				public void actionPerformed(ActionEvent e)
				{
					objectSelected(object);
				}
			});

			menu.add(new AbstractAction(dict.translate("Aus Favoriten entfernen"),
					graphic.getIconsForNavigation().getFavoriten().getIconDelete()) {
				@Override
				public void actionPerformed(ActionEvent e)
				{
					removeFavorit(object);
				}
			});
			return menu;
		}

		return null;
	}

	/**
	 * Returns the field's current list itself; it is not a copy.
	 */
	public List<SimpleTreeNode> getFavoritenElementNodes()
	{
		return objects;
	}

	private void updateListeners(SimpleTreeNode object)
	{
		// Iterates over a copy, so a listener may add or remove listeners while being notified.
		List<HistoryMenuListener> listCopy = new LinkedList<HistoryMenuListener>(listeners);
		for (HistoryMenuListener l : listCopy) {
			Object realObject = object.getRealObject();
			// Only PersistentEMPSObject real objects are passed on; any other node is ignored.
			if (realObject instanceof PersistentEMPSObject) {
				l.historyItemSelected((PersistentEMPSObject) realObject);
			}
		}
	}

	/**
	 * Collects the node ids in menu order and wraps them in a LazyList together with the data
	 * server.
	 */
	public List<PersistentEMPSObject> getFavoritenElements()
	{
		List<Long> ret = new LinkedList<Long>();
		for (SimpleTreeNode node : this.getFavoritenElementNodes()) {
			ret.add(node.getId());
		}

		return new LazyList(ret, dataServer, true);
	}

	private void objectSelected(SimpleTreeNode object)
	{
		// A missing real object makes removeFavorit take its non-persistent branch, which rebuilds
		// the menu and drops the cached item.
		if (object.getRealObject() == null) {
			JOptionPane.showMessageDialog(null, "Das Objekt wurde inzwischen gelöscht.");
			removeFavorit(object);
		} else {
			updateListeners(object);
		}
	}

}
