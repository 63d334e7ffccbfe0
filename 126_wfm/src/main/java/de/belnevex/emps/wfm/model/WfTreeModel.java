/*
 * Supplies the nodes of a tree rooted at the category passed in. Categories contain subcategories
 * and workflow types, a type contains wrappers of its abstract workflows, and a wrapper contains
 * what its getChildren returns, while getParent walks the same levels upward. The flags
 * onlyAbstract and onlyActive filter the wrapper level, and changing either fires a complete
 * structure change. With a person given, categories, types and wrappers are kept only if
 * getChildCount reports children for them, and wrappers filter by that person instead of
 * onlyAbstract.
 */
package de.belnevex.emps.wfm.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenWfKategorie;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.emps.wfm.guielements.WfTreesTabbedPane;

import java.util.List;

import javax.swing.SwingUtilities;

public class WfTreeModel extends AdmileoTreeModel {
	private final VirtuellerKnotenWfKategorie kategorie;
	private boolean onlyAbstract;
	private boolean onlyActive;
	private final LauncherInterface launcher;
	private final WfTreesTabbedPane treePanel;
	private final Person person;

	public WfTreeModel(WfTreesTabbedPane wfTreesTabbedPane, VirtuellerKnotenWfKategorie kategorie,
			LauncherInterface launcher, boolean onlyAbstract) {
		// Without a person no branch is pruned.
		this(wfTreesTabbedPane, kategorie, launcher, onlyAbstract, null);
	}

	public WfTreeModel(WfTreesTabbedPane wfTreesTabbedPane, VirtuellerKnotenWfKategorie kategorie,
			LauncherInterface launcher, boolean onlyAbstract, Person person) {

		this.kategorie = kategorie;
		this.onlyAbstract = onlyAbstract;
		this.launcher = launcher;
		// Active-only filtering is on for every new model; only setOnlyActive turns it off.
		this.onlyActive = true;
		this.treePanel = wfTreesTabbedPane;
		this.person = person;
	}

	public boolean getOnlyAbstract() {
		return onlyAbstract;
	}

	public boolean getOnlyActive() {
		return onlyActive;
	}

	public void setOnlyAbstract(final boolean value) {
		// Returns early on an unchanged value, so the complete structure change fires only on a
		// real change.
		if (onlyAbstract != value) {
			onlyAbstract = value;
			fireCompleteStructureChange();
		}
	}

	public void setOnlyActive(boolean showActiveWfOnly) {
		if (onlyActive != showActiveWfOnly) {
			onlyActive = showActiveWfOnly;
			fireCompleteStructureChange();
		}
	}

	protected void getChildren(final Object parent, final List<IAbstractPersistentEMPSObject> children) {
		if (parent instanceof VirtuellerKnotenWfKategorie) {
			VirtuellerKnotenWfKategorie kat = (VirtuellerKnotenWfKategorie) parent;
			if (person == null) {
				children.addAll(kat.getChildren());
				children.addAll(kat.getWfTypen());
			}
			else {
				for (VirtuellerKnotenWfKategorie child : kat.getChildren()) {
					if (getChildCount(child) > 0) {
						children.add(child);
					}
				}
				for (WorkflowType child : kat.getWfTypen()) {
					if (getChildCount(child) > 0) {
						children.add(child);
					}
				}
			}
		} else if (parent instanceof WorkflowType) {
			WorkflowType workflowType = (WorkflowType) parent;
			if (person == null) {
				final List<Workflow> abstractWorkflows = workflowType.getAbstractWorkflows();
				// Every abstract workflow of the type appears through a WorkflowWrapper obtained
				// with the launcher, not as the workflow itself.
				final List<WorkflowWrapper> wrapper = WorkflowWrapper.getWrapper(abstractWorkflows, launcher);

				children.addAll(wrapper);
			} else {
				// nur Wrapper mit Workflows, die für diese Person sichtbar sind
				final List<Workflow> abstractWorkflows = workflowType.getAbstractWorkflows();
				for (Workflow workflow : abstractWorkflows) {
					WorkflowWrapper wrapper = WorkflowWrapper.getWrapper(workflow, launcher);
					if (getChildCount(wrapper) > 0) {
						children.add(wrapper);
					}
				}
			}
		} else if (parent instanceof WorkflowWrapper) {
			WorkflowWrapper wrapper = (WorkflowWrapper) parent;
			if (person == null) {
				// Without a person both flags are passed on; with a person, onlyAbstract plays no
				// part at this level.
				children.addAll(wrapper.getChildren(onlyAbstract, onlyActive));
			} else {
				// hier nur Workflows zurückgeben, die abstrakt sind, auf die die Person Zugriff hat
				// und die aktiv sind, wenn onlyActive == true
				children.addAll(wrapper.getChildren(person, onlyActive));
			}
		}
	}

	/**
	 * Inverse of getChildren: a wrapper maps to its parent, a type to its category, a category to
	 * its parent category and a workflow to its wrapper; any other object yields null.
	 */
	public IAbstractPersistentEMPSObject getParent(final IAbstractPersistentEMPSObject object) {
		if (object instanceof WorkflowWrapper) {
			WorkflowWrapper wrapper = (WorkflowWrapper) object;
			return wrapper.getParent();
		}
		else if (object instanceof WorkflowType) {
			return ((WorkflowType) object).getKategorie();
		}
		else if (object instanceof VirtuellerKnotenWfKategorie) {
			VirtuellerKnotenWfKategorie kat = (VirtuellerKnotenWfKategorie) object;
			return kat.getParent();
		}
		else if (object instanceof Workflow) {
			return WorkflowWrapper.getWrapper((Workflow) object, launcher);
		}
		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return kategorie;
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject object) {
		// The complete structure change fires before the super class handles the created object.
		fireCompleteStructureChange();
		// A created Workflow is passed on as its wrapper, the form in which workflows appear below
		// a type.
		if (object instanceof Workflow) {
			super.objectCreated(WorkflowWrapper.getWrapper((Workflow) object, launcher));
		}
		else {
			super.objectCreated(object);
		}
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject object, final String attribute, final Object value) {
		// The two plan-version attributes trigger a complete structure change and a reselection of
		// the object in the tree panel, queued with invokeLater to run later on the Swing event
		// thread; every other attribute goes to the inherited handling.
		if (attribute.equalsIgnoreCase("is_planversion") || attribute.equalsIgnoreCase("show_planversion")) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					fireCompleteStructureChange();
					treePanel.selectInTree(object);
				}
			});
		} else {
			super.attributeChanged(object, attribute, value);
		}
	}
}
