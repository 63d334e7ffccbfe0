package de.belnevex.emps.epe.utils;

/**
 * Listener mit dem Zweck, Actions aktualisieren zu koennen
 *
 */
public interface ActionUpdateListener {

	 /**
	  * Aktualisiert alle Actions
	  */
	 void updateActions();
}
