package de.belnevex.emps.berichtswesen.datencontainer;

/**
 * Das Interface unter seinem alten Paketnamen; es steht in
 * {@link de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface}.
 */
public interface GenerierungsinfoInterface extends de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface {
}
