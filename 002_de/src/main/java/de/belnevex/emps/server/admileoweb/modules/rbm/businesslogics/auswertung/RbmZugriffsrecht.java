package de.belnevex.emps.server.admileoweb.modules.rbm.businesslogics.auswertung;

/**
 * Result of evaluating access for one element. Only NOT_ACCESSABLE_AT_ALL removes the element.
 * NOT_ACCESSABLE_CONTEXT keeps it and moves it to another context.
 */
public enum RbmZugriffsrecht {

	/**
	 * Element ist berechtigt.
	 */
	ACCESSABLE,

	/**
	 * Element ist nicht berechtigt und wird vollständig entfernt.
	 */
	NOT_ACCESSABLE_AT_ALL,

	/**
	 * Element ist nicht berechtigt, wird aber in einem anderen Kontext berechtigt und wird deswegen lediglich in einen anderen Kontext verschoben.
	 */
	NOT_ACCESSABLE_CONTEXT;

}
