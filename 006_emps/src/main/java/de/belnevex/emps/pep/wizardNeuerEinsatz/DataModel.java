/*
 * Holds state shared between wizard pages. The base-data page stores the chosen resource here, and
 * the period page reads it to decide whether percentage effort is allowed; it is null until set.
 */
package de.belnevex.emps.pep.wizardNeuerEinsatz;

import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;

class DataModel {

  private IPersonalEinsatzRessource personalEinsatzRessource;


  public void setPersonalEinsatzRessource(IPersonalEinsatzRessource ressource) {
    this.personalEinsatzRessource = ressource;
  }

  public IPersonalEinsatzRessource getPersonalEinsatzRessource() {
    return this.personalEinsatzRessource;
  }
}
