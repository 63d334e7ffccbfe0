/*
 * Extends the usage-analysis map so that one collection type can describe either a PaamBaumelement
 * or a PaamParameterAuswahlelement. Its own keys are stored after the base keys: getOrdinal adds
 * getKeysLength() to each local ordinal, so with 25 base keys ID_AUSWAHLELEMENT lands on 25 and
 * CONTAINER_NAME_AUSWAHLELEMENT on 30. A tree element row carries the base values plus an explicit
 * null selection id, while a selection element row carries only the six selection values. The
 * getters for icon, root number and count are overridden to return null for both kinds of row.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;

import java.util.HashMap;
import java.util.Map;

/**
 * analyse parameter in auswahllisten data collection
 */
public class VerwendungsAnalyseParameterInAuswahllistenDataCollection extends VerwendungsAnalyseDataCollection<PersistentAdmileoObject> {

	/**
	 * Inside this class the simple name keys refers to this enum, not the base one; its ordinals
	 * only become map keys after getOrdinal offsets them.
	 */
	enum keys {
		ID_AUSWAHLELEMENT,
		NAME_AUSWAHLELEMENT,
		TYP_AUSWAHLELEMENT,
		IS_DEFAULT_AUSWAHLELEMENT,
		ATTRIBUTE_NAME_AUSWAHLELEMENT,
		CONTAINER_NAME_AUSWAHLELEMENT;
	}

	
	/**
	 * Konstruktor
	 *
	 * @param theElem Das Element
	 */
	public VerwendungsAnalyseParameterInAuswahllistenDataCollection(PersistentAdmileoObject theElem) {
		super(theElem);
	}
	
    public VerwendungsAnalyseParameterInAuswahllistenDataCollection(Map<Integer, Object> map) {
		super(map);
	}

    @Override
	public Map<Integer, Object> provideDataMap(PersistentAdmileoObject object) {
		Map<Integer, Object> ret = new HashMap<Integer, Object>();
		// Tree elements reuse the base mapping and then add ID_AUSWAHLELEMENT as null, so
		// getIdAuswahlelement returns null for them.
		if(object instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) object;
			ret = super.provideDataMap(paamBaumelement);
			//default values
			ret.put(getOrdinal(keys.ID_AUSWAHLELEMENT), null);
		} else if(object instanceof PaamParameterAuswahlelement) {
			// Selection elements get only these six entries and none of the base keys, so base
			// getters see absent values for such rows.
			PaamParameterAuswahlelement paamParameterAuswahlelement = (PaamParameterAuswahlelement) object;
			ret.put(getOrdinal(keys.ID_AUSWAHLELEMENT), paamParameterAuswahlelement.getId());
			ret.put(getOrdinal(keys.NAME_AUSWAHLELEMENT), paamParameterAuswahlelement.getName());
			// Type, attribute and container names are each null-guarded, so null is stored when
			// the enum or container is missing.
			ret.put(getOrdinal(keys.TYP_AUSWAHLELEMENT), paamParameterAuswahlelement.getParameterAuswahllistentypEnum() == null ? null : paamParameterAuswahlelement.getParameterAuswahllistentypEnum().getName());
			ret.put(getOrdinal(keys.IS_DEFAULT_AUSWAHLELEMENT), paamParameterAuswahlelement.getIsDefaultValue());
			ret.put(getOrdinal(keys.ATTRIBUTE_NAME_AUSWAHLELEMENT), paamParameterAuswahlelement.getAttributeOfParameterEnum() == null ? null : paamParameterAuswahlelement.getAttributeOfParameterEnum().getName());
			ret.put(getOrdinal(keys.CONTAINER_NAME_AUSWAHLELEMENT), paamParameterAuswahlelement.getPaamParameterAuswahllistencontainer() == null ? null : paamParameterAuswahlelement.getPaamParameterAuswahllistencontainer().getName());
		}

		// Any other object type yields an empty map.
		return ret;
	}
    
    /**
     * Offsets a local ordinal by the base key count; for example, NAME_AUSWAHLELEMENT with ordinal
     * 1 becomes 25 + 1 = 26.
     */
    private Integer getOrdinal(VerwendungsAnalyseParameterInAuswahllistenDataCollection.keys paramDataKey){
    	return super.getKeysLength()+paramDataKey.ordinal();
    }

    /**
	 * @param dataServer server
	 * @return PaamParameterAuswahlelement oder null
	 */
	public PaamParameterAuswahlelement getPaamParameterAuswahlelement(DataServer dataServer){
		// Returns null both when no id is stored and when the DataServer resolves the id to
		// something other than a selection element.
		Long idAuswahlelement = getIdAuswahlelement();
		if(idAuswahlelement != null){
			PersistentEMPSObject object = dataServer.getObject(idAuswahlelement);
			if(object instanceof PaamParameterAuswahlelement){
				return (PaamParameterAuswahlelement) object;
			}
		}
		return null;
	}

	public Long getIdAuswahlelement() {
	    // Accepts any Number and converts it to Long; a missing or non-numeric entry gives null.
	    Object object = super.getObject(getOrdinal(VerwendungsAnalyseParameterInAuswahllistenDataCollection.keys.ID_AUSWAHLELEMENT));
	    if(object instanceof Number){
	    	Number number = (Number) object;
	    	if(number != null){
	    		return number.longValue();
	    	}
	    }
	    return null;
	}

	public String getNameAuswahlelement() {
	    return super.getString(getOrdinal(VerwendungsAnalyseParameterInAuswahllistenDataCollection.keys.NAME_AUSWAHLELEMENT));
	}

	public String getTypAuswahlelement() {
	    return super.getString(getOrdinal(VerwendungsAnalyseParameterInAuswahllistenDataCollection.keys.TYP_AUSWAHLELEMENT));
	}

	public boolean getIsDefaultAuswahlelement() {
	    return super.getBool(getOrdinal(VerwendungsAnalyseParameterInAuswahllistenDataCollection.keys.IS_DEFAULT_AUSWAHLELEMENT));
	}

	public String getAttributeNameAuswahlelement() {
	    return super.getString(getOrdinal(VerwendungsAnalyseParameterInAuswahllistenDataCollection.keys.ATTRIBUTE_NAME_AUSWAHLELEMENT));
	}

	public String getContainerNameAuswahlelement() {
	    return super.getString(getOrdinal(VerwendungsAnalyseParameterInAuswahllistenDataCollection.keys.CONTAINER_NAME_AUSWAHLELEMENT));
	}

	/**
	 * Icon, root number and count are not provided by this collection and always return null, even
	 * for tree element rows whose map holds those values.
	 */
	@Override
	public Object getIcon() {
		return null;
	}

	@Override
	public Long getWurzelelementNumber() {
		return null;
	}

	@Override
	public Integer getAnzahl() {
		return null;
	}
}
