/*
 * Turns the start and end text of a VorgangPojo into dates by parsing and then dropping the time
 * of day.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl.util;

import de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class VorgangPojoHelper {
	/**
	 * A string that does not match this pattern makes parse throw DateTimeParseException.
	 */
	private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	private VorgangPojoHelper() {
	}

	public static LocalDate getVon(VorgangPojo vorgang) {
		return LocalDateTime.parse(vorgang.getStart_date(), VorgangPojoHelper.FORMATTER).toLocalDate();
	}

	public static LocalDate getBis(VorgangPojo vorgang) {
		return LocalDateTime.parse(vorgang.getEnd_date(), VorgangPojoHelper.FORMATTER).toLocalDate();
	}
}
