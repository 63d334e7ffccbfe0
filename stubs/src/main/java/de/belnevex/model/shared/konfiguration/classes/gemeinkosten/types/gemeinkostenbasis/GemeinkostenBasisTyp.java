// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.gemeinkosten.types.gemeinkostenbasis.GemeinkostenBasisTyp (not available): the content type "GemeinkostenBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.gemeinkosten.types.gemeinkostenbasis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface GemeinkostenBasisTyp extends ContentTypeModel {
}
