/*
 * Turns raw logged values into display text and strips the target marker from attribute names.
 */
package de.belnevex.emps.server.admileoweb.modules.log.businesslogic;

import de.belnevex.adm_base.bean.ISprachen;

import java.util.Locale;

public interface LogValueHandler {

	String parseValue(String type, String attribute, String value, ISprachen sprache, Locale locale);

	String removeTargetIdentifier(String attribute);

}
