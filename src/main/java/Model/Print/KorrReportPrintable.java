package Model.Print;

import Model.Charts.JChartPanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;

/**
 * Eine Seite Korrelationsbericht: Absender, Anrede und Empfaenger, Korrelations- und
 * Kohaerenzdiagramm mit Ueberschrift und die 10 x 4 Tabelle aus InfoPanel.getInfoData.
 */
public class KorrReportPrintable implements Printable {

    /**
     * Line height in points (1/72 inch). Every vertical step below is a multiple or half of it.
     */
    private static final int ZEILE = 14;
    private static final int HOEHE_KORRELATION = 220;
    private static final int HOEHE_KOHAERENZ = 160;

    private JChartPanel chartPanel;
    private Object[][] infoData;
    private PrintStrings strings;

    public KorrReportPrintable(JChartPanel chartPanel, Object[][] infoData, PrintStrings strings) {
        this.chartPanel = chartPanel;
        this.infoData = infoData;
        this.strings = strings;
    }

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
        // Single page: every index above 0 ends the print job.
        if (pageIndex > 0) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g2 = (Graphics2D) graphics;
        int x = (int) pageFormat.getImageableX();
        int y = (int) pageFormat.getImageableY();
        int breite = (int) pageFormat.getImageableWidth();
        g2.setColor(Color.black);

        // Absender als kleine Zeile ueber der Anschrift
        g2.setFont(new Font("SansSerif", Font.PLAIN, 8));
        // y is a text baseline, so the first line moves down one line to stay inside the imageable
        // area.
        y += ZEILE;
        g2.drawString(strings.getVonFirma() + ", " + strings.getVonStrasse() + ", " + strings.getVonPlz() + " " + strings.getVonOrt(), x, y);
        g2.setFont(new Font("SansSerif", Font.PLAIN, 11));
        y += ZEILE * 2;
        g2.drawString(strings.getAnAnrede(), x, y);
        y += ZEILE;
        g2.drawString(strings.getAnFirma(), x, y);
        y += ZEILE;
        g2.drawString(strings.getAnStrasse(), x, y);
        y += ZEILE;
        g2.drawString(strings.getAnPlz() + " " + strings.getAnOrt(), x, y);

        y += ZEILE * 2;
        g2.setFont(new Font("SansSerif", Font.BOLD, 12));
        g2.drawString(strings.getHeaderKorrelation(), x, y);
        // Half a line of gap between the heading baseline and the top of the chart.
        y += ZEILE / 2;
        // The chart draws into its own page format whose imageable area is the box at x, y, full
        // width and 220 high.
        chartPanel.printChartKor(g2, chartFormat(pageFormat, x, y, breite, HOEHE_KORRELATION), 0);
        y += HOEHE_KORRELATION + ZEILE * 2;
        // Colour and font are set again because the chart drew with the same Graphics2D.
        g2.setColor(Color.black);
        g2.setFont(new Font("SansSerif", Font.BOLD, 12));
        g2.drawString(strings.getHeaderKohaerenz(), x, y);
        y += ZEILE / 2;
        chartPanel.printChartKoh(g2, chartFormat(pageFormat, x, y, breite, HOEHE_KOHAERENZ), 0);
        y += HOEHE_KOHAERENZ + ZEILE;

        g2.setColor(Color.black);
        g2.setFont(new Font("SansSerif", Font.PLAIN, 9));
        // One line per row. Columns start at quarter widths, e.g. width 468 gives 0, 117, 234 and
        // 351, so a fifth column would fall off the right edge.
        for (int zeile = 0; zeile < infoData.length; zeile++) {
            y += ZEILE;
            for (int spalte = 0; spalte < infoData[zeile].length; spalte++) {
                g2.drawString(String.valueOf(infoData[zeile][spalte]), x + spalte * breite / 4, y);
            }
        }
        return PAGE_EXISTS;
    }

    /** Seitenformat, dessen bedruckbarer Bereich der Kasten des Diagramms ist */
    private PageFormat chartFormat(PageFormat pageFormat, int x, int y, int breite, int hoehe) {
        // The paper keeps the real page size, so the chart box stays in page coordinates.
        Paper paper = new Paper();
        paper.setSize(pageFormat.getWidth(), pageFormat.getHeight());
        paper.setImageableArea(x, y, breite, hoehe);
        PageFormat format = new PageFormat();
        format.setPaper(paper);
        return format;
    }
}
