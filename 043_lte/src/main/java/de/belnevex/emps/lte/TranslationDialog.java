/*
 * Shows a modal dialog with one panel per language, each holding a text field per translatable
 * attribute, so the user can enter an entry's wording in every language. Callers build the panels
 * with setAttributes, may prefill them with setContentForSprache or setEntireContentIfPossible,
 * then show the dialog, which blocks until OK, Cancel or window closing. The result is kept in the
 * static TRANSLATE_STATUS, and writeTranslationsOnCreate and writeTranslationsOnChange copy field
 * texts into Texte objects only while it is true. The panel for the current language is read-only.
 */
package de.belnevex.emps.lte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.auswahlListen.AuswahllisteAttribute;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.TextTyp;
import de.belnevex.emps.server.dataModel.Texte;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TranslationDialog extends JDialog {

	private final Collection<LanguagePanel> languages = new ArrayList<LanguagePanel>();
	private final DataServer connection;
	/**
	 * Static, so shared by every dialog: set true only by ok; abort, window closing and
	 * setAttributes reset it to false.
	 */
	public static boolean TRANSLATE_STATUS = false;
	private static int MIN_WIDTH = 500;
	private static int MAX_HEIGTH = 500;
	private final Translator dict;
	private Sprachen currentLanguage;
	public static String CREATE_INFO = "Übersetzen";
	private static String ABORT_INFO = "Abbrechen";
	private static final String DIALOG_INFO = "Um den Eintrag zu übernehmen, müssen folgende Übersetzungen vorgenommen werden.";
	
	public static void setBaseDateiEndung(String dateiEndung) {
		BASE_Datei_Endung = dateiEndung;
	}

	/**
	 * Text type key used when writeTranslationsOnCreate has to create a new Texte;
	 * setBaseDateiEndung changes it for all dialogs.
	 */
	private static String BASE_Datei_Endung = "catx";
	private final JPanel langPanel = new JPanel();
	private final JPanel controlPanel = new JPanel();
	private final JScrollPane scroll;
	
	private final ClickListener createAction = new ClickListener() {	
		public void itemClick() {
			ok();
		}
	};
	
	
	private final ClickListener abortAction = new ClickListener() {		
		public void itemClick() {
			abort();
		}
	};
	private final RRMHandler rrmHandler;
	
	public TranslationDialog(JFrame owner, LauncherInterface launcher, String title, Sprachen forLang) {	
		// The true flag makes the dialog modal, so setVisible(true) returns only after ok or abort
		// has hidden it.
		super(owner, launcher.getTranslator().translate(title), true); 
		this.rrmHandler = launcher;
		this.connection = launcher.getDataserver();
		this.dict = launcher.getTranslator();
		
		this.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				abort();
			}
		});
		currentLanguage = forLang;
		setLayout(new BorderLayout());
		setResizable(false);
		
		JxLabel desc = new JxLabel(launcher, DIALOG_INFO);
		JxButton okButton = new JxButton(launcher, dict.translate(CREATE_INFO));
		okButton.addClickListener(createAction);
		JxButton abortButton = new JxButton(launcher, dict.translate(ABORT_INFO));
		abortButton.addClickListener(abortAction);
		controlPanel.add(okButton);
		controlPanel.add(abortButton);
		scroll = new JScrollPane(langPanel);
		scroll.setBorder(null);
		add(desc, BorderLayout.NORTH);
		add(scroll, BorderLayout.CENTER);
		add(controlPanel, BorderLayout.SOUTH);
		pack();
	}
	
	public Sprachen getCurrentLanguage() {
		return currentLanguage;
	}

	public void setCurrentLanguage(Sprachen currentLanguage) {
		this.currentLanguage = currentLanguage;
	}

	protected void abort() {
		TRANSLATE_STATUS = false;
		close();
	}

	protected void ok() {
			TRANSLATE_STATUS = true;
			close();
	}

	private void close() {
		setVisible(false);
		dispose();
	}
	
	public boolean isTranslateable() {
		return TRANSLATE_STATUS;
	}
	
	/**
	 * A dialog without language panels is never shown, so setVisible(true) then returns at once
	 * without touching TRANSLATE_STATUS.
	 */
	public void setVisible(boolean b) {
		if (b && !isEmpty()) {
			super.setVisible(true);
		} else {
			super.setVisible(false);
		}
	}
	
	private boolean isEmpty() {
		if (languages.size() > 0) {
			return false;
		} else  {
			return true;
		}
	}

	public void setContentForSprache(AuswahllisteAttribute aa, Object o, Sprachen forLanguage) {
		Map<AuswahllisteAttribute, Object> c = new HashMap<AuswahllisteAttribute, Object>();
		c.put(aa, o);
		
		setContentForSprache(c, forLanguage);
	}
	
	
	/**
	 * Only panels whose language equals forLanguage are filled; each key in content must be one of
	 * the attributes given to setAttributes, because the panel fetches its field by that key.
	 */
	public void setContentForSprache(Map<AuswahllisteAttribute, Object> content,Sprachen forLanguage) {
		for (LanguagePanel panel : languages) {
			if (panel.getSprache().equals(forLanguage)) {
				panel.setContent(content);
			}
		}
	}
	
	
	public void setContentEnabledForSprache(boolean b, Sprachen forLanguage) {
		for (LanguagePanel panel : languages) {
				if (panel.getSprache().equals(forLanguage)) {
					panel.setContentEnabled(b);
			}
		}
	}
	
	/**
	 * Rebuilds the panels from scratch, one grid row per language; null or empty collections leave
	 * no panels, which setVisible then refuses to show.
	 */
	public void setAttributes(Collection<AuswahllisteAttribute> transAttr, Collection<Sprachen> allLanguages) {
		langPanel.removeAll();
		languages.clear();
		TRANSLATE_STATUS = false;
		
		if (transAttr == null	|| allLanguages == null 
							|| transAttr.size() <= 0
							|| allLanguages.size() <= 0) {
			return;
		}
		
		langPanel.setLayout(new GridLayout(allLanguages.size(),1));
		for (Iterator<Sprachen> iter = allLanguages.iterator(); iter.hasNext();) {
			Sprachen value = iter.next();
			LanguagePanel p = new LanguagePanel(dict, transAttr, value, rrmHandler);
			langPanel.add(p);
			languages.add(p);
		}
		pack();
		
		// Width is raised to at least MIN_WIDTH and height capped at MAX_HEIGTH; e.g. a packed 320
		// by 700 becomes 500 by the preferred height 700, then 500 by 500.
		if (MIN_WIDTH >= getSize().width) {
			setSize(MIN_WIDTH, getPreferredSize().height);
		}
		
		if (MAX_HEIGTH <= getSize().height) {
			setSize(getSize().width, MAX_HEIGTH);
		}
		
		
	}
	
	public void writeTranslationsOnChange(AuswahllisteAttribute aa, Texte t){
		if(isTranslateable()) {
			for (LanguagePanel panel : languages) {
				panel.writeContentForText(aa, t);
			}
		}
	}
	
	public void setEntireContentIfPossible(AuswahllisteAttribute aa, Object o, Sprachen sourceLang) {
		Map<AuswahllisteAttribute, Object> c = new HashMap<AuswahllisteAttribute, Object>();
		c.put(aa, o);
		
		setEntireContentIfPossible(c, sourceLang);
	}
	
	
	/**
	 * For each String value, an existing Texte in sourceLang fills every panel with its wording in
	 * that panel's language; without one, only the sourceLang panel gets the raw string.
	 * Non-String values are skipped, and empty wordings leave fields untouched because setContent
	 * ignores them.
	 */
	public void setEntireContentIfPossible(Map<AuswahllisteAttribute, Object> content,Sprachen sourceLang) {
		for (AuswahllisteAttribute attr : content.keySet()) {
			Object o = content.get(attr);
			if(o instanceof String) {
				Texte t = connection.getText(sourceLang, (String)o);
				if(t != null) {
					for (LanguagePanel panel : languages) {
						Sprachen s = panel.getSprache();
						setContentForSprache(attr, t.getText(s), s);
					}
				}
				else {
					for (LanguagePanel panel : languages) {
						Sprachen s = panel.getSprache();
						if(s.equals(sourceLang)) {
							setContentForSprache(attr, o, s);
						}
					}
				}
			}
		}
		
	}


	/**
	 * Each String value is matched to an existing Texte in currentLanguage or a new one created
	 * with the text type for BASE_Datei_Endung; then every panel, the read-only one included,
	 * writes its field into that Texte for its own language. Non-String values get no Texte and
	 * are not written.
	 */
	public void writeTranslationsOnCreate(Map<AuswahllisteAttribute,Object> m){
		if(isTranslateable()) {
			Map<AuswahllisteAttribute, Texte> texte = new HashMap<AuswahllisteAttribute, Texte>();
			Object obj = null;
			for (AuswahllisteAttribute attr : m.keySet()) {
				obj = m.get(attr);
				if(obj instanceof String) {
					Texte t = connection.getText(currentLanguage, (String)obj);
					if(t != null) {
						texte.put(attr, t);
					}
					else {
						TextTyp textTyp = connection.getTextTyp(BASE_Datei_Endung);
						texte.put(attr, connection.createText(currentLanguage, (String)obj, textTyp));
					}
				}
			}
			for (LanguagePanel panel : languages) {
				for (AuswahllisteAttribute attrT : texte.keySet()) {
					panel.writeContentForText(attrT, texte.get(attrT));
				}
			}
		}
	}
	
	class LanguagePanel extends JPanel {
		private final Map<AuswahllisteAttribute, JxTextField> attrTF = new HashMap<AuswahllisteAttribute, JxTextField>();
		private final Sprachen sprache;
		private final RRMHandler rrmHandler;
		
		/**
		 * Fields are read-only when this panel's language equals the dialog's current language;
		 * labels read as display name > translated language name, with a red N/A when the display
		 * name is missing.
		 */
		public LanguagePanel(final Translator dict, Collection<AuswahllisteAttribute> t, Sprachen s,  RRMHandler rrmHandler) {	
			super(new GridLayout(t.size(), 1));
			this.rrmHandler = rrmHandler;
			boolean editable = true;
			sprache = s;
			if(s.equals(currentLanguage)) {
				editable = false;
			}
			for (AuswahllisteAttribute attr : t) {
				String name = (attr.getDisplayName() != null) ? attr.getDisplayName() : "<html><font color=\"#FF0000\">N/A</font>";
				String label = name + " > " + dict.translate(s.getName());
				JxTextField tf = new JxTextField(rrmHandler, label, dict, JxTextField.MAX_CHARACTER_ENDLESS, 0);				
				if (!editable) {
					tf.setEditable(editable);
				}
				attrTF.put(attr, tf);
				add(tf);
			}
			// JPanel has no pack method, so this calls the enclosing dialog's pack.
			pack();
		}

			
		
		private Sprachen getSprache() {
			return sprache;
		}

		private void setContentEnabled(boolean b) {
			for (JxTextField tf : attrTF.values()) {
				tf.setEditable(b);
			}
		}
		
		private void setContent(Map<AuswahllisteAttribute, Object> t) {
			for (AuswahllisteAttribute attr : t.keySet()) {
				Object o = t.get(attr);
				if (o instanceof String) {
					String s = (String) o;
					if (s.length() > 0)	{
						attrTF.get(attr).setText(s);
					}
				}
			}
		}


		/**
		 * Writes this panel's field text into t under the panel's language, only for the matching
		 * attribute; an attribute without a field here writes nothing.
		 */
		private void writeContentForText(AuswahllisteAttribute aa, Texte t) {
			for (AuswahllisteAttribute attr : attrTF.keySet()) {
					if (attr.equals(aa)) {
						t.setText(getSprache(), attrTF.get(attr).getText());
					}
			}
		}
		

	}

}
