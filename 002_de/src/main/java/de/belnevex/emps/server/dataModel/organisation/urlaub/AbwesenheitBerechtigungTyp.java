/*
 * Kinds of absence permission: requesting, full or anonymised viewing, and deciding.
 */
package de.belnevex.emps.server.dataModel.organisation.urlaub;

public enum AbwesenheitBerechtigungTyp {
	BEANTRAGEN, VOLL_SEHEN,
	ANONYMISIERT_SEHEN,
	ENTSCHEIDEN;
}
