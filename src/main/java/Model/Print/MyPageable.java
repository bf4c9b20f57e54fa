package Model.Print;

import java.awt.print.Book;

/**
 * Die Seiten eines Ausdrucks; append(Printable, PageFormat, int) kommt von Book.
 */
public class MyPageable extends Book {
}
