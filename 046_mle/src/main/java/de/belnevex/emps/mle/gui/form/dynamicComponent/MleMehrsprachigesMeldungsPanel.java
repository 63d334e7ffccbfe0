/*
 * Form component that shows the multilingual subject and message text of a message strategy's
 * standard data and writes user edits back. update takes the bound object: for a StandardDatenMse
 * it hands the subject and message texts to the embedded MehrsprachigesMeldungsPanel, and for
 * anything else it clears both. The embedded panel reports saves through the listener, which
 * writes the value for one language into the Texte object, but only while the component is
 * editable. The embedded panel is also the component returned for module image registration.
 */
package de.belnevex.emps.mle.gui.form.dynamicComponent;

import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.MehrsprachigesMeldungsPanel;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.listener.MehrsprachigesMeldungsPanelListener;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungen.strategie.StandardDatenMse;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;

/**
 * Shows the subject and message text of a StandardDatenMse in every language and saves what is
 * edited there into its texts.
 */
public class MleMehrsprachigesMeldungsPanel extends AbstractDynamicComponent {
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private MehrsprachigesMeldungsPanel mehrsprachigesMeldungsPanel;

	/**
	 * Only the two save callbacks act; inserting standard texts and the unsaved-state notices are
	 * ignored.
	 */
	private final MehrsprachigesMeldungsPanelListener listener = new MehrsprachigesMeldungsPanelListener() {
		@Override
		public void standardBetreffEinfuegen(Texte text, Sprachen sprache, boolean isTooltip) {
		}

		@Override
		public void betreffSpeichern(Texte text, Sprachen sprache, String value, boolean isTooltip) {
			// The edit is dropped when no text is bound or the component is not editable;
			// otherwise only the given language's entry is written.
			if (text != null && isEditable()) {
				text.setText(sprache, value);
			}
		}

		@Override
		public void standardMeldetextEinfuegen(Texte text, Sprachen sprache, boolean isTooltip) {
		}

		@Override
		public void meldetextSpeichern(Texte text, Sprachen sprache, String value, boolean isTooltip) {
			if (text != null && isEditable()) {
				text.setText(sprache, value);
			}
		}

		@Override
		public void isBetreffUnsaved(boolean value) {
		}

		@Override
		public void isMeldetextUnsaved(boolean value) {
		}
	};

	public MleMehrsprachigesMeldungsPanel(LauncherInterface launcherInterface, ModuleInterface moduleInterface,
			AbstractCategory<? extends PersistentEMPSObject> category, String attribute) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute);
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		setBorder(BorderFactory.createTitledBorder(getName()));
		setLayout(new BorderLayout(0, 0));
		add(getMehrsprachigesMeldungsPanel(), BorderLayout.CENTER);
	}

	private MehrsprachigesMeldungsPanel getMehrsprachigesMeldungsPanel() {
		if (mehrsprachigesMeldungsPanel == null) {
			mehrsprachigesMeldungsPanel = new MehrsprachigesMeldungsPanel(launcherInterface, moduleInterface, false, true, false, true);
			// The panel is created lazily, so the listener is attached once.
			mehrsprachigesMeldungsPanel.addMehrsprachigesMeldungsPanelListener(listener);
			// The height is fixed at 450; the width comes from the panel's current size, which is
			// 0 for a component just created and not yet laid out, and BorderLayout.CENTER
			// stretches it to the container anyway.
			mehrsprachigesMeldungsPanel.setPreferredSize(new Dimension(mehrsprachigesMeldungsPanel.getWidth(), 450));
		}
		return mehrsprachigesMeldungsPanel;
	}

	@Override
	public Object getValue() {
		// The value is the bound object itself, not a text; edits reach the data through the
		// listener.
		return getObject();
	}

	@Override
	protected void update(IAbstractPersistentEMPSObject object) {
		// Only standard data of the message strategy carry a subject and a message text.
		if (object instanceof StandardDatenMse) {
			StandardDatenMse standardDatenMse = (StandardDatenMse) object;
			getMehrsprachigesMeldungsPanel().setBetreff(standardDatenMse.getTexteBetreff());
			getMehrsprachigesMeldungsPanel().setMeldetext(standardDatenMse.getTexteMeldetext());
		} else {
			getMehrsprachigesMeldungsPanel().setBetreff(null);
			getMehrsprachigesMeldungsPanel().setMeldetext(null);
		}
		// Set on every update, so a change in editability shows with the next object.
		getMehrsprachigesMeldungsPanel().setEnabled(isEditable());
	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		// The embedded panel, not this wrapper, is returned for registration.
		return getMehrsprachigesMeldungsPanel();
	}

	@Override
	public void checkPflichtfeld() {
	}

	@Override
	public void setDefaultValueIfPossible() {
	}
}
