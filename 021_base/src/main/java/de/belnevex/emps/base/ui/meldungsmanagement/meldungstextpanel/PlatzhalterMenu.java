/*
 * Shows placeholders as submenu items; clicking one passes that placeholder's view text to a
 * single listener. The constructor converts Platzhalter objects through PlatzhalterMerger, and
 * setPlatzhalter rebuilds all items without the admin placeholder. New items copy the menu's
 * current module-image id, and the setEMPSModulAbbildId override pushes a later id to existing
 * items, so items get the id whichever comes first.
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

	public PlatzhalterMenu(final LauncherInterface launcherInterface, final PlatzhalterEinfuegenListener platzhalterEinfuegenListener) {
		this(launcherInterface, new LinkedList<Platzhalter>(), platzhalterEinfuegenListener);
	}

	public PlatzhalterMenu(final LauncherInterface launcherInterface, final List<Platzhalter> platzhalterList, final PlatzhalterEinfuegenListener platzhalterEinfuegenListener) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.setText(this.launcherInterface.getTranslator().translate("Platzhalter"));
		this.setPlatzhalter(PlatzhalterMerger.getInstance(this.launcherInterface).getPlatzhalterInterfaceList(platzhalterList), platzhalterEinfuegenListener);
	}

	public void setPlatzhalter(final List<MdmPlatzhalterInterface> platzhalterList, final PlatzhalterEinfuegenListener platzhalterEinfuegenListener) {
		this.removeAll();

		// 69: java constant of the admin placeholder, which is not offered in the menu
		final Platzhalter adminPh = this.launcherInterface.getDataserver().getObjectsByJavaConstant(Platzhalter.class, 69);
		platzhalterList.remove(adminPh);

		for (final MdmPlatzhalterInterface platzhalter : platzhalterList) {

			final JMABMenuItem menuItem = new JMABMenuItem(this.launcherInterface, platzhalter.getName()){
				private static final long serialVersionUID = 1L;

				@Override
				public void setReadWriteState(final ReadWriteState readwritestate) {
					// Items are hidden, not shown read-only, whenever the state is not writeable.
					if(readwritestate.isWriteable()){
						super.setReadWriteState(readwritestate);
					}else{
						super.setReadWriteState(ReadWriteState.HIDDEN);
					}
				};
			};

			// Only set when the menu already has an id; otherwise a later setEMPSModulAbbildId
			// call reaches these items.
			if(this.getEMPSModulAbbildId() != null)
			menuItem.setEMPSModulAbbildId(this.getEMPSModulAbbildId(), this.getEMPSModulAbbildArgs());

			menuItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					// Sends getPlatzhalterView, whereas PlatzhalterEinfuegenPanel builds its text
					// from the translated name.
					platzhalterEinfuegenListener.platzhalterEinfuegen(platzhalter.getPlatzhalterView());
				}
			});
			this.add(menuItem);
		}
	}

	@Override
	public void setEMPSModulAbbildId(final String empsModulAbbildId, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);

		// A null id leaves the items as they are.
		if(this.getEMPSModulAbbildId() == null){
			return;
		}

		// getMenuComponents returns the popup's items, which are the placeholder items added by
		// setPlatzhalter.
		final Component[] components = super.getMenuComponents();
		for (final Component component : components) {
			if(component instanceof MabInterface){
				((MabInterface) component).setEMPSModulAbbildId(empsModulAbbildId, args);
			}
		}
	}
}
