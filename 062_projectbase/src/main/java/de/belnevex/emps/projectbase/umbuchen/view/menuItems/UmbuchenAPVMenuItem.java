/*
 * Menu item that opens an UmbuchenPresenter view for the current ProjektKnoten. The view is
 * configured through setSourceOnlyBuchungszeitInOffenenGeschaeftsjahren,
 * setSourceOnlyPathsWherePersonIsApVerantwortlicher and
 * setTargetOnlyPathsWherePersonIsApVerantwortlicher. setCurrentObject both stores the node and
 * decides visibility, so it has to be called whenever the current node changes.
 */
package de.belnevex.emps.projectbase.umbuchen.view.menuItems;

import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.umbuchen.UmbuchenPresenter;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class UmbuchenAPVMenuItem extends JMABMenuItemLesendGleichKeinRecht {

	private static final long serialVersionUID = 1173828860077927065L;

	private final LauncherInterface launcher;

	private final ModuleInterface module;

	private ProjektKnoten currentProjektKnoten;

	/**
	 * The fields are assigned before init() because the action built there reads launcher for its
	 * icon and translated texts.
	 */
	public UmbuchenAPVMenuItem(LauncherInterface launcher, ModuleInterface module){
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		init();
	}

	/**
	 * The node is stored even when the item ends up hidden. The item is visible only for a
	 * non-null ProjektSettingsHolder whose isUmbuchenErlaubt() returns true; a null node or a
	 * plain ProjektKnoten hides it.
	 */
	public void setCurrentObject(ProjektKnoten projektKnoten) {
		currentProjektKnoten = projektKnoten;

		if(projektKnoten != null){
			if (!(currentProjektKnoten instanceof ProjektSettingsHolder)) {
				setVisible(false);
			} else {
				ProjektSettingsHolder projektSettingsHolder = (ProjektSettingsHolder) currentProjektKnoten;
				setVisible(projektSettingsHolder.isUmbuchenErlaubt());
			}
		} else {
			setVisible(false);
		}
	}

	public ProjektKnoten getCurrentObject() {
		return currentProjektKnoten;
	}

	private void init(){
		AbstractAction action = new AbstractAction() {

			private static final long serialVersionUID = 3167392090195610700L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// Returns without opening anything when no node is set.
				if (getCurrentObject() == null) {
					return;
				}

				// A fresh presenter is built on each click. The flag pairs are passed exactly as
				// given, and this item sets the same source flag as the GJ item plus the two
				// responsibility filters on top.
				UmbuchenPresenter umbuchenPresenter = new UmbuchenPresenter(launcher, module);
				umbuchenPresenter.setCurrrentSourceAndTarget(getCurrentObject());
				umbuchenPresenter.setSourceOnlyBuchungszeitInOffenenGeschaeftsjahren(true, false);
				umbuchenPresenter.setSourceOnlyPathsWherePersonIsApVerantwortlicher(false, true);
				umbuchenPresenter.setTargetOnlyPathsWherePersonIsApVerantwortlicher(false, true);

				umbuchenPresenter.showView();
			}
		};
		action.putValue(Action.NAME, tr("Stunden umbuchen (AVP)..."));
		action.putValue(Action.SHORT_DESCRIPTION, tr("Ermöglicht das Umbuchen von Stundenbuchungen auf Arbeitspakete, für die Sie verantwortlich sind."));
		action.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForProject().getWorkpackageUmbuchen());
		setAction(action);
	}

	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
