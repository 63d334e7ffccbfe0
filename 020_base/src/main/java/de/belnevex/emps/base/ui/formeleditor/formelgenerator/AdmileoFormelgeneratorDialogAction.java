/*
 * Swing action that opens the formula generator dialog for the current Formel and writes the
 * accepted result back to the data server. actionPerformed first checks rights using the
 * administrator flag and the writeable state of two rights-probe buttons. For a formula used in
 * several places, it then asks whether to copy or edit. It prefills an
 * AdmileoFormelgeneratorDialog from the Formel and context object, and on OK calls updateFormel.
 * updateFormel applies name, description, formula text and parameters, runs the commit listeners,
 * and pushes one undo container onto the optional UndoStack. setObject decides whether the action
 * is enabled, so callers must set a Formel before the action can fire.
 */
package de.belnevex.emps.base.ui.formeleditor.formelgenerator;

import de.belnevex.base.formel.FormeleditorControllerInterface;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.formeleditor.AdmileoFormelparameterInterface;
import de.belnevex.emps.server.dataModel.formeleditor.AdmileoFormelparameterObject;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;
import de.belnevex.emps.server.dataModel.formeleditor.FormelparameterFuerFormel;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterTypeInterface;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmileoFormelgeneratorDialogAction extends DefaultMabAction {

    private static final long serialVersionUID = 1L;
    private static final Logger log = LoggerFactory.getLogger(AdmileoFormelgeneratorDialogAction.class);

    /**
     * Passed through to every dialog this action opens.
     */
    private final FormeleditorControllerInterface formeleditorController;
    /**
     * Current Formel; null means the next OK creates a new one, and setObject keeps the enabled
     * state in step with it.
     */
    private Formel formel;
    /**
     * Commit listeners, created lazily by the first add, so it may stay null.
     */
    private List<FormelgeneratorCommitListener> list;
    private List<ReferenzFormelparameterTypeInterface> referenzParameterTypes;
    private PersistentEMPSObject contextObject;
    /**
     * Never shown; its RRM read/write state for the module id set below serves as the edit-right
     * check.
     */
    private final JMABButtonLesendGleichKeinRecht dummyFormelBearbeitenButton;
    /**
     * Likewise never shown; its writeable state serves as the copy-right check.
     */
    private final JMABButtonLesendGleichKeinRecht dummyFormelKopierenButton;
    /**
     * Optional; when null, updateFormel still changes the data but records no undo.
     */
    private UndoStack undoStack;

    public AdmileoFormelgeneratorDialogAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
            FormeleditorControllerInterface formeleditorController) {
        super(parentWindow, moduleInterface, launcherInterface);
        this.formeleditorController = formeleditorController;

        super.putValue(Action.NAME, translate("Formelgenerator öffnen"));
        super.putValue(Action.SHORT_DESCRIPTION, translate("Formelgenerator öffnen"));
        super.putValue(Action.SMALL_ICON,
                super.getGraphic().getIconsForFormeleditor().getFormeleditor().getIconEdit());

        dummyFormelBearbeitenButton = new JMABButtonLesendGleichKeinRecht(super.getRRMHandler());
        dummyFormelBearbeitenButton.setEMPSModulAbbildId("$FormelBearbeiten_MAB");
        dummyFormelKopierenButton = new JMABButtonLesendGleichKeinRecht(super.getRRMHandler());
        dummyFormelKopierenButton.setEMPSModulAbbildId("$FormelKopieren_MAB");
        // Disabled until setObject receives a non-null Formel.
        setEnabled(false);
    }

    public FormeleditorControllerInterface getFormeleditorController() {
        return formeleditorController;
    }

    public UndoStack getUndoStack() {
        return undoStack;
    }

    public void setUndoStack(UndoStack undoStack) {
        this.undoStack = undoStack;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Stops only a non-administrator who holds neither the edit nor the copy right; holding
        // either one is enough to continue.
        if (!getLauncherInterface().getRechteUser().isAdministrator() && !dummyFormelBearbeitenButton.getReadWriteState().isWriteable()
                && !dummyFormelKopierenButton.getReadWriteState().isWriteable()) {
            JOptionPane.showMessageDialog(getParentWindow(), super
                    .translate("Sie haben nicht die benötigten Rechte,\num diese Aktion auszuführen."), super.translate(""),
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        // Defaults describe a new formula: nothing to prefill, no parameters, and no copy/edit
        // question.
        boolean isFormelMehrfachVerwendet = false;
        boolean kopieren = false;
        String name = null;
        String beschreibung = null;
        String formelString = null;
        List<AdmileoFormelparameterInterface> allFormelparameter = Collections.emptyList();
        if (getFormel() != null) {
            name = getFormel().getName();
            beschreibung = getFormel().getBeschreibung();
            formelString = getFormel().getFormelWithWhiteSpace();
            // Parameters are read for the current context object, so the same Formel can show
            // different parameter sets in different contexts.
            allFormelparameter = getFormel().getAllAdmileoFormelparameterInterface(getContextObject());
            isFormelMehrfachVerwendet = getFormel().isMehrfachZugewiesen();
        }

        // Wenn die Formel Mehrfachzugewiesen ist muss der User wählen: kopieren (Formel wird gecloned) oder bearbeiten (Formel wird editiert)
        if (isFormelMehrfachVerwendet) {
            int result = -1;
            // First branch: the user may both copy and edit, so three options are offered.
            if (getLauncherInterface().getRechteUser().isAdministrator() || (dummyFormelBearbeitenButton.getReadWriteState().isWriteable()
                    && dummyFormelKopierenButton.getReadWriteState().isWriteable())) {
                result = JOptionPane.showOptionDialog(super.getParentWindow(), super.translate("<html>" +//
                        "<head></head>" +//
                        "<body>" +//
                        "<p style=\"margin-top: 0\" align=\"left\">Diese Formel wird mehrfach verwendet. Zwischen folgenden Optionen k&#246;nnen Sie w&#228;hlen:</p>"
                        +//
                        "<ul>" +//
                        "<li><p style=\"margin-top: 0\" align=\"left\"><b>Formel kopieren</b></p>"
                        +//
                        "<p style=\"margin-top: 0\" align=\"left\">Die vorhandene Formel unver&#228;ndert belassen und eine Kopie erstellen. Somit</p>"
                        +//
                        "<p style=\"margin-top: 0\" align=\"left\">werden die vorhandenen Referenzen nicht ge&#228;ndert.</p>" +//
                        "</li>" +//
                        "<li><p style=\"margin-top: 0\" align=\"left\"><b>Formel direkt bearbeiten</b></p>"
                        +//
                        "Die Formel &#228;ndern und somit auch alle vorhandenen Referenzen &#228;ndern.." + //
                        "</li>" +//
                        "</ul>" +//
                        "</body>" +//
                        "</html>" //
                        ), //
                        super.translate("Frage"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                        new Object[] {
                                super.translate("Formel kopieren"), //
                                super.translate("Formel direkt bearbeiten"), //
                                super.translate("Abbrechen") }, //
                        super.translate("Abbrechen"));
                // Result indexes the options array: 0 is copy, 1 is edit directly, and 2 (cancel)
                // or -1 (dialog closed) ends the action. Copying only clears the field on OK, so the
                // name, description, formula text and parameters read above still prefill the
                // dialog and end up in a newly created Formel.
                if (result == 0) { // Formel kopieren --> Formel wird bei OK auf null gesetzt --> mache als ob es eine neue Formel sei
                    kopieren = true;
                } else if (result != 1) { // nicht "Formel direkt bearbeiten"
                    return; // gehe zurück
                }
            } else if (getLauncherInterface().getRechteUser().isAdministrator() || !dummyFormelBearbeitenButton.getReadWriteState().isWriteable()) {
                result = JOptionPane.showOptionDialog(super.getParentWindow(), super.translate("<html>" +//
                        "<head></head>" +//
                        "<body>" +//
                        "<p style=\"margin-top: 0\" align=\"left\">Diese Formel wird mehrfach verwendet. Zwischen folgenden Optionen k&#246;nnen Sie w&#228;hlen:</p>"
                        +//
                        "<ul>" +//
                        "<li><p style=\"margin-top: 0\" align=\"left\"><b>Formel kopieren</b></p>"
                        +//
                        "<p style=\"margin-top: 0\" align=\"left\">Die vorhandene Formel unver&#228;ndert belassen und eine Kopie erstellen. Somit</p>"
                        +//
                        "<p style=\"margin-top: 0\" align=\"left\">werden die vorhandenen Referenzen nicht ge&#228;ndert.</p>" +//
                        "</li>" +//
                        "<li><p style=\"margin-top: 0\" align=\"left\">Formel direkt bearbeiten</p>"
                        +//
                        "<p style=\"margin-top: 0\" align=\"left\">F&#252;r diese Option fehlen Ihnen die ben&#246;tigten Rechte.</p>" +//
                        "</li>" +//
                        "</ul>" +//
                        "</body>" +//
                        "</html>" //
                        ), //
                        super.translate("Frage"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                        new Object[] {
                                super.translate("Formel kopieren"), //
                                super.translate("Abbrechen") }, //
                        super.translate("Abbrechen"));
                // Options here are copy (0) and cancel (1); cancel and a closed dialog (-1) both
                // end the action.
                if (result != 0) { // gehe zurück
                    return;
                }
                kopieren = true; // Formel kopieren --> Formel wird bei OK auf null gesetzt --> mache als ob es eine neue Formel sei
            } else if (getLauncherInterface().getRechteUser().isAdministrator() || dummyFormelBearbeitenButton.getReadWriteState().isWriteable()) {
                result = JOptionPane.showOptionDialog(super.getParentWindow(), super.translate("<html>" +//
                        "<head></head>" +//
                        "<body>" +//
                        "<p style=\"margin-top: 0\" align=\"left\">Diese Formel wird mehrfach verwendet. Zwischen folgenden Optionen k&#246;nnen Sie w&#228;hlen:</p>"
                        +//
                        "<ul>" +//
                        "<li><p style=\"margin-top: 0\" align=\"left\">Formel kopieren</p>" +//
                        "F&#252;r diese Option fehlen Ihnen die ben&#246;tigten Rechte." +//
                        "</li>" +//
                        "<li><p style=\"margin-top: 0\" align=\"left\"><b>Formel direkt bearbeiten</b></p>"
                        +//
                        "<p style=\"margin-top: 0\" align=\"left\">Die Formel &#228;ndern und somit auch alle vorhandenen Referenzen &#228;ndern.</p>" + //
                        "</li>" +//
                        "</ul>" +//
                        "</body>" +//
                        "</html>" //
                        ), //
                        super.translate("Frage"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                        new Object[] {
                                super.translate("Formel direkt bearbeiten"), //
                                super.translate("Abbrechen") }, //
                        super.translate("Abbrechen"));
                // Choosing edit leaves kopieren false, so OK updates the existing Formel in place
                // and changes every place that uses it.
                if (result != 0) {
                    return;
                }
            }
        }

        // kopieren is reassigned above, so the anonymous listener below needs this final copy.
        final boolean formelKopieren = kopieren;
        AdmileoFormelgeneratorDialog dialog = new AdmileoFormelgeneratorDialog(getParentWindow(), getModuleInterface(), getLauncherInterface(),
                getFormeleditorController());
        dialog.setContextObject(contextObject);
        dialog.setNameOfFormel(name);
        dialog.setBeschreibung(beschreibung);
        dialog.setFormel(formelString);
        dialog.setAllFormelparameter(allFormelparameter);
        // The dialog gets the same list reference this action holds; it is not copied here.
        dialog.setAllReferenzParameterTypes(getAllReferenzParameterTypes());
        dialog.addDoActionListenerList(new DoActionListener()
        {
            @Override
            public void doActionAndDispose(CommandActions commandAction)
            {
                // Any command other than OK closes the dialog and changes no data.
                if (CommandActions.OK.equals(commandAction)) {
                    if (formelKopieren) {
                        // Clearing the field makes updateFormel create a new Formel with the
                        // dialog's values, so the shared original is left unchanged.
                        formel = null;
                    }
                    updateFormel(dialog.getNameOfFormel(), dialog.getBeschreibung(), dialog.getFormel(), dialog.getAllFormelparameter());
                }
                // Hides and disposes the dialog for every command, OK or not.
                dialog.setVisible(false);
                dialog.dispose();
            }
        });
        dialog.setVisible(true);
    }

    private void updateFormel(String nameOfFormel, String beschreibung, String formel, List<AdmileoFormelparameterInterface> allFormelparameterOfFormelgenerator) {
        // A null or empty name falls back to the translated default.
        if (nameOfFormel == null || nameOfFormel.isEmpty()) {
            nameOfFormel = super.translate("Formel");
        }
        // Collects every change of this commit so one undo step reverses all of them.
        UndoActionContainer undoActionContainer = new UndoActionContainer(translate("Formel bearbeiten"));

        Formel createdFormel = null;
        if (getFormel() == null) {
            // Formel erzeugen
            createdFormel = super.getDataServer().getFormelManagement().createFormel(nameOfFormel);
            // setObject stores the new Formel and enables the action, so every getFormel() call
            // below refers to it.
            setObject(createdFormel);
        } else {
            // Each undo entry is added just before its setter call, which keeps the entry and the
            // change it covers side by side in the container.
            undoActionContainer.addUndoAction(new UndoActionSetDataElement(getFormel(), "name"));
            getFormel().setName(nameOfFormel);
        }
        undoActionContainer.addUndoAction(new UndoActionSetDataElement(getFormel(), "beschreibung"));
        getFormel().setBeschreibung(beschreibung);
        undoActionContainer.addUndoAction(new UndoActionSetDataElement(getFormel(), "formel"));
        getFormel().setFormel(formel);

        // Formelparameter aktualisieren oder erzeugen
        List<Formelparameter> removeList = new ArrayList<>();
        // Alle Formelparameter vom Formel aus DB
        List<AdmileoFormelparameterInterface> allFormelparameterOfFormel = getFormel().getAllAdmileoFormelparameterInterface(getContextObject());
        // Loop über alle Formelparameter vom Formel
        for (AdmileoFormelparameterInterface fpFormel : allFormelparameterOfFormel) {
            boolean ausFormelgeneratorEntfernt = true;
            // Loop über alle Formelparameter vom Generator
            for (AdmileoFormelparameterInterface fpFormelgenerator : allFormelparameterOfFormelgenerator) {
                // Formelparameter nur entfernen wenn er nicht verwendet wird
                if (fpFormel.equals(fpFormelgenerator)) {
                    ausFormelgeneratorEntfernt = false;
                    break;
                }
            }
            if (ausFormelgeneratorEntfernt && fpFormel instanceof Formelparameter) {
                removeList.add((Formelparameter) fpFormel);
            }
        }
        for (Formelparameter toRemove : removeList) {
            // The undo actions are collected before removeFromSystem, while the parameter still
            // exists in the system.
            undoActionContainer.addAllUndoActions(toRemove.getAllUndoActionsForRemoveFromSystem());
            toRemove.removeFromSystem();
            // Also drops it from the local list, so the template check in the second pass cannot
            // match a parameter that was just removed.
            allFormelparameterOfFormel.remove(toRemove);
        }
        // INFO! Hinzufügen und update sind das gleiche!
        for (AdmileoFormelparameterInterface fpFormelgenerator : allFormelparameterOfFormelgenerator) {
            // A generator Formelparameter counts only when it is a template; non-template
            // Formelparameter entries are already stored and need nothing here.
            if (fpFormelgenerator instanceof Formelparameter) {
                Formelparameter fpGenerator = ((Formelparameter) fpFormelgenerator);
                if (fpGenerator.isTemplate()) {
                    boolean formelparameterHinzufuegen = true;
                    for (AdmileoFormelparameterInterface fpFormelDB : allFormelparameterOfFormel) {
                        // A new parameter is created only when no stored parameter already has
                        // this template, so running the dialog again does not create duplicates.
                        if (fpGenerator.equals(fpFormelDB.getTemplateFormelparameter())) {
                            formelparameterHinzufuegen = false;
                            break;
                        }
                    }
                    if (formelparameterHinzufuegen) {
                        // Erzeuge die Formelparameter anhand dessen, die das Template sind.
                        Object object = null;
                        // A parameter that refers to itself is bound to the context object;
                        // otherwise null is passed as the object.
                        if (fpGenerator.isReferenceToItself()) {
                            object = getContextObject();
                        }
                        Formelparameter createdFormelparameter = super.getDataServer().getFormelManagement().createFormelparameter(
                                fpGenerator.getNameUnique() + " (hat Template)",
                                fpGenerator, object);
                        if (createdFormelparameter != null) {
                            // Links the new parameter to the Formel only when creation returned
                            // one, and records that link as its own undo entry.
                            FormelparameterFuerFormel createFormelparameterFuerFormel = getFormel().createFormelparameterFuerFormel(createdFormelparameter);
                            undoActionContainer.addUndoAction(new UndoActionCreateObject(createFormelparameterFuerFormel));
                        }
                        undoActionContainer.addUndoAction(new UndoActionCreateObject(createdFormelparameter));
                    }
                }
            } else if (fpFormelgenerator instanceof AdmileoFormelparameterObject) {
                // An AdmileoFormelparameterObject is not yet stored, so each one always becomes a
                // new Formelparameter built from its fields, with both trailing flags false.
                AdmileoFormelparameterObject fp = ((AdmileoFormelparameterObject) fpFormelgenerator);
                Formelparameter createdFormelparameter = getDataServer().getFormelManagement().createFormelparameter(
                        fp.getNameUnique(), fp.getDatatypeObject(), fp.getValue(), fp.getValueDefault(), fp.getObject(),
                        fp.getReferenzFormelparameterType().getIdentifier(), fp.getReferenzFormelparameterAttribute().getIdentifier(),
                        fp.isReferenceToItself(), fp.isReferenceToAttribute(), false, false);
                if (createdFormelparameter != null) {
                    FormelparameterFuerFormel createFormelparameterFuerFormel = getFormel().createFormelparameterFuerFormel(createdFormelparameter);
                    undoActionContainer.addUndoAction(new UndoActionCreateObject(createFormelparameterFuerFormel));
                }
                undoActionContainer.addUndoAction(new UndoActionCreateObject(createdFormelparameter));
            } else {
                // Unknown parameter kinds are only logged and skipped; the rest of the commit
                // continues.
                log.error("Die Klasse des Formelparameters ist unbekannt.");
            }
        }
        // Dem UndoActionContainer die UndoActions der Listener hinzufügen
        if (list != null && !list.isEmpty()) {
            // Listeners run after all parameter changes, so each one sees the final Formel; their
            // undo actions join the same container.
            for (FormelgeneratorCommitListener listener : list) {
                UndoAction undoAction = listener.formelChanged(getFormel());
                if (undoAction != null) { // UndoAction kann null sein, dann wird keine UndoAction gebraucht
                    undoActionContainer.addUndoAction(undoAction);
                }
            }
        }
        // Creation of the new Formel is recorded last, after the entries that use it.
        if (createdFormel != null) {
            undoActionContainer.addUndoAction(new UndoActionCreateObject(createdFormel));
        }

        // Pushes only when something was recorded and a stack is set; otherwise the changes stay
        // applied with no undo entry.
        if (!undoActionContainer.isEmpty() && getUndoStack() != null) {
            getUndoStack().addUndoAction(undoActionContainer);
        }
    }

    public List<ReferenzFormelparameterTypeInterface> getAllReferenzParameterTypes() {
        return referenzParameterTypes;
    }

    public void setAllReferenzParameterTypes(List<ReferenzFormelparameterTypeInterface> referenzParameterTypes) {
        this.referenzParameterTypes = referenzParameterTypes;
    }

    public Formel getFormel() {
        return formel;
    }

    /**
     * Stores the Formel and sets the enabled state from it: null leaves the action disabled, any
     * Formel enables it. The instanceof test is what treats null as "no formula".
     */
    public void setObject(Formel formel) {
        this.formel = formel;
        setEnabled(false);
        if (formel instanceof Formel) {
            setEnabled(true);
        }
    }

    public PersistentEMPSObject getContextObject() {
        return contextObject;
    }

    public void setContextObject(PersistentEMPSObject contextObject) {
        this.contextObject = contextObject;
    }

    /**
     * Null listeners are ignored and duplicates are allowed, so the same listener added twice is
     * called twice per commit.
     */
    public void addCommitListenerFormelgenerator(FormelgeneratorCommitListener listener) {
        if (listener == null) {
            return;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(listener);
    }

    /**
     * Does nothing if no listener was ever added; otherwise removes one matching entry.
     */
    public void removeCommitListenerFormelgenerator(FormelgeneratorCommitListener listener) {
        if (list == null || listener == null) {
            return;
        }
        list.remove(listener);
    }

    /**
     * Called once per OK commit with the final Formel; a returned UndoAction is added to the same
     * undo container, and null adds nothing.
     */
    public interface FormelgeneratorCommitListener {
        /**
         * Wird nach erfolgreichem {@code commit} aufgerufen.<br>
         *
         * @param formel - Das Formel-Objekt des erfolgreichem {@code commit}s
         * @return {@code UndoAction}
         */
        UndoAction formelChanged(Formel formel);
    }
}
