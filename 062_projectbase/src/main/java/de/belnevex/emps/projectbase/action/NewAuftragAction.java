/*
 * Opens NeuAuftragDialog to create a new order under the selected project element. doUpdate sets
 * enablement and tooltip from the element's closed state and project type. actionPerformed passes
 * the element and the root SD document of its root element to the dialog.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.base.dialog.NeuAuftragDialog;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.awt.event.ActionEvent;

public class NewAuftragAction
	extends ProjektAbstractAction {

	/**
	 * The translated "Neuer Auftrag", used with an ellipsis as both name and tooltip.
	 */
	private final String newAuftrag;

	public NewAuftragAction(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);

		setEMPSModulAbbildId("$ModulA.$ProjektAktion.A_addauftrag");

		newAuftrag = tr("Neuer Auftrag");
		putValue(NAME, newAuftrag+'…');
		putValue(SHORT_DESCRIPTION, newAuftrag+'…');
		putValue(SMALL_ICON, ( graphic.getIconsForProject().getContract().getIconAdd() ));
	}



	/*
	 * Aktion
	 */

	@Override
	public void actionPerformed(ActionEvent e)
	{
		new NeuAuftragDialog(
				modInterface,
				launcher,
				modInterface.getFrame(),
				selectedProjektelement,
				selectedProjektelement.getRootElement().getRootSDBeleg());
	}



	@Override
	protected void doUpdate()
	{
		if ( selectedProjektelement != null )
		{
			// A closed element is refused first, and the message names its kind at %s: Projekt for
			// the root, Teilprojekt for an element with children, and Projektelement otherwise.
			if (selectedProjektelement.isAbgeschlossen()) {
				String type = "";
				if (selectedProjektelement.isRoot()) {
					type = tr("Projekt");
				} else if (selectedProjektelement.getChildCount() > 0) {
					type = tr("Teilprojekt");
				} else {
					type = tr("Projektelement");
				}
				putValue(SHORT_DESCRIPTION, String.format(tr("<html>Es kann an dieser Stelle kein Auftrag<br> angelegt werden, da das %s abgeschlossen ist.<br></html>"), type));
				setEnabled(false);
			} else if ( selectedProjektelement.getProjektTyp() == Projekttyp.EXT ) {
				setEnabled( true );
				putValue( SHORT_DESCRIPTION, tr("Neuer Auftrag") );
			} else {
				setEnabled(false);
				putValue( SHORT_DESCRIPTION, "<html>Aufträge können nur bei aktiven <br>externen Projekten angelegt werden.</html>" );
			}
		}
		else {
			setEnabled(false);
			putValue(SHORT_DESCRIPTION, tr("Anlegen nur unter Projektelement möglich."));
		}
	}

}
