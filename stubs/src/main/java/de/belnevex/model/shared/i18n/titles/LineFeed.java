// Replacement for the maker's model library enum de.belnevex.model.shared.i18n.titles.LineFeed (not available): how a title may be broken into lines; the server's titles have no breaks, and no caller names a constant.
package de.belnevex.model.shared.i18n.titles;

public enum LineFeed {
}
