// Replacement for the maker's generated REST client model de.belnevex.admileo.rbm.model.RekursionTyp (not available): how a role assignment is inherited of the roles-and-rights service.
package de.belnevex.admileo.rbm.model;

public enum RekursionTyp {
	NICHT_REKURSIV, REKURSIV_DIREKT, REKURSIV_VOLL
}
