/*
 * Shows one KomplettesMeldungsPanel tab per released language and keeps the panels in a map keyed
 * by Sprachen. Subject and message text arrive as Texte objects or strings and pass through
 * PlatzhalterMerger.replaceAllKuerzelDurchTexte before display. They go back through
 * replaceAllTexteDurchKuerzel, with the tab's language, before they are returned or handed to
 * listeners. Events from each tab's MeldungsPanelListener are forwarded to every registered
 * MehrsprachigesMeldungsPanelListener, tagged with that tab's language, the last Texte set and the
 * tab's correction flag. The isPlatzhalterAusDB flag is true by default and is read on every
 * conversion.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.listener.MehrsprachigesMeldungsPanelListener;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.listener.MeldungsPanelListener;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterInterface;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Each language panel is added as one tab of this JMABTabbedPane, titled with the language name.
 */
public class MehrsprachigesMeldungsPanel extends JMABTabbedPane {

	private static final long serialVersionUID = -132325781925261467L;

	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;

	/**
	 * Released languages, fetched once in the constructor into a new list; its order gives the tab
	 * order and the order in which every loop visits the panels.
	 */
	private final List<Sprachen> sprachenList;
	/**
	 * Filled only by updateTabbedPane; methods that look up a panel without a null check expect a
	 * language taken from sprachenList.
	 */
	private final Map<Sprachen, KomplettesMeldungsPanel> sprache_MeldungsPanelMap;

	/**
	 * Receivers of forwarded panel events; the list allows duplicates, so a listener added twice
	 * is notified twice.
	 */
	private final List<MehrsprachigesMeldungsPanelListener> mehrsprachigesMeldungsPanelListenerList;

	/**
	 * Last Texte passed to a setBetreff overload taking Texte; it is handed unchanged to listeners
	 * on every subject save or standard-text request, for all languages.
	 */
	private Texte betreffTexte;
	/**
	 * Same role as betreffTexte, for the message text: it is passed to meldetextSpeichern and
	 * standardMeldetextEinfuegen.
	 */
	private Texte meldetextTexte;

	/**
	 * Used in both directions: before display, and again with the language before text leaves this
	 * panel.
	 */
	private final PlatzhalterMerger platzhalterMerger;

	/**
	 * Passed to every KomplettesMeldungsPanel built in updateTabbedPane; these four flags are
	 * final, so all tabs share the same options for the panel's lifetime.
	 */
	private final boolean showAenderungsmodus;
	private final boolean showPlatzhalter;
	private final boolean showStandardtext;
	private final boolean showSpeichern;

	/**
	 * Read at each conversion rather than captured, so a change applies to the next set, get or
	 * save, not to text already shown.
	 */
	private boolean isPlatzhalterAusDB;

	public MehrsprachigesMeldungsPanel(LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		// Shows all four optional parts of every language panel.
		this(launcherInterface, moduleInterface, true, true, true, true);
	}

	public MehrsprachigesMeldungsPanel(LauncherInterface launcherInterface, ModuleInterface moduleInterface, boolean showAenderungsmodus,
			boolean showPlatzhalter, boolean showStandardtext, boolean showSpeichern) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;

		mehrsprachigesMeldungsPanelListenerList = new LinkedList<MehrsprachigesMeldungsPanelListener>();

		this.showAenderungsmodus = showAenderungsmodus;
		this.showPlatzhalter = showPlatzhalter;
		this.showStandardtext = showStandardtext;
		this.showSpeichern = showSpeichern;

		setPlatzhalterAusDB(true);

		sprachenList = new LinkedList<Sprachen>();
		sprachenList.addAll(this.launcherInterface.getDataserver().getSprachenFreigegeben());

		sprache_MeldungsPanelMap = new HashMap<Sprachen, KomplettesMeldungsPanel>();

		platzhalterMerger = PlatzhalterMerger.getInstance(launcherInterface);

		// Must run last: it needs sprachenList, the show flags, the map and platzhalterMerger, all
		// set above.
		updateTabbedPane();
	}

	public boolean isPlatzhalterAusDB() {
		return isPlatzhalterAusDB;
	}

	public void setPlatzhalterAusDB(boolean isPlatzhalterAusDB) {
		this.isPlatzhalterAusDB = isPlatzhalterAusDB;
	}

	@Override
	public void setEMPSModulAbbildId(String moduleAbbildId, ModulabbildArgs... moduleAbbildArgs) {
		// Every language in sprachenList has a panel once the constructor has run, so the lookup
		// finds one for each.
		for (Sprachen sprache : sprachenList) {
			sprache_MeldungsPanelMap.get(sprache).setEMPSModulAbbildId(moduleAbbildId, moduleAbbildArgs);
		}

		super.setEMPSModulAbbildId(moduleAbbildId, moduleAbbildArgs);
	}

	public void addMehrsprachigesMeldungsPanelListener(MehrsprachigesMeldungsPanelListener mehrsprachigesMeldungsPanelListener) {
		mehrsprachigesMeldungsPanelListenerList.add(mehrsprachigesMeldungsPanelListener);
	}

	public void removeMehrsprachigesMeldungsPanelListener(MehrsprachigesMeldungsPanelListener mehrsprachigesMeldungsPanelListener) {
		mehrsprachigesMeldungsPanelListenerList.remove(mehrsprachigesMeldungsPanelListener);
	}

	public void setBetreff(Texte betreff, Sprachen sprache) {
		// Replaces the shared Texte for all languages, even though only this language's panel is
		// updated.
		betreffTexte = betreff;

		if (betreffTexte != null) {
			// Precondition: sprache must have a tab, otherwise get returns null and the call
			// throws.
			sprache_MeldungsPanelMap.get(sprache).setBetreff(
					platzhalterMerger.replaceAllKuerzelDurchTexte(betreffTexte.getText(sprache), isPlatzhalterAusDB()));
		} else {
			sprache_MeldungsPanelMap.get(sprache).setBetreff("");
		}
	}

	public void setBetreff(Texte betreff) {
		betreffTexte = betreff;

		// Each language reads its own text from the same Texte object; a null Texte clears every
		// subject to an empty string.
		for (Sprachen sprache : sprachenList) {
			if (betreffTexte != null) {
				sprache_MeldungsPanelMap.get(sprache).setBetreff(
						platzhalterMerger.replaceAllKuerzelDurchTexte(betreffTexte.getText(sprache), isPlatzhalterAusDB()));
			} else {
				sprache_MeldungsPanelMap.get(sprache).setBetreff("");
			}
		}
	}

	public String getBetreff(Sprachen sprache) {
		if (sprache_MeldungsPanelMap.get(sprache) != null) {
			// The displayed subject is converted back with the language, so the caller gets the
			// stored form; a language without a tab yields null.
			return platzhalterMerger.replaceAllTexteDurchKuerzel(sprache_MeldungsPanelMap.get(sprache).getBetreff(), sprache, isPlatzhalterAusDB());
		}

		return null;
	}

	public void setBetreff(String betreff, Sprachen sprache) {
		if (sprache_MeldungsPanelMap.get(sprache) != null) {
			// Languages without a tab are ignored without notice.
			sprache_MeldungsPanelMap.get(sprache).setBetreff(platzhalterMerger.replaceAllKuerzelDurchTexte(betreff, isPlatzhalterAusDB()));
		}
	}
	
	public void setBetreffWithoutSaving(String betreff, Sprachen sprache) {
		if (sprache_MeldungsPanelMap.get(sprache) != null) {
			// Same conversion as setBetreff(String, Sprachen), but it goes to the panel's
			// WithoutSaving setter.
			sprache_MeldungsPanelMap.get(sprache).setBetreffWithoutSaving(platzhalterMerger.replaceAllKuerzelDurchTexte(betreff, isPlatzhalterAusDB()));
		}
	}

	public boolean isBetreffChanged(Sprachen sprache) {
		if (sprache_MeldungsPanelMap.get(sprache) != null) {
			return sprache_MeldungsPanelMap.get(sprache).isBetreffChanged();
		}

		return false;
	}

	public boolean isBetreffChanged() {
		// Returns true at the first language reporting a change; unlike the per-language variant,
		// it expects a panel for every language.
		for (Sprachen sprache : sprachenList) {
			if (sprache_MeldungsPanelMap.get(sprache).isBetreffChanged()) {
				return true;
			}
		}

		return false;
	}

	public void setMeldetext(Texte meldetext, Sprachen sprache) {
		// Mirrors setBetreff(Texte, Sprachen): the shared meldetextTexte changes for all languages
		// while only one panel is updated.
		meldetextTexte = meldetext;

		if (meldetextTexte != null) {
			sprache_MeldungsPanelMap.get(sprache).setMeldungstext(
					platzhalterMerger.replaceAllKuerzelDurchTexte(meldetextTexte.getText(sprache), isPlatzhalterAusDB()));
		} else {
			sprache_MeldungsPanelMap.get(sprache).setMeldungstext("");
		}
	}

	public void setMeldetext(Texte meldetext) {
		meldetextTexte = meldetext;

		for (Sprachen sprache : sprachenList) {
			if (meldetextTexte != null) {
				sprache_MeldungsPanelMap.get(sprache).setMeldungstext(
						platzhalterMerger.replaceAllKuerzelDurchTexte(meldetextTexte.getText(sprache), isPlatzhalterAusDB()));
			} else {
				sprache_MeldungsPanelMap.get(sprache).setMeldungstext("");
			}
		}
	}

	public String getMeldetext(Sprachen sprache) {
		if (sprache_MeldungsPanelMap.get(sprache) != null) {
			// Returned in stored form after the reverse conversion with the language; null for a
			// language without a tab.
			return platzhalterMerger.replaceAllTexteDurchKuerzel(sprache_MeldungsPanelMap.get(sprache).getMeldungstext(), sprache,
					isPlatzhalterAusDB());
		}

		return null;
	}

	public void setMeldetext(String meldetext, Sprachen sprache) {
		if (sprache_MeldungsPanelMap.get(sprache) != null) {
			sprache_MeldungsPanelMap.get(sprache).setMeldungstext(platzhalterMerger.replaceAllKuerzelDurchTexte(meldetext, isPlatzhalterAusDB()));
		}
	}
	
	public void setMeldetextWithoutSaving(String meldetext, Sprachen sprache) {
		if (sprache_MeldungsPanelMap.get(sprache) != null) {
			sprache_MeldungsPanelMap.get(sprache).setMeldungstextWithoutSaving(platzhalterMerger.replaceAllKuerzelDurchTexte(meldetext, isPlatzhalterAusDB()));
		}
	}

	public boolean isMeldetextChanged(Sprachen sprache) {
		if (sprache_MeldungsPanelMap.get(sprache) != null) {
			return sprache_MeldungsPanelMap.get(sprache).isMeldetextChanged();
		}

		return false;
	}

	public boolean isMeldetextChanged() {
		// Skips languages without a panel and stops at the first changed one.
		for (Sprachen sprache : sprachenList) {
			final KomplettesMeldungsPanel komplettesMeldungsPanel = sprache_MeldungsPanelMap.get(sprache);

			if (komplettesMeldungsPanel != null && komplettesMeldungsPanel.isMeldetextChanged()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Saves nothing itself: for each language with a changed subject or message text, every
	 * listener gets a save call with the converted text and the correction flag. Example: two
	 * languages, subject changed only in the second, two listeners give two betreffSpeichern calls
	 * and no meldetextSpeichern call.
	 */
	public void allesSpeichern() {
		for (Sprachen sprache : sprachenList) {
			KomplettesMeldungsPanel komplettesMeldungsPanel = sprache_MeldungsPanelMap.get(sprache);

			if (komplettesMeldungsPanel != null) {
				if (komplettesMeldungsPanel.isBetreffChanged()) {
					for (MehrsprachigesMeldungsPanelListener mehrsprachigesMeldungsPanelListener : mehrsprachigesMeldungsPanelListenerList) {
						// The panel's text is in display form and is converted back with this
						// tab's language before it is handed over.
						mehrsprachigesMeldungsPanelListener.betreffSpeichern(betreffTexte, sprache, platzhalterMerger
								.replaceAllTexteDurchKuerzel(komplettesMeldungsPanel.getBetreff(), sprache, isPlatzhalterAusDB()), komplettesMeldungsPanel.isBetreffKorrektur());
					}
				}

				if (komplettesMeldungsPanel.isMeldetextChanged()) {
					for (MehrsprachigesMeldungsPanelListener mehrsprachigesMeldungsPanelListener : mehrsprachigesMeldungsPanelListenerList) {
						mehrsprachigesMeldungsPanelListener.meldetextSpeichern(meldetextTexte, sprache, platzhalterMerger
								.replaceAllTexteDurchKuerzel(komplettesMeldungsPanel.getMeldungstext(), sprache, isPlatzhalterAusDB()), komplettesMeldungsPanel.isMeldungstextKorrektur());
					}
				}
			}
		}
	}

	/**
	 * Every language panel gets the same list.
	 */
	public void setPlatzhalter(List<MdmPlatzhalterInterface> platzhalterList) {
		for (Sprachen sprache : sprachenList) {
			KomplettesMeldungsPanel komplettesMeldungsPanel = sprache_MeldungsPanelMap.get(sprache);

			if (komplettesMeldungsPanel != null) {
				komplettesMeldungsPanel.setPlatzhalter(platzhalterList);
			}
		}
	}

	/**
	 * Precondition: sprache must have a panel; isBetreff selects the subject flag instead of the
	 * message text flag.
	 */
	public boolean isKorrektur(boolean isBetreff, Sprachen sprache) {
		if (isBetreff) {
			return sprache_MeldungsPanelMap.get(sprache).isBetreffKorrektur();
		} else {
			return sprache_MeldungsPanelMap.get(sprache).isMeldungstextKorrektur();
		}
	}

	public void setIsKorrektur(boolean isBetreff, Sprachen sprache, boolean isKorrektur) {
		if (isBetreff) {
			sprache_MeldungsPanelMap.get(sprache).setIsBetreffKorrektur(isKorrektur);
		} else {
			sprache_MeldungsPanelMap.get(sprache).setIsMeldungstextKorrektur(isKorrektur);
		}
	}

	/**
	 * Rebuilds all tabs from sprachenList; clearing both the tabs and the map first keeps them in
	 * step.
	 */
	private void updateTabbedPane() {
		// Alten Inhalt loeschen
		this.removeAll();
		sprache_MeldungsPanelMap.clear();

		/*
		 * Neue Panels erstellen.
		 */
		for (final Sprachen sprache : sprachenList) {
			// Each tab gets its own panel instance, built with the show flags from the
			// constructor.
			final KomplettesMeldungsPanel komplettesMeldungsPanel = new KomplettesMeldungsPanel(launcherInterface, moduleInterface,
					showAenderungsmodus, showPlatzhalter, showStandardtext, showSpeichern);

			// Copies a module id that is already set onto the new panel; setEMPSModulAbbildId
			// covers panels that exist when the id is set later.
			if (getEMPSModulAbbildId() != null) {
				komplettesMeldungsPanel.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
			}

			// The anonymous listener captures this loop's sprache and panel, so each event is
			// tagged with the tab it came from; betreffTexte and meldetextTexte are read when the
			// event fires, not when the tab is built.
			komplettesMeldungsPanel.addMeldungsPanelListener(new MeldungsPanelListener() {

				@Override
				public void standardBetreffEinfuegen() {
					for (MehrsprachigesMeldungsPanelListener mehrsprachigesMeldungsPanelListener : mehrsprachigesMeldungsPanelListenerList) {
						mehrsprachigesMeldungsPanelListener.standardBetreffEinfuegen(betreffTexte, sprache, komplettesMeldungsPanel.isBetreffKorrektur());
					}
				}

				@Override
				public void betreffSpeichern(String betreff) {
					for (MehrsprachigesMeldungsPanelListener mehrsprachigesMeldungsPanelListener : mehrsprachigesMeldungsPanelListenerList) {
						// Converted back to stored form with this tab's language, as in
						// allesSpeichern.
						mehrsprachigesMeldungsPanelListener.betreffSpeichern(betreffTexte, sprache, platzhalterMerger.replaceAllTexteDurchKuerzel(betreff,
								sprache, isPlatzhalterAusDB()), komplettesMeldungsPanel.isBetreffKorrektur());
					}
				}

				@Override
				public void standardMeldetextEinfuegen() {
					for (MehrsprachigesMeldungsPanelListener mehrsprachigesMeldungsPanelListener : mehrsprachigesMeldungsPanelListenerList) {
						mehrsprachigesMeldungsPanelListener.standardMeldetextEinfuegen(meldetextTexte, sprache, komplettesMeldungsPanel.isMeldungstextKorrektur());
					}
				}

				@Override
				public void meldetextSpeichern(String meldetext) {
					for (MehrsprachigesMeldungsPanelListener mehrsprachigesMeldungsPanelListener : mehrsprachigesMeldungsPanelListenerList) {
						mehrsprachigesMeldungsPanelListener.meldetextSpeichern(meldetextTexte, sprache, platzhalterMerger.replaceAllTexteDurchKuerzel(
								meldetext, sprache, isPlatzhalterAusDB()), komplettesMeldungsPanel.isMeldungstextKorrektur());
					}
				}

				@Override
				public void isBetreffUnsaved(boolean isUnsaved) {
					// Unsaved state is forwarded without a language, so receivers cannot tell
					// which tab changed.
					for (MehrsprachigesMeldungsPanelListener mehrsprachigesMeldungsPanelListener : mehrsprachigesMeldungsPanelListenerList) {
						mehrsprachigesMeldungsPanelListener.isBetreffUnsaved(isUnsaved);
					}
				}

				@Override
				public void isMeldetextUnsaved(boolean isUnsaved) {
					for (MehrsprachigesMeldungsPanelListener mehrsprachigesMeldungsPanelListener : mehrsprachigesMeldungsPanelListenerList) {
						mehrsprachigesMeldungsPanelListener.isMeldetextUnsaved(isUnsaved);
					}
				}
			});

			sprache_MeldungsPanelMap.put(sprache, komplettesMeldungsPanel);
			// The tab title is the language name; the tab order follows sprachenList.
			addTab(sprache.getName(), komplettesMeldungsPanel);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		// Iterates the map values, so exactly the panels created by updateTabbedPane are switched.
		for (KomplettesMeldungsPanel panel : sprache_MeldungsPanelMap.values()) {
			panel.setEnabled(enabled);
		}
	}

}
