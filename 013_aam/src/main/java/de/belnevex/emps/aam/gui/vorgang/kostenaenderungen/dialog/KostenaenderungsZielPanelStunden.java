/*
 * Swing panel for editing the target of an hours-based cost change. It shows an hours spinner, a
 * read-only cost field, a project-element search and one of two selectors: a provider picker or an
 * activity/cost-centre combobox, chosen by AamController.useLeistungserbringer. Selection
 * callbacks store the chosen item and an hourly rate in fields, and updateWertKosten multiplies
 * the spinner's hours by that rate to fill the cost field. setKostenaenderung loads an existing
 * change into all widgets and routes it through the same setters, so the rate and cost are
 * recomputed.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.dialog;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.SelectLeistungserbringerPanel;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.DurationListener;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SearchProjektelementPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.util.comparatoren.StringIDComparator;
import de.belnevex.emps.projectbase.einstellungen.SelectKontoElementPanel;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle.XLeKoValidity;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.XTeamXLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

public class KostenaenderungsZielPanelStunden extends JMABPanel {

	/**
	 * Combobox of every activity/cost-centre pair in the validity map at the server date, sorted
	 * case-insensitively by string ID, plus an empty entry. As an inner class it reads and writes
	 * the outer panel's current selection, so it can refuse invalid picks.
	 */
	public class XLeKoAuswahlPanel extends JMABPanel {

		/**
		 * Server date captured once in the constructor; each rate lookup and tooltip of this
		 * combobox uses it.
		 */
		private DateUtil date;
		private final LauncherInterface launcher;
		private String keinStdSatzAtDateString;
		private String keinStdSatzString;
		private String nichtGueltigAtDateString;
		private JxComboBoxPanel<XLeistungsartKostenstelle> combobox;

		/**
		 * One combobox row: activity, cost centre and rate in columns sharing the width 34/33/33,
		 * with zero-width outer columns as margins.
		 */
		public class XLeKoPanel extends JMABPanel {

			private final JMABLabel labelLeistungsart;
			private final JMABLabel labelKostenstelle;
			private final JMABLabel labelStundensatz;

			public XLeKoPanel(RRMHandler rrmHandler, XLeistungsartKostenstelle xleko) {
				super(rrmHandler);
				TableLayout tl = new JxTableLayout(new double[][] { { 0.0, 0.34, 0.33, 0.33, 0.0 }, { 25.0 } });
				this.setLayout(tl);

				labelLeistungsart = new JMABLabel(launcher);
				labelKostenstelle = new JMABLabel(launcher);
				labelStundensatz = new JMABLabel(launcher);
				labelStundensatz.setHorizontalAlignment(JLabel.RIGHT);

				String tooltipText = null;
				if (xleko != null) {
					labelLeistungsart.setText(xleko.getLeistungsArt().getName());
					Costcentre kst = xleko.getKostenstelle();
					labelKostenstelle.setText((kst == null) ? "Default" : kst.getName());
					// The rate shown is the one valid at the captured date; a row with no rate
					// then shows dashes instead of a number.
					Stundensatz stundensatzAtDate = xleko.getStundensatzAtDate(date);
					if (stundensatzAtDate != null) {
						labelStundensatz.setText(FormatUtils.DECIMAL_MIT_NKS.format(stundensatzAtDate.getStundensatz()));
					} else {
						labelStundensatz.setText("------");
					}
					// VALID falls into getTooltip's default branch and yields the pair's name; the
					// renderer later overrides this with the real validity.
					tooltipText = getTooltip(xleko, XLeKoValidity.VALID);
				} else {
					labelLeistungsart.setText("");
					labelKostenstelle.setText("");
					labelStundensatz.setText(" ");
					// A null pair is the combobox's empty entry, so all labels stay blank and only
					// this tooltip explains it.
					tooltipText = launcher.getTranslator().translate("Keine Auswahl.");
				}
				this.add(labelLeistungsart, "1,0");
				this.add(labelKostenstelle, "2,0");
				this.add(labelStundensatz, "3,0");
				this.setToolTipText(tooltipText);
			}

			/**
			 * Copies the tooltip to every label so the same text appears over any part of the row.
			 * The null checks matter because this override can run from the superclass
			 * constructor, before the final label fields are assigned.
			 */
			@Override
			public void setToolTipText(String text) {
				if (labelLeistungsart != null) {
					labelLeistungsart.setToolTipText(text);
				}
				if (labelKostenstelle != null) {
					labelKostenstelle.setToolTipText(text);
				}
				if (labelStundensatz != null) {
					labelStundensatz.setToolTipText(text);
				}
				super.setToolTipText(text);
			}

			/**
			 * Forwarded to the labels so the renderer's grey reaches the visible text; null checks
			 * for the same construction-order reason as above.
			 */
			@Override
			public void setForeground(Color fg) {
				if (labelLeistungsart != null) {
					labelLeistungsart.setForeground(fg);
				}
				if (labelKostenstelle != null) {
					labelKostenstelle.setForeground(fg);
				}
				if (labelStundensatz != null) {
					labelStundensatz.setForeground(fg);
				}
				super.setForeground(fg);
			}
		}

		public XLeKoAuswahlPanel(Window parent, final LauncherInterface launcher) {
			super(launcher);

			this.keinStdSatzAtDateString = launcher.getTranslator()
					.translate("<html>Nicht ausw\u00e4hlbar.<br>Es gibt keinen g\u00fcltigen Stundensatz am %1s.</html>");
			this.keinStdSatzString = launcher.getTranslator()
					.translate("<html>Nicht ausw\u00e4hlbar.<br>Es gibt keinen Stundensatz.</html>");
			this.nichtGueltigAtDateString = launcher.getTranslator()
					.translate("<html>Nicht ausw\u00e4hlbar.<br>Diese Kostenstellenzuordnung ist nicht g\u00fcltig am %1s.</html>");
			this.launcher = launcher;

			// Must be set before the renderer first builds an XLeKoPanel, since each row's rate
			// lookup reads it.
			date = launcher.getDataserver().getServerDate();

			this.setLayout(new BorderLayout());
			// Map keys become the combobox items; the values decide each row's tooltip, grey
			// colouring and whether it may be selected.
			HashMap<XLeistungsartKostenstelle, XLeKoValidity> xLeKoValidityMap = launcher.getDataserver().getPM()
					.getXLeKoValidityMap(launcher.getDataserver().getServerDate(), null);
			List<XLeistungsartKostenstelle> xlekoList = new LinkedList<XLeistungsartKostenstelle>(xLeKoValidityMap.keySet());
			Collections.sort(xlekoList, StringIDComparator.getInstanceCaseInsensitiveAscending());

			combobox = new JxComboBoxPanel<XLeistungsartKostenstelle>(launcher,
					launcher.getTranslator().translate("Leistungsart/Kostenstelle/Stundensatz"), xlekoList, null);
			// Adds a selectable empty entry, which reaches the renderer and the listener as null.
			combobox.addNullItem(true);
			combobox.setEditable(false);
			// Builds a fresh XLeKoPanel for every render call. Pairs whose validity is not VALID
			// are greyed, and the selected row gets a light-grey background, every other row
			// white.
			combobox.setRenderer(new DefaultListCellRenderer() {
				@Override
				public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
						boolean cellHasFocus) {
					XLeistungsartKostenstelle xleko = (XLeistungsartKostenstelle) value;
					XLeKoPanel panel = new XLeKoPanel(launcher, xleko);
					panel.setOpaque(true);
					if (xleko != null) {
						XLeKoValidity xleKoValidity = xLeKoValidityMap.get(xleko);
						String tooltip = getTooltip(xleko, xleKoValidity);
						panel.setToolTipText(tooltip);
						if (!xleKoValidity.equals(XLeKoValidity.VALID)) {
							panel.setForeground(Color.GRAY);
						}
					}
					if (isSelected) {
						panel.setBackground(Color.lightGray);
					} else {
						panel.setBackground(Color.white);
					}
					return panel;
				}
			});
			// Refuses a pair that is not VALID unless it is already the current one. For example,
			// with A current and B marked NOT_VALID_DATE, choosing B resets the combobox to A and
			// leaves the field unchanged. An invalid pair loaded from an existing change therefore
			// stays selectable, and null is always accepted.
			combobox.addSelectionListener(new SelectionListener<XLeistungsartKostenstelle>() {
				@Override
				public void itemGotSelected(XLeistungsartKostenstelle o) {
					if (o != null && !o.equals(xLeistungsartKostenstelle)
							&& !XLeKoValidity.VALID.equals(xLeKoValidityMap.get(o))) {
						combobox.setSelectedItem(xLeistungsartKostenstelle);
						return;
					}
					setXLeistungsartKostenstelle(o);
				}
			});

			this.add(combobox, BorderLayout.CENTER);
		}

		/**
		 * Turns a validity into the text shown on hover, putting the captured date into the %1s
		 * placeholder. VALID and any other unlisted value yield the pair's name at that date. A
		 * null validity yields no tooltip.
		 */
		protected String getTooltip(XLeistungsartKostenstelle xleko, XLeKoValidity xleKoValidity) {
			if (xleKoValidity != null) {
				switch (xleKoValidity) {
				case NOT_VALID_DATE:
					return String.format(nichtGueltigAtDateString, FormatUtils.DATE_FORMAT_DMY_SHORT.format(date));
				case NOT_VALID_NO_STDSTZ:
					return keinStdSatzString;
				case NOT_VALID_STDSTZ_DATE:
					return String.format(keinStdSatzAtDateString, FormatUtils.DATE_FORMAT_DMY_SHORT.format(date));
				default:
					return xleko.getName(date);
				}
			}
			return null;
		}

		public void setSelectedItem(XLeistungsartKostenstelle xLeistungsartKostenstelle) {
			combobox.setSelectedItem(xLeistungsartKostenstelle);
		}

	}

	private final LauncherInterface launcher;
	private final ProjectQuery query;

	private JxTextField wertKostenTf;
	private JxDurationSpinnerPanel wertStundenPanel;
	private SearchProjektelementPanel selectProjektElementPanel;
	private SelectLeistungserbringerPanel selectLeistungserbringerPanel;

	private SelectKontoElementPanel selectKontoPanel;
	private XLeKoAuswahlPanel xLeKoAuswahlPanel;
	/**
	 * Change being edited; it stays null until setKostenaenderung, and the hours listener writes
	 * back into it only when set.
	 */
	private Kostenaenderung kostenaenderung;
	/**
	 * Hourly rate used for the cost; null leaves the cost field empty.
	 */
	private Double stundensatz;
	private XTeamXLeistungsartKostenstelle xTeamXLeistungsartKostenstelle;
	private XLeistungsartKostenstelle xLeistungsartKostenstelle;

	private final Window parent;
	private final AamController controller;

	public KostenaenderungsZielPanelStunden(AamController controller, Window parent, ProjectQuery query) {
		super(controller.getLauncher());
		this.controller = controller;
		this.parent = parent;
		this.query = query;
		this.launcher = controller.getLauncher();
		kostenaenderung = null;
		xTeamXLeistungsartKostenstelle = null;
		xLeistungsartKostenstelle = null;
		stundensatz = null;
		// Fields are nulled before init, so the lazily built selectors start with no preselected
		// change.
		init();
	}

	private String tr(String str) {
		return launcher.getTranslator().translate(str);
	}

	/**
	 * Rows 1–3 hold the value row, the project search and the mode-dependent selector. The mode is
	 * read once here, so a later change of the setting does not swap the selector.
	 */
	private void init() {
		setName("PlanaenderungsZielStunden");
		TableLayout tableLayout = new JxTableLayout(new double[][] { { 0.0, TableLayout.FILL, 0.0 },
				{ 0.0, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
						0.0 } });
		this.setLayout(tableLayout);
		this.add(getPanelWert(), "1, 1");
		this.add(getPanelSelectProjektElement(), "1, 2");
		if (useLeistungserbringer()) {
			this.add(getPanelSelectLeistungserbringer(), "1, 3");
		} else {
			this.add(getPanelXLeKoAuswahl(), "1, 3");
		}
	}

	private XLeKoAuswahlPanel getPanelXLeKoAuswahl() {
		if (xLeKoAuswahlPanel == null) {
			// Built with the launcher's frame, not the parent window this panel received.
			xLeKoAuswahlPanel = new XLeKoAuswahlPanel(launcher.getFrame(), launcher);
		}
		return xLeKoAuswahlPanel;
	}

	private SelectKontoElementPanel getPanelSelectKonto() {
		if (selectKontoPanel == null) {
			// The parent must be a JDialog or a JFrame; any other Window makes the cast fail with
			// ClassCastException.
			if (parent instanceof JDialog) {
				selectKontoPanel = new SelectKontoElementPanel((JDialog) parent, launcher, null, true);
			} else {
				selectKontoPanel = new SelectKontoElementPanel((JFrame) parent, launcher, null, true);
			}
		}
		return selectKontoPanel;
	}

	/**
	 * A new container each call, holding the cached spinner and cost field side by side with a
	 * 3-pixel gap.
	 */
	private Component getPanelWert() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
		panel.add(getPanelWertStunden());
		panel.add(Box.createRigidArea(new Dimension(3, 3)));
		panel.add(getTextfeldWertKosten());
		return panel;
	}

	private JxTextField getTextfeldWertKosten() {
		if (wertKostenTf == null) {
			wertKostenTf = new JxTextField(launcher, tr("Wert (Kosten)"), launcher.getTranslator(), 6, 6);
			// Read-only because its text is only ever derived by updateWertKosten.
			wertKostenTf.setEditable(false);
		}
		return wertKostenTf;
	}

	private JxDurationSpinnerPanel getPanelWertStunden() {
		if (wertStundenPanel == null) {
			wertStundenPanel = new JxDurationSpinnerPanel(tr("Wert (Stunden)"), launcher, launcher.getTranslator(),
					null);
			wertStundenPanel.setIsPflichtFeld(true);
			// Every change of hours is written into the loaded change, if any, and then the cost
			// is recomputed.
			wertStundenPanel.addDurationListener(new DurationListener() {
				public void itemGotSelected(Duration duration) {
					if (kostenaenderung != null) {
						kostenaenderung.setWertStunden(duration);
					}
					updateWertKosten();
				}
			});
		}
		return wertStundenPanel;
	}

	private SearchProjektelementPanel getPanelSelectProjektElement() {
		if (selectProjektElementPanel == null) {
			// Same JDialog/JFrame cast rule as the account selector; the query's project element
			// is passed in as the initial element.
			if (parent instanceof JDialog) {
				selectProjektElementPanel = new SearchProjektelementPanel((JDialog) parent, launcher,
						query.getProjektElement(), null);
			} else {
				selectProjektElementPanel = new SearchProjektelementPanel((JFrame) parent, launcher,
						query.getProjektElement(), null);
			}
			selectProjektElementPanel.setIsPflichtFeld(true);
		}
		return selectProjektElementPanel;
	}

	private SelectLeistungserbringerPanel getPanelSelectLeistungserbringer() {
		if (selectLeistungserbringerPanel == null) {
			// When built from init the change is still null, so the picker starts with no
			// provider.
			XTeamXLeistungsartKostenstelle leistungserbringer = null;
			if (kostenaenderung != null) {
				leistungserbringer = kostenaenderung.getXTeamXLeistungsartKostenstelle();
			}
			selectLeistungserbringerPanel = new SelectLeistungserbringerPanel(controller, parent, leistungserbringer);
			selectLeistungserbringerPanel.addSelectionListener(new SelectionListener<XTeamXLeistungsartKostenstelle>() {
				@Override
				public void itemGotSelected(XTeamXLeistungsartKostenstelle o) {
					setLeistunserbringer(o);
				}
			});
		}
		return selectLeistungserbringerPanel;
	}

	/**
	 * In combobox mode no provider is tracked, so callers get null even if one was set earlier.
	 */
	public XTeamXLeistungsartKostenstelle getLeistungserbringer() {
		if (useLeistungserbringer()) {
			return this.xTeamXLeistungsartKostenstelle;
		} else {
			return null;
		}
	}

	public ProjektElement getProjektElement() {
		return getPanelSelectProjektElement().getSelectedElement();
	}

	/**
	 * The argument must not be null, since it is dereferenced at once. It is stored first so the
	 * hours listener, if the spinner reports the new duration, writes into this change rather than
	 * the previous one.
	 */
	public void setKostenaenderung(Kostenaenderung planaenderung) {
		kostenaenderung = planaenderung;
		Duration wertStundenAsDuration = planaenderung.getWertStundenAsDuration();
		// A change without hours is shown as zero, which keeps the mandatory spinner filled.
		if (wertStundenAsDuration == null) {
			wertStundenAsDuration = Duration.ZERO_DURATION;
		}
		getPanelWertStunden().setDuration(wertStundenAsDuration);
		getPanelSelectProjektElement().setSelectedProjektElement(planaenderung.getProjektElementZiel());
		if (useLeistungserbringer()) {
			getPanelSelectLeistungserbringer().setPlanaenderung(planaenderung);
			this.setLeistunserbringer(planaenderung.getXTeamXLeistungsartKostenstelle());
		} else {
			getPanelSelectKonto().setSelectedKonto(planaenderung.getKontoZiel());
			this.setXLeistungsartKostenstelle(planaenderung.getXLeistungsartKostenstelle());
		}
	}

	private void setXLeistungsartKostenstelle(XLeistungsartKostenstelle xLeistungsartKostenstelle) {
		this.xLeistungsartKostenstelle = xLeistungsartKostenstelle;
		getPanelXLeKoAuswahl().setSelectedItem(xLeistungsartKostenstelle);
		this.stundensatz = null;
		// The rate is looked up anew at the current server date. For example, a pair whose rate
		// from the first of the month is 80.0 yields 80.0 after that date, but no rate before it.
		if (xLeistungsartKostenstelle != null) {
			Stundensatz satz = xLeistungsartKostenstelle
					.getStundensatzAtDate(launcher.getDataserver().getServerDate());
			// Without a rate on that date, no rate is kept and the cost stays empty.
			if (satz != null) {
				this.stundensatz = satz.getStundensatz();
			}
		}
		updateWertKosten();
	}

	/**
	 * A null provider leaves the previous rate in place.
	 */
	private void setLeistunserbringer(XTeamXLeistungsartKostenstelle xTeamXLeistungsartKostenstelle) {
		// Unlike the combobox path, the provider's rate is taken directly and does not depend on a
		// date.
		this.xTeamXLeistungsartKostenstelle = xTeamXLeistungsartKostenstelle;
		if (xTeamXLeistungsartKostenstelle != null)
			this.stundensatz = xTeamXLeistungsartKostenstelle.getStundensatz();

		updateWertKosten();
	}

	/**
	 * Cost is decimal hours times rate. For example, 2.5 hours at 80.0 gives 200.0, formatted with
	 * decimal places; with either value missing the field is cleared instead.
	 */
	private void updateWertKosten() {
		Duration stunden = getPanelWertStunden().getDuration();
		Double wertKosten = null;
		if (stunden != null && stundensatz != null) {
			wertKosten = stunden.getStundenDezimal() * stundensatz;
		}
		if (wertKosten != null) {
			getTextfeldWertKosten().setText(FormatUtils.DECIMAL_MIT_NKS.format(wertKosten));
		} else {
			getTextfeldWertKosten().setText("");
		}
	}

	/**
	 * Requires a selection in the active mode, because the selected provider or pair is
	 * dereferenced without a null check.
	 */
	public Activity getLeistungsart() {
		if (useLeistungserbringer()) {
			return getLeistungserbringer().getLeistungsart();
		} else {
			return xLeistungsartKostenstelle.getLeistungsArt();
		}
	}

	public Duration getWertStunden() {
		return getPanelWertStunden().getDuration();
	}

	/**
	 * Asks the controller each time, so every caller sees the setting as currently stored on the
	 * data server.
	 */
	private boolean useLeistungserbringer() {
		return AamController.useLeistungserbringer(launcher.getDataserver());
	}

	public XLeistungsartKostenstelle getXLeistungsartKostenstelle() {
		return xLeistungsartKostenstelle;
	}

}
