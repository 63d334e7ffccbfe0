/*
 * Declares no members, so implementing it adds no obligations.
 */
package de.belnevex.emps.base.util.print;

public interface PrintableZahlungstermin {

}
