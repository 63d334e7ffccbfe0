package de.belnevex.emps.aam.logic;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryAktion;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryStatus;
import de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement.PlanaenderungsManager;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Ändert den Status eines Vorgangs.
 *
 * <p>Falls noch Aktionen oder Kostenänderungen offen sind, wird ein Dialog mit der Möglichkeit Änderungen abzulehnen
 * oder Aktionen abzuschliessen angezeigt. Die Vorbedingungen stehen in
 * {@link #checkChangeToStatus(ProjectQuery, ProjectQueryStatus)}.</p>
 */
public class ToggleQueryStatus {
    private static final double F = -1.0;
    private static final double P = -2.0;

    private static Dimension DIALOG_SIZE = new Dimension(600, 350);

    private final LauncherInterface launcher;
    private final ModuleInterface module;
    private final Window window;
    private final List<ToggleStatusProblems> foundProblems;

    private ProjectQuery query;

    private AdmileoDialog dialog;
    private JMABPanel mainPanel;
    private JMABPanel panelKostenaenderungenAblehnen;
    private AscCheckBox checkBoxKostenaenderungenAblehnen;
    private JMABPanel panelAktionenAbschliessen;
    private AscCheckBox checkBoxAktionenAbschliessen;

    public ToggleQueryStatus(final LauncherInterface launcher, final ModuleInterface module, final Window window) {
        this.launcher = launcher;
        this.module = module;
        this.window = window;
        this.foundProblems = new LinkedList<>();
    }

    /**
     * Versucht den Status einer Anfrage zu ändern.
     *
     * <p>Dabei wird zuerst mit der {@link #checkChangeToStatus(ProjectQuery, ProjectQueryStatus)}-Methode geschaut,<br />
     * ob Probleme gefunden wurden. Falls Probleme gefunden werden, wird zunächst ein Dialog angezeigt um die Probleme zu lösen.
     * Sind keine Probleme beim direkten Aufruf gefunden, wird sofort fortgefahren.</p>
     *
     * @param query Query, die bearbeitet werden soll. Wenn <code>null</code>, tut diese Methode nichts.
     * @param newStatus Neuer Status, der gesetzt werden soll. Wenn <code>null</code>, tut diese Methode nichts.
     * @return <code>True</code> wenn der Status gesetzt wurde oder nichts zu tun war, ansonsten <code>False</code>.
     */
    public boolean tryChangeToStatus(final ProjectQuery query, final ProjectQueryStatus newStatus) {
        // The query is kept in a field because the dialog callbacks and the re-check after the
        // dialog work on it, not on a parameter.
        this.query = query;
        this.foundProblems.clear();

        if (newStatus == null || query == null)
            return true;

        // Closing or rejecting a query locks it against later edits, so the user must confirm
        // first; the check for open problems only runs after that confirmation.
        if (newStatus.isAbgeschlossen() || newStatus.isAbgelehnt()) {
            // Soll im Dialog bestätigt werden
            String msg = String.format(tr("<html>Wenn Sie den Vorgangsstatus auf %s ändern, können<br> keine Änderungen mehr am"
                                + " Vorgang vorgenommen werden.<br>Möchten Sie den Status trotzdem ändern?</html>"),
                        tr(newStatus.getName()));

            // No aborts without touching the query; any other answer continues.
            int answer = UiUtils.showMessageDialog(window, msg, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, launcher.getTranslator());

            if (answer == JOptionPane.NO_OPTION) {
                // "nein" - abbrechen
                return false;
            }
        }

        // Wenn keine Probleme gefunden wurden, setzen wir den Status
        if (checkChangeToStatus(query, newStatus)) {
            // Status is set only once all preconditions hold, so open items never stay behind a
            // closed query.
            setStatus(query, newStatus);
            return true;
        }

        // Es wurde ein Problem gefunden
        // Versuchen, die Probleme aufzulösen
        if (tryToResolveProblems(newStatus)) {
            // Probleme gelöst, also Status setzen.
            setStatus(query, newStatus);
            return true;
        }

        // Es gibt ungelöste Probleme
        return false;
    }

    /**
     * Setzt den übergebenen Vorgang auf den neuen Status.
     *
     * <p>Weitere Status änderungen in Abhängigkeit vom neuen Status bitte hier vornehmen (wie z.Bsp.
     * auto Freigabe).</p>
     *
     * @param query Query, die bearbeitet werden soll. Darf nicht <code>null</code> sein.
     * @param newStatus Neuer Status, der gesetzt werden soll. Darf nicht <code>null</code> sein.
     */
    private void setStatus(final ProjectQuery query, final ProjectQueryStatus newStatus) {
        // The status is written before the automatic release, so released cost changes already
        // belong to a closed query.
        query.setStatus(newStatus);

        // Wenn auto freigabe nutzen wir, dann werden beim Abschluss des Vorgangs
        // alle offenen KLP freigegeben
        if (uebertragungstypAutoFreigabe()) {
            // Only closing releases open cost changes, and only with automatic release active;
            // rejecting leaves them open.
            if (newStatus.isAbgeschlossen()) {
                for (Kostenaenderung kostenaenderung : query.getKostenaenderungenOffen()) {
                    // The logged-in person is recorded as the releaser of every open cost change.
                    kostenaenderung.setFreigebenVonPerson((Person) launcher.getLoginPerson());
                    kostenaenderung.setIsFreigegeben(true);
                }
            }
        }
    }

    /**
     * Prüft ob der Status ohne vorbedingungen geändert werden kann.
     *
     * <p>Um den Status zu ändern wird diese Methode überprüft. Wenn sie <code>true</code> zurückgibt, ist es eine
     * Gestattung den Status direkt zu ändern.</p>
     *
     * @param query Query, die bearbeitet werden soll. Darf nicht <code>null</code> sein.
     * @param newStatus Neuer Status, der gesetzt werden soll. Wenn gleich dem aktuellen Status, wird <code>false</code> zurückgegeben.
     * @return <code>True</code> wenn Status so direkt geändert werden kann.
     */
    private boolean checkChangeToStatus(final ProjectQuery query, final ProjectQueryStatus newStatus) {
        // Clearing first makes each check report only the problems of this call, which matters
        // when it is re-run after the dialog.
        foundProblems.clear();
        ProjectQueryStatus currentStatus = query.getStatus();

        // Setting the current status again counts as not allowed; afterwards the dialog-free path
        // is never taken.
        if (currentStatus.equals(newStatus))
            return false;

        // The cases follow the status's Java constant; any other constant has no preconditions and
        // passes.
        switch (newStatus.getJavaConstant()) {
            case 0:
                // Darf nur im Entwicklermodus geändert werden
                return launcher.getDeveloperMode();

            // These two states are only allowed for queries of type Anfrage; no further checks are
            // needed.
            case 1:
            case 2:
                // Diese Zustände dürfen nur bei Anfragen gesetzt werden.
                // Es gibt nichts was wir nun also prüfen müssen.
                return query.getType().isAnfrage();

            case 3:
                // With automatic release, open cost changes are no hurdle for closing because
                // setStatus releases them.
                if (!uebertragungstypAutoFreigabe()) {
                    // Open cost changes only count as a problem if the probability is above 0.
                    if (!query.getKostenaenderungenOffen().isEmpty()
                            && query.getWahrscheinlichkeit() > 0) {
                        // "Offene Planänderungen gefunden!"
                        foundProblems.add(ToggleStatusProblems.OFFENE_PLANAENDERUNGEN);
                    }
                }

                if (query.getSummeAktionenOffen() > 0) {
                    // "Offene Aktionen gefunden"
                    foundProblems.add(ToggleStatusProblems.OFFENE_AKTIONEN);
                }
                break;

            // For this status, transferred cost changes block the change outright; no other
            // problems are collected and no dialog can resolve it.
            case 4:
                if (!query.getKostenaenderungenFix().isEmpty()) {
                    // "Es wurden bereits Kostenänderungen übertragen."
                    foundProblems.add(ToggleStatusProblems.UEBERTRAGENE_PLANAENDERUNGEN);
                    // The early return keeps the other problems out of the list, so
                    // tryToResolveProblems shows only the blocking message.
                    return false;
                }

                if (!query.getKostenaenderungenOffen().isEmpty()
                        && query.getWahrscheinlichkeit() > 0) {
                    // "Offene Planänderungen gefunden!"
                    foundProblems.add(ToggleStatusProblems.OFFENE_PLANAENDERUNGEN);
                }

                if (query.getSummeAktionenOffen() > 0) {
                    // "Offene Aktionen gefunden"
                    foundProblems.add(ToggleStatusProblems.OFFENE_AKTIONEN);
                }
                break;

            // This status can be set from any other status without checks.
            case 5:
                // Es ist egal, von welchem Status aus wir diesen Status setzen.
                return true;

            default:
        }

        // Wurde kein Problem gefunden TRUE zurück ansonsten FALSE

        if (foundProblems.isEmpty())
            return true;

        return false;
    }

    /**
     * Transferred cost changes cannot be resolved here and only end in a message; other problems
     * open the dialog and are then checked again.
     */
    private boolean tryToResolveProblems(final ProjectQueryStatus newStatus) {
        if (foundProblems.contains(ToggleStatusProblems.UEBERTRAGENE_PLANAENDERUNGEN)) {
            String msg = "<html>"
                    + tr("Der Status kann nicht geändert werden, da bereits genehmigte<br> oder übertragene Kostenänderungen vorhanden sind.")
                    + "</html>";

            UiUtils.showMessageDialog(window, msg, JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
            return false;
        }

        // Ohne lösbare Probleme gibt es nichts im Dialog zu entscheiden.
        if (foundProblems.isEmpty())
            return false;

        // Nach dem Dialog wird erneut geprüft, ob der Status jetzt geändert werden kann.
        showDialog();

        // A fresh check decides the result, so cancelling or only partly solving the problems
        // leaves the status unchanged.
        return checkChangeToStatus(query, newStatus);
    }

    /**
     * The dialog is built once and reused; its problem panels are refreshed on each show.
     */
    private AdmileoDialog getDialog() {
        if (dialog == null) {
            dialog = new AdmileoDialog(window, module, launcher);
            dialog.setTitle(tr("Vorgang abschließen"), tr("Konfliktbehandlung"));
            dialog.setIcon(launcher.getGraphic().getIconsForAnything().getZahnrad());
            dialog.getMainPanel().setLayout(new BorderLayout());
            // The main panel is added once; showDialog refreshes its panels for the problems of
            // each call.
            dialog.getMainPanel().add(getMainPanel(), BorderLayout.CENTER);
            dialog.setSpaceArroundMainPanel(true);
            dialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
            dialog.addDoActionListenerList(new DoActionListener() {

                @Override
                public void doActionAndDispose(final CommandActions commandAction) {
                    // Only OK carries out the chosen actions; any other command just closes the
                    // dialog.
                    if (CommandActions.OK.equals(commandAction)) {
                        // Wenn man klick auf OK wird der Speichere-Vorgang durchgeführt
                        speichereDaten();
                    }
                    else {
                        // Sonst den Dialog schließen
                        closeDialog();
                    }
                }
            });
        }

        return dialog;
    }

    /**
     * Zeigt den Dialog an, um die Probleme aufzulösen.
     *
     * <p>Wenn der Dialog mit OK bestätigt wird, werden die angeklickten Aktionen durchgeführt.</p>
     */
    private void showDialog() {
        // Both boxes start unchecked on each show, so a choice from a previous call never takes
        // effect.
        getCheckBoxKostenaenderungenAblehnen().setSelected(false);
        getCheckBoxAktionenAbschliessen().setSelected(false);

        // The OK button is disabled until every problem found has its box checked.
        updateDialogButtons();

        // Panels are added for the problems found in the current check.
        getMainPanel().removeAll();

        if (foundProblems.contains(ToggleStatusProblems.OFFENE_PLANAENDERUNGEN)) {
            getMainPanel().add(getPanelKostenaenderungenAblehnen(), BorderLayout.NORTH);
        }

        if (foundProblems.contains(ToggleStatusProblems.OFFENE_AKTIONEN)) {
            getMainPanel().add(getPanelAktionenAbschliessen(), BorderLayout.CENTER);
        }

        getDialog().pack();
        getDialog().removeDefaultButton();
        getDialog().registerDefaultButton();
        // The dialog is expected to block until it is closed, as the check right after depends on
        // its result.
        getDialog().setVisible(true);
    }

    private void closeDialog() {
        getDialog().setVisible(false);
        getDialog().dispose();
    }

    /**
     * Each action runs only if its problem was found and its box is checked; a hidden box has no
     * effect.
     */
    private void speichereDaten() {
        // Wenn gefragt wurde, ob Kostenänderungen abgelehnt werden und der Haken wurde gesetzt, lehnen wir
        // alle offenen Änderungen ab
        if (foundProblems.contains(ToggleStatusProblems.OFFENE_PLANAENDERUNGEN)
                && checkBoxKostenaenderungenAblehnen.isSelected()) {

            // Rejecting all open cost changes lets the following check pass, as the list is then
            // empty.
            for (Kostenaenderung kostenaenderung : query.getKostenaenderungenOffen()) {
                kostenaenderung.setIsAbgelehnt(true);
            }
        }

        if (foundProblems.contains(ToggleStatusProblems.OFFENE_AKTIONEN)
                && getCheckBoxAktionenAbschliessen().isSelected()) {

            // Only unfinished actions are changed; closed ones keep their comment and state.
            for (ProjectQueryAktion aktion : query.getAktionen()) {
                if (!aktion.getIsAbgeschlossen()) {
                    // Ergaenze die Notiz um einen Infotext
                    String kommentarZusatz = "<br><br>" + tr("Aktion abgeschlossen durch Statuswechsel");

                    // The note is wrapped in a new html frame; existing content goes through
                    // stripBadHtmlTags first.
                    String kommentar = aktion.getKommentar();

                    if (kommentar == null)
                        kommentar = "<html>" + kommentarZusatz + "</html>";
                    else
                        kommentar = "<html>" + StringUtils.stripBadHtmlTags(kommentar) + kommentarZusatz + "</html>";

                    aktion.setKommentar(kommentar);
                    // Completion is set to 100 along with closing, so the action also counts as
                    // fully done.
                    aktion.setFertigstellung(100);
                    aktion.setAbgeschlossen((Person)launcher.getLoginPerson());

                    Meldung meldung = aktion.getSentMeldung();

                    // Only actions that sent a message mark it as handled.
                    if (meldung != null)
                        meldung.setMeldeAktionErledigt();
                }
            }
        }

        closeDialog();
    }

    /**
     * OK is allowed only when every problem found has its box checked; with no problems it stays
     * enabled.
     */
    private void updateDialogButtons() {
        boolean enabled = true;

        // Wurden offene Aktionen gefunden und der entsprechende Checkbutton ist NICHT gesetzt
        // DANN darf NIX ok erlaubt werden
        if (foundProblems.contains(ToggleStatusProblems.OFFENE_AKTIONEN)
                && !getCheckBoxAktionenAbschliessen().isSelected()) {
            enabled = false;
        }

        // Wurden offene Planänderungen gefunden und der entsprechende Checkbutton ist NICHT gesetzt
        // DANN darf NIX ok erlaubt werden
        if (foundProblems.contains(ToggleStatusProblems.OFFENE_PLANAENDERUNGEN)
                && !getCheckBoxKostenaenderungenAblehnen().isSelected()) {

            enabled = false;
        }

        getDialog().getDefaultButton().setEnabled(enabled);
    }

    private JMABPanel getMainPanel() {
        if (mainPanel == null) {
            mainPanel = new JMABPanel(launcher);

            mainPanel.setLayout(new BorderLayout());
        }

        return mainPanel;
    }

    private JMABPanel getPanelKostenaenderungenAblehnen() {
        if (panelKostenaenderungenAblehnen == null) {
            panelKostenaenderungenAblehnen = new JMABPanel(launcher);
            panelKostenaenderungenAblehnen.setBorder(new TitledBorder(tr("Es sind noch offene Kostenänderungen vorhanden")));
            panelKostenaenderungenAblehnen.setLayout(new BorderLayout());
            panelKostenaenderungenAblehnen.add(getCheckBoxKostenaenderungenAblehnen(), BorderLayout.CENTER);
        }

        return panelKostenaenderungenAblehnen;
    }

    private AscCheckBox getCheckBoxKostenaenderungenAblehnen() {
        if (checkBoxKostenaenderungenAblehnen == null) {
            checkBoxKostenaenderungenAblehnen = new AscCheckBox(launcher);
            checkBoxKostenaenderungenAblehnen.setText(tr("Alle offenen Kostenänderungen ablehnen"));
            checkBoxKostenaenderungenAblehnen.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    updateDialogButtons();
                }
            });
        }

        return checkBoxKostenaenderungenAblehnen;
    }

    private JMABPanel getPanelAktionenAbschliessen() {
        if (panelAktionenAbschliessen == null) {
            panelAktionenAbschliessen = new JMABPanel(launcher);
            panelAktionenAbschliessen.setBorder(new TitledBorder(tr("Es sind noch offene Aktionen vorhanden")));
            panelAktionenAbschliessen.setLayout(new BorderLayout());
            panelAktionenAbschliessen.add(getCheckBoxAktionenAbschliessen(), BorderLayout.CENTER);
        }

        return panelAktionenAbschliessen;
    }

    private AscCheckBox getCheckBoxAktionenAbschliessen() {
        if (checkBoxAktionenAbschliessen == null) {
            checkBoxAktionenAbschliessen = new AscCheckBox(launcher);
            checkBoxAktionenAbschliessen.setText(tr("Alle offenen Aktionen abschließen"));
            checkBoxAktionenAbschliessen.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    updateDialogButtons();
                }
            });
        }

        return checkBoxAktionenAbschliessen;
    }

    private String tr(final String str) {
        return launcher.getTranslator().translate(str);
    }

    /**
     * Reasons that prevent a direct status change; only UEBERTRAGENE_PLANAENDERUNGEN cannot be
     * solved in the dialog.
     */
    public static enum ToggleStatusProblems {
        OFFENE_AKTIONEN, OFFENE_PLANAENDERUNGEN, UEBERTRAGENE_PLANAENDERUNGEN
    }

    private Component getDialogHeader() {
        final JxImageIcon icon = launcher.getGraphic().getIconsForNavigation().getAttentionRed();
        final String msg = launcher.getTranslator().translate("Vorgang abschliessen");

        // The header takes the dialog width and is 70 pixels tall.
        final Dimension dimension = new Dimension(DIALOG_SIZE.width, 70);

        final JPanel BG = launcher.getGraphic().getGraphicsDialog()
                .getDialogPicture(icon, dimension, msg, JxHintergrundPanel.PICTURE_RED);

        BG.setSize(dimension);
        return BG;
    }

    /**
     * Asks the data server whether cost changes are released automatically; this affects both the
     * check and setStatus.
     */
    private boolean uebertragungstypAutoFreigabe() {
        return PlanaenderungsManager.isUebertragungstypAutoFreigabeAktiv(launcher.getDataserver());
    }
}
