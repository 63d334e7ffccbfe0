/*
 * Settings dialog for the current module, titled with the settings text and the translated module
 * name. Its main panel has spacing around it and uses a one-cell table layout. The window size is
 * fixed at 300 by 200 instead of being packed.
 */
package de.belnevex.emps.bwe.gui.dialoge;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;

import java.awt.Dimension;
import java.awt.Window;

public class BweEinstellungenDialog extends AdmileoDialog {
	private static final long serialVersionUID = 1L;
	private TableLayout tablelayout;

	public BweEinstellungenDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);
		// The translated pattern takes the module name, translated through the launcher, as its
		// only format argument.
		super.setTitle(TranslatorTexteBwe.EINSTELLUNGEN(true), String.format(translate("für den %1s"), getLauncherInterface().translateModul(getModuleInterface().getModuleName())));

		this.setSpaceArroundMainPanel(true);
		super.getMainPanel().setLayout(getTablelayout());



		// Sets an explicit size rather than calling pack, so the dialog does not shrink to its
		// content.
		this.setSize(new Dimension(300, 200));
	}

	private TableLayout getTablelayout() {
		// Created lazily with one filling column, one preferred-height row and 3-pixel gaps.
		if (tablelayout == null) {
			tablelayout = new TableLayout(
					new double[][] {
							{TableLayout.FILL },
							{TableLayout.PREFERRED }
					}
			);
			tablelayout.setVGap(3);
			tablelayout.setHGap(3);
		}
		return tablelayout;
	}
}
