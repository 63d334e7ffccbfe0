// Replacement for the maker's model library interface de.belnevex.model.shared.DomainModelFactory (not available): bound in the role module; no caller uses a member.
package de.belnevex.model.shared;

public interface DomainModelFactory {
}
