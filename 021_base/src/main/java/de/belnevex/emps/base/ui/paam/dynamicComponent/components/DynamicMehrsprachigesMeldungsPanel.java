/*
 * Shows a multilingual message editor as one dynamic form component bound to a category attribute.
 * The constructor builds a titled BorderLayout panel and adds the inner
 * MehrsprachigesMeldungsPanel, which the lazy getter creates on first use, together with
 * registering the listener and fixing the preferred height. Each update casts the given object to
 * StandardDatenMse, pushes its subject and message texts into the inner panel, and then enables
 * the panel according to the superclass editable flag. getValue returns the bound object itself
 * rather than anything read back from the inner panel.
 */
package de.belnevex.emps.base.ui.paam.dynamicComponent.components;

import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.MehrsprachigesMeldungsPanel;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.listener.MehrsprachigesMeldungsPanelListener;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungen.strategie.StandardDatenMse;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;

public class DynamicMehrsprachigesMeldungsPanel
extends AbstractDynamicComponent {
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private MehrsprachigesMeldungsPanel mehrsprachigesMeldungsPanel;

	/**
	 * Registered on the inner panel when it is created; every callback body is empty, so insert,
	 * save and unsaved notifications from the panel trigger no action in this class.
	 */
	private final MehrsprachigesMeldungsPanelListener mehrsprachigesMeldungsPanelListener = new MehrsprachigesMeldungsPanelListener() {
		@Override
		public void standardMeldetextEinfuegen(final Texte meldetextTexte, final Sprachen sprache, final boolean isKorrektur) {
		}

		@Override
		public void standardBetreffEinfuegen(final Texte betreffTexte, final Sprachen sprache, final boolean isKorrektur) {
		}

		@Override
		public void meldetextSpeichern(final Texte meldetextTexte, final Sprachen sprache, final String meldetext, final boolean isKorrektur) {
		}

		@Override
		public void isMeldetextUnsaved(final boolean isUnsaved) {
		}

		@Override
		public void isBetreffUnsaved(final boolean isUnsaved) {
		}

		@Override
		public void betreffSpeichern(final Texte betreffTexte, final Sprachen sprache, final String betreff, final boolean isKorrektur) {
		}
	};

	public DynamicMehrsprachigesMeldungsPanel(final LauncherInterface launcherInterface, final ModuleInterface moduleInterface,
			final AbstractCategory<? extends PersistentEMPSObject> category, final String attribute) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute, moduleInterface);
		// Both interfaces must be stored before the add call below, because the lazy getter reads
		// them to construct the inner panel.
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		this.setBorder(BorderFactory.createTitledBorder(super.getName()));

		this.setLayout(new BorderLayout(0, 0));
		this.add(getMehrsprachigesMeldungsPanel(), BorderLayout.CENTER);
	}

	private MehrsprachigesMeldungsPanel getMehrsprachigesMeldungsPanel() {

		if (this.mehrsprachigesMeldungsPanel == null) {
			this.mehrsprachigesMeldungsPanel = new MehrsprachigesMeldungsPanel(this.launcherInterface, this.moduleInterface, false, true, false, true);
			this.mehrsprachigesMeldungsPanel.addMehrsprachigesMeldungsPanelListener(this.mehrsprachigesMeldungsPanelListener);
			// getWidth is read before the panel has been laid out, when Swing reports 0, so the
			// preferred size is 0 by 450; the BorderLayout centre stretches the width, and 450
			// pixels is the requested height.
			this.mehrsprachigesMeldungsPanel.setPreferredSize(new Dimension(this.mehrsprachigesMeldungsPanel.getWidth(), 450));
		}
		return this.mehrsprachigesMeldungsPanel;
	}

	@Override
	public Object getValue() {
		return super.getObject();
	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		return getMehrsprachigesMeldungsPanel();
	}

	@Override
	public void checkPflichtfeld() {
	}

	@Override
	protected void update(final IAbstractPersistentEMPSObject object) {
		// The object must be a StandardDatenMse; any other type throws ClassCastException here
		// before either text is set.
		this.getMehrsprachigesMeldungsPanel().setBetreff(((StandardDatenMse) object).getTexteBetreff());
		this.getMehrsprachigesMeldungsPanel().setMeldetext(((StandardDatenMse) object).getTexteMeldetext());
		this.getMehrsprachigesMeldungsPanel().setEnabled(super.isEditable());
		checkPflichtfeld();
	}

	@Override
	public void setDefaultValueIfPossible() {
	}
}
