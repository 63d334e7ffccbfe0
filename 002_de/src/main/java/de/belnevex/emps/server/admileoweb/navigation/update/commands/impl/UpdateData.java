/*
 * Declares a public class that has no fields, constructors or methods of its own.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.commands.impl;

public class UpdateData {

}
