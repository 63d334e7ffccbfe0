/*
 * Runtime-retained annotation that gives a getter its position; index defaults to -1.
 */
package de.belnevex.emps.server.jobs.rsmexport;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RsmExportEntryField {
	int index() default -1;
}
