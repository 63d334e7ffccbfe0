/*
 * Static helpers for calendar views. The first paints a day cell as horizontal segments sized by
 * each part's share of the target time. A segment is plain or striped depending on its
 * cancellation state and on whether the day is a weekend or free day, and colors are tinted when
 * the cell is selected. The second opens a dialog that lists Urlaub entries in a table and returns
 * the set the user picked. In multi mode the pick comes from a checkbox column, in single mode
 * from the selected row.
 */
package de.belnevex.emps.base.ui.kalender;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.ColorUtils;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.renderer.util.KalenderTagSollzeitFarbanteile;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Window;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.ListSelectionModel;

public class KalenderUtils {


	/**
	 * Parts are drawn left to right from x = 0, each width2 * share wide, rounded; for width 30
	 * and shares 0.5 and 0.5 the segments cover 0 to 15 and 15 to 30. Each part is rounded on its
	 * own, so the sum can differ from the full width: three shares of a third at width 10 give 3 +
	 * 3 + 3 = 9.
	 */
	public static void paintAbwesenheiten(Graphics2D g2, int width2, int height2, Color bgd, List<KalenderTagSollzeitFarbanteile> farbanteile, Tageszeitbuchung tzb, boolean freierTag, boolean isSelected) {
		int countx = 0;

		for (KalenderTagSollzeitFarbanteile anteil : new LinkedList<>(farbanteile)) {

			Color farbe = anteil.getFarbe();
			farbe = getMixingColorBySelektion(farbe, isSelected);

			// A part without a color ends the whole painting, so later parts and the remaining
			// width stay unpainted.
			if (farbe == null) { return;}
			Color stornoFarbe = anteil.getStornoFarbe();
			stornoFarbe = getMixingColorBySelektion(stornoFarbe, isSelected);

			double sollzeitAnteil = anteil.getSollzeitAnteil();

			int anteilBreite = (int) Math.round(width2 * sollzeitAnteil);

			// falls straffiert gezeichnet werden muss, dann geben die Parameter die Farben an
			boolean paintStraffiert = false;
			Color color1 = null;
			Color color2 = null;

			// A cancelled part is striped in its cancellation color and its own color; other parts
			// get a plain fill in their color.
			if (!anteil.isStornozustand()) {
				g2.setColor(farbe);
			} else {
				paintStraffiert = true;
				color1 = stornoFarbe;
				color2 = farbe;
			}

			// On a Saturday, Sunday or free day every part is striped against the background bgd,
			// which replaces the second color chosen above; the first color stays the cancellation
			// color for cancelled parts.
			if (tzb.isSamstag() || tzb.isSonntag() || freierTag) {
				paintStraffiert = true;
				color2 = bgd;
				if (anteil.isStornozustand()) {
					color1 = stornoFarbe;
				} else {
					color1 = farbe;
				}
			}

			if (paintStraffiert) {
				UiUtils.paintStraffiert(g2, countx, 0, anteilBreite, height2, color1, color2, 10);
			} else {
				g2.fillRect(countx, 0, anteilBreite, height2);

			}

			// Advances by the rounded width, so the next part starts where this one ended.
			countx += anteilBreite;

		}
	}


	/**
	 * Returns null for a null color, the mix of the color with a fixed color when selected, and
	 * the color unchanged otherwise; paintAbwesenheiten reads a null result as a missing color.
	 */
	public static Color getMixingColorBySelektion(Color color, boolean isSelected) {
		if (color == null) {
			return null;
		}
		if (isSelected) {
			return ColorUtils.mixingColor(color, new Color(170, 170, 240));
		}
		return color;
	}

	/**
	 * Returns the set that the dialog listener works on. In multi mode the set starts with all
	 * entries and the checkbox column adds or removes them; in single mode the table selection is
	 * added on OK. Cancel, Escape or closing the window empties the set, so an empty result means
	 * nothing was chosen or the dialog was aborted.
	 */
	public static HashSet<Urlaub> getSelectedUrlaube(final boolean multi, final Set<Urlaub> alleUrlaube, String aktion, Window windowParent, ModuleInterface moduleInterface, LauncherInterface launcher) {
		final Translator translator = launcher.getTranslator();
		final AdmileoDialog dialog = new AdmileoDialog(windowParent, moduleInterface, launcher);
		dialog.setIcon(launcher.getGraphic().getIconsForPerson().getHoliday());
		if(multi){
			dialog.setTitle(translator.translate("Elemente ausw\u00e4hlen"), translator.translate("F\u00fcr die Funktion ") + aktion);
		}else{
			dialog.setTitle(translator.translate("Element ausw\u00e4hlen"), translator.translate("F\u00fcr die Funktion ") + aktion);
		}
		ListTableModel<Urlaub> listTableModel = new ListTableModel<Urlaub>();
		listTableModel.addAll(alleUrlaube);
		final HashSet<Urlaub> selectedUrlaube = new HashSet<Urlaub>();

		if(multi){
			// Multi mode preselects every entry, so confirming without changes returns all of
			// them.
			selectedUrlaube.addAll(alleUrlaube);
			listTableModel.addColumn(new ColumnDelegate<Urlaub>(Boolean.class, translator.translate("Ausgew\u00e4hlt"),  new ColumnValue<Urlaub>() {
				@Override
				public Object getValue(final Urlaub e) {
					return selectedUrlaube.contains(e);

				}
			}, new ColumnValueSetter<Urlaub>() {

				@Override
				public void setValue(final Urlaub e, final Object newValue) {
					// Values that are not Boolean are ignored and leave the selection unchanged.
					if(newValue instanceof Boolean){
						final Boolean booleanValue = (Boolean)newValue;
						if(booleanValue){
							selectedUrlaube.add(e);
						} else {
							selectedUrlaube.remove(e);
						}
					}
				}
			}) );
		}
		listTableModel.addColumn(new ColumnDelegate<Urlaub>(DateUtil.class, translator.translate("Von"),  new ColumnValue<Urlaub>() {
			@Override
			public Object getValue(final Urlaub e) {
				return e.getDatumVon();

			}
		}));
		listTableModel.addColumn(new ColumnDelegate<Urlaub>(DateUtil.class, translator.translate("Bis"),  new ColumnValue<Urlaub>() {
			@Override
			public Object getValue(final Urlaub e) {
				return e.getDatumBis();

			}
		}));
		listTableModel.addColumn(new ColumnDelegate<Urlaub>(AbwesenheitsartAnTag.class, translator.translate("Abwesenheitsart"),  new ColumnValue<Urlaub>() {
			@Override
			public Object getValue(final Urlaub e) {
				return e.getAbwesenheitsartAnTag();

			}
		}));
		final AscTable<Urlaub> table = new GenericTableBuilder<Urlaub>(launcher, translator).model(listTableModel).get();
		dialog.getMainPanel().add(new JxScrollPane(launcher, table));
		dialog.setSpaceArroundMainPanel(true);
		dialog.setSize(450, 450);
		dialog.setResizable(false);
		// Only single mode restricts the table to one row; in multi mode the row selection is
		// never read, only the checkbox column.
		if(!multi){
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}

		dialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		dialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(final CommandActions commandAction) {
				switch (commandAction) {
				// HINZUFUEGEN and OK both confirm; in multi mode the set already holds the
				// checkbox choice, so nothing is added here.
				case HINZUFUEGEN:
				case OK:
					if(!multi){
						selectedUrlaube.addAll(table.getSelectedObjects());
					}
					break;
				case ABBRECHEN:
				case ESC:
				case WINDOW_CLOSED:
				case WINDOW_CLOSING:
					selectedUrlaube.clear();
					break;
				// Any other command keeps the set as it is but still hides and disposes the
				// dialog.
				default:
					break;
				}
				dialog.setVisible(false);
				dialog.dispose();

			}
		});

		dialog.setVisible(true);

		// The same set object is returned that the listener fills or clears, so its content is
		// whatever the dialog actions have left in it at this point.
		return selectedUrlaube;
	}

}
