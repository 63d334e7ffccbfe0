// Replacement for the maker's context library interface de.belnevex.context.shared.locale.SupportedLocalesHolder (not available): the locales the application supports.
package de.belnevex.context.shared.locale;

import java.util.Locale;
import java.util.Set;

public interface SupportedLocalesHolder {

	Set<Locale> getSupportedLocales();
}
