package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.Map;

public class VerwendungsAnalyseFormelDataCollection extends VerwendungsAnalyseDataCollection<PaamBaumelement>{

	/**
	 * Ordinals are offset by the length of the inherited keys enum, so NAME_FORMEL lands at 0 + 25
	 * = 25 and FORMEL at 2 + 25 = 27.
	 */
	private enum keys2{
		NAME_FORMEL,
		BESCHREIBUNG_FORMEL,
		FORMEL,
	}
	
	/**
	 * Only set by the element-and-formula constructor. A collection rebuilt from a map leaves this
	 * field null and serves the formula data from the map instead.
	 */
	private Formel formel;
	
	/**
	 * Konstruktor zum Befüllen der entsprechenden Map.
	 */
	public VerwendungsAnalyseFormelDataCollection(PaamBaumelement paamBaumelement, Formel formel) {
		super(paamBaumelement);
		this.formel = formel;
	}
	
	/**
	 * Konstruktor zum Lesen der entsprechenden Daten.
	 */
	public VerwendungsAnalyseFormelDataCollection(Map<Integer, Object> map) {
		super(map);
	}	
	
	public Formel getFormel() {
		return formel;
	}
	
	@Override
	public Map<Integer, Object> provideDataMap(PaamBaumelement paamBaumelement) {
		Map<Integer, Object> ret = super.provideDataMap(paamBaumelement);
		
		// Adds the formula values on top of the base map built by the superclass call.
		ret.put(keys2.NAME_FORMEL.ordinal() + keys.values().length, getFormel().getName());
		ret.put(keys2.BESCHREIBUNG_FORMEL.ordinal() + keys.values().length, getFormel().getBeschreibung());
		ret.put(keys2.FORMEL.ordinal() + keys.values().length, getFormel().getFormel());
		
		return ret;
	};
	
	public String getNameFormel(){
		return super.getString(keys2.NAME_FORMEL.ordinal() + keys.values().length);
	}
	
	public String getBeschreibungFormel(){
		return super.getString(keys2.BESCHREIBUNG_FORMEL.ordinal() + keys.values().length);
	}
	
	public String getFormelAsString(){
		return super.getString(keys2.FORMEL.ordinal() + keys.values().length);
	}
}
