/*
 * Wraps a workflow so that the workflow manager view sees either its current version or its plan
 * version, chosen by a flag. A static map keeps one wrapper per root workflow, and lookups for a
 * successor walk back through its predecessors to reuse the root's wrapper. The wrapper listens to
 * the base workflow and to any plan version it fetches, and passes those events on to its own
 * listeners with itself as the source where possible. Switching the plan flag clears the cached
 * plan version and sends the show_planversion attribute to listeners.
 */
package de.belnevex.emps.wfm.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.workflow.Workflow;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Entspricht mehr oder weniger dem {@link Workflow}, aber bezieht sich
 * immer auf das, was im WFM angezeigt werden soll (aktuelle Version oder
 * Planversion).
 */
public class WorkflowWrapper extends VirtualEMPSObject implements
		EMPSObjectListener {

	/**
	 * Only true when canShowPlanversion held at the time it was set.
	 */
	private boolean isShowPlanversion;
	private final Workflow baseWF;
	/**
	 * Plan version fetched lazily by getPlanVersion; reset to null when the flag changes, when the
	 * base workflow reports is_planversion or a cleared successor, and when the base workflow is
	 * deleted.
	 */
	private Workflow planWf;
	private final LauncherInterface launcher;
	/**
	 * Guarded by synchronizing on the list itself in add, remove and every fire method.
	 */
	private final List<EMPSObjectListener> listeners;
	private ObjectStore objStore;

	/**
	 * Keys are only workflows without a predecessor, so each predecessor chain shares one wrapper.
	 */
	private static final Map<Workflow, WorkflowWrapper> wf2wrapper = new HashMap<Workflow, WorkflowWrapper>();

	private WorkflowWrapper(final Workflow wf, final LauncherInterface lau) {
		super(lau.getDataserver().getObjectStore());

		this.baseWF = wf;
		this.launcher = lau;

		this.listeners = new LinkedList<EMPSObjectListener>();
		// Routes the base workflow's events into attributeChanged, objectCreated and objectDeleted
		// below.
		this.baseWF.addEMPSObjectListener(this);
	}

	public static WorkflowWrapper getWrapper(final Workflow wf,
			final LauncherInterface lau) {
		WorkflowWrapper ret = wf2wrapper.get(wf);

		if (ret == null) {
			// Example: plan version P has predecessor A; getWrapper(P) finds no entry, recurses to
			// A and returns A's wrapper, so P never gets its own entry.
			if (wf.getWorkflowVorgaenger() != null) {
				return getWrapper(wf.getWorkflowVorgaenger(), lau);
			} else {
				ret = new WorkflowWrapper(wf, lau);
				wf2wrapper.put(wf, ret);
			}
		}

		return ret;
	}

	public static List<WorkflowWrapper> getWrapper(final List<Workflow> wfs,
			final LauncherInterface lau) {
		final List<WorkflowWrapper> ret = new LinkedList<WorkflowWrapper>();
		for (final Workflow workflow : wfs) {
			final WorkflowWrapper wrapper = getWrapper(workflow, lau);
			// Two workflows from the same chain resolve to the same wrapper, so it is added once.
			if (!ret.contains(wrapper)) {
				ret.add(wrapper);
			}
		}

		return ret;
	}

	public Workflow getWorkflow() {
		return (isShowPlanversion ? getPlanVersion() : getAktuelleVersion());
	}

	private Workflow getPlanVersion() {
		if (planWf == null) {
			// A base workflow that is itself a plan version is returned directly and not cached in
			// planWf.
			if (getAktuelleVersion().getIsPlanversion()) {
				return getAktuelleVersion();
			} else {
				// Fetches or creates the successor, then listens to it so changes to the shown
				// plan are forwarded.
				planWf = getAktuelleVersion()
						.createOrGetWorkflowNachfolger();
				planWf.addEMPSObjectListener(this);
			}
		}

		return planWf;
	}

	private Workflow getAktuelleVersion() {
		return baseWF;
	}

	public PersistentEMPSObject getParent() {

		// An abstract workflow's parent is its type; any other workflow's parent is returned
		// wrapped.
		if (baseWF.isAbstractWorkflow()) {
			return baseWF.getType();
		}

		return WorkflowWrapper.getWrapper(baseWF.getParent(), launcher);
	}

	/**
	 * @param onlyActive
	 *            Wenn true, werden nur Workflows geliefert, welche <b>nicht</b>
	 *            abgeschlossen sind
	 */
	public List<PersistentEMPSObject> getChildren(final boolean onlyAbstract,
			final boolean onlyActive) {
		// Asking for abstract children only always gives an empty list.
		if (onlyAbstract) {
			return Collections.emptyList();
		}

		final List<Workflow> children = baseWF.getChildren();
		final List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();

		if (!onlyActive) {
			ret.addAll(WorkflowWrapper.getWrapper(children, launcher));
		} else {
			final List<Workflow> active = new LinkedList<Workflow>();
			for (final Workflow wf : children) {
				// Closed workflows are filtered out before wrapping, so the returned list holds
				// wrappers of open children only.
				if (!wf.getStatus().isAbgeschlossen()) {
					active.add(wf);
				}
			}
			ret.addAll(WorkflowWrapper.getWrapper(active, launcher));
		}

		return ret;
	}

	/**
	 * Liefert alle {@link Workflow}s, bei denen p als Antragsteller oder
	 * Initiator an dem {@link Workflow} beteiligt ist.<br>
	 * Es werden nur {@link Workflow}s berücksichtigt, welche im WFM
	 * angezeigt werden sollen.
	 *
	 * @param onlyActive
	 *            liefert nur {@link Workflow}s, welche nicht abgeschlossen
	 *            sind. Wenn false, so werden alle geliefert
	 */
	public List<PersistentEMPSObject> getChildren(final Person p,
			final boolean onlyActive) {
		final List<Workflow> children = baseWF.getChildren();

		final List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		for (final Workflow wf : children) {
			if (wf.getStatus().isAbgeschlossen() && onlyActive) {
				continue;
			}

			final Person initiator = wf.getInitiator();
			// The continue stops a child from being added twice when p is both initiator and
			// applicant.
			if (initiator != null && initiator.equals(p)) {
				ret.add(WorkflowWrapper.getWrapper(wf, launcher));
				continue;
			}

			final Person antragsteller = wf.getAntragsteller();
			if (antragsteller != null && antragsteller.equals(p)) {
				ret.add(WorkflowWrapper.getWrapper(wf, launcher));
			}
		}

		return ret;
	}

	public List<PersistentEMPSObject> getChildren() {
		return getChildren(false, false);
	}

	/**
	 * Gibt an, ob für diesen {@link Workflow} eine Planversion angezeigt
	 * werden kann (abstrakter Workflow, der selbst keine Planversion ist).
	 */
	public boolean canShowPlanversion() {
		return baseWF.isAbstractWorkflow() && !baseWF.getIsPlanversion();
	}

	public void setShowPlanversion(final boolean showPlanversion) {
		if (isShowPlanversion != showPlanversion) {

			// Cleared so the next getPlanVersion call fetches the successor again.
			planWf = null;

			// Example: on a concrete workflow, setShowPlanversion(true) leaves the flag false, yet
			// listeners are still notified because the requested value differed.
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

	public static final String ATTRIBUTE_SHOWPLANVERSION = "show_planversion";

	public String getName() {
		return getWorkflow().getName();
	}

	@Override
	public boolean addEMPSObjectListener(final EMPSObjectListener l) {
		synchronized (listeners) {
			return listeners.add(l);
		}
	}

	@Override
	public void removeEMPSObjectListener(final EMPSObjectListener l) {
		synchronized (listeners) {
			listeners.remove(l);
		}
	}

	public void removeFromSystem() {
		// Dropping the map entry first means a later getWrapper for this workflow builds a new
		// wrapper.
		wf2wrapper.remove(baseWF);

		baseWF.removeFromSystem();
		fireRedirectObjectDeleted(this);
	}

	public ObjectStore getObjectStore() {
		if (objStore == null) {
			objStore = launcher.getDataserver().getObjectStore();
		}

		return objStore;
	}

	private void fireRedirectAttributeChanged(final String attribute,
			final Object obj) {
		synchronized (listeners) {
			for (final EMPSObjectListener l : listeners) {
				l.attributeChanged(this, attribute, obj);
			}
		}
	}

	private void fireRedirectObjectCreated(
			final PersistentEMPSObject theObject) {
		synchronized (listeners) {
			for (final EMPSObjectListener l : listeners) {
				l.objectCreated(theObject);
			}
		}
	}

	private void fireRedirectObjectDeleted(
			final PersistentEMPSObject theObject) {
		synchronized (listeners) {
			for (final EMPSObjectListener l : listeners) {
				l.objectDeleted(theObject);
			}
		}
	}

	/******************************************************************************
	 * EMPSObjectListener
	 *****************************************************************************/

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject,
			final String attribute, final Object obj) {
		if (theObject instanceof Workflow) {
			final Workflow wf = (Workflow) theObject;
			// Changes on the base workflow: a plan-version change or a cleared successor drops the
			// cached plan version; other changes are forwarded only while the current version is
			// shown.
			if (wf == baseWF) {
				if (attribute.equalsIgnoreCase("is_planversion")
						|| (attribute
								.equalsIgnoreCase("workflow_nachfolger_id")
								&& obj == null)) {

					planWf = null;

					// The switch back to the current version runs later on the Swing event
					// dispatch thread, after this callback returns.
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							setShowPlanversion(false);

						}
					});


				} else if (!isShowPlanversion) {
					// The changed value is replaced by this wrapper.
					fireRedirectAttributeChanged(attribute, this);
				}
			} else if (wf == getWorkflow()) {
				fireRedirectAttributeChanged(attribute, this);
			}

		}
	}


	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Workflow) {
			// New workflows reach listeners as their wrappers, which resolve to the root's wrapper
			// for successors.
			fireRedirectObjectCreated(WorkflowWrapper.getWrapper((Workflow) theObject,
					launcher));
		}
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Workflow) {
			// Stops listening to any deleted workflow, base or plan version.
			theObject.removeEMPSObjectListener(this);

			if (theObject == baseWF) {
				wf2wrapper.remove(theObject);
				planWf = null;

				setShowPlanversion(false); // forcieren, zurück zum normalen
											// Workflow
				fireRedirectObjectDeleted(this);
			} else {
				// Deletions of other workflows, such as the plan version, are forwarded as the
				// workflow itself, not as a wrapper.
				fireRedirectObjectDeleted((Workflow) theObject);
			}
		}
	}

	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Always an empty list.
		return Arrays.asList(new PersistentEMPSObject[] {});
	}

}
