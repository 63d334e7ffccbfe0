/*
 * Decides whether a new project element may be created under the selected one and opens the
 * creation dialog. doUpdate reads the inherited bit-mask error code, collects one explanation per
 * set bit into an HTML tooltip, and disables the action. A system setting can re-enable it unless
 * work packages exist. actionPerformed opens the dialog only after the planning state is
 * confirmed.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.projectbase.project.ProjektelementAnlegenDialog;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * This action initiates the creation of a new project element as a child of a selected object
 */
public class NewProjektelementAction extends ProjektAbstractAction
{
    private final String neupro;
    private final PlanungsZustandButton planungsZustandButton;

    public NewProjektelementAction(final ModuleInterface modInterface, final LauncherInterface launcher, final PlanungsZustandButton planungsZustandButton)
	{
		super(modInterface, launcher);
		this.planungsZustandButton = planungsZustandButton;
		neupro = tr("Neues Projektelement");
		putValue(Action.NAME, neupro + '\u2026');
		putValue(Action.SHORT_DESCRIPTION, neupro + '\u2026');
		putValue(Action.SMALL_ICON, graphic.getIconsForProject().getProjectBraun().getIconAdd());
	}

	@Override
	protected void doUpdate()
	{
		boolean disableNeuProjektelement = false;

		// With no selected project element the action is disabled with a fixed tooltip.
		if (selectedProjektelement == null)
		{
			setEnabled(false);
			putValue(SHORT_DESCRIPTION, tr("Anlegen unter einem Auftrag nicht möglich."));
		}
		else
		{
			if(selectedProjektelement.isZukunftsProjekt()){
				this.setEMPSModulAbbildId("$PortfolioprojektActions.A_neuprelem");
			}
			else{
				this.setEMPSModulAbbildId("$ModulA.$ProjektAktion.A_neuprelem");
			}

			String tt = "";
			boolean hasAPs = false;
			// A missing error code also sets the disable flag, but with an empty tooltip text.
			if (getErrorCode() == null)
			{    
				disableNeuProjektelement = true;
			}
			else
			{
				// Bit 1 excludes all other bits. The other bits add up, so code 6 (2 and 4) shows
				// the accounts and work-package messages and sets hasAPs.
				if ((getErrorCode().intValue() & 1) != 0)
				{
					String type = "";
					// A root or childless element is called Projekt in the message, one with
					// children Teilprojekt.
					if (selectedProjektelement.isRoot() || selectedProjektelement.getChildCount() == 0) {
						type = tr("Projekt");
					} else if (selectedProjektelement.getChildCount() > 0) {
						type = tr("Teilprojekt");
					}

					tt += String.format(tr("<html>Es kann an dieser Stelle kein Projektelement<br> angelegt werden, da das %s abgeschlossen ist.<br></html>"), type);
					disableNeuProjektelement = true;
				}
				else
				{
					if ((getErrorCode().intValue() & 2) != 0)
					{
						tt += tr("<html>Es kann an dieser Stelle kein Projektelement<br> angelegt werden, da Konten hinterlegt sind.<br></html>");
						disableNeuProjektelement = true;
					}

					if ((getErrorCode().intValue() & 4) != 0)
					{
						tt += tr("<html>Es kann an dieser Stelle kein Projektelement<br> angelegt werden, da bereits Arbeitspakete vorhanden<br> sind. Weitere Unterstrukturen sind hier nicht<br>möglich.<br></html>");
						disableNeuProjektelement = true;
						hasAPs = true;
					}

					if ((getErrorCode().intValue() & 8) != 0)
					{
						tt += tr("<html>Es kann an dieser Stelle kein Projektelement<br> angelegt werden, da bereits Liefer- und Leistungstypen<br> hinterlegt sind. Weitere Unterstrukturen sind hier <br>nicht möglich.<br></html>");
						disableNeuProjektelement = true;
					}
					if ((getErrorCode().intValue() & 0x10) != 0)
					{
						tt += tr("<html>Es kann an dieser Stelle kein Projektelement<br> angelegt werden, da Kostenstellen-Leistungen<br> nur eine Ebene haben.<br></html>");
						disableNeuProjektelement = true;
					}
				}
			}

			if (disableNeuProjektelement)
			{
				// Any refusal except one caused by work packages can be overridden by the system
				// setting. A red warning is appended to the tooltip.
				if (!hasAPs && ProjektUtils.getErlaubeProjektElementeNebenKonten(launcher.getDataserver()))
				{
					tt += tr("<html><p color=red>ACHTUNG: Override durch Systemsetting<br>'Projektelemente überall anlegen können'<br></p></html>");
					setEnabled(true);
				}
				else
				{
					setEnabled(false);
				}


				// Each message carries its own html tags, so they are stripped and the joined text
				// is wrapped once.
				tt = tt.replace("<html>", "").replace("</html>", "");
				tt = "<html>" + tt + "</html>";

				putValue(SHORT_DESCRIPTION, tt);
			}
			else
			{
				setEnabled(true);
				putValue(SHORT_DESCRIPTION, tr("Neues Projektelement"));
			}
		}

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Nothing opens unless the planning-state question is confirmed. The selected element
		// becomes the dialog's parent element before showDialog.
		if (planungsZustandButton.askPlanungszustand()) {
		    ProjektelementAnlegenDialog anlegenDialog = new ProjektelementAnlegenDialog(launcher, modInterface, modInterface.getFrame());
	        anlegenDialog.setParentProjektElement(selectedProjektelement);
	        anlegenDialog.showDialog();
		}
	}
}
