/*
 * Display modes shared by both dialogs; values 1 and 2 also tag table rows.
 */
package de.belnevex.emps.zem.dialog;

public interface DialogConstants 
{
	public final static int NUR_PERSONEN_DES_AZM = 1;
	public final static int NUR_PERSONEN_OHNE_AZM = 2;
	public final static int PERSONEN_DES_AZM_UND_OHNE_AZM = 3;
}
