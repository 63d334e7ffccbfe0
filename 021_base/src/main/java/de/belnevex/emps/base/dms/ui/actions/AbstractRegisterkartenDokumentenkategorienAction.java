/*
 * Base class for the actions of a documents tab. It takes the tab's top panel, reads the launcher
 * from the panel's documents tab, and keeps that launcher's translator so subclasses can build
 * translated labels through tr. Subclasses also become DocumentChangedListeners and must supply
 * documentsSelected themselves.
 */
package de.belnevex.emps.base.dms.ui.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumenteTopPanel;
import de.belnevex.emps.base.dms.ui.listener.DocumentChangedListener;
import de.belnevex.emps.base.launcher.LauncherInterface;

/**
 *
 * Diese Klasse ist der gemeinsame Vorgänger der Aktionen, welche
 * die Registerkarte registerkartenDokumentenkategorien benötigen.
 *
 *
 */
public abstract class AbstractRegisterkartenDokumentenkategorienAction
extends VisibilityAbstractAction
implements DocumentChangedListener {

	protected final RegisterkarteDokumenteTopPanel registerkartenDokumentenkategorien;
	protected LauncherInterface launcher;
	private final Translator translator;

	/**
	 * Only subclasses in this package can call this package-private constructor. The launcher is
	 * read twice because the super call must run before any field can be assigned.
	 */
	AbstractRegisterkartenDokumentenkategorienAction(RegisterkarteDokumenteTopPanel registerkartenDokumentenkategorien) {
		super(registerkartenDokumentenkategorien.getRegisterkarteDokumente().getLauncher());
		this.registerkartenDokumentenkategorien = registerkartenDokumentenkategorien;
		launcher = registerkartenDokumentenkategorien.getRegisterkarteDokumente().getLauncher();
		this.translator = launcher.getTranslator();
	}

	/**
	 * Uses the translator captured at construction rather than asking the launcher again.
	 */
	protected String tr(final String str) {
		return translator.translate(str);
	}

}
