/*
 * Menu item that opens an UmbuchenPresenter view for the current ProjektKnoten with only
 * setSourceOnlyBuchungszeitInOffenenGeschaeftsjahren(true, false) applied. It sits between the
 * plain UmbuchenMenuItem, which sets no filter, and the APV item, which also sets the two
 * responsibility filters. It is visible whenever a node is set.
 */
package de.belnevex.emps.projectbase.umbuchen.view.menuItems;

import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.umbuchen.UmbuchenPresenter;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class UmbuchenGeschaeftsjahrMenuItem extends JMABMenuItemLesendGleichKeinRecht {

	private static final long serialVersionUID = 1173828860077927065L;

	private final LauncherInterface launcher;

	private final ModuleInterface module;

	private ProjektKnoten currentProjektKnoten;

	public UmbuchenGeschaeftsjahrMenuItem(LauncherInterface launcher, ModuleInterface module){
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		init();
	}

	/**
	 * Unlike the APV item, any non-null node shows this item; no ProjektSettingsHolder check is
	 * made.
	 */
	public void setCurrentObject(ProjektKnoten projektKnoten) {
		currentProjektKnoten = projektKnoten;
		setVisible(projektKnoten != null);
	}

	public ProjektKnoten getCurrentObject() {
		return currentProjektKnoten;
	}

	private void init(){
		AbstractAction action = new AbstractAction() {

			private static final long serialVersionUID = 3167392090195610700L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// No node means no view is opened.
				if (getCurrentObject() == null) {
					return;
				}
				// A new presenter is built per click and configured before showView(), so the
				// filter is already in place when the view appears.
				UmbuchenPresenter umbuchenPresenter = new UmbuchenPresenter(launcher, module);
				umbuchenPresenter.setCurrrentSourceAndTarget(getCurrentObject());
				umbuchenPresenter.setSourceOnlyBuchungszeitInOffenenGeschaeftsjahren(true, false);
				umbuchenPresenter.showView();
			}
		};
		action.putValue(Action.NAME, tr("Stunden umbuchen (GJ)..."));
		action.putValue(Action.SHORT_DESCRIPTION, tr("Ermöglicht das Umbuchen von Stundenbuchungen in offenen Geschäftsjahren"));
		action.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForProject().getWorkpackageUmbuchen());
		setAction(action);
	}

	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
