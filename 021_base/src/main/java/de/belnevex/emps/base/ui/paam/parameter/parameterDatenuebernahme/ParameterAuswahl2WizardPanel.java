/*
 * Second parameter table of the wizard; it shows the server's reply to the first round so the user
 * can choose what to send in a second round. It reuses the table of ParameterAuswahlWizardPanel
 * but ignores the template, target and field setters and keeps its refresh action disabled. Its
 * rows come only from setAllDatenuebernahmeDataCollection. When the page becomes active, going
 * back is blocked and next depends on what is marked.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterDatenuebernahme;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.DatenuebernahmenParameterDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;

import java.awt.Window;
import java.util.List;

public class ParameterAuswahl2WizardPanel extends ParameterAuswahlWizardPanel
{
    private static final long serialVersionUID = 1L;

    public ParameterAuswahl2WizardPanel(Window owner, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
            DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface, DoAfterNextButtonPressed doAfterNextBUttonPressed)
    {
        super(owner, moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface, doAfterNextBUttonPressed,
                TranslatorTextePaam.XXX_AUSWAEHLEN(true, launcherInterface.getTranslator().translate("Parameter")) + " (" + TranslatorTextePaam.AUSWAHLLISTE(true) + ")");
        // The refresh action is switched off here and again after every updateActions call, so it
        // stays off.
        super.getAktualisierenAction().setEnabled(false);
    }

    @Override
    public void onActivate()
    {
        updateNextButton();
        // Once this page is shown, going back to the first table is blocked.
        setBackButtonEnabled(false);
        super.onActivate();
    }

    /**
     * Next stays enabled unless all four marking columns report nothing marked. Example: if only
     * the extra-value column has a mark, next is enabled. The method does nothing while the panel
     * is hidden.
     */
    private void updateNextButton()
    {
        if(!isVisible())
            return;

        boolean nextButtonEnabled = true;
        if(getTableModel().isDatenUebernehmenNirgendsMarkiert() && getTableModel().isZusatzwertUebernehmenNirgendsMarkiert()
                && getTableModel().isNichtRelevanterParameterAendernNirgendsMarkiert() && getTableModel().isTextAUebernehmenNirgendsMarkiert())
            nextButtonEnabled = false;

        setNextButtonEnabled(nextButtonEnabled);
    }

    @Override
    protected void updateActions()
    {
        super.updateActions();
        super.getAktualisierenAction().setEnabled(false);
    }

    /**
     * These empty overrides keep the rows from the server reply from being changed by template,
     * target or field changes.
     */
    @Override
    public void setVorlagenOderZielSystemChanged(boolean isVorlagenOderZielSystemChanged)
    {
    }

    @Override
    public void setVorlagenSystem(PaamBaumelement vorlagenSystem)
    {
    }

    @Override
    public void setZielSystem(PaamBaumelement zielSystem)
    {
    }

    @Override
    public void setVorlagenDatenfeldEnum(PaamManagement.DatenfeldEnum vorlagenDatenfeldEnum)
    {
    }

    @Override
    public void setZielDatenfeldEnum(PaamManagement.DatenfeldEnum zielDatenfeldEnum)
    {
    }

    @Override
    public List<DatenuebernahmenParameterDataCollection> getAllDatenuebernahmeDataCollection()
    {
        // Returns the table model itself as the list, so the second round sends the rows as
        // currently marked in the table.
        return getTableModel();
    }

    public void setAllDatenuebernahmeDataCollection(List<DatenuebernahmenParameterDataCollection> list)
    {
        // Replaces the table content with the list from the first round's server reply.
        getTableModel().updateTable(list);
    }
}
