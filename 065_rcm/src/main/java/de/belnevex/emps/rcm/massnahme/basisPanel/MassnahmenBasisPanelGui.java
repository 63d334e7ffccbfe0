/*
 * Swing view for one or several measures, laid out as three columns and three rows. Every widget
 * comes from a single lazily created MassnahmenBasisKomponenten, and the accessors only delegate
 * to it; the change and total fields are chosen by the stored component type. The view also builds
 * the confirmation and mandatory-field dialogs, whose yes/no result the controller uses to decide
 * whether a status change is applied.
 */
package de.belnevex.emps.rcm.massnahme.basisPanel;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.rcm.guiKomponenten.RisikoBasisKomponenten;
import de.belnevex.emps.rcm.massnahme.guiKomponenten.MassnahmenBasisKomponenten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;

/**
 * Das View-Objekt für dieses Paket und für die Maßnahmen.
 */
public class MassnahmenBasisPanelGui extends JMABPanel
{
    private final LauncherInterface launcher;
    private final ModuleInterface moduleInterface;
    private final Window parent;
    private final MassnahmenBasisPanelController controller;
    /**
     * Shared component set; the controller's sub-controllers receive the same instance through
     * getKomponenten.
     */
    private MassnahmenBasisKomponenten komponenten;
    private boolean init;
    /**
     * Selects the chance or risk variant of the change and total fields. It stays null until init
     * or setKomponentenTyp sets it.
     */
    private RisikoBasisKomponenten.KOMPONENTEN_TYP typ;

    public MassnahmenBasisPanelGui(MassnahmenBasisPanelController controller)
    {
        super(controller.getLauncher());

        this.controller = controller;
        this.launcher = controller.getLauncher();
        this.moduleInterface = controller.getModuleInterface();
        this.parent = controller.getParentWindow();
    }

    /**
     * Runs only once. The type is stored before the fields are added, because the total field
     * getters pass it on.
     */
    public void init(RisikoBasisKomponenten.KOMPONENTEN_TYP typ)
    {
        if (init)
        {
            return;
        }
        this.typ = typ;

        // Column widths are fractions (25%, 25%, 50%), and each of the three rows takes its
        // preferred height.
        setLayout(new JxTableLayout(new double[][] { { 0.25, 0.25, 0.5 }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, }, }));

        setBorder(new EmptyBorder(3, 3, 3, 3));

        add(getNameField(), "0,0");
        add(getStatusField(), "1,0");
        // The description spans column 2 across all three rows.
        add(getBeschreibungField(), "2,0 2,2");

        add(getKostenField(), "0,1");
        add(getPufferComboBox(), "1 1");

        add(getGesamtsummeField(), "0,2");
        add(getGesamtsummeGewichtetField(), "1,2");

        // Starts locked. The controller's fill unlocks the fields once exactly one measure is
        // shown.
        getKomponenten().setLockableComponentsLocked(true);
        init = true;
    }

    protected MassnahmenBasisKomponenten getKomponenten()
    {
        if (null == komponenten)
        {
            komponenten = new MassnahmenBasisKomponenten(false, launcher, moduleInterface, parent);
        }
        return komponenten;
    }

    /**
     * Locks only the cost, change and puffer inputs. Name, status and description stay as they
     * are.
     */
    void lockFields()
    {
        getKostenField().setEditable(false);
        getAenderungKostenField().setEditable(false);
        getAenderungDauerField().setEditable(false);
        getAenderungWahrscheinlichkeitField().setEditable(false);
        getPufferComboBox().setEnabled(false);
    }

    void fillPufferComboBox(ProjektElement projektElement)
    {
        getKomponenten().fillComboBoxPufferelement(projektElement);
    }

    AscComboBox getPufferComboBox()
    {
        return getKomponenten().getComboBoxPufferelement();
    }

    /**
     * Delegates back to the controller, which owns the changes panel.
     */
    JMABPanel getAenderungenPanel()
    {
        return controller.getAenderungenPanel();
    }

    AdmileoBeschreibungsPanel getBeschreibungField()
    {
        return getKomponenten().getBeschreibungField();
    }

    AscTextField<String> getNameField()
    {
        return getKomponenten().getNameField();
    }

    AscTextField<Double> getKostenField()
    {
        return getKomponenten().getKostenField();
    }

    AscTextField<Double> getGesamtsummeField()
    {
        return getKomponenten().getKostenSummeField(typ);
    }

    AscTextField<Double> getGesamtsummeGewichtetField()
    {
        return getKomponenten().getKostenSummeGewichtetField(typ);
    }

    AscTextField<Double> getAenderungKostenField()
    {
        return getKomponenten().getAenderungKostenField(typ);
    }

    AscTextField<Long> getAenderungDauerField()
    {
        return getKomponenten().getAenderungDauerField(typ);
    }

    AscTextField<Long> getAenderungWahrscheinlichkeitField()
    {
        return getKomponenten().getAenderungWahrscheinlichkeitField(typ);
    }

    AscComboBox getStatusField()
    {
        return getKomponenten().getStatusField();
    }

    protected String tr(String text)
    {
        return launcher.getTranslator().translate(text);
    }

    public String getBeschreibungsFieldValue()
    {
        return getKomponenten().getBeschreibungField().getTextOrNull();
    }

    boolean showBestaetigeAbbrechenDialog()
    {
        return showMassnahmeBeendenDialog(true);
    }

    /**
     * Confirms that starting the measure also changes the risk status. The message is HTML so the
     * status name can be shown in italics.
     */
    boolean showBestaetigeRisikostatusaenderungDialog()
    {
        StringBuilder msg = new StringBuilder();
        msg.append("<html>").append(
                tr("Der Risikostatus wird durch diese Aktion automatisch auf den Status <i>in Bearbeitung</i> gesetzt."));
        msg.append("<br />").append(tr("Aktion fortsetzen?")).append("</html>");

        int answer = JOptionPane.showConfirmDialog(parent, msg, tr("Maßnahme durchführen"), JOptionPane.YES_NO_OPTION);
        // Only an explicit yes confirms; closing the dialog returns no.
        return answer == JOptionPane.YES_OPTION;
    }

    /**
     * abbruch selects the wording. Cancelling leaves out the item about applying the risk changes.
     * Both variants say that the costs take effect and the data can no longer be changed.
     */
    private boolean showMassnahmeBeendenDialog(boolean abbruch)
    {
        String msg = "";
        if (abbruch)
        {
            msg = tr("Diese Maßnahme wirklich abbrechen?") + "<ul>";
        }
        else
        {
            msg = tr("Diese Maßnahme endgültig abschließen?");
            msg += "<ul><li>" + tr("Die angegebene Veränderung der Risikodaten werden angewendet.") + "</li>";
        }
        msg += "<li>" + tr("Die entstandenen Kosten für die Durchführung werden wirksam.");
        msg += "<br />";
        msg += tr("(Sie müssen manuell als Istkosten für das Projekt verbucht werden)");
        msg += "</li>" + "<li>"
                + tr("Die Maßnahmen-Daten können anschließend nicht mehr verändert werden.");
        // Wraps the items and closes the last list item and the list that one of the branches
        // opened.
        msg = "<html>" + msg + "</li></ul></html>";

        // Only yes returns true. Closing the dialog or answering no leaves the status unchanged in
        // the controller.
        int answer = JOptionPane.showConfirmDialog(parent, msg, tr("Maßnahme beenden"), JOptionPane.YES_NO_OPTION);
        return answer == JOptionPane.YES_OPTION;
    }

    boolean showBestaetigeAbschliessenDialog()
    {
        return showMassnahmeBeendenDialog(false);
    }

    void showAenderungsfelderPflichtDialog()
    {
        // Lists the captions of the three change fields for the current type. At least one of them
        // must be filled.
        String msg = tr("Die Maßnahme muss mindestens einen der Risikowerte beeinflussen:") + "<br><ul>";

        msg += "<li>" + getAenderungDauerField().getCaption() + "</li>" + "<li>";
        msg += getAenderungKostenField().getCaption() + "</li>" + "<li>";
        msg += getAenderungWahrscheinlichkeitField().getCaption() + "</li></ul>";
        msg = "<html>" + msg + "</html>";
        JOptionPane.showMessageDialog(parent, msg, tr("Pflichtfelder füllen"), JOptionPane.PLAIN_MESSAGE);
    }

    /**
     * Changes only the stored type. The layout built by init is not redone, but later typed getter
     * calls use the new value.
     */
    void setKomponentenTyp(RisikoBasisKomponenten.KOMPONENTEN_TYP typ)
    {
        this.typ = typ;
    }
}
