/*
 * Checks that Background converts both ways: each name from toArray and each ordinal map back to
 * the same constant, and lower-case "friday" also gives FRIDAY. Unknown text gives AUTOMATIC, and
 * so do ordinals out of range, below zero or equal to the count.
 */
package com.google.creativelabs.common.data.consts;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BackgroundTest {

    @Test
    public void namesListedInOrdinalOrderReadBackToTheirValues() {
        String[] names = Background.toArray();
        for (int ordinal = 0; ordinal < names.length; ordinal++) {
            assertEquals(ordinal, Background.getValue(names[ordinal]).ordinal());
            assertEquals(ordinal, Background.getValue(ordinal).ordinal());
        }
        assertEquals(Background.FRIDAY, Background.getValue("friday"));
    }

    @Test
    public void unknownTextAndOrdinalsGiveAutomatic() {
        assertEquals(Background.AUTOMATIC, Background.getValue("Someday"));
        assertEquals(Background.AUTOMATIC, Background.getValue(-1));
        assertEquals(Background.AUTOMATIC, Background.getValue(Background.values().length));
    }
}
