/*
 * Implements LogValueService by forwarding both calls, with their arguments unchanged, to the
 * Guice-injected LogValueHandler. All parsing and identifier-stripping behaviour, including how
 * null or unknown input is treated, lives in that handler.
 */
package de.belnevex.emps.server.admileoweb.modules.log.services.impl;

import com.google.inject.Inject;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.admileoweb.modules.log.businesslogic.LogValueHandler;
import de.belnevex.emps.server.admileoweb.modules.log.services.LogValueService;

import java.util.Locale;

public class LogValueServiceImpl implements LogValueService {

    private final LogValueHandler logValueHandler;

    @Inject
    public LogValueServiceImpl(LogValueHandler logValueHandler) {
        this.logValueHandler = logValueHandler;
    }

    @Override
    public String parseValue(String type, String attribute, String value, ISprachen sprache, Locale locale) {
        return logValueHandler.parseValue(type, attribute, value, sprache, locale);
    }

    @Override
    public String removeTargetIdentifier(String attribute) {
        return logValueHandler.removeTargetIdentifier(attribute);
    }

}
