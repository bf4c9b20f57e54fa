package Model;

/**
 *
 * Wird geworfen, wenn eine Ascii-Zeichenkette nicht in ein Messobjekt eingelesen werden kann.
 *
 */
public class Lokal300SetAsciException extends Exception{

	/**
	 * Checked exception that setAsciInfo throws. It carries the message of whatever parse or index
	 * error stopped the reading.
	 */
	public Lokal300SetAsciException() {
		super();
	}

	public Lokal300SetAsciException(String message) {
		super(message);
	}

	public Lokal300SetAsciException(String message, Throwable cause) {
		super(message, cause);
	}

	public Lokal300SetAsciException(Throwable cause) {
		super(cause);
	}

	
	
}
