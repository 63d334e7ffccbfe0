/*
 * Kind of plan change; the constant's name is what gets persisted.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.impl;

public enum ProjektplanChangeAktion {
	ADD, REMOVE, EDIT
}
