/*
 * Lets a component supply the Transferable that a drag started on it carries.
 */
package de.belnevex.emps.base.ui.dragAndDrop;

import java.awt.datatransfer.Transferable;

public interface HasTransferables {

	Transferable getTransferable();
}
