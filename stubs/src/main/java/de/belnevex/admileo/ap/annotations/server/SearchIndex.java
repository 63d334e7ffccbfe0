// Replacement for the maker's annotation de.belnevex.admileo.ap.annotations.server.SearchIndex (not available): marks a class as a search index of the web server.
package de.belnevex.admileo.ap.annotations.server;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SearchIndex {
}
