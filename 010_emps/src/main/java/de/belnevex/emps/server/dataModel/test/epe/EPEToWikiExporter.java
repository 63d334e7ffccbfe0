/*
 * Declares an empty public class with no fields or methods.
 */
package de.belnevex.emps.server.dataModel.test.epe;

public class EPEToWikiExporter {

}
