/*
 * Base for role-assignment containers: fillContainer turns each role assignment of a role holder
 * into one entity with the person, company role and target object. Subclasses only choose their
 * collector types, and no filter types are offered.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ContainerRollenzuweisungsdatenAbstract extends AbstractDatencotainer<IAbstractPersistentEMPSObject> {
	private final static Logger log = LoggerFactory.getLogger(ContainerRollenzuweisungsdatenAbstract.class);

	public ContainerRollenzuweisungsdatenAbstract(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(IAbstractPersistentEMPSObject einzufuegendesObjekt) {
		// A null argument falls back to the container's root element. If that is not a role holder
		// either, nothing is added.
		if (einzufuegendesObjekt == null) {
			einzufuegendesObjekt = getRootElement();
		}
		
		if (einzufuegendesObjekt instanceof IRollenHolder) {
			IRollenHolder rollenHolder = (IRollenHolder) einzufuegendesObjekt;
			List<Rollenzuweisung> rollenzuweisungList = rollenHolder.getAllZuweisungen();
			
			// A null or empty assignment list adds nothing.
			if(rollenzuweisungList != null && !rollenzuweisungList.isEmpty()) {
				
				for (Rollenzuweisung rollenzuweisung : rollenzuweisungList) {
		
					// Only assignments that are also persistent objects yield an entity; any
					// others are passed over without notice.
					if(rollenzuweisung instanceof IAbstractPersistentEMPSObject) {
						addEntity(EntityFiller.getEntityRollenzuweisung(rollenzuweisung.getPerson_2(), rollenzuweisung.getFirmenrolle(),  rollenzuweisung.getTargetObject(), this, super.getEntityFillerInterface()));
					}
				}
			}
		}
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}

}
