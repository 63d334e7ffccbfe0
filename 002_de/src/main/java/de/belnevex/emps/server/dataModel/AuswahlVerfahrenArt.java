/*
 * Procedure type that carries free texts and notifies the data server of its own object store on
 * creation. Its tooltip adds the description in parentheses when one exists.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AAuswahlVerfahrenArtBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class AuswahlVerfahrenArt extends AAuswahlVerfahrenArtBean {
    
    @Override
    public TranslatableString getKlassenname() {
    	return new TranslatableString("Bewerberauswahlverfahrensart");
    }
    
    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
    	// The data server is obtained for this object's own store via DataServer.getInstance.
    	return Arrays.asList(DataServer.getInstance(getObjectStore()));
    }
    
    @Override
    public String getToolTipText() {
    	// For name "Interview" and description "zweistufig" the tooltip is "Interview
    	// (zweistufig)"; with a null description it is only the name.
    	if (getBeschreibung() != null) {
    		return getName() + " (" + getBeschreibung() + ")";
    	} else {
    		return getName();
    	}
    }
    
    @Override
	public boolean hasFreieTexte() {
    	return true;
    }
    
    @Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
    	return Arrays.asList();
    }
    
}
