// Replacement for the maker's generated REST client model de.belnevex.admileo.auslastung.model.Arbeitsaufwand (not available): the work effort of a person on an object of the time data service.
package de.belnevex.admileo.auslastung.model;

public class Arbeitsaufwand {
}
