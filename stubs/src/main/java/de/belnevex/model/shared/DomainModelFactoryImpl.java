// Replacement for the maker's model library class de.belnevex.model.shared.DomainModelFactoryImpl (not available): the bound implementation of DomainModelFactory.
package de.belnevex.model.shared;

public class DomainModelFactoryImpl implements DomainModelFactory {
}
