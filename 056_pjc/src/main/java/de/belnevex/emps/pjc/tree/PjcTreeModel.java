/*
 * Tree model over the ProjektElement hierarchy, rooted at a replaceable ProjektElement. Only
 * project elements report children, in the order getChildrenSorted gives; getParent also walks up
 * from work packages and work-package assignments, and refresh swaps the root and fires a complete
 * structure change so that views reload.
 */
package de.belnevex.emps.pjc.tree;

import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.util.List;

public class PjcTreeModel extends AdmileoTreeModel
{
	ProjektElement root;
	public PjcTreeModel(ProjektElement root)
	{
		this.root = root;
	}

	public void refresh(ProjektElement root) {
		this.root = root;
		fireCompleteStructureChange();
	}

	/**
	 * Any parent that is not a ProjektElement, work packages included, adds nothing to result.
	 */
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> result)
	{
		if (parent instanceof ProjektElement)
		{
			result.addAll(((ProjektElement) parent).getChildrenSorted());
		}
	}

	/**
	 * Any type other than these three yields null.
	 */
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject element)
	{
		if (element instanceof ProjektElement)
		{
			return ((ProjektElement) element).getParent();
		}
		else if (element instanceof Arbeitspaket)
		{
			return ((Arbeitspaket) element).getParent();
		}
		else if (element instanceof IAbstractAPZuordnung)
		{
			return  ((IAbstractAPZuordnung) element).getArbeitspaket();
		}
		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject()
	{
		return root;
	}

}
