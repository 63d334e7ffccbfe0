/*
 * Adds a Berichtswesen submenu for the first selected object when enabled. The submenu offers
 * report generation, a data export gated by a rights check, and an entry that launches the BWE
 * module with that object.
 */
package de.belnevex.emps.base.ui.kontextMenue;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.BerichtswesenActionInterface;
import de.belnevex.emps.base.ui.rrm.Rrm;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.ObjectMitRechteInterface;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;

public class KontextmenueErweiterungBerichtswesen<T> extends AbstractKontextmeueErweiterung <T>{

	protected JMABMenu subMenuBerichtswesen;

	/**
	 * False until setBerichtswesen enables it, so by default addErweiterung adds nothing.
	 */
	private boolean isBerichtswesen;

	private BerichtswesenActionInterface berichtswesenActionInterface;

	protected KontextmenueErweiterungBerichtswesen(Window parentWindow, LauncherInterface launcherInterface, ModuleInterface moduleInterface, IAbstractKontextMenueEMPS kontextMenueEMPS) {
		super(parentWindow, launcherInterface, moduleInterface, kontextMenueEMPS);

	}

	public boolean isBerichtswesen() {
		return isBerichtswesen;
	}

	public void setBerichtswesen(boolean isBerichtswesen, final BerichtswesenActionInterface berichtswesenActionInterface) {
		this.isBerichtswesen = isBerichtswesen;
		this.berichtswesenActionInterface = berichtswesenActionInterface;
	}

	protected JMABMenu getSubMenuBerichtswesen(final PersistentEMPSObject object) {
		// The submenu is created on first use and emptied on every call, so the same instance is
		// refilled for each object.
		if(subMenuBerichtswesen == null) {
			subMenuBerichtswesen = new JMABMenu(launcher, dict.translate("Berichtswesen"));
		}

		subMenuBerichtswesen.removeAll();

		// Without an action interface, only the BWE entry is added.
		if(berichtswesenActionInterface != null) {
			subMenuBerichtswesen.add(berichtswesenActionInterface.getBerichtGenerierenAction(object));

			ObjectMitRechteInterface objectMitRechteInterface = dataserver.getBerichtswesenManagement().getDatenExportierenBericht();

			// Export is offered only when the rights check passes for the launcher's rights user,
			// cast to Person, together with the module name and this object.
			if (Rrm.getInstance().isZugriffErlaubt(objectMitRechteInterface, (Person) launcher.getRechteUser(), moduleInterface.getModuleName(), object, true)) {
				subMenuBerichtswesen.add(berichtswesenActionInterface.getDatenExportierenAction(object));
			}
		}
		subMenuBerichtswesen.add(getBWEMenu(object));

		return subMenuBerichtswesen;
	}

	private JMABMenuItem getBWEMenu(final PersistentEMPSObject object) {
		final JMABMenuItem item = new JMABMenuItem(launcher, launcher.translateModul("BWE"), launcher.getIconsForModul("BWE").scaleIcon16x16());

		item.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					final HashMap<Integer, Object> paramMap = new HashMap<Integer, Object>();
					// The object reaches the launched module under the ModuleInterface.OBJECT key.
					paramMap.put(ModuleInterface.OBJECT, object);
					launcher.launchModule("BWE", paramMap);
				}
			});
		item.setEMPSModulAbbildId("M_BWE", ModulabbildArgs.context(object));
		return item;
	}

	@Override
	protected void addErweiterung(List<T> list) {
		// Only the first selected object counts: with three selected, the submenu is built for the
		// first one; a null or empty list leaves obj null, which fails the instanceof check, so
		// nothing is added.
		T obj = null;
		if (list != null && !list.isEmpty()) {
			obj = list.get(0);
		}
		if(isBerichtswesen() && obj instanceof PersistentEMPSObject) {
			kontextmenue.add(getSubMenuBerichtswesen((PersistentEMPSObject) obj));
		}
	}
}
