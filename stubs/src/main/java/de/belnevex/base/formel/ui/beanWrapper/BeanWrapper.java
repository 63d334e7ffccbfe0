// Replacement for the maker's formula library interface de.belnevex.base.formel.ui.beanWrapper.BeanWrapper (not available): marks the wrapper components that form designers place as one field.
package de.belnevex.base.formel.ui.beanWrapper;

public interface BeanWrapper {
}
