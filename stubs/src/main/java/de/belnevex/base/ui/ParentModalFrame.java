// Replacement for the maker's UI library class de.belnevex.base.ui.ParentModalFrame (not available): a separate window that, when modal, blocks only the window it belongs to.
package de.belnevex.base.ui;

import java.awt.Window;

import javax.swing.JDialog;

public class ParentModalFrame extends JDialog {
	private static final long serialVersionUID = 1L;

	public ParentModalFrame(Window parent) {
		this(parent, null, false);
	}

	public ParentModalFrame(Window parent, boolean modal) {
		this(parent, null, modal);
	}

	public ParentModalFrame(Window parent, String title, boolean modal) {
		super(parent, title, modal ? ModalityType.DOCUMENT_MODAL : ModalityType.MODELESS);
	}

	@Override
	public void setModal(boolean modal) {
		setModalityType(modal ? ModalityType.DOCUMENT_MODAL : ModalityType.MODELESS);
	}
}
