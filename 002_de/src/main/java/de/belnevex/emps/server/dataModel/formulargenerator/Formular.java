/*
 * Formular is a persisted form record. Its creation is announced to the data server. Its display
 * name is its numeric id, and it names no logging targets.
 */
package de.belnevex.emps.server.dataModel.formulargenerator;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.FormulargeneratorFormularBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Formular extends FormulargeneratorFormularBean {
    
	@Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // The data server is the only object notified when a Formular is created.
        PersistentEMPSObject[] obj = {getDataServer()};
        return Arrays.asList(obj);
    }

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Formular");
	}

	@Override
	public String getName() {
		// The id is rendered as decimal text, so id 42 yields the name "42".
		return "" + getId();
	}
	
	@Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }    
    
}
