/*
 * Opens a modal options dialog for a Gantt view's display preferences and saves the values the
 * user accepts. Each actionPerformed call builds a fresh dialog and fills it from the shared
 * settings object and the view's two ask flags. It then waits for the dialog to close and, on
 * confirmation, writes display options back to the settings object and ask flags back to the view.
 * The unit list offered in the dialog is built once and cached for all instances.
 */
package de.belnevex.emps.base.util.gantt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.ui.diagramm.histogram.AbrechnungsEinheit;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Diese Klasse stellt eine UserAktion zur Bearbeitung einiger
 * benutzerspezifischen Einstellungen zur Verfügung.
 */
public class UserSettingsAction extends AbstractAction{

    /**
     * Built on the first getEinheiten call and shared by every instance afterwards, with labels
     * translated by whichever translator came first.
     */
    private static List<AbrechnungsEinheit> einheiten;

    private final GanttParent gui;
    /**
     * Optional owner for the dialog; when null, actionPerformed falls back to the view's parent
     * frame.
     */
    private Frame parentForDialog;
    private final GanttSettings ganttSettingsHolder;
    private final boolean showExtendedAttributes;

    /**
     * @param gui Die ProjektGantt
     */
    public UserSettingsAction(GanttParent gui) {
        super(
                gui.getLauncher().getTranslator().translate("Benutzervorgaben"),
                gui.getLauncher().getGraphic().getIconsForNavigation().getSettings()
        );
        this.gui = gui;
        this.ganttSettingsHolder = GanttSettings.getInstance(gui.getLauncher());
        // Read once here, so a later change on the view does not reach dialogs opened by this
        // action.
        this.showExtendedAttributes = gui.showExtendedAttributes();
        putValue(Action.SHORT_DESCRIPTION,
                gui.getLauncher().getTranslator().translate(
                        "<html>Öffnet ein Fenster, in dem die Benutzervorgaben zur Darstellung konfiguriert werden können.<html>"
                )
        );
    }


    @Override
    public void actionPerformed(ActionEvent e) {

        final Frame f = parentForDialog != null ? parentForDialog : gui.getParentFrame();

        final OptionenDialog dlg =
                new OptionenDialog(
                        f,
                        gui.getLauncher().getTranslator(),
                        getEinheiten(gui.getLauncher().getTranslator()),
                        gui.isZpp(),
                        gui.getProjektElement(),
                        showExtendedAttributes
                );
        dlg.setEinheit(ganttSettingsHolder.getAbrechnungsEinheit());
        dlg.setShowFertigstellung(ganttSettingsHolder.getShowFertigstellung());
        dlg.setShowGeleistet(ganttSettingsHolder.getShowGeleistet());
        dlg.setArbeitszeitNetto(ganttSettingsHolder.getShowArbeitszeitNetto());
        dlg.setShowPlan(ganttSettingsHolder.getShowPlan());
        dlg.setShowGeleistetInErledigt(ganttSettingsHolder.getShowGeleistetInErledigt());
        dlg.setTypeAbwesenheiten(ganttSettingsHolder.getAbwType());
        dlg.setAskPlanungszustandStart(gui.getAskPlanungszustandStart());
        dlg.setAskPlanungszustandStop(gui.getAskPlanungszustandStop());
        dlg.setShowFortschrittsfaktorGantt(ganttSettingsHolder.getShowFortschrittsfaktorGantt());
        dlg.setLocationRelativeTo(f);
        // Modal, so setVisible(true) blocks until the dialog closes and isOK then reflects the
        // user's choice.
        dlg.setModal(true);
        dlg.pack();
        dlg.setVisible(true);
        // When the dialog was not confirmed nothing is written, leaving the settings and the ask
        // flags unchanged.
        if (dlg.isOK()) {


            ganttSettingsHolder.setAbrechnungsEinheit((AbrechnungsEinheit) dlg.getEinheit());
            ganttSettingsHolder.setShowFertigstellung(dlg.getShowFertigstellung());
            ganttSettingsHolder.setShowGeleistet(dlg.getShowGeleistet());
            ganttSettingsHolder.setShowPlan(dlg.getShowPlan());
            ganttSettingsHolder.setShowGeleistetInErledigt(dlg.getShowGeleistetInErledigt());
            ganttSettingsHolder.setArbeitszeitNetto(dlg.isArbeitszeitNetto());
            ganttSettingsHolder.setAbwType(dlg.getTypeAbwesenheiten());
            ganttSettingsHolder.setShowFortschrittsfaktorGantt(dlg.getShowFortschrittsfaktorGantt());

            // The two ask flags live on the view, not in the settings object, so they are written
            // back there.
            gui.setAskPlanungszustandStart(dlg.getAskPlanungszustandStart());
            gui.setAskPlanungszustandStop(dlg.getAskPlanungszustandStop());
        }

    }

    /**
     * @param translator F&uuml;r die Lokalisierbarkeit
     * @return Liste mit den<code>AbrechnungsEinheit</code>en, die f&uuml;r die
     *         UserOptionen verwendet werden k&ouml;nnen.
     */
    private static List<AbrechnungsEinheit> getEinheiten(Translator translator) {

        // Lazy build on first use: one hour-based entry plus four day entries.
        if (einheiten == null) {
            einheiten = new ArrayList<AbrechnungsEinheit>();

            // The third argument is 1000*60*60 = 3,600,000 per hour, the same scale the loop below
            // multiplies by i.
            einheiten.add(new MyAbrechnungsEinheit(translator.translate("Stunden"), translator
                    .translate("h"), 1000 * 60 * 60));

            // Runs for i = 7, 8, 9 and 10; for i = 8 both format strings get 8 and the value is
            // 8*3,600,000 = 28,800,000.
            for (int i = 7; i <= 10; i++) {
                einheiten.add(new MyAbrechnungsEinheit(String.format(translator.translate(
                        "Manntage (%d h)"), i),
                        String.format(translator.translate("MT ( %d h)"), i),
                        i * 60 * 60 * 1000));
            }

        }
        return einheiten;
    }


    /**
     * Overrides the dialog owner for later actionPerformed calls; passing null restores the view's
     * parent frame.
     */
    public void setParentForDialog(Frame parent){
        this.parentForDialog = parent;
    }
}
