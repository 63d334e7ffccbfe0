/*
 * Integer file-type codes: -1 signals an error, and 1 to 6 mark the distinct kinds.
 */
package de.belnevex.emps.server.dataModel.catia.interfaces;

public interface ICADDateitypConstants {
    public static final int FEHLER = -1;
    public static final int PRODUCT = 1;
    public static final int PART = 2;
    public static final int DRAWING = 3;
    public static final int COMPONENT = 4;
    public static final int ANDERER = 5;
    public static final int DOCUMENT = 6;
}
