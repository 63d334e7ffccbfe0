/*
 * Supplies the nodes of a workflow tree whose root is the category given to the constructor.
 * Categories hold subcategories and workflow types, types hold wrappers of their abstract
 * workflows, and wrappers supply the remaining children. With no person set, every child is
 * listed. With a person, a category, type or wrapper is kept only when getChildCount finds it has
 * children. The onlyAbstract and onlyActive flags filter what wrappers return, and changing either
 * flag rebuilds the whole structure.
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
	/** Standardkategorie des Trees */
	private final VirtuellerKnotenWfKategorie kategorie;

	private boolean onlyAbstract;

	/** Aktuelle Ansicht aktiv/inaktiv */
	private boolean onlyActive;

	private final LauncherInterface launcher;

	private final WfTreesTabbedPane treePanel;

	private final Person person;

	public WfTreeModel(
			final WfTreesTabbedPane pane,
			final VirtuellerKnotenWfKategorie kategorie,
			final LauncherInterface launcher,
			boolean onlyAbstract) {
		// Passing a null person selects the unfiltered mode in getChildren.
		this(pane, kategorie, launcher, onlyAbstract, null);
	}

	public WfTreeModel(
			final WfTreesTabbedPane pane,
			final VirtuellerKnotenWfKategorie kategorie,
			final LauncherInterface launcher,
			boolean onlyAbstract,
			final Person person) {
		this.kategorie = kategorie;
		this.onlyAbstract = onlyAbstract;
		this.launcher = launcher;
		// Every model starts out showing active objects only, whatever the caller passes.
		this.onlyActive = true;
		this.treePanel = pane;
		this.person = person;
	}

	public boolean getOnlyAbstract() {
		return onlyAbstract;
	}

	/**
	 * @return <code>true</code> child Objekte sind aktiv.
	 */
	public boolean getOnlyActive() {
		return onlyActive;
	}

	public void setOnlyAbstract(boolean value) {
		// A rebuild is fired only on a real change, so setting the current value again costs
		// nothing.
		if (onlyAbstract != value) {
			this.onlyAbstract = value;
			fireCompleteStructureChange();
		}
	}

	/**
	 * @param showActiveWfOnly
	 *            <code>true</code> nur aktive Objekte anzeigen
	 */
	public void setOnlyActive(boolean showActiveWfOnly) {
		if (onlyActive != showActiveWfOnly) {
			this.onlyActive = showActiveWfOnly;
			fireCompleteStructureChange();
		}
	}

	/**
	 * The method appends to the given list rather than returning one. A parent of any other type
	 * adds nothing, so it shows as a leaf.
	 */
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> children) {
		if (parent instanceof VirtuellerKnotenWfKategorie kat) {
			if (this.person == null) {
				children.addAll(kat.getChildren());
				children.addAll(kat.getWfTypen());
			} else {
				// In person mode, subcategories and types without children are left out of the
				// list.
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
			if (this.person == null) {
				WorkflowType workflowType = (WorkflowType) parent;
				List<Workflow> abstractWorkflows = workflowType.getAbstractWorkflows();
				// Each abstract workflow is shown through its WorkflowWrapper, which the tree uses
				// as the node.
				List<WorkflowWrapper> wrapper = WorkflowWrapper.getWrapper(abstractWorkflows,
						launcher);

				children.addAll(wrapper);
			} else {
				WorkflowType workflowType = (WorkflowType) parent;
				List<Workflow> abstractWorkflows = workflowType.getAbstractWorkflows();

				for (Workflow workflow : abstractWorkflows) {
					WorkflowWrapper wrapper = WorkflowWrapper.getWrapper(workflow, launcher);

					if (getChildCount(wrapper) > 0) {
						children.add(wrapper);
					}
				}
			}
		} else if (parent instanceof WorkflowWrapper) {
			if (this.person == null) {
				WorkflowWrapper wrapper = (WorkflowWrapper) parent;
				// onlyAbstract filters only in this unfiltered mode; in person mode the wrapper is
				// asked with the person and onlyActive instead, so onlyAbstract has no effect
				// there.
				children.addAll(wrapper.getChildren(onlyAbstract, onlyActive));
			} else {
				WorkflowWrapper wrapper = (WorkflowWrapper) parent;
				children.addAll(wrapper.getChildren(this.person, onlyActive));
			}
		}
	}

	/**
	 * Walks one level up, from wrapper to wrapper parent, from type to category, and from category
	 * to parent category. Any other object gives null.
	 */
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject object) {
		if (object instanceof WorkflowWrapper) {
			return ((WorkflowWrapper) object).getParent();
		}
		// Typen
		else if (object instanceof WorkflowType) {
			return ((WorkflowType) object).getKategorie();
		}
		// kategorien
		else if (object instanceof VirtuellerKnotenWfKategorie) {
			VirtuellerKnotenWfKategorie kat = (VirtuellerKnotenWfKategorie) object;
			return kat.getParent();
		}
		// Workflows
		else if (object instanceof Workflow) {
			// A bare Workflow maps to its wrapper, matching the wrappers that getChildren places
			// in the tree.
			return WorkflowWrapper.getWrapper((Workflow) object, launcher);
		} else {
			return null;
		}
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return kategorie;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject object) {
		// The full structure change fires before super is told. A created Workflow is passed on as
		// its wrapper, the form in which it appears in the tree.
		fireCompleteStructureChange();

		if (object instanceof Workflow) {
			super.objectCreated(WorkflowWrapper.getWrapper((Workflow) object, launcher));
		} else {
			super.objectCreated(object);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject object, String attribute, Object value) {
		// These two attributes, compared without case, cause a full rebuild instead of the default
		// handling. The rebuild runs later on the Swing event thread, and afterwards the object is
		// selected again so that it stays selected.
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
