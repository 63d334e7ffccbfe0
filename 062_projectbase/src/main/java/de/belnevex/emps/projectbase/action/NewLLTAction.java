/*
 * Adds delivery and service types to the selected project element. The user must first confirm the
 * planning state through the given button, then picks types in a selection dialog. Each picked
 * type is added to the inherited selectedProjektelement.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.projectbase.llteditor.LltAuswahlDialog;
import de.belnevex.emps.server.dataModel.projekte.LieferUndLeistungsart;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class NewLLTAction extends ProjektAbstractAction {

    private final PlanungsZustandButton planungsZustandButton;

	public NewLLTAction(ModuleInterface modInterface, LauncherInterface launcher, final PlanungsZustandButton planungsZustandButton)
	{
		super(modInterface, launcher);

		this.planungsZustandButton = planungsZustandButton;
		putValue(NAME, launcher.getTranslator().translate("Liefer- und Leistungstyp") + '\u2026');
		setDefaultTooltip();
		putValue(SMALL_ICON, graphic.getIconsForProject().getLieferUndLeistungsart().getIconAdd());

	}

	@Override
	protected void doUpdate()
	{
		// Nothing to update
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
	    // If the planning-state question is not confirmed, no dialog opens and nothing changes.
	    if (planungsZustandButton.askPlanungszustand())
        {
            LltAuswahlDialog d = new LltAuswahlDialog(launcher, modInterface, null);
            d.setVisible(true);

            // The selection is read after setVisible returns and copied into a new list before the
            // loop adds each entry.
            final List<LieferUndLeistungsart> lltList = new ArrayList<LieferUndLeistungsart>(d.getSelectedLlts());
            for (LieferUndLeistungsart llt : lltList)
            {
                selectedProjektelement.addLieferundLeistungsart(llt);
            }
        }
	}
}
