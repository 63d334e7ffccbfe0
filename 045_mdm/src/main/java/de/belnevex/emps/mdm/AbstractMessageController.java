/*
 * Ties a message management window, its table models and a set of Swing actions together, either
 * for one object's messages or for all messages. Subclasses supply the selection, caching, status
 * and shift queries. enableActions creates or removes each action and hands it to the frame and to
 * the context menu of every model registered at that moment, so addModel has to come first.
 * Selection, table and tab events end in updateActions, which re-enables and relabels the existing
 * actions from the current selection and scope. The source, assignment and extra-object actions
 * map a message's related object to a module and launch that module after a read-rights check.
 */
package de.belnevex.emps.mdm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.MultiMessageActionController;
import de.belnevex.emps.base.ui.wiedervorlage.ActionWiedervorlageAnlegen;
import de.belnevex.emps.base.ui.wiedervorlage.ActionWiedervorlagenObjekt;
import de.belnevex.emps.mdm.action.ActivateAction;
import de.belnevex.emps.mdm.action.AlwaysOnTopAction;
import de.belnevex.emps.mdm.action.ArchivViewAction;
import de.belnevex.emps.mdm.action.DeleteMessageAction;
import de.belnevex.emps.mdm.action.ExtraObjectAction;
import de.belnevex.emps.mdm.action.InspectAction;
import de.belnevex.emps.mdm.action.MessageAction;
import de.belnevex.emps.mdm.action.MessageDetailsAction;
import de.belnevex.emps.mdm.action.OperativViewAction;
import de.belnevex.emps.mdm.action.ParentSourceAction;
import de.belnevex.emps.mdm.action.ShiftGelesenAction;
import de.belnevex.emps.mdm.action.ShiftInArbeitAction;
import de.belnevex.emps.mdm.action.SourceAction;
import de.belnevex.emps.mdm.action.StorageAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ErgaenzendeAngabe;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.meldungen.MdmMeldung;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableModel;

/**
 * Dieses Objekt kontrolliert das Messagemanagement der einzelnen Module. (Sowohl allgemein, als auch speziell)
 *
 */
public abstract class AbstractMessageController implements ChangeListener, MessageModelListener, MessageTableListener {

    /**
     * Selectors for updateContextButtonAction that decide which navigation action receives the
     * computed label, tooltip and icon. ZUORDNUNG writes to pSourceAction, QUELLOBJEKT to
     * sourceAction and EXTRA_OBJEKT to extraObjectAction.
     */
    private static final int ZUORDNUNG = 0;
    private static final int QUELLOBJEKT = 1;
    private static final int EXTRA_OBJEKT = 2;

    /**
     * Built once in the constructor. Every set...Action method installs its action here, or clears
     * it, alongside the table context menus.
     */
    private final MessageFrame lnkMessageFrame;
    /**
     * Models registered through addModel, without duplicates. Action creation, listener
     * registration, updateModels and scopeChanged all loop over this list. A model added after
     * enableActions(true) therefore gets none of the actions created before it, unless the actions
     * are created again.
     */
    private final List<AbstractMessageTableModel> modelList;
    /**
     * Models that reported caching through cachingMessage. isCachingMessages is true as long as
     * this list holds at least one entry.
     */
    private final List<AbstractMessageTableModel> cachedModels;

    /**
     * Each action field is null while its action is disabled. The matching is...Enabled method
     * tests exactly this null state, and updateActions refreshes an action only when it exists, so
     * the private refresh methods can use the field directly.
     */
    private AbstractAction messageAction;
    private AbstractAction sourceAction;
    private AbstractAction pSourceAction;
    private AbstractAction extraObjectAction;

    private AbstractAction shiftGelesenAction;
    private AbstractAction shiftInArbeitAction;

    private AbstractAction alwaysOnTopAction;

    private AbstractAction storageAction;
    private AbstractAction activateAction;

    private AbstractAction deleteMessageAction;

    /**
     * Protected so that subclasses can reach the follow-up (Wiedervorlage) actions. Both are null
     * until setWiedervorlage...Action(true) runs.
     */
    protected ActionWiedervorlageAnlegen wiedervorlageAnlegenAction;
    protected ActionWiedervorlagenObjekt wiedervorlageOeffnenAction;

    /**
     * Unlike the other actions, this one is installed only in the context menus and never in the
     * frame.
     */
    private InspectAction inspectAction;

    /**
     * Launcher services captured in the constructor. data, the translator and the graphic are all
     * obtained from the launcher passed in.
     */
    private final LauncherInterface launcher;
    private final DataServer data;
    private final Translator t;
    private final MeisGraphic g;

    /**
     * Read once from the data server's message management in the constructor and never reloaded,
     * so later changes on the server side are not seen by this controller.
     */
    private final List<MeldeStatus> shiftableStatus;
    /**
     * Current view scope, set only by setScope. It stays null until setScope runs. With a null
     * scope the shift actions stay disabled, and refreshStorageAndActivateAction treats the view
     * as not archived.
     */
    private Scope scope;

    /**
     * Fetched once at construction with the argument true and returned unchanged by
     * getArchivierbareMeldeStatus.
     */
    private final List<MeldeStatus> archivierbareMeldeStatus;

    /**
     * May be null when the four-argument constructor was used. getFrame and the follow-up actions
     * receive that null.
     */
    private final ModuleInterface moduleInterface;

    /**
     * Final, so it keeps the constructor's value for the lifetime of the controller, whatever the
     * subclass's updateController does.
     */
    private final boolean isObjektMdm;

    /**
     * Starts as false and changes only through setMessageDetailsEnabled, which also pushes the
     * value to the frame.
     */
    private boolean messageDetailsVisible;
    /**
     * @param l
     *            Launcher-Interface
     * @param title
     *            Titel des Meldungsmanagement-Fensters
     * @param isObjektMdm
     *            Wahrheitswert, ob es sich um eine Objekt-MDM handelt oder nicht
     * @param object
     *            Das Objekt, fuer dessen Meldungen das MDM verantwortlich ist (null, falls globale MDM)
     */
    public AbstractMessageController(LauncherInterface l, String title, boolean isObjektMdm, PersistentEMPSObject object) {
        // Delegates with a null module interface. As a result, getFrame falls back to the active
        // window, and the follow-up actions are built without a module interface.
        this(null, l, title, isObjektMdm, object);
    }

    /**
     * @param l
     *            Launcher-Interface
     * @param title
     *            Titel des Meldungsmanagement-Fensters
     * @param isObjektMdm
     *            Wahrheitswert, ob es sich um eine Objekt-MDM handelt oder nicht
     * @param object
     *            Das Objekt, fuer dessen Meldungen das MDM verantwortlich ist (null, falls es sich um eine globale MDM handelt)
     */
    public AbstractMessageController(ModuleInterface moduleInterface, LauncherInterface l, String title, boolean isObjektMdm, PersistentEMPSObject object) {
        // Only fields are set here. No action exists and no listener is registered until
        // enableActions(true) runs.
        this.moduleInterface = moduleInterface;
        this.isObjektMdm = isObjektMdm;
        // The frame receives the same title, object-MDM flag and object as the controller. For a
        // global MDM the object is null.
        this.lnkMessageFrame = new MessageFrame(l, title, isObjektMdm, object);
        this.launcher = l;
        this.data = l.getDataserver();
        this.t = l.getTranslator();
        this.g = l.getGraphic();
        this.modelList = new ArrayList<AbstractMessageTableModel>();
        this.cachedModels = new ArrayList<AbstractMessageTableModel>();
        // Both status lists are queried once here through the launcher's data server.
        this.shiftableStatus = data.getMeldungsmanagement().getSchiebeMeldeStatus();
        this.archivierbareMeldeStatus = l.getDataserver().getMeldungsmanagement().getArchivierbareMeldeStatus(true);
    }

    /**
     * Gibt die Launcher-Schnittstelle zurueck.
     *
    * @return {@link LauncherInterface}
     */
    public LauncherInterface getLauncher() {
        return launcher;
    }

    public ModuleInterface getModuleInterface() {
        return moduleInterface;
    }

    /**
     * Gibt den Uebersetzer-Service zurueck.
     *
    * @return {@link Translator}
     */
    public Translator getTranslator() {
        return t;
    }

    /**
     * Gibt den Grafik-Service zurueck.
     *
    * @return MeisGraphic
     */
    public MeisGraphic getGraphic() {
        return g;
    }

    /**
     * Prefers the module's own frame. When there is no module interface, or it has no frame, the
     * method uses the active window of the keyboard focus manager, which is null when no window of
     * this context is active. JOptionPane then falls back to its default parent.
     */
    protected Window getFrame() {
        if (getModuleInterface() != null && getModuleInterface().getFrame() != null) {
            return getModuleInterface().getFrame();
        } else {
            return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        }
    }

    /**
     * Damit wird ein Tabellendatenmodell in eine Liste aufgenommen, damit das Objekt es als Listener fuer verschiedene Ereignisse verwenden kann (falls
     * es nicht bereits in der Liste enthalten ist).
     *
     * @param model
     *            Das Datenmodell der Tabelle
     */
    protected void addModel(AbstractMessageTableModel model) {
        // contains relies on equals, so adding the same model twice keeps a single entry. Without
        // this check, a model would receive each listener registration twice.
        if (!modelList.contains(model)) {
            modelList.add(model);
        }
    }

    /**
     * Liefert die interne Liste, welche alle Datenmodelle beinhaltet.
     *
    * @return {@link List}
     */
    protected List<AbstractMessageTableModel> getModels() {
        return modelList;
    }

    /**
     * Factory the subclasses implement to build the table model for one object and status. Its
     * result is typically passed to addModel before the actions are enabled.
     */
    protected abstract AbstractMessageTableModel createMessageTableModel(LauncherInterface launcher, PersistentEMPSObject object, MeldeStatus status,
            ModulabbildArgs argsMessageTable);

    /**
     * Bringt alle Datenmodelle dazu, neue Tabellendaten zu holen.
     *
     */
    protected void updateModels() {
        // Fires a full data change on each registered model, one after another. Models that were
        // never passed to addModel are not refreshed.
        for (AbstractMessageTableModel model : modelList) {
            model.fireTableDataChanged();
        }
    }

    /**
     * Gibt das MessageFrame-Objekt zurueck, welches bspw. fuer das Anzeigen der Details verwendet werden kann.
     *
    * @return {@link MessageFrame}
     */
    public MessageFrame getMessageFrame() {
        return lnkMessageFrame;
    }

    public abstract PersistentEMPSObject getControllerObject();

    public abstract void setControllerObject(PersistentEMPSObject object);

    public List<MeldeStatus> getShiftableStatus() {
        return shiftableStatus;
    }

    /**
     * Mit dieser Methode koennen die meisten Aktionen aktiviert oder deaktiviert werden.
     *
     * @param enable
     *            Wahrheitswert, ob die Aktionen aktiviert oder deaktiviert werden sollen
     */
    protected void enableActions(boolean enable) {
        // Creates or removes all actions and listeners in one pass. The storage and activate
        // actions are not part of this pass; they are switched separately through
        // setStorageAndActivateAction. Each setter reaches only the models that getModels holds at
        // this moment.
        setScopeAction(enable);
        setMessageDetailsAction(enable);
        setMessageAction(enable);
        setSourceAction(enable);
        setParentSourceAction(enable);
        setExtraObjectAction(enable);
        setShiftGelesenAction(enable);
        setShiftInArbeitAction(enable);
        setAlwaysOnTopAction(enable);
        setInspectAction(enable);
        setDeleteMessageAction(enable);
        setWiedervorlageAnlegenAction(enable);
        setWiedervorlageOeffnenAction(enable);
        // The last two calls attach or detach this controller as a table listener on the frame,
        // and as a model and tab-selection listener. After enableActions(false), events from these
        // sources no longer reach updateActions or stateChanged.
        listenForMessageTableChanges(enable);
        listenForCachedMessages(enable);
    }

    /**
     * Liefert die aktuell selektierten Meldungen.
     *
    * @return {@link List}
     */
    public abstract List<Meldung> getSelectedMessages();

    /**
     * Bewirkt, dass alle gecachten Table-Models die Liste der gespeicherten Meldungen loeschen. (Dies passiert auch, wenn die selektierte Kategorie bzw.
     * die Scope geaendert wird.)
     *
     * @param info
     *            Wahrheitswert, ob die Membervariable fuer das zuletzt verwendete Table-Model geloescht werden soll oder nicht
     */
    public abstract void clearCache(boolean info);

    /**
     * Natuerlich liegt im erstellten Objekt auch eine Liste mit allen Table-Models, welche einen Cache verwenden. Dies erlaubt das Synchronisieren und
     * Speichern der Elemente in den Table-Models.
     *
    * @return {@link List}
     */
    public List<AbstractMessageTableModel> getCachedModels() {
        return cachedModels;
    }

    @Override
    public void cachingMessage(AbstractMessageTableModel source) {
        // Called back by a model when it starts caching. Repeated calls from the same model keep a
        // single entry, so isCachingMessages is unaffected by how often a model reports.
        if (!cachedModels.contains(source)) {
            cachedModels.add(source);
        }
    }

    public boolean isCachingMessages() {
        return !cachedModels.isEmpty();
    }

    /**
     * Registers or removes this controller as message model listener on each model in modelList,
     * then on the frame's tabs. Because the class implements ChangeListener, tab changes are what
     * reach stateChanged.
     */
    protected void listenForCachedMessages(boolean b) {
        for (AbstractMessageTableModel model : modelList) {
            if (b) {
                model.addMessageModelListener(this);
            } else {
                model.removeMessageModelListener(this);
            }
        }
        if (b) {
            lnkMessageFrame.addTabSelectionListener(this);
        } else {
            lnkMessageFrame.removeTabSelectionListener(this);
        }
    }

    /**
     * Wird eine Action fuer das Starten von Meldeaktionen benoetigt, wird diese mit dieser Methode ueber den ersten boolschen Wert erstellt oder
     * zerstoert.
     * @param enable Wahrheitswert, ob die Aktionen aktiviert oder deaktiviert werden sollen
     */
    protected void setMessageAction(boolean enable) {
        // A fresh MessageAction is created on each enable and starts disabled. It becomes enabled
        // only once refreshMessageAction finds an action for the current selection. The same
        // instance goes to the frame and to every registered context menu.
        if (enable) {
            this.messageAction = new MessageAction(this, launcher);
            messageAction.setEnabled(false);

            lnkMessageFrame.setMessageAction(messageAction);
            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setMessageAction(messageAction);
            }
        } else {
            // Clearing the field makes isMessageActionEnabled false, so updateActions stops
            // calling refreshMessageAction for this action.
            this.messageAction = null;

            lnkMessageFrame.setMessageAction(null);
            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setMessageAction(null);
            }
        }
    }

    /**
     * Liefert die Meldungen, falls diese nur auf eine Meldeaktion pocht.
     *
    * @return {@link List}
     */
    public List<Meldung> getActionMessage() {
        // Returns null, not an empty list, when the selection has no usable message action.
        // Callers must check for null.
        if (hasMessageAnAction()) {
            return getSelectedMessages();
        }
        return null;
    }

    /**
     * Wahrheitswert, ob die MessageAction erlaubt ist.
     *
    * @return Boolean
     */
    public boolean isMessageActionEnabled() {
        if (messageAction != null) {
            return true;
        }
        return false;
    }

    /**
     * Wahrheitswert, ob die einzelne selektierte Meldung eine Meldeaktion hat bzw. ob die selektierten Meldungen gemeinsam ausgefuehrt werden koennen.
     *
    * @return Boolean
     */
    public boolean hasMessageAnAction() {
        // With exactly one selected message, the result is whether that message carries a
        // MeldeAktion. With zero messages, or with two or more,
        // MultiMessageActionController.canExecuteTogether decides for the whole list against the
        // data server.
        List<Meldung> selectedMessages = getSelectedMessages();
        if (selectedMessages.size() == 1) {
            Meldung m = selectedMessages.get(0);
            return m.getMeldeAktion() != null;
        } else {
            boolean canExecuteTogether = MultiMessageActionController.canExecuteTogether(selectedMessages, data);
            return canExecuteTogether;
        }
    }

    /**
     * Called only from updateActions while messageAction exists. The frame receives the action
     * again after each relabel.
     */
    private void refreshMessageAction() {
        if (hasMessageAnAction()) {
            messageAction.setEnabled(true);
            // The label comes from the first selected message's action, even when several messages
            // are selected and hasMessageAnAction accepted them as a group.
            final String meldaktionName = getSelectedMessages().get(0).getMeldeAktion().getMeldaktionName(launcher.getTranslator());
            messageAction.putValue(AbstractAction.NAME, t.translate(meldaktionName));
            messageAction.putValue(AbstractAction.SHORT_DESCRIPTION, t.translate(meldaktionName));
            lnkMessageFrame.setMessageAction(messageAction);
        } else {
            // Without a usable action, the button falls back to the translated default text, so an
            // earlier message's label does not remain visible.
            messageAction.setEnabled(false);
            messageAction.putValue(AbstractAction.NAME, t.translate("Meldeaktion initiieren"));
            messageAction.putValue(AbstractAction.SHORT_DESCRIPTION, t.translate("Meldeaktion initiieren"));
            lnkMessageFrame.setMessageAction(messageAction);
        }
    }

    /**
     * Same lifecycle as setMessageAction: a new SourceAction that starts disabled, shared by the
     * frame and all registered context menus, or null everywhere on disable.
     */
    protected void setSourceAction(boolean enable) {
        if (enable) {
            this.sourceAction = new SourceAction(this, t, g);
            sourceAction.setEnabled(false);

            lnkMessageFrame.setSourceAction(sourceAction);
            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setSourceAction(sourceAction);
            }
        } else {
            this.sourceAction = null;

            lnkMessageFrame.setSourceAction(null);
            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setSourceAction(null);
            }
        }
    }

    /**
     * Wahrheitswert, ob eine SourceAction erlaubt ist.
     *
    * @return Boolean
     */
    public boolean isSourceActionEnabled() {
        if (sourceAction != null) {
            return true;
        }
        return false;
    }

    /**
     * Liefert das Quellobjekt von genau einer Meldung.
     *
    * @return {@link PersistentEMPSObject}
     */
    public PersistentEMPSObject getSource() {
        // Any selection other than exactly one message, including an empty one, yields null.
        // updateContextButtonAction then falls back to the generic label and the empty icon.
        if (getSelectedMessages().size() == 1) {
            return getSelectedMessages().get(0).getMeldeQuelle();
        }
        return null;
    }

    /**
     * The action ends up enabled only when both checks agree: isQuelleUndZuordnungCallable accepts
     * the object, and updateContextButtonAction finds a module label for it. The second check can
     * only disable the action, never enable it. It also rewrites the name, tooltip and icon of
     * sourceAction.
     */
    private void refreshSourceAction() {
        PersistentEMPSObject cmp = getSource();
        if (isQuelleUndZuordnungCallable(cmp)) {
            sourceAction.setEnabled(true);
        } else {
            sourceAction.setEnabled(false);
        }

        boolean isObjectCallable = updateContextButtonAction(cmp, QUELLOBJEKT);

        if (!isObjectCallable) {
            sourceAction.setEnabled(false);
        }
    }

    /**
     * Same lifecycle as the source action, but for the message's assignment object (Zuordnung).
     */
    protected void setParentSourceAction(boolean enable) {
        if (enable) {
            this.pSourceAction = new ParentSourceAction(this, t, g);
            pSourceAction.setEnabled(false);

            lnkMessageFrame.setParentSourceAction(pSourceAction);
            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setParentSourceAction(pSourceAction);
            }
        } else {
            this.pSourceAction = null;

            lnkMessageFrame.setParentSourceAction(null);
            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setParentSourceAction(null);
            }
        }
    }

    /**
     * Wahrheitswert, ob eine ParentSourceAction erlaubt ist.
     *
    * @return Boolean
     */
    public boolean isParentSourceActionEnabled() {
        if (pSourceAction != null) {
            return true;
        }
        return false;
    }

    /**
     * Liefert das Zuordnungsobjekt von genau einer Meldung.
     *
    * @return {@link PersistentEMPSObject}
     */
    public PersistentEMPSObject getParentSource() {
        // Returns the MeldeZuordnung of the single selected message. With none or several
        // selected, it returns null.
        if (getSelectedMessages().size() == 1) {
            return getSelectedMessages().get(0).getMeldeZuordnung();
        }
        return null;
    }

    /**
     * Mirrors refreshSourceAction for the assignment object. It uses the ZUORDNUNG selector, so
     * the label and icon are written into pSourceAction.
     */
    private void refreshParentSourceAction() {
        PersistentEMPSObject cmp = getParentSource();
        if (isQuelleUndZuordnungCallable(cmp)) {
            pSourceAction.setEnabled(true);
        } else {
            pSourceAction.setEnabled(false);
        }

        boolean isObjectCallable = updateContextButtonAction(cmp, ZUORDNUNG);

        if (!isObjectCallable) {
            pSourceAction.setEnabled(false);
        }
    }

    /**
     * Erstellt diese Action, falls der boolsche Wert dahingehend lautet.
     * @param enable Wahrheitswert, ob die Aktionen aktiviert oder deaktiviert werden sollen
     */
    protected void setExtraObjectAction(boolean enable) {
        // New ExtraObjectAction, starting disabled, for the message's affected object. On disable
        // it is removed from the frame and from every registered context menu.
        if (enable) {
            this.extraObjectAction = new ExtraObjectAction(this, t, g);
            extraObjectAction.setEnabled(false);

            lnkMessageFrame.setExtraObjectAction(extraObjectAction);
            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setExtraObjectAction(extraObjectAction);
            }
        } else {
            this.extraObjectAction = null;

            lnkMessageFrame.setExtraObjectAction(null);
            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setExtraObjectAction(null);
            }
        }
    }

    /**
     * Wahrheitswert, ob eine ExtraObjectAction erlaubt ist.
     *
    * @return Boolean
     */
    public boolean isExtraObjectActionEnabled() {
        if (extraObjectAction != null) {
            return true;
        }
        return false;
    }

    /**
     * Liefert das Extraobjekt einer Meldung, wenn genau eine Meldung selektiert wurde.
     *
    * @return {@link PersistentEMPSObject}
     */
    public PersistentEMPSObject getExtraObject() {
        // Returns the Extraobjekt of the single selected message, or null for any other selection
        // size.
        if (getSelectedMessages().size() == 1) {
            return getSelectedMessages().get(0).getExtraobjekt();
        }
        return null;
    }

    /**
     * Unlike the source and assignment checks, isExtraObjectCallable does not require the object
     * to be a Meldequelle. Only the module lookup and updateContextButtonAction decide here.
     */
    private void refreshExtraObjectAction() {
        PersistentEMPSObject cmp = getExtraObject();
        if (isExtraObjectCallable(cmp)) {
            extraObjectAction.setEnabled(true);
        } else {
            extraObjectAction.setEnabled(false);
        }

        boolean isObjectCallable = updateContextButtonAction(cmp, EXTRA_OBJEKT);

        if (!isObjectCallable) {
            extraObjectAction.setEnabled(false);
        }
    }

    /**
     * Ueberprueft, ob das Objekt aufgerufen werden kann.
     *
     * @param obj
     * @return {@link boolean}
     */
    public boolean isQuelleUndZuordnungCallable(PersistentEMPSObject obj) {
        // Requires both conditions: the object must implement Meldequelle, and getModuleToCall
        // must return a non-null value. A null object fails the instanceof test and is rejected.
        return obj instanceof Meldequelle && getModuleToCall(obj) != null;
    }

    /**
     * Ueberprueft, ob das Extraobjekt aufgerufen werden kann.
     *
     * @param obj
     * @return {@link boolean}
     */
    public boolean isExtraObjectCallable(PersistentEMPSObject obj) {
        // Accepts any object for which getModuleToCall returns a non-null value. A null object
        // falls through every instanceof test and yields null, so it is rejected.
        return getModuleToCall(obj) != null;
    }

    /**
     * Liefert null, falls das Objekt in keinem Modul aufgerufen werden kann.
     *
     * @param obj
     * @return {@link String}
     */
    public String getModuleToCall(PersistentEMPSObject obj) {
        // Only the null result matters to the callers shown. Null means not callable, and any
        // returned text means callable. For example, a Company whose getStructure() is true yields
        // null, while a Company without structure yields a non-null value. Types outside this
        // chain, such as Arbeitspaket, yield null.
        if (obj instanceof ProjektKnoten) {
            return "OMM";
        } else if (obj instanceof SDBeleg) {
            return "";
        } else if (obj instanceof ProjectQuery) {
            return "";
        } else if (obj instanceof Ordnungsknoten) {
            return "";
        } else if (obj instanceof Team) {
            return "";
        } else if (obj instanceof Person) {
            return "";
        } else if (obj instanceof Company) {
            if ( ((Company) obj).getStructure()){
                return null;
            } else {
                return "";
            }
        } else if (obj instanceof BalanceDay) {
            return "";
        } else if (obj instanceof Urlaub) {
            return "";
        } else if (obj instanceof WorkflowElement) {
            return "";
        } else if (obj instanceof ErgaenzendeAngabe) {
            return "";
        } else {
            return null;
        }
    }

    /**
     * Logik fuer das Umswitchen auf die Zuordnung
     *
     * @param parentSource
     */
    public void changeZuordnung(PersistentEMPSObject parentSource) {
        // All three public entry points delegate to changeObject. They share one type-to-module
        // mapping, whichever of the three message objects the user chose.
        changeObject(parentSource);
    }

    /**
     * Logik fuer das Umswitchen Quell-Objekt
     *
     * @param source
     */
    public void changeQuelle(PersistentEMPSObject source) {
        changeObject(source);
    }

    /**
     * Logik fuer das Umswitchen auf das betroffene Objekt
     *
     * @param extraObject
     */
    public void changeExtraObject(PersistentEMPSObject extraObject) {
        changeObject(extraObject);
    }

    /**
     * Chooses a module and the object to open from the runtime type of the given object, collects
     * launch parameters in a map, and launches the module only if the user may read it there. When
     * no branch sets a module, for example for a hidden Team, a structure Company or an unlisted
     * type, nothing happens and no dialog is shown.
     */
    private void changeObject(PersistentEMPSObject object) {
        // Launch parameters. OBJECT is added just before launching, and JUMP_TO_TAB plus the
        // original object are set only by the branches that open a related person or document.
        Map<Integer, Object> map = new HashMap<Integer, Object>();
        Object o = null;
        String modul = "";
        if (object instanceof ProjektKnoten) {
            o = object;
            modul = "MPM";
        } else if (object instanceof Ordnungsknoten) {
            o = object;
            modul = "MPM";
        } else if (object instanceof SDBeleg) {
            o = object;
            modul = "APM";
        } else if (object instanceof ProjectQuery) {
            o = object;
            modul = "AAM";
        } else if (object instanceof Team) {
            // A visible team opens in FLM if isFLM holds for the current DateUtil, and in OGM
            // otherwise. A hidden team sets no module, so nothing is launched.
            Team team = (Team) object;
            o = team;
            if (team.isFLM(new DateUtil()) && !team.getHidden()) {
                modul = "FLM";
            } else if (!team.getHidden()) {
                modul = "OGM";
            }
        } else if (object instanceof Person) {
            // The checks run in a fixed order, and the first one that holds wins. For example, a
            // person who is both an applicant (isBewerber) and a resume entry (isResuemee) opens
            // in REM. A person matching none of these checks and passive for the employing company
            // opens in PSM.
            Person person = (Person) object;
            o = person;
            if (person.isFLM(new DateUtil())
                    || person.getAngestelltCompany().isFLMCompany()) {
                modul = "FLM";
            } else if (person.isResuemee()) {
                modul = "REM";
            } else if (person.isBewerber()) {
                modul = "BWM";
            } else if (!person.isPassive(person.getAngestelltCompany())) {
                modul = "OGM";
            } else {
                modul = "PSM";
            }
        } else if (object instanceof Company) {
            // A company with structure keeps no module and launches nothing. Otherwise, an FLM
            // company goes to FLM; a customer, supplier, material supplier or REM company goes to
            // KLM; any remaining company goes to OGM.
            Company company = (Company) object;
            o = company;
            if (!company.getStructure()) {
                if (company.isFLM(new DateUtil())) {
                    modul = "FLM";
                } else if ((company.isKunde() || company.isMatLieferantCompany() || company.isLieferant() || company.isRemCompany())) {
                    modul = "KLM";
                } else {
                    modul = "OGM";
                }
            }
        } else if (object instanceof BalanceDay) {
            // A balance day opens its person, not itself. If getPerson_2 returns null, no module
            // is chosen and nothing is launched.
            Person person = ((BalanceDay) object).getPerson_2();
            if (person != null) {
                o = person;
                // JUMP_TO_TAB selects the tab to open in the target module, and key 2 carries the
                // originally selected object. OBJECT is filled in below with the object the module
                // opens on, here the person rather than the balance day.
                map.put(ModuleInterface.JUMP_TO_TAB, "Zeitkonto");
                map.put(2, object);
                if (person.isFLM(new DateUtil())
                        || person.getAngestelltCompany().isFLMCompany()) {
                    modul = "FLM";
                } else if (person.isResuemee()) {
                    modul = "REM";
                } else if (person.isBewerber()) {
                    modul = "BWM";
                } else if (!person.isPassive(person.getAngestelltCompany())) {
                    modul = "OGM";
                } else {
                    modul = "PSM";
                }
            }
        } else if (object instanceof Urlaub) {
            // Opens the absence's person on the absences tab. Unlike the balance-day branch, the
            // FLM choice here tests only person.isFLM, so a person who is merely employed by an
            // FLM company continues down the remaining checks.
            Person person = ((Urlaub) object).getPerson_2();
            if (person != null || (person != null && person.getAngestelltCompany() != null && person.getAngestelltCompany().isFLMCompany())) {
                o = person;
                map.put(ModuleInterface.JUMP_TO_TAB, "Abwesenheiten");
                map.put(2, object);
                // For FLM, the tab key set just above is overwritten, so the target opens on
                // "Kalender" instead of "Abwesenheiten".
                if (person.isFLM(new DateUtil())) {
                    map.put(ModuleInterface.JUMP_TO_TAB, "Kalender");
                    modul = "FLM";
                } else if (person.isResuemee()) {
                    modul = "REM";
                } else if (person.isBewerber()) {
                    modul = "BWM";
                } else if (!person.isPassive(person.getAngestelltCompany())) {
                    modul = "OGM";
                } else {
                    modul = "PSM";
                }
            }
        } else if (object instanceof WorkflowElement) {
            // Acts only when exactly one message is selected. The selected message is needed for
            // the message-class check further down. With any other selection size, nothing is
            // launched.
            List<Meldung> selectedMessages = getSelectedMessages();
            Meldung meldung = null;
            if (selectedMessages != null && selectedMessages.size() == 1) {
                meldung = selectedMessages.get(0);
                Person person = ((WorkflowElement) object).getWorkflow().getAntragsteller();
                if (person != null) {
                    o = person;
                    map.put(ModuleInterface.JUMP_TO_TAB, "Abwesenheiten");
                    map.put(2, object);
                    if (person.isFLM(new DateUtil())
                            || person.getAngestelltCompany().isFLMCompany()) {
                        map.put(ModuleInterface.JUMP_TO_TAB, "Kalender");
                        modul = "FLM";
                    } else if (person.isResuemee()) {
                        modul = "REM";
                    } else if (person.isBewerber()) {
                        modul = "BWM";
                    } else if (!person.isPassive(person.getAngestelltCompany())) {
                        modul = "OGM";
                    } else {
                        modul = "PSM";
                    }
                }
                // For the change-management message class the tab key is removed again after the
                // person branch set it, so the launched module opens at its default tab. This check
                // runs even when the applicant is null; in that case modul stays empty and nothing
                // is launched.
                if (meldung.getMeldeTyp().getMeldeKlasse().getJavaConstant() == MeldeKlasse.AENDERUNS_MANAGEMENT) {
                    map.remove(ModuleInterface.JUMP_TO_TAB);
                }
            }
        } else if (object instanceof ErgaenzendeAngabe) {
            // Opens the SD document that the supplementary information belongs to, in APM, and
            // jumps straight to the supplementary-information tab.
            SDBeleg sdBeleg = ((ErgaenzendeAngabe) object).getSdBeleg();
            o = sdBeleg;
            modul = "APM";
            map.put(ModuleInterface.JUMP_TO_TAB, ModuleInterface.TabKey.ERGAENZENDE_ANGABEN);
        }

        // A module is present only if one of the branches above set it. The object to open goes
        // into the map under OBJECT only at this point, so the branches can swap it, for example
        // from a balance day to its person.
        if (modul != null && !modul.isEmpty()) {
            map.put(ModuleInterface.OBJECT, o);

            // The module name is converted to its rights identifier and lowercased, then checked
            // for the chosen object. That object can differ from the one passed in, for example
            // the person instead of the absence.
            final ReadWriteState recht = launcher.getRechtForOberflaechenElement(
                    RollenUndZugriffsrechteManagement.getConvertModulMABIDFromRealModuleNameToMABID(modul).toLowerCase(),
                    null,
                    o);

            if (recht.isReadable()) {
                getLauncher().launchModule(modul, map);
            } else {
                // Without read rights, an information dialog names the module and its short name,
                // parented on getFrame.
                JOptionPane.showMessageDialog(
                        getFrame(),
                        String.format(
                                launcher.getTranslator().translate(
                                        "Das Modul (%1s (%2s)) kann nicht gestartet werden,\n"
                                                + "da Sie nicht die benötigten Rechte haben."),
                                launcher.translateModul(modul), launcher.translateModulKuerzel(modul)),
                        launcher.getTranslator().translate(""),
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Builds the label, tooltip and icon of one navigation action for the given object and reports
     * whether a module could be chosen for it. The typ selector decides which action is updated.
     * The matching action field must be non-null; updateActions guarantees this by calling the
     * refresh methods only for existing actions.
     */
    private boolean updateContextButtonAction(PersistentEMPSObject object, int typ) {
        boolean isObjectCallable = false;
        String modul = "";
        String string = "";
        Icon imageIcon = null;
        // The instanceof chain stops at the first match, so the order decides which label a type
        // gets when an object implements several of these types.
        if (object instanceof Ordnungsknoten) {
            modul = "MPM";
            string = String.format(t.translate("Ordnungsknoten im %1s anwählen"), launcher.translateModulKuerzel(modul));
            imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
            isObjectCallable = true;
        } else if (object instanceof ProjektElement) {
            modul = "MPM";
            string = String.format(t.translate("Projekt im %1s anwählen"), launcher.translateModulKuerzel(modul));
            imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
            isObjectCallable = true;
        } else if (object instanceof Arbeitspaket) {
            modul = "MPM";
            string = String.format(t.translate("Arbeitspaket im %1s anwählen"), launcher.translateModulKuerzel(modul));
            imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
            isObjectCallable = true;
        } else if (object instanceof VirtuellesArbeitspaket) {
            modul = "OGM";
            string = String.format(t.translate("Virtuelles Arbeitspaket im %1s anwählen"), launcher.translateModulKuerzel(modul));
            imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
            isObjectCallable = true;
        } else if (object instanceof IAbstractBuchbareAPZuordnung) {
            modul = "MPM";
            string = String.format(t.translate("Ressource im %1s anwählen"), launcher.translateModulKuerzel(modul));
            imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
            isObjectCallable = true;
        } else if (object instanceof ProjectQuery) {
            modul = "AAM";
            string = String.format(t.translate("Element im %1s anwählen"), launcher.translateModulKuerzel(modul));
            imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
            isObjectCallable = true;
        } else if (object instanceof SDBeleg) {
            modul = "APM";
            string = String.format(t.translate("Auftrag im %1s anwählen"), launcher.translateModulKuerzel(modul));
            imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
            isObjectCallable = true;
        } else if (object instanceof Person) {
            // Same module order as in changeObject. For an active person matching none of the
            // earlier checks, the module is OGM and the text reads "<name> im <OGM short name>
            // anwählen".
            Person person = (Person) object;
            if (person.isFLM(new DateUtil())
                    || person.getAngestelltCompany().isFLMCompany()) {
                modul = "FLM";
                string = String.format(t.translate("%1s im %2s anwählen"), person.getName(), launcher.translateModulKuerzel(modul));
                imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                isObjectCallable = true;
            } else if (person.isResuemee()) {
                modul = "REM";
                string = String.format(t.translate("%1s im %2s anwählen"), person.getName(), launcher.translateModulKuerzel(modul));
                imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                isObjectCallable = true;
            } else if (person.isBewerber()) {
                modul = "BWM";
                string = String.format(t.translate("%1s im %2s anwählen"), person.getName(), launcher.translateModulKuerzel(modul));
                imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                isObjectCallable = true;
            } else if (!person.isPassive(person.getAngestelltCompany())) {
                modul = "OGM";
                string = String.format(t.translate("%1s im %2s anwählen"), person.getName(), launcher.translateModulKuerzel(modul));
                imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                isObjectCallable = true;
            } else {
                modul = "PSM";
                string = String.format(t.translate("%1s im %2s anwählen"), person.getName(), launcher.translateModulKuerzel(modul));
                imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                isObjectCallable = true;
            }
        } else if (object instanceof Team) {
            // A hidden team matches neither branch. It leaves the text empty and returns false, so
            // the caller disables the action.
            Team team = (Team) object;
            if (team.isFLM(new DateUtil()) && !team.getHidden()) {
                modul = "FLM";
                string = String.format(t.translate("Team im %1s anwählen"), launcher.translateModulKuerzel(modul));
                imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                isObjectCallable = true;
            } else if (!team.getHidden()) {
                modul = "OGM";
                string = String.format(t.translate("Team im %1s anwählen"), launcher.translateModulKuerzel(modul));
                imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                isObjectCallable = true;
            }
        } else if (object instanceof Company) {
            // Here an FLM company is labelled for KLM and tested with isFLMCompany, whereas
            // changeObject sends a company to FLM through isFLM. A structure company is not
            // callable.
            Company company = (Company) object;
            if (company.getStructure()) {
                isObjectCallable = false;
            } else if (company.isFLMCompany()) {
                modul = "KLM";
                string = String.format(t.translate("Firma im %1s anwählen"), launcher.translateModulKuerzel(modul));
                imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                isObjectCallable = true;
            } else if (!company.isKunde() && !company.isMatLieferantCompany() && !company.isLieferant() && !company.isRemCompany()) {
                modul = "OGM";
                string = String.format(t.translate("Firma im %1s anwählen"), launcher.translateModulKuerzel(modul));
                imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                isObjectCallable = true;
            } else {
                modul = "KLM";
                string = String.format(t.translate("Firma im %1s anwählen"), launcher.translateModulKuerzel(modul));
                imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                isObjectCallable = true;
            }
        } else if (object instanceof BalanceDay) {
            // A balance day without a person is not callable. Otherwise the label names the
            // person's time account in the module chosen by the usual person checks.
            Person person = ((BalanceDay) object).getPerson_2();
            if (person == null) {
                isObjectCallable = false;
            } else if (person.isFLM(new DateUtil())
                    || person.getAngestelltCompany().isFLMCompany()) {
                modul = "FLM";
                string = String.format(t.translate("Zeitkonto von %1s im %2s anwählen"), person.getName(), launcher.translateModulKuerzel(modul));
                imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                isObjectCallable = true;
            } else if (person.isResuemee()) {
                modul = "REM";
                string = String.format(t.translate("Zeitkonto von %1s im %2s anwählen"), person.getName(), launcher.translateModulKuerzel(modul));
                imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                isObjectCallable = true;
            } else if (person.isBewerber()) {
                modul = "BWM";
                string = String.format(t.translate("Zeitkonto von %1s im %2s anwählen"), person.getName(), launcher.translateModulKuerzel(modul));
                imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                isObjectCallable = true;
            } else if (!person.isPassive(person.getAngestelltCompany())) {
                modul = "OGM";
                string = String.format(t.translate("Zeitkonto von %1s im %2s anwählen"), person.getName(), launcher.translateModulKuerzel(modul));
                imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                isObjectCallable = true;
            } else {
                modul = "PSM";
                string = String.format(t.translate("Zeitkonto von %1s im %2s anwählen"), person.getName(), launcher.translateModulKuerzel(modul));
                imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                isObjectCallable = true;
            }
        } else if (object instanceof Urlaub) {
            Person person = ((Urlaub) object).getPerson_2();
            if (person == null) {
                isObjectCallable = false;
            } else if (person.isFLM(new DateUtil()) || person.getAngestelltCompany().isFLMCompany()) {
                modul = "FLM";
                string = String.format(t.translate("Abwesenheiten von %1s im %2s anwählen"), person.getName(), launcher.translateModulKuerzel(modul));
                imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                isObjectCallable = true;
            } else if (person.isResuemee()) {
                modul = "REM";
                string = String.format(t.translate("Abwesenheiten von %1s im %2s anwählen"), person.getName(), launcher.translateModulKuerzel(modul));
                imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                isObjectCallable = true;
            } else if (person.isBewerber()) {
                modul = "BWM";
                string = String.format(t.translate("Abwesenheiten von %1s im %2s anwählen"), person.getName(), launcher.translateModulKuerzel(modul));
                imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                isObjectCallable = true;
            } else if (!person.isPassive(person.getAngestelltCompany())) {
                modul = "OGM";
                string = String.format(t.translate("Abwesenheiten von %1s im %2s anwählen"), person.getName(), launcher.translateModulKuerzel(modul));
                imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                isObjectCallable = true;
            } else {
                modul = "PSM";
                string = String.format(t.translate("Abwesenheiten von %1s im %2s anwählen"), person.getName(), launcher.translateModulKuerzel(modul));
                imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                isObjectCallable = true;
            }
        } else if (object instanceof WorkflowElement) {
            // With any selection size other than one, isObjectCallable stays false. For a single
            // selection, the workflow's applicant decides the module. A missing workflow or
            // applicant leaves the action not callable.
            List<Meldung> selectedMessages = getSelectedMessages();
            Meldung meldung = null;
            if (selectedMessages != null && selectedMessages.size() == 1) {
                meldung = selectedMessages.get(0);
                isObjectCallable = false;
                Workflow workflow = ((WorkflowElement) object).getWorkflow();
                if (workflow != null) {
                    Person person = workflow.getAntragsteller();
                    if (person == null) {
                        isObjectCallable = false;
                    } else if (person.isFLM(new DateUtil()) || person.getAngestelltCompany().isFLMCompany()) {
                        modul = "FLM";
                        string = String.format(t.translate("Abwesenheiten von %1s im %2s anwählen"), person.getName(), launcher.translateModulKuerzel(modul));
                        imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                        isObjectCallable = true;
                    } else if (person.isResuemee()) {
                        modul = "REM";
                        string = String.format(t.translate("Abwesenheiten von %1s im %2s anwählen"), person.getName(), launcher.translateModulKuerzel(modul));
                        imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                        isObjectCallable = true;
                    } else if (person.isBewerber()) {
                        modul = "BWM";
                        string = String.format(t.translate("Abwesenheiten von %1s im %2s anwählen"), person.getName(), launcher.translateModulKuerzel(modul));
                        imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                        isObjectCallable = true;
                    } else if (!person.isPassive(person.getAngestelltCompany())) {
                        modul = "OGM";
                        string = String.format(t.translate("Abwesenheiten von %1s im %2s anwählen"), person.getName(), launcher.translateModulKuerzel(modul));
                        imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                        isObjectCallable = true;
                    } else {
                        modul = "PSM";
                        string = String.format(t.translate("Abwesenheiten von %1s im %2s anwählen"), person.getName(), launcher.translateModulKuerzel(modul));
                        imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
                        isObjectCallable = true;
                    }
                    // Workflow messages whose message class constant is 9 drop the "Abwesenheiten
                    // von" wording, so the label names only the person and module. This matches
                    // changeObject, which removes the JUMP_TO_TAB key for the same class so the
                    // target module opens without preselecting the absences tab.
                    if (meldung.getMeldeTyp().getMeldeKlasse().getJavaConstant() == MeldeKlasse.AENDERUNS_MANAGEMENT) {
                        string = String.format(t.translate("%1s im %2s anwählen"), person.getName(), launcher.translateModulKuerzel(modul));
                    }
                }
            }
        } else if (object instanceof ErgaenzendeAngabe) {
            modul = "APM";
            string = String.format(t.translate("Ergänzende Angaben eines Auftrags im %1s anwählen"), launcher.translateModulKuerzel(modul));
            imageIcon = launcher.getIconsForModul(modul).scaleIcon16x16();
            isObjectCallable = true;
        }

        // Adds the role suffix to the text, builds the tooltip and installs the icon on the action
        // chosen by typ. For example, a source object that is an active person ends up as "<name>
        // im <OGM short name> anwählen (Quellobjekt)", with translated words.
        switch (typ) {
            case ZUORDNUNG:
                // An empty text means no branch matched. The generic "... anwählen" wording is
                // used instead, and the tooltip explains that the object cannot be selected.
                if (string == null || string.equals("")) {
                    string = t.translate("Zuordnung anwählen");
                } else {
                    string += " (" + t.translate("Zuordnung") + ")";
                }
                String tooltip = string;
                if (!isObjectCallable) {
                    tooltip = t.translate("Die Zuordnung kann nicht angewählt werden");
                } else {
                    // A callable object gets an HTML tooltip that adds a translated note:
                    // selecting works only with the corresponding rights, which changeObject
                    // checks later.
                    tooltip = "<html>" + string + "<br><b>" + t.translate("Hinweis") + ":</b><br>"
                            + t.translate("Bitte beachten Sie, dass das Anwählen nur dann funktioniert, wenn Sie die entsprechenden Rechte haben.")
                            + "</html>";
                }
                this.pSourceAction.putValue(AbstractAction.NAME, string);
                this.pSourceAction.putValue(AbstractAction.SHORT_DESCRIPTION, tooltip);
                // Objects without a module icon get the launcher's empty module icon, so the
                // button keeps an icon of the same 16x16 size.
                if (imageIcon == null) {
                    imageIcon = launcher.getEmptyModulIcon(2).scaleIcon16x16();
                }
                this.pSourceAction.putValue(AbstractAction.SMALL_ICON, imageIcon);
                break;
            case QUELLOBJEKT:
                if (string == null || string.equals("")) {
                    string = t.translate("Quellobjekt anwählen");
                } else {
                    string += " (" + t.translate("Quellobjekt") + ")";
                }
                tooltip = string;
                if (!isObjectCallable) {
                    tooltip = t.translate("Das Quellobjekt kann nicht angewählt werden");
                } else {
                    tooltip = "<html>" + string + "<br><b>" + t.translate("Hinweis") + ":</b><br>"
                            + t.translate("Bitte beachten Sie, dass das Anwählen nur dann funktioniert, wenn Sie die entsprechenden Rechte haben.")
                            + "</html>";
                }
                this.sourceAction.putValue(AbstractAction.NAME, string);
                this.sourceAction.putValue(AbstractAction.SHORT_DESCRIPTION, tooltip);
                if (imageIcon == null) {
                    imageIcon = launcher.getEmptyModulIcon(2).scaleIcon16x16();
                }
                this.sourceAction.putValue(AbstractAction.SMALL_ICON, imageIcon);
                break;
            case EXTRA_OBJEKT:
                if (string == null || string.equals("")) {
                    string = t.translate("Betroffenes Objekt anwählen");
                } else {
                    string += " (" + t.translate("Betroffenes Objekt") + ")";
                }
                tooltip = string;
                if (!isObjectCallable) {
                    tooltip = t.translate("Das betroffene Objekt kann nicht angewählt werden");
                } else {
                    tooltip = "<html>" + string + "<br><b>" + t.translate("Hinweis") + ":</b><br>"
                            + t.translate("Bitte beachten Sie, dass das Anwählen nur dann funktioniert, wenn Sie die entsprechenden Rechte haben.")
                            + "</html>";
                }
                this.extraObjectAction.putValue(AbstractAction.NAME, string);
                this.extraObjectAction.putValue(AbstractAction.SHORT_DESCRIPTION, tooltip);
                if (imageIcon == null) {
                    imageIcon = launcher.getEmptyModulIcon(2).scaleIcon16x16();
                }
                this.extraObjectAction.putValue(AbstractAction.SMALL_ICON, imageIcon);
                break;
         default:
            break;
        }

        // Runs after each call, whichever action was updated, right before the callability result
        // is returned to the refresh method.
        getMessageFrame().getToolbar().setButtonTextNull();
        return isObjectCallable;
    }

    /**
     * Erstellt diese Action, falls der boolsche Wert dahingehend lautet.
     *
     * @param enable
     *            Wahrheitswert, ob die Aktionen aktiviert oder deaktiviert werden sollen
     */
    protected void setInspectAction(boolean enable) {
        // shouldBeVisible is evaluated once per model while the action is created. The action goes
        // into the context menus only when it returns true; otherwise the menus receive null.
        if (enable) {
            this.inspectAction = new InspectAction(this, launcher);
            inspectAction.setEnabled(false);
            for (AbstractMessageTableModel<?> model : getModels()) {
                if (inspectAction.shouldBeVisible()) {
                    model.getContextMenu().setInspectAction(inspectAction);
                } else {
                    model.getContextMenu().setInspectAction(null);
                }
            }
        } else {
            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setInspectAction(null);
            }
        }
    }

    /**
     * Wahrheitswert, ob eine InspectAction erlaubt ist.
     *
    * @return Boolean
     */
    public boolean isInspectActionEnabled() {
        if (inspectAction != null) {
            return true;
        }
        return false;
    }

    private void refreshInspectAction() {
        if (inspectAction != null) {
            // Enabled only when the action should be visible and exactly one message is selected.
            // A null selection list counts as not selected.
            inspectAction.setEnabled(inspectAction.shouldBeVisible() && getSelectedMessages() != null && getSelectedMessages().size() == 1);
        }
    }

    /**
     * Same lifecycle pattern as the other shift action: a new instance that starts disabled, or
     * null everywhere on disable.
     */
    protected void setShiftGelesenAction(boolean enable) {
        if (enable) {
            shiftGelesenAction = new ShiftGelesenAction(this, t, g);
            shiftGelesenAction.setEnabled(false);

            lnkMessageFrame.setShiftGelesenAction(shiftGelesenAction);
            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setShiftGelesenAction(shiftGelesenAction);
            }
        } else {
            shiftGelesenAction = null;

            lnkMessageFrame.setShiftGelesenAction(null);
            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setShiftGelesenAction(null);
            }
        }
    }

    /**
     * Wahrheitswert, ob eine ShiftGelesenAction erlaubt ist.
     *
    * @return Boolean
     */
    public boolean isShiftGelesenActionEnabled() {
        if (shiftGelesenAction != null) {
            return true;
        }
        return false;
    }

    private void refreshShiftGelesenAction() {
        if (shiftGelesenAction == null) {
            return;
        }
        // Enabled only in OPERATIV scope and only while the subclass reports at least one message
        // in getShiftableInArbeitMessages. In archived or unset scope, the action stays disabled.
        if (!getShiftableInArbeitMessages().isEmpty() && scope == Scope.OPERATIV) {
            shiftGelesenAction.setEnabled(true);
        } else {
            shiftGelesenAction.setEnabled(false);
        }
    }

    /**
     * Counterpart to setShiftGelesenAction, installed in the frame and in every registered context
     * menu.
     */
    protected void setShiftInArbeitAction(boolean enable) {
        if (enable) {
            shiftInArbeitAction = new ShiftInArbeitAction(this, t, g);
            shiftInArbeitAction.setEnabled(false);

            lnkMessageFrame.setShiftInArbeitAction(shiftInArbeitAction);
            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setShiftInArbeitAction(shiftInArbeitAction);
            }
        } else {
            shiftInArbeitAction = null;

            lnkMessageFrame.setShiftInArbeitAction(null);
            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setShiftInArbeitAction(null);
            }
        }
    }

    /**
     * Wahrheitswert, ob eine ShiftInArbeitAction erlaubt ist.
     *
    * @return Boolean
     */
    public boolean isShiftInArbeitActionEnabled() {
        if (shiftInArbeitAction != null) {
            return true;
        }
        return false;
    }

    private void refreshShiftInArbeitAction() {
        if (shiftInArbeitAction == null) {
            return;
        }
        // Uses the opposite list from refreshShiftGelesenAction: getShiftableGelesenMessages must
        // be non-empty, again only in OPERATIV scope.
        if (!getShiftableGelesenMessages().isEmpty() && scope == Scope.OPERATIV) {
            shiftInArbeitAction.setEnabled(true);
        } else {
            shiftInArbeitAction.setEnabled(false);
        }
    }

    /**
     * Starts enabled and is installed only in the frame, not in the context menus. No refresh
     * method changes its state.
     */
    protected void setAlwaysOnTopAction(boolean enable) {
        if (enable) {
            alwaysOnTopAction = new AlwaysOnTopAction(this, launcher);
            alwaysOnTopAction.setEnabled(true);
            lnkMessageFrame.setAlwaysOnTopAction(alwaysOnTopAction);
        } else {
            alwaysOnTopAction = null;
            lnkMessageFrame.setAlwaysOnTopAction(null);
        }
    }

    /**
     * Wahrheitswert, ob die AlwaysOnTopAction erlaubt ist.
     *
    * @return {@link Boolean}
     */
    public boolean isAlwaysOnTopActionEnabled() {
        // Unlike the other is...Enabled methods, this one reports the action's own enabled flag
        // rather than whether the field is set.
        return alwaysOnTopAction.isEnabled();
    }

    /**
     * New DeleteMessageAction, starting disabled, shared by the frame and all registered context
     * menus. On disable it is cleared from all of them.
     */
    protected void setDeleteMessageAction(boolean enable) {
        if (enable) {
            deleteMessageAction = new DeleteMessageAction(this, launcher);
            deleteMessageAction.setEnabled(false);

            lnkMessageFrame.setDeleteMessageAction(deleteMessageAction);
            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setDeleteMessageAction(deleteMessageAction);
            }
        } else {
            deleteMessageAction = null;

            lnkMessageFrame.setDeleteMessageAction(null);
            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setDeleteMessageAction(null);
            }
        }
    }

    /**
     * Wahrheitswert, ob eine DeleteMessageAction erlaubt ist.
     *
    * @return Boolean
     */
    public boolean isDeleteMessageActionEnabled() {
        if (deleteMessageAction != null) {
            return true;
        }
        return false;
    }

    /**
     * Hierbei geht es um deleteMessageAction und deren dazugehoerige Eigenschaften.
     *
     */
    public void refreshDeleteMessageAction() {
        // Enabled as soon as at least one message is selected. Which of the selected messages may
        // actually be deleted is left to getDeleteableMessages.
        List<Meldung> selectedMessages = getSelectedMessages();
        if (selectedMessages.size() > 0) {
            deleteMessageAction.setEnabled(true);
        } else {
            deleteMessageAction.setEnabled(false);
        }
    }

    /**
     * Legt die Action an, die zum Anlegen einer Wiedervorlage verwendet werden kann.
     */
    protected void setWiedervorlageAnlegenAction(boolean enable) {
        // The owner window is taken from getFrame at creation time. A later change of the active
        // window does not reach this action until it is created again.
        if (enable) {
            this.wiedervorlageAnlegenAction = new ActionWiedervorlageAnlegen(getFrame(), getModuleInterface(), getLauncher());
            wiedervorlageAnlegenAction.setEnabled(false);

            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setWiedervorlageAnlegenAction(wiedervorlageAnlegenAction);
            }
        } else {
            wiedervorlageAnlegenAction = null;

            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setWiedervorlageAnlegenAction(null);
            }
        }
    }

    /**
     * Wahrheitswert, ob eine WiedervorlageAnlegenAction erlaubt ist.
     *
    * @return Boolean
     */
    public boolean isWiedervorlageAnlegenActionEnabled() {
        if (wiedervorlageAnlegenAction != null) {
            return true;
        }
        return false;
    }

    /**
     * Aktualisiert die Action, die das Anlegen und Verwalten von Wiedervorlagen ermoeglicht.
     */
    public void refreshWiedervorlageAnlegenAction() {
        List<Meldung> selectedMessages = getSelectedMessages();
        if (selectedMessages.size() == 1) {
            wiedervorlageAnlegenAction.setEnabled(true);
            // The selected message is cast to PersistentAdmileoObject. Every Meldung reaching this
            // point must therefore be of that type, or the cast fails.
            wiedervorlageAnlegenAction.setObject((PersistentAdmileoObject) selectedMessages.get(0));
        } else {
            wiedervorlageAnlegenAction.setEnabled(false);
            wiedervorlageAnlegenAction.setObject(null);
        }
    }

    /**
     * Legt die Action an, die zum Oeffnen mehrerer Wiedervorlagen verwendet werden kann.
     */
    protected void setWiedervorlageOeffnenAction(boolean enable) {
        if (enable) {
            // Like the create action, it takes the window and module interface present at creation
            // time and is installed only in the context menus.
            this.wiedervorlageOeffnenAction = new ActionWiedervorlagenObjekt(getFrame(), getModuleInterface(), getLauncher());
            wiedervorlageOeffnenAction.setEnabled(false);

            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setWiedervorlageOeffnenAction(wiedervorlageOeffnenAction);
            }
        } else {
            wiedervorlageOeffnenAction = null;

            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setWiedervorlageOeffnenAction(null);
            }
        }
    }

    /**
     * Wahrheitswert, ob eine WiedervorlageOeffnenAction erlaubt ist.
     *
    * @return Boolean
     */
    public boolean isWiedervorlageOeffnenActionEnabled() {
        if (wiedervorlageOeffnenAction != null) {
            return true;
        }
        return false;
    }

    /**
     * Aktualisiert die Action, die das Oeffnen von Wiedervorlagen erlaubt.
     */
    public void refreshWiedervorlageOeffnenAction() {
        List<Meldung> selectedMessages = getSelectedMessages();
        // Enabled only for a single selection. The whole one-element list is handed over, and for
        // any other size the objects are reset to null.
        if (selectedMessages.size() == 1) {
            wiedervorlageOeffnenAction.setEnabled(true);
            wiedervorlageOeffnenAction.setObjects(selectedMessages);
        } else {
            wiedervorlageOeffnenAction.setEnabled(false);
            wiedervorlageOeffnenAction.setObjects(null);
        }
    }

    /**
     * Queries implemented by subclasses. The shift lists drive refreshShiftGelesenAction and
     * refreshShiftInArbeitAction, so their contents decide when those actions are enabled.
     */
    public abstract List<Meldung> getDeleteableMessages(List<Meldung> selectedMessages);

    public abstract List<MdmMeldung> getShiftableGelesenMessages();

    public abstract List<MdmMeldung> getShiftableInArbeitMessages();

    public abstract List<MdmMeldung> getNotShiftableMessages();

    /**
     * Registers this controller with the frame, so table changes come back through
     * tableChanged(AbstractMessageTable).
     */
    protected void listenForMessageTableChanges(boolean b) {
        if (b) {
            lnkMessageFrame.addMessageTableListener(this);
        } else {
            lnkMessageFrame.removeMessageTableListener(this);
        }
    }

    @Override
    public void tableChanged(AbstractMessageTable table) {
        // Forwards the changed table to the frame. This overload does not refresh the actions
        // itself.
        lnkMessageFrame.tableChanged(table);
    }

    /**
     * Refreshes the status tabs of the given category's pane, then recomputes all actions. The
     * category must have a status pane in the frame.
     */
    public void tableChanged(PersistentEMPSObject category, MeldeStatus status) {
        StatusTabbedPane statusTabbedPane = lnkMessageFrame.getCategoryTabbedPane().getStatusTabbedPane(category);
        statusTabbedPane.updateStatusTabbedPane();
        updateActions();
    }

    @Override
    public void messageSelected(List<MdmMeldung> meldungList) {
        // The frame is updated with the new selection first, and only then are the actions
        // recomputed through updateActions.
        lnkMessageFrame.messageSelected(meldungList);
        updateActions();
    }

    /**
     * Nachdem die Controllerklasse eigentlich nur fuer die Auswertung und Verbindung der Elemente zustaendig ist, ist es nuetzlich, diese Methode zu
     * verwenden, um die Actions auf den neusten Stand zu bringen.
     *
     */
    public void updateActions() {
        // Each refresh runs only when its action currently exists, so an action removed by
        // enableActions(false) or by its own setter is skipped.
        if (isMessageActionEnabled()) {
            refreshMessageAction();
        }
        if (isShiftGelesenActionEnabled()) {
            refreshShiftGelesenAction();
        }
        if (isShiftInArbeitActionEnabled()) {
            refreshShiftInArbeitAction();
        }
        if (isSourceActionEnabled()) {
            refreshSourceAction();
        }
        if (isParentSourceActionEnabled()) {
            refreshParentSourceAction();
        }
        if (isExtraObjectActionEnabled()) {
            refreshExtraObjectAction();
        }
        if (isStorageAndActivateActionEnabled()) {
            refreshStorageAndActivateAction();
        }
        if (isDeleteMessageActionEnabled()) {
            refreshDeleteMessageAction();
        }
        if (isInspectActionEnabled()) {
            refreshInspectAction();
        }
        if (isWiedervorlageAnlegenActionEnabled()) {
            refreshWiedervorlageAnlegenAction();
        }
        if (isWiedervorlageOeffnenActionEnabled()) {
            refreshWiedervorlageOeffnenAction();
        }
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // A tab switch invalidates the cached messages, including the last used model (true), and
        // clears the detail text before anything else reacts.
        clearCache(true);
        lnkMessageFrame.clearMessageDetailsText();

        // The shift, storage and activate actions are switched off until the next selection calls
        // updateActions, because the previous selection no longer applies.
        if (isShiftGelesenActionEnabled()) {
            shiftGelesenAction.setEnabled(false);
        }
        if (isShiftInArbeitActionEnabled()) {
            shiftInArbeitAction.setEnabled(false);
        }
        if (isStorageAndActivateActionEnabled()) {
            storageAction.setEnabled(false);
            activateAction.setEnabled(false);
        }

        Object source = e.getSource();
        // Only tab panes are handled further. Their selection is cleared and their titles updated.
        // For a category pane, an empty table triggers a switch of status.
        if (source instanceof AbstractTabbedPane) {
            AbstractTabbedPane pane = (AbstractTabbedPane) source;
            pane.clearSelection();
            pane.updateTabTitel();
            if (source instanceof CategoryTabbedPane) {
                CategoryTabbedPane categoryTabbedPane = (CategoryTabbedPane) source;
                AbstractMessageTable selectedTable = categoryTabbedPane.getSelectedTable();
                if (selectedTable != null) {
                    TableModel model = selectedTable.getModel();
                    PersistentEMPSObject category = ((AbstractMessageTableModel<?>) model).getCategory();
                    int rowCount = model.getRowCount();
                    // With zero rows (or a negative count), the subclass chooses another status
                    // for the category. It receives true when the current scope is ARCHIVIERT.
                    if (rowCount <= 0) {
                        changeToWichtigstemMeldestatus(category, getScope() == Scope.ARCHIVIERT ? true : false);
                    }
                }
            }
        }
    }

    public abstract void changeToWichtigstemMeldestatus(PersistentEMPSObject category, boolean archiviert);

    public abstract List<MdmMeldung> getArchivierbareOderAktivierbareMeldungen();

    public abstract List<MdmMeldung> getNichtArchivierbareOderNichtAktivierbareMeldungen();

    /**
     * Kept outside enableActions; the storage and activate actions exist only after a caller
     * invokes this method.
     */
    protected void setStorageAndActivateAction(boolean enable) {
        setStorageAction(enable);
        setActivateAction(enable);
    }

    /**
     * New StorageAction, starting disabled, installed in the frame and in every registered context
     * menu, or removed from all of them on disable.
     */
    protected void setStorageAction(boolean enable) {
        if (enable) {
            this.storageAction = new StorageAction(this, getTranslator(), getGraphic());
            storageAction.setEnabled(false);

            getMessageFrame().setStorageAction(storageAction);
            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setStorageAction(storageAction);
            }
        } else {
            this.storageAction = null;

            getMessageFrame().setStorageAction(null);
            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setStorageAction(null);
            }
        }
    }

    /**
     * Counterpart to the storage action. refreshStorageAndActivateAction enables at most one of
     * the two.
     */
    protected void setActivateAction(boolean enable) {
        if (enable) {
            this.activateAction = new ActivateAction(this, getTranslator(), getGraphic());
            activateAction.setEnabled(false);

            getMessageFrame().setActivateAction(activateAction);
            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setActivateAction(activateAction);
            }
        } else {
            this.activateAction = null;

            getMessageFrame().setActivateAction(null);
            for (AbstractMessageTableModel<?> model : getModels()) {
                model.getContextMenu().setActivateAction(null);
            }
        }
    }

    /**
     * Wahrheitswert, ob die Storage- und Activate-Action erlaubt sind.
     *
    * @return Boolean
     */
    public boolean isStorageAndActivateActionEnabled() {
        // Both actions must exist. If only one has been created, neither the refresh nor the reset
        // in stateChanged touches them.
        if (storageAction != null && activateAction != null) {
            return true;
        }
        return false;
    }

    private void refreshStorageAndActivateAction() {
        // In ARCHIVIERT scope with at least one qualifying message, only activate is enabled. In
        // OPERATIV or unset scope, only storage is enabled. Without qualifying messages, both are
        // disabled.
        if (!getArchivierbareOderAktivierbareMeldungen().isEmpty()) {
            if (getScope() == Scope.ARCHIVIERT) {
                storageAction.setEnabled(false);
                activateAction.setEnabled(true);
            } else {
                storageAction.setEnabled(true);
                activateAction.setEnabled(false);
            }
        } else {
            storageAction.setEnabled(false);
            activateAction.setEnabled(false);
        }
    }

    public Scope getScope() {
        return scope;
    }

    /**
     * The operative and archive view actions are created new on each enable and live only in the
     * frame. No field keeps them.
     */
    private void setScopeAction(boolean enable) {
        if (enable) {
            lnkMessageFrame.setScopeAction(new OperativViewAction(this, t), new ArchivViewAction(this, t));
        } else {
            lnkMessageFrame.setScopeAction(null, null);
        }
    }

    public void scopeChanged(Scope scope) {
        // Clears the cached messages but keeps the last used model (false), then passes the new
        // scope to each registered model with the flag true.
        clearCache(false);
        for (AbstractMessageTableModel model : getModels()) {
            model.setScope(scope, true);
        }
    }

    /**
     * The field is set before the models and the frame are told, so anything reading getScope
     * during that update already sees the new scope.
     */
    public void setScope(Scope scope) {
        this.scope = scope;
        scopeChanged(scope);
        lnkMessageFrame.setScope(scope);
    }

    /**
     * Maps the boolean to a scope: true gives OPERATIV, false gives ARCHIVIERT. Either way the
     * call goes through setScope and reaches the models and the frame.
     */
    public void setScopeOperativ(boolean enabled) {
        if (enabled) {
            setScope(Scope.OPERATIV);
        } else {
            setScope(Scope.ARCHIVIERT);
        }
    }

    /**
     * Liefert bei gesetztem OPERATIV Scope true.
     *
    * @return Boolean
     */
    public boolean isScopeOperativ() {
        // False both in ARCHIVIERT scope and before any scope has been set.
        return scope == Scope.OPERATIV;
    }

    /**
     * Falls der boolsche Wert auf true lautet, wird die Message-Details-Action erzeugt. Andernfalls wird Action zerstoert.
     * @param enable Wahrheitswert, ob die Aktionen aktiviert oder deaktiviert werden sollen
     */
    private void setMessageDetailsAction(boolean enable) {
        // The details action is passed straight to the frame, and no field keeps it. The details
        // flag itself is changed only through setMessageDetailsEnabled.
        if (enable) {
            lnkMessageFrame.setMessageDetailsAction(new MessageDetailsAction(this, t));
        } else {
            lnkMessageFrame.setMessageDetailsAction(null);
        }
    }

    public boolean isMessageDetailsEnabled() {
        return messageDetailsVisible;
    }

    /**
     * Stores the flag and mirrors it to the frame, so isMessageDetailsEnabled and the frame agree.
     */
    public void setMessageDetailsEnabled(boolean enabled) {
        this.messageDetailsVisible = enabled;
        lnkMessageFrame.setMessageDetailsEnabled(enabled);
    }

    /**
     * Falls erlaubt, wird der Controller (neu) erstellt. (Achtung: Alle vorher in der Instanz gespeicherten Informationen sind damit unwiderruflich geloescht!)
     *
     * @param meldequelle
     */
    public abstract void updateController(Meldequelle meldequelle);

    /**
     * Overload of updateController that also receives an object-MDM flag. The isObjektMdm field is
     * final, so it keeps its constructor value regardless.
     */
    public abstract void updateController(Meldequelle meldequelle, boolean isObjectMdm);

    /**
     * Implemented by subclasses to open their configuration dialog. No method in this class calls
     * it.
     */
    public abstract void showConfigDialog();

    public List<MeldeStatus> getArchivierbareMeldeStatus() {
        return archivierbareMeldeStatus;
    }

    public boolean isObjektMdm() {
        return isObjektMdm;
    }

    /**
     * Implemented by subclasses to load the messages. Nothing in this class calls it, so the order
     * in which it runs relative to enableActions is up to the subclass.
     */
    public abstract void meldungenHolen();

}
