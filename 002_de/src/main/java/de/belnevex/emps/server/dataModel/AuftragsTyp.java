/*
 * Order type built the same way: the display name is the token, a space and the description, and
 * the tooltip is the description alone. The data server is notified on creation and no logging
 * targets are declared.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AAuftragsTypBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class AuftragsTyp extends AAuftragsTypBean {

    @Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.singletonList((PersistentEMPSObject)getDataServer());
    }
    
	@Override
	public String getName() {
		// With token "T2" and description "Intern" this yields "T2 Intern"; string concatenation
		// turns a null part into "null".
		return super.getToken() + " " + super.getBeschreibung();
	}
	
	@Override
	public String getToolTipText() {
		return super.getBeschreibung();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
    
}
