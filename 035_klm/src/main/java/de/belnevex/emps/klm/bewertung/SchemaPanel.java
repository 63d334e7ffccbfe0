/*
 * Edits the schema-level data of a LieferantenMerkmal: name, valid-from date, maximum grading
 * points and description. setMerkmal re-attaches the panel as listener, sets editability, fills
 * the fields and limits the selectable date range to what the object allows. The commit and change
 * listeners write edits back to the bound object and do nothing while none is bound. Every
 * attribute event received triggers a full reload through setMerkmal.
 */
package de.belnevex.emps.klm.bewertung;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.LieferantenMerkmal;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;

public class SchemaPanel extends JMABPanel implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private final Translator translator;

	private AscTextField<String> textfieldName;
	private AscTextField<Long> textfieldMaxBenotungsPunkte;
	private JxPanelSingleDate fGueltigAb;
	private AdmileoBeschreibungsPanel beschreibungsPanel;

	/**
	 * Object currently shown; null means no object is bound and all listeners skip their writes.
	 */
	private LieferantenMerkmal merkmal;

	private final ModuleInterface modInterface;

	public SchemaPanel(final ModuleInterface modInterface, final LauncherInterface launcher ) {
		super(launcher);

		this.modInterface = modInterface;
		this.launcher = launcher;
		this.translator = launcher.getTranslator();

		initComponents();
		initLayout();
	}

	/**
	 * Detaches from the previous object before binding the new one; with null the widgets keep
	 * their last values.
	 */
	public void setMerkmal(final LieferantenMerkmal m) {
		if(merkmal != null)
			merkmal.removeEMPSObjectListener(this);

		merkmal = m;

		if(merkmal != null) {
			// Used objects become read-only unless developer mode is on.
			if(merkmal.isUsed() && !launcher.getDeveloperMode()) {
				UiUtils.setEditableAllJComponents(this, false);
			}else {
				UiUtils.setEditableAllJComponents(this, true);
			}

			merkmal.addEMPSObjectListener(this);

			textfieldName.setValue(merkmal.getName());
			fGueltigAb.setDate(merkmal.getGueltigAb());

			// The date picker is bounded by the range the object reports for its schema, so the
			// valid-from date can only be chosen inside it.
			final DateUtil firstPossibleDate = merkmal.getFirstPossibleDateForSchema();
			final DateUtil lastPossibleDate = merkmal.getLatestPossibleDateForSchema();

			fGueltigAb.setFirstSelectableDate(firstPossibleDate);
			fGueltigAb.setLastSelectableDate(lastPossibleDate);
			// Wrapped in Long because the field holds Long values.
			textfieldMaxBenotungsPunkte.setValue(new Long(merkmal.getMaxBenotungsPunkte()));
			beschreibungsPanel.setText(merkmal.getBeschreibung());
		}
	}

	private void initComponents() {
		// A null name is not accepted, and only committed values are written back.
		this.textfieldName = new TextFieldBuilderText(launcher, translator).caption(tr("Name")).nullAllowed(false).get();
		this.textfieldName.addCommitListener(new CommitListener<String>() {
			@Override public void valueCommited(AscTextField<String> textField) {
				if(merkmal != null)
					merkmal.setName(textField.getValue());
			}
		});

		// Non-negative, non-null and capped at Integer.MAX_VALUE, so the intValue conversion in
		// the commit listener cannot overflow: 2147483647 is the largest value that can be
		// committed.
		this.textfieldMaxBenotungsPunkte = new TextFieldBuilderLong(launcher, translator).negativ(false).nullAllowed(false).maxValue((long) Integer.MAX_VALUE).caption(tr("Maximale Benotungspunkte")).get();

		this.textfieldMaxBenotungsPunkte.setToolTipText(tr("Maximale Benotungspunkte"), tr("Gibt an, mit wie viel Punkten ein Merkmal bei dem Bewertungsvorgang maximal bewertet werden kann."));
		this.textfieldMaxBenotungsPunkte.addCommitListener(new CommitListener<Long>() {
			@Override
			public void valueCommited(AscTextField<Long> textField) {
				if(merkmal != null)
					merkmal.setMaxBenotungsPunkte(textField.getValue().intValue());
			}
		});

		fGueltigAb = new JxPanelSingleDate(tr("Schema g\u00fcltig ab"), launcher);
		// The same explanation is attached to the panel, its text field and its button.
		String tooltip = tr("<html>Ein Schema ist dann das aktuelle Bewertungsschema,<br>" +
								    "wenn das 'G\u00fcltig ab' Datum erreicht ist, und es<br>"+
								    "noch nicht von einem anderen Schema abgel\u00f6st wurde.</html>");
		fGueltigAb.setToolTipTextForTextfield(tooltip);
		fGueltigAb.setToolTipText(tooltip);
		fGueltigAb.setToolTipJButton(tooltip);
		fGueltigAb.setToolTipjTextFieldFrom(tooltip);
		fGueltigAb.addChangeListener(new DateListener() {
			@Override public void itemDateSelected(DateUtil date) {
				if(merkmal != null)
					merkmal.setGueltigAb(date);
			}

			// Only single dates are handled; the range callback stays empty.
			@Override public void itemDateSelected(DateUtil from, DateUtil to) {}
		});

		this.beschreibungsPanel = new AdmileoBeschreibungsPanel(this.modInterface.getFrame(), this.modInterface, this.launcher);
		this.beschreibungsPanel.setCaptionTranslated(tr("N\u00e4here Angaben"));
		// Width is taken at construction, when the panel is still zero wide; the height is fixed
		// at 200 pixels.
		this.beschreibungsPanel.setPreferredSize(new Dimension(super.getWidth(), 200));

		this.beschreibungsPanel.addBeschreibungsEditorListener(new EditorListener() {
			@Override public void textChanged(final String str) {
				if(merkmal != null)
					merkmal.setBeschreibung(str);
			}
		});
	}

	private void initLayout() {
		// One filling column between zero-width margins, with four rows sized to their content for
		// name, date, points and description.
		setLayout(new JxTableLayout(new double[][] {
								{   0, TableLayout.FILL,   0				 									},  // Spalten
								{   0, TableLayout.PREFERRED, TableLayout.PREFERRED,
									TableLayout.PREFERRED, TableLayout.PREFERRED, 0}}   // Zeilen
		));
		add(textfieldName,               "1,1");
		add(fGueltigAb,                  "1,2");
		add(textfieldMaxBenotungsPunkte, "1,3");
		add(beschreibungsPanel,          "1,4");
	}

	private String tr(final String str) { return translator.translate(str); }

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Reloads on every attribute event without checking which object sent it, re-reading all
		// values including the date limits.
		setMerkmal(merkmal);
	}

	@Override public void objectCreated(IAbstractPersistentEMPSObject theObject) {}
	@Override public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}
}
