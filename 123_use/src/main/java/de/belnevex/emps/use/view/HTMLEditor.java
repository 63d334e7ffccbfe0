/*
 * Declares an empty view class with no fields or methods.
 */
package de.belnevex.emps.use.view;

public class HTMLEditor {
}
