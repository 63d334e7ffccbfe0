// Replacement for the maker's utility library interface de.belnevex.base.util.RechteImportExportConstants (not available): the constants of the rights import and export; its implementer uses none of them.
package de.belnevex.base.util;

public interface RechteImportExportConstants {
}
