/*
 * Table and column names of x_stm_job_firmenrolle_person, available to the bean that implements
 * this interface.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XStmJobFirmenrollePersonBeanConstants {
	static final String TABLE_NAME = "x_stm_job_firmenrolle_person";
	static final String SPALTE_FIRMENROLLE_ID = "firmenrolle_id";
	static final String SPALTE_ID = "id";
	static final String SPALTE_PERSON_ID = "person_id";
	static final String SPALTE_STM_JOB_ID = "stm_job_id";
	
}
