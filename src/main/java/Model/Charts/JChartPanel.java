/*
 * Builds a two-row Swing panel with a correlation bar chart on top and a coherence bar chart
 * below, using JFreeChart and the byte arrays of a Messung. setChart drives everything: it clears
 * the panel, turns each array into a dataset, styles a bar chart, adds red domain markers, wraps
 * each chart in a ChartPanel, adds both panels to the grid and translates their popup menus. The
 * chart and panel fields are the shared state read by the getters, isChartSet and the two print
 * methods. The print methods dereference the panel fields, so they need at least one setChart call
 * first.
 */
package Model.Charts;

import Model.Language.LocationTransform;
import Model.Messung;
import Model.Properies.ProgramProperties;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.print.PageFormat;
import java.text.NumberFormat;
import java.util.logging.Level;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYBarPainter;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.Layer;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.TextAnchor;

/**
 * Zeichnet die Korelations und Koharenzdiagramme
 */
public class JChartPanel extends JPanel
{
    //Korelationschart
    private JFreeChart chartKor;
    //Korelationspanel
    private ChartPanel chartPanelKor; 
    //chart Koharenzfunktion
    private JFreeChart chartKoh;
    //Koharenzpanel
    private ChartPanel chartPanelKoh; 

    /**
     * Chart kinds passed to createChart as its version argument; only these two change the domain
     * axis, and any other value keeps JFreeChart's default auto range.
     */
    public static final int PAINT_KORRELATION = 0;
    public static final int PAINT_KOHAERENZ = 1;

    /**
     * Marker kinds for paintDigFilter; they decide on which side of the filter line the label text
     * is placed.
     */
    public static final int PAINT_KOH_HOCHPASS = 2;
    public static final int PAINT_KOH_TIEFPASS = 3;
    
    /**
     * Standardkonstruktor
     * @param isDoubleBuffered boolean
     */
    public JChartPanel(boolean isDoubleBuffered)
    {
        // Hands the double-buffering flag to JPanel before the grid layout is installed.
        super(isDoubleBuffered);
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            // A failing jbInit is only logged, at Level.ALL and only when a logger exists; the
            // panel then keeps JPanel's default layout.
            if(ProgramProperties.getInstance().getLogger() != null)
            {
                ProgramProperties.getInstance().getLogger().log(Level.ALL,"JChartPanel JChartPanel Methode",ex);
            }
        }
    }
    /**
     * Standartkonstruktor
     */
    public JChartPanel()
    {
        // Unlike the other constructor, this one leaves JPanel's default double-buffering setting
        // in place.
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            if(ProgramProperties.getInstance().getLogger() != null)
            {
                ProgramProperties.getInstance().getLogger().log(Level.ALL,"JChartPanel JChartPanel Methode",ex);
            }
        }
    }

    /**
     * initialisiert das Panel
     * @throws Exception
     */
    private void jbInit() throws Exception
    {        
        // Two rows and one column: the first panel added (correlation) fills the top cell and the
        // second (coherence) the bottom cell.
        setLayout(new GridLayout(2,1));
    }
    /**
     * SEtzt die Diagramme wieder auf null
     */
    public void clear()
    {

        // Only the chart objects are dropped, so getKorChart and getKohChart return null
        // afterwards; the ChartPanel fields keep their last instances.
        if(chartKor != null)
        {
           chartKor = null;
        }
        if(chartKoh != null)
        {

            chartKoh = null;
        }
        // removeAll takes both ChartPanels off the grid, and updateUI refreshes the look of the
        // now empty panel.
        removeAll();
        updateUI();       
    }
    /**
     * Prueft, ob das Korrelationsdiagramm gesetzt ist
     * @return boolean
     */
    public boolean isChartSet()
    {
        // Only the correlation panel is checked; clear never resets it, so this is false only
        // until the first setChart.
        if(chartPanelKor == null)
        {    
            return false;
        }
        else
        {    
            return true;
        }    
    }
    /**
     * Erstellt die Diagramme aus den Messergebnissen
     * @param messung Messung
     */
    public void setChart(Messung messung)
    {
        // Clearing first keeps the grid at exactly two children; without it, each call would
        // append two more panels below the old ones.
        clear();
        //Korelations Diagramm
        IntervalXYDataset dataset = createDataSet(messung.getKorrelation());
        chartKor = createChart(dataset,new Color(35,140,14),PAINT_KORRELATION);
        // Index of the tallest correlation bar, which is also its x position, because
        // createDataSet places each byte at its array index.
        double tempMax = getMaxFromCorrelation(messung);
        if(tempMax <= 170 && tempMax > 0) //Bei zu großen Werten die Linie nicht zeichnen.
        {
            // The label shows the measurement's delta t rather than the index; with delta t 3.5
            // and a locale that uses a decimal comma, it reads "3,50 ms".
            float delt = messung.getDeltaT();
            NumberFormat numberFormat = NumberFormat.getInstance(LocationTransform.getInstance().getCurrentLocal());
            numberFormat.setMinimumFractionDigits(2);
            numberFormat.setMaximumFractionDigits(2);
            paintMaxValueMarker(chartKor,tempMax,numberFormat.format(delt));
        }
        // The flags turn off the properties, save and print menu entries and turn on zoom and
        // tooltips, which leaves the three zoom-related popup entries that translateChartPopupMenu
        // expects.
        chartPanelKor = new ChartPanel(chartKor,false,false,false,true,true);
        
        IntervalXYDataset dataset2 = createDataSet(messung.getKohaerenz());
        chartKoh = createChart(dataset2,Color.BLUE,PAINT_KOHAERENZ);
        // The low-pass marker is added before the high-pass marker; both positions come from the
        // lookup tables below, and each label is the raw filter string, for example "500 Hz".
        paintDigFilter(chartKoh,computeTiefpass(messung),messung.getTiefpassFilter(),JChartPanel.PAINT_KOH_TIEFPASS);
        paintDigFilter(chartKoh,computeHochpass(messung),messung.getHochpassFilter(),JChartPanel.PAINT_KOH_HOCHPASS);
       
        chartPanelKoh = new ChartPanel(chartKoh,false,false,false,true,true);
        
        add(chartPanelKor);
        add(chartPanelKoh);

        // Translation has to run after the ChartPanels exist, because each panel builds its own
        // popup menu.
        translateChartPopupMenu(chartPanelKor.getPopupMenu());
        translateChartPopupMenu(chartPanelKoh.getPopupMenu());
        
        updateUI();
    }
    
    /**
     * Uebersetzt die Menueeintraege des Diagramm
     * @param popUp JPopupMenu
     */
    private void translateChartPopupMenu(JPopupMenu popUp)
    {
        //Die Menüitems die standartmäßig in Englisch sind in die eingestellte Sprache ändern
        MenuElement[] elm = popUp.getSubElements();
        // The entries are expected in the order zoom in, zoom out, auto range, each with a submenu
        // for both axes, the horizontal axis and the vertical axis; with any other count the menu
        // keeps the labels it already had.
        if(elm.length == 3)
        {
            JMenuItem tmp = (JMenuItem)elm[0];
            String strTmp = LocationTransform.getInstance().getLangValue("JChartPanelZoomInLabel", "Hineinzoomen");
            tmp.setText(strTmp);
            // A Swing JMenu reports its popup menu as its single sub-element, so the three axis
            // items are reached through that popup.
            MenuElement[] tmpElm = tmp.getSubElements();
            if(tmpElm.length == 1)
            {
                JPopupMenu subPopMen = (JPopupMenu) tmpElm[0];
                MenuElement[] subItems = subPopMen.getSubElements();
                if(subItems.length == 3)
                {
                    strTmp = LocationTransform.getInstance().getLangValue("JChartPanelBothAchesLabel", "Beide Achsen");
                    JMenuItem subTmp = (JMenuItem)subItems[0];
                    subTmp.setText(strTmp);
                    strTmp = LocationTransform.getInstance().getLangValue("JChartPanelHorizAchesLabel", "Horizontale Achsen");
                    subTmp = (JMenuItem)subItems[1];
                    subTmp.setText(strTmp);
                    strTmp = LocationTransform.getInstance().getLangValue("JChartPanelVertikAchesLabel", "Vertikale Achsen");
                    subTmp = (JMenuItem)subItems[2];
                    subTmp.setText(strTmp);
                }
            }
            // Same pattern for the zoom-out entry and its three axis items.
            strTmp = LocationTransform.getInstance().getLangValue("JChartPanelZoomOutLabel", "Herauszoomen");
            tmp = (JMenuItem)elm[1];
            tmp.setText(strTmp);
            tmpElm = tmp.getSubElements();
            if(tmpElm.length == 1)
            {
                JPopupMenu subPopMen = (JPopupMenu) tmpElm[0];
                MenuElement[] subItems = subPopMen.getSubElements();
                if(subItems.length == 3)
                {
                    strTmp = LocationTransform.getInstance().getLangValue("JChartPanelBothAchesLabel", "Beide Achsen");
                    JMenuItem subTmp = (JMenuItem)subItems[0];
                    subTmp.setText(strTmp);
                    strTmp = LocationTransform.getInstance().getLangValue("JChartPanelHorizAchesLabel", "Horizontale Achsen");
                    subTmp = (JMenuItem)subItems[1];
                    subTmp.setText(strTmp);
                    strTmp = LocationTransform.getInstance().getLangValue("JChartPanelVertikAchesLabel", "Vertikale Achsen");
                    subTmp = (JMenuItem)subItems[2];
                    subTmp.setText(strTmp);
                }
            }    
            // Same pattern for the auto-range entry and its three axis items.
            strTmp = LocationTransform.getInstance().getLangValue("JChartPanelAutoJustLabel", "Autojustage");
            tmp = (JMenuItem)elm[2];
            tmp.setText(strTmp);
            tmpElm = tmp.getSubElements();
            if(tmpElm.length == 1)
            {
                JPopupMenu subPopMen = (JPopupMenu) tmpElm[0];
                MenuElement[] subItems = subPopMen.getSubElements();
                if(subItems.length == 3)
                {
                    strTmp = LocationTransform.getInstance().getLangValue("JChartPanelBothAchesLabel", "Beide Achsen");
                    JMenuItem subTmp = (JMenuItem)subItems[0];
                    subTmp.setText(strTmp);
                    strTmp = LocationTransform.getInstance().getLangValue("JChartPanelHorizAchesLabel", "Horizontale Achsen");
                    subTmp = (JMenuItem)subItems[1];
                    subTmp.setText(strTmp);
                    strTmp = LocationTransform.getInstance().getLangValue("JChartPanelVertikAchesLabel", "Vertikale Achsen");
                    subTmp = (JMenuItem)subItems[2];
                    subTmp.setText(strTmp);
                }
            }
        }
    }

    /**
     * Erstellt das Dataset für das Histogramm
     * @param data byte[]
     * @return IntervalXYDataset
     */
    private IntervalXYDataset createDataSet(byte data[])
    {
        // Each byte becomes one bar at x equal to its index, so the domain runs from 0 to
        // length-1; Java bytes are signed, so bar heights lie between -128 and 127. The series key
        // "First" never appears, because the legend is turned off.
        XYSeries series = new XYSeries("First");
        for(int i=0;i<data.length;i++)
        {
            series.add(i,data[i]);
        }
        final XYSeriesCollection dataset = new XYSeriesCollection();
        dataset.addSeries(series);
        return dataset;
    }
    
    /**
     * Erstellt den Chart
     * @param dataset IntervalXYDataset
     * @param color Color Farbe des Diagramms
     * @param version int Art des Diagramms
     * @return JFreeChart
     */
    private JFreeChart createChart(IntervalXYDataset dataset,Color color, int version)
    {
        // Empty title and axis labels, a numeric (non-date) x axis, and no legend, tooltips or
        // URLs.
        final JFreeChart chart =
            ChartFactory.createXYBarChart("","",false,"",dataset,
                                          PlotOrientation.VERTICAL, false,
                                          false,false);

        XYPlot plot = chart.getXYPlot();
        plot.setDomainGridlinesVisible(false);

        // The cast holds because createXYBarChart installs an XYBarRenderer.
        XYBarRenderer renderer1 = (XYBarRenderer) plot.getRenderer();
        renderer1.setBarPainter(new StandardXYBarPainter());
        renderer1.setSeriesPaint(0, color, false); //Balkenfarbe
        renderer1.setShadowVisible(false); //evt. Balkenschatten
        renderer1.setShadowXOffset(0);
        renderer1.setShadowYOffset(0);
        renderer1.setDrawBarOutline(false);
        // A margin of 0.1 trims 10 percent from each bar's width, which leaves a gap between
        // neighbouring bars.
        renderer1.setMargin(0.1);

        ValueAxis valAx = plot.getRangeAxis();
        valAx.setAxisLineVisible(false);
        valAx.setTickLabelsVisible(false);
        valAx.setTickMarksVisible(false);
        valAx.setNegativeArrowVisible(false);
        // The value axis is hidden; a lower margin of 0 puts the bar base at the plot edge, and an
        // upper margin of 0.2 leaves 20 percent free space above the tallest bar.
        valAx.setLowerMargin(0.0);
        valAx.setUpperMargin(0.2);
        plot.setRangeAxis(valAx);

        plot.setBackgroundPaint(Color.white);
        plot.setRangeGridlinePaint(Color.lightGray); //Horizontalete Linien

        ValueAxis valDomAx = plot.getDomainAxis();
        // Minimum auto-range widths: 170 domain units for correlation and 70 for coherence, so a
        // 64-byte coherence array still spans 70 units; 170 is also the highest peak index that
        // setChart will mark.
        if(version == PAINT_KORRELATION)
        {    
            valDomAx.setAutoRangeMinimumSize(170);
        }
        else if(version == PAINT_KOHAERENZ)
        {    
            valDomAx.setAutoRangeMinimumSize(70);
         }
        valDomAx.setTickLabelsVisible(false);

        return chart;
    }
    /**
     * Malt rote Linie im Korrelationsdiagramm beim max Wert
     * (Zeit für die Korrelation)
     * @param chart JFreeChart
     * @param pos double
     * @param label String
     */
    private void paintMaxValueMarker(JFreeChart chart,double pos,String label)
    {
        // The marker sits at domain value pos, which is a bar index. It is drawn as a 1-pixel red
        // line, and its label uses the marker's default font 3 points larger, centred at the top
        // of the plot.
        ValueMarker mark = new ValueMarker(pos);
        mark.setStroke(new BasicStroke(1.0f));
        mark.setPaint(Color.red);
        Font fon = mark.getLabelFont();
        int siz = fon.getSize() + 3;
        mark.setLabelFont(new Font(fon.getFamily(),fon.getStyle(),siz));
        mark.setLabel(label+" ms");
        mark.setLabelAnchor(RectangleAnchor.TOP);
        mark.setLabelTextAnchor(TextAnchor.TOP_CENTER);
        chart.getXYPlot().addDomainMarker(mark,Layer.FOREGROUND);

    }
    /**
     * Ermittelt den Maximumwert in millisekunden für die Korrelationschartlinie.
     * @param messung Messung
     * @return double
     */
    private double computeMaxLineValue(Messung messung)
    {
        if(messung != null)
        {
            return messung.getMaxLine();
        }
        else
        {
            return 0;
        }
    }

    /**
     * Wandelt Die Stringwerte für den Tiefpass in eine double Zahl um.
     * @param messung Messung
     * @return double
     */
    private double computeTiefpass(Messung messung)
    {
        // " Hz" is stripped before parsing, so a value that is still not a plain integer throws
        // NumberFormatException, which setChart does not catch. The cases match
        // Messwerte.TIEFPAESSE, and unlisted values give 0. Example: "180 Hz" becomes 180, then
        // 7.75.
        String tp = messung.getTiefpassFilter();
        tp = tp.replace(" Hz", "");
        int val = Integer.parseInt(tp); //umwandeln in eine Zahl
        double erg = 0;
        switch(val)
        {
            case 35:  erg =4; break;
            case 50:  erg =4.5; break;
            case 100: erg = 5.5; break;
            case 180: erg = 7.75; break;
            case 280: erg = 9.75; break;
            case 400: erg = 14.5; break;
            case 500: erg = 16.5; break;
            case 600: erg = 18.5; break;
            case 700: erg = 20.5; break;
            case 800: erg = 23.75; break;
            case 900: erg = 30; break;
            case 1000: erg = 40.5; break;
            case 1200: erg = 45.5; break;
            case 1500: erg = 46.5; break;
            case 2000: erg = 58.25; break;
            case 3500: erg = 69; break;
        }
        return erg;
    }
    /**
     * Wandelt Die Stringwerte für den Hochpass in eine double Zahl um.
     * @param messung Messung
     * @return double
     */
    private double computeHochpass(Messung messung)
    {
        // The cases match Messwerte.HOCHPAESSE; "1 Hz" maps to 0 explicitly, the same result an
        // unlisted value gets. Example: "600 Hz" becomes 600, then 14.5.
        String tp = messung.getHochpassFilter();
        tp = tp.replace(" Hz", "");
        int val = Integer.parseInt(tp); //umwandeln in eine Zahl
        double erg = 0;
        switch(val)
        {
            case 1: erg = 0; break;
            case 16: erg = 0.75; break;
            case 80: erg = 1; break;
            case 120: erg = 2; break;
            case 180: erg = 3.5; break;
            case 250: erg = 4.5; break;
            case 350: erg = 7.3; break;
            case 450: erg = 9.5; break;
            case 600: erg = 14.5; break;
            case 750: erg = 17.25; break;
            case 800: erg = 19; break;
            case 900: erg = 20.75; break;
            case 1000: erg = 23.25; break;
            case 1200: erg = 29; break;
            case 1400: erg = 33.75; break;
            case 1600: erg = 40.5; break;
        }
        return erg;
    }

    /**
     * Zeichnet die Filter im Koheraenzdiagramm ein
     * @param chart JFreeChart
     * @param pos double
     * @param label String
     * @param paintVersion int
     */
    private void paintDigFilter(JFreeChart chart,double pos,String label, int paintVersion)
    {
        // Filter lines use a 2-pixel stroke, twice the width of the correlation peak marker, and
        // the same enlarged label font.
        ValueMarker mark = new ValueMarker(pos);
        mark.setStroke(new BasicStroke(2.0f));
        mark.setPaint(Color.red);
        Font fon = mark.getLabelFont();
        int siz = fon.getSize() + 3;
        mark.setLabelFont(new Font(fon.getFamily(),fon.getStyle(),siz));
        // The high-pass label is padded on the left and anchored by its top-left corner, so the
        // text extends to the right of the line; the low-pass label is padded on the right and
        // anchored top-right, so it extends to the left. Any other paintVersion draws the line
        // with no label.
        if(paintVersion == PAINT_KOH_HOCHPASS)
        {
            mark.setLabel("  "+label);
            mark.setLabelAnchor(RectangleAnchor.TOP);
            mark.setLabelTextAnchor(TextAnchor.TOP_LEFT);
        }
        if(paintVersion == PAINT_KOH_TIEFPASS)
        {
            mark.setLabel(label+"  ");
            mark.setLabelAnchor(RectangleAnchor.TOP);
            mark.setLabelTextAnchor(TextAnchor.TOP_RIGHT);
        }
        chart.getXYPlot().addDomainMarker(mark,Layer.FOREGROUND);
    }
    /**
     * Methode um die Korrelationsgrafik zu drucken
     * @param graphics Graphics
     * @param pageFormat PageFormat
     * @param pageIndex int
     * @return int
     */
    public int printChartKor(Graphics graphics, PageFormat pageFormat, int pageIndex)
    {
        // Delegates to the ChartPanel's Printable implementation and returns its page-existence
        // code.
        return chartPanelKor.print(graphics, pageFormat, pageIndex);
    }

    /**
     * Methode um die Koherenzgrafik zu drucken
     * @param graphics Graphics
     * @param pageFormat PageFormat
     * @param pageIndex int
     * @return int
     */
    public int printChartKoh(Graphics graphics, PageFormat pageFormat, int pageIndex)
    {
        // Same delegation for the coherence panel.
        return chartPanelKoh.print(graphics, pageFormat, pageIndex);
    }
    /**
     * Gibt den laufindex des grössten Rechteckes in der Korrelation zurueck
     *
     * @param messung Messung
     * @return int
     */
    private int getMaxFromCorrelation(Messung messung)
    {
        // Returns -1 when the measurement or its correlation array is missing. Because the
        // comparison is strict and maxVal starts at 0, the first of several equal maxima wins, and
        // an array with no positive byte yields 0; for example {3, 9, 9, -2} yields 1.
        int result = -1;
        if(messung != null)
        {
            if(messung.getKorrelation() != null)
            {
                byte[] tmp = messung.getKorrelation();
                int max = 0;
                double maxVal = 0;
                for(int i = 0; i < tmp.length; i++)
                {
                    int temp = tmp[i];
                    if(temp > maxVal)
                    {
                        maxVal = temp;
                        max = i;
                    }
                }
                result = max;
            }
        }
        return result;
    }
    /**
     * Gibt das Chartobjekt fuer die Korrelationsfunktion zurueck
     * @return JFreeChart
     */
    public JFreeChart getKorChart()
    {
        // Null before the first setChart and after every clear.
        return chartKor;
    }
    /**
     * Gibt das Chartobjekt fuer die Koherenzfunktion zurueck
     * @return JFreeChart
     */
    public JFreeChart getKohChart()
    {
        return chartKoh;
    }

}
