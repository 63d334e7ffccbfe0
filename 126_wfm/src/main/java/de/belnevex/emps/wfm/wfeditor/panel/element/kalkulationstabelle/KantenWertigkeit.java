/*
 * Three-way rating of a workflow edge, stored on the edge as a nullable Boolean. fromBoolean and
 * toBoolean map true to POSITIV, false to NEGATIV and null to NEUTRAL, so a round trip keeps the
 * value. toString shows the constant's TranslatableString.
 */
package de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle;

import de.belnevex.base.multilingual.TranslatableString;

public enum KantenWertigkeit {

	POSITIV(	new TranslatableString("positiv")),
	NEUTRAL(  new TranslatableString("neutral")),
	NEGATIV(  new TranslatableString("negativ"))

	;




	private TranslatableString name;


	private KantenWertigkeit(TranslatableString name)
	{
		this.name = name;
	}

	public TranslatableString getName() {
		return name;
	}


	public static KantenWertigkeit fromBoolean(Boolean wert)
	{
		if(wert != null)
		{
			return wert ? POSITIV : NEGATIV;
		}
		return NEUTRAL;
	}

	public Boolean toBoolean()
	{
		if(POSITIV.equals(this))
		{
			return true;
		}
		if(NEGATIV.equals(this))
		{
			return false;
		}
		return null;
	}

	@Override
	public String toString()
	{
		return this.getName().toString();
	}



}
