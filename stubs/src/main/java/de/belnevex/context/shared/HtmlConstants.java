// Replacement for the maker's context library interface de.belnevex.context.shared.HtmlConstants (not available): holder of HTML constants; its implementer in the tree uses none of them.
package de.belnevex.context.shared;

public interface HtmlConstants {
}
