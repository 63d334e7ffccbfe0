/*
 * Read-only view of a record: the name of the initial object plus three generically named values
 * each of String, Long, Double, Boolean and Date; wrapper types let every value be null.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer;

import java.util.Date;

public interface GenerierungsinfoInterface {

	public String getName_of_initial_object();

	public String getStringA();

	public String getStringB();

	public String getStringC();

	public Long getLongA();

	public Long getLongB();

	public Long getLongC();

	public Double getDoubleA();

	public Double getDoubleB();

	public Double getDoubleC();

	public Boolean getBoolA();

	public Boolean getBoolB();

	public Boolean getBoolC();

	public Date getDateA();

	public Date getDateB();

	public Date getDateC();

}
