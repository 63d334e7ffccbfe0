/*
 * Keeps a "new booking" action in step with the element selected in a booking tree and opens the
 * booking dialog for it. The action registers itself with the tree as a selection listener and
 * starts disabled. valueChanged stores either the selected account link or the selected booking
 * and sets the name, tooltip, visibility and enabled state. actionPerformed then opens a
 * NeuBuchungDialog for whichever of the two is stored. It passes the tree's Sdbeleg only for
 * revenue accounts.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.buchung.dialog.NeuBuchungDialog;
import de.belnevex.emps.projectbase.buchung.tree.BuchungsTree;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.awt.event.ActionEvent;

/**
 * Action für neue Kostenbuchungen Reiter Konto
 */
public class NewKostenbuchungAction extends BuchungAbstractAction 
{
	private final BuchungsTree tree;
	/**
	 * After valueChanged, at most one of buchung and xProKo is non-null: the one matching the
	 * selected element's type, or neither for other selections.
	 */
	private KostenBuchung buchung;
	private XProjektKonto xProKo;
	/**
	 * Copied from the account element's isErloesKonto in valueChanged; it picks the menu text
	 * there and decides in actionPerformed whether the tree's Sdbeleg goes to the dialog.
	 */
	private Boolean isErloesBuchung;

	public NewKostenbuchungAction(ModuleInterface modInterface, LauncherInterface launcher, BuchungsTree tree)
	{
		super(launcher, modInterface, tree);

		putValue(NAME, launcher.getTranslator().translate("Kostenbuchung") + '\u2026');
		putValue(SHORT_DESCRIPTION, launcher.getTranslator().translate("Kostenbuchung") + '\u2026');
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForProject().getBuchungStorno().getIconAdd());

		this.tree = tree;
		this.tree.addTreeSelectionListener(this);

		// Stays disabled until valueChanged has seen a bookable selection and set the fields that
		// actionPerformed reads.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Revenue accounts get the tree's Sdbeleg and cost accounts get null; in both branches a
		// stored account link wins over a stored booking.
		if (isErloesBuchung)
		{
			if (xProKo != null)
			{
				new NeuBuchungDialog(launcher, modInterface, xProKo, tree.getSdbeleg(), false);
			}
			else if (buchung != null)
			{
				new NeuBuchungDialog(launcher, modInterface, buchung, tree.getSdbeleg());
			}
		}
		else
		{
			if (xProKo != null)
			{
				new NeuBuchungDialog(launcher, modInterface, xProKo, null, false);
			}
			else if (buchung != null)
			{
				new NeuBuchungDialog(launcher, modInterface, buchung, null);
			}
		}
	}

	@Override
	public void valueChanged(PersistentEMPSObject e)
	{
		// Each call resets enabled state, tooltip, project element and both stored objects, so
		// nothing from the previous selection survives a selection of another type.
		setEnabled(false);
		putValue(SHORT_DESCRIPTION, getValue(NAME));

		super.setProjektElement(null);

		buchung = null;
		xProKo = null;

		if (e instanceof XProjektKonto)
		{
			setVisible(true);
			xProKo = (XProjektKonto) e;
			isErloesBuchung =  xProKo.getKontoElement().isErloesKonto;
			super.setProjektElement(xProKo.getProjektElement().orElse(null));

			// An account flagged as both Stundentraeger and intern stays visible but disabled,
			// with a tooltip giving the reason.
			if(xProKo.getKontoElement().getIsStundentraeger() && xProKo.getKontoElement().getIsIntern())
			{
				putValue(SHORT_DESCRIPTION, tr("Interne Dienstleistungskonten können nicht bebucht werden."));
				setEnabled(false);
			}
			else 
			{
				if(isErloesBuchung) putValue(NAME, tr("Neue eigene Rechnung"));
				else 				putValue(NAME, tr("Neue Bestellung oder Endrechnung"));
				
				setEnabled(true);
			}
		}
		else if (e instanceof KostenBuchung)
		{
			setVisible(true);
			buchung = (KostenBuchung) e;
			isErloesBuchung =  buchung.getXProjektKonto().getKontoElement().isErloesKonto;
			super.setProjektElement(buchung.getXProjektKonto().getProjektElement().orElse(null));

			final KostenBuchung.BuchungsTyp typ = buchung.getTyp();

			// Invoices and payment receipts cannot be booked on, so the action is hidden rather
			// than disabled.
			if (typ == KostenBuchung.BuchungsTyp.endrechnung || typ == KostenBuchung.BuchungsTyp.teilrechnung
					|| typ == KostenBuchung.BuchungsTyp.teilzahlungseingang
					|| typ == KostenBuchung.BuchungsTyp.endzahlungseingang)
			{
				setVisible(false);
			}
			else if (typ.equals(KostenBuchung.BuchungsTyp.erloesgutschrift) || typ.equals(KostenBuchung.BuchungsTyp.gutschrift))
			{
				putValue(SHORT_DESCRIPTION, tr("Gutschriften können nicht bebucht werden."));
				setEnabled(false);
			}
			else if(typ == KostenBuchung.BuchungsTyp.bestellungabgeschlossen || typ == KostenBuchung.BuchungsTyp.eigenerechnungabgeschlossen)
			{
				putValue(SHORT_DESCRIPTION, tr("Abgeschlossene Buchungen können nicht weiter bebucht werden."));
				setEnabled(false);
			}
			else
			{
				// Recomputes the same flag set above from the same account, so the name matches
				// the booking's account type.
				isErloesBuchung =  buchung.getXProjektKonto().getKontoElement().isErloesKonto;
				if(isErloesBuchung)	
				{
					putValue(NAME, tr("Neuer Zahlungseingang"));
				}
				else
				{
					putValue(NAME, tr("Neue Rechnung"));
				}

				setEnabled(true);
			}
		}
		else
		{
			setVisible(false);
		}
		// The module id depends only on whether the tree carries a Sdbeleg and is set for every
		// selection, including those that hid the action.
		if(tree.getSdbeleg() != null)
		{
			setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.A_neubuchung");
		}
		else
		{
			setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.A_neubuchung");
		}
	}
}
