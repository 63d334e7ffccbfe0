/*
 * Enables creation of a Bewertungsklasse only for a suitable tree selection and, when triggered,
 * opens a DefaultCreationDialog for it. The navigation hands each new selection to setObject,
 * which resets the tooltip and enabled state and then enables the action again for a group element
 * or for a virtual node whose type is PaamBewertungsklasse. actionPerformed passes the remembered
 * selection, read through getObject, into the PaamBewertungsklasseCategory. A selected group
 * therefore reaches the dialog, while a virtual node leaves that argument null.
 */
package de.belnevex.emps.avm.action.konfiguration;

import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.avm.AvmController;
import de.belnevex.emps.avm.action.AbstractAvmAction;
import de.belnevex.emps.avm.object.PaamBewertungsklasseCategory;
import de.belnevex.emps.avm.tree.VirtualKonfigurationsTreeObject;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.dynamicComponent.dialog.DefaultCreationDialog;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;

import java.awt.event.ActionEvent;

public class OpenCreatePaamBewertungsklasseAction extends AbstractAvmAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Selection from the last setObject call; it is non-null only when that call received a
	 * PaamBewertungsklasse, whether a group or not.
	 */
	private PaamBewertungsklasse paamBewertungsklasse;

	public OpenCreatePaamBewertungsklasseAction(AvmController controller,
			LauncherInterface launcherInterface) {
		super(controller, launcherInterface);

		// ICON & NAME der ACTION
		this.putValue(SMALL_ICON, super.getGraphic().getIconsForPaam()
				.getBewertungsklasse().getIconAdd());
		this.putValue(NAME, TranslatorTexteAsm.XXX_ANLEGEN(true,
				TranslatorTexteAsm.BEWERTUNGSKLASSE(true)));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// getObject is read at click time, so the category gets whatever setObject last stored.
		DefaultCreationDialog dialog = new DefaultCreationDialog(
				super.getParentWindow(),
				new PaamBewertungsklasseCategory(super.getLauncherInterface(),
						this.getObject()), super.getModuleInterface());
		dialog.setVisible(true);
	}

	@Override
	public PaamBewertungsklasse getObject() {
		return paamBewertungsklasse;
	}

	@Override
	public void setObject(Object object) {
		putValue(
				SHORT_DESCRIPTION,
				MultiLineToolTipUI.getToolTipText(
						TranslatorTexteAsm.XXX_ANLEGEN(true,
								TranslatorTexteAsm.BEWERTUNGSKLASSE(true)),
						TranslatorTexteAsm
								.BITTE_SELEKTIEREN_SIE_DAS_WURZELELEMENT_ODER_EINE_GRUPPE_(true)));
		// Every call starts disabled with the two-line hint tooltip, so a selection matching
		// neither branch below leaves the action unusable rather than keeping the previous state.
		setEnabled(false);
		paamBewertungsklasse = null;
		if (object instanceof PaamBewertungsklasse) {
			paamBewertungsklasse = (PaamBewertungsklasse) object;
			// A non-group element keeps the hint tooltip and stays disabled, yet it remains stored
			// and is returned by getObject.
			if (paamBewertungsklasse.getIsGruppe()) {
				putValue(SHORT_DESCRIPTION, TranslatorTexteAsm.XXX_ANLEGEN(
						true, TranslatorTexteAsm.BEWERTUNGSKLASSE(true)));
				setEnabled(true);
			}
		} else if (object instanceof VirtualKonfigurationsTreeObject<?>) {
			VirtualKonfigurationsTreeObject<?> virtualKonfigurationsTreeObject = (VirtualKonfigurationsTreeObject<?>) object;
			// Only a virtual node that groups Bewertungsklassen qualifies; virtual nodes of other
			// types leave the action disabled.
			if (virtualKonfigurationsTreeObject.getType().equals(
					PaamBewertungsklasse.class)) {
				putValue(SHORT_DESCRIPTION, TranslatorTexteAsm.XXX_ANLEGEN(
						true, TranslatorTexteAsm.BEWERTUNGSKLASSE(true)));
				setEnabled(true);
			}

		}
	}

}
