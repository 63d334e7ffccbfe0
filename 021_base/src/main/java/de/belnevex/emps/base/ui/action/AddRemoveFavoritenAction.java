package de.belnevex.emps.base.ui.action;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxFavoritenMenu;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Toggles the selected tree element in or out of the favourites; label and icon switch between add
 * and remove depending on current membership.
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
     * Mit dieser Action wird ein Element zu den Favoriten hinzugefügt oder aus ihnen entfernt.
     *
     * @param parent
     * @param lau
     * @param favoritenMenu
     * @param treesToWatch : Trees, die bei Selektion von Elementen überwacht werden sollen und dem User die Möglichkeit geben Elemente hinzuzufügen
     * @param withText : gibt an, ob die Action mit einem Text versehen wird oder nicht.
     * @param verboseText : gibt an, ob der Name des Elements dem Text vorangestellt wird.
     */
    public AddRemoveFavoritenAction(JFrame parent, LauncherInterface lau, JxFavoritenMenu favoritenMenu, List<JEMPSTree> treesToWatch, boolean withText, boolean verboseText) {
    	this.parentFrame = parent;
        this.launcher = lau;
        this.favoMenu = favoritenMenu;
        this.showText = withText;
        this.verbose = verboseText;

        // Initialisiere die benötigten Werte für den 'Hinzufügen' Fall
        addString = launcher.getTranslator().translate("zu Favoriten hinzufügen");
        addIcon = launcher.getGraphic().getIconsForNavigation().getFavoriten().getIconAdd();

        // Initialisiere die benötigten Werte für den 'Entfernen' Fall
        this.delString = launcher.getTranslator().translate("aus Favoriten entfernen");
        this.delIcon = launcher.getGraphic().getIconsForNavigation().getFavoriten().getIconDelete();

        // Versehe den Button mit Informationen
        putValue(SHORT_DESCRIPTION, addString);
        putValue(SMALL_ICON, addIcon);
        if (showText) {
            putValue(NAME, addString);
        }

        // Lausche an den Bäumen
        for (JEMPSTree tree : treesToWatch) {
            tree.addTreeSelectionListener(this);
        }

        // Wenn sich die Elemente geändert haben, dann setze die Textausgabe neu
        favoMenu.addPropertyChangeListener("itemsChanged", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                setCurrentElement(currentElement);
            }
        });
    }

    // Hiermit wird das Element zu den Favoriten hinzugefügt oder aus ihnen entfernt
    @Override
    public void actionPerformed(ActionEvent e) {
        // No element selected means nothing to do; the action is disabled in that case anyway.
        if (currentElement != null) {
            if (isAdd) {
                favoMenu.addFavorit(currentElement);
            } else {
                favoMenu.removeFavorit(currentElement);
            }
        }
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        PersistentAdmileoObject obj = null;
        if (e.getSource() instanceof JEMPSTree) {
            JEMPSTree currentTree = (JEMPSTree) e.getSource();
            Object lastPathComponent = currentTree.getLastSelectedPathComponent();

            if (lastPathComponent instanceof SimpleTreeNode) {
                SimpleTreeNode node = (SimpleTreeNode) lastPathComponent;
                if (node.getRealObject() instanceof PersistentAdmileoObject) {
                    obj = (PersistentAdmileoObject) node.getRealObject();
                }
            } else if (lastPathComponent instanceof PersistentAdmileoObject) {
                obj = (PersistentAdmileoObject) lastPathComponent;
            }
        }
        setCurrentElement(obj);
    }

    /***
     * Ändert den Text und das Verhalten der Action
     *
     * @param obj
     */
    private void setCurrentElement(PersistentAdmileoObject obj) {
        if (obj != null) {
            // Membership decides the mode: objects not yet in the favourites get add, present ones
            // get remove.
            if (!favoMenu.getFavoritenElements().contains(obj)) {
                setAddMode(obj);
            } else {
                setDelMode(obj);
            }
            setEnabled(true);
        } else {
            setAddMode(null);
            setEnabled(false);
        }

    }

    private void setAddMode(PersistentAdmileoObject persistentAdmileoObject) {
        // In verbose mode the element name is prefixed with a trailing space, e.g. "Projekt X zu
        // Favoriten hinzufügen"; with no element the prefix is empty.
        String objectName = persistentAdmileoObject != null ? persistentAdmileoObject.getName() + " " : "";
        isAdd = true;
        currentElement = persistentAdmileoObject;
        putValue(SMALL_ICON, addIcon);

        if (verbose) {
            putValue(SHORT_DESCRIPTION, objectName + addString);
        } else {
            putValue(SHORT_DESCRIPTION, addString);
        }

        if (showText) {
            if (verbose) {
                putValue(NAME, objectName + addString);
            } else {
                putValue(NAME, addString);
            }
        }
    }

    private void setDelMode(PersistentAdmileoObject persistentAdmileoObject) {
        String objectName = persistentAdmileoObject != null ? persistentAdmileoObject.getName() + " " : "";
        isAdd = false;
        currentElement = persistentAdmileoObject;
        putValue(SMALL_ICON, delIcon);

        if (verbose) {
            putValue(SHORT_DESCRIPTION, objectName + delString);
        } else {
            putValue(SHORT_DESCRIPTION, delString);
        }


        if (showText) {
            if (verbose) {
                putValue(NAME, objectName + delString);
            } else {
                putValue(NAME, delString );
            }
        }
    }
}
