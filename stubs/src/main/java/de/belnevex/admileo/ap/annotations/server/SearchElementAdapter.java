// Replacement for the maker's annotation de.belnevex.admileo.ap.annotations.server.SearchElementAdapter (not available): marks a class as a search element adapter (turns an object into a search document).
package de.belnevex.admileo.ap.annotations.server;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SearchElementAdapter {
}
