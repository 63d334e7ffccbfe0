/*
 * Configuration entry holding a text, a number and a time. The time is set as a java.util.Date but
 * read back as a DateUtil.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.entities;

import de.belnevex.base.util.DateUtil;

import java.util.Date;

public interface HumanResourceKonfiguration {

    String getText();

    void setText(String text);

    Long getZahl();

    void setZahl(Long zahl);

    DateUtil getZeit();

    void setZeit(Date zeit);

}
