// Replacement for the maker's UI library class de.belnevex.base.ui.ParentModalDialog (not available): a dialog that, when modal, blocks only the window it belongs to.
package de.belnevex.base.ui;

import java.awt.Window;

import javax.swing.JDialog;

public class ParentModalDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	public ParentModalDialog(Window parent) {
		this(parent, null, false);
	}

	public ParentModalDialog(Window parent, boolean modal) {
		this(parent, null, modal);
	}

	public ParentModalDialog(Window parent, String title, boolean modal) {
		super(parent, title, modal ? ModalityType.DOCUMENT_MODAL : ModalityType.MODELESS);
	}

	@Override
	public void setModal(boolean modal) {
		setModalityType(modal ? ModalityType.DOCUMENT_MODAL : ModalityType.MODELESS);
	}
}
