/*
 * Coordinates the cost-distribution window for a project element. setCurrentProjektElement loads
 * the KV tree of the element's root on a background worker and registers this controller on every
 * KV object in it. When the worker finishes, it builds an overview tab plus one tab presenter per
 * account class and sets the navigation tree model. Selecting a node, in the tree or through
 * gotoBuchungsPeriode, goes through setSelectedKvProjektElement, which recomputes the write right
 * and refreshes the tabs and the diagram action. KV update events are queued as RefreshView tasks
 * on a NotificationDispatcher, while attribute, create and delete callbacks from persistent
 * project nodes recompute figures up the KV tree. Local edits are tracked by the undo stack and
 * are either saved in one transaction or discarded by a reload.
 */
package de.belnevex.emps.kap.controller;

import de.belnevex.base.ui.SplitPaneQuickResizeButton;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.tree.NullSimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.base.util.undo.UndoRedoToolbarComponent;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.action.CloseAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.MabActionAdapter;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.kap.action.DiagramAction;
import de.belnevex.emps.kap.view.KapFrame;
import de.belnevex.emps.kap.view.navigation.planungszustand.KapPlanungszustandButton;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.kapNeu.events.IUpdateEvent;
import de.belnevex.emps.server.dataModel.kapNeu.events.PositionAddedUpdateEvent;
import de.belnevex.emps.server.dataModel.kapNeu.events.PositionChangedUpdateEvent;
import de.belnevex.emps.server.dataModel.kapNeu.events.PositionRemovedUpdateEvent;
import de.belnevex.emps.server.dataModel.kapNeu.events.ProjektElementChangedUpdateEvent;
import de.belnevex.emps.server.dataModel.kapNeu.events.TeilpositionAddedUpdateEvent;
import de.belnevex.emps.server.dataModel.kapNeu.events.TeilpositionChangedUpdateEvent;
import de.belnevex.emps.server.dataModel.kapNeu.events.TeilpositionRemovedUpdateEvent;
import de.belnevex.emps.server.dataModel.kapNeu.listener.IUpdateEventListener;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvObject;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvPosition;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvTeilPosition;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Stack;
import java.util.stream.IntStream;

import javax.swing.JFrame;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Listens to KV update events and to persistent object events. Most views and helpers are built
 * lazily by their getters, so getView must succeed before anything that needs the frame.
 */
public class KapController implements IUpdateEventListener, EMPSObjectListener {

    public static final Color BACKGROUND_EDITABLE = new Color(210, 230, 255);

    private final LauncherInterface              launcher;
    private final ModuleInterface                module;

    /**
     * The element the window shows; KV data is always loaded for its root element, not for the
     * element itself.
     */
    private ProjektElement                       currentProjektElement;
    /**
     * Root of the KV tree, replaced by the background step of each load; null once the element is
     * cleared.
     */
    private SKvProjektElement                    rootKvProjektElement;
    /**
     * The KV node whose figures the tabs show; written only inside done() of the selection worker.
     */
    private SKvProjektElement                    selectedKvProjektElement;

    /**
     * Every KV object this controller is currently registered on, so renewModelListener can
     * unregister exactly those before walking the tree again.
     */
    private List<Object>                         listenTo;

    private KapFrame                             view;

    private TabUebersichtPresenter               uebersichtPresenter;
    /**
     * Kept across reloads and matched by account class, so a class that survives a reload keeps
     * its presenter and tab.
     */
    private List<TabKontoKlassePresenter>        kontoKlassePresenterList;

    private KapPlanungszustandButton             planungszustandButton;
    private SplitPaneQuickResizeButton           kostenanfallDiagrammEinAusblenden;
    private SplitPaneQuickResizeButton           navigationEinAusblenden;

    private UndoStack                            undoStack;
    private UndoRedoToolbarComponent             undoRedoToolbarComponent;

    /**
     * Holds only the most recently started worker; each load or selection starts a new one and
     * overwrites this field.
     */
    private AscSwingWorker<Void, Void>           ascSwingWorker;

    private NotificationDispatcher               notificationDispatcher;

    /**
     * Recomputed on each selection from the rights of the selected persistent element; false when
     * nothing is selected or the id resolves to no object.
     */
    private boolean                              userHatSchreibrecht;
    private DiagramAction                        diagramAction;

    public KapController(final LauncherInterface launcher, final ModuleInterface module) {
        this.launcher = launcher;
        this.module = module;
    }

    public ProjektElement getCurrentProjektElement() {
        return currentProjektElement;
    }

    /**
     * Changing to another element first leaves the planning state if the user holds it or there
     * are unsaved changes, and stops right there if that is refused. Passing the element that is
     * already current reloads its data and keeps the selected node, matched by its persisted id.
     */
    public void setCurrentProjektElement(final ProjektElement currentProjektElement) throws NoSuchElementException {

        // Compared with equals, so an equal but distinct element instance takes the reload branch
        // below rather than a full switch.
        final boolean currentChanged = !Objects.equals(currentProjektElement, getCurrentProjektElement());

        if (currentChanged) {
            if (isUserMadeChanges() || getPlanungszustandButton().isOwnPlanungszustand()) {
                final boolean success = getPlanungszustandButton().leavePlanungsZustand();
                if (!success) {
                    return;
                }
            }

            // Listeners move from the old element and all its sub nodes to the new ones, so
            // attributeChanged and the create and delete callbacks follow the element that is
            // shown.
            if (getCurrentProjektElement() != null) {
                getCurrentProjektElement().removeEMPSObjectListener(this);
                getCurrentProjektElement().getAllSubProjektKnoten().stream().forEach(obj -> obj.removeEMPSObjectListener(this));
            }

            // Assigned before the worker starts, so done() already sees the new element through
            // getCurrentProjektElement.
            this.currentProjektElement = currentProjektElement;

            if (getCurrentProjektElement() != null) {
                getCurrentProjektElement().addEMPSObjectListener(this);
                getCurrentProjektElement().getAllSubProjektKnoten().stream().forEach(obj -> obj.addEMPSObjectListener(this));

            }

            // Only the KV data is fetched in doInBackground; every tab, tree and button change
            // waits for done().
            ascSwingWorker = new AscSwingWorker<Void, Void>(getFrame(), launcher.getTranslator(),
                    TranslatorTexteKap.DATEN_WERDEN_GELADEN(true), getFrame().getRootPane()) {

                @Override
                protected Void doInBackground() throws Exception {
                    // KV data always comes from the root, so picking a child element still loads
                    // the whole project tree.
                    if (currentProjektElement != null) {
                        ProjektElement rootProjektElement = currentProjektElement.getRootElement();
                        rootKvProjektElement = rootProjektElement.getKAPDaten();
                    } else {
                        rootKvProjektElement = null;
                    }

                    // Moves the update listeners from the previous KV objects onto the freshly
                    // loaded ones.
                    renewModelListener();

                    return null;
                }

                @Override
                protected void done() {
                    // A null element, as set by close, destroys and drops every presenter, removes
                    // all tabs and gives the tree an empty model, so the next element starts with
                    // new presenters.
                    if (getCurrentProjektElement() == null) {

                        getTabUebersichtPresenter().destroyView();
                        uebersichtPresenter = null;

                        getTabKontoKlassePresenterList().stream().forEach(tabKontoKlassePresenter -> tabKontoKlassePresenter.destroyView());
                        getTabKontoKlassePresenterList().clear();

                        getView().getInformationPanel().removeAllTabs();

                        final SimpleTreeModel treeModel = new SimpleTreeModel(new NullSimpleTreeNode());
                        getView().getNavigationPanel().getTree().setModel(treeModel);

                        getPlanungszustandButton().setProjektElement(null);
                    } else {
                        // indexOfComponent returns -1 when the overview tab is not in the panel,
                        // which is the case on the first load and after a null element removed all
                        // tabs.
                        if (-1 == getView().getInformationPanel().indexOfComponent(getTabUebersichtPresenter().getView())) {
                            getView().getInformationPanel().addTab(TranslatorTexteKap.UI_TAB_UEBERSICHT(true), getTabUebersichtPresenter().getView());
                        }

                        final List<TabKontoKlassePresenter> presenterListNew = new ArrayList<>();

                        // Account classes are walked in their natural order. Presenters whose
                        // class still exists keep their tab and position, and new ones are
                        // appended. For example, with tabs A and C open and classes A, B and C
                        // loaded, B is added after C.
                        getRootKvProjektElement().getSKontoKlassen().stream().sorted().forEachOrdered(sKontoKlasse -> {
                            TabKontoKlassePresenter existingPresenter = getTabKontoKlassePresenterList().stream()
                                    .filter(presenter -> Objects.equals(presenter.getSKontoKlasse(), sKontoKlasse)).findFirst().orElse(null);

                            if (existingPresenter == null) {
                                existingPresenter = new TabKontoKlassePresenter(launcher, module, getFrame(), sKontoKlasse, KapController.this);
                                getTabKontoKlassePresenterList().add(existingPresenter);

                                getView().getInformationPanel().addTab(existingPresenter.getSKontoKlasse().getName(), existingPresenter.getView());
                            }

                            presenterListNew.add(existingPresenter);
                        });

                        // Iterates over a copy because presenters are removed from the live list
                        // inside the loop. This drops the tabs of account classes the reloaded
                        // root no longer has.
                        new ArrayList<>(getTabKontoKlassePresenterList()).stream()
                                .filter(presenter -> !presenterListNew.contains(presenter))
                                .forEach(presenter -> {
                                    getView().getInformationPanel().remove(presenter.getView());
                                    presenter.destroyView();
                                    getTabKontoKlassePresenterList().remove(presenter);
                                });

                        final SimpleTreeModel treeModel = getCurrentProjektElement().getDataServer().getPM().getTreeModelOrdnungsbaumOhneAP(getCurrentProjektElement());
                        getView().getNavigationPanel().getTree().setModel(treeModel);

                        // The planning-state button always works on the root element, in line with
                        // the KV data, which is also loaded per root.
                        getPlanungszustandButton().setProjektElement(getCurrentProjektElement().getRootElement());
                    }

                    super.done();

                    //Damit immer das aktuelle PE in der Navigation anzeigt
                    getView().getNavigationPanel().getTree().selectObject(getCurrentProjektElement());
                }

            };
            ascSwingWorker.start();
        } else {
            // Same element again: the data is refetched, but tabs, tree model and button are left
            // as they are, and only the selection is carried over.
            ascSwingWorker = new AscSwingWorker<Void, Void>(getFrame(), launcher.getTranslator(),
                    TranslatorTexteKap.DATEN_WERDEN_GELADEN(true), getFrame().getRootPane()) {

                @Override
                protected Void doInBackground() throws Exception {
                    if (currentProjektElement != null) {
                        ProjektElement rootProjektElement = currentProjektElement.getRootElement();
                        rootKvProjektElement = rootProjektElement.getKAPDaten();
                    } else {
                        rootKvProjektElement = null;
                    }

                    renewModelListener();

                    return null;
                }

                @Override
                protected void done() {

                    final SKvProjektElement currentSelected = getSelectedProjektElement();
                    // The old selection is found in the new tree by persisted object id rather
                    // than by identity. For example, a selected id 42 maps to whichever loaded
                    // node has id 42, or to null if none has.
                    final SKvProjektElement newSelected = getRootKvProjektElement().getChildrenRekursiv(true).stream()
                    .map(SKvProjektElement.class::cast)
                    .filter(elem -> currentSelected != null && Objects.equals(elem.getPersistetObjectId(), currentSelected.getPersistetObjectId()))
                    .findAny()
                    .orElse(null);

                    super.done();
                    // Called after super.done(). It starts a further worker, so the tabs refresh
                    // with the matched node, or with no selection when the match is null.
                    setSelectedKvProjektElement(newSelected);
                }

            };
            ascSwingWorker.start();
        }
    }

    /**
     * Does nothing if either argument is null. The tree is moved to the persistent object with the
     * node's id so that navigation and tabs agree, and then every account-class tab highlights the
     * period.
     */
    public void gotoBuchungsPeriode(final SKvProjektElement kvProjektElement, final BuchungsPeriode buchungsPeriode) {
        if ((kvProjektElement == null) || (buchungsPeriode == null)) {
            return;
        }

        getView().getNavigationPanel().getTree().selectObject(launcher.getDataserver().getObject(kvProjektElement.getPersistetObjectId()));
        setSelectedKvProjektElement(kvProjektElement);

        getTabKontoKlassePresenterList().stream().forEach(presenter -> presenter.selectInTable(buchungsPeriode));
    }

    public SKvProjektElement getRootKvProjektElement() {
        return rootKvProjektElement;
    }

    public SKvProjektElement getSelectedProjektElement() {
        return selectedKvProjektElement;
    }

    /**
     * The background step is empty; the update runs in done() behind the preparing-data text. The
     * previous selection is read before it is overwritten, and only when there was none are all
     * account-class tabs moved to a period built from a new DateUtil.
     */
    private void setSelectedKvProjektElement(final SKvProjektElement selected) {
        ascSwingWorker = new AscSwingWorker<Void, Void>(getFrame(), launcher.getTranslator(),
                TranslatorTexteKap.DATEN_WERDEN_VORBEREITET(true), getFrame().getRootPane()) {

            @Override
            protected Void doInBackground() throws Exception {
                return null;
            }

            @Override
            protected void done() {
                final SKvProjektElement prevSelected = selectedKvProjektElement;
                // The persistent element is looked up by id only to check rights; a null selection
                // or a missing object leaves the user without write right.
                final ProjektElement pse = selected == null ? null : (ProjektElement) launcher.getDataserver().getObject(selected.getPersistetObjectId());
                selectedKvProjektElement = selected;

                userHatSchreibrecht = pse != null && launcher.getRechtForOberflaechenElement("M_KAP".toLowerCase(), null, pse).isWriteable();

                // Runs after the field is set, because both the tab refresh and the diagram update
                // read the selection through getSelectedProjektElement.
                updateAllTabs();
                tabSelectionChanged();

                super.done();

                if (prevSelected == null) {
                    getTabKontoKlassePresenterList().stream().forEach(pres -> pres.selectInTable(new BuchungsPeriode(new DateUtil())));
                }
            }

        };
        ascSwingWorker.start();

    }

    private List<Object> getListenTo() {
        if (listenTo == null) {
            listenTo = new ArrayList<>();
        }
        return listenTo;
    }

    /**
     * Unregisters from the objects of the last walk, then walks the current KV tree depth-first
     * with an explicit stack, registering on each project element, position and sub-position. Runs
     * after every load and every refresh, so objects added in between are observed too.
     */
    private void renewModelListener() {
        //aktuelles aus den Listenern entfernen
        getListenTo().stream().filter(obj -> obj instanceof SKvObject).map(SKvObject.class::cast).forEach(obj -> obj.removeUptateEventListener(this));
        getListenTo().clear();

        final Stack<Object> workStack = new Stack<Object>();
        // Guarded on the current element, so a cleared element leaves the list empty and nothing
        // registered.
        if (getCurrentProjektElement() != null) {
            workStack.add(getRootKvProjektElement());
        }

        while (!workStack.isEmpty()) {
            Object next = workStack.pop();

            // Project elements push their child elements and positions, positions push their
            // sub-positions, and sub-positions are leaves. The three checks are separate ifs, so
            // an object matching several types is handled for each.
            if (next instanceof SKvProjektElement) {
                final SKvProjektElement projektElement = (SKvProjektElement) next;
                projektElement.addUptateEventListener(this);
                getListenTo().add(projektElement);
                workStack.addAll(projektElement.getChildren());
                workStack.addAll(projektElement.getPositionen());
            }
            if (next instanceof SKvPosition) {
                final SKvPosition position = (SKvPosition) next;
                position.addUptateEventListener(this);
                getListenTo().add(position);
                workStack.addAll(position.getTeilPositionen());
            }
            if (next instanceof SKvTeilPosition) {
                final SKvTeilPosition kvTeilPositionPOJO = (SKvTeilPosition) next;
                kvTeilPositionPOJO.addUptateEventListener(this);
                getListenTo().add(kvTeilPositionPOJO);
            }
        }
    }

    /**
     * Refreshes every presenter, then restyles the account-class tabs for the selected node. A
     * class with zero planned cost keeps a plain title and gets a tooltip; any other amount turns
     * the title bold through HTML and clears the tooltip. For example, 0.0 gives a plain title and
     * 1500.0 a bold one.
     */
    private void updateAllTabs() {
        getTabUebersichtPresenter().updateView();
        getTabKontoKlassePresenterList().stream().forEach(tabKontoKlassepresenter -> tabKontoKlassepresenter.updateView());

        if (getSelectedProjektElement() != null) {
            final int tabCount = getView().getInformationPanel().getTabCount();

            // Tabs are matched to presenters by their view component, so the overview tab has no
            // presenter and keeps its title. The exact comparison with 0.0 makes every nonzero
            // amount, negative ones included, bold.
            IntStream.range(0, tabCount).forEach(index -> {
                final Component component = getView().getInformationPanel().getComponentAt(index);
                final TabKontoKlassePresenter presenter =
                        getTabKontoKlassePresenterList().stream().filter(tabPresenter -> tabPresenter.getView().equals(component)).findFirst().orElse(null);
                if (presenter != null) {
                    final SKontoKlasse sKontoKlasse = presenter.getSKontoKlasse();
                    final double plankosten = getSelectedProjektElement().getPlankosten(sKontoKlasse);
                    
                    if (plankosten == 0.0d) {
                        getView().getInformationPanel().setTitleAt(index, sKontoKlasse.getName());
                        getView().getInformationPanel().setToolTipTextAt(index,
                                TranslatorTexteKap.TOOLTIP_KEINE_PLANKOSTEN(
                                        true,
                                        getSelectedProjektElement().getName(),
                                        sKontoKlasse.getName()));
                    } else {
                        getView().getInformationPanel().setTitleAt(index, String.format("<html><b>%1s</b></html>", sKontoKlasse.getName()));
                        getView().getInformationPanel().setToolTipTextAt(index, null);
                    }
                }
            });
        }
    }

    /**
     * Gives the diagram action the selected node and a one-element list with the visible tab's
     * account class, or null when the overview or no tab is shown.
     */
    private void tabSelectionChanged() {
        final SKontoKlasse selectedKontoKlasse = getSelectedKontoKlasse();
        getDiagramAction().update(getSelectedProjektElement(), selectedKontoKlasse == null ? null : Arrays.asList(selectedKontoKlasse));
    }

    /**
     * Resolves the selected tab component to its presenter with equals; the overview tab and an
     * empty panel both yield null.
     */
    private SKontoKlasse getSelectedKontoKlasse() {
        final Component selected = getView().getInformationPanel().getSelectedComponent();
        final TabKontoKlassePresenter presenter =
                getTabKontoKlassePresenterList().stream().filter(tabPresenter -> tabPresenter.getView().equals(selected)).findFirst().orElse(null);

        return presenter == null ? null : presenter.getSKontoKlasse();
    }

    /**
     * True when this user holds the planning state or nobody does; it is false only when another
     * person holds it.
     */
    public boolean isValidPlanungszustand() {
        return getPlanungszustandButton().isOwnPlanungszustand() || getPlanungszustandButton().getPlanungszustandPerson() == null;
    }

    public boolean isUserHatSchreibrecht() {
        return userHatSchreibrecht;
    }

    /**
     * Any undoable step counts as an unsaved change; the stack is cleared after a successful save
     * and on discard.
     */
    public boolean isUserMadeChanges() {
        return !getUndoStack().isUndoEmpty();
    }

    public int getHighestPositionsNummer() {
        return getRootKvProjektElement().getHighestPositionsNummer();
    }

    /**
     * Returns true at once if the state is already held; otherwise the button's attempt to enter
     * it decides the result.
     */
    public boolean askPlanungsZustandIfNeeded() {
        if (getPlanungszustandButton().isOwnPlanungszustand()) {
            return true;
        }

        return getPlanungszustandButton().enterPlanungsZustand();
    }

    private TabUebersichtPresenter getTabUebersichtPresenter() {
        if (uebersichtPresenter == null) {
            uebersichtPresenter = new TabUebersichtPresenter(launcher, module, getFrame(), this);
        }
        return uebersichtPresenter;
    }

    private List<TabKontoKlassePresenter> getTabKontoKlassePresenterList() {
        if (kontoKlassePresenterList == null) {
            kontoKlassePresenterList = new ArrayList<>();
        }

        return kontoKlassePresenterList;
    }

    public UndoStack getUndoStack() {
        if (undoStack == null) {
            // Depth is Integer.MAX_VALUE, so no steps are dropped. The toolbar component is built
            // on this same instance.
            undoStack = new UndoStack(Integer.MAX_VALUE, launcher.getTranslator(), launcher.getGraphic());
        }
        return undoStack;
    }

    public UndoRedoToolbarComponent getUndoRedoToolbarComponent() {
        if (undoRedoToolbarComponent == null) {
            undoRedoToolbarComponent = new UndoRedoToolbarComponent(launcher, getUndoStack());
        }

        return undoRedoToolbarComponent;

    }

    /**
     * Goes through getView, so the first call builds the whole window.
     */
    public JFrame getFrame() {
        return getView().getJFrame();
    }

    /**
     * Builds the window once: file menu with close, then toolbar with the planning-state button,
     * undo and redo, and the navigation toggle, then the tree selection mapping, the tab listener
     * and the context menu. The view field is assigned first because getFrame and
     * getNavigationEinAusblenden, both used below, go back to the view, and getFrame would
     * otherwise recurse into this method.
     */
    public KapFrame getView() {
        if (view == null) {
            view = new KapFrame(launcher, module);

            // Menüeinträge-Datei
            final MabActionAdapter menuDatei = new MabActionAdapter(launcher, TranslatorTexteKap.MENU_DATEI(true));
            final CloseAction menuItemClose = new CloseAction(getFrame(), module, launcher);

            view.addMenubarJMenu(menuDatei);
            view.insertMenubarJMenuItem(menuDatei, menuItemClose);

            getPlanungszustandButton().setEMPSModulAbbildId("M_KAP.D_PlanungsZustand");
            view.getDefaultToolbar().insertToolbarComponent(getPlanungszustandButton());
            view.getDefaultToolbar().insertToolbarJSeparator();

            view.getDefaultToolbar().insertToolbarComponent(getUndoRedoToolbarComponent());

            view.getDefaultToolbar().insertToolbarJSeparator();
            view.getDefaultToolbar().insertToolbarComponent(getNavigationEinAusblenden());

            view.getNavigationPanel().getTree().addTreeSelectionListener(new TreeSelectionListener() {

                @Override
                public void valueChanged(final TreeSelectionEvent e) {
                    // A selected project element is mapped to the KV node with the same persisted
                    // id, which requires loaded KV data. Other selected objects are ignored, and
                    // an element without a KV node selects null.
                    final PersistentEMPSObject selectedObject = getView().getNavigationPanel().getTree().getSelectedObject();

                    if (selectedObject instanceof ProjektElement) {
                        final SKvProjektElement selected = getRootKvProjektElement().getChildrenRekursiv(true).stream()
                                .map(SKvProjektElement.class::cast)
                                .filter(elem -> elem.getPersistetObjectId().longValue() == selectedObject.getId())
                                .findAny()
                                .orElse(null);

                        setSelectedKvProjektElement(selected);
                    }
                }
            });
            view.getNavigationPanel().getTree().setCellRenderer(new SimpleTreeCellRenderer(launcher.getDataserver(), launcher.getGraphic(), null));

            // Switching tabs updates the diagram action for the account class now visible.
            view.getInformationPanel().addChangeListener(evt -> tabSelectionChanged());

            view.getInformationPanel().setMinimumSize(new Dimension(700, 550));

            // Only project elements add entries: the extension computes its items for that
            // element; other objects add nothing.
            final AbstractKontextMenueEMPS kontextmenue = new AbstractKontextMenueEMPS(getFrame(), module, launcher) {
                @Override
                protected void kontextMenue(Object obj, int x, int y) {
                    if (obj instanceof ProjektElement) {
                        final ProjektElement projektElement = (ProjektElement) obj;
                        getKontextmenueErweiterungOeffnenMit().calculateAndAddMenuItems(projektElement, null);
                    }
                }
            };

            kontextmenue.setParent(view.getNavigationPanel().getTree());

            view.start();
            view.getJFrame().setEMPSModulAbbildId("M_KAP");
        }
        return view;
    }

    /**
     * Saves the whole KV tree from its root in one transaction. The undo history is cleared only
     * on success, so a failed save still counts as unsaved changes.
     */
    public boolean persistiereLokaleAenderungen() {
        final boolean success = getCurrentProjektElement().saveKapDatenInTransaktion(getRootKvProjektElement());
        if (success) {
            getUndoStack().clear();
            return true;
        }
        return false;
    }

    /**
     * Undo is cleared first, then the same element is reloaded through the same-element branch,
     * which refetches the KV data and keeps the selection by id; the result is always true.
     */
    public boolean verwerfeLokaleAenderungen() {
        getUndoStack().clear();
        setCurrentProjektElement(getCurrentProjektElement());
        return true;
    }

    public KapPlanungszustandButton getPlanungszustandButton() {
        if (planungszustandButton == null) {
            planungszustandButton = new KapPlanungszustandButton(this);
        }
        return planungszustandButton;
    }

    /**
     * Reads the view field directly, so this works only once the view exists, as it does when
     * called inside getView.
     */
    private SplitPaneQuickResizeButton getNavigationEinAusblenden() {
        if (navigationEinAusblenden == null) {
            navigationEinAusblenden = new SplitPaneQuickResizeButton(view.getSplitPane(), launcher, launcher.getGraphic(), launcher.getTranslator());
            navigationEinAusblenden.setName(TranslatorTexteKap.NAVIGATION(true));
        }

        return navigationEinAusblenden;
    }

    /**
     * A refused exit from the planning state cancels closing. After that, the element is cleared
     * so listeners are removed and tabs torn down, window settings are saved, and the frame is
     * hidden and disposed before the launcher closes the module.
     */
    public boolean close() {
        if (getPlanungszustandButton().isOwnPlanungszustand() ) {
            if (!getPlanungszustandButton().leavePlanungsZustand()) {
                return false;
            }
        }
        setCurrentProjektElement(null);
        getView().saveProperties();
        getView().getJFrame().setVisible(false);
        getView().getJFrame().dispose();
        launcher.close(module);
        return true;
    }

    /**
     * Built once and shared, so every update event goes through the same dispatcher.
     */
    public NotificationDispatcher getNotificationDispatcher() {
        if (notificationDispatcher == null) {
            notificationDispatcher = new NotificationDispatcher(true, 200, 1000);
        }
        return notificationDispatcher;
    }

    public DiagramAction getDiagramAction() {
        if (diagramAction == null) {
            diagramAction = new DiagramAction(launcher, module, module.getFrame(), this);
        }
        return diagramAction;
    }

    /**
     * Events are not handled here; each one becomes a RefreshView task for the dispatcher, which
     * ends in updateView for the affected account class.
     */
    @Override
    public void updateEventFired(final IUpdateEvent event) {
        getNotificationDispatcher().submit(new RefreshView(event));
    }

    /**
     * A null account class refreshes every class tab; otherwise only the presenter whose class
     * equals it is refreshed. The overview and the diagram action are always refreshed, and
     * listeners are renewed last so objects added by the event are observed.
     */
    private void updateView(final SKontoKlasse sKontoKlasse) {
        getTabUebersichtPresenter().updateView();

        getTabKontoKlassePresenterList().stream()
                .filter(presenter -> sKontoKlasse == null ? true : presenter.getSKontoKlasse().equals(sKontoKlasse))
                .forEach(tabKontoKlassepresenter -> tabKontoKlassepresenter.updateView());

        tabSelectionChanged();

        renewModelListener();
    }

    public LauncherInterface getLauncher() {
        return launcher;
    }

    public ModuleInterface getModule() {
        return module;
    }

    /**
     * The account class is derived once, in the constructor. Equality and hash use only the
     * controller and that class, so two refreshes for the same class compare equal whatever their
     * events.
     */
    private class RefreshView implements Runnable {

        private final IUpdateEvent    event;
        private final SKontoKlasse sKontoKlasse;

        public RefreshView(final IUpdateEvent event) {
            this.event = event;
            this.sKontoKlasse = getSKontoKlasse();
        }

        @Override
        public void run() {
            updateView(sKontoKlasse);
        }

        /**
         * A project element change and any unlisted event type give null, meaning all tabs.
         * Changed sub-positions reach the class through their own position, while the added and
         * removed sub-position events carry the position directly.
         */
        private SKontoKlasse getSKontoKlasse() {
            if (event instanceof ProjektElementChangedUpdateEvent) {
                return null;
            } else if (event instanceof PositionChangedUpdateEvent) {
                final PositionChangedUpdateEvent evt = (PositionChangedUpdateEvent) event;
                return evt.getPosition().getSKontoKlasse();
            } else if (event instanceof TeilpositionChangedUpdateEvent) {
                final TeilpositionChangedUpdateEvent evt = (TeilpositionChangedUpdateEvent) event;
                return evt.getTeilPosition().getPosition().getSKontoKlasse();
            } else if (event instanceof PositionAddedUpdateEvent) {
                final PositionAddedUpdateEvent evt = (PositionAddedUpdateEvent) event;
                return evt.getPosition().getSKontoKlasse();
            } else if (event instanceof PositionRemovedUpdateEvent) {
                final PositionRemovedUpdateEvent evt = (PositionRemovedUpdateEvent) event;
                return evt.getPosition().getSKontoKlasse();
            } else if (event instanceof TeilpositionAddedUpdateEvent) {
                final TeilpositionAddedUpdateEvent evt = (TeilpositionAddedUpdateEvent) event;
                return evt.getPosition().getSKontoKlasse();
            } else if (event instanceof TeilpositionRemovedUpdateEvent) {
                final TeilpositionRemovedUpdateEvent evt = (TeilpositionRemovedUpdateEvent) event;
                return evt.getPosition().getSKontoKlasse();
            }

            return null;
        }

        @Override
        public int hashCode() {
            // Mirrors equals: the controller's hash, then the class hash, or 0 for a null class.
            final int prime = 31;
            int result = 1;
            result = prime * result + getOuterType().hashCode();
            result = prime * result + ((sKontoKlasse == null) ? 0 : sKontoKlasse.hashCode());
            return result;
        }

        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final RefreshView other = (RefreshView) obj;
            if (!getOuterType().equals(other.getOuterType())) {
                return false;
            }
            if (sKontoKlasse == null) {
                if (other.sKontoKlasse != null) {
                    return false;
                }
            } else if (!sKontoKlasse.equals(other.sKontoKlasse)) {
                return false;
            }
            return true;
        }

        private KapController getOuterType() {
            return KapController.this;
        }

    }

    /**
     * Reacts to four attribute names. A change of "KAP_KOSTENVERTEILUNG" on the current root
     * reloads the element. A name starting with "laufzeit_" updates the matching KV node and all
     * its descendants. "plan" and "stundensatz_fuer_prognose" recompute the matching node and each
     * of its ancestors.
     */
    @Override
    public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
        if ("KAP_KOSTENVERTEILUNG".equals(attribute)
                && Objects.equals(theObject, getCurrentProjektElement().getRootElement())) {
            setCurrentProjektElement(getCurrentProjektElement());
        }
        
        if (attribute.startsWith("laufzeit_") && theObject instanceof ProjektKnoten) {
            final ProjektKnoten projektKnoten = (ProjektKnoten) theObject;
            final ProjektElement pse = projektKnoten.getProjektElement();
            final SKvProjektElement node = getRootKvProjektElement().getChildrenRekursiv(true).stream()
            .filter(treeNode -> treeNode.getPersistetObjectId().longValue() == pse.getId())
            .findAny()
            .orElse(null);
            
            if (node != null) {
                // Descendants are ordered by the length of their path to the root, so ancestors
                // come first. For example, a depth-1 node is updated before a depth-3 node under
                // it.
                node.getChildrenRekursiv(true).stream()
                    .sorted((a, b) -> a.getAllToRoot(true).size() - b.getAllToRoot(true).size()) //TODO: generische sortierung der kvelemente nach ebene
                    .forEachOrdered(treeNode -> treeNode.updateLaufzeit(getLauncher().getDataserver()));
            }
        }

        if (attribute.equals("plan") ) {
            final ProjektKnoten projektKnoten = (ProjektKnoten) theObject;
            final ProjektElement pse = projektKnoten.getProjektElement();
            SKvProjektElement node = getRootKvProjektElement().getChildrenRekursiv(true).stream().filter(treeNode -> treeNode.getPersistetObjectId().longValue() == pse.getId()).findAny()
                .orElse(null);
            // Walks up through getParent until null, so the node and every ancestor up to the root
            // are recomputed in that order. No matching node means nothing is updated.
            while (node != null) {
                node.updatePlanPrognosePjp(getLauncher().getDataserver());
                node = node.getParent();
            }
        }
        if (attribute.equals("stundensatz_fuer_prognose") && theObject instanceof ProjektKnoten) {
            final ProjektKnoten projektKnoten = (ProjektKnoten) theObject;
            final ProjektElement pse = projektKnoten.getProjektElement();
            SKvProjektElement node = getRootKvProjektElement().getChildrenRekursiv(true).stream().filter(treeNode -> treeNode.getPersistetObjectId().longValue() == pse.getId()).findAny()
                .orElse(null);
            while (node != null) {
                node.updatePlanPrognosePjp(getLauncher().getDataserver());
                node = node.getParent();
            }
        }
    }

    /**
     * A new project node also gets this controller as listener, so its later attribute changes
     * arrive in attributeChanged, and its KV node with all ancestors is recomputed.
     */
    @Override
    public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof ProjektKnoten) {
            theObject.addEMPSObjectListener(this);
            final ProjektKnoten projektKnoten = (ProjektKnoten) theObject;
            final ProjektElement pse = projektKnoten.getProjektElement();
            SKvProjektElement node = getRootKvProjektElement().getChildrenRekursiv(true).stream().filter(treeNode -> treeNode.getPersistetObjectId().longValue() == pse.getId()).findAny()
                .orElse(null);
            while (node != null) {
                node.updatePlanPrognosePjp(getLauncher().getDataserver());
                node = node.getParent();
            }
        }
    }

    /**
     * Stops listening to the deleted node, then recomputes its KV node and every ancestor, as on
     * creation.
     */
    @Override
    public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof ProjektKnoten) {
            theObject.removeEMPSObjectListener(this);
            final ProjektKnoten projektKnoten = (ProjektKnoten) theObject;
            final ProjektElement pse = projektKnoten.getProjektElement();
            SKvProjektElement node = getRootKvProjektElement().getChildrenRekursiv(true).stream().filter(treeNode -> treeNode.getPersistetObjectId().longValue() == pse.getId()).findAny()
                .orElse(null);
            while (node != null) {
                node.updatePlanPrognosePjp(getLauncher().getDataserver());
                node = node.getParent();
            }
        }
    }

}
