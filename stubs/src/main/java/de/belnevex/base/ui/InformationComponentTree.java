// Replacement for the maker's UI library class de.belnevex.base.ui.InformationComponentTree (not available): a component tree with one section that shows an information text.
package de.belnevex.base.ui;

import javax.swing.Icon;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.RRMHandler;

public class InformationComponentTree extends ComponentTree {
	private static final long serialVersionUID = 1L;
	private final InformationLabel label;
	private final ComponentTreeNode node;

	public InformationComponentTree(RRMHandler rrmHandler, Translator translator, String text) {
		this(rrmHandler, translator, text, true);
	}

	public InformationComponentTree(RRMHandler rrmHandler, Translator translator, String text, boolean expanded) {
		this(rrmHandler, translator, text, expanded, TableLayout.PREFERRED);
	}

	/**
	 * @param size height of the open section: pixels, TableLayout.PREFERRED or TableLayout.FILL
	 */
	public InformationComponentTree(RRMHandler rrmHandler, Translator translator, String text, boolean expanded, double size) {
		super(rrmHandler, InformationComponentTree.class.getName(), null);
		this.label = new InformationLabel(translator, text);
		this.node = addNode(translator.translate("Information"), label, expanded, false, size);
	}

	public void setText(String text) {
		label.setText(text);
	}

	/** The icon beside the text; null for none. */
	public void setIcon(Icon icon) {
		label.setIcon(icon);
	}

	public void setNodeName(String name) {
		node.setName(name);
	}
}
