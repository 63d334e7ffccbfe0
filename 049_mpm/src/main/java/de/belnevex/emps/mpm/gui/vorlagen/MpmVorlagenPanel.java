/*
 * Shows a read-only summary of one project template: creation time, planned costs and planned
 * hours on the left, an editable description on the right, and a table below of the projects
 * created from the template. Every child component is built lazily by its getter, and the
 * constructor builds all of them at once through getMainPanel. setProjektElement is the only way
 * data gets in: it stores the element, fills each component from it and retitles the border. The
 * description listener writes edits back into that stored element.
 */
package de.belnevex.emps.mpm.gui.vorlagen;

import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDatum;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ProjektTabellenPanelAlt;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Dimension;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;

public class MpmVorlagenPanel extends JMABScrollPane {
	private final LauncherInterface launcher;
	private final ModuleInterface module;

	/**
	 * Element currently shown, or null after clearing; the description listener writes edits into
	 * whatever it holds at that moment.
	 */
	private ProjektElement aktuellesElement;

	private JMABPanel mainPanel;
	private AscTextField<DateUtil> textFeldAngelegtAm;
	private AscTextField<Double> textFeldPlankosten;
	private AscTextField<Duration> textFeldPlanstunden;
	private AdmileoBeschreibungsPanel panelBeschreibung;
	private ProjektTabellenPanelAlt panelProjekte;

	public MpmVorlagenPanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;

		setViewportView(getMainPanel());
	}

	private ProjektElement getProjektElement() {
		return aktuellesElement;
	}

	/**
	 * Null clears every field and resets the border to the plain title. A non-null element equal
	 * to the current one returns early, so neither the fields nor the stored reference change.
	 * Otherwise the element is stored first, because the lines that follow read it back through
	 * getProjektElement.
	 */
	public void setProjektElement(ProjektElement element) {
		if (element == null) {
			aktuellesElement = element;
			getTextFeldAngelegtAm().setValue(null);
			getTextFeldPlankosten().setValue(null);
			getTextFeldPlanstunden().setValue(null);
			getPanelBeschreibung().setText(null);
			getPanelProjekte().setObject(null);
			getMainPanel().setBorder(BorderFactory.createTitledBorder(tr("Projekt-Vorlage")));
		} else {
			if (element.equals(getProjektElement())) {
				return;
			}

			aktuellesElement = element;
			getTextFeldAngelegtAm().setValue(getProjektElement().getTimestamp());
			getTextFeldPlankosten().setValue(getProjektElement().getPlanKostenVonKonten());
			getTextFeldPlanstunden().setValue(getProjektElement().getPlanstundenVonKonten());
			getPanelBeschreibung().setText(getProjektElement().getBeschreibung());
			getPanelProjekte().setObject(getProjektElement());

			// With a project type, the border shows the translated title with the type inserted
			// after the comma; without one, it falls back to the plain title used when clearing.
			if (getProjektElement().getProjektTyp() != null) {
				getMainPanel().setBorder(BorderFactory.createTitledBorder(String.format(tr("Projekt-Vorlage, %1s"),
						aktuellesElement.getProjektTyp())));
			} else {
				getMainPanel().setBorder(BorderFactory.createTitledBorder(tr("Projekt-Vorlage")));
			}
		}
	}

	/**
	 * Built on first call and cached; because the constructor calls it, every child component is
	 * created through its getter before any element is set.
	 */
	private JMABPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JMABPanel(launcher);
			// Two fill columns split by a 3-pixel gap; rows are three content-sized rows, a
			// 3-pixel gap, then a fill row that takes the remaining height. Cells are given as
			// column,row, or as first and last cell of a span, so the description covers column 2
			// over rows 0 to 2 and the table stretches across all three columns of row 4.
			mainPanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, 3.0, JxTableLayout.FILL },
					{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 3.0, JxTableLayout.FILL } }));

			// Linke Seite
			mainPanel.add(getTextFeldAngelegtAm(), "0,0");
			mainPanel.add(getTextFeldPlankosten(), "0,1");
			mainPanel.add(getTextFeldPlanstunden(), "0,2");

			// Rechte Seite
			mainPanel.add(getPanelBeschreibung(), "2,0,2,2");

			// TabellePanel
			mainPanel.add(getPanelProjekte(), "0,4,2,4");
		}

		return mainPanel;
	}

	/**
	 * Read-only date field; the caption goes to the builder as given, not through tr.
	 */
	private AscTextField<DateUtil> getTextFeldAngelegtAm() {
		if (textFeldAngelegtAm == null) {
			textFeldAngelegtAm = new TextFieldBuilderDatum(launcher, launcher.getTranslator()).editable(false).caption(
					"Angelegt am").get();
		}

		return textFeldAngelegtAm;
	}

	private AscTextField<Double> getTextFeldPlankosten() {
		if (textFeldPlankosten == null) {
			// Grouping plus exactly two decimals, so 1234.5 shows as 1,234.50 with English
			// separators; the separators follow the default locale.
			textFeldPlankosten = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).format(
					new DecimalFormat("#,##0.00")).editable(false).caption("Plankosten").get();
		}

		return textFeldPlankosten;
	}

	private AscTextField<Duration> getTextFeldPlanstunden() {
		if (textFeldPlanstunden == null) {
			textFeldPlanstunden = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).editable(false)
					.caption("Planstunden").get();
		}

		return textFeldPlanstunden;
	}

	private AdmileoBeschreibungsPanel getPanelBeschreibung() {
		if (panelBeschreibung == null) {
			panelBeschreibung = new AdmileoBeschreibungsPanel(module.getFrame(), module, launcher);
			panelBeschreibung.setCaptionTranslated(tr("Beschreibung"));
			// Edits in the description go straight into the current element; when no element is
			// shown, they are dropped.
			panelBeschreibung.addBeschreibungsEditorListener(new EditorListener() {
				@Override
				public void textChanged(String text) {
					if (getProjektElement() != null) {
						getProjektElement().setBeschreibung(text);
					}
				}
			});
		}

		return panelBeschreibung;
	}

	private ProjektTabellenPanelAlt getPanelProjekte() {
		if (panelProjekte == null) {
			// Receives the whole element from setProjektElement, or null to clear it.
			panelProjekte = new ProjektTabellenPanelAlt(module, launcher, true, "projektlistenpanel");
			panelProjekte.setBorder(BorderFactory.createTitledBorder(tr(
					"Aus dieser Projekt-Vorlage erstellte (Teil-)Projekte")));
			panelProjekte.setPreferredSize(new Dimension(400, 200));
		}

		return panelProjekte;
	}

	/**
	 * Looks up text in the launcher's translator; used for every caption and border title here
	 * except the three text-field captions.
	 */
	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
