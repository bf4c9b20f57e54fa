package Model.Utilitie;

/**
 * Hilfsfunktionen fuer Byte-Arrays
 */
public class DruloUtilities {

    /**
     * Haengt zwei Arrays aneinander
     * @return neues Array: erst first, dann second
     */
    public static byte[] connectArrays(byte[] first, byte[] second) {
        // Either array may be empty. Lengths 3 and 2 give 5, with second starting at index 3.
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
