/*
 * Builds the Swing editor component for each cell of a cost table whose rows mirror a tree. It
 * finds the tree node for the edited row through kpz's tree. It then chooses a component from the
 * node's real object (XProjektLieferLeistungsart, or a team, person or skill assignment) or from
 * the cell value (an IntPosPanelDataHolder or the "button" marker). Most change listeners first
 * ask planungsZustandButton whether edits are allowed, parse the text with DECIMAL_MIT_NKS,
 * compare it with a limit from the parent element and write the result into the model object. The
 * TableCellEditor contract (value, stop, cancel, listeners) is handled by an internal
 * DefaultCellEditor.
 */
package de.belnevex.emps.projectbase.kosten.table;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.projectbase.kosten.IntPosPanelDelPos;
import de.belnevex.emps.projectbase.kosten.IntPosPanelFaktorRelative;
import de.belnevex.emps.projectbase.kosten.KostenPanelZukunft;
import de.belnevex.emps.projectbase.logic.IntPosPanelDataHolder;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.InternPosition;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XSkillsXProjektLLA;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

public class KostenTableEditorZukunft implements TableCellEditor,FormatUtils {

	/**
	 * Handles getCellEditorValue, stopCellEditing, cancelCellEditing and the listener methods. Its
	 * own JTextField is never returned by getTableCellEditorComponent, so the value it reports is
	 * not the text typed into the created fields.
	 */
	private final DefaultCellEditor editor = new DefaultCellEditor(new JTextField(""));

	/**
	 * Surcharge percentage last shown in a column-1 field; it is overwritten on every call for an
	 * XProjektLieferLeistungsart row.
	 */
	private Double gkProzent;
	/**
	 * Replaced by a new item each time a "button" cell starts editing.
	 */
	private JMABMenuItem bNeuIntPos;
	private JEMPSTree tree;
	private final ModuleInterface modInterface;
	private final LauncherInterface launcher;
	private final MeisGraphic graphic;
	private final Translator translator;
	private final PlanungsZustandButton planungsZustandButton;
	private final KostenPanelZukunft kpz;

	/**
	 * Column indices for cells whose value is an IntPosPanelDataHolder. Column 2 edits the
	 * position's name and column 3 its fixed value or factor.
	 */
	private static final int PLAN = 0;
	private static final int AA_REL = 1;
	private static final int AA_ABS = 2;
	private static final int ZWISCHEN = 3;

	public KostenTableEditorZukunft(LauncherInterface launcher, ModuleInterface modInterface, PlanungsZustandButton planungsZustandButton, JEMPSTree tree, KostenTableRendererZukunft kostenTableRenderer, KostenPanelZukunft kpz) {
		this.planungsZustandButton = planungsZustandButton;
		this.launcher = launcher;
		this.graphic = launcher.getGraphic();
		this.translator = launcher.getTranslator();
		this.modInterface = modInterface;
		this.tree = tree;
		this.kpz = kpz;
	}

	/**
	 * Builds a fresh add-icon item shown as a button. The ProjektElement is captured when the item
	 * is built, so a click creates the internal position on that element, and only after
	 * askPlanungszustand approves.
	 */
	private JMABMenuItem getNeuIntPosButton(final PersistentEMPSObject obj){
		final ProjektElement rootElem = planungsZustandButton.getProjektElement();

		bNeuIntPos = new JMABMenuItem(launcher, graphic.getIconsForNavigation().getAdd());
		bNeuIntPos.makeButtonView();
		bNeuIntPos.setBackground(Color.WHITE);

		bNeuIntPos.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (planungsZustandButton.askPlanungszustand()) {
					rootElem.createInternPosition();
				}
			}
		});
		return bNeuIntPos;
	}


	/**
	 * Only the "button" cell reads this tree; row lookups for every other cell go through
	 * kpz.getTree().
	 */
	public void setTree(JEMPSTree tree){
		this.tree = tree;
	}

	/**
	 * Maps the JTable row straight to a row of kpz's tree, so both must list rows in the same
	 * order. Returns a new component on every call, or null when no branch matches, which includes
	 * XProjektLieferLeistungsart rows in any column except 1.
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		Object object = null;
		// getPathForRow gives null for a row the tree does not show. treeObject then stays null,
		// and only the branches that test the cell value can match.
		if (kpz.getTree().getPathForRow(row) != null) {
			object = kpz.getTree().getPathForRow(row).getLastPathComponent();
		}
		PersistentEMPSObject treeObject  = null;
		// The cast assumes every SimpleTreeNode here wraps a PersistentEMPSObject; any other node
		// type leaves treeObject null.
		if(object != null  && object instanceof SimpleTreeNode) {
			treeObject = (PersistentEMPSObject) ((SimpleTreeNode)object).getRealObject();
		}

		if (treeObject instanceof XProjektLieferLeistungsart) {
			final XProjektLieferLeistungsart xprollt = (XProjektLieferLeistungsart)treeObject;

			if(column == 1) {
				final JxTextField textfield = new JxTextField(launcher, null, translator, 5, 8);
				textfield.addTextChangedListener(new TextChangedListener() {

					@Override
					public void textChanged(String text) {
						try{
							// Ends the delegate's editing session before the new value is checked
							// and stored.
							stopCellEditing();
							//Prüft ob neue Eingaben getroffen werden dürfen
							if (planungsZustandButton.askPlanungszustand()){
								double maxMoeglich = xprollt.getAlsAufschlagMaximalMoeglich();
								double gk = DECIMAL_MIT_NKS .parse(textfield.getText()).doubleValue();
								// Converts the percentage into a factor. Example: input 15 gives
								// 1.15. If maxMoeglich is 1.10, the dialog offers 10 percent; OK
								// stores 1.10, while Cancel stores nothing and leaves the typed
								// text in the field.
								gk = (gk / 100) +1;
								if(gk > maxMoeglich){
									String max = FormatUtils.DECIMAL_MIT_NKS.format((maxMoeglich-1)*100);
									String toShow = String.format(tr("<html>Die Eingabe übersteigt den durch das übergeordnete Element <br>vorgegebenen maximalen Planwert.<br><br>Soll stattdessen der maximale Wert von<br> %1s Prozent verwendet werden?</html>"), max);
									int antwort = JOptionPane.showConfirmDialog(modInterface.getFrame(), toShow, tr("Hinweis"), JOptionPane.OK_CANCEL_OPTION);
									if(antwort == JOptionPane.OK_OPTION){
										xprollt.setGemeinkostenFaktor(maxMoeglich);
									}
								}
								else{
									xprollt.setGemeinkostenFaktor(gk);
								}
							}
						}catch(ParseException e){
							JOptionPane.showMessageDialog(modInterface.getFrame(),tr("Fehler bei der Eingabe des Auf-/Abschlags"), tr("Ungültige Eingabe"), JOptionPane.ERROR_MESSAGE);
							textfield.setFocusOnTextField();
						}
					}
				});
				// Inverse of the conversion in the listener: a factor of 1.25 is shown as 25.
				gkProzent = (xprollt.getGemeinkostenFaktor()-(double)1)*(double)100;
				textfield.setText(DECIMAL_MIT_NKS.format(gkProzent));
				return textfield;
			}else {
				return null;
			}
		} else if (value instanceof IntPosPanelDataHolder) {
			final InternPosition intPos = ((IntPosPanelDataHolder) value).getIntpos();
			switch (column) {
			case PLAN: return new IntPosPanelDelPos(launcher, modInterface, planungsZustandButton, intPos);
			case AA_REL: return new IntPosPanelFaktorRelative(launcher, modInterface,planungsZustandButton, intPos);
			case AA_ABS: {
					final JxTextField fName = new JxTextField(launcher, null, translator, 25, 0);
					fName.setText(intPos.getName());
					fName.addTextChangedListener(new TextChangedListener() {

						@Override
						public void textChanged(String text) {
							// A null text restores the stored name. Otherwise each change is
							// written at once, with no planning-state check.
							if (fName.getText() == null) {
								fName.setText(intPos.getName());
							} else {
								intPos.setName(fName.getText());
							}
						}
					});
					return fName;
				}
			case ZWISCHEN: {
						final JxTextField fGeldwert = new JxTextField(launcher, null, translator, 25, 0);
						// A position shows either a fixed amount or its factor as a signed
						// percentage. Example: factor 0.8 gives (1 - 0.8) * 100 * -1 = -20, shown
						// as "-20%"; factor 1.2 gives 20, shown as "20%".
						if (!intPos.getUsesFaktor()) {
							fGeldwert.setText(DECIMAL_MIT_NKS.format(
									intPos.getFestwert()));
						} else {
							double faktorToView = intPos.getFaktor();
							if(faktorToView >= 1){
								faktorToView = (faktorToView - (double) 1) * (double) 100;
							}
							else {
								faktorToView = ((double) 1 - faktorToView) * (double) 100 * (double) -1;
							}
							fGeldwert.setText(DECIMAL_MIT_NKS.format(faktorToView)+"%");
						}
						fGeldwert.addTextChangedListener(new TextChangedListener() {


									@Override
									public void textChanged(String text) {
										try{
											if(planungsZustandButton.askPlanungszustand()){
												double fk = 0;
												// The parsed number is used in one of two ways. For
												// a factor position it becomes 1 + n/100, so 20
												// gives 1.2. Otherwise it is stored as the Festwert,
												// so 20 stays 20.
												double gk = DECIMAL_MIT_NKS.parse(fGeldwert.getText()).doubleValue();
												fk = (double)1+(gk/(double)100);
												if(intPos.getUsesFaktor()){
													intPos.setFaktor(fk);
												}
												else {
													intPos.setFestwert(gk);
												}
											}
										}catch(ParseException e){
											JOptionPane.showMessageDialog(modInterface.getFrame(),tr("Fehler bei der Eingabe des Wertes"), tr("Ungültige Eingabe"), JOptionPane.ERROR_MESSAGE);
											fGeldwert.setFocusOnTextField();
										}
									}
								});
						return fGeldwert;
					}
			}
		}

		// The team, person and skill branches share one flow. The entry is in hours and is capped
		// by the hours the parent XProjektLieferLeistungsart still has available for this
		// assignment.
		if (treeObject instanceof XTeamXProjektLieferLeistungsart) {
			final XTeamXProjektLieferLeistungsart xTeamXprollt = (XTeamXProjektLieferLeistungsart)treeObject;
			final JxTextField textfield = new JxTextField(launcher, null, translator, 14, 8);
			textfield.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String text) {
					try{
						if(planungsZustandButton.askPlanungszustand()){
							
							double newValue = DECIMAL_MIT_NKS.parse(text).doubleValue();
							Double einzutragen = newValue;
							

							// The previous plan hours, or 0 when no duration is set, are kept so
							// the field can be reset if the user declines the cap.
							double oldValue = xTeamXprollt.getPlanDuration() != null ? xTeamXprollt.getPlanDuration().getStundenDezimal() : 0.0;
							Double verfuegbar = xTeamXprollt.getXProjektLieferLeistungsart().getSummePlanstundenVerfuegbar(xTeamXprollt).getStundenDezimal();
							// Example: input 50 with 40 hours available. OK stores 40. Cancel sets
							// einzutragen to null, stores nothing and puts the old value back in
							// the field.
							if (newValue > verfuegbar) {
								String toShow = String.format(tr("<html>Die Eingabe übersteigt den durch das übergeordnete Element <br>vorgegebenen maximalen Planwert.<br><br>Soll stattdessen der maximal zur Verfügung stehende Wert von<br> %1s Stunden verwendet werden?</html>"), DECIMAL_MIT_NKS.format(verfuegbar));
								int antwort = JOptionPane.showConfirmDialog(modInterface.getFrame(), toShow, tr("Hinweis"), JOptionPane.OK_CANCEL_OPTION);
								einzutragen = antwort == JOptionPane.OK_OPTION ? verfuegbar : null;
							}
							if(einzutragen != null){
							// The hours are wrapped in a Duration with the factor 3600000, and
							// setPlan receives its getMilliSekundenAbsolut value.
							xTeamXprollt.setPlan((new Duration(einzutragen.doubleValue(), 3600000L).getMilliSekundenAbsolut()));
							} else {
								textfield.setText(DECIMAL_MIT_NKS.format(oldValue));
							}
						}
					}catch(ParseException e){
						JOptionPane.showMessageDialog(modInterface.getFrame(),tr("Fehler bei der Eingabe der Kosten"), tr("Ungültige Eingabe"), JOptionPane.ERROR_MESSAGE);
						textfield.setFocusOnTextField();
					}
				}
			});
			// The field opens with the current plan hours, or 0 when no duration exists yet.
			double show = xTeamXprollt.getPlanDuration() != null ? xTeamXprollt.getPlanDuration().getStundenDezimal() : 0;
			textfield.setText(DECIMAL_MIT_NKS.format(show));
			return textfield;
		} else if (treeObject instanceof XPersonXProjektLieferLeistungsart) {
			final XPersonXProjektLieferLeistungsart xPersonXprollt = (XPersonXProjektLieferLeistungsart)treeObject;
			final JxTextField textfield = new JxTextField(launcher, null, translator, 14, 8);
			textfield.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String text) {
					try{
						if(planungsZustandButton.askPlanungszustand()){
							double newValue = DECIMAL_MIT_NKS.parse(text).doubleValue();
							Double einzutragen = newValue;
							

							double oldValue = xPersonXprollt.getPlanDuration() != null ? xPersonXprollt.getPlanDuration().getStundenDezimal() : 0.0;
							// Same cap check as for teams, with the person assignment passed to
							// its parent's availability sum.
							Double verfuegbar = xPersonXprollt.getXProjektLieferLeistungsart().getSummePlanstundenVerfuegbar(xPersonXprollt).getStundenDezimal();
							if (newValue > verfuegbar) {
								String toShow = String.format(tr("<html>Die Eingabe übersteigt den durch das übergeordnete Element <br>vorgegebenen maximalen Planwert.<br><br>Soll stattdessen der maximal zur Verfügung stehende Wert von<br> %1s Stunden verwendet werden?</html>"), DECIMAL_MIT_NKS.format(verfuegbar));
								int antwort = JOptionPane.showConfirmDialog(modInterface.getFrame(), toShow, tr("Hinweis"), JOptionPane.OK_CANCEL_OPTION);
								einzutragen = antwort == JOptionPane.OK_OPTION ? verfuegbar : null;
							}
							if(einzutragen != null){
								xPersonXprollt.setPlan((new Duration(einzutragen.doubleValue(), 3600000L).getMilliSekundenAbsolut()));
								} else {
									textfield.setText(DECIMAL_MIT_NKS.format(oldValue));
								}
						}
					}catch(ParseException e){
						JOptionPane.showMessageDialog(modInterface.getFrame(),tr("Fehler bei der Eingabe der Kosten"), tr("Ungültige Eingabe"), JOptionPane.ERROR_MESSAGE);
						textfield.setFocusOnTextField();
					}
				}
			});
			double show = xPersonXprollt.getPlanDuration() != null ? xPersonXprollt.getPlanDuration().getStundenDezimal() : 0.0;
			textfield.setText(DECIMAL_MIT_NKS.format(show));
			return textfield;
		} else if (treeObject instanceof XSkillsXProjektLLA) {
			final XSkillsXProjektLLA xSkillProllt = (XSkillsXProjektLLA)treeObject;
			final JxTextField textfield = new JxTextField(launcher, null, translator, 14, 8);
			textfield.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String text) {
					try{
						if(planungsZustandButton.askPlanungszustand()){
							double newValue = DECIMAL_MIT_NKS.parse(text).doubleValue();
							Double einzutragen = newValue;
							

							double oldValue = xSkillProllt.getPlanDuration() != null ? xSkillProllt.getPlanDuration().getStundenDezimal() : 0.0;
							// The skill assignment reaches its parent through getXProjektLLA, not
							// getXProjektLieferLeistungsart; the rest of the flow is the same.
							Double verfuegbar = xSkillProllt.getXProjektLLA().getSummePlanstundenVerfuegbar(xSkillProllt).getStundenDezimal();
							if (newValue > verfuegbar) {
								String toShow = String.format(tr("<html>Die Eingabe übersteigt den durch das übergeordnete Element <br>vorgegebenen maximalen Planwert.<br><br>Soll stattdessen der maximal zur Verfügung stehende Wert von<br>%1s Stunden verwendet werden?</html>"), DECIMAL_MIT_NKS.format(verfuegbar));
								int antwort = JOptionPane.showConfirmDialog(modInterface.getFrame(), toShow, tr("Hinweis"), JOptionPane.OK_CANCEL_OPTION);
								einzutragen = antwort == JOptionPane.OK_OPTION ? verfuegbar : null;
							}
							if(einzutragen != null){
								xSkillProllt.setPlan((new Duration(einzutragen.doubleValue(), 3600000L).getMilliSekundenAbsolut()));
								} else {
									textfield.setText(DECIMAL_MIT_NKS.format(oldValue));
								}
						}
					}catch(ParseException e){
						JOptionPane.showMessageDialog(modInterface.getFrame(),tr("Fehler bei der Eingabe der Kosten"), tr("Ungültige Eingabe"), JOptionPane.ERROR_MESSAGE);
						textfield.setFocusOnTextField();
					}
				}
			});
			double show = xSkillProllt.getPlanDuration() != null ? xSkillProllt.getPlanDuration().getStundenDezimal() : 0.0;
			textfield.setText(DECIMAL_MIT_NKS.format(show));
			return textfield;
		} else if (value instanceof String && ((String)value).equals("button")) {
			Object objectAtRow = tree.getObjectAtRow(0);
			return getNeuIntPosButton((PersistentEMPSObject)objectAtRow);
		} else {
			return null;
		}
	}

	private String tr(String toTranslate){
		return translator.translate(toTranslate);
	}

	public void setIsAufloesungsAnsicht(boolean aufloesunsgANsicht) {
	}

	@Override
	public Object getCellEditorValue() {
		return editor.getCellEditorValue();
	}

	public Component getComponent() {
		return editor.getComponent();
	}

	@Override
	public boolean stopCellEditing() {
		return editor.stopCellEditing();
	}

	@Override
	public void cancelCellEditing() {
		editor.cancelCellEditing();
	}

	/**
	 * Every cell counts as editable for any event. A cell is effectively refused only when
	 * getTableCellEditorComponent returns null.
	 */
	@Override
	public boolean isCellEditable(EventObject anEvent) {
		return true;
	}

	@Override
	public boolean shouldSelectCell(EventObject anEvent) {
		return true;
	}

	@Override
	public void addCellEditorListener(CellEditorListener listener) {
		editor.addCellEditorListener(listener);
	}

	@Override
	public void removeCellEditorListener(CellEditorListener listener) {
		editor.removeCellEditorListener(listener);
	}

	public void setClickCountToStart(int count) {
		editor.setClickCountToStart(count);
	}

	public int getClickCountToStart() {
		return 0;
	}
}
