/*
 * Marks Objektklasse elements; adds no members beyond those of RbmModelElement.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel;

public interface RbmObjektklasse extends RbmModelElement {

}
