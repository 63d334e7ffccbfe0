package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;

import java.util.HashMap;
import java.util.Map;

public class VerwendungsAnalyseParameterInAuswahllistenDataCollection extends VerwendungsAnalyseDataCollection<PersistentAdmileoObject>{

	/**
	 * This nested enum hides the inherited keys inside this class. Through getOrdinal, its
	 * ordinals 0 to 5 become map indices 25 to 30.
	 */
	enum keys{
		ID_AUSWAHLELEMENT,
		NAME_AUSWAHLELEMENT,
		TYP_AUSWAHLELEMENT,
		IS_DEFAULT_AUSWAHLELEMENT,
		ATTRIBUTE_NAME_AUSWAHLELEMENT,
		CONTAINER_NAME_AUSWAHLELEMENT
	}
	
	public VerwendungsAnalyseParameterInAuswahllistenDataCollection(PersistentAdmileoObject theElem) {
		super(theElem);
	}

	public VerwendungsAnalyseParameterInAuswahllistenDataCollection(Map<Integer, Object> map){
		super(map);
	}
	
	@Override
	public Map<Integer, Object> provideDataMap(PersistentAdmileoObject object) {
		// Objects of any other type produce an empty map.
		Map<Integer, Object> ret = new HashMap<Integer, Object>();
		if (object instanceof PaamBaumelement){
			//Parent
			PaamBaumelement paamBaumelement = (PaamBaumelement) object;
			ret = super.provideDataMap(paamBaumelement);
			// The null entry marks a parent row, so getIdAuswahlelement returns null for it.
			ret.put(getOrdinal(keys.ID_AUSWAHLELEMENT), null);
		}else if (object instanceof PaamParameterAuswahlelement){
			//Auswahlelement
			PaamParameterAuswahlelement paamParameterAuswahlelement = (PaamParameterAuswahlelement) object;
			// No base keys are written here, so base getters such as getName find no value for
			// selection element rows; the name is stored under NAME_AUSWAHLELEMENT instead.
			ret.put(getOrdinal(keys.ID_AUSWAHLELEMENT), paamParameterAuswahlelement.getId());
			ret.put(getOrdinal(keys.NAME_AUSWAHLELEMENT), paamParameterAuswahlelement.getName());
			// Each enum or container reference is null-checked and stored as its name, or as null
			// when the reference is missing.
			ret.put(getOrdinal(keys.TYP_AUSWAHLELEMENT), paamParameterAuswahlelement.getParameterAuswahllistentypEnum() == null ? null : paamParameterAuswahlelement.getParameterAuswahllistentypEnum().getName());
			ret.put(getOrdinal(keys.IS_DEFAULT_AUSWAHLELEMENT), paamParameterAuswahlelement.getIsDefaultValue());
			ret.put(getOrdinal(keys.ATTRIBUTE_NAME_AUSWAHLELEMENT), paamParameterAuswahlelement.getAttributeOfParameterEnum() == null ? null : paamParameterAuswahlelement.getAttributeOfParameterEnum().getName());
			ret.put(getOrdinal(keys.CONTAINER_NAME_AUSWAHLELEMENT), paamParameterAuswahlelement.getPaamParameterAuswahllistencontainer() == null ? null : paamParameterAuswahlelement.getPaamParameterAuswahllistencontainer().getName());
		}
		return ret;
	}

	/**
	 * getKeysLength is defined in the superclass, where keys means the 25-constant enum. So
	 * ID_AUSWAHLELEMENT maps to 25 + 0 = 25 and CONTAINER_NAME_AUSWAHLELEMENT to 25 + 5 = 30.
	 */
	private Integer getOrdinal(keys key) {
		return super.getKeysLength() + key.ordinal();
	}
	
	
	//kein Icon
	@Override
	public Object getIcon() {
		return null;
	}
	
	//keine Wurzelelementnummer
	@Override
	public Long getWurzelelementNumber() {
		return null;
	}
	
	//keine Anzahl
	@Override
	public Integer getAnzahl() {
		return null;
	}
	
	/**
	 * Returns null when no id is stored or when the DataServer object for that id is not a
	 * PaamParameterAuswahlelement.
	 */
	public PaamParameterAuswahlelement getPaamParameterAuswahlelement(DataServer dataServer){
		Long idAuswahlelement = getIdAuswahlelement();
		if (idAuswahlelement != null){
			PersistentEMPSObject object = dataServer.getObject(idAuswahlelement);
			if (object instanceof PaamParameterAuswahlelement){
				return (PaamParameterAuswahlelement) object;
			}
		}
		return null;
	}
	
	public Long getIdAuswahlelement(){
		Object object = super.getObject(getOrdinal(keys.ID_AUSWAHLELEMENT));
		// The instanceof test also rejects null. Any Number type is widened to long, e.g. an
		// Integer 7 becomes 7L.
		if (object instanceof Number){
			Number number = (Number) object;
			if (number != null){
				return number.longValue();
			}
		}
		return null;
	}
	
	public String getNameAuswahlelement(){
		return super.getString(getOrdinal(keys.NAME_AUSWAHLELEMENT));
	}
	
	public String getTypAuswahlelement(){
		return super.getString(getOrdinal(keys.TYP_AUSWAHLELEMENT));
	}
	
	public boolean getIsDefaultAuswahlelement(){
		return super.getBool(getOrdinal(keys.IS_DEFAULT_AUSWAHLELEMENT));
	}
	
	public String getAttributeNameAuswahlelement(){
		return super.getString(getOrdinal(keys.ATTRIBUTE_NAME_AUSWAHLELEMENT));
	}
	
	public String getContainerNameAuswahlelement(){
		return super.getString(getOrdinal(keys.CONTAINER_NAME_AUSWAHLELEMENT));
	}

}
