/*
 * Marks action elements; adds no members beyond those of RbmModelElement.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel;

public interface RbmAktion extends RbmModelElement {

}
