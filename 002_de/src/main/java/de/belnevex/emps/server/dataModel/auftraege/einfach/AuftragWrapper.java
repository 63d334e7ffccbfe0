/*
 * Wraps a simple order as the root of the tree of simple orders, so its parent is always null. Its
 * direct children are its activities followed by the workers assigned to the order itself. Workers
 * assigned to an activity are not included here; they appear under that activity's wrapper
 * instead.
 */
package de.belnevex.emps.server.dataModel.auftraege.einfach;

import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuftragWrapper extends EinfacheAuftraegeObjektWrapper {

	private static final Logger log = LoggerFactory.getLogger(AuftragWrapper.class);
	private final AuftragImpl auftrag;


	public AuftragWrapper(AuftragImpl auftrag) {
		this.auftrag = auftrag;

	}

	@Override
	protected IEinfacheAuftraegeObjekt get() {
		return auftrag;
	}

	@Override
	protected PersistentAdmileoObject getAsPersistenObject() {
		return auftrag;
	}

	@Override
	public EinfacheAuftraegeObjektWrapper getParent() {
		return null;
	}
	
	@Override
	public List<EinfacheAuftraegeObjektWrapper> getImmediateChildren(){
		List<EinfacheAuftraegeObjektWrapper> immediateChildren = new ArrayList<>();
		// Activities are added before the order's own workers, so callers see them first.
		immediateChildren.addAll(auftrag.getTaetigkeiten().stream().map(EinfacheAuftraegeObjektWrapperFactory::createWrapper).collect(Collectors.toList()));
		immediateChildren.addAll(auftrag.getBearbeiter().stream().map(EinfacheAuftraegeObjektWrapperFactory::createWrapper).collect(Collectors.toList()));
		return immediateChildren;
	}
}
