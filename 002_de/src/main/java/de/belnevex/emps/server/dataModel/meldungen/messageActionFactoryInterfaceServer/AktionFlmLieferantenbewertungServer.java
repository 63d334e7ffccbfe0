/*
 * Supplier evaluation action that takes all its behaviour unchanged from the abstract base.
 */
package de.belnevex.emps.server.dataModel.meldungen.messageActionFactoryInterfaceServer;

public class AktionFlmLieferantenbewertungServer extends AbstractAktionLieferantenBewertungServer { }
