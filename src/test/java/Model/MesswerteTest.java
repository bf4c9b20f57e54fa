/*
 * Checks that in every material row of the sound speed table the speed never rises from one
 * diameter column to the next. A failure message names the material key, the diameter and the
 * speed.
 */
package Model;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class MesswerteTest {

    @Test
    public void soundSpeedsFallAsTheDiameterGrows() {
        for (int row = 0; row < Messwerte.SCHALLGESCHWINDIGKEITEN.length; row++) {
            for (int diameter = 1; diameter < Messwerte.DURCHMESSER.length; diameter++) {
                int speed = Messwerte.SCHALLGESCHWINDIGKEITEN[row][diameter];
                assertTrue(Messwerte.MATERIAL_NAMEN_LANG_KEYS[row] + ", " + Messwerte.DURCHMESSER[diameter] + " mm: " + speed,
                        speed <= Messwerte.SCHALLGESCHWINDIGKEITEN[row][diameter - 1]);
            }
        }
    }
}
