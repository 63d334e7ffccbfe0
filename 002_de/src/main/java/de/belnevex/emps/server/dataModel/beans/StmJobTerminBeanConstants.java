/*
 * Names the table and the column keys that StmJobTerminBean looks up in getObjectKeys() and writes
 * through setDataElement; SPALTE_ID has no accessor there.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface StmJobTerminBeanConstants {

	public static final String TABLE_NAME = "stm_job_termin";
	
	public static final String SPALTE_ALTERNATIVE_MAIL_EMPFAENGER = "alternative_mail_empfaenger";
	
	public static final String SPALTE_ID = "id";
	
	public static final String SPALTE_STM_JOB_ID = "stm_job_id";
	
	public static final String SPALTE_TERMIN = "termin";
	
}
