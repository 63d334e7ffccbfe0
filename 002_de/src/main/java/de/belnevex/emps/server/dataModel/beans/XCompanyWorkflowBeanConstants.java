package de.belnevex.emps.server.dataModel.beans;

/**
 * BeanModel: x_company_workflow
 */
public interface XCompanyWorkflowBeanConstants
{
  /** Tabellenname in DB */
  public static final String TABLE_NAME = "x_company_workflow";


  /** Spaltenname in der Datenbank*/
  public static final String SPALTE_COMPANY_ID = "company_id";
  /** Spaltenname in der Datenbank*/
  public static final String SPALTE_ID = "id";
  /** Spaltenname in der Datenbank*/
  public static final String SPALTE_WORKFLOW_ID = "workflow_id";
}
