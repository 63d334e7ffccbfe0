/*
 * Base for containers that turn role assignments into report entities. fillContainer replaces a
 * null object with the root element. When the object is an IRollenHolder, it adds one entity per
 * assignment, built from the assignment's person, company role and target object. No filter types
 * are declared.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ContainerRollenzuweisungsdatenAbstract extends AbstractDatencotainer<IAbstractPersistentEMPSObject> {

    private static final Logger log = LoggerFactory.getLogger(ContainerRollenzuweisungsdatenAbstract.class);

	public ContainerRollenzuweisungsdatenAbstract(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(IAbstractPersistentEMPSObject einzufuegendesObjekt) {

		if (einzufuegendesObjekt == null) {
			// A null argument means the report root, so the root's assignments are collected
			// instead.
			einzufuegendesObjekt = getRootElement();
		}

		// Objects that hold no roles add nothing, and a null or empty assignment list adds nothing
		// either.
		if (einzufuegendesObjekt instanceof IRollenHolder) {
			IRollenHolder rollenHolder = (IRollenHolder)einzufuegendesObjekt;
			List<Rollenzuweisung> rollenzuweisungList = rollenHolder.getAllZuweisungen();

			if (rollenzuweisungList != null &&!rollenzuweisungList.isEmpty()) {
				for (Rollenzuweisung rollenzuweisung : rollenzuweisungList) {
					// Only assignments that are also persistent objects become entities; any
					// others are skipped without notice.
					if (rollenzuweisung instanceof IAbstractPersistentEMPSObject) {

                        addEntity(EntityFiller.getEntityRollenzuweisung(rollenzuweisung.getPerson_2(), rollenzuweisung.getFirmenrolle(), rollenzuweisung.getTargetObject()
                                , this, super.getEntityFillerInterface()));
                    }
				}
			}
		}
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
	    return Collections.emptySet();
	}

}
