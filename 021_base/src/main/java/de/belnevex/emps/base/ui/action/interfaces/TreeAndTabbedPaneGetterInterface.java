/*
 * Joins the tree getter and the tabbed-pane getter in one type and adds nothing.
 */
package de.belnevex.emps.base.ui.action.interfaces;

public interface TreeAndTabbedPaneGetterInterface extends TreeGetterInterface, TabbedPaneGetterInterface {

}
