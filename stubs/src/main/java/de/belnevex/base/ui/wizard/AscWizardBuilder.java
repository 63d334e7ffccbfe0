// Replacement for the maker's Swing library class de.belnevex.base.ui.wizard.AscWizardBuilder (not available): builds an AscWizard (title, colour, size, icon, modality, pages).
package de.belnevex.base.ui.wizard;

import java.awt.Dialog.ModalityType;
import java.awt.Dimension;
import java.awt.Window;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;

public class AscWizardBuilder {

	private final Window owner;
	private final RRMHandler rrmHandler;
	private final Translator translator;
	private String title;
	private AscWizard.DialogColor color;
	private ModalityType modalityType = ModalityType.APPLICATION_MODAL;
	private Dimension size;
	private Icon icon;
	private List<? extends AscWizardPanel> panels;
	private boolean pack;
	private boolean useEventListener;
	private boolean arbitraryOrder;

	public AscWizardBuilder(Window owner, RRMHandler rrmHandler, Translator translator) {
		this.owner = owner;
		this.rrmHandler = rrmHandler;
		this.translator = translator;
	}

	public AscWizardBuilder title(String title) {
		this.title = title;
		return this;
	}

	/** A title in two parts, e.g. the action and the object it is for. */
	public AscWizardBuilder title(String title, String zusatz) {
		this.title = (title == null ? "" : title) + (zusatz == null ? "" : zusatz);
		return this;
	}

	public AscWizardBuilder modulColor(AscWizard.DialogColor color) {
		this.color = color;
		return this;
	}

	public AscWizardBuilder modalityType(ModalityType modalityType) {
		this.modalityType = modalityType;
		return this;
	}

	public AscWizardBuilder size(Dimension size) {
		this.size = size;
		return this;
	}

	public AscWizardBuilder icon(Icon icon) {
		this.icon = icon;
		return this;
	}

	public AscWizardBuilder panels(List<? extends AscWizardPanel> panels) {
		this.panels = panels;
		return this;
	}

	public AscWizardBuilder pack() {
		this.pack = true;
		return this;
	}

	public AscWizardBuilder useEventListener() {
		this.useEventListener = true;
		return this;
	}

	public AscWizardBuilder arbitraryOrder() {
		this.arbitraryOrder = true;
		return this;
	}

	public AscWizard get() {
		AscWizard wizard = new AscWizard(owner, rrmHandler, translator);
		wizard.setTitle(title);
		wizard.setModulColor(color);
		wizard.setModalityType(modalityType);
		wizard.setArbitraryOrder(arbitraryOrder);
		if (icon instanceof ImageIcon) {
			wizard.setIconImage(((ImageIcon) icon).getImage());
		}
		if (useEventListener) {
			wizard.useEventListener();
		}
		if (panels != null) {
			wizard.setPanels(panels);
		}
		if (pack) {
			wizard.pack();
		}
		if (size != null) {
			wizard.setSize(size);
		}
		wizard.setLocationRelativeTo(owner);
		return wizard;
	}
}
