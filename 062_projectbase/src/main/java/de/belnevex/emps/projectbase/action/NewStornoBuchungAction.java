/*
 * Offers a cancellation posting for a cost booking selected in the bookings tree. valueChanged
 * looks at the object selected in BuchungsTree, stores it when it is a KostenBuchung, and sets
 * visibility, enablement and tooltip from it. actionPerformed then opens NeuKonterBuchungDialog
 * for the stored booking. The permission id depends on whether the tree currently has an SD
 * document.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.buchung.dialog.NeuKonterBuchungDialog;
import de.belnevex.emps.projectbase.buchung.tree.BuchungsTree;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;

import java.awt.event.ActionEvent;

/**
 * Action für das Menü der Buchungen.
 *
 */
public class NewStornoBuchungAction extends BuchungAbstractAction
{
	/**
	 * Booking stored by the last valueChanged call. It is null unless the selection was a
	 * KostenBuchung, and then actionPerformed does nothing.
	 */
	private KostenBuchung buchung;

	public NewStornoBuchungAction(ModuleInterface modInterface, final LauncherInterface launcher, final BuchungsTree tree)
	{
		super(launcher, modInterface, tree);
		putValue(NAME, launcher.getTranslator().translate("Stornobuchung") + "\u2026");
		putValue(SHORT_DESCRIPTION, launcher.getTranslator().translate("Stornobuchung") + "\u2026");
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForProject().getBuchungStorno().getIconAdd());
		putValue(SHORT_DESCRIPTION, getValue(NAME));

		// Stays disabled until valueChanged sees a booking that can be cancelled.
		setEnabled(false);
	}

	public void actionPerformed(final ActionEvent e)
	{
		if (this.buchung != null) {
			new NeuKonterBuchungDialog(modInterface, launcher, modInterface.getFrame(), this.buchung);
		}
	}

	public void valueChanged(final PersistentEMPSObject e)
	{
		// Tooltip and enablement are reset first, so the state of an earlier selection never
		// carries over.
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		setEnabled(false);

		// With an SD document in the tree the order-booking permission id applies; otherwise the
		// project-booking id applies.
		if (this.tree.getSdbeleg() != null) {
			super.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.A_neubuchung", new ModulabbildArgs[0]);
		}
		else {
			super.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.A_neubuchung", new ModulabbildArgs[0]);
		}

		// Both are cleared before the type check, so a selection that is not a booking leaves no
		// stale booking or project element behind.
		this.buchung = null;
		super.setProjektElement(null);

		if ((Object) e instanceof KostenBuchung) {
			this.buchung = (KostenBuchung) (Object) e;
			// The project element is reached through the booking's project account; an empty
			// Optional becomes null.
			super.setProjektElement(this.buchung.getXProjektKonto().getProjektElement().orElse(null));
			setVisible(true);

			// Only a booking without children can be cancelled. A booking that already has child
			// bookings stays visible but is disabled and shows the reason as its tooltip.
			if (this.buchung.getChildren().isEmpty()) {
				putValue(SHORT_DESCRIPTION, getValue(NAME));
				setEnabled(true);
			}
			else {
				putValue(SHORT_DESCRIPTION, tr("Bebuchte Buchungen können nicht storniert werden."));
				setEnabled(false);
			}
		}
		else {
			setVisible(false);
		}
	}
}
