/*
 * A TabKontaktZusatzfelderBasis variant whose data type panel is empty, so the selection stays on
 * the default free-selection button.
 */
package de.belnevex.emps.zfe_alt.tab;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;

import javax.swing.JPanel;

public class TabKontaktZusatzfelderNullDatentyp extends TabKontaktZusatzfelderBasis{

	public TabKontaktZusatzfelderNullDatentyp(ModuleInterface moduleInterface, LauncherInterface launcher, ZusatzfeldImpl kontaktZusatzfelder) {
		super(moduleInterface, launcher, kontaktZusatzfelder);
	}

	@Override
	public JPanel getDatentypPanel() {
		// Returns a new empty panel on each call; the base class calls it only once.
		return new JPanel();
	}
}
