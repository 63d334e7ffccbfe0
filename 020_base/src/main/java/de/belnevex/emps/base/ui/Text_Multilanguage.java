/*
 * Shows the free texts (IFreieTexte records) of one ITextMultilanguage object as tabs, one per
 * language, where each tab edits a name, a short name and/or a description, depending on the
 * constructor flags. setObject registers the panel as a listener on the object, fetches the
 * records (filtered by the FreieTexteTyp when one is set) and builds the tabs through addTabs and
 * addTab. attributeChanged later refreshes a single tab or rebuilds all tabs when the object
 * reports changes. Edits write to the record after an undo action is pushed onto the optional
 * UndoStack, then notify the registered listeners; the "OnlyExtern" flags skip the write but keep
 * the notification. A side column holds add and delete buttons, and a list of allowed languages
 * hides that column and limits which tabs appear.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.ListUtils;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.SprachAuswahl;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.util.comparatoren.ComparatorFreieTexte;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.FreieTexte.FreieTexteTyp;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Text_Multilanguage extends JMABPanel implements EMPSObjectListener {
	/**
	 * Called after a committed name differs from the stored one, whether or not the panel itself
	 * wrote the value.
	 */
	public interface NameChangedListener{
		public void nameChanged(FreieTexteTyp zugehoerig, Sprachen sprache, String name);
	}
	/**
	 * Called on every description change reported by a tab's editor, whether or not the panel
	 * itself wrote the value.
	 */
	public interface BeschreibungChangedListener{
		public void beschreibungChanged(FreieTexteTyp zugehoerig, Sprachen sprache, String beschreibung);
	}
	/**
	 * Only removeTab calls this here, always with remove set to true and the name of the removed
	 * record.
	 */
	public interface SpracheAddRemoveChangedListener{
		public void spracheChanged(Sprachen sprache, boolean remove, String name);
	}

	/**
	 * addTabs sorts the records with this before creating tabs, so it decides the tab order.
	 */
	private final Comparator<IFreieTexte> comparatorFreieTexte = new ComparatorFreieTexte();
	private static final long serialVersionUID = 3531725526446547526L;
	private final DeleteSprachenAction deleteSprachenAction;
	private final AddSprachenAction addSprachenAction;
	private JMABPanel languageAddDeleteButtonPanel;
	private JMABButton addLanguageButton;
	private JMABButton deleteLanguageButton;
	/**
	 * Null until setReadWriteState is called; updateTabsReadWriteState reapplies it to every tab
	 * after each rebuild, so newly created tabs get the same state.
	 */
	private ReadWriteState readWriteState;
	/**
	 * Title and text are kept so that tabs created later in addTab receive the same tool tip.
	 */
	private String toolTipTitle;
	private String toolTipText;
	private final Translator dict;
	private final JxTabbedPane tabbedPane;
	private final Window window;
	private final ModuleInterface moduleInterface;
	private final JLabel label;
	/**
	 * Stores the tool tip for later tabs, then passes it to the tab pane and to this panel.
	 */
	@Override
	public void setToolTipText(String title, String text) {
		toolTipTitle = title;
		toolTipText = text;
		if(tabbedPane != null) {
			tabbedPane.setToolTipText(title, text);
		}
		super.setToolTipText(title, text);
	}

	/**
	 * Records currently shown, in the same order as the tabs; changeSprache picks a record by the
	 * selected tab index, so the two must stay aligned.
	 */
	private List<IFreieTexte> freieTexteList = new ArrayList<IFreieTexte>();
	private final boolean mitName;
	private final boolean mitKuerzel;
	private final boolean mitBeschreibung;
	private final LauncherInterface launcher;
	private ITextMultilanguage object;
	private FreieTexteTyp freieTexteTyp;
	/**
	 * Set in addTab to the tab whose language is the login person's language.
	 */
	private int tabIndexDefaultSpracheLoginPerson = 0;
	/**
	 * Null means no restriction; setMaxErlaubteSprachen stores a copy and treats an empty list
	 * like null.
	 */
	private List<Sprachen> erlaubteSprachenList;
	/**
	 * When true, setMaxErlaubteSprachen creates a record for each allowed language that has none
	 * of the current type.
	 */
	private boolean fehlendeFreieTexteKreieren;
	private UndoStack undoStack;
	private String undoStackNameExtention;
	/**
	 * When true, a committed name is neither written to the record nor put on the undo stack; it
	 * is only reported to the NameChangedListeners.
	 */
	private boolean nameChangingOnlyExtern = false;
	/**
	 * Created on first add; the getter returns an empty list while none exist, so callers can loop
	 * without a null check.
	 */
	private List<NameChangedListener> nameChangedListenerList;
	public void addNameChangedListener(NameChangedListener listener){
		if(nameChangedListenerList == null){
			nameChangedListenerList = new ArrayList<NameChangedListener>();
		}
		nameChangedListenerList.add(listener);
	}
	public void removeNameChangedListener(NameChangedListener listener) {
		if(nameChangedListenerList != null) {
			nameChangedListenerList.remove(listener);
		}
	}
	/**
	 * Returns the internal list itself once it exists, so changes to it affect later
	 * notifications.
	 */
	public List<NameChangedListener> getNameChangedListenerList() {
		if(nameChangedListenerList != null){
			return nameChangedListenerList;
		}
		return Collections.emptyList();
	}
	public void setNameChangingOnlyExtern(boolean isNameChangingExtern){
		this.nameChangingOnlyExtern = isNameChangingExtern;
	}
	public boolean isNameChangingOnlyExtern(){
		return this.nameChangingOnlyExtern;
	}
	/**
	 * When true, description changes are only reported to listeners and never written to the
	 * record.
	 */
	private boolean beschreibungChangingOnlyExtern = false;
	private List<BeschreibungChangedListener> beschreibungChangedListenerList;
	public void addBeschreibungChangedListener(BeschreibungChangedListener listener) {
		if(beschreibungChangedListenerList == null){
			beschreibungChangedListenerList = new ArrayList<BeschreibungChangedListener>();
		}
		beschreibungChangedListenerList.add(listener);
	}
	public void removeBeschreibungChangedListener(BeschreibungChangedListener listener) {
		if(beschreibungChangedListenerList != null) {
			beschreibungChangedListenerList.remove(listener);
		}
	}
	public List<BeschreibungChangedListener> getBeschreibungChangedListenerList(){
		if(beschreibungChangedListenerList != null){
			return beschreibungChangedListenerList;
		}
		return Collections.emptyList();
	}
	public void setBeschreibungChangingOnlyExtern(boolean isBeschreibungChangingExtern) {
		this.beschreibungChangingOnlyExtern = isBeschreibungChangingExtern;
	}
	public boolean isBeschreibungChangingOnlyExtern() {
		return this.beschreibungChangingOnlyExtern;
	}
	/**
	 * When true, removeTab neither deletes the record from the system nor pushes an undo action;
	 * it only notifies listeners.
	 */
	private boolean spracheAddRemoveChangingOnlyExtern = false;
	private List<SpracheAddRemoveChangedListener> spracheAddRemoveChangedListenerList;
	public void addSpracheAddRemoveChangedListener(SpracheAddRemoveChangedListener listener){
		if(spracheAddRemoveChangedListenerList == null) {
			spracheAddRemoveChangedListenerList = new ArrayList<Text_Multilanguage.SpracheAddRemoveChangedListener>();
		}
		spracheAddRemoveChangedListenerList.add(listener);
	}
	public void removeSpracheAddRemoveChangedListener(SpracheAddRemoveChangedListener listener) {
		if(spracheAddRemoveChangedListenerList != null) {
			spracheAddRemoveChangedListenerList.remove(listener);
		}
	}
	public List<SpracheAddRemoveChangedListener> getSpracheAddRemoveChangedListenerList(){
		if(spracheAddRemoveChangedListenerList != null){
			return spracheAddRemoveChangedListenerList;
		}
		return Collections.emptyList();
	}
	public void setSpracheAddRemoveChangingOnlyExtern(boolean isSpracheAddRemoveChangingExtern) {
		this.spracheAddRemoveChangingOnlyExtern = isSpracheAddRemoveChangingExtern;
	}
	public boolean isSpracheAddRemoveChangingOnlyExtern() {
		return this.spracheAddRemoveChangingOnlyExtern;
	}
	/**
	 * Shows the description by default and no short name.
	 */
	public Text_Multilanguage(final LauncherInterface launcher, final Window window, final ModuleInterface moduleInterface, final boolean mitName) {
		this(launcher, window, moduleInterface, mitName, true);
	}

	/**
	 * Shows no short name.
	 */
	public Text_Multilanguage(final LauncherInterface launcher, final Window window, final ModuleInterface moduleInterface, final boolean mitName, final boolean mitBeschreibung) {
		this(launcher, window, moduleInterface, mitName, mitBeschreibung, false);
	}

	public Text_Multilanguage(final LauncherInterface launcher, final Window window, final ModuleInterface moduleInterface, final boolean mitName, final boolean mitBeschreibung, final boolean mitKuerzel) {
		super(launcher);
		this.launcher = launcher;
		// Without an explicit window the module's frame is used as the parent for the language
		// dialog and the description editor.
		this.window = (window != null) ? window : moduleInterface.getFrame();
		this.moduleInterface = moduleInterface;
		this.mitName = mitName;
		this.mitKuerzel = mitKuerzel;
		this.mitBeschreibung = mitBeschreibung;
		this.dict = launcher.getTranslator();
		this.addSprachenAction = new AddSprachenAction(this.launcher, this.window, this.moduleInterface, this);
		this.deleteSprachenAction = new DeleteSprachenAction(this.launcher, this);
		this.erlaubteSprachenList = null;
		this.setFehlendeFreieTexteKreieren(false);
		tabbedPane = new JxTabbedPane(launcher);
		// Column 0 holds the label or the tab pane, and column 1, 23 pixels wide, holds the
		// add/delete button panel once setEnabledAddDeleteButton adds it.
		double[][] size = { { TableLayout.FILL, 23 }, { TableLayout.FILL } };
		setLayout(new TableLayout(size));
		
		// Placeholder shown in cell 0,0 while there are no tabs; addTab, addTabs and removeTab
		// swap it with the tab pane.
		label = new JLabel(dict.translate("<html><strong>Keine Texte vorhanden</strong></html>"));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		add(label, "0,0");
		// Builds the buttons now, because addTabs, setEnabled and setReadWriteState use them
		// without null checks.
		getLanguageAddDeleteButtonPanel();
		if(tabbedPane.getTabCount() >= tabIndexDefaultSpracheLoginPerson + 1) {
			tabbedPane.setSelectedIndex(tabIndexDefaultSpracheLoginPerson);
		}
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	public String getUndoStackNameExtention() {
		return undoStackNameExtention;
	}

	public void setUndoStackNameExtention(String name) {
		this.undoStackNameExtention = name;
	}

	/**
	 * The flags are tested in the order name, short name, description, create, delete and the
	 * first true one decides the action; for example, isKurzzeichen and isBeschreibung both true
	 * gives a "kuerzel" action. Nothing is recorded while no undo stack is set.
	 */
	protected void addUndoAction(IFreieTexte iFreieTexte, boolean isKurzzeichen, boolean isName, boolean isBeschreibung, boolean create, boolean delete) {
		if(getUndoStack() != null) {
			UndoAction undoAction = null;

			if(isName) {
				undoAction =  new UndoActionSetDataElement(iFreieTexte, "name", launcher.getTranslator().translate("Name ändern"));
			}else if(isKurzzeichen) {
				undoAction =  new UndoActionSetDataElement(iFreieTexte, "kuerzel", launcher.getTranslator().translate("Kurzzeichen ändern"));
			}else if(isBeschreibung) {
				undoAction =  new UndoActionSetDataElement(iFreieTexte, "beschreibung", launcher.getTranslator().translate("Beschreibung ändern"));
			}else if(create) {
				undoAction = new UndoActionCreateObject(iFreieTexte, launcher.getTranslator().translate("Sprache hinzufügen"));
			}else if(delete) {
				undoAction = new UndoActionDeleteObject(iFreieTexte, launcher.getTranslator().translate("Sprache entfernen"));
			}

			// A non-empty extension is appended in brackets, so an extension "X" turns the
			// translated "Name ändern" into "Name ändern (X)".
			if(undoAction != null && getUndoStackNameExtention() != null && getUndoStackNameExtention().isEmpty() == false) {
				undoAction.setName(undoAction.getName() + " " + "(" + getUndoStackNameExtention() + ")");
			}

			getUndoStack().addUndoAction(undoAction);
		}
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		tabbedPane.setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}
	public List<Sprachen> getMaxErlaubteSprachen() {
		return this.erlaubteSprachenList;
	}
	/**
	 * A non-empty list hides the button column, stores a copy and later rebuilds the tabs from
	 * freieTexteList, keeping only allowed languages. A null or empty list removes the restriction
	 * and shows the buttons again, but does not rebuild the tabs.
	 */
	public void setMaxErlaubteSprachen(List<Sprachen> erlaubteSprachenListe) {
		if(erlaubteSprachenListe != null && erlaubteSprachenListe.isEmpty() == false) {
			setEnabledAddDeleteButton(false);
			this.erlaubteSprachenList = new LinkedList<Sprachen>(erlaubteSprachenListe);
			// The rebuild is deferred to the event queue, so it reads freieTexteList and
			// erlaubteSprachenList as they are when it runs, not as they are at this call.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// One copy is iterated while the other loses the disallowed records, so the
					// loop never modifies the list it walks.
					LinkedList<IFreieTexte> tempList_1 = new LinkedList<IFreieTexte>(freieTexteList);
					LinkedList<IFreieTexte> tempList_2 = new LinkedList<IFreieTexte>(freieTexteList);
					for (IFreieTexte freieTexte : tempList_1) {
						if(!erlaubteSprachenList.contains(freieTexte.getSprache())){
							tempList_2.remove(freieTexte);
						}
					}
					if(isFehlendeFreieTexteKreieren()) {
						for (Sprachen sprache : erlaubteSprachenList) {
							boolean isDrin = false;
							for (IFreieTexte freieTexte : tempList_2) {
								// A record only counts as present when both its language and its
								// type match the current type.
								if(freieTexte.getSprache().equals(sprache) && ObjectUtils.equals(freieTexte.getFreieTexteTypEnum(), getZugehoerigkeit())){
									isDrin = true;
									break;
								}
							}
							// Without an object no record can be created, so such a language
							// simply gets no tab.
							if(isDrin == false && getObject() != null) {
								IFreieTexte createFreierText = getObject().createFreierText(sprache, getZugehoerigkeit());
								tempList_2.add(createFreierText);
							}
						}
					}
					// addTabs clears freieTexteList and refills it with the records that get a
					// tab.
					addTabs(tempList_2);
				}
			});
		}else {
			this.erlaubteSprachenList = null;
			setEnabledAddDeleteButton(true);
		}
	}
	/**
	 * Sets the button column to 23 pixels or 0; the panel is removed first in both branches, so
	 * enabling twice never adds it twice.
	 */
	public void setEnabledAddDeleteButton(boolean enabled) {
		if (enabled) {
			((TableLayout) this.getLayout()).setColumn(1, 23);
			remove(this.getLanguageAddDeleteButtonPanel());
			add(this.getLanguageAddDeleteButtonPanel(), "1,0");
			updateUI();
		}else {
			((TableLayout) this.getLayout()).setColumn(1, 0);
			remove(this.getLanguageAddDeleteButtonPanel());
			updateUI();
		}
	}

	/**
	 * Adds one tab and appends the record to freieTexteList only when its language is allowed.
	 * With a null record only the label/tab-pane swap below runs.
	 */
	private void addTab(IFreieTexte ft) {
		if (ft != null) {
			if(getMaxErlaubteSprachen() != null && !getMaxErlaubteSprachen().contains(ft.getSprache())){
				return;
			}
			// The tool tip shows the translated language name, and the title gets a trailing "*"
			// when the language is not among the released languages, as reported by the tab's
			// isSystemsprache.
			String toolTip = "<html>" + String.format(dict.translate("Sprache: %1$s"), dict.translate(ft.getSprache().getName())) + "</html>";
			TabPanel panel = new TabPanel(getRRMHandler(), ft);
			panel.setToolTipText(toolTipTitle, toolTipText);
			panel.setEnabled(isEnabled());
			String name = null;
			// Nicht freigegebene Sprachen werden im Reiter mit * markiert
			if (!panel.isSystemsprache()) {
				name = dict.translate(ft.getSprache().getName()) + "*";
			} else {
				name = dict.translate(ft.getSprache().getName());
			}
			this.tabbedPane.addTab(name, null, panel, toolTip);
			// Compared by identity, so only the same Sprachen instance as the login person's
			// language marks the tab.
			if(ft.getSprache() == this.launcher.getLoginPerson().getSprache()) {
				this.tabIndexDefaultSpracheLoginPerson = this.tabbedPane.indexOfComponent(panel);
			}
			freieTexteList.add(ft);
		}
		if (this.tabbedPane.getTabCount() > 0) {
			this.remove(label);
			this.add(tabbedPane, "0,0");
			this.repaint();
			this.validate();
		}
	}

	/**
	 * Rebuilds every tab from the given list, which is sorted in place with the comparator. An
	 * empty list brings back the placeholder label and disables the delete button.
	 */
	private void addTabs(List<? extends IFreieTexte> tempList ) {
		if (this.tabbedPane.getTabCount() > 0) {
			this.tabbedPane.removeAllTabs();
		}
		freieTexteList.clear();
		Collections.sort(tempList, comparatorFreieTexte);
		if (tempList.size() > 0) {

			for (IFreieTexte texte : tempList) {
				addTab(texte);
			}
			if (this.tabbedPane.getTabCount() > 0) {
				this.remove(label);
				this.add(tabbedPane, "0,0");
				this.repaint();
				this.validate();
			}
			// Delete is enabled whenever the list was non-empty, even if addTab skipped every
			// entry.
			deleteLanguageButton.setEnabled(true);
		} else {
			this.remove(tabbedPane);
			this.add(label, "0,0");
			this.repaint();
			this.validate();
			deleteLanguageButton.setEnabled(false);
		}
		// Deferred so it runs after the tabs are in place: if no tab ended up selected, the first
		// one is selected.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				int selectedIndex = tabbedPane.getSelectedIndex();
				if(selectedIndex < 0 && tabbedPane.getTabCount() > 0) {
					tabbedPane.setSelectedIndex(0);	
				}
			}
		});
		// Tabs created above start without the stored read/write state, so it is applied here.
		updateTabsReadWriteState();
	}

	/**
	 * Editor for one record, and the component of one tab; which fields it lays out follows the
	 * outer panel's mitName, mitKuerzel and mitBeschreibung.
	 */
	public class TabPanel extends JMABPanel {

		private static final long serialVersionUID = -7517799623916602142L;
		private final Logger log = LoggerFactory.getLogger(TabPanel.class);
		private final AscTextField<String> jxTName;
		private final AscTextField<String> jxTKuerzel;
		private final AdmileoBeschreibungsPanel jxTBeschreibung;
		private boolean isSystemsprache;
		private IFreieTexte freieTexte;
		/**
		 * When true and the record's language is the system language, a commit of an empty name is
		 * rejected; set through setIsNameOfSystemspracheToPflichtfeld.
		 */
		private boolean isNameOfSystemspracheToPflichtfeld = false;
		/**
		 * The same rule for the short name, set through setIsKuerzelOfSystemspracheToPflichtfeld.
		 */
		private boolean isKuerzelOfSystemspracheToPflichtfeld = false;
		public TabPanel(final RRMHandler rrmHandler, final IFreieTexte ft) {
			super(rrmHandler);
			this.freieTexte = ft;
			this.isSystemsprache = false;
			// True only when the record's language is among the dataserver's released languages; a
			// null record or language leaves it false.
			if (getFreieTexte() != null && getFreieTexte().getSprache() != null && launcher.getDataserver().getSprachenFreigegeben().contains(getFreieTexte().getSprache())) {
				this.isSystemsprache = true;
			}
			jxTName = new TextFieldBuilderText(launcher, launcher.getTranslator(), null)
				.caption(dict.translate("Name"))
				.get();
			jxTName.setColumns(UIKonstanten.COLUMNS_FOR_TEXTFIELD);
			jxTName.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(final AscTextField<String> textField) {
					final Sprachen systemSprache = launcher.getDataserver().getSystemSprache();
					String newName = textField.getValue();
					// Only null or "" count as empty, so a name of spaces passes.
					if (isNameOfSystemspracheToPflichtfeld && getFreieTexte().getSprache().equals(systemSprache) && (newName == null || newName.equals(""))) {
						log.info("FreieTexte kann nicht geändert werden. Der Name ist ein Pflichtfeld und darf nicht leer bleiben.");
						JOptionPane.showMessageDialog(TabPanel.this, launcher.getTranslator().translate("Das Feld ist ein Pflichtfeld.\nBitte geben Sie einen Wert ein."), launcher.getTranslator().translate("Pflichtfeldkonflikt"), JOptionPane.WARNING_MESSAGE);
						jxTName.setText(getFreieTexte().getName());
						return;
					}
	
					IFreieTexte freieTexte = getFreieTexte();
					if (!ObjectUtils.equals(newName, freieTexte.getName())) {
						if(!isNameChangingOnlyExtern()) {
							addUndoAction(getFreieTexte(), false, true, false, false, false);
							freieTexte.setName(newName);
						}
						for (NameChangedListener listener : getNameChangedListenerList()) {
							listener.nameChanged(freieTexte.getFreieTexteTypEnum(), (Sprachen) freieTexte.getSprache(), newName);
						}
					}
				}
			});
	
			jxTKuerzel = new TextFieldBuilderText(launcher, launcher.getTranslator(), null, 200)
				.caption(dict.translate("Kürzel"))
				.get();
			jxTKuerzel.setColumns(UIKonstanten.COLUMNS_FOR_TEXTFIELD);
			jxTKuerzel.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(final AscTextField<String> textField) {
					String newKurzzeichen = textField.getValue();
					final Sprachen systemSprache = launcher.getDataserver().getSystemSprache();
					if (isKuerzelOfSystemspracheToPflichtfeld && getFreieTexte().getSprache().equals(systemSprache) && (newKurzzeichen == null || newKurzzeichen.equals(""))) {
						log.info("FreieTexte kann nicht geändert werden. Das Kürzel ist ein Pflichtfeld und darf nicht leer bleiben.");
						JOptionPane.showMessageDialog(TabPanel.this, launcher.getTranslator().translate("Das Feld ist ein Pflichtfeld.\nBitte geben Sie einen Wert ein."), launcher.getTranslator().translate("Pflichtfeldkonflikt"), JOptionPane.WARNING_MESSAGE);
						jxTKuerzel.setText(getFreieTexte().getKuerzel());
						return;
					}
					addUndoAction(getFreieTexte(), true, false, false, false, false);
					getFreieTexte().setKuerzel(newKurzzeichen);
				}
			});
			jxTBeschreibung = new AdmileoBeschreibungsPanel(window, moduleInterface , launcher);
			jxTBeschreibung.setCaptionTranslated(dict.translate("Beschreibung"));
			jxTBeschreibung.addBeschreibungsEditorListener(new EditorListener(){
				@Override
				public void textChanged(String newBeschreibung) {
					if(!isBeschreibungChangingOnlyExtern()){
						addUndoAction(getFreieTexte(), false, false, true, false, false);
						getFreieTexte().setBeschreibung(newBeschreibung);
					}
					for (BeschreibungChangedListener listener : getBeschreibungChangedListenerList()) {
						listener.beschreibungChanged(freieTexte.getFreieTexteTypEnum(), (Sprachen) freieTexte.getSprache(), newBeschreibung);
					}
				}
			});
			// The layout has a three-pixel border left, right and at the bottom. Rows holding
			// single-line fields use PREFERRED, so they take their preferred height, and the
			// description row uses FILL, so it fills the rest. Without name and short name only the
			// description is shown.
			int spacer = 3;
			if (mitName) {
				if (!mitKuerzel && mitBeschreibung) {
					double[][] size = {{  spacer, TableLayout.FILL, spacer }, { TableLayout.PREFERRED, TableLayout.FILL, spacer } };
					this.setLayout(new TableLayout(size));
					add(jxTName, "1,0");
					add(jxTBeschreibung, "1,1");
				}
				else if (mitKuerzel && !mitBeschreibung) {
					double[][] size = {{  spacer, TableLayout.FILL, spacer }, { TableLayout.PREFERRED, TableLayout.PREFERRED, spacer } };
					this.setLayout(new TableLayout(size));
					add(jxTName, "1,0");
					add(jxTKuerzel, "1,1");
				}
				else if (mitKuerzel && mitBeschreibung) {
					double[][] size = {{  spacer, TableLayout.FILL, spacer }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, spacer } };
					this.setLayout(new TableLayout(size));
					add(jxTName, "1,0");
					add(jxTKuerzel, "1,1");
					add(jxTBeschreibung, "1,2");
				}
				else {
					double[][] size = {{  spacer, TableLayout.FILL, spacer }, { TableLayout.PREFERRED, spacer } };
					this.setLayout(new TableLayout(size));
					add(jxTName, "1,0");
				}
			}
			else if (!mitName && mitKuerzel) {
				if (mitKuerzel && mitBeschreibung) {
					double[][] size = {{  spacer, TableLayout.FILL, spacer }, { TableLayout.PREFERRED, TableLayout.FILL, spacer } };
					this.setLayout(new TableLayout(size));
					add(jxTKuerzel, "1,0");
					add(jxTBeschreibung, "1,1");
				}
				else {
					double[][] size = {{  spacer, TableLayout.FILL, spacer }, { TableLayout.PREFERRED, spacer } };
					this.setLayout(new TableLayout(size));
					add(jxTKuerzel, "1,0");
				}
			}
			else {
				double[][] size = {{  spacer, TableLayout.FILL, spacer }, { TableLayout.FILL, spacer } };
				this.setLayout(new TableLayout(size));
				add(jxTBeschreibung, "1,0");
			}
			// All three fields are filled even when a field is not part of the layout.
			if (getFreieTexte() != null) {
				jxTName.setText(getFreieTexte().getName());
				jxTKuerzel.setText(getFreieTexte().getKuerzel());
				jxTBeschreibung.setText(getFreieTexte().getBeschreibung());
			}
		}
		

		public IFreieTexte getFreieTexte() {
			return this.freieTexte;
		}
		public void setFreieTexte(FreieTexte ft) {
			this.freieTexte = ft;
		}
		public boolean isSystemsprache() {
			return isSystemsprache;
		}
		public void setSystemsprache(boolean isSystemsprache) {
			this.isSystemsprache = isSystemsprache;
		}
		/**
		 * Reloads the three fields from the record; attributeChanged calls this when the object
		 * reports a change to this record.
		 */
		public void updateTabPanel() {
			jxTName.setText(getFreieTexte().getName());
			jxTKuerzel.setText(getFreieTexte().getKuerzel());
			jxTBeschreibung.setText(getFreieTexte().getBeschreibung());
		}
		@Override
		public void setEnabled(boolean enabled) {
			if (jxTName != null) {
				jxTName.setEditable(enabled);
			}
			if (jxTKuerzel != null) {
				jxTKuerzel.setEditable(enabled);
			}
			if (jxTBeschreibung != null) {
				jxTBeschreibung.setEnabled(enabled);
			}
			super.setEnabled(enabled);
		}

		public void setNameOfSystemspracheToPflichtfeld(boolean isPflichtfeld) {
			isNameOfSystemspracheToPflichtfeld = isPflichtfeld;
		}
		public void setKuerzelOfSystemspracheToPflichtfeld(boolean isPflichtfeld) {
			isKuerzelOfSystemspracheToPflichtfeld = isPflichtfeld;
		}

		@Override
		public void setReadWriteState(ReadWriteState readWriteState) {
			if (jxTName != null) {
				jxTName.setReadWriteState(readWriteState);
			}
			if (jxTKuerzel != null) {
				jxTKuerzel.setReadWriteState(readWriteState);
			}
			if (jxTBeschreibung != null) {
				jxTBeschreibung.setReadWriteState(readWriteState);
			}
		}
		
		@Override
		public void setToolTipText(String title, String text) {
			if (jxTName != null) {
				jxTKuerzel.setToolTipText(title, text);
			}
			if (jxTKuerzel != null) {
				jxTName.setToolTipText(title, text);
			}
			if (jxTBeschreibung != null) {
				jxTBeschreibung.setToolTipText(title, text);
			}
			super.setToolTipText(title, text);
		}
		
		
	}
	public ITextMultilanguage getObject() {
		return object;
	}

	/**
	 * Languages of the shown records, in tab order.
	 */
	public List<ISprachen> getSprachen() {
		List<ISprachen> sprachen = new ArrayList<ISprachen>();

		for (IFreieTexte texte : freieTexteList) {
			sprachen.add(texte.getSprache());
		}

		return sprachen;
	}

	/**
	 * Every language known to the dataserver except those that already have a tab.
	 */
	public List<ISprachen> getHinzufuegbareSprachen() {
		List<ISprachen> sprachen = new ArrayList<ISprachen>();

		for (IFreieTexte texte : freieTexteList) {
			sprachen.add(texte.getSprache());
		}

		List aohneB = ListUtils.AohneB(launcher.getDataserver().getAllSprachen(), sprachen);

		return aohneB;
	}

	public int getTabCount() {
		return this.tabbedPane.getTabCount();
	}

	public FreieTexteTyp getZugehoerigkeit() {
		return freieTexteTyp;
	}
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}
	/**
	 * Returns the selected tab's record, or null when no tab is selected.
	 */
	public IFreieTexte getSelectedFreieTexte() {
		if (tabbedPane.getSelectedIndex() > -1) {
			return ((TabPanel) tabbedPane.getSelectedComponent()).getFreieTexte();
		}

		return null;
	}

	/**
	 * Removes the selected tab and its record from freieTexteList. Unless
	 * spracheAddRemoveChangingOnlyExtern is set, it pushes a delete undo action and removes the
	 * record from the system, and then it always notifies the listeners. After the last tab is
	 * gone the placeholder label returns.
	 */
	public void removeTab() {
		if (tabbedPane.getSelectedIndex() > -1) {
			IFreieTexte sprache = ((TabPanel) tabbedPane.getSelectedComponent()).getFreieTexte();

			freieTexteList.remove(sprache);

			tabbedPane.removeTab(tabbedPane.getSelectedIndex());
			if(!isSpracheAddRemoveChangingOnlyExtern()){
				addUndoAction(sprache, false, false, false, false, true);
				sprache.removeFromSystem();
			}
			for (SpracheAddRemoveChangedListener listener : getSpracheAddRemoveChangedListenerList()) {
				listener.spracheChanged((Sprachen) sprache.getSprache(), true, sprache.getName());
			}
			if (tabbedPane.getTabCount() < 1) {
				add(label, "0,0");
				remove(tabbedPane);
				repaint();
				validate();
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject != null && theObject.equals(this.object)) {
			int selectedTab = this.tabbedPane.getSelectedIndex();
			if(attribute.equalsIgnoreCase("freieTexte")) {
				for (IFreieTexte ft : freieTexteList) {
					if (ft.equals(obj)) {
						for (int index = 0; index < tabbedPane.getTabCount(); index++) {
							Component tabComponentAt = tabbedPane.getComponentAt(index);
							if (tabComponentAt instanceof TabPanel) {
								TabPanel tp = (TabPanel) tabComponentAt;
								if (tp.getFreieTexte().equals(ft)) {
									tp.updateTabPanel();
									break;
								}
							}
						}
						ft = (FreieTexte) obj;
					}
				}
			}else if (attribute.equalsIgnoreCase("createFreieTexte")) {
				if (getZugehoerigkeit() != null) {
					addTabs(this.object.getFreieTexte(getZugehoerigkeit()));
				}else {
					addTabs(this.object.getFreieTexte());	
				}
			}else if (attribute.equalsIgnoreCase("deleteFreieTexte")) {
				if (getZugehoerigkeit() != null) {
					addTabs(this.object.getFreieTexte(getZugehoerigkeit()));
				}else {
					addTabs(this.object.getFreieTexte());	
				}
			}
			// The former selection index is restored only if a tab with that index still exists;
			// for example, index 2 with two tabs left is not restored.
			if(this.tabbedPane.getTabCount() > selectedTab) {
				this.tabbedPane.setSelectedIndex(selectedTab);
			}
		}
	}

	/**
	 * Takes the record at the selected tab index from freieTexteList, relying on the list and the
	 * tabs having the same order. When the dialog returns null, nothing changes.
	 */
	public void changeSprache() {
		IFreieTexte ft = freieTexteList.get(tabbedPane.getSelectedIndex());

		SprachAuswahl sprachAuswahl = new SprachAuswahl(launcher, window, moduleInterface, getSprachen());
		Sprachen sprache = sprachAuswahl.getSprache();
		if (sprache != null) {
			ft.setSprache(sprache);
			tabbedPane.setTitleAt(tabbedPane.getSelectedIndex(), ft.getSprache().getName());
		}
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public List<IFreieTexte> getFreieTexte() {
		return freieTexteList;
	}

	/**
	 * Built once and reused. The rows are a 20-pixel top gap, the 23-pixel add button, a 3-pixel
	 * gap, the 23-pixel delete button and the rest; the text is cleared after setAction, so the
	 * buttons show only what the action gives besides text.
	 */
	private JMABPanel getLanguageAddDeleteButtonPanel() {
		if (languageAddDeleteButtonPanel == null) {
			languageAddDeleteButtonPanel = new JMABPanel(launcher);
			int tempHoehe = 20;
			double[][] layoutOrder = { { TableLayout.FILL }, { tempHoehe, 23, 3, 23, TableLayout.FILL } };
			languageAddDeleteButtonPanel.setLayout(new TableLayout(layoutOrder));

			addLanguageButton = new JMABButton(launcher);
			addLanguageButton.setAction(addSprachenAction);
			addLanguageButton.setText(null);
			addLanguageButton.setPreferredSize(new Dimension(23, 23));

			deleteLanguageButton = new JMABButton(launcher);
			deleteLanguageButton.setAction(deleteSprachenAction);
			deleteLanguageButton.setText(null);
			deleteLanguageButton.setPreferredSize(new Dimension(23, 23));

			languageAddDeleteButtonPanel.add(addLanguageButton, "0,1");
			languageAddDeleteButtonPanel.add(deleteLanguageButton, "0,3");
		}
		return languageAddDeleteButtonPanel;
	}

	@Override
	public void setEnabled(boolean b) {
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			Component component = tabbedPane.getComponentAt(i);
			if (component instanceof TabPanel) {
				component.setEnabled(b);
			}
		}
		addLanguageButton.setEnabled(b);
		deleteLanguageButton.setEnabled(b);
		if(b) {
			enableDelete();
		}

		super.setEnabled(b);
	}
	private void enableDelete() {
		 if (this.tabbedPane.getTabCount() > 0) {
			deleteLanguageButton.setEnabled(true);
         } else {
             deleteLanguageButton.setEnabled(false);
         }
	}
	/**
	 * A null object only detaches the listener; the old object and its tabs stay. The selected
	 * index is kept only when the same object is set again, otherwise the first tab is selected.
	 */
	public void setObject(ITextMultilanguage obj) {
		if(obj == null) {
			if(this.object != null) {
				this.object.removeEMPSObjectListener(this);
			}
			return;
		}
		int selectedTab = 0;
		if (obj.equals(this.object)) {
			selectedTab = this.tabbedPane.getSelectedIndex();
		}
		if(this.object != null) {
			this.object.removeEMPSObjectListener(this);
		}
		this.object = obj;
		if(object != null) {
			this.object.addEMPSObjectListener(this);
			List<? extends IFreieTexte> tempList = null;
			if (getZugehoerigkeit() != null) {
				tempList =  this.object.getFreieTexte(getZugehoerigkeit());
			}else {
				tempList =  this.object.getFreieTexte();	
			}
			if(tempList != null) {
				// Without a restriction the tabs are rebuilt at once. With one, the list is filled
				// and setMaxErlaubteSprachen rebuilds the tabs later on the event queue, which
				// also hides the buttons.
				if(erlaubteSprachenList == null || erlaubteSprachenList.isEmpty()) {
					addTabs(tempList);
					setEnabledAddDeleteButton(true);
				}else {
					freieTexteList.clear();
					freieTexteList.addAll(tempList);
					setMaxErlaubteSprachen(erlaubteSprachenList);
				}
			}

		}
		
		if(tabbedPane.getTabCount() > selectedTab) {
			tabbedPane.setSelectedIndex(selectedTab);
		}
	}
	/**
	 * Must be set before setObject for the records to be filtered by type; attributeChanged uses
	 * it as well when it rebuilds.
	 */
	public void setFreierTexteTyp(FreieTexteTyp freieTexteTyp) {
		this.freieTexteTyp = freieTexteTyp;
	}
	@Override
	public void setReadWriteState(ReadWriteState state) {
		ReadWriteState buttonState;
		if (!state.isWriteable()) {
			buttonState = ReadWriteState.HIDDEN;
		} else {
			buttonState = ReadWriteState.WRITEABLE;
		}
		addLanguageButton.setReadWriteState(buttonState);
		deleteLanguageButton.setReadWriteState(buttonState);
		readWriteState = state;
		updateTabsReadWriteState();
	}
	private void updateTabsReadWriteState() {
		if (readWriteState != null) {
			for (int i = 0; i < tabbedPane.getTabCount(); i++) {
				// Casts every tab to TabPanel, which holds because only addTab adds tabs here.
				TabPanel panel = (TabPanel) tabbedPane.getComponentAt(i);
				panel.setReadWriteState(readWriteState);
			}
		}
	}
	public void setFehlendeFreieTexteKreieren(boolean fehlendeFreieTexteKreieren) {
		this.fehlendeFreieTexteKreieren = fehlendeFreieTexteKreieren;
	}
	public boolean isFehlendeFreieTexteKreieren() {
		return this.fehlendeFreieTexteKreieren;
	}
	/**
	 * Selects the first tab whose record has the given language; null input or no match leaves the
	 * selection unchanged.
	 */
	public void setSelectedSprache(ISprachen referenzSprache) {
		if(referenzSprache == null) {
			return;
		}
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			Component component = tabbedPane.getComponentAt(i);
			if (component instanceof TabPanel) {
				TabPanel tabPanel = (TabPanel) component;
				ISprachen tabSprache = tabPanel.getFreieTexte().getSprache();
				if(referenzSprache.equals(tabSprache)) {
					tabbedPane.setSelectedComponent(component);
					return;
				}
			}
		}
	}
	
	/**
	 * Setzt den Namen der mehrsprachigen Texte zum Pflichtfeld der Systemsprache. 
	 * @param isPflichtfeld - <code>true</code> wenn der Name in der Systemsprache ein Pflichtfeld ist. 
	 * @param inGuiDarstellen - <code>true</code> wenn der Name in der GUI visuell als Pflichtfeld dargestellt werden soll.
	 */
	public void setIsNameOfSystemspracheToPflichtfeld(boolean isPflichtfeld, boolean inGuiDarstellen) {
		// Reaches only the tabs that exist now; tabs created by a later rebuild start with the
		// rule off, so the call has to be repeated after addTabs runs.
		final Sprachen systemSprache = launcher.getDataserver().getSystemSprache();
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			Component component = tabbedPane.getComponentAt(i);
			if (component instanceof TabPanel) {
				TabPanel tabPanel = (TabPanel) component;
				if (tabPanel.getFreieTexte().getSprache().equals(systemSprache)) {
					tabPanel.setNameOfSystemspracheToPflichtfeld(isPflichtfeld);
					if(inGuiDarstellen) {
						tabPanel.jxTName.setMandatory(isPflichtfeld);
					}
				}
			}
		}
	}
	
	/**
	 * Setzt das Kuerzel der mehrsprachigen Texte zum Pflichtfeld der Systemsprache. 
	 * @param isPflichtfeld - <code>true</code> wenn das Kuerzel in der Systemsprache ein Pflichtfeld ist. 
	 * @param inGuiDarstellen - <code>true</code> wenn das Kuerzel in der GUI visuell als Pflichtfeld dargestellt werden soll.
	 */
	public void setIsKuerzelOfSystemspracheToPflichtfeld(boolean isPflichtfeld, boolean inGuiDarstellen) {
		// Like the name variant, this affects only the current tabs whose language is the system
		// language.
		final Sprachen systemSprache = launcher.getDataserver().getSystemSprache();
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			Component component = tabbedPane.getComponentAt(i);
			if (component instanceof TabPanel) {
				TabPanel tabPanel = (TabPanel) component;
				if (tabPanel.getFreieTexte().getSprache().equals(systemSprache)) {
					tabPanel.setKuerzelOfSystemspracheToPflichtfeld(isPflichtfeld);
					if(inGuiDarstellen) {
						tabPanel.jxTKuerzel.setMandatory(isPflichtfeld);
					}
				}
			}
		}
	}
	
}
