/*
 * Material supplier evaluation action. It inherits result text and completion date from the shared
 * base.
 */
package de.belnevex.emps.server.dataModel.meldungen.messageActionFactoryInterfaceServer;

public class AktionMaterialLieferantenbewertungServer extends AbstractAktionLieferantenBewertungServer { }
