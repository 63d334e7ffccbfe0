/*
 * Creates a scenario from the selected portfolio. The base class calls doUpdate after each
 * selection, and it enables the action only for a non-null portfolio that is neither a scenario
 * nor archived. actionPerformed asks for confirmation when projects are assigned, then opens
 * NewPortfolioDialog with selectedOK and the portfolio.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.projectbase.pfm.portfolio.NewPortfolioDialog;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class NewSzenarioAction extends ProjektAbstractAction
{
    private final String text;

    public NewSzenarioAction(final ModuleInterface modInterface, final LauncherInterface launcher)
    {
        super(modInterface, launcher);
        putValue(NAME, tr("Neues Szenario") + "\u2026");
        setDefaultTooltip();
        putValue(SMALL_ICON, graphic.getIconsForProject().getPortfolio().getIconAdd());
        // The OK/Cancel question text is translated once, at construction.
        text = tr("<html>Alle Planwerte, zugewiesenen Projekte und Personen <br>gehen nicht verloren sondern werden dem Szenario zugewiesen.</html>");

        super.setEMPSModulAbbildId("$NewDelPortfolio", new ModulabbildArgs[0]);
    }

    /**
     * OK means continue; the warning is shown only when the portfolio has assigned
     * projects, otherwise the dialog opens directly.
     */
    public void actionPerformed(final ActionEvent e)
    {
        // Starting at OK means a portfolio without assigned projects skips the question and goes
        // straight to the dialog.
        int answer = JOptionPane.OK_OPTION;
        if (!this.selectedPortfolio.getZugewieseneProjekte().isEmpty())
        {
            answer = UiUtils.showMessageDialog(modInterface.getFrame(),
                    text, JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE, translator);
        }

        if (answer == JOptionPane.OK_OPTION)
        {
            // selectedOK is passed as the base class holds it, which is null unless the selection
            // is an Ordnungsknoten.
            new NewPortfolioDialog(modInterface.getFrame(), modInterface, launcher, selectedOK, this.selectedPortfolio);
        }
    }

    @Override
    protected void doUpdate() {
        // A null portfolio is checked first, so the later calls on it never see null.
        setEnabled(this.selectedPortfolio != null && !this.selectedPortfolio.isSzenario() && !this.selectedPortfolio.getIsarchiv());
    }

}
