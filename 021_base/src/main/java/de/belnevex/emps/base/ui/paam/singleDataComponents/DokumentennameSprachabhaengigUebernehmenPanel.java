/*
 * Offers an "all" checkbox and one checkbox per language that appears in the document-name texts
 * of the element or its first software parent. Each toggle pushes an undo action and writes the
 * flag for that language key into the element. setObject stores the element, registers the panel
 * as listener, sets the "all" box and rebuilds the language panel from scratch. languageCheckerMap
 * links languages to their boxes so that attributeChanged can refresh them and setEnabled can
 * switch them.
 */
package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.util.comparatoren.ComparatorFreieTexte;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsDokumentennameUebernehmen;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;

/**
 * Zeigt je Sprache eine Checkbox, ob der Dokumentenname in dieser Sprache übernommen wird.
 */
public class DokumentennameSprachabhaengigUebernehmenPanel extends AbstractForm implements
		EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;
	private PaamBaumelement paamBaumelement;
	private JMABCheckBox dokumentennameUebernehmenCheckbox;
	private UndoStack undoStack;

	/**
	 * Rebuilt for each object in setObject, which places it in row 1 of the outer layout.
	 */
	private JMABPanel allLanguageCheckerPanel;

	/**
	 * Maps each shown language to its checkbox so the boxes can be refreshed and enabled without
	 * searching the panel.
	 */
	private final Map<Sprachen, JMABCheckBox> languageCheckerMap = new HashMap<Sprachen, JMABCheckBox>();

	public DokumentennameSprachabhaengigUebernehmenPanel(final LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.DOKUMENTENNAME_UEBERNEHMEN(true,
				launcherInterface)));
		// The layout has two rows: a first row of zero height and a filling second row that
		// receives the language panel.
		this.setLayout(new TableLayout(new double[][] { { TableLayout.FILL },
				{ 0.0, TableLayout.FILL } }));
	}

	@Override
	public void setEMPSModulAbbildId(final String abbildId, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(abbildId, args);
		getDokumentennameUebernehmenCheckbox().setEMPSModulAbbildId(abbildId, args);
		getAllLanguageCheckerPanel().setEMPSModulAbbildId(abbildId, args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Does nothing without a stack; callers invoke it before writing the new value.
	 */
	private void addToUndoStack() {
		if (getUndoStack() != null) {
			getUndoStack().addUndoAction(
					new UndoActionIsDokumentennameUebernehmen(paamBaumelement,
							TranslatorTextePaam.XXX_AENDERN(true,
							TranslatorTextePaam.DOKUMENTENNAME_UEBERNEHMEN(true, this.launcherInterface))));
		}
	}

	private JMABCheckBox getDokumentennameUebernehmenCheckbox() {
		if (dokumentennameUebernehmenCheckbox == null) {
			dokumentennameUebernehmenCheckbox = new JMABCheckBox(launcherInterface,
					TranslatorTextePaam.ALLE_KEINE(true));
			dokumentennameUebernehmenCheckbox.setPreferredSize(new Dimension(100, 23));
			dokumentennameUebernehmenCheckbox.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(final ItemEvent e) {

					// The box is compared with the stored "all" value, so a programmatic
					// setSelected that matches the element adds no undo entry and writes nothing.
					// For example, setObject copies the stored value into the box, and the
					// listener then finds the two equal.
					if (paamBaumelement.getIsDokumentennameUebernehmen("all") != dokumentennameUebernehmenCheckbox.isSelected()) {

						addToUndoStack();
						paamBaumelement.setDokumentennameUebernehmenPerLanguage("all",
								dokumentennameUebernehmenCheckbox.isSelected(),
								false);
					}
				}
			});
		}
		return dokumentennameUebernehmenCheckbox;
	}

	/**
	 * Builds the panel once per cache reset. With no element it returns an empty panel, which
	 * stays cached until setObject clears the field.
	 */
	private JMABPanel getAllLanguageCheckerPanel() {
		if (allLanguageCheckerPanel == null) {
			allLanguageCheckerPanel = new JMABPanel(getRRMHandler());
			// The first column has zero width and the second fills the rest; one row is inserted
			// per language below.
			final TableLayout tableLayout = new TableLayout(new double[][] { { 0.0,
					TableLayout.FILL }, new double[] {} });
			allLanguageCheckerPanel.setLayout(tableLayout);
			if (paamBaumelement == null) {
				return allLanguageCheckerPanel;
			}
			// Texts are collected from both the element and its software parent; a null or empty
			// list from either simply adds nothing.
			final List<IFreieTexte> freieTexte = new ArrayList<IFreieTexte>();
			List<IFreieTexte> tempList = paamBaumelement.getFreieTexte(FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
			if (tempList != null && !tempList.isEmpty()) {
				freieTexte.addAll(tempList);
			}
			final PaamBaumelement firstSoftwareParentPaamBaumelement = paamBaumelement.getFirstSoftwareParentPaamBaumelement();
			if (firstSoftwareParentPaamBaumelement != null) {
				tempList = firstSoftwareParentPaamBaumelement.getFreieTexte(FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
				if (tempList != null && !tempList.isEmpty()) {
					freieTexte.addAll(tempList);
				}
			}

			// Sorting decides the checkbox order. The loop below keeps only the first occurrence
			// of each language, so texts sorted as de, en, de give the boxes de and en.
			freieTexte.sort(new ComparatorFreieTexte());

			final List<Sprachen> sprachen = new ArrayList<Sprachen>();
			for (final IFreieTexte iFreieTexte : freieTexte) {
				final ISprachen sprache = iFreieTexte.getSprache();
				if (!sprachen.contains(sprache)) {
					sprachen.add((Sprachen) sprache);
				}
			}

			int position = 0;
			for (final Sprachen sprache : sprachen) {
				final JMABCheckBox checker = new JMABCheckBox(launcherInterface, sprache.getName());
				// Each box gets the panel's module image id as it stands at build time.
				checker.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
				// The initial state is set before the listener is attached, so this call creates
				// no undo action.
				checker.setSelected(paamBaumelement.getIsDokumentennameUebernehmen(sprache.getIso2()));
				checker.addItemListener(new ItemListener() {

					@Override
					public void itemStateChanged(final ItemEvent e) {

						// The same guard applies per language, keyed by the language's ISO2 code.
						if (paamBaumelement.getIsDokumentennameUebernehmen(sprache.getIso2()) != checker.isSelected()) {

							addToUndoStack();
							paamBaumelement.setDokumentennameUebernehmenPerLanguage(sprache.getIso2(),
									checker.isSelected(), false);
						}
					}
				});
				// A row is inserted at position, then the box is placed in column 1 of that row
				// and position is incremented. The first language lands in row 0, the second in
				// row 1.
				tableLayout.insertRow(position, TableLayout.PREFERRED);
				allLanguageCheckerPanel.add(checker, "1," + position++);
				languageCheckerMap.put(sprache, checker);
			}
		}
		return allLanguageCheckerPanel;
	}

	private void setDokumentennameUebernehmen(final boolean isDokumentennameUebernehmen) {
		getDokumentennameUebernehmenCheckbox().setSelected(isDokumentennameUebernehmen);
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		if (!(object instanceof PaamBaumelement)) {
			return;
		}

		this.paamBaumelement = (PaamBaumelement) object;
		paamBaumelement.addEMPSObjectListener(this);

		// The "all" box is synchronised first, and the listener guard keeps this from creating an
		// undo entry.
		setDokumentennameUebernehmen(paamBaumelement.getIsDokumentennameUebernehmen("all"));
		// The old panel is removed and the cache cleared, so the next call builds a new panel for
		// this element; the panel then gets the module image id.
		remove(getAllLanguageCheckerPanel());
		allLanguageCheckerPanel = null;
		add(getAllLanguageCheckerPanel(), "0,1");
		getAllLanguageCheckerPanel().setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attributeName,
			final Object source) {
		// Only the per-language boxes are refreshed, not the "all" box. Their listeners fire but
		// find the stored and shown values equal, so no undo entry is made.
		if (paamBaumelement.equals(theObject) && "dokumentenname_uebernehmen".equals(attributeName)) {
			final Set<Sprachen> keys = languageCheckerMap.keySet();
			for (final Sprachen sprache : keys) {
				final JMABCheckBox jmabCheckBox = languageCheckerMap.get(sprache);
				jmabCheckBox.setSelected(paamBaumelement.getIsDokumentennameUebernehmen(sprache.getIso2()));
			}
		}
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void setEnabled(boolean enabled) {
		final UndoStack undoStack = getUndoStack();
		// A non-modifiable undo stack disables the "all" box and every box in the map regardless
		// of the caller's flag.
		if (undoStack != null && !undoStack.checkIfModifiable()) {
			enabled = false;
		}
		this.getDokumentennameUebernehmenCheckbox().setEnabled(enabled);
		final Collection<JMABCheckBox> values = languageCheckerMap.values();
		for (final JMABCheckBox checker : values) {
			checker.setEnabled(enabled);
		}
		super.setEnabled(enabled);
	}
}
