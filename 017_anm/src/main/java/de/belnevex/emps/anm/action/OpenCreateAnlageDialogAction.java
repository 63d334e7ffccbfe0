/*
 * Swing action that creates a new Anlage under a group node. The caller supplies the node through
 * setObject or setPaamGruppenknoten. actionPerformed shows a CreateAnlageDialog and reads its
 * result once setVisible returns. If creation is allowed and OK was pressed, it asks
 * PaamManagement for the Anlage, creates a child group node under the stored node, links the two,
 * and selects the child on a later event-queue turn. updateActionDesign sets name, icon and
 * tooltip from the controller's type names and the enabled state.
 */
package de.belnevex.emps.anm.action;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.anm.AnmController;
import de.belnevex.emps.anm.gui.dialoge.CreateAnlageDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAnm;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenTyp;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * Öffnet einen Dialog der zum Anlegen einer Anlage dient
 *
 */
public class OpenCreateAnlageDialogAction extends AbstractAnmAction {
	private static final long serialVersionUID = 1L;

	/**
	 * Parent for the new Anlage. setObject sets it only when the node allows creating one.
	 * setPaamGruppenknoten sets it unchecked and leaves the enabled state alone.
	 */
	private PaamGruppenknoten paamGruppenknoten;

	public OpenCreateAnlageDialogAction(final AnmController controller, final LauncherInterface launcherInterface) {
		super(controller, launcherInterface);

		// Registers the module image id of this action with the base class.
		super.setEMPSModulAbbildId("M_ANM.F_ANM_Anlage.A_ANM_Aktionen.A_ANM_Anlage_anlegen", new ModulabbildArgs[0]);
		this.putValue(Action.SMALL_ICON, super.getGraphic().getIconsForAnything().getQuestion().getIconAdd());
		this.putValue(Action.NAME, TranslatorTexteAnm.XXX_ANLEGEN(true, TranslatorTexteAnm.ANLAGE(true)));
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// A new dialog is built for each invocation and disposed at the end whatever the outcome.
		final CreateAnlageDialog dialog = new CreateAnlageDialog(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface());
		dialog.setVisible(true);
		// Both must hold, creation allowed and OK pressed. Otherwise nothing is created.
		if (dialog.isAnlegenErlaubt() && dialog.getOkButtonPressed()) {
			// Name and description come from the dialog. A null result stops here, so no group
			// node is created.
			PaamAnlage createdPrmAnlage = super.getPaamManagement().createPrmAnlage(this.getPaamGruppenknoten(), dialog.getName(), dialog.getBeschreibung());
			if (createdPrmAnlage != null) {
				// The new child node under the stored node gets the fixed name
				// "Gruppenknoten-Dummy" and type ANLAGEN_MANAGER_MIT_KONTEXT. The Anlage is linked
				// to this child, not to the stored node.
				final PaamGruppenknoten createdPaamGruppenknoten = this.getPaamGruppenknoten().createPaamGruppenknoten("Gruppenknoten-Dummy", null, PaamGruppenknotenTyp.ANLAGEN_MANAGER_MIT_KONTEXT);

				// The Kurzzeichen is copied only when the dialog returns a non-null value.
				if(dialog.getKurzzeichen() != null) {
					createdPrmAnlage.setKurzzeichen(dialog.getKurzzeichen());
				}

				if(createdPaamGruppenknoten != null) {
					createdPaamGruppenknoten.setPaamAnlage(createdPrmAnlage);
					// Selection is deferred to a later event-queue turn, after this method has
					// returned and the dialog has been disposed.
					SwingUtilities.invokeLater(new Runnable(){
						@Override
						public void run() {
							getController().setSelectedNavigationObject(createdPaamGruppenknoten);
						}
					});
				}
			}
		}
		// Runs after all dialog values have been read.
		dialog.dispose();
	}

	private PaamGruppenknoten getPaamGruppenknoten() {
		return this.paamGruppenknoten;
	}

	public void setPaamGruppenknoten(final PaamGruppenknoten paamGruppenknoten) {
		this.paamGruppenknoten = paamGruppenknoten;
	}


	/**
	 * Uses the same key as the delete action, so names and icons of both actions match.
	 */
	public void updateActionDesign() {
		String key = "Anlage im ANM";
		String name = "";
		String description = "";
		boolean isKategorie = false;
		boolean isUnterelement = false;
		boolean gueltigkeitInVergangenheit = false;
		boolean gueltigkeitAktuell = false;
		boolean gueltigkeitInZukunft = false;
		name = TranslatorTexteAnm.XXX_ANLEGEN(true, super.getController().getNameOfPaamType(key, isKategorie, isUnterelement));
		if (this.isEnabled()) {
			// When enabled, the tooltip names the type being created. When disabled, a general
			// description is shown instead.
			description = TranslatorTexteAnm.ANLEGEN_EINER_NEUEN_XXX(true, super.getController().getNameOfPaamType(key, isKategorie, isUnterelement));
		} else {
			description = TranslatorTexteAnm.BESCHREIBUNG_ANLAGE_ANLEGEN(true);
		}
		super.putValue(Action.NAME, name);
		super.putValue(Action.SMALL_ICON, super.getController().getIcon(key, false, false, gueltigkeitInVergangenheit, gueltigkeitAktuell, gueltigkeitInZukunft).getIconAdd());
		super.putValue(Action.SHORT_DESCRIPTION, description);
	}

	public void setObject(final Object selectedObject) {
		this.paamGruppenknoten = null;
		this.setEnabled(false);
		// The add icon is reset before the check, and updateActionDesign sets it again at the end.
		this.putValue(SMALL_ICON, getController().getIcon("Anlage im ANM", false, false, false, false, false).getIconAdd());

		if (selectedObject instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) selectedObject;
			if (paamGruppenknoten.isAnlagenAnlegenErlaubt()) {
				this.paamGruppenknoten = paamGruppenknoten;
				this.setEnabled(true);
			}
		}
		this.updateActionDesign();
	}
}
