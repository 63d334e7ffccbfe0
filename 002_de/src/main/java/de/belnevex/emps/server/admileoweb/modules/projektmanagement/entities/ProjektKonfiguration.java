/*
 * Declares a configuration entry holding a text, a Long number and a time; the time is set as
 * java.util.Date and read as DateUtil.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities;

import de.belnevex.base.util.DateUtil;

import java.util.Date;

public interface ProjektKonfiguration {

	String getText();

	void setText(String text);

	Long getZahl();

	void setZahl(Long zahl);

	DateUtil getZeit();

	void setZeit(Date date);

}
