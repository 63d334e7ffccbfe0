/*
 * Prints the supplementary details of an SDBeleg through PaperClips as a grid with header and
 * footer. The constructor opens an SWT shell centred over the caller's bounds, builds the page
 * with getPagePrint and then shows the printer dialog. Printing happens only if a printer is
 * chosen. Each detail becomes one grid row with three texts and an approval cell. When colour
 * printing is on, the detail's release state, kept in colorMap by row, decides that row's
 * background.
 */
package de.belnevex.emps.apm.print;

import de.belnevex.base.print.PrintUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.ErgaenzendeAngabe;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.awt.Rectangle;
import java.util.HashMap;

import net.sf.paperclips.CellBackgroundProvider;
import net.sf.paperclips.DefaultGridLook;
import net.sf.paperclips.GridPrint;
import net.sf.paperclips.LineBorder;
import net.sf.paperclips.PagePrint;
import net.sf.paperclips.PaperClips;
import net.sf.paperclips.Print;
import net.sf.paperclips.PrintJob;
import net.sf.paperclips.TextPrint;

import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ErgAngPrint {

	private final SDBeleg beleg;
	private final Print print;
	private final LauncherInterface launcher;
	boolean first = true;
	private RGB rgb;
	RGB white = new RGB(255,255,255);
	RGB red = new RGB(255,225,150);
	RGB green = new RGB(225,255,225);
	/**
	 * Maps grid body row numbers to backgrounds; getPagePrint fills it while adding rows, and the
	 * background provider reads it.
	 */
	HashMap <Integer, RGB> colorMap = new HashMap<Integer, RGB>();
	private final boolean farbig;

	public ErgAngPrint(Rectangle parentBounds, LauncherInterface launcher, SDBeleg beleg, boolean farbig) {
		this.launcher = launcher;
		this.beleg = beleg;
		this.farbig = farbig;

		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		// Centres a 640x480 shell over the parent: for parent bounds with x 100 and width 1200,
		// the shell starts at x 100 + 600 - 320 = 380.
		int xpos = parentBounds.x + parentBounds.width/2 - 320;
		int ypos = parentBounds.y + parentBounds.height/2 - 240;
		shell.setBounds(xpos, ypos, 640, 480);
		shell.setActive();

		this.print = getPagePrint();

		showPrinterdialog(shell);

	}

	private void showPrinterdialog(Shell shell) {
		PrintDialog dialog = new PrintDialog(shell, 0);
		PrinterData printerData = dialog.open();
		if (printerData != null) {
			// Margins of 72 points give one inch on each side.
			PaperClips.print(new PrintJob("admileo", print).setMargins(72), printerData);
		}
	}


	public Print getPagePrint() {
		DefaultGridLook look = new DefaultGridLook();
		look.setCellBorder(new LineBorder());
		look.setHeaderBackground(new RGB(220, 220, 220));
		// With farbig the colour comes from colorMap, so the title row 0, which has no entry
		// there, gets null; otherwise every cell is white.
		CellBackgroundProvider cellBackgroundProvider = new CellBackgroundProvider() {
			public RGB getCellBackground(int row, int column, int colspan) {
				if(farbig) {
					return colorMap.get(row);
				} else {
					return white;
				}
			}
		};
		look.setBodyBackgroundProvider(cellBackgroundProvider);

	    // size: kleinsten = d, ergibt sich aus dem Text
	    GridPrint grid = new GridPrint("d, d, d, l:100", look);

	    ProjektElement projekt = beleg.getProjektElement();

	    // Zeile 0 enthält die Spaltentitel
	    int line = 1;
		grid.add(new TextPrint("", PrintUtils.FONTDATA10));
		grid.add(new TextPrint(launcher.getTranslator().translate("Verkauf"), PrintUtils.FONTDATA10));
		grid.add(new TextPrint(launcher.getTranslator().translate("Einkauf"), PrintUtils.FONTDATA10));
		grid.add(new TextPrint("", PrintUtils.FONTDATA10));

		for(ErgaenzendeAngabe ergang : beleg.getErgaenzendeAngaben()) {
			String strA;
			String strB;

			// Released details get green, all others the RGB named red.
			rgb = ergang.isFreigegeben() ? green : red;
			// A null text prints as an empty cell, and HTML is stripped before printing.
			grid.add(new TextPrint(StringUtils.entferneHTML(ergang.getTextA() != null ? ergang.getTextA() : ""), PrintUtils.FONTDATA10));
			grid.add(new TextPrint(StringUtils.entferneHTML(ergang.getTextB() != null ? ergang.getTextB() : ""), PrintUtils.FONTDATA10));
			grid.add(new TextPrint(StringUtils.entferneHTML(ergang.getTextC() != null ? ergang.getTextC() : ""), PrintUtils.FONTDATA10));

			strA = launcher.getTranslator().translate("kaufm. Freigabe") + " " + (ergang.getFreigabeA() ? "+" : "-");
			strB = launcher.getTranslator().translate("techn. Freigabe") + " " + (ergang.getFreigabeB() ? "+" : "-");
			// Both approval flags share the fourth cell on two lines, each marked + or -.
			grid.add(new TextPrint(strA + "\n" +  strB, PrintUtils.FONTDATA10));

			colorMap.put(line, rgb);
			line++;

		}

	    PagePrint page = new PagePrint(grid);
	    page.setFooter(PrintUtils.getFooter());
	    page.setFooterGap(2);
	    // Builds two header lines. The first holds project number and name, plus the extended name
	    // only when it is present. The second holds order number and designation.
	    String[] strings = new String[2];
	    strings[0] =
	    	launcher.getTranslator().translate("Projekt: ") + " " +
	    	projekt.getProjektNummerFull() + " " +
	    	projekt.getName() +
	    	(projekt.getNameErweitert() != null ? " " + projekt.getNameErweitert() : "");
	    strings[1] =
	    	launcher.getTranslator().translate("Auftrag: ") + " " +
	    	beleg.getBelegnummer() + " " +
	    	beleg.getBezeichnung();

	    page.setHeader(PrintUtils.getHeader(strings));
	    page.setHeaderGap(2);
	    return page;
	}
}
