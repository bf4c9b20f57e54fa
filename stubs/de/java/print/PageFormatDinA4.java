/*
 * Stand-in for PageFormatDinA4 of the print-preview helper library "de.java.print", which no package
 * registry serves: a PageFormat on A4 paper with 2 cm margins.
 */
package de.java.print;

import java.awt.print.PageFormat;
import java.awt.print.Paper;

public class PageFormatDinA4 extends PageFormat {

    private static final double MM = 72 / 25.4;

    public PageFormatDinA4() {
        Paper paper = new Paper();
        paper.setSize(210 * MM, 297 * MM);
        paper.setImageableArea(20 * MM, 20 * MM, 170 * MM, 257 * MM);
        setPaper(paper);
    }
}
