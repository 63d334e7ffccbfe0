/*
 * Names the breaks table and its columns as constants implemented by BreaksBean; the strings equal
 * the literals the bean passes to getObjectKeys and setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BreaksBeanConstants
{ //begin of BreaksBeanConstants interface

    public static final String TABLE_NAME = "breaks";


    public static final String SPALTE_ABZUG_AB = "abzug_ab";
    public static final String SPALTE_ABZUGSVARIANTE = "abzugsvariante";
    public static final String SPALTE_ENDE = "ende";
    public static final String SPALTE_START = "start";
    public static final String SPALTE_IDENTIFIER = "identifier";
    public static final String SPALTE_DURATION = "duration";
    public static final String SPALTE_DESCRIPTION = "description";
    public static final String SPALTE_NAME = "name";
    /**
     * The id column has no getter and setter pair in BreaksBean.
     */
    public static final String SPALTE_ID = "id";
    
} //end of BreaksBeanConstants interface
