/*
 * Declares value parsing against type, attribute, ISprachen and locale, plus removal of a target
 * identifier from an attribute.
 */
package de.belnevex.emps.server.admileoweb.modules.log.services;

import de.belnevex.adm_base.bean.ISprachen;

import java.util.Locale;

public interface LogValueService {

    String parseValue(String type, String attribute, String value, ISprachen sprache, Locale locale);

    String removeTargetIdentifier(String attribute);

}
