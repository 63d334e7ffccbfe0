/*
 * Drives the "Konten verwalten" command in the booking tree. valueChanged gets the selected
 * object, resets the action to disabled, the default tooltip and no project element, and then sets
 * visibility, element, tooltip and forced enablement by the object's type. actionPerformed opens
 * ProjektKontoZuweisungDialog for the tree's project element, not the one stored here.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.buchung.tree.BuchungsTree;
import de.belnevex.emps.projectbase.kosten.dialoge.ProjektKontoZuweisungDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class KontenVerwaltenAction
	extends BuchungAbstractAction
{


	public KontenVerwaltenAction(ModuleInterface modInterface, LauncherInterface launcher, BuchungsTree tree) {
		super(launcher, modInterface, tree);

		putValue(NAME, launcher.getTranslator().translate("Konten verwalten") + '…');
		putValue(SHORT_DESCRIPTION, launcher.getTranslator().translate("Konten verwalten") + '…');
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForProject().getAccount());
	}



	/*
	 * Aktion
	 */

	@Override
	public void actionPerformed(ActionEvent e) {
		new ProjektKontoZuweisungDialog(launcher, modInterface, tree.getProjektelement());
	}



	@Override
	public void valueChanged(PersistentEMPSObject e)
	{
		// Resetting first keeps a previous selection's element or disabled reason from carrying
		// over.
		setEnabled(false);
		putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
		super.setProjektElement(null);

		if ( e instanceof ProjektElement)
		{
			setVisible(true);
			ProjektElement elem = (ProjektElement)e;
			super.setProjektElement(elem);

			// Accounts can be assigned only when the ERP leads neither costs nor plan costs. If
			// either is led externally, the action stays visible but disabled.
			if ( !ProjektUtils.getErpFuehrtKosten(launcher.getDataserver()) && !ProjektUtils.getErpFuehrtPlankosten(launcher.getDataserver()) )
			{
				// Only elements without children take accounts.
				if ( elem.getChildCount() != 0 )
				{
					putValue(Action.SHORT_DESCRIPTION, tr("Konten können nur untersten Projektelementen zugewiesen werden."));
					setForcedEnabled(false);
				}
				else
				{
					putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
					setForcedEnabled(true);
				}
			}
			else
			{
				putValue(Action.SHORT_DESCRIPTION, tr("Ein Fremdsystem ist führend bei den Kosten und/oder Plankosten."));
				setForcedEnabled(false);
			}
		}
		else if ( e instanceof XProjektKonto )
		{
			// For an account link the action is shown only in a tree with an SD document, and then
			// only to explain why it is disabled. Its element comes from the Optional, or is null.
			if ( tree.getSdbeleg() != null )
			{
				super.setProjektElement( ((XProjektKonto)e).getProjektElement().orElse(null) );
				setVisible(true);
				putValue(Action.SHORT_DESCRIPTION, tr("In der Buchungsansicht für Aufträge können keine Konten zugewiesen werden."));
				setForcedEnabled(false);
			}
			else
			{
				setVisible(false);
			}
		}
		else
		{
			setVisible(false);
		}
	}



}
