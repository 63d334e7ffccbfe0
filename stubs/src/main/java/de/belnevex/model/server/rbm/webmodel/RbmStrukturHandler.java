// Replacement for the maker's model library interface de.belnevex.model.server.rbm.webmodel.RbmStrukturHandler (not available): held by the role module; no caller uses a member.
package de.belnevex.model.server.rbm.webmodel;

public interface RbmStrukturHandler {
}
