/*
 * FormularInstanz is a persisted, filled-in form record. Unlike Formular, it notifies no object of
 * its creation and lists no logging targets.
 */
package de.belnevex.emps.server.dataModel.formulargenerator;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.FormulargeneratorFormularInstanzBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class FormularInstanz extends FormulargeneratorFormularInstanzBean {
    
	@Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }
	
	@Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
    
}
