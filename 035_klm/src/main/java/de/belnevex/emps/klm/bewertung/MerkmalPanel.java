/*
 * Edits one LieferantenMerkmal through a name field, a KO-criterion check box with minimum points
 * and a supplier class, and a description panel. setMerkmal swaps the object being listened to,
 * decides which widgets are editable and copies the object's values into them. Each widget's
 * listener writes user edits straight back to the current merkmal and does nothing while it is
 * null. The panel registers itself as a listener on the bound object, so an attribute change
 * reported by that object re-runs setMerkmal and reloads the fields. The constructor builds the
 * widgets before the layout, since initLayout places the fields that initComponents created.
 */
package de.belnevex.emps.klm.bewertung;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.LieferantenKlasse;
import de.belnevex.emps.server.dataModel.LieferantenMerkmal;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;

public class MerkmalPanel extends de.belnevex.base.util.rrm.components.JMABPanel implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private final ModuleInterface modInterface;
	private final Translator translator;

	private JxTextField fName;
	private AdmileoBeschreibungsPanel descrPanel;

	/**
	 * Object currently shown; null means nothing is bound, and every listener then skips its
	 * write.
	 */
	private LieferantenMerkmal merkmal;

	private JxCheckBoxPanel cbKoKriterium;
	private JxTextField fMinPunkte;
	private JxComboBoxPanel<LieferantenKlasse> cbKlassen;

	private JMABPanel koPanel;

	/**
	 * The two classes offered in cbKlassen, loaded once at construction by Java constants 1 and 2;
	 * klasseB is also the class set whenever the KO check box changes.
	 */
	private LieferantenKlasse klasseA;
	private LieferantenKlasse klasseB;

	public MerkmalPanel(final ModuleInterface modInterface, final LauncherInterface launcher) {
		super(launcher);

		this.modInterface = modInterface;
		this.launcher = launcher;

		this.translator = launcher.getTranslator();

		this.initComponents();
		this.initLayout();
	}

	/**
	 * Unregisters from the previous object first so only the current one triggers reloads; passing
	 * null just detaches and leaves the widgets showing the old values.
	 */
	public void setMerkmal(final LieferantenMerkmal lm) {
		if(this.merkmal != null)
			this.merkmal.removeEMPSObjectListener(this);

		this.merkmal = lm;

		if(this.merkmal != null) {
			final Boolean isKOKriterium = merkmal.getIsKOKriterium();

			// A used object is read-only unless developer mode is on, and in that case the
			// KO-specific enabling below is skipped too.
			if(Boolean.TRUE.equals(merkmal.isUsed()) && !launcher.getDeveloperMode())
				UiUtils.setEditableAllJComponents(this, false);
			else{
				UiUtils.setEditableAllJComponents(this, true);

				// Minimum points and class can only be edited for a KO criterion; otherwise the
				// class selection is cleared to null.
				if(isKOKriterium) {
					this.fMinPunkte.setEditable(true);
					this.cbKlassen.setEnabled(true);
					this.cbKlassen.setSelectedItem(merkmal.getKOKriteriumKlasse());
				}else {
					this.fMinPunkte.setEditable(false);
					this.cbKlassen.setEnabled(false);
					this.cbKlassen.setSelectedItem(null);
				}
			}

			// On a reload attributeChanged passes the same object back in, so this registration is
			// balanced by the removal at the top.
			this.merkmal.addEMPSObjectListener(this);

			this.fName.setText(merkmal.getName());
			this.descrPanel.setText(merkmal.getBeschreibung());

			this.cbKoKriterium.setValue(isKOKriterium);
			// The upper bound comes from the object's schema, so a schema allowing at most 10
			// grading points caps this field at 10.
			this.fMinPunkte.setText("" + merkmal.getKOKriteriumMinPunkte());
			this.fMinPunkte.setMaxValue(merkmal.getSchema().getMaxBenotungsPunkte());
		}
	}

	private void initComponents() {
		this.fName = new JxTextField(launcher, tr("Name"), translator, 255, 0);
		this.fName.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				// Null or empty text is ignored, and a name already used in the same schema is
				// rejected with a message and not written.
				if(merkmal != null && str != null && !str.equals("")) {
					if(merkmal.isNameValid(str))
						merkmal.setName(str);
					else
						JOptionPane.showMessageDialog(MerkmalPanel.this, launcher.getTranslator().translate("Der Name ist in diesem Schema bereits vergeben."));
				}
			}
		});

		this.cbKoKriterium = new JxCheckBoxPanel(launcher, tr("KO-Kriterium"), translator);
		this.cbKoKriterium.setToolTipText(tr("<html>Legt dieses Merkmal/diese Merkmalklasse als KO-Kriterium fest.<br>" +
				"Ein KO-Kriterium nimmt bei der Lieferantenbewertung eine Sonderstellung ein.<br>" +
				"Bei diesem Merkmal l\u00e4sst sich eine von der Gewichtung unabh\u00e4ngige Mindestpunktzahl<br>" +
				"angeben, die zum Erreichen einer bestimmten Lieferantenklasse notwendig ist.</html>"));
		this.cbKoKriterium.addChangeListener(new JxCheckBox.ChangeListener() {
			@Override
			public void change(Boolean value) {
				if(merkmal != null) {
					// Whatever the new flag value, the class is reset to klasseB; if the object
					// reports these changes, attributeChanged reloads and updates which of points
					// and class are enabled.
					merkmal.setIsKOKriterium(value);
					merkmal.setKOKriteriumKlasse(klasseB);
				}
			}
		});

		this.fMinPunkte = new JxTextField(launcher, tr("Minimale Punkte"), translator, 255, 3);
		this.fMinPunkte.setToolTipText(tr("<html>Die Anzahl der Punkte, die bei diesem Merkmal<br>" +
				"oder der Merkmalklasse mindestens n\u00f6tig sind,<br>" +
				"um die nebenstehende Lieferantenklasse zu erreichen.<html>"));
		// Points may not go below zero; the upper bound is set per object in setMerkmal.
		this.fMinPunkte.setMinValue(0d);
		this.fMinPunkte.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				// The text is parsed as a whole number, so "12" stores 12.
				if(merkmal != null)
					merkmal.setKOKriteriumMinPunkte(Integer.parseInt(str));
			}
		});

		final List<LieferantenKlasse> klassen = new LinkedList<LieferantenKlasse>();

		klasseA = launcher.getDataserver().getObjectsByJavaConstant(LieferantenKlasse.class, 1);
		klassen.add(klasseA);
		klasseB = launcher.getDataserver().getObjectsByJavaConstant(LieferantenKlasse.class, 2);
		klassen.add(klasseB);

		this.cbKlassen = new JxComboBoxPanel<LieferantenKlasse>(launcher, translator.translate("f\u00fcr Klasse"), klassen, null, LieferantenKlasse.class, "getName");
		// Adds an empty entry so the class can be left unset, matching the null chosen for objects
		// that are not KO criteria.
		this.cbKlassen.addNullItem(true);
		this.cbKlassen.setToolTipText(tr("<html>Die ausgew\u00e4hlte Lieferantenklasse kann nur<br>" +
				"erreicht werden, wenn bei der Bewertung f\u00fcr<br>" +
				"dieses Merkmal/Merkmalklasse mindestens die<br>" +
				"nebenstehende Punktzahl vergeben wurde.<html>"));
		this.cbKlassen.setEditable(false);
		this.cbKlassen.addSelectionListener(new SelectionListener<LieferantenKlasse>() {
			@Override
			public void itemGotSelected(final LieferantenKlasse o) {
				if(merkmal != null)
					merkmal.setKOKriteriumKlasse(o);
			}
		});

		this.descrPanel = new AdmileoBeschreibungsPanel(modInterface.getFrame(), modInterface, launcher);
		this.descrPanel.setCaptionTranslated(tr("Beschreibung"));
		// Width is the panel's current width, which is still zero during construction; only the
		// 200-pixel height is fixed.
		this.descrPanel.setPreferredSize(new Dimension(super.getWidth(), 200));
		this.descrPanel.addBeschreibungsEditorListener(new EditorListener() {
			@Override
			public void textChanged(final String str) {
				if(merkmal != null)
					merkmal.setBeschreibung(str);
			}
		});
	}

	private void initLayout() {
		// Two equal half-width columns: row 1 holds the check box, and row 2 holds the points
		// field beside the class selector, with zero-size outer rows as margins.
		this.koPanel = new de.belnevex.base.util.rrm.components.JMABPanel(launcher, new JxTableLayout(new double[][] {
				{0.5, 0.5},  // Spalten
				{0, TableLayout.PREFERRED, TableLayout.PREFERRED, 0} // Zeilen
		}));

		this.koPanel.add(this.cbKoKriterium, "0,1");
		this.koPanel.add(this.fMinPunkte, "0,2");
		this.koPanel.add(this.cbKlassen, "1,2");

		// A single filling column between zero-width margins stacks name, KO block and description
		// from top to bottom.
		this.setLayout(new JxTableLayout(new double[][] { {0, TableLayout.FILL, 0}, // Spalten
				{0, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 0} // Zeilen
		}));

		this.add(this.fName,      "1,1");
		this.add(this.koPanel,    "1,2");
		this.add(this.descrPanel, "1,3");
	}

	private String tr(final String str) { return translator.translate(str); }

	@Override public void objectCreated(IAbstractPersistentEMPSObject theObject) {}
	@Override public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Only events from the bound object trigger a reload, which re-reads all its values into
		// the widgets.
		if(theObject == merkmal)
			this.setMerkmal(merkmal);
	}
}
