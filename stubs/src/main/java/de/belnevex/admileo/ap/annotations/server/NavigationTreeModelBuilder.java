// Replacement for the maker's annotation de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder (not available): marks a class as the builder of a navigation tree model, for the data source it names.
package de.belnevex.admileo.ap.annotations.server;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NavigationTreeModelBuilder {
	String dataSourceId();
}
