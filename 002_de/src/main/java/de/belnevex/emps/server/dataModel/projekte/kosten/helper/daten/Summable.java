/*
 * Contract for values that can be negated, added and subtracted.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten;

public interface Summable<T>
{
	T negative();

	T add(T other);

	T sub(T other);

}
