/*
 * Lays out one query as a paged PFDocument and hands its pages to the print preview and to the
 * printing system. getNumberOfPages and print both call createDocument again whenever the Graphics
 * or PageFormat differs from the pair seen last time, and otherwise reuse the cached document.
 * createDocument stacks labels, values and lines from the top down. It carries the current
 * vertical position in one shared Point2D whose y the helpers move forward. The two HTML text
 * blocks are split over extra pages in whole-line slices. Every helper reads the fonts set at the
 * start of createDocument, so the helpers may only run after that setup.
 */
package de.belnevex.emps.aam.gui.common.print;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.print.PrintablePreviewable;
import de.belnevex.base.ui.print.PrintablePreviewableListener;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.aam.gui.common.print.framework.PFDocument;
import de.belnevex.emps.aam.gui.common.print.framework.PFHTMLParagraph;
import de.belnevex.emps.aam.gui.common.print.framework.PFLine;
import de.belnevex.emps.aam.gui.common.print.framework.PFPage;
import de.belnevex.emps.aam.gui.common.print.framework.PFPageFormat;
import de.belnevex.emps.aam.gui.common.print.framework.PFParagraph;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.Projektphase;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JPanel;

public class VorgangPrintable implements PrintablePreviewable {
	
	private final List<PrintablePreviewableListener> printablePreviewableListenerList = new ArrayList<>();
	
	private final ProjectQuery query;
	private final AamController controller;
	
	/**
	 * Together with graphics below, this is the cache key for document: a differing Graphics or
	 * PageFormat, compared with equals, causes a full rebuild.
	 */
	private PageFormat pageFormat;
	private Font font;
	private Font fontBold;
	
	private PFDocument document;
	private Graphics graphics;
	
	public VorgangPrintable(AamController controller, ProjectQuery query) {
		this.controller = controller;
		this.query = query;
	}
	
	@Override
	public void addPrintablePreviewableListener(PrintablePreviewableListener p) {
		printablePreviewableListenerList.add(p);
	}

	@Override
	public Map<String, ? extends JPanel> getConfigurationTabs(Translator translator) {
		// An empty map, so the preview offers no extra configuration tabs.
		Map<String, JPanel> configurationTabs = new TreeMap<>();
		return configurationTabs;
	}
	
	@Override
	public Integer getNumberOfHorizontalPages(Graphics g, PageFormat p) {
		// The layout is always one page wide, so pages only ever follow one another vertically.
		return 1;
	}
	
	@Override
	public int getNumberOfPages(Graphics g, PageFormat p) {
		// The same cache check as in print, so a call straight after print, or before it, with the
		// same arguments does not lay the document out again.
		if(document == null || !g.equals(graphics) || !p.equals(pageFormat)) {
			graphics = g;
			pageFormat = p;
			document = createDocument(g, p);
		}
		return document.getPageCount();
	}
	
	@Override
	public void removePrintablePreviewableListener(PrintablePreviewableListener p) {
		printablePreviewableListenerList.remove(p);
	}

	
	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
    throws PrinterException {
		if(document == null || !graphics.equals(this.graphics) || !pageFormat.equals(this.pageFormat)) {
			this.graphics = graphics;
			this.pageFormat = pageFormat;
			document = createDocument(graphics, pageFormat);
		}
		
		// An index past the last page returns NO_SUCH_PAGE, which ends the print job. For example,
		// with 3 pages, index 3 stops it.
		if (pageIndex >= getNumberOfPages(graphics, pageFormat)) {
			return Printable.NO_SUCH_PAGE;
		}
		document.getPage(pageIndex).print(graphics, pageFormat, 0);
		// 0 is the value of Printable.PAGE_EXISTS.
		return 0;
	}
	
	private PFDocument createDocument(Graphics graphics, PageFormat pageFormat){
		// The cast requires the printing system to pass a Graphics2D.
		Graphics2D g2 = (Graphics2D) graphics;
		
		this.pageFormat = pageFormat;
		
		// Setting default properties
		g2.setColor(Color.black);
		// The base font is taken from whichever Graphics triggered the rebuild, and the bold
		// variant is derived from it. Every paragraph created afterwards uses these two fonts.
		font = g2.getFont();
		fontBold = font.deriveFont(Font.BOLD);

		PFDocument document = new PFDocument(new PFPageFormat(pageFormat));
		
		PFPage page = document.createPage();
		
		PFParagraph footer = new PFParagraph(page);
		// Each PF element is created attached to the page. It is removed from the page body right
		// away so that it takes part only through the footer set below. The same pattern is used
		// for footer1, footer2 and the line.
		page.remove(footer);
		footer.setLeftMargin(1.0);
		footer.setFont(font);
		// The <<[PAGE_NO]>> and <<[PAGE_COUNT]>> markers are put into the text literally; nothing
		// in this class replaces them.
		footer.setText(tr("Seite") + " " + "<<[PAGE_NO]>>" + "/" + "<<[PAGE_COUNT]>>");
		footer.setHorizontalFill(true);
		footer.setAutoAdjustHeight(true);
		footer.setHorizontalAlignment(PFParagraph.HorizontalAlignment.CENTER_JUSTIFIED);
		footer.setHeight(14.0);

		PFParagraph footer1 = new PFParagraph(page);
		page.remove(footer1);
		footer1.setFont(font);
		footer1.setHorizontalFill(true);
		footer1.setText(tr("Vorgang") + " " + query.getNummer());
		footer1.setAutoAdjustHeight(true);
		
		PFParagraph footer2 = new PFParagraph(page);
		page.remove(footer2);
		footer2.setFont(font);
		footer2.setHorizontalFill(true);
		footer2.setHorizontalAlignment(PFParagraph.HorizontalAlignment.RIGHT_JUSTIFIED);
		footer2.setText(FormatUtils.DATE_FORMAT_DMY.format(controller.getDataServer().getServerDate()));
		footer2.setAutoAdjustHeight(true);
		footer2.setRightMargin(1.0);
		
		// Nesting the query number and the right-aligned server date inside footer lets one footer
		// object carry all three texts.
		footer.add(footer1);
		footer.add(footer2);
		
		PFLine line = new PFLine(page);
		page.remove(line);
		line.setLineColor(Color.BLACK);
		line.setThickness(1.0);
		line.setRelativeMode(false);
		
		Point2D.Double start = page.getPageFormat().getPrintableAreaOrigin();
		// The separator sits at the top edge of the footer: origin y plus printable height minus
		// footer height. For example, origin 36, height 770 and footer 14 give y 792.
		start.y = page.getPageFormat().getPrintableAreaOrigin().y + page.getPrintableAreaSize().getHeight() - footer.getSize().getHeight();
		// A clone, so that moving end.x leaves start unchanged.
		Point2D.Double end = (Point2D.Double) start.clone();
		end.x += page.getPrintableAreaSize().getWidth();
		line.setPosition(start);
		line.setEndPoint(end);
		
		footer.add(line);
		
		document.setFooter(footer);
		
		page.setFooter(footer);
		
		Point2D.Double pageYOffset = new Point2D.Double();
		
		// Left margins for the value column: a quarter of the printable width in the first block
		// and half of it in later blocks. For example, a width of 520 gives 130 and 260.
		double spalte1 = page.getPageFormat().getPrintableAreaSize().getWidth() / 4;
		double spalte2 = page.getPageFormat().getPrintableAreaSize().getWidth() / 2;
		
		createHeader(page, String.format(tr("%s-Vorgang"),
				controller.getLauncher().translateModulKuerzel("AAM")),
				pageYOffset);
		createHorizontalLine(page, pageYOffset);
		
		createFeldname(page, tr("Vorgangsnummer") + ":", pageYOffset);
		createFeld(page, query.getNummer(), pageYOffset, spalte1);
		
		createFeldname(page, tr("Betreff") + ":", pageYOffset);
		createFeld(page, query.getBetreff(), pageYOffset, spalte1);
		

		PFParagraph beschreibung = createFeldname(page, tr("Beschreibung") + ":", pageYOffset);
		// createFeldname does not move y, so the label height is added here to put the HTML text
		// below the label. For the ordinary fields, the label and its value share one line
		// instead.
		pageYOffset.y += beschreibung.getTextHeight();
		
		PFHTMLParagraph beschreibungWert = createHTMLParagraph(page, query.getBeschreibung(), pageYOffset);
		
		// Seitenumbruch wenn Beschreibungstext auf einer Seite nicht mehr darstellbar ist
		if(page.getPageFormat().getPrintableAreaSize().getHeight() < pageYOffset.y + beschreibungWert.getHeight()){
			double height = beschreibungWert.getHeight();
			double printedHeight = 0.0;
			double clipHeight = page.getPrintableAreaSize().getHeight() - pageYOffset.y;
			// The room left is rounded down to whole lines so that no line is cut. For example,
			// 100 points at a line height of 14 gives floor(7.14) = 7 lines, which is 98 points.
			clipHeight = beschreibungWert.getLineHeight() * Math.floor(clipHeight / beschreibungWert.getLineHeight());
			
			// The first slice of the text, starting at offset 0, stays on the current page under
			// the label.
			beschreibungWert.clip(printedHeight, clipHeight);
			printedHeight += clipHeight;
			while(printedHeight < height){
				// page is reassigned, so every section after this block continues on the last page
				// created here.
				page = document.createPage();

				pageYOffset.y = 0.0;
				
				// Each new page gets a fresh paragraph holding the full text, placed at y 0, and
				// shows only the window that starts at printedHeight.
				PFHTMLParagraph htmlParagraph = createHTMLParagraph(page, query.getBeschreibung(), pageYOffset);
				
				clipHeight = page.getPrintableAreaSize().getHeight();
				clipHeight = beschreibungWert.getLineHeight() * Math.floor(clipHeight / beschreibungWert.getLineHeight());
				if(clipHeight > height - printedHeight){
					// The last slice is capped to the height still left, so y ends directly under
					// the text.
					clipHeight = height - printedHeight;
				}
				htmlParagraph.clip(printedHeight, clipHeight);
				printedHeight += clipHeight;
				
				pageYOffset.y += clipHeight;
			}
		} else
			pageYOffset.y += beschreibungWert.getHeight();
			

		
		createSpace(pageYOffset);
		
		createHeader(page, tr("Beteiligte Mitarbeiter"), pageYOffset); 
		createHorizontalLine(page, pageYOffset);
		
		createFeldname(page, tr("Angelegt von") + ":", pageYOffset);
		createFeld(page, query.getPersonAnleger().getName(), pageYOffset, spalte2);
		
		createFeldname(page, tr("Verantwortlich") + ":", pageYOffset);
		createFeld(page, query.getPersonVerantwortlich().getName(), pageYOffset, spalte2);
		
		createFeldname(page, tr("Information an") + ":", pageYOffset);
		
		
		for(Person person: query.getPersonenInformationAn()){
			createFeld(page, person.getName(), pageYOffset, spalte2);
		}
		// An empty list prints a single dash, so the label never stands without a value.
		if(query.getPersonenInformationAn().size() == 0){
			createFeld(page, "-", pageYOffset, spalte2);
		}
		

		createSpace(pageYOffset);
		
		createHeader(page, tr("Status"), pageYOffset);
		createHorizontalLine(page, pageYOffset);
		
		createFeldname(page, tr("Angelegt am") + ":", pageYOffset);
		createFeld(page, FormatUtils.DATE_FORMAT_DMY.format(query.getAngelegtAm()), pageYOffset, spalte2);
		
		// The label depends on isEditable, but the date shown is getDatumAbschluss in both cases,
		// or a dash when it is null.
		createFeldname(page, (query.isEditable() ? tr("Fällig am") : tr("Abgeschlossen am")) + ":", pageYOffset);
		createFeld(page, query.getDatumAbschluss() != null ? FormatUtils.DATE_FORMAT_DMY.format(query.getDatumAbschluss()) : "-", pageYOffset, spalte2);

		createFeldname(page, tr("Status") + ":", pageYOffset);
		createFeld(page, tr(query.getStatus().getName()), pageYOffset, spalte2);
		
		createFeldname(page, tr("Priorität") + ":", pageYOffset);
		createFeld(page, query.getPrio() != null ? tr(query.getPrio().getName()) : "-", pageYOffset, spalte2);
		
		createFeldname(page, tr("Wahrscheinlichkeit") + ":", pageYOffset);
		// Uses the percent format of the default locale. For example, 0.25 prints as 25%.
		createFeld(page, NumberFormat.getPercentInstance().format(query.getWahrscheinlichkeitAsDouble()), pageYOffset, spalte2);
		
		
		createSpace(pageYOffset);
		
		createHeader(page, tr("Ursache und Auswirkung"), pageYOffset);
		createHorizontalLine(page, pageYOffset);
		
		createFeldname(page, tr("Grund") + ":", pageYOffset);
		createFeld(page, query.getRootCause() != null ? tr(query.getRootCause().getName()) : "-", pageYOffset, spalte2);
		
		createFeldname(page, tr("Produkt") + ":", pageYOffset);
		createFeld(page, query.getProduct() != null ? tr(query.getProduct().getName()) : "-", pageYOffset, spalte2);
		
		createFeldname(page, tr("Projektphase - Ursache") + ":", pageYOffset);
		createFeld(page, query.getProjektphaseUrsache() != null ? tr(query.getProjektphaseUrsache().getName()) : "-", pageYOffset, spalte2);
		
		createFeldname(page, tr("Projektphase(n) - Auswirkung") + ":", pageYOffset);
		
		for(Projektphase projektphase: query.getProjektphasenAuswirkung()){
			createFeld(page, tr(projektphase.getName()), pageYOffset, spalte2);
		}
		if(query.getProjektphasenAuswirkung().size() == 0){
			createFeld(page, "-", pageYOffset, spalte2);
		}
		
		// Same label-then-HTML layout and the same whole-line paging as the description block.
		PFParagraph massnahmen = createFeldname(page, tr("Maßnahmen") + ":", pageYOffset);
		pageYOffset.y += massnahmen.getTextHeight();
		
		PFHTMLParagraph massnahmenWert = createHTMLParagraph(page, query.getSolutions(), pageYOffset);
		
		// Seitenumbruch wenn Maßnahmenstext auf einer Seite nicht mehr darstellbar ist
		if(page.getPageFormat().getPrintableAreaSize().getHeight() < pageYOffset.y + massnahmenWert.getHeight()){
			double height = massnahmenWert.getHeight();
			double printedHeight = 0.0;
			double clipHeight = page.getPrintableAreaSize().getHeight() - pageYOffset.y;
			clipHeight = massnahmenWert.getLineHeight() * Math.floor(clipHeight / massnahmenWert.getLineHeight());
			
			massnahmenWert.clip(printedHeight, clipHeight);
			printedHeight += clipHeight;
			while(printedHeight < height){
				page = document.createPage();

				pageYOffset.y = 0.0;
				
				PFHTMLParagraph htmlParagraph = createHTMLParagraph(page, query.getSolutions(), pageYOffset);
				
				clipHeight = page.getPrintableAreaSize().getHeight();
				clipHeight = massnahmenWert.getLineHeight() * Math.floor(clipHeight / massnahmenWert.getLineHeight());
				if(clipHeight > height - printedHeight){
					clipHeight = height - printedHeight;
				}
				htmlParagraph.clip(printedHeight, clipHeight);
				printedHeight += clipHeight;
				
				pageYOffset.y += clipHeight;
			}
		} else
			pageYOffset.y += massnahmenWert.getHeight();
		
		// The customer block appears only for external queries. It follows the solutions text on
		// whatever page that text ended.
		if(query.isExtern()){
			createSpace(pageYOffset);
			createHeader(page, tr("Kunde/Lieferant"), pageYOffset);
			createHorizontalLine(page, pageYOffset);
			
			createFeldname(page, tr("Kunde/Lieferant") + ":", pageYOffset);
			String daten = "-";
			if(query.getKunde() != null){
				// The customer number and the name, separated by one space.
				daten = String.format("%s %s", query.getKunde().getKundennummer(), query.getKunde().getName());
			}
			createFeld(page, daten, pageYOffset, spalte2);
			
			createFeldname(page, tr("Ansprechpartner Kunde/Lieferant") + ":", pageYOffset);
			createFeld(page, query.getAnsprechpartnerBeiKunde() != null ? tr(query.getAnsprechpartnerBeiKunde().getName()) : "-", pageYOffset, spalte2);
			
			createFeldname(page, tr("Vorgangsnummer Kunde/Lieferant") + ":", pageYOffset);
			createFeld(page, query.getNummerBeiKunde() != null ? tr(query.getNummerBeiKunde()) : "-", pageYOffset, spalte2);
		}
		return document;
	}

	/**
	 * Does not move y. Callers add the full or clipped height themselves, which the paging blocks
	 * rely on.
	 */
	private PFHTMLParagraph createHTMLParagraph(PFPage page, String text, Point2D.Double pageYOffset){
		PFHTMLParagraph paragraph = new PFHTMLParagraph(page);
		
		paragraph.setHorizontalFill(true);
		paragraph.setFont(font);
		paragraph.setPosition(new Point2D.Double(0.0, pageYOffset.y));
		
		paragraph.setText(text);
		return paragraph;
	}

	private void createSpace(Point2D.Double pageYOffset){
		// A fixed 12-point gap between sections.
		pageYOffset.y += 12;
	}
	
	private PFLine createHorizontalLine(PFPage page, Point2D.Double pageYOffset){
		PFLine line = new PFLine(page);
		line.setLineColor(Color.BLACK);
		line.setThickness(2.0);
		line.setRelativeMode(false);
		// The line is placed in absolute mode, so the origin of the printable area is added to y
		// here. The paragraphs, by contrast, are placed at x 0 and the current y.
		Point2D.Double start = page.getPageFormat().getPrintableAreaOrigin();
		start.y += pageYOffset.y;
		Point2D.Double end = (Point2D.Double) start.clone();
		end.x += page.getPrintableAreaSize().getWidth();
		line.setPosition(start);
		line.setEndPoint(end);
		// Moves y by 2 points, matching the thickness, so the next text starts below the rule.
		pageYOffset.y += 2;
		
		return line;
	}

	private String tr(String text){
		return controller.getTranslator().translate(text);
	}

	/**
	 * A bold label at the current y. It leaves y unchanged, so the next createFeld lands on the
	 * same line.
	 */
	private PFParagraph createFeldname(PFPage page, String text, Point2D.Double pageYOffset){
		PFParagraph feldname = new PFParagraph(page);
		feldname.setFont(fontBold);
		feldname.setHorizontalFill(true);
		feldname.setText(text);
		feldname.setPosition(new Point2D.Double(0.0, pageYOffset.y));
		return feldname;
	}

	/**
	 * A value at the current y, indented by leftMargin. It advances y by its text height, and this
	 * sets the row spacing of the whole form.
	 */
	private PFParagraph createFeld(PFPage page, String text, Point2D.Double pageYOffset, double leftMargin){
		PFParagraph feld = new PFParagraph(page);
		feld.setFont(font);
		feld.setHorizontalFill(true);
		feld.setText(text);
		feld.setAutoAdjustHeight(true);
		feld.setPosition(new Point2D.Double(0.0, pageYOffset.y));
		feld.setLeftMargin(leftMargin);
		pageYOffset.y += feld.getTextHeight();
		return feld;
	}
	
	private PFParagraph createHeader(PFPage page, String text, Point2D.Double pageYOffset){
		PFParagraph header = createFeldname(page, text, pageYOffset);
		Font font = header.getFont();
		// Two points larger than the label font. For example, 10 becomes 12. The height is read
		// after the font change, so y advances by the larger text.
		font = font.deriveFont(Font.BOLD, font.getSize() + 2);
		header.setFont(font);
		pageYOffset.y += header.getTextHeight();
		return header;
	}
	
}
