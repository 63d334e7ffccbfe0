/*
 * Lets a category supply its own form layout and per-attribute placement constraints.
 */
package de.belnevex.emps.mle.gui.form;

import java.awt.LayoutManager;

public interface DynamicFormInterface {
	LayoutManager getDynamicFormLayoutManager();

	Object getDynamicFormLayoutConstraintsForAttribute(String attribute);
}
