/*
 * Serves a live ProjektElement to a ZeitlinienPanelModel view and carries out the view's edits on
 * it. Reads look up timelines and marks by index in the element's lists. Adding, moving and
 * deleting marks go through the UndoStack when one is given, and adding or editing opens a
 * MarkenDialog. While at least one panel listener is registered, the model also listens to the
 * element, its timelines and its marks, and turns their create, delete and attribute events into
 * zeitlinienPanelModelChanged calls.
 */
package de.belnevex.emps.base.util.termine;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.MarkenDialog;
import de.belnevex.emps.base.ui.diagramm.zeitlinien.UndoActionDeleteZeitmarke;
import de.belnevex.emps.base.ui.diagramm.zeitlinien.ZeitlinienPanelModel;
import de.belnevex.emps.base.ui.diagramm.zeitlinien.ZeitlinienPanelModelListener;
import de.belnevex.emps.base.util.TempTimeMark;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.ZahlungsTermin;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.awt.Color;
import java.awt.Frame;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

public class ProjektElementZeitlinienPanelModel implements
		ZeitlinienPanelModel, EMPSObjectListener {

	private final ProjektElement projektElement;
	private final Frame mainFrame;
	private final WorkingDayModel workingDayModel;
	private final UndoStack undoStack;
	private final NumberFormat currencyFormat;

	/**
	 * Panel listeners in registration order; duplicates are kept, so a listener added twice is
	 * notified twice.
	 */
	private final List<ZeitlinienPanelModelListener> listeners = new ArrayList<ZeitlinienPanelModelListener>();

	/**
	 * Shared by all instances. DateFormat is not synchronized, so format calls must stay on a
	 * single thread.
	 */
	private static final DateFormat formater = DateFormat.getDateInstance(DateFormat.MEDIUM);

	/**
	 * Filled on first use by getWaehrung and then kept, so a later currency change on the element
	 * is not picked up.
	 */
	private Waehrung waehrung;

	private final LauncherInterface launcher;
	private final ModuleInterface modul;
	
	public ProjektElementZeitlinienPanelModel(ProjektElement projektElement,
			UndoStack undoStack, LauncherInterface launcher, ModuleInterface modul, Frame mainFrame,
			WorkingDayModel workingDayModel, NumberFormat currencyFormat) {

		this.projektElement = projektElement;
		this.undoStack = undoStack;
		this.launcher = launcher;
		this.modul = modul;
		this.mainFrame = mainFrame;
		this.workingDayModel = workingDayModel;
		this.currencyFormat = currencyFormat;
	}

	@Override
	public void addMarke(int zeitlinie, final Date date) {
		/*
		 * In diesem Fall wird zuerst mal der Dialog zum Editieren angezeigt und
		 * erst nach dem OK wird die Marke erstellt.
		 */
		Zeitmarke neueMarke = new TempTimeMark(date, launcher.getTranslator().translate("Neue-Marke"));

		MarkenDialog dlg = new MarkenDialog(mainFrame, launcher, modul,
				true, neueMarke, projektElement.getLaufzeitStart(),
				projektElement.getLaufzeitEnde(), workingDayModel);
		dlg.setVisible(true);

		// Only a confirmed dialog creates a real mark on the chosen line. The TempTimeMark just
		// carried the name and date the user edited and is not added itself.
		if (dlg.getResult()) {
			Zeitmarke marke = projektElement.getZeitlinien().get(zeitlinie)
					.addMarke(neueMarke.getName(), neueMarke.getDate());

			// Without an undo stack, the mark is created with no undo record and no modifiability
			// check.
			if (undoStack != null) {
				UndoAction undo = new UndoActionCreateObject(marke);
				undo.setName(launcher.getTranslator().translate("Zeitmarke erstellen"));
				undoStack.addUndoAction(undo);
			}

			// Notifies the panel listeners directly after the mark is added.
			fireChanged();
		}
	}

	/**
	 * Calls each listener in registration order, passing this model as the source.
	 */
	private void fireChanged() {
		for (ZeitlinienPanelModelListener l : listeners) {
			l.zeitlinienPanelModelChanged(this);
		}
	}

	@Override
	public void addZeitlinienPanelModelListener(ZeitlinienPanelModelListener listener) {
		listeners.add(listener);
		// Object listeners are attached only for the first panel listener, so further panels share
		// one registration on the element, its lines and its marks.
		if (listeners.size() == 1) {
			addListeners();
		}
	}

	@Override
	public void deleteMarke(int zeitlinie, int marke) {

		Zeitmarke theMark = projektElement.getZeitlinien().get(zeitlinie).getZeitmarken().get(marke);
		
		// With an undo stack, the deletion happens only if checkIfModifiable allows it; without
		// one, it always proceeds.
		if (undoStack == null || undoStack.checkIfModifiable()) {

			// A mark used as start or end of any project node needs confirmation and has those
			// links cleared first. Example: one start link and two end links give 3 > 0, so the
			// question is asked.
			if (theMark.getAllEndLinks().size() + theMark.getAllStartLinks().size() > 0) {
				if (JOptionPane.showConfirmDialog(mainFrame, launcher.getTranslator().translate("Die Marke ist mit " +
						"Projektelementen verknüpft. Wollen Sie sie dennoch löschen und die Verknüpfungen " +
						"aufheben?"), launcher.getTranslator().translate("Frage"), JOptionPane.YES_OPTION) == JOptionPane.YES_OPTION) {

					// eine extra DeleteAktion
					if (undoStack != null) {
						// Pushed before the links are cleared, so the undo action is created while
						// the mark still holds them.
						UndoAction undo = new UndoActionDeleteZeitmarke(theMark);
						undoStack.addUndoAction(undo);
					}

					// Iterates over copies, so the loops do not depend on whether setEndZeitmarke
					// and setStartZeitmarke change the mark's link lists.
					List<ProjektKnoten> endLinks = new ArrayList<ProjektKnoten>(theMark.getAllEndLinks());
					List<ProjektKnoten> startLinks = new ArrayList<ProjektKnoten>(theMark.getAllStartLinks());

					// Alle Verknüpfungen entfernen
					for (ProjektKnoten knoten : endLinks) {
						knoten.setEndZeitmarke(null);
					}
					for (ProjektKnoten knoten : startLinks) {
						knoten.setStartZeitmarke(null);
					}
				} else {
					// Any answer but yes leaves the mark and its links untouched.
					return;
				}
			} else {
				if (undoStack != null) {
					UndoAction undo = new UndoActionDeleteObject(theMark);

					undo.setName(launcher.getTranslator().translate("Zeitmarke löschen"));

					undoStack.addUndoAction(undo);
				}
			}

			// Both branches end here. No fireChanged call follows, so panel listeners only hear of
			// the removal through objectDeleted, if the removal reports it.
			theMark.removeFromSystem();
		}
	}

	@Override
	public void editMarke(int zeitlinie, int marke) {
		Zeitmarke m = projektElement.getZeitlinien().get(zeitlinie).getZeitmarken()
				.get(marke);

		MarkenDialog dlg = new MarkenDialog(mainFrame, launcher, modul, true, m,
				projektElement.getLaufzeitStart(), projektElement.getLaufzeitEnde(),
				workingDayModel);

		// The dialog receives the undo stack; this method itself changes nothing and fires
		// nothing.
		dlg.setUndoStack(undoStack);

		dlg.setVisible(true);
	}

	@Override
	public Date getDatum(int zeitlinie, int marke) {
		Zeitmarke m = projektElement.getZeitlinien().get(zeitlinie).getZeitmarken()
				.get(marke);
		return m.getDate();
	}

	@Override
	public Date getDatumMax(int zeitlinie, int marke) {
		Zeitmarke m = projektElement.getZeitlinien().get(zeitlinie).getZeitmarken()
				.get(marke);
		return m.getMaximumDate();
	}

	@Override
	public Date getDatumMin(int zeitlinie, int marke) {
		Zeitmarke m = projektElement.getZeitlinien().get(zeitlinie).getZeitmarken()
				.get(marke);
		return m.getMinimumDate();
	}

	@Override
	public Color getFarbe(int zeitlinie) {
		Zeitlinie l = projektElement.getZeitlinien().get(zeitlinie);
		return l.getFarbe();
	}

	@Override
	public String getForm(int zeitlinie) {
		Zeitlinie l = projektElement.getZeitlinien().get(zeitlinie);
		return l.getForm().getName();
	}

	@Override
	public DateUtil getLaufzeitEnde() {
		return projektElement.getLaufzeitEnde();
	}

	@Override
	public DateUtil getLaufzeitStart() {
		return projektElement.getLaufzeitStart();
	}

	@Override
	public int getMarkenCount(int zeitlinie) {
		return projektElement.getZeitlinien().get(zeitlinie).getZeitmarken().size();
	}

	@Override
	public Integer getPufferzeit() {
		// A Pufferzeit is only reported for a Zukunftsprojekt; for any other project the panel
		// gets null.
		if (projektElement.isZukunftsProjekt()) {
			return projektElement.getPufferzeit();
		}

		return null;
	}

	@Override
	public String getTooltipText(int zeitlinie, int marke) {

		StringBuilder stringBuilder = new StringBuilder();

		// Only a non-negative marke builds mark details. Example: marke 2 on a milestone line
		// gives line name, mark name, date and the hint. Marke -1 gives only the hint on a
		// milestone line and an empty string on any other line.
		if (marke >= 0) {
			Zeitlinie timeLine = projektElement.getZeitlinien().get(zeitlinie);
			Zeitmarke m = timeLine.getZeitmarken().get(marke);

			stringBuilder.append("<html><p><b>&nbsp;");
			stringBuilder.append(timeLine.getName());
			stringBuilder.append("&nbsp;</b></p>");

			stringBuilder.append("<p>&nbsp;");
			stringBuilder.append(m.getName());
			stringBuilder.append("&nbsp;</p>");

			stringBuilder.append("<p><b>&nbsp;");
			stringBuilder.append(formater.format(m.getDate()));
			stringBuilder.append("&nbsp;</b></p>");

			if (isMeilensteinLine(zeitlinie)) {
				stringBuilder.append("<p>").append(String.format(launcher.getTranslator()
						.translate("Meilensteine können nur im %s bearbeitet werden"),
						launcher.translateModulKuerzel("PJC"))).append("</p>");
			}

			stringBuilder.append("</html>");
		}else if(isMeilensteinLine(zeitlinie)) {
			stringBuilder.append("<html><p>").append(String.format(launcher.getTranslator()
					.translate("Meilensteine können nur im %s bearbeitet werden"),
					launcher.translateModulKuerzel("PJC"))).append("</p></html>");
		}
		return stringBuilder.toString();
	}

	@Override
	public String getTooltipTextZahlungsTermin(int zahlungstermin) {
		ZahlungsTermin zt = projektElement.getZahlungstermine().get(zahlungstermin);

		double betrag;
		if (zt.getUsesFaktor()) {
			// With a factor, the amount is the part above or below the order's net value. Factor
			// 1.2 on a net value of 1000 gives 200, factor 0.8 gives -200, and Math.abs below
			// shows both as 200.
			betrag =( zt.getFaktor() - 1.0) * zt.getSDBeleg().getNettowert(); 
		} else {
			betrag = zt.getBetrag();
		}
		
		// The whole HTML template goes through the translator before String.format fills in date,
		// order number, absolute amount and currency, in that order. Any translation must
		// therefore keep four %s placeholders.
		return String.format(launcher.getTranslator().translate("<html><p><b>&nbsp;Zahlungstermin&nbsp;</b></p>"
				+ "<p>&nbsp;%s&nbsp;</p>"
				+ "<p>&nbsp;Auftrag Nr. %s&nbsp;</p>"
				+ "<p><b>&nbsp;%s %s&nbsp;</b></p></html>"), 
				formater.format(zt.getTermin()), zt.getSDBeleg().getBelegnummer(),
				currencyFormat.format(Math.abs(betrag)), getWaehrung().toString());
	}

	private Waehrung getWaehrung() {
		if(waehrung == null) {
			waehrung = projektElement.getWaehrung();
		}
		return waehrung;
	}
	
	@Override
	public List<Date> getZahlungstermine() {
		// Builds a new list on each call, with one date per ZahlungsTermin in the element's order,
		// so callers may change it freely.
		List<Date> ret = new ArrayList<Date>();

		for (ZahlungsTermin z : projektElement.getZahlungstermine()) {
			ret.add(z.getTermin());
		}
		return ret;
	}

	@Override
	public int getZeitlinienCount() {
		return projektElement.getZeitlinien().size();
	}

	@Override
	public boolean isModificationEnabled() {
		// A project marked abgeschlossen disables editing in the panel.
		return !projektElement.isAbgeschlossen();
	}

	@Override
	public boolean isSichtbar(int zeitlinie) {
		return projektElement.getZeitlinien().get(zeitlinie).getIsSichtbar();
	}

	@Override
	public void removeZeitlinienPanelModelListener(
			ZeitlinienPanelModelListener listener) {
		listeners.remove(listener);
		// Removing the last panel listener detaches the model from all objects. Removing an
		// unknown listener while the list is already empty runs cleanup as well.
		if (listeners.size() == 0) {
			cleanup();
		}
	}

	@Override
	public void setMarke(int zeitlinie, int marke, Date newDate) {

		Zeitmarke zeitMarke = projektElement.getZeitlinien().get(zeitlinie).getZeitmarken()
				.get(marke);

		if (undoStack == null || undoStack.checkIfModifiable()) {
			// Recorded before setDate, so the undo action is built while the mark still has its
			// old date.
			if (undoStack != null) {
				UndoAction undo = new UndoActionSetDataElement(zeitMarke, "date");
				undo.setName(launcher.getTranslator().translate("Zeitmarke verschieben"));
				undoStack.addUndoAction(undo);
			}

			zeitMarke.setDate(newDate);
		}
	}

	/**
	 * Public so owners can detach directly. It mirrors addListeners, covering only the timelines
	 * and marks the element holds at the time of the call.
	 */
	public void cleanup() {
		for (Zeitlinie z : projektElement.getZeitlinien()) {
			z.removeEMPSObjectListener(this);

			for (Zeitmarke m : z.getZeitmarken()) {
				m.removeEMPSObjectListener(this);
			}
		}
		projektElement.removeEMPSObjectListener(this);
	}

	private void addListeners() {
		// Registers on the element and on every timeline and mark that exists now; ones created
		// later are picked up in objectCreated.
		projektElement.addEMPSObjectListener(this);
		for (Zeitlinie z : projektElement.getZeitlinien()) {
			z.addEMPSObjectListener(this);

			for (Zeitmarke m : z.getZeitmarken()) {
				m.addEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// Attribute changes on the element itself are ignored; only timeline and mark changes
		// refresh the panel.
		if (theObject instanceof Zeitlinie || theObject instanceof Zeitmarke) {
			fireChanged();
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Zeitlinie || theObject instanceof Zeitmarke) {
			// New timelines and marks get this model as a listener, so their later attribute
			// changes also reach attributeChanged.
			theObject.addEMPSObjectListener(this);
			fireChanged();
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Zeitlinie || theObject instanceof Zeitmarke) {
			// Detaches from the deleted timeline or mark before telling the panel listeners.
			theObject.removeEMPSObjectListener(this);
			fireChanged();
		}
	}

	@Override
	public boolean isMeilensteinLine(int zeitlinie) {
		// getTooltipText adds the hint that milestones can only be edited in the PJC module for
		// lines where this returns true.
		return projektElement.getZeitlinien().get(zeitlinie).getIsMilestone();
	}

	@Override
	public void openInPJC(int zeitlinie) {
		// Parameter map for the PJC launch. The zeitlinie argument is not used.
		Map<Integer, Object> map = new HashMap<>();
		map.put(ModuleInterface.OBJECT, projektElement);
		map.put(ModuleInterface.JUMP_TO_TAB, ModuleInterface.TabKey.MTA);
		
		// Opens the PJC module on the MTA tab, passing this project element as the object.
		launcher.launchModule("PJC", map);
	}
}
