package de.belnevex.emps.base.ui.action;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxFavoritenMenu;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * 
 * &lt;code&gt;AddRemoveFavoritenAction&lt;/code&gt; fügt das in den beobachteten Bäumen selektierte Objekt
 * dem &lt;code&gt;JxFavoritenMenu&lt;/code&gt; hinzu bzw. entfernt es daraus.
 * Die Aktion reagiert auf Änderungen der Einträge im Favoritenmenü und passt daraufhin
 * Modus, Icon und Beschriftung an.
 */
public class AddRemoveFavoritenAction extends AbstractAction implements TreeSelectionListener {
	
	private static final long serialVersionUID = -5278819332790190190L;
	
	
	private final LauncherInterface launcher;
	private final JxFavoritenMenu favoMenu;
	
	private final String addString;
	private final JxImageIcon addIcon;
	private final String delString;
	private final JxImageIcon delIcon;
	private final boolean showText;
	private boolean isAdd;
	
	private PersistentAdmileoObject currentElement;
	
	private final JFrame parentFrame;
	private final boolean verbose;

	/**
	 * @param parentFrame übergeordnetes Fenster
	 * @param lau Launcher
	 * @param favoritenMenu Favoritenmenü, das bearbeitet wird
	 * @param treesToWatch Bäume, deren Selektion beobachtet wird
	 * @param withText ob die Aktion auch einen Namen (Text) erhält
	 * @param verboseText ob der Objektname dem Text vorangestellt wird
	 */
	public AddRemoveFavoritenAction(JFrame parentFrame, LauncherInterface lau, JxFavoritenMenu favoritenMenu, List<JEMPSTree> treesToWatch, boolean withText, boolean verboseText ) {
		this.parentFrame = parentFrame;
		this.launcher = lau;
		this.favoMenu = favoritenMenu;
		this.showText = withText;
		this.verbose = verboseText;
		
		this.addString = launcher.getTranslator().translate("zu Favoriten hinzufügen");
		this.addIcon = launcher.getGraphic().getIconsForNavigation().getFavoriten().getIconAdd();
		this.delString = launcher.getTranslator().translate("aus Favoriten entfernen");
		this.delIcon = launcher.getGraphic().getIconsForNavigation().getFavoriten().getIconDelete();
				
		// Initial state is add mode until the first selection arrives; NAME is only set when text
		// display was requested.
		this.putValue(SHORT_DESCRIPTION, this.addString);
		this.putValue(SMALL_ICON, this.addIcon);
		
		if (showText) {
			this.putValue(NAME, this.addString);
		}
		for (JEMPSTree tree : treesToWatch) {
			tree.addTreeSelectionListener(this);
		}
		
		// ist notwendig damit falls sich eine Selektion nicht mehr in der Liste befindet,
		// der Ausführmodus des Buttons auf Hinzufügen geändert werden kann.
		favoMenu.addPropertyChangeListener("itemsChanged", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Re-evaluates the element already shown, so removing it from the menu elsewhere
				// switches the action back to add mode and adding it switches to remove mode.
				AddRemoveFavoritenAction.this.setCurrentElement(currentElement);
			}
		});
	}


	/** 
	 * Fügt das aktuelle Element den Favoriten hinzu oder entfernt es, je nach aktuellem Modus.
	 * 
	 * @param e ActionEvent
	 */
	@Override public void actionPerformed(ActionEvent e) {
		// Guards against a click arriving while nothing valid is selected.
		if (currentElement != null) {
			if (isAdd) {
				favoMenu.addFavorit(currentElement);
			}
			else {
				favoMenu.removeFavorit(currentElement);
			}
		}
	}
	
	/**
	 * Ermittelt das im Baum selektierte Objekt und setzt es als aktuelles Element.
	 */
	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// Stays null when the source is not a JEMPSTree or the selected node wraps no
		// PersistentAdmileoObject, which disables the action.
		PersistentAdmileoObject obj = null;
		if (e.getSource() instanceof JEMPSTree) {
			JEMPSTree currentTree = (JEMPSTree) e.getSource();
			Object lastPathComponent = currentTree.getLastSelectedPathComponent();
			
			// Tree nodes may either wrap the domain object in a SimpleTreeNode or be the object
			// itself; both forms are accepted.
			if ( lastPathComponent instanceof SimpleTreeNode ) {
				SimpleTreeNode node = (SimpleTreeNode) lastPathComponent;
				
				if (node.getRealObject() instanceof PersistentAdmileoObject) {
					obj = (PersistentAdmileoObject) node.getRealObject();
				}
			}
			else if (lastPathComponent instanceof PersistentAdmileoObject) {
				obj = (PersistentAdmileoObject) lastPathComponent;
			}
		}
		
		setCurrentElement(obj);
	}


	private void setCurrentElement(PersistentAdmileoObject obj) {
		if (obj != null) {
			// Membership in the menu, not any stored flag, decides the mode; a duplicate add is
			// therefore never offered for an element already listed.
			if (!favoMenu.getFavoritenElements().contains(obj)) {
				setAddMode(obj);
			}
			else {
				setDelMode(obj);
			}
			
			setEnabled(true);
		}
		else {
			// With no usable selection the action falls back to add mode, clears the current
			// element and is disabled, so actionPerformed has nothing to act on.
			setAddMode(null);
			setEnabled(false);
		}
	}


	private void setAddMode(PersistentAdmileoObject persistentAdmileoObject) {
		// Trailing space separates the name from the label, e.g. name "Projekt A" gives "Projekt A
		// " followed by the add text.
		String objectName = (persistentAdmileoObject != null ? persistentAdmileoObject.getName() + " " : "");
		
		isAdd = true;
		currentElement = persistentAdmileoObject;
		this.putValue(SMALL_ICON, addIcon);
		
		// In verbose mode the tooltip and, if shown, the name carry the object name; otherwise
		// only the fixed text.
		if (verbose) {
			this.putValue(SHORT_DESCRIPTION, objectName + addString);
		}
		else {
			this.putValue(SHORT_DESCRIPTION, addString);
		}
		if (showText) {
			if (verbose) {
				this.putValue(NAME, objectName + addString);
			}
			else {
				this.putValue(NAME, addString);
			}
		}
	}


	/**
	 * Mirror of setAddMode with the remove icon and text; isAdd false makes actionPerformed remove
	 * the element.
	 */
	private void setDelMode(PersistentAdmileoObject persistentAdmileoObject) {
		String objectName = (persistentAdmileoObject != null ? persistentAdmileoObject.getName() + " " : "");
		
		isAdd = false;
		currentElement = persistentAdmileoObject;
		this.putValue(SMALL_ICON, delIcon);
		
		if (verbose) {
			this.putValue(SHORT_DESCRIPTION, objectName + delString);
		}
		else {
			this.putValue(SHORT_DESCRIPTION, delString);
		}
		if (showText) {
			if (verbose) {
				this.putValue(NAME, objectName + delString);
			}
			else {
				this.putValue(NAME, delString);
			}
		}
	}
	
	
}
