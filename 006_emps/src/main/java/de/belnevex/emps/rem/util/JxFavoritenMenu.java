/*
 * A menu listing the login person's FavoritenREM entries in sorted order, one item per entry;
 * choosing an item passes that entry to every registered HistoryMenuListener. The menu listens to
 * the login person and to each favourite, and any created, deleted or attribute-change event calls
 * refresh. refresh detaches from the old favourites, reloads the list from the login person,
 * attaches to the new entries and rebuilds all items. The menu is disabled while there are no
 * favourites.
 */
package de.belnevex.emps.rem.util;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.HistoryMenuListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FavoritenREM;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

public class JxFavoritenMenu extends JMABMenu implements EMPSObjectListener {
	 /**
	  * Entries with a sort criterion come first in ascending order, entries without one come
	  * after, and ties inside either group are ordered by id. Example: (sort 2, id 10) against
	  * (sort 2, id 7) gives 10 - 7 = 3, so id 7 sorts first; (sort 1) against (no sort) gives -1,
	  * so the entry with a criterion sorts first.
	  */
	 public class ComparatorFavoriten implements Comparator<FavoritenREM>{
		public int compare(FavoritenREM o1, FavoritenREM o2) {
			int ret = 0;
			long id1 = o1.getId();
			long id2 = o2.getId();
			Integer sort1 = o1.getSortCriteria();
			Integer sort2 = o2.getSortCriteria();
			// Equal ids return 0, which the TreeSet treats as the same element, so it keeps only
			// one favourite per id.
			if(id1 == id2){
				ret = 0;
			}
			else {
				if(sort1 == null && sort2 == null){
					ret = (int) (id1 - id2);
				}
				else if(sort1 != null && sort2 != null){
					if( !sort1.equals(sort2) ){
						ret = sort1.compareTo(sort2);					
					}
					else {
						ret = (int) (id1 - id2);
					}
				}
				else if(sort1 == null){
					ret = 1;
				}
				else if(sort2 == null){
					ret = -1;
				}
				else {
					ret = 0;
				}
			}
			return ret;
		}
			
	}
	
	private final Translator dict;
	private final MeisGraphic graphic;
	private final SortedSet<FavoritenREM> objects = new TreeSet<FavoritenREM>(new ComparatorFavoriten());
	private final List<HistoryMenuListener> listeners = new LinkedList<HistoryMenuListener>();
	private final Person loginPerson;
	private final LauncherInterface launcher;

	public JxFavoritenMenu(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		this.graphic = launcher.getGraphic();
		this.dict = launcher.getTranslator();
		this.loginPerson = (Person) launcher.getLoginPerson();
		// Listening to the login person lets changes to its favourites list trigger refresh.
		loginPerson.addEMPSObjectListener(this);
		init();
		refresh();
	}
	
	private void init() {
		setAlwaysVisible(true);
		setToolTipText(dict.translate("Favoriten"));
		setIcon(graphic.getIconsForNavigation().getHistory());
		setPreferredSize(new Dimension(25, 25));
		
		this.addMouseListener(new MouseAdapter() {	
			public void mouseEntered(MouseEvent e) {
				super.mouseEntered(e);
				JxFavoritenMenu.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
			
			public void mouseExited(MouseEvent e) {
				super.mouseExited(e);
				JxFavoritenMenu.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		});		
	}
	
	public void addHistoryMenuListener(HistoryMenuListener l) {
		listeners.add(l);
	}
	
	public void removeHistoryMenuListener(HistoryMenuListener l) {
		listeners.remove(l);
	}
	
	private void refresh() {
		// Each current favourite is detached before the set is cleared so that replaced entries no
		// longer call back into this menu.
		for (FavoritenREM favoritREM : objects) {
			favoritREM.removeEMPSObjectListener(this);
		}
		
		objects.clear();
		@SuppressWarnings("unchecked")
		List<FavoritenREM> favoritenREM = ((Person) launcher.getLoginPerson()).getFavoritenREM();
		objects.addAll(favoritenREM);
		
		for (FavoritenREM favoritREM : objects) {
			favoritREM.addEMPSObjectListener(this);
		}
		
		makeMenuItems();
	}

	private void makeMenuItems() {
		// Old items are removed first; otherwise each refresh would append a second copy of every
		// entry.
		removeAll();
		
		for (FavoritenREM object : objects) {
			JMenuItem menuItemForObject = makeMenuItem(object);
			if(menuItemForObject != null)
				add(menuItemForObject);
		}
		
		// An empty favourites list leaves the menu disabled rather than opening an empty popup.
		setEnabled(!objects.isEmpty());
	}

	private JMenuItem makeMenuItem(final FavoritenREM favi) {
		JMenuItem menuItem = null;
		if(favi != null){
			// The icon is looked up by the favourite's icon key in the shared MeisGraphic table
			// and is cast to ImageIcon.
			ImageIcon ii = (ImageIcon) MeisGraphic.getIcons().get(favi.getIconkey());
			menuItem = new JMenuItem(favi.getName(), ii);
			
			menuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateListeners(favi);
				}
			});
		}
		return menuItem;
	}
	
	private void updateListeners(PersistentEMPSObject object) {
	    // Listeners are notified through a copy so that one can add or remove listeners during
	    // historyItemSelected without disturbing the iteration.
	    List<HistoryMenuListener> listCopy = new LinkedList<HistoryMenuListener>(listeners);
		for (HistoryMenuListener l : listCopy)
			l.historyItemSelected(object);		
	}
	
	/**
	 * Every event rebuilds the whole menu, whichever object or attribute changed.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		refresh();		
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		refresh();		
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		refresh();		
	}
}
