/*
 * Builds the context menu for the supplier-feature tree according to the node under the cursor. A
 * type node (a map with the USERDATA_TYP entry) that is not DUMMY offers a new scheme of that
 * type. A feature node gets expand and collapse items when it has children. When the menu is
 * editable, it also gets creation items (where the feature allows them) and a delete item, all
 * disabled with an explanatory tooltip when the scheme is in use. Deleting works in two steps: the
 * weighting factor is first set to zero, and the listener removes the feature once that change is
 * reported.
 */
package de.belnevex.emps.base.ui.company.lmtree;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.company.dialoge.NeuLieferantenMerkmalDialog;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Bewertbar;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.LieferantenMerkmal;
import de.belnevex.emps.server.dataModel.models.tree.LMTreeModel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

public class LMTreeKontextMenu extends AbstractKontextMenueEMPS {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Overwritten by each item factory, so it only ever refers to the item created last.
	 */
	private JMABMenuItem menuItem;
	private final DataServer server;
	private final Translator translator;
	private final boolean isEditable;
	private final Frame dialogParent;
	
	public LMTreeKontextMenu(ModuleInterface moduleInterface, Frame parent, LauncherInterface launcher, boolean isEditable) {
		super(parent, moduleInterface, launcher);
		this.dialogParent = parent;
		this.server = launcher.getDataserver();
		this.translator = launcher.getTranslator();
		this.isEditable = isEditable;
	}
	
	private JMABMenuItem getMenuBaumAusklappen() {
        JMABMenuItem menuBaumAusklappen = new JMABMenuItem(this.launcher, translator.translate("Teilbaum komplett öffnen"),
                graphic.getIconsForNavigation().getArrowRight());
        menuBaumAusklappen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e){
                // Acts on the tree's current selection, not on the node that was right-clicked.
                getJEmpsTree().oeffneTeilbaumKomplett(
                        getJEmpsTree().getSelectionPath());
            }
        });

		return menuBaumAusklappen;
	}

    private JMABMenuItem getMenuBaumEinklappen() {
        JMABMenuItem menuBaumEinklappen = new JMABMenuItem(this.launcher, translator.translate("Teilbaum komplett schließen"),
                graphic.getIconsForNavigation().getArrowLeft());
        menuBaumEinklappen.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                getJEmpsTree().schliesseTeilbaumKomplett(getJEmpsTree().getSelectionPath());
            }
        });

        return menuBaumEinklappen;
    }



	private JMABMenuItem getNeuSchema(final Bewertbar bewertbar) {
		menuItem = new JMABMenuItem(launcher, translator.translate("Neues Schema"), launcher.getGraphic().getIconsForAnything().getMerkmalKlasse());
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Creates the scheme directly on the server with a translated default name, the
				// chosen type and the fixed value 100; no dialog is shown.
				server.getGM().createLieferantenBewertungsSchema(translator.translate("Neues Bewertungsschema"), bewertbar, null, 100);
			}
		});
		return menuItem;
	
	}
	
	private JMABMenuItem getNeuMerkmal(final LieferantenMerkmal parent) {
		menuItem = new JMABMenuItem(launcher, translator.translate("Neues Merkmal"), launcher.getGraphic().getIconsForAnything().getMerkmal());
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The last dialog argument is false here for a plain feature and true in
				// getNeuMerkmalKlasse for a feature class.
				new NeuLieferantenMerkmalDialog(launcher, dialogParent, parent, false);
			}
		});
		return menuItem;
	}
	
	private JMABMenuItem getNeuMerkmalKlasse(final LieferantenMerkmal parent) {
		menuItem = new JMABMenuItem(launcher, translator.translate("Neue Merkmalklasse"), launcher.getGraphic().getIconsForAnything().getMerkmalKlasse());
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new NeuLieferantenMerkmalDialog(launcher, dialogParent, parent, true);
			}
		});
		return menuItem;
	}
	
	private JMABMenuItem getLoescheMerkmal(LieferantenMerkmal lm) {
		menuItem = new JMABMenuItem(launcher, translator.translate("Löschen"), launcher.getGraphic().getIconsForNavigation().getDelete());
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (JOptionPane.showConfirmDialog(dialogParent, String.format(translator.translate("%1s wirklich löschen?"), lm.getName()), translator.translate("Löschen"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) { //JA war gewählt                    
					// Das Merkmal wird erst nach der Anpassung des Gewichtungsfaktors entfernt
					lm.addEMPSObjectListener(myEmpsObjectListener);
					// The listener must be registered before this call so that the resulting
					// weighting-factor change reaches it and triggers the removal.
					lm.setGewichtungsFaktorUndPasseAn(0.0, true);
				}
			}
		});
		return menuItem;
	}
	
	/**
	 * Shared by every delete action. It removes any persistent object it listens to as soon as
	 * that object reports a change of "gewichtungs_faktor".
	 */
	private final EMPSObjectListener myEmpsObjectListener = new EMPSObjectListener() {
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject,
				String attribute, Object obj) {
			// Other attribute changes are ignored, so the object stays until its weighting factor
			// has been updated.
			if(theObject instanceof PersistentEMPSObject && attribute.equals("gewichtungs_faktor")) {
				((PersistentEMPSObject)theObject).removeFromSystem();
			}
		}
		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}
		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {}
	};
	
	
	@Override
	protected void kontextMenue(Object obj, int x, int y) {
		if(obj == null) {
			// Resolves the node from the mouse position when the caller passes no object.
			TreePath pathForLocation = getJEmpsTree().getPathForLocation(x, y);
			if(pathForLocation != null) {
				obj = pathForLocation.getLastPathComponent();
			}
		}
		if(obj instanceof SimpleTreeNode) {
			Object userDataObj = ((SimpleTreeNode)obj).getUserData();
			// Only map user data carrying the USERDATA_TYP key marks a type node. Other tree nodes
			// get no items.
			if(userDataObj != null && userDataObj instanceof Map<?,?> && ((Map<?,?>)userDataObj).containsKey(LMTreeModel.USERDATA_TYP)) {
				Map<?,?> userData = ((Map<?,?>)userDataObj);
				Bewertbar key = (Bewertbar) userData.get(LMTreeModel.USERDATA_TYP);
				// The DUMMY node gets no "new scheme" item.
				if(key != Bewertbar.DUMMY) {
					add((getNeuSchema(key)));
				}
			}
		} 
		else if(obj instanceof LieferantenMerkmal) {
			LieferantenMerkmal lm = (LieferantenMerkmal)obj;
			// Expand and collapse are offered only when there is a subtree to act on.
			if(lm.getChildren().size() > 0) {
				add(getMenuBaumAusklappen());
				add(getMenuBaumEinklappen());
				addSeparator();
			}
			if(isEditable) {
				// Queried once and reused for all three items, so they are disabled or enabled
				// together.
				Boolean isUsed = lm.isUsed();
				
				if(lm.isKlasseAnlegenErlaubt()) {
					JMABMenuItem neuMerkmalKlasse = getNeuMerkmalKlasse(lm);
					if(isUsed) {
						neuMerkmalKlasse.setEnabled(false);
						neuMerkmalKlasse.setToolTipText(tr(neuMerkmalKlasse.getName()), tr("Verwendete Bewertungsschemata können nicht bearbeitet werden."));
					}
					add((neuMerkmalKlasse));
				}
				if(lm.isMerkmalAnlegenErlaubt()) {
					JMABMenuItem neuMerkmal = getNeuMerkmal(lm);
					if(isUsed) {
						neuMerkmal.setEnabled(false);
						neuMerkmal.setToolTipText(tr(neuMerkmal.getName()), tr("Verwendete Bewertungsschemata können nicht bearbeitet werden."));
					}
					add((neuMerkmal));
				}
				// Unlike the creation items, delete is offered for every feature whenever the menu
				// is editable.
				JMABMenuItem loescheMerkmal = getLoescheMerkmal(lm);
				if(isUsed) {
					loescheMerkmal.setEnabled(false);
					loescheMerkmal.setToolTipText(tr(loescheMerkmal.getName())
							, tr("Verwendete Bewertungsschemata können nicht bearbeitet werden."));
				}
				add((loescheMerkmal));
			}
		}
	}
}
