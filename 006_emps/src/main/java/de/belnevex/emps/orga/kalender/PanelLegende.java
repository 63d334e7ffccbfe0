/*
 * Builds the legend for the absence calendar as four titled columns placed side by side: general
 * day markings, vacation and flextime colors, the remaining absence types, and state
 * abbreviations. The constructor builds every column at once through the private builders. Each
 * builder adds each row it creates both to its column and to its own list, and the public getters
 * hand those lists out. Colors come from the launcher's Colors object and from absence types read
 * through the data server. Some swatches repaint from the calendar's vertical-view flag, so they
 * follow the calendar's orientation at paint time.
 */
package de.belnevex.emps.orga.kalender;

import de.belnevex.adm_base.ColorWrapper;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JxPanelVertical;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kalender.abwesenheitenKalender.PanelKalendertag;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

@SuppressWarnings("serial")
public class PanelLegende extends JPanel implements UIKonstanten {

	/**
	 * The launcher supplies the colors, the translator and the data server; the calendar supplies
	 * the state set and the orientation flag used while painting.
	 */
	private final LauncherInterface launcher;
	private final Abwesenheitskalender kalender;
	/**
	 * The Colors object is fetched once in the constructor and shared by every builder and
	 * painting override below.
	 */
	private final Colors colors;

	/**
	 * Four row lists, each filled by exactly one builder during construction. The getters return
	 * these same list objects, so anything a caller adds or removes changes this panel's record.
	 */
	private final LinkedList<Component> componentListAllgemein;
	private final LinkedList<Component> componentListUrlaub;
	private final LinkedList<Component> componentListStates;
	private final LinkedList<Component> componentListAbwesenheiten;

	/**
	 * Delegates to the three-argument constructor with false.
	 */
	public PanelLegende(LauncherInterface launcher, Abwesenheitskalender kalender) {
		this(launcher, kalender, false);
	}

	public PanelLegende(LauncherInterface launcher, Abwesenheitskalender kalender, boolean prepareComponents) {
		this.launcher = launcher;
		this.kalender = kalender;
		this.colors = launcher.getColors();

		// Titles in this class go through translate, so they appear in the launcher's language.
		setBorder(BorderFactory.createTitledBorder(translate("Legende")));

		// The lists must exist before the builders run below, since every builder appends to one
		// of them; creating them after the add calls would throw a NullPointerException.
		componentListAllgemein = new LinkedList<Component>();
		componentListUrlaub = new LinkedList<Component>();
		componentListStates = new LinkedList<Component>();
		componentListAbwesenheiten = new LinkedList<Component>();

		// Four preferred-width columns in one preferred-height row; the second row is FILL and
		// takes any spare height, so the columns stay at the top.
		double[][] size = {{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED }, { TableLayout.PREFERRED, TableLayout.FILL }};

		setLayout(new de.belnevex.base.ui.layout.JxTableLayout(size));

		// The constraint strings are "column,row", which puts the columns left to right as
		// general, vacation/flextime, absences, states.
		add(getPanelAllgemein(), "0,0");
		add(getPanelUrlaubUndGleitzeit(), "1,0");
		add(getPanelAbwesenheiten(), "2,0");
		add(getPanelStates(), "3,0");
	}

	/**
	 * Lists every absence type from the data server except those flagged as vacation or flextime,
	 * which have their own column. Rows follow the list's order, and an empty list leaves a titled
	 * column with no rows.
	 */
	private Component getPanelAbwesenheiten() {
		JxPanelVertical panelVertical = new JxPanelVertical(launcher);

		panelVertical.setBorder(new TitledBorder(translate("Abwesenheiten")));

		final List<AbwesenheitsartAnTag> allAbwesenheitsartAnTag = launcher.getDataserver().getAllAbwesenheitsartAnTag();
		for (AbwesenheitsartAnTag abwesenheitsartAnTag : allAbwesenheitsartAnTag) {
			if (!abwesenheitsartAnTag.isUrlaub() && !abwesenheitsartAnTag.isGleitzeit()) {
				final ColorWrapper farbeAsColor = abwesenheitsartAnTag.getFarbeAsColor();
				// The stored color wrapper is turned into an AWT color for the swatch.
				final Color color = AbwesenheitsartAnTag.getColorFromWrapper(farbeAsColor);

				final ColorJPanel colorJPanel = new ColorJPanel(launcher, color);
				final JMABLabel label = new JMABLabel(launcher, abwesenheitsartAnTag.getName());

				final JPanel panel = new JPanel();
				panel.setOpaque(false);
				panel.add(colorJPanel);
				panel.add(label);

				componentListAbwesenheiten.add(panel);
				// "L,C" aligns each row to the left and centers it vertically.
				panelVertical.add(panel, "L,C");
			}
		}

		return panelVertical;
	}

	/**
	 * Writes one label per state of the calendar, in the set's iteration order; for example token
	 * "XY" with name "Name" gives the text "XY = Name".
	 */
	private Component getPanelStates() {
		Set<State> states = kalender.getStates();
		JxPanelVertical jxPanelVertical = new JxPanelVertical(launcher);

		// The title border is set only when states exist, so an empty set yields an empty panel
		// with no frame.
		if (!states.isEmpty()) {
			jxPanelVertical.setBorder(new TitledBorder(translate("Bundesländer")));

			for (de.belnevex.emps.server.dataModel.State state : states) {

				JLabel jLabel = new JLabel();
				String name = state.getName();
				String token = state.getToken();

				jLabel.setText(token + " = " + name);
				jxPanelVertical.add(jLabel);

				// Unlike the other lists, this one holds the bare labels, not swatch-and-label row
				// panels.
				componentListStates.add(jLabel);
			}
		}
		return jxPanelVertical;
	}

	private String translate(final String text) {
		return launcher.getTranslator().translate(text);
	}

	/**
	 * Builds the eight fixed rows explaining cancellations, required working time, weekend days,
	 * holidays, bridge days and today.
	 */
	private JPanel getPanelAllgemein() {

		JPanel jPanel = new JPanel();
		jPanel.setBorder(BorderFactory.createTitledBorder(translate("Allgemein")));

		Color urlaubStorniert = colors.getUrlaubStorniert();
		// Brightening twice makes a requested cancellation lighter than an approved one.
		Color stornoBeantragt = urlaubStorniert.brighter().brighter();
		// A cyclic gradient between points about three pixels apart repeats the color and white
		// across the swatch, giving it fine diagonal stripes.
		GradientPaint stornoPaint = new GradientPaint(0, 0, urlaubStorniert, 2, 2, Color.WHITE, true);
		GradientPaint stornoBeantragtPaint = new GradientPaint(0, 0, stornoBeantragt, 2, 2, Color.WHITE, true);
		ColorJPanel cpStorno = new ColorJPanel(launcher, stornoPaint);
		ColorJPanel cpStornoBeantragt = new ColorJPanel(launcher, stornoBeantragtPaint);

		ColorJPanel cpSollzeit = new ColorJPanel(launcher, Colors.COLOR_SOLLZEIT_VORHANDEN);

		Color wochenendTag1 = colors.getWochenendTag1();
		Color wochenendTag2 = colors.getWochenendTag2();

		ColorJPanel cpWE1 = new ColorJPanel(launcher, wochenendTag1);

		ColorJPanel cpWE2 = new ColorJPanel(launcher, wochenendTag2);
		final Color ferien = colors.getFerien();
		
		// A white swatch with a 5-pixel holiday bar: along the bottom edge in horizontal view and
		// along the right edge in vertical view. The flag is read on each paint, so a view switch
		// shows on the next repaint.
		ColorJPanel cpFerien = new ColorJPanel(launcher, Color.WHITE) {
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);

				super.paintComponent(g);
				Graphics2D g2 = (Graphics2D) g;
				int width = getWidth();
				int height = getHeight();
				g2.setColor(ferien);
				if (!kalender.isVerticalView()) {
					g2.fillRect(0, height - 5, width, 5);
				} else {
					g2.fillRect(width - 5, 0, 5, height);
				}
			}

		};

		final Color brueckentag = colors.getBrueckentag();
		// Draws a 4x4 square whose corner sits 10 pixels in from the bottom-right corner; on a
		// 20x20 swatch it covers x and y from 10 to 14.
		ColorJPanel cpBrueckentag = new ColorJPanel(launcher, Color.WHITE) {
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				Graphics2D g2 = (Graphics2D) g;
				int width = getWidth();
				int height = getHeight();

				g2.setColor(brueckentag);

				g2.fillRect(width - 10, height - 10, 4, 4);
			}
		};

		// Outlines the swatch with the border color used for today's day cell. The 5-pixel stroke
		// is centered on the rectangle's edges, so part of it falls outside and is clipped.
		ColorJPanel cpHeute = new ColorJPanel(launcher, Color.WHITE) {
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);

				Graphics2D g2 = (Graphics2D) g;
				int width = getWidth();
				int height = getHeight();

				g2.setColor(PanelKalendertag.HEUTE_RAND);
				g2.setStroke(new BasicStroke(5.0f));
				g2.drawRect(0, 0, width - 2, height - 2);
			}
		};

		// One column and eight preferred-height rows, one for each row panel added below at rows 0
		// to 7.
		double[][] size = {{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}};
		jPanel.setLayout(new de.belnevex.base.ui.layout.JxTableLayout(size));

		JMABLabel label = new JMABLabel(launcher, translate("Stornierung beantragt"));
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.add(cpStornoBeantragt);
		panel.add(label);
		// Rows are added to the list in the same order as they are placed in the layout.
		componentListAllgemein.add(panel);
		jPanel.add(panel, "0,0, L,C");

		JMABLabel label1 = new JMABLabel(launcher, translate("Stornierung genehmigt"));
		JPanel panel1 = new JPanel();
		panel1.setOpaque(false);
		panel1.add(cpStorno);
		panel1.add(label1);
		componentListAllgemein.add(panel1);
		jPanel.add(panel1, "0,1, L,C");

		JMABLabel label2 = new JMABLabel(launcher, translate("Sollzeit vorhanden"));
		JPanel panel2 = new JPanel();
		panel2.setOpaque(false);
		panel2.add(cpSollzeit);
		panel2.add(label2);
		componentListAllgemein.add(panel2);
		jPanel.add(panel2, "0,2, L,C");

		JMABLabel label3 = new JMABLabel(launcher, translate("Erster Wochenendtag"));
		JPanel panel3 = new JPanel();
		panel3.setOpaque(false);
		panel3.add(cpWE1);
		panel3.add(label3);
		componentListAllgemein.add(panel3);
		jPanel.add(panel3, "0,3, L,C");

		JMABLabel label4 = new JMABLabel(launcher, translate("Zweiter Wochenendtag"));
		JPanel panel4 = new JPanel();
		panel4.setOpaque(false);
		panel4.add(cpWE2);
		panel4.add(label4);
		componentListAllgemein.add(panel4);
		jPanel.add(panel4, "0,4, L,C");

		JMABLabel label5 = new JMABLabel(launcher, translate("Ferientag"));
		JPanel panel5 = new JPanel();
		panel5.setOpaque(false);
		panel5.add(cpFerien);
		panel5.add(label5);
		componentListAllgemein.add(panel5);
		jPanel.add(panel5, "0,5, L,C");

		JMABLabel label6 = new JMABLabel(launcher, translate("Brückentag"));
		JPanel panel6 = new JPanel();
		panel6.setOpaque(false);
		panel6.add(cpBrueckentag);
		panel6.add(label6);
		componentListAllgemein.add(panel6);
		jPanel.add(panel6, "0,6, L,C");

		JMABLabel label7 = new JMABLabel(launcher, translate("Heute"));
		JPanel panel7 = new JPanel();
		panel7.setOpaque(false);
		panel7.add(cpHeute);
		panel7.add(label7);
		componentListAllgemein.add(panel7);
		jPanel.add(panel7, "0,7, L,C");
		return jPanel;
	}

	/**
	 * Builds eight rows for vacation and flextime states plus two general absence markings.
	 */
	private JPanel getPanelUrlaubUndGleitzeit() {
		JPanel jPanel = new JPanel();
		jPanel.setBorder(BorderFactory.createTitledBorder(translate("Urlaub und Gleitzeit")));

		final DataServer dataserver = launcher.getDataserver();

		// Both lookups must return an object, because their color strings are read directly below
		// without a check.
		final AbwesenheitsartAnTag aatUrlaub = dataserver.getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.URLAUB);
		final AbwesenheitsartAnTag aatGleitzeit = dataserver.getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.GLEITZEIT);

		// Urlaub
		final String stFarbeUrlaub = aatUrlaub.getFarbe();
		final String stFarbeUrlaubBeantragt = aatUrlaub.getFarbeBeantragt();

		// Stored color strings are parsed into wrappers and then into AWT colors.
		final Color clUrlaub = AbwesenheitsartAnTag.getColorFromWrapper(ColorWrapper.makeColorFromString(stFarbeUrlaub));
		final Color clUrlaubBeantragt = AbwesenheitsartAnTag.getColorFromWrapper(ColorWrapper.makeColorFromString(stFarbeUrlaubBeantragt));
		final ColorJPanel cpUrlaub = new ColorJPanel(launcher, clUrlaub);
		final ColorJPanel cpUrlaubBeantragt = new ColorJPanel(launcher, clUrlaubBeantragt);
		// The "for information" and "planned" swatches are derived by brightening twice: the first
		// from the approved color, the second from the requested color.
		final ColorJPanel cpUrlaubZurKenntniss = new ColorJPanel(launcher, clUrlaub.brighter().brighter());
		ColorJPanel cpUrlaubPlanung = new ColorJPanel(launcher, clUrlaubBeantragt.brighter().brighter());

		// Gleitzeit
		final String stFarbeGleitzeit = aatGleitzeit.getFarbe();
		final String stFarbeGleitzeitBeantragt = aatGleitzeit.getFarbeBeantragt();

		final Color clGleitzeit = AbwesenheitsartAnTag.getColorFromWrapper(ColorWrapper.makeColorFromString(stFarbeGleitzeit));
		final Color clGleitzeitBeantragt = AbwesenheitsartAnTag.getColorFromWrapper(ColorWrapper.makeColorFromString(stFarbeGleitzeitBeantragt));
		final ColorJPanel cpGleitzeit = new ColorJPanel(launcher, clGleitzeit);
		final ColorJPanel cpGleitzeitBeantragt = new ColorJPanel(launcher, clGleitzeitBeantragt);

		// The general absence swatch uses the color that the bar below also uses.
		final ColorJPanel cpAbwesendAllgemein = new ColorJPanel(launcher, colors.getCAbwesend());

		// A white swatch with a 5-pixel absence bar, at the left edge in vertical view and at the
		// top in horizontal view. This is the opposite edge from the holiday bar, and the color is
		// read from Colors on each paint.
		final ColorJPanel cpAbwesenImVertrag = new ColorJPanel(launcher, Color.WHITE) {
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);

				super.paintComponent(g);
				Graphics2D g2 = (Graphics2D) g;
				int width = getWidth();
				int height = getHeight();
				g2.setColor(colors.getCAbwesend());
				if (kalender.isVerticalView()) {
					g2.fillRect(0, 0, 5, height);
				} else {
					g2.fillRect(0, 0, width, 5);
				}
			}

		};

		// Same layout as the general column: one column with eight rows.
		double[][] size = {{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}};
		jPanel.setLayout(new de.belnevex.base.ui.layout.JxTableLayout(size));

		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.add(cpUrlaub);
		panel.add(new JMABLabel(launcher, translate("Urlaub genehmigt")));
		jPanel.add(panel, "0,0 , L,C");
		componentListUrlaub.add(panel);

		JPanel panel2 = new JPanel();
		panel2.setOpaque(false);
		panel2.add(cpUrlaubBeantragt);
		panel2.add(new JMABLabel(launcher, translate("Urlaub beantragt")));
		jPanel.add(panel2, "0,1 ,L,C");
		componentListUrlaub.add(panel2);

		JPanel panel3 = new JPanel();
		panel3.setOpaque(false);
		panel3.add(cpUrlaubZurKenntniss);
		panel3.add(new JMABLabel(launcher, translate("Urlaub zur Kenntniss")));
		jPanel.add(panel3, "0,2,L,C");
		componentListUrlaub.add(panel3);

		JPanel panel4 = new JPanel();
		panel4.setOpaque(false);
		panel4.add(cpUrlaubPlanung);
		panel4.add(new JMABLabel(launcher, translate("Urlaub geplant")));
		jPanel.add(panel4, "0,3,L,C");
		componentListUrlaub.add(panel4);

		JPanel panel5 = new JPanel();
		panel5.setOpaque(false);
		panel5.add(cpGleitzeit);
		panel5.add(new JMABLabel(launcher, translate("Gleitzeit genehmigt")));
		jPanel.add(panel5, "0,4,L,C");
		componentListUrlaub.add(panel5);

		JPanel panel6 = new JPanel();
		panel6.setOpaque(false);
		panel6.add(cpGleitzeitBeantragt);
		panel6.add(new JMABLabel(launcher, translate("Gleitzeit beantragt")));
		jPanel.add(panel6, "0,5,L,C");
		componentListUrlaub.add(panel6);

		JPanel panel7 = new JPanel();
		panel7.setOpaque(false);
		panel7.add(cpAbwesendAllgemein);
		panel7.add(new JMABLabel(launcher, translate("Allgemeine Abwesenheit")));
		jPanel.add(panel7, "0,6,L,C");
		componentListUrlaub.add(panel7);

		JPanel panel8 = new JPanel();
		panel8.setOpaque(false);
		panel8.add(cpAbwesenImVertrag);
		panel8.add(new JMABLabel(launcher, translate("Abwesend im Vertrag")));
		jPanel.add(panel8, "0,7,L,C");
		componentListUrlaub.add(panel8);

		return jPanel;
	}

	/**
	 * Returns the live list of general rows filled in the constructor.
	 */
	public List<Component> getAllgemeinComponents() {
		return componentListAllgemein;
	}

	/**
	 * Returns the live list of vacation and flextime rows, eight entries in layout order.
	 */
	public List<Component> getUrlaubComponents() {
		return componentListUrlaub;
	}

	/**
	 * Returns the state labels; the list is empty when the calendar has no states.
	 */
	public List<Component> getStateComponents() {
		return componentListStates;
	}

	/**
	 * Returns the live list of rows for the other absence types.
	 */
	public LinkedList<Component> getAbwesenheitenComponents() {
		return componentListAbwesenheiten;
	}
}
