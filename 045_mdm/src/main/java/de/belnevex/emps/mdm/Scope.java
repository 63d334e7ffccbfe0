/*
 * The two message views, operational and archived, that ScopePanel and the menu bar select
 * between.
 */
package de.belnevex.emps.mdm;

public enum Scope {
	OPERATIV, ARCHIVIERT;
}
