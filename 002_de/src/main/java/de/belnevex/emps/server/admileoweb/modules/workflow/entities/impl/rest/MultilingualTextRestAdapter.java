/*
 * Wraps an external multilingual text as the local MultilingualText by forwarding both getters.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities.impl.rest;

import de.belnevex.emps.server.admileoweb.modules.workflow.entities.MultilingualText;

import java.util.Map;

public class MultilingualTextRestAdapter  implements MultilingualText{
    private final de.belnevex.admileo.workflow.model.MultilingualText toBeAdapted;
    /**
     * Stores the argument unchecked; the adapters here construct one only after testing the text
     * for null.
     */
    public MultilingualTextRestAdapter (de.belnevex.admileo.workflow.model.MultilingualText toBeAdapted){
        this.toBeAdapted = toBeAdapted;
    }


    @Override
    public String getDefaultText() {
        return toBeAdapted.getDefaultText();
    }

    @Override
    public Map<String, String> getTextMap() {
        // Returns the map from the wrapped object; no copy is made here.
        return toBeAdapted.getTextMap();
    }
}
