// Replacement for the maker's model library class de.belnevex.model.server.rbm.webmodel.impl.RbmStrukturHandlerImpl (not available): the bound implementation of RbmStrukturHandler.
package de.belnevex.model.server.rbm.webmodel.impl;

import de.belnevex.model.server.rbm.webmodel.RbmStrukturHandler;

public class RbmStrukturHandlerImpl implements RbmStrukturHandler {
}
