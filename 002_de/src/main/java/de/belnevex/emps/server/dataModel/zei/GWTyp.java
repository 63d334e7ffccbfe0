package de.belnevex.emps.server.dataModel.zei;

/**
 * Typ/Version der Groupware, mit der ein Groupware-Konnektor arbeitet. Der Konnektor speichert den
 * Namen der Konstante als Groupware-Version, die Namen muessen daher fest bleiben.
 */
public enum GWTyp {
	EXCHANGE_2007("Microsoft Exchange 2007"),
	EXCHANGE_2010("Microsoft Exchange 2010"),
	LOTUS_NOTES("Lotus Notes");

	/**
	 * This text is for display only. The stored value is the constant name, so the text can change
	 * without breaking stored versions.
	 */
	private final String oberflaechenText;

	private GWTyp(String oberflaechenText) {
		this.oberflaechenText = oberflaechenText;
	}

	public String getOberflaechenText() {
		return oberflaechenText;
	}
}
