/*
 * Permission level types, each with a translated label and a view order. Administrative (3) sorts
 * after primary (1) and secondary (2).
 */
package de.belnevex.emps.server.dataModel.paam.avm;

import de.belnevex.base.multilingual.TranslatableString;

public enum PaamBerechtigungsebenentyp {

	ADMINISTRATIVE_ZUWEISUNG(new TranslatableString("Administrativ").getString(), 3),
	ZUWEISUNGSEBENE_1(new TranslatableString("Primär").getString(), 1),
	ZUWEISUNGSEBENE_2(new TranslatableString("Sekundär").getString(), 2);

	private final String name;
	private final int viewOrder;

	private PaamBerechtigungsebenentyp(String name, int viewOrder){
		this.name = name;
		this.viewOrder = viewOrder;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the translated label, so lists and combo boxes show it instead of the constant name.
	 */
	@Override
	public String toString() {
		return getName();
	}

	public int getViewOrder() {
		return viewOrder;
	}
}
