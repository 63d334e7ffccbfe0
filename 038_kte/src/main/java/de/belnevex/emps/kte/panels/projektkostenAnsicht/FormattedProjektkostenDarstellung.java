/*
 * Declares an empty class with no fields or methods.
 */
package de.belnevex.emps.kte.panels.projektkostenAnsicht;

public class FormattedProjektkostenDarstellung {
}
