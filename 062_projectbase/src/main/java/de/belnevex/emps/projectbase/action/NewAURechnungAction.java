/*
 * Offers an invoice booking for AÜ services on a selected account link in the booking tree.
 * valueChanged stores the selected XProjektKonto in xproko and sets visibility, enablement and
 * tooltip. actionPerformed opens NeuHRechnungDialog for that link.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.buchung.dialog.NeuHRechnungDialog;
import de.belnevex.emps.projectbase.buchung.tree.BuchungsTree;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class NewAURechnungAction
	extends BuchungAbstractAction
{

	/**
	 * Cleared on every valueChanged, so it holds a link only while one is selected.
	 */
	private XProjektKonto xproko;


	public NewAURechnungAction(ModuleInterface modInterface, LauncherInterface launcher, BuchungsTree tree)
	{
		super(launcher, modInterface, tree);

		putValue( NAME, launcher.getTranslator().translate("Rechnung für AÜ-Dienstleistungen")+'…' );
		putValue( SHORT_DESCRIPTION, launcher.getTranslator().translate("Rechnung für AÜ-Dienstleistungen")+'…' );
		putValue( SMALL_ICON, launcher.getGraphic().getIconsForProject().getBuchungTeilrechnung() );
	}



	/*
	 * Aktion
	 */

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if ( xproko != null )
		{
			new NeuHRechnungDialog(launcher, modInterface, xproko, false);
		}
	}



	@Override
	public void valueChanged(PersistentEMPSObject e)
	{
		setEnabled(false);
		putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));

		// The module image id depends on whether the tree shows an SD document.
		if ( tree.getSdbeleg() != null )
		{
			setEMPSModulAbbildId( "$ModulA.$AuftragBuchungen.A_neubuchung" );
		}
		else
		{
			setEMPSModulAbbildId( "$ModulA.$ProjektBuchungen.A_neubuchung" );
		}

		xproko = null;
		super.setProjektElement(null);

		// Needs both an account link and a project element in the tree; otherwise the action is
		// hidden.
		if (
			(e instanceof XProjektKonto)
			&& ((tree.getProjektelement() != null))
			)
		{
			xproko = (XProjektKonto) e;
			KontoElement kto = xproko.getKontoElement();

			setVisible(true);

			// Only accounts that are Stundentraeger and not intern enable the action. Other
			// accounts stay visible, disabled and with a reason.
			if ( kto.getIsStundentraeger() && !kto.getIsIntern() )
			{
				super.setProjektElement( xproko.getProjektElement().orElse(null) );
				putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
				setEnabled(true);
			}
			else
			{
				putValue(Action.SHORT_DESCRIPTION, tr("Es können nur externe Dienstleistungskonten bebucht werden."));
				setEnabled(false);
			}
		}
		else
		{
			setVisible(false);
		}

	}



}
