package de.belnevex.emps.wfm.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.workflow.Workflow;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Wrappt Workflows die im System unter Workflow basieren können. Bei der Verwendung im EMPS sollte
 * keine Liste dieser Objekte erzeugt werden, sondern die statische Methode getWrapper(Workflow) bzw.
 * getWrapper(List<Workflow>) verwendet werden.
 *
 *
 */
public class WorkflowWrapper extends VirtualEMPSObject implements EMPSObjectListener {
    /**
     * True only if canShowPlanversion() held when it was set, so getWorkflow() never asks a
     * planversion for its own successor.
     */
    private boolean isShowPlanversion;
    private final Workflow baseWF;
    /**
     * Cached successor of baseWF, filled lazily by getPlanVersion(); reset to null whenever the
     * mode flips or baseWF reports a planversion change.
     */
    private Workflow planWf;
    private final LauncherInterface launcher;
    private final List<EMPSObjectListener> listeners;
    private ObjectStore objStore;

    /**
     * Static registry keeping one wrapper per root workflow; entries are removed only in
     * removeFromSystem() or when baseWF is deleted, otherwise wrappers stay reachable here.
     */
    private static final Map<Workflow, WorkflowWrapper> wf2wrapper = new HashMap<Workflow, WorkflowWrapper>();

    public static final String ATTRIBUTE_SHOWPLANVERSION = "show_planversion";

    private WorkflowWrapper(Workflow wf, LauncherInterface lau) {
        baseWF = wf;
        launcher = lau;
        listeners = new LinkedList<EMPSObjectListener>();
        // Registering on baseWF routes its changes through attributeChanged(), which drops the
        // cached plan version.
        baseWF.addEMPSObjectListener(this);
    }

    /**
     * Erzeugt zu einem kompletten Workflow einen Wrapper. Sollte aber bereits ein Wrapper zu dem
     * Workflow existieren, wird dieser Wrapper zurückgegeben. Hat der Workflow einen Vorgänger, wird der Wrapper des Vorgängers zurückgegeben.
     * @return Wrapper des Workflows
     */
    public static WorkflowWrapper getWrapper(Workflow wf, LauncherInterface lau) {
        // A workflow with a predecessor is never put into the map itself; each lookup walks the
        // predecessor chain again until it reaches a registered or root workflow.
        WorkflowWrapper ret = wf2wrapper.get(wf);

        if (ret == null) {
            if (wf.getWorkflowVorgaenger() != null) {
                return getWrapper(wf.getWorkflowVorgaenger(), lau);
            } else {
                ret = new WorkflowWrapper(wf, lau);
                wf2wrapper.put(wf, ret);
            }
        }

        return ret;
    }

    /**
     * Erzeugt zu einer Liste von Workflows Wrapper. Sollten mehrere Workflows paarweise gleich sein wird nur ein Wrapper erzeugt. Hat irgendeiner der hinterlegten
     * Workflows einen Vorgänger, wird auf den "ersten" Vorgängerworkflow zurückgegriffen.
     * @param wfs Workflows zu denen Wrapper erzeugt werden sollen
     * @param lau
     * @return eine Liste von Wrappern
     */
    public static List<WorkflowWrapper> getWrapper(List<Workflow> wfs, LauncherInterface lau) {
        List<WorkflowWrapper> ret = new LinkedList<WorkflowWrapper>();

        for (Workflow workflow : wfs) {
            WorkflowWrapper wrapper = getWrapper(workflow, lau);
            // Several workflows in one chain resolve to the same wrapper, so this check keeps the
            // result free of duplicates; it costs a linear scan per element.
            if (!ret.contains(wrapper)) {
                ret.add(wrapper);
            }
        }

        return ret;
    }

    /**
     * Gibt den Workflow nach Berücksichtigung der evtl. eingestellten Planversion zurück.
     * @return der Workflow, der auf der Oberfläche angezeigt werden soll
     */
    public Workflow getWorkflow() {
        return isShowPlanversion
                ? getPlanVersion()
                : getAktuelleVersion();
    }

    /**
     * Gibt die Planversion zurück, also den (ggf. neu erzeugten) Nachfolger der aktuellen Version.
     * Ist die aktuelle Version selbst bereits eine Planversion, wird diese zurückgeliefert.
     * @return der Nachfolger basierend auf dem aktuellen Workflow
     */
    private Workflow getPlanVersion() {
        if (planWf == null) {
            // A planversion base yields itself and is not cached, so planWf stays null and no
            // listener is added in this case.
            if (getAktuelleVersion().getIsPlanversion()) {
                return getAktuelleVersion();
            }

            // May create a new successor workflow on first access, so even a read-only call to
            // getWorkflow() in plan mode can change persistent data.
            planWf = getAktuelleVersion().createOrGetWorkflowNachfolger();
            // Listening on the plan version lets attributeChanged() forward its changes to this
            // wrapper's listeners.
            planWf.addEMPSObjectListener(this);
        }
        return planWf;
    }

    /**
     * Gibt den gewrappten Basis-Workflow zurück.
     * @return die aktuelle Ausprägung des Workflows
     */
    private Workflow getAktuelleVersion() {
        return baseWF;
    }

    public PersistentEMPSObject getParent() {
        // Abstract workflows hang under their type in the tree; concrete ones under the wrapper of
        // their parent workflow.
        if (baseWF.isAbstractWorkflow()) {
            return baseWF.getType();
        }
        return getWrapper(baseWF.getParent(), launcher);
    }

    public List<PersistentEMPSObject> getChildren(boolean onlyAbstract, boolean onlyActive) {
        // Children of a wrapper are never abstract, so this filter always yields an empty list.
        if (onlyAbstract) {
            return Collections.emptyList();
        }

        List<Workflow> children = baseWF.getChildren();
        List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
        if (!onlyActive) {
            ret.addAll(getWrapper(children, launcher));
        } else {
            List<Workflow> active = new LinkedList<Workflow>();
            for (Workflow wf : children) {
                if (!wf.getStatus().isAbgeschlossen()) {
                    active.add(wf);
                }
            }
            ret.addAll(getWrapper(active, launcher));
        }

        return ret;
    }

    public List<PersistentEMPSObject> getChildren(Person p, boolean onlyActive) {
        List<Workflow> children = baseWF.getChildren();
        List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
        for (Workflow wf : children) {
            // When onlyActive is false, completed workflows are also matched against the person.
            if (wf.getStatus().isAbgeschlossen() && onlyActive) {
                continue;
            }

            final Person initiator = wf.getInitiator();
            if (initiator != null && initiator.equals(p)) {
                ret.add(getWrapper(wf, launcher));
                // Skips the applicant check so a workflow whose initiator and applicant are both p
                // is added once, although two children of the same chain can still add the same
                // wrapper twice.
                continue;
            }

            final Person antragsteller = wf.getAntragsteller();
            if (antragsteller != null && antragsteller.equals(p)) {
                ret.add(getWrapper(wf, launcher));
            }
        }
        return ret;
    }

    public List<PersistentEMPSObject> getChildren() {
        return getChildren(false, false);
    }

    /**
     * Stellt sicher, dass Workflows die bereits eine Planversion sind, niemals eine eigene Planversion haben
     * @return true, wenn der Basis-Workflow abstrakt und keine Planversion ist
     */
    public boolean canShowPlanversion() {
        return baseWF.isAbstractWorkflow() && !baseWF.getIsPlanversion();
    }

    public void setShowPlanversion(boolean showPlanversion) {
        if (isShowPlanversion != showPlanversion) {
            // Dropping the cache on every switch makes the next plan-mode access fetch the
            // successor again.
            planWf = null;
            // A request for plan mode is ignored for non-abstract or planversion workflows, but
            // listeners are still notified.
            isShowPlanversion = showPlanversion && canShowPlanversion();
            synchronized (listeners) {
                fireRedirectAttributeChanged(ATTRIBUTE_SHOWPLANVERSION, null);
            }
        }
    }

    public void togglePlanversion() {
        setShowPlanversion(!isShowPlanversion);
    }

    public boolean getIsShowPlanversion() {
        return isShowPlanversion;
    }

    public String getName() {
        return getWorkflow().getName();
    }

    @Override
    public boolean addEMPSObjectListener(EMPSObjectListener l) {
        synchronized (listeners) {
            return listeners.add(l);
        }
    }

    @Override
    public void removeEMPSObjectListener(EMPSObjectListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    public void removeFromSystem() {
        wf2wrapper.remove(baseWF);
        baseWF.removeFromSystem();
        // Notifies this wrapper's own listeners; the map entry is removed first so later lookups
        // build a new wrapper.
        fireRedirectObjectDeleted(this);
    }

    public ObjectStore getObjectStore() {
        if (objStore == null) {
            objStore = launcher.getDataserver().getObjectStore();
        }
        return objStore;
    }

    private void fireRedirectAttributeChanged(String attribute, Object obj) {
        synchronized (listeners) {
            for (EMPSObjectListener l : listeners) {
                l.attributeChanged(this, attribute, obj);
            }
        }
    }

    private void fireRedirectObjectCreated(PersistentEMPSObject theObject) {
        synchronized (listeners) {
            for (EMPSObjectListener l : listeners) {
                l.objectCreated(theObject);
            }
        }
    }

    private void fireRedirectObjectDeleted(PersistentEMPSObject theObject) {
        synchronized (listeners) {
            for (EMPSObjectListener l : listeners) {
                l.objectDeleted(theObject);
            }
        }
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject,
            final String attribute, Object obj) {
        if (theObject instanceof Workflow) {
            final Workflow wf = (Workflow) theObject;
            if (wf == baseWF) {
                // A change of the planversion flag or a cleared successor id makes the cached plan
                // version invalid, so it is dropped and the view falls back to the current
                // version.
                if (attribute.equalsIgnoreCase("is_planversion")
                        || (attribute.equalsIgnoreCase("workflow_nachfolger_id") && obj == null)) {
                    planWf = null;
                    // The mode reset runs on the Swing event thread because it notifies listeners
                    // that may touch UI components.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            setShowPlanversion(false);
                        }
                    });
                } else if (!isShowPlanversion) {
                    fireRedirectAttributeChanged(attribute, this);
                }
            } else if (wf == getWorkflow()) {
                fireRedirectAttributeChanged(attribute, this);
            }
        }
    }

    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof Workflow) {
            // Created workflows are announced as their wrapper, which may be the wrapper of a
            // predecessor.
            fireRedirectObjectCreated(getWrapper((Workflow) theObject, launcher));
        }
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof Workflow) {
            // Listeners are detached from any deleted workflow, base or plan version alike, so no
            // events arrive from it afterwards.
            theObject.removeEMPSObjectListener(this);
            if (theObject == baseWF) {
                wf2wrapper.remove(theObject);
                planWf = null;
                // Leaves plan mode so getWorkflow() no longer refers to the deleted successor.
                setShowPlanversion(false);
                fireRedirectObjectDeleted(this);
            } else {
                fireRedirectObjectDeleted((Workflow) theObject);
            }
        }
    }
}
