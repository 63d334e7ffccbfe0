/*
 * Dialog for creating a system role, built on the shared system-role dialog with a "create" title
 * and the add icon. Each time it is shown, the name is cleared and OK is disabled.
 */
package de.belnevex.emps.sre.gui.dialoge;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sre.util.TranslatorTexteSre;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Frame;
import java.awt.event.ItemListener;

public class DialogSystemrolleAnlegen extends AbstractDialogSystemrolle {

	private static final long serialVersionUID = -7650765264644330015L;

	public DialogSystemrolleAnlegen(final LauncherInterface launcherInterface, final MeisGraphic meisGraphic, final Frame owner) {
		super(	launcherInterface,
				meisGraphic,
				owner,
				TranslatorTexteSre.XXX_ANLEGEN(true, TranslatorTexteSre.SYSTEMROLLE(true)),
				meisGraphic.getIconsForNavigation().getAdd());
	}


	/**
	 * ItemListener fires on both selection and deselection of the structure-element radio button,
	 * so the listener sees every change in the "applies to" choice.
	 */
	public void addAnwendbarAufChangeListener(final ItemListener l) {
		getJrbStrukturelement().addItemListener(l);
	}


	@Override
	public void setVisible(final boolean visible, final int selectedReiterIndex) {
		// Resets only when showing, so hiding leaves the fields as they are.
		if (visible) {
			super.setSysemrollenName("");
			super.setOKButtonEnabled(false);
		}
		super.setVisible(visible, selectedReiterIndex);
	}
}
