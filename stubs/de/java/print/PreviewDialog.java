/*
 * Stand-in for PreviewDialog of the print-preview helper library "de.java.print", which no package
 * registry serves: a modal dialog showing every page of a Pageable at a reduced scale, with a Print
 * button that hands the pages to the system's printer dialog, and a Close button.
 */
package de.java.print;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PreviewDialog extends JDialog {

    private static final double SCALE = 0.75;

    private JButton btClose = new JButton("Close");

    public PreviewDialog(String title, Frame owner, Pageable pages) {
        super(owner, title, true);
        JPanel pagePanel = new JPanel(new GridBagLayout());
        pagePanel.setBackground(Color.gray);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.insets = new Insets(10, 10, 10, 10);
        for (int i = 0; i < pages.getNumberOfPages(); i++) {
            pagePanel.add(new PagePreview(pages, i), gbc);
        }
        JButton btPrint = new JButton("Print");
        btPrint.addActionListener(e -> print(pages));
        btClose.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(btPrint);
        buttons.add(btClose);
        getContentPane().add(new JScrollPane(pagePanel), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(520, 720);
        setLocationRelativeTo(owner);
    }

    public void setTextForCloseButton(String text) {
        btClose.setText(text);
    }

    private void print(Pageable pages) {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPageable(pages);
        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /** One page drawn on white paper at SCALE */
    private static class PagePreview extends JComponent {

        private Pageable pages;
        private int index;

        PagePreview(Pageable pages, int index) {
            this.pages = pages;
            this.index = index;
            PageFormat format = pages.getPageFormat(index);
            Dimension size = new Dimension((int) (format.getWidth() * SCALE), (int) (format.getHeight() * SCALE));
            setPreferredSize(size);
            setBorder(BorderFactory.createLineBorder(Color.black));
        }

        protected void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setColor(Color.white);
            g2.fillRect(0, 0, getWidth(), getHeight());
            g2.scale(SCALE, SCALE);
            try {
                pages.getPrintable(index).print(g2, pages.getPageFormat(index), index);
            } catch (PrinterException ex) {
                g2.setColor(Color.red);
                g2.drawString(ex.getMessage(), 20, 20);
            }
            g2.dispose();
        }
    }
}
