/*
 * Central controller of the module: it owns the main frame, the Datei and Hinzufuegen menus and
 * the tree's popup menu, and keeps the popup entries in step with the tree selection. The
 * constructor stores soe, launcher and translator and then wires everything up, creating the frame
 * on first access. Each selection change disables all popup items and re-enables those that fit
 * the selected object's type. It then hands that object to the five popup actions and to the
 * InfoPanelController. The frame, popup items, their actions and the info panel controller are
 * created on first request and reused afterwards.
 */
package de.belnevex.emps.soe.main.control;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.soe.entity.SoeKontinent;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLandesteil;
import de.belnevex.emps.server.dataModel.soe.entity.SoeOrt;
import de.belnevex.emps.server.dataModel.soe.entity.SoeXOrtPostleitzahlStandort;
import de.belnevex.emps.soe.Soe;
import de.belnevex.emps.soe.main.boundary.swing.SoeGuiFrame;
import de.belnevex.emps.soe.main.control.actions.BeendenAction;
import de.belnevex.emps.soe.main.control.actions.LandHinzufuegenAction;
import de.belnevex.emps.soe.main.control.actions.LandesteilHinzufuegenAction;
import de.belnevex.emps.soe.main.control.actions.LoeschenAction;
import de.belnevex.emps.soe.main.control.actions.PostleitzahlHinzufuegenAction;
import de.belnevex.emps.soe.main.control.actions.StandortHinzufuegenAction;

import javax.swing.JSeparator;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class SoeController {
	
	private final Soe soe;
	private SoeGuiFrame soeGuiFrame;
	private final LauncherInterface launcher;
	private final Translator translator;
	private LoeschenAction loeschenAction;
	private LandHinzufuegenAction landHinzufuegenAction;
	private LandesteilHinzufuegenAction landesteilHinzufuegenAction;
	private PostleitzahlHinzufuegenAction postleitzahlHinzufuegenAction; 
	private StandortHinzufuegenAction standortHinzufuegenAction;

	private JMABMenuItem menuItemLoeschen;
	private JMABMenuItem menuItemLandHinzufuegen;
	private JMABMenuItem menuItemLandesteilHinzufuegen;
	private JMABMenuItem menuItemPostleitzahlHinzufuegen;
	private JMABMenuItem menuItemStandortHinzufuegen;	

	private InfoPanelController infoPanelController;


	/**
	 * soe and launcher must be set before createMenuTreeInfo, because its first getSoeGuiFrame
	 * call builds the frame from both.
	 */
	public SoeController(final Soe soe, final LauncherInterface launcher) {
		this.soe = soe;
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		createMenuTreeInfo();
	}
	
	public void createMenuTreeInfo() {
		
		// The menu-bar items get their own action instances, created with true and not kept in
		// fields, so updateActions never reaches them; only the popup actions, created with false,
		// follow the selection.
		JMABMenuItem beendenItem = new JMABMenuItem(getLauncher(), new BeendenAction(this));
		getSoeGuiFrame().getMenuBarDateiMenu().add(beendenItem);

		JMABMenuItem landHinzufuegenItem = new JMABMenuItem(getLauncher(), new LandHinzufuegenAction(this, true));
		JMABMenuItem landesteilHinzufuegenItem = new JMABMenuItem(getLauncher(), new LandesteilHinzufuegenAction(this, true));
		JMABMenuItem posleitzahlHinzufuegenItem = new JMABMenuItem(getLauncher(), new PostleitzahlHinzufuegenAction(this, true));
		JMABMenuItem standortHinzufuegenItem = new JMABMenuItem(getLauncher(), new StandortHinzufuegenAction(this, true));
		
		getSoeGuiFrame().getMenuBarHinzufuegenMenu().add(landHinzufuegenItem);
		getSoeGuiFrame().getMenuBarHinzufuegenMenu().add(landesteilHinzufuegenItem);
		getSoeGuiFrame().getMenuBarHinzufuegenMenu().add(posleitzahlHinzufuegenItem);
		getSoeGuiFrame().getMenuBarHinzufuegenMenu().add(standortHinzufuegenItem);


		// These getters also create and store the popup actions; they run before the listener is
		// registered because updateActions calls those action fields directly.
		getSoeGuiFrame().getTreePopupMenu().add(getMenuItemLoeschen());
		getSoeGuiFrame().getTreePopupMenu().add(new JSeparator());
		getSoeGuiFrame().getTreePopupMenu().add(getMenuItemLandHinzufuegen());
		getSoeGuiFrame().getTreePopupMenu().add(getMenuItemLandesteilHinzufuegen());
		getSoeGuiFrame().getTreePopupMenu().add(getMenuItemPostleitzahlHinzufuegen());
		getSoeGuiFrame().getTreePopupMenu().add(getMenuItemStandortHinzufuegen());
		
		getSoeGuiFrame().getTree().getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(final TreeSelectionEvent selectionEvent) {
				
				// Every item starts disabled and each branch below enables only what its type
				// allows, so no setting survives from the previous selection.
				getMenuItemLoeschen().setEnabled(false);
				getMenuItemLandHinzufuegen().setEnabled(false);				
				getMenuItemLandesteilHinzufuegen().setEnabled(false);				
				getMenuItemPostleitzahlHinzufuegen().setEnabled(false);
				getMenuItemStandortHinzufuegen().setEnabled(false);
				
				// Example: with a SoeLandesteil selected, the Loeschen, Postleitzahl and Standort
				// items end up enabled while Land and Landesteil stay disabled; on a Kontinent all
				// four add items are enabled but Loeschen is not.
				if(getSoeGuiFrame().getTree().getSelectedObject() instanceof SoeKontinent) {
					getMenuItemLandHinzufuegen().setEnabled(true);
					getMenuItemLandesteilHinzufuegen().setEnabled(true);
					getMenuItemPostleitzahlHinzufuegen().setEnabled(true);
					getMenuItemStandortHinzufuegen().setEnabled(true);
				} else if(getSoeGuiFrame().getTree().getSelectedObject() instanceof SoeLand) {
					getMenuItemLoeschen().setEnabled(true);
					getMenuItemLandesteilHinzufuegen().setEnabled(true);
					getMenuItemPostleitzahlHinzufuegen().setEnabled(true);
					getMenuItemStandortHinzufuegen().setEnabled(true);
				} else if(getSoeGuiFrame().getTree().getSelectedObject() instanceof SoeLandesteil) {
					getMenuItemLoeschen().setEnabled(true);
					getMenuItemPostleitzahlHinzufuegen().setEnabled(true);
					getMenuItemStandortHinzufuegen().setEnabled(true);
				} else if(getSoeGuiFrame().getTree().getSelectedObject() instanceof SoeOrt) {
					getMenuItemLoeschen().setEnabled(true);
					getMenuItemPostleitzahlHinzufuegen().setEnabled(true);
					getMenuItemStandortHinzufuegen().setEnabled(true);
				} else if(getSoeGuiFrame().getTree().getSelectedObject() instanceof SoeXOrtPostleitzahlStandort) {
					getMenuItemLoeschen().setEnabled(true);
				} else {
					getMenuItemLandHinzufuegen().setEnabled(true);				
					getMenuItemLandesteilHinzufuegen().setEnabled(true);				
					getMenuItemPostleitzahlHinzufuegen().setEnabled(true);
					getMenuItemStandortHinzufuegen().setEnabled(true);
				}
				// Runs after the enabling and passes the same selected object, possibly null, to
				// the actions and the info panel.
				updateActions(getSoeGuiFrame().getTree().getSelectedObject());
			}
		});
		// The info panel controller is created here on first use and its panel is placed in the
		// frame; by this point every final field has been assigned.
		getSoeGuiFrame().setInfoPanel(getInfoPanelController().getInfoPanel());
	}
	/**
	 * Relies on all five action fields being set, which the popup getters do in createMenuTreeInfo
	 * before the listener that calls this method is registered.
	 */
	private void updateActions(PersistentEMPSObject ei) {
		
		loeschenAction.setSelectedObject(ei);
		landHinzufuegenAction.setSelectedObject(ei);
		landesteilHinzufuegenAction.setSelectedObject(ei);
		postleitzahlHinzufuegenAction.setSelectedObject(ei);
		standortHinzufuegenAction.setSelectedObject(ei);
		getInfoPanelController().setObject(ei);
	}
	
	//Menueitems werden erzeugt
	
	public JMABMenuItem getMenuItemLoeschen() {
		// Created once; the action is kept in loeschenAction so updateActions can reach it, and
		// later calls return the same item.
		if (menuItemLoeschen == null) {
			loeschenAction = new LoeschenAction(this);
			menuItemLoeschen = new JMABMenuItem(getLauncher(), loeschenAction);
		}
		return menuItemLoeschen;
	}

	public JMABMenuItem getMenuItemLandHinzufuegen() {
		if (menuItemLandHinzufuegen == null) {
			// false distinguishes this popup action from the menu-bar instance built with true in
			// createMenuTreeInfo.
			landHinzufuegenAction = new LandHinzufuegenAction(this, false);
			menuItemLandHinzufuegen = new JMABMenuItem(getLauncher(), landHinzufuegenAction);
		}
		return menuItemLandHinzufuegen;
	}
	
	public JMABMenuItem getMenuItemLandesteilHinzufuegen() {
		if (menuItemLandesteilHinzufuegen == null) {
			landesteilHinzufuegenAction = new LandesteilHinzufuegenAction(this, false);
			menuItemLandesteilHinzufuegen = new JMABMenuItem(getLauncher(), landesteilHinzufuegenAction);
		}
		return menuItemLandesteilHinzufuegen;
	}
	
	public JMABMenuItem getMenuItemPostleitzahlHinzufuegen() {
		if (menuItemPostleitzahlHinzufuegen == null) {
			postleitzahlHinzufuegenAction = new PostleitzahlHinzufuegenAction(this, false);
			menuItemPostleitzahlHinzufuegen = new JMABMenuItem(getLauncher(), postleitzahlHinzufuegenAction);
		}
		return menuItemPostleitzahlHinzufuegen;
	}
	
	public JMABMenuItem getMenuItemStandortHinzufuegen() {
		if (menuItemStandortHinzufuegen == null) {
			standortHinzufuegenAction = new StandortHinzufuegenAction(this, false);
			menuItemStandortHinzufuegen = new JMABMenuItem(getLauncher(), standortHinzufuegenAction);
		}
		return menuItemStandortHinzufuegen;
	}
	
	
	public Soe getSoe() {
		return soe;
	}

	public SoeGuiFrame getSoeGuiFrame() {
		// Built on the first call, which the constructor triggers through createMenuTreeInfo;
		// later calls reuse that frame.
		if(soeGuiFrame == null) {
			soeGuiFrame = new SoeGuiFrame(soe, launcher);
		}
		return soeGuiFrame;
	}

	public LauncherInterface getLauncher() {
		return launcher;
	}

	public Translator getTranslator() {
		return translator;
	}
	
	/**
	 * Reads the field directly rather than through getSoeGuiFrame, so it depends on the frame
	 * already existing, which is the case once the constructor has run.
	 */
	public JEMPSTree getTree() {
		return soeGuiFrame.getTree();
	}

	public InfoPanelController getInfoPanelController() {
		if (infoPanelController == null) {
			infoPanelController = new InfoPanelController(this);
		}
		return infoPanelController;
	}
}
