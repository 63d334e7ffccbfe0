/*
 * Lists the Datafox device models. Each carries a display name equal to its constant name and a
 * description that is null for every constant. The string form is what gets persisted and what get
 * reads back.
 */
package de.belnevex.emps.server.dataModel.bde;

import de.belnevex.base.multilingual.TranslatableString;

import java.util.Arrays;
import java.util.List;

public enum DatafoxGeraetTyp
{
	PZEMasterIV("PZEMasterIV", null),
	ZKMasterIV("ZKMasterIV", null),
	BDEMasterIV("BDEMasterIV", null),
	MDEBoxIV("MDEBoxIV", null),
	AEMasterIV("AEMasterIV", null),
	TimeboyIV("TimeboyIV", null),
	ExklusivLineIV("ExklusivLineIV", null),
	FlexMasterIV("FlexMasterIV", null),
	TimeboyMobilPZE("TimeboyMobilPZE", null);   
	
	private final String name;
	private final TranslatableString beschreibung;
	
	private DatafoxGeraetTyp(String name, TranslatableString beschreibung)
	{
		this.name = name;
		this.beschreibung = beschreibung;
	}
	
	public String getName()
	{
		return name;
	}
	public TranslatableString getBeschreibung()
	{
		return beschreibung;
	}
	
	public static DatafoxGeraetTyp get(String str)
	{
		if(str == null){
			return null;
		}else{
			// Unknown strings make valueOf throw IllegalArgumentException; only null maps to null.
			return valueOf(str);
		}
	}
	
	public static List<DatafoxGeraetTyp> getAll(){
		return Arrays.asList(DatafoxGeraetTyp.values());
	}

	@Override
	public String toString() {
		return getName().toString();
	}
}
