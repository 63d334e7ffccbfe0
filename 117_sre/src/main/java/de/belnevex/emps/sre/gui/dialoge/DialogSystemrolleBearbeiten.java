/*
 * Dialog for editing an existing system role. The caller must call setSystemrolle before showing
 * it. setVisible then fills in the name and type, locks the type choice, and selects the radio
 * button matching the given tab index.
 */
package de.belnevex.emps.sre.gui.dialoge;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.sre.util.TranslatorTexteSre;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Frame;

public class DialogSystemrolleBearbeiten extends AbstractDialogSystemrolle {

	private static final long serialVersionUID = -1863532490076369588L;

	/**
	 * Stays null until setSystemrolle is called; showing the dialog before that throws a
	 * NullPointerException at getName.
	 */
	private Systemrolle selectedSystemrolle;

	public DialogSystemrolleBearbeiten(final LauncherInterface launcherInterface, final MeisGraphic meisGraphic, final Frame owner) {
		super(launcherInterface,
				meisGraphic,
				owner,
				TranslatorTexteSre.XXX_BEARBEITEN(true, TranslatorTexteSre.SYSTEMROLLE(true)),
				meisGraphic.getIconsForNavigation().getEdit());
	}

	@Override
	public void setVisible(final boolean visible, final int selectedReiterIndex) {
		if (visible) {
			// parent is a field inherited from the superclass.
			setLocationRelativeTo(parent);
			super.setSysemrollenName(getSystemrolle().getName());
			super.setSystemrollenTyp(getSystemrolle());
			super.getJrbStrukturelement().setEnabled(false);
			super.getJrbPerson().setEnabled(false);
			super.setPanelTypEnabled(false);
			// Index 0 selects the structure element and 1 selects the person; any other index
			// keeps the choice made by setSystemrollenTyp.
			if (selectedReiterIndex == 0) {
				getJrbStrukturelement().setSelected(true);
			} else if (selectedReiterIndex == 1) {
				getJrbPerson().setSelected(true);
			}
		}
		// Calls the boolean-only setVisible, not the superclass's two-argument version.
		super.setVisible(visible);
	}

	public void setSystemrolle(final Systemrolle systemrolle) {
		this.selectedSystemrolle = systemrolle;
	}

	public Systemrolle getSystemrolle() {
		return selectedSystemrolle;
	}
}
