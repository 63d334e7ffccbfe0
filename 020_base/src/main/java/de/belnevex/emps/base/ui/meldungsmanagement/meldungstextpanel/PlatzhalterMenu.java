/*
 * Builds a translated "Platzhalter" menu with one entry per placeholder; clicking an entry passes
 * that placeholder's view to the given listener. Entries are shown only while their read/write
 * state is writable and are hidden otherwise. Each entry receives the menu's id: entries created
 * after an id is set copy it when they are built, and entries already present receive it when the
 * id is set later.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.PlatzhalterMerger;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterInterface;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

public class PlatzhalterMenu extends JMABMenu {

	private static final long serialVersionUID = 4764820095797852998L;

	private final LauncherInterface launcherInterface;

	public PlatzhalterMenu(LauncherInterface launcherInterface,
			PlatzhalterEinfuegenListener platzhalterEinfuegenListener) {
		// Starts with an empty placeholder list, so the menu has no entries until setPlatzhalter
		// is called.
		this(launcherInterface, new LinkedList<Platzhalter>(), platzhalterEinfuegenListener);
	}

	public PlatzhalterMenu(LauncherInterface launcherInterface, List<Platzhalter> platzhalterList,
			PlatzhalterEinfuegenListener platzhalterEinfuegenListener) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.setText(this.launcherInterface.getTranslator().translate("Platzhalter"));
		// Converts the given placeholders to interface objects through the merger before the
		// entries are built.
		setPlatzhalter(PlatzhalterMerger.getInstance(launcherInterface).getPlatzhalterInterfaceList(platzhalterList),
				platzhalterEinfuegenListener);
	}

	public void setPlatzhalter(List<MdmPlatzhalterInterface> platzhalterList,
			PlatzhalterEinfuegenListener platzhalterEinfuegenListener) {
		// Clears existing entries first, so each call replaces the previous set instead of adding
		// to it.
		this.removeAll();
		Platzhalter adminPh = launcherInterface.getDataserver().getObjectsByJavaConstant(Platzhalter.class, 69);
		// The placeholder fetched by the Java constant is removed from the caller's list itself,
		// not from a copy, before entries are built.
		platzhalterList.remove(adminPh);
		for (final MdmPlatzhalterInterface platzhalter : platzhalterList) {
			JMABMenuItem menuItem = new JMABMenuItem(launcherInterface, platzhalter.getName()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void setReadWriteState(ReadWriteState state) {
					// A non-writable state, read-only included, is turned into HIDDEN.
					if(state.isWriteable()) {
						super.setReadWriteState(state);
					} else {
						super.setReadWriteState(ReadWriteState.HIDDEN);
					}
				}

			};
			// The menu's id is copied now for menus that already have one; menus that get an id
			// later pass it on through setEMPSModulAbbildId below.
			if(this.getEMPSModulAbbildId() != null) {
				menuItem.setEMPSModulAbbildId(this.getEMPSModulAbbildId(), this.getEMPSModulAbbildArgs());
			}
			menuItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Each listener keeps its own loop's placeholder, so each entry inserts its
					// own view.
					platzhalterEinfuegenListener.platzhalterEinfuegen(platzhalter.getPlatzhalterView());
				}
			});
			this.add(menuItem);
		}
	}

	@Override
	public void setEMPSModulAbbildId(String EMPSModulAbbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(EMPSModulAbbildId, args);

		// Stops when the stored id is null after the parent's setter runs, so child entries never
		// receive a null id.
		if(this.getEMPSModulAbbildId() == null) {
			return;
		}

		Component[] comp = super.getMenuComponents();
		for (Component component : comp) {
			if(component instanceof MabInterface) {
				MabInterface empsComponent = (MabInterface) component;
				empsComponent.setEMPSModulAbbildId(EMPSModulAbbildId, args);
			}
		}
	}
}
