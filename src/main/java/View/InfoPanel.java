/*
 * A Swing panel that shows one measurement: its date and time, filter settings, time window, delay
 * and the distances from A and B, with a four-row pipe table (material, diameter, length, Vd)
 * below. Both constructors and setMessung go through jbInit, which builds every label from
 * scratch, stores the Messung and adds two GridBag subpanels to a BorderLayout. getInfoData and
 * getInfoDataForPrint read the caption and value texts back out of the label fields and take the
 * pipe rows straight from the stored Messung. If a build fails, the panel is built again with no
 * Messung, so the labels exist with empty values.
 */
package View;

import Model.Language.LocationTransform;
import Model.Messung;
import Model.Properies.ProgramProperties;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;

/**
 * Every label field is assigned in jbInit before either getter may run; the getters read them
 * without any null check.
 */
public class InfoPanel extends JPanel
{
    /**
     * Caption labels; their texts are fixed in jbInit and each one is registered with
     * LocationTransform under its own key.
     */
    private JLabel tpLabel;
    private JLabel hpLable;
    private JLabel messDatumLabel;
    private JLabel messZeitLabel;
    private JLabel matNameLable;
    private JLabel durchmesserLable;
    private JLabel laengeLabel;
    private JLabel schallLable;
    private JLabel zeitfensterLable;
    private JLabel wegALabel;
    private JLabel wegBLabel;
    private JLabel deltaTLabel;

    private JLabel tpValueLable;     //Tiefpassfilteranzeige
    private JLabel hpValueLable;     //Hochpassfilteranzeige
    private JLabel messDatumValueLabel;
    private JLabel messZeitValueLabel;
    private JLabel zeitfensterValueLable;
    private JLabel deltaTValueLabel;
    private JLabel wegAValueLabel;
    private JLabel wegBValueLabel;

    /**
     * Pipe table: a header row plus four data rows of four cells each, in the CENTER of this
     * panel.
     */
    private JPanel pipeMatrix;
    /**
     * Caption/value grid with one pair per row, in the NORTH of this panel.
     */
    private JPanel infoPan;

    /**
     * Overwritten on each pass of the pipe loop, so after a build it holds the material label of
     * the fourth row.
     */
    private JLabel pipeMatValueLabel;

    /**
     * Measurement currently shown; null for an empty panel and after clear. The getters fill the
     * pipe rows from it.
     */
    private Messung messung;
    /**
     * Passes isDoubleBuffered on to JPanel; the rest matches the one-argument constructor.
     */
    public InfoPanel(boolean isDoubleBuffered,Messung messung)
    {
        super(isDoubleBuffered);

        // A failure in jbInit is logged and the panel is built again without a Messung, so no
        // label field is left null for getInfoData.
        try {
            jbInit(messung);
        }catch(Exception ex)
        {
            // Logs only when a logger has been configured; otherwise the exception is dropped.
            if(ProgramProperties.getInstance().getLogger() != null)
                ProgramProperties.getInstance().getLogger().log(Level.ALL,"InfoPanel InfoPanel Methode",ex);
            setMessung(null);
        }
    }

    /**
     * Uses JPanel's default constructor; the FlowLayout it sets is replaced by BorderLayout in
     * jbInit.
     */
    public InfoPanel(Messung messung)
    {
        try {
            jbInit(messung);
        }catch(Exception ex)
        {
            if(ProgramProperties.getInstance().getLogger() != null)
                ProgramProperties.getInstance().getLogger().log(Level.ALL,"InfoPanel InfoPanel Methode",ex);
            setMessung(null);
        }
    }

    /**
     * Creates all labels and both subpanels anew on each call. A rebuild must remove the old
     * children first, as setMessung does through clear, or they stay in the container beside the
     * new ones.
     */
    private void jbInit(Messung messung) throws Exception
    {
        // Picks the caption font. With no font set, captions use Arial bold 13; otherwise they
        // keep the current family in bold 12, e.g. a Dialog font becomes Dialog bold 12.
        Font fon = getFont();
        if(fon  == null)
            fon = new Font("Arial",Font.BOLD,13);
        else
            fon = new Font(fon.getFamily(),Font.BOLD,12);

        // Stored before the build so that the pipe rows the getters return come from the same
        // Messung the table shows.
        this.messung = messung;
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        infoPan = new JPanel(new GridBagLayout());

        tpLabel = new JLabel("Tiefpass: ");
        tpLabel.setFont(fon);
        // addItem ties the label to the key string, and updateLastObject follows it right away;
        // every caption below repeats this same pair of calls.
        LocationTransform.getInstance().addItem(tpLabel,"InfoPanelTpLabel");
        LocationTransform.getInstance().updateLastObject();

        hpLable = new JLabel("Hochpass:");
        hpLable.setFont(fon);
        LocationTransform.getInstance().addItem(hpLable,"InfoPanelHpLabel");
        LocationTransform.getInstance().updateLastObject();

        messDatumLabel = new JLabel("Datum:");
        messDatumLabel.setFont(fon);
        LocationTransform.getInstance().addItem(messDatumLabel,"InfoPanelDateLabel");
        LocationTransform.getInstance().updateLastObject();

        messZeitLabel = new JLabel("Zeit:");
        messZeitLabel.setFont(fon);
        LocationTransform.getInstance().addItem(messZeitLabel,"InfoPanelTimeLabel");
        LocationTransform.getInstance().updateLastObject();

        zeitfensterLable = new JLabel("Zeitfenster:");
        zeitfensterLable.setFont(fon);
        LocationTransform.getInstance().addItem(zeitfensterLable,"InfoPanelTimeWindowLabel");
        LocationTransform.getInstance().updateLastObject();

        wegALabel = new JLabel("Entfernung von A:");
        wegALabel.setFont(fon);
        LocationTransform.getInstance().addItem(wegALabel,"InfoPanelDistanceA");
        LocationTransform.getInstance().updateLastObject();

        wegBLabel = new JLabel("Entfernung von B:");
        wegBLabel.setFont(fon);
        LocationTransform.getInstance().addItem(wegBLabel,"InfoPanelDistanceB");
        LocationTransform.getInstance().updateLastObject();

        deltaTLabel = new JLabel("Zeitverz\u00f6gerung:");
        deltaTLabel.setFont(fon);
        LocationTransform.getInstance().addItem(deltaTLabel,"InfoPanelTimeOffset");
        LocationTransform.getInstance().updateLastObject();

        // With a Messung the value labels get its data; without one they get empty strings, so
        // each value field is non-null either way.
        if(messung != null)
        {
            tpValueLable = new JLabel(messung.getTiefpassFilter());

            hpValueLable   = new JLabel(messung.getHochpassFilter());

            Date date = messung.getMessDatum();
            // DateFormat uses the JVM default locale, while the numbers go through formatFloat
            // with LocationTransform's locale. The same Date feeds both the date and the time
            // label.
            DateFormat f = DateFormat.getDateInstance(DateFormat.MEDIUM);

            messDatumValueLabel = new JLabel(f.format(date));
            f = DateFormat.getTimeInstance(DateFormat.MEDIUM);
            messZeitValueLabel  = new JLabel(f.format(date));

            zeitfensterValueLable = new JLabel(messung.getZeitFenster());
            // Always two decimals plus a unit, e.g. a delay of 1.5 shows "1,50 ms" under a German
            // locale and "1.50 ms" under an English one.
            deltaTValueLabel      = new JLabel(formatFloat(messung.getDeltaT(),2) + " ms");

            // Both distances come from the Messung using the same delay, so they stay consistent
            // with the delay label above.
            wegAValueLabel = new JLabel(formatFloat(messung.getLeckVonA(messung.getDeltaT()),2) + " m");
            wegBValueLabel = new JLabel(formatFloat(messung.getLeckVonB(messung.getDeltaT()),2) + " m");
        }
        else
        {
            tpValueLable        = new JLabel("");
            hpValueLable        = new JLabel("");
            messDatumValueLabel = new JLabel("");
            messZeitValueLabel  = new JLabel("");

            zeitfensterValueLable = new JLabel("");
            deltaTValueLabel      = new JLabel("");

            wegAValueLabel  = new JLabel("");
            wegBValueLabel  = new JLabel("");
        }

        // One constraints object is reused for every cell. GridBagLayout stores a copy on each
        // add, so changing gbc afterwards does not move cells already added.
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.insets  = new Insets(20,15,0,10);
        gbc.weightx = 1.0;
        gbc.fill    = GridBagConstraints.BOTH;

        // The first caption keeps the default gridwidth of 1; the value added with REMAINDER then
        // closes the row.
        infoPan.add(messDatumLabel,gbc);
        gbc.insets     = new Insets(20,0,0,20);
        gbc.weightx    = 1.0;
        gbc.gridheight = 1;
        // REMAINDER ends the row, so the next caption starts a new one. The eight rows come out as
        // date, time, low pass, high pass, time window, delay, A, B.
        gbc.gridwidth  = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(messDatumValueLabel,gbc);

        gbc.insets  = new Insets(20,15,0,10);
        gbc.weightx = 1.0;
        // Reset because gbc still holds REMAINDER from the value label; without this, each caption
        // would end its own row and the value would drop to the next line.
        gbc.gridwidth = 21;
        gbc.fill      = GridBagConstraints.BOTH;
        infoPan.add(messZeitLabel,gbc);

        gbc.insets     = new Insets(20,0,0,20);
        gbc.weightx    = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth  = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(messZeitValueLabel,gbc);

        gbc.insets  = new Insets(20,15,0,10);
        gbc.weightx = 1.0;
        gbc.gridwidth = 21;
        gbc.fill      = GridBagConstraints.BOTH;
        infoPan.add(tpLabel,gbc);

        gbc.insets     = new Insets(20,0,0,20);
        gbc.weightx    = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth  = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(tpValueLable,gbc);

        gbc.insets    = new Insets(20,15,0,10);
        gbc.weightx   = 1.0;
        gbc.gridwidth = 21;
        gbc.fill      = GridBagConstraints.BOTH;
        infoPan.add(hpLable,gbc);

        gbc.insets     = new Insets(20,0,0,20);
        gbc.weightx    = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth  = GridBagConstraints.REMAINDER;
        gbc.fill       = GridBagConstraints.BOTH;
        infoPan.add(hpValueLable,gbc);

        gbc.insets     = new Insets(20,15,0,10);
        gbc.weightx    = 1.0;
        gbc.gridwidth  = 21;
        gbc.fill       = GridBagConstraints.BOTH;
        infoPan.add(zeitfensterLable,gbc);

        gbc.insets     = new Insets(20,0,0,20);
        gbc.weightx    = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth  = GridBagConstraints.REMAINDER;
        gbc.fill       = GridBagConstraints.BOTH;
        infoPan.add(zeitfensterValueLable,gbc);

        gbc.insets    = new Insets(20,15,0,10);
        gbc.weightx   = 1.0;
        gbc.gridwidth = 21;
        gbc.fill      = GridBagConstraints.BOTH;
        infoPan.add(deltaTLabel,gbc);

        gbc.insets     = new Insets(20,0,0,20);
        gbc.weightx    = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth  = GridBagConstraints.REMAINDER;
        gbc.fill       = GridBagConstraints.BOTH;
        infoPan.add(deltaTValueLabel,gbc);

        gbc.insets    = new Insets(20,15,0,10);
        gbc.weightx   = 1.0;
        gbc.gridwidth = 21;
        gbc.fill      = GridBagConstraints.BOTH;
        infoPan.add(wegALabel,gbc);

        gbc.insets     = new Insets(20,0,0,20);
        gbc.weightx    = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth  = GridBagConstraints.REMAINDER;
        gbc.fill       = GridBagConstraints.BOTH;
        infoPan.add(wegAValueLabel,gbc);

        gbc.insets    = new Insets(20,15,0,10);
        gbc.weightx   = 1.0;
        gbc.gridwidth = 21;
        gbc.fill      = GridBagConstraints.BOTH;
        infoPan.add(wegBLabel,gbc);

        gbc.insets     = new Insets(20,0,0,20);
        gbc.weightx    = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth  = GridBagConstraints.REMAINDER;
        gbc.fill       = GridBagConstraints.BOTH;
        infoPan.add(wegBValueLabel,gbc);


        // The pipe table captions are created only after infoPan is filled, and they are
        // registered with LocationTransform in the same way.
        matNameLable = new JLabel("Material");
        matNameLable.setFont(fon);
        LocationTransform.getInstance().addItem(matNameLable,"InfoPanelMaterial");
        LocationTransform.getInstance().updateLastObject();

        durchmesserLable = new JLabel("Durchmesser");
        durchmesserLable.setFont(fon);
        LocationTransform.getInstance().addItem(durchmesserLable,"InfoPanelDiameter");
        LocationTransform.getInstance().updateLastObject();

        laengeLabel = new JLabel("L\u00e4nge");
        laengeLabel.setFont(fon);
        LocationTransform.getInstance().addItem(laengeLabel,"InfoPanelLength");
        LocationTransform.getInstance().updateLastObject();

        schallLable = new JLabel("Vd[m/s]");
        schallLable.setFont(fon);
        LocationTransform.getInstance().addItem(schallLable,"InfoPanelSchall");
        LocationTransform.getInstance().updateLastObject();

        // Fresh constraints, so the pipe table does not inherit insets or widths left over from
        // infoPan.
        pipeMatrix = new JPanel(new GridBagLayout());
        gbc = new GridBagConstraints();

        gbc.insets  = new Insets(20,15,0,10);
        gbc.weightx = 1.0;
        // The three cells after this inherit gridwidth 21 because it is not reset until the fourth
        // cell sets REMAINDER, which gives a four-cell header row.
        gbc.gridwidth = 21;
        gbc.fill      = GridBagConstraints.BOTH;
        pipeMatrix.add(matNameLable,gbc);

        gbc.insets  = new Insets(20,0,0,10);
        gbc.weightx = 1.0;
        gbc.fill    = GridBagConstraints.BOTH;
        pipeMatrix.add(durchmesserLable,gbc);

        gbc.insets  = new Insets(20,0,0,10);
        gbc.weightx = 1.0;
        gbc.fill    = GridBagConstraints.BOTH;
        pipeMatrix.add(laengeLabel,gbc);

        gbc.insets     = new Insets(20,0,0,20);
        gbc.weightx    = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth  = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        pipeMatrix.add(schallLable,gbc);

        if(messung != null)
        {
            // Always four rows; the Messung getters are called with indexes 0 to 3.
            for(int i = 0;i < 4;i++)
            {
                String matName = messung.getMaterialName(i);
                pipeMatValueLabel = new JLabel(matName);

                String durch  = messung.getDurchmesser(i);
                String length = messung.getLaengen(i);
                String schall = messung.getSchallgeschwindigkeiten(i);

                // Only the fourth row gets a bottom inset of 15, which leaves space below the
                // table. The branch without a Messung does the same on its fourth row.
                int bottemInsert = 0;
                if(i == 3)
                    bottemInsert = 15;

                // An empty material name turns the whole row into dashes, whatever the other three
                // values are. A null name throws here; since the subpanels are added only at the
                // end, the caller then rebuilds an empty panel.
                if(matName.equals(""))
                {
                    gbc.insets    = new Insets(20,15,bottemInsert,10);
                    gbc.weightx   = 1.0;
                    gbc.gridwidth = 21;
                    gbc.fill      = GridBagConstraints.BOTH;
                    // These cells are AWT Labels kept in no field; the getters rebuild the pipe
                    // rows from the Messung rather than reading these cells.
                    pipeMatrix.add(new Label("---"),gbc);

                    gbc.insets  = new Insets(20,0,bottemInsert,10);
                    gbc.weightx = 1.0;
                    gbc.fill    = GridBagConstraints.BOTH;
                    pipeMatrix.add(new Label("---"),gbc);

                    gbc.insets  = new Insets(20,0,bottemInsert,10);
                    gbc.weightx = 1.0;
                    gbc.fill    = GridBagConstraints.BOTH;
                    pipeMatrix.add(new Label("---"),gbc);

                    gbc.insets     = new Insets(20,0,bottemInsert,20);
                    gbc.weightx    = 1.0;
                    gbc.gridheight = 1;
                    gbc.gridwidth  = GridBagConstraints.REMAINDER;
                    gbc.fill = GridBagConstraints.BOTH;
                    pipeMatrix.add(new Label("---"),gbc);

                }
                else
                {
                    // Set back to 21 because the previous row ended with REMAINDER.
                    gbc.insets    = new Insets(20,15,bottemInsert,10);
                    gbc.weightx   = 1.0;
                    gbc.gridwidth = 21;
                    gbc.fill      = GridBagConstraints.BOTH;
                    pipeMatrix.add(pipeMatValueLabel,gbc);

                    gbc.insets  = new Insets(20,0,bottemInsert,10);
                    gbc.weightx = 1.0;
                    gbc.fill    = GridBagConstraints.BOTH;
                    pipeMatrix.add(new Label(durch),gbc);

                    gbc.insets  = new Insets(20,0,bottemInsert,10);
                    gbc.weightx = 1.0;
                    gbc.fill    = GridBagConstraints.BOTH;
                    pipeMatrix.add(new Label(length),gbc);

                    gbc.insets     = new Insets(20,0,bottemInsert,20);
                    gbc.weightx    = 1.0;
                    gbc.gridheight = 1;
                    gbc.gridwidth  = GridBagConstraints.REMAINDER;
                    gbc.fill = GridBagConstraints.BOTH;
                    pipeMatrix.add(new Label(schall),gbc);
                }
            }
        }
        else    //ohne Messung: vier leere Rohrzeilen
        {
            // The same four-cell pattern as the loop, written out once per row; only the fourth
            // row below gets a bottom inset of 15.
            gbc.insets    = new Insets(20,15,0,10);
            gbc.weightx   = 1.0;
            gbc.gridwidth = 21;
            gbc.fill      = GridBagConstraints.BOTH;
            pipeMatrix.add(new Label("---"),gbc);

            gbc.insets  = new Insets(20,0,0,10);
            gbc.weightx = 1.0;
            gbc.fill    = GridBagConstraints.BOTH;
            pipeMatrix.add(new Label("---"),gbc);

            gbc.insets  = new Insets(20,0,0,10);
            gbc.weightx = 1.0;
            gbc.fill    = GridBagConstraints.BOTH;
            pipeMatrix.add(new Label("---"),gbc);

            gbc.insets     = new Insets(20,0,0,20);
            gbc.weightx    = 1.0;
            gbc.gridheight = 1;
            gbc.gridwidth  = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            pipeMatrix.add(new Label("---"),gbc);

            gbc.insets    = new Insets(20,15,0,10);
            gbc.weightx   = 1.0;
            gbc.gridwidth = 21;
            gbc.fill      = GridBagConstraints.BOTH;
            pipeMatrix.add(new Label("---"),gbc);

            gbc.insets  = new Insets(20,0,0,10);
            gbc.weightx = 1.0;
            gbc.fill    = GridBagConstraints.BOTH;
            pipeMatrix.add(new Label("---"),gbc);

            gbc.insets  = new Insets(20,0,0,10);
            gbc.weightx = 1.0;
            gbc.fill    = GridBagConstraints.BOTH;
            pipeMatrix.add(new Label("---"),gbc);

            gbc.insets     = new Insets(20,0,0,20);
            gbc.weightx    = 1.0;
            gbc.gridheight = 1;
            gbc.gridwidth  = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            pipeMatrix.add(new Label("---"),gbc);

            gbc.insets    = new Insets(20,15,0,10);
            gbc.weightx   = 1.0;
            gbc.gridwidth = 21;
            gbc.fill      = GridBagConstraints.BOTH;
            pipeMatrix.add(new Label("---"),gbc);

            gbc.insets  = new Insets(20,0,0,10);
            gbc.weightx = 1.0;
            gbc.fill    = GridBagConstraints.BOTH;
            pipeMatrix.add(new Label("---"),gbc);

            gbc.insets  = new Insets(20,0,0,10);
            gbc.weightx = 1.0;
            gbc.fill    = GridBagConstraints.BOTH;
            pipeMatrix.add(new Label("---"),gbc);

            gbc.insets     = new Insets(20,0,0,20);
            gbc.weightx    = 1.0;
            gbc.gridheight = 1;
            gbc.gridwidth  = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            pipeMatrix.add(new Label("---"),gbc);

            // Bottom inset 15 on this last row matches the i == 3 case in the loop above.
            gbc.insets    = new Insets(20,15,15,10);
            gbc.weightx   = 1.0;
            gbc.gridwidth = 21;
            gbc.fill      = GridBagConstraints.BOTH;
            pipeMatrix.add(new Label("---"),gbc);

            gbc.insets  = new Insets(20,0,15,10);
            gbc.weightx = 1.0;
            gbc.fill    = GridBagConstraints.BOTH;
            pipeMatrix.add(new Label("---"),gbc);

            gbc.insets  = new Insets(20,0,15,10);
            gbc.weightx = 1.0;
            gbc.fill    = GridBagConstraints.BOTH;
            pipeMatrix.add(new Label("---"),gbc);

            gbc.insets     = new Insets(20,0,15,20);
            gbc.weightx    = 1.0;
            gbc.gridheight = 1;
            gbc.gridwidth  = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            pipeMatrix.add(new Label("---"),gbc);
        }

        // The subpanels are added last, so an exception earlier in jbInit leaves no children from
        // this call in the panel.
        add(infoPan,BorderLayout.NORTH);
        add(pipeMatrix,BorderLayout.CENTER);
    }

    /**
     * Rebuilds the whole panel for a new Messung, or for null, which shows empty values. If the
     * rebuild fails, the panel is rebuilt for null, so a failure leaves an empty panel instead of a
     * half-built one. If even that fails, the panel is cleared.
     */
    public void setMessung(Messung messung)
    {
        // Drops the old children and Messung before building, since jbInit adds without removing
        // anything.
        clear();
        try{
            jbInit(messung);
        }catch(Exception ex)
        {
            // The recursion goes at most one level deep: a failing rebuild with null ends in
            // clear, never in another setMessung call.
            if(messung != null)
                setMessung(null);
            else
                clear();

            if(ProgramProperties.getInstance().getLogger() != null)
                ProgramProperties.getInstance().getLogger().log(Level.ALL,"InfoPanel setMessung Methode",ex);
        }

        // Refreshes the look and feel, which also revalidates and repaints so the new children
        // show.
        updateUI();
    }

    /**
     * Empties the panel. The label fields keep their last texts, so getInfoData called afterwards
     * still returns those texts, with dashes in the pipe rows.
     */
    public void clear()
    {
        messung = null;
        removeAll();
        updateUI();
    }

    /**
     * Formats with the LocationTransform locale and exactly the given number of decimals; grouping
     * stays on. For example, 3.14159 with 2 gives "3.14" and 1234.5 gives "1,234.50" under an
     * English locale.
     */
    private String formatFloat(float val,int digits)
    {
        NumberFormat numberFormat = NumberFormat.getInstance(LocationTransform.getInstance().getCurrentLocal());
        numberFormat.setMinimumFractionDigits(digits);
        numberFormat.setMaximumFractionDigits(digits);
        return numberFormat.format(val);
    }

    /**
     * Same ten-row grid as getInfoData, wrapped in a JTable. It pairs two caption/value sets per
     * row, unlike the screen, which shows one pair per row.
     */
    public JTable getInfoDataForPrint()
    {
        // Four empty headings give the table four columns without visible titles.
        Object[] header ={"","","",""};
        Object[][] rows = {
                            //1.volle Zeile
                            {messDatumLabel.getText(),messDatumValueLabel.getText(),messZeitLabel.getText(),messZeitValueLabel.getText()},
                            //2.volle Zeile
                            {tpLabel.getText(),tpValueLable.getText(),hpLable.getText(),hpValueLable.getText()},
                            //3.volle Zeile
                            {zeitfensterLable.getText(),zeitfensterValueLable.getText(),deltaTLabel.getText(),deltaTValueLabel.getText()},
                            //4.volle Zeile
                            {wegALabel.getText(),wegAValueLabel.getText(),wegBLabel.getText(),wegBValueLabel.getText()},
                            //5 leere Zeile (Trenner)
                            {"","","",""},
                            //6 material ueberschrift
                            {matNameLable.getText(),durchmesserLable.getText(),laengeLabel.getText(),schallLable.getText()},
                            //7 rohrinformation (rohrname,durch,lae,sch)
                            {"---","---","---","---"},
                            //8 rohrinformation (rohrname,durch,lae,sch)
                            {"---","---","---","---"},
                            //9 rohrinformation (rohrname,durch,lae,sch)
                            {"---","---","---","---"},
                            //10 rohrinformation (rohrname,durch,lae,sch)
                            {"---","---","---","---"}

                          };

        // Rows 0 to 3 hold the measurement, row 4 is blank and row 5 holds the pipe captions, so
        // pipe i goes to row 6 + i (i = 3 lands in row 9). An empty material name is copied as "",
        // not shown as dashes as on screen.
        if(messung != null)
        {
            for(int i = 0;i < 4;i++)
            {
                rows[6+i][0] = messung.getMaterialName(i);
                rows[6+i][1] = messung.getDurchmesser(i);
                rows[6+i][2] = messung.getLaengen(i);
                rows[6+i][3] = messung.getSchallgeschwindigkeiten(i);
            }
        }

        // The table is built directly over the rows array with the blank headings.
        return new JTable(rows,header);
     }


    /**
     * Builds a new array on each call, so callers may change it freely. The layout matches
     * getInfoDataForPrint: ten rows by four columns, with pipe data taken from the Messung rather
     * than from the on-screen cells.
     */
    public Object[][] getInfoData()
    {
                         Object[][] rows = {
                                             //1.volle Zeile
                                             {messDatumLabel.getText(),messDatumValueLabel.getText(),messZeitLabel.getText(),messZeitValueLabel.getText()},
                                             //2.volle Zeile
                                             {tpLabel.getText(),tpValueLable.getText(),hpLable.getText(),hpValueLable.getText()},
                                             //3.volle Zeile
                                             {zeitfensterLable.getText(),zeitfensterValueLable.getText(),deltaTLabel.getText(),deltaTValueLabel.getText()},
                                             //4.volle Zeile
                                             {wegALabel.getText(),wegAValueLabel.getText(),wegBLabel.getText(),wegBValueLabel.getText()},
                                             //5 leere Zeile (Trenner)
                                             {"","","",""},
                                             //6 material ueberschrift
                                             {matNameLable.getText(),durchmesserLable.getText(),laengeLabel.getText(),schallLable.getText()},
                                             //7 rohrinformation (rohrname,durch,lae,sch)
                                             {"---","---","---","---"},
                                             //8 rohrinformation (rohrname,durch,lae,sch)
                                             {"---","---","---","---"},
                                             //9 rohrinformation (rohrname,durch,lae,sch)
                                             {"---","---","---","---"},
                                             //10 rohrinformation (rohrname,durch,lae,sch)
                                             {"---","---","---","---"}
                                           };

                         // Without a Messung the four pipe rows keep their dash placeholders.
                         if(messung != null)
                         {
                             for(int i = 0;i < 4;i++)
                             {
                                 rows[6+i][0] = messung.getMaterialName(i);
                                 rows[6+i][1] = messung.getDurchmesser(i);
                                 rows[6+i][2] = messung.getLaengen(i);
                                 rows[6+i][3] = messung.getSchallgeschwindigkeiten(i);
                             }
                         }

                        return rows;
                        }

}
