/*
 * Deletes the selected group node after the user confirms a question dialog. setObject must be
 * called with the current selection first. It stores the object only when it is a
 * PaamGruppenknoten whose isLoeschenErlaubt holds, enables or disables the action to match, and
 * refreshes the tooltip. actionPerformed then removes that stored node from the system.
 */
package de.belnevex.emps.base.ui.paam.gruppenknoten.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Action für das Löschen eines Gruppenknotens.
 *
 */
public class GruppenknotenLoeschenAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;

	private PaamGruppenknoten paamGruppenknoten;

	public GruppenknotenLoeschenAction(final Window parentWindow, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForPaam().getGruppenknoten().getIconDelete());
		putValue(Action.NAME, TranslatorTextePaam.XXX_LOESCHEN(true, TranslatorTextePaam.GRUPPENKNOTEN(true)));
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final int result = JOptionPane.showConfirmDialog(super.getParentWindow(), TranslatorTextePaam.WOLLEN_SIE_DAS_MARKIERTE_ELEMENT_LOESCHEN(true), TranslatorTextePaam.FRAGE(true), 0, 3);
		// Any answer other than Yes, including closing the question dialog, leaves the node
		// untouched.
		if (result != JOptionPane.YES_OPTION) {
			return;
		}
		getObject().removeFromSystem();
	}

	public void setObject(final Object object) {
		// Reset first, so a previously stored node never stays active when the new object is null,
		// of another type, or not deletable.
		this.paamGruppenknoten = null;
		setEnabled(false);
		if(object instanceof PaamGruppenknoten) {
			final PaamGruppenknoten p = (PaamGruppenknoten)object;
			if(p.isLoeschenErlaubt()) {
				this.paamGruppenknoten = p;
				setEnabled(true);
			}
		}
		changeToolTipText();
	}

	public PaamGruppenknoten getObject() {
		return this.paamGruppenknoten;
	}

	/**
	 * When enabled, the tooltip names the delete action; when disabled, it shows an explanation
	 * built around the same action name.
	 */
	protected void changeToolTipText() {
		if(isEnabled()) {
			super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.XXX_LOESCHEN(true, TranslatorTextePaam.GRUPPENKNOTEN(true)));
		}
		else {
			super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.GRUPPENKNOTEN_LOESCHEN_ERKLAERUNG(true, TranslatorTextePaam.XXX_LOESCHEN(true, TranslatorTextePaam.GRUPPENKNOTEN(true))));
		}
	}
}
