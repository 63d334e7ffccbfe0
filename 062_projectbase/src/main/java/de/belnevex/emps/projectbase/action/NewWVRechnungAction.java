/*
 * Offers an invoice for external service accounts in the bookings tree. valueChanged stores the
 * selected XProjektKonto when the tree has a project element and shows the action for it. It
 * enables the action only when the account's KontoElement is an hours carrier and not internal.
 * actionPerformed opens NeuHRechnungDialog for the stored account. As in the cancellation action,
 * the permission id follows whether the tree has an SD document.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.buchung.dialog.NeuHRechnungDialog;
import de.belnevex.emps.projectbase.buchung.tree.BuchungsTree;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.awt.event.ActionEvent;

/**
* Action für das Menü der Buchungen.
 *
 */
public class NewWVRechnungAction extends BuchungAbstractAction
{
	/**
	 * Account stored by the last valueChanged. It is null unless the selection was an
	 * XProjektKonto while the tree had a project element.
	 */
	private XProjektKonto xproko;

	public NewWVRechnungAction(ModuleInterface modInterface, final LauncherInterface launcher, final BuchungsTree tree)
	{
		super(launcher, modInterface, tree);
		putValue(NAME, launcher.getTranslator().translate("Rechnung für WV-Dienstleistungen") + "\u2026");
		putValue(SHORT_DESCRIPTION, launcher.getTranslator().translate("Rechnung für WV-Dienstleistungen") + "\u2026");
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForProject().getBuchungTeilrechnung());
		setEnabled(false);
	}

	public void actionPerformed(final ActionEvent e)
	{
		if (this.xproko != null) {
			new NeuHRechnungDialog(launcher, modInterface, this.xproko, true);
		}
	}

	public void valueChanged(final PersistentEMPSObject e)
	{
		// Starts disabled with the default tooltip, so each selection is judged from scratch.
		setEnabled(false);
		putValue(SHORT_DESCRIPTION, getValue(NAME));

		if (this.tree.getSdbeleg() != null) {
			super.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.A_neubuchung", new ModulabbildArgs[0]);
		}
		else {
			super.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.A_neubuchung", new ModulabbildArgs[0]);
		}

		// Cleared before the checks, so a rejected selection leaves no account or project element
		// from an earlier one.
		this.xproko = null;
		super.setProjektElement(null);

		// Both conditions must hold. An account selected while the tree has no project element
		// hides the action.
		if (e instanceof XProjektKonto && this.tree.getProjektelement() != null) {
			this.xproko = (XProjektKonto) e;
			KontoElement kto = this.xproko.getKontoElement();
			setVisible(true);

			// Example: an hours-carrying account marked internal fails the second test, so the
			// action stays visible but disabled and shows the explanatory tooltip.
			if (kto.getIsStundentraeger() && !kto.getIsIntern()) {
				// The project element is set only in the enabled branch and stays null for a
				// rejected account.
				super.setProjektElement(this.xproko.getProjektElement().orElse(null));
				putValue(SHORT_DESCRIPTION, getValue(NAME));
				setEnabled(true);
			}
			else {
				putValue(SHORT_DESCRIPTION,
						tr("Es können nur externe Dienstleistungskonten bebucht werden."));
				setEnabled(false);
			}
		}
		else {
			setVisible(false);
		}
	}

}
