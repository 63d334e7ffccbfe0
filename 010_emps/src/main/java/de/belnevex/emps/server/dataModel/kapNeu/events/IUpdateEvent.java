package de.belnevex.emps.server.dataModel.kapNeu.events;

/**
 * 
 * Base-Interface fuer alle Kapazitaetsplanungs-Modell-Update-Events
 *
 */
public interface IUpdateEvent {

}
