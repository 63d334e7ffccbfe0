/*
 * Wraps an activity for the tree of simple orders. Its parent is the wrapped parent order, or null
 * without one. Its children are the workers that the data server's simple-order management returns
 * for this activity, each wrapped through the factory.
 */
package de.belnevex.emps.server.dataModel.auftraege.einfach;

import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class AuftragTaetigkeitWrapper extends EinfacheAuftraegeObjektWrapper
{

	private final AuftragTaetigkeit taetigkeit;

	public AuftragTaetigkeitWrapper(AuftragTaetigkeit taetigkeit)
	{
		this.taetigkeit = taetigkeit;
	}

	@Override
	protected IEinfacheAuftraegeObjekt get()
	{
		return taetigkeit;
	}

	@Override
	protected PersistentAdmileoObject getAsPersistenObject()
	{
		return taetigkeit;
	}

	@Override
	public EinfacheAuftraegeObjektWrapper getParent()
	{
		// Without a parent order the activity counts as a root, and null is returned instead of a
		// wrapper.
		if (taetigkeit.getParentAuftrag() != null)
		{
			return EinfacheAuftraegeObjektWrapperFactory.createWrapper(taetigkeit.getParentAuftrag());
		}
		return null;
	}
	
	@Override
	public List<EinfacheAuftraegeObjektWrapper> getImmediateChildren(){
		List<EinfacheAuftraegeObjektWrapper> children = new ArrayList<>();
		// Workers come from the management service, which is queried with a fresh wrapper of this
		// activity, not from the activity's own worker list.
		children.addAll(taetigkeit.getDataServer()
				.getEinfacheAuftraegeManagement()
				.getAllBearbeiterForEinfacheAuftraegeObjekt(EinfacheAuftraegeObjektWrapperFactory.createWrapper(taetigkeit))
				.stream()
				.map(EinfacheAuftraegeObjektWrapperFactory::createWrapper)
				.collect(Collectors.toList()));
		return children;
	}

}
