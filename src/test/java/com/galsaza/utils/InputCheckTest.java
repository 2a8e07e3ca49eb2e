/*
 * Checks InputCheck's two name rules at their edges. isValidName rejects null and empty, and
 * accepts 1 to 32 characters of any kind. isValidNameStrict also rejects characters such as ü and
 * &.
 */
package com.galsaza.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The names a speaker is given (the rename screen, the alias dialog). */
public class InputCheckTest {

    @Test
    public void takesOneTo32CharactersAndTheStrictCheckOnlyPlainOnes() {
        assertFalse(InputCheck.isValidName(null));
        assertFalse(InputCheck.isValidName(""));
        assertTrue(InputCheck.isValidName("K"));
        assertTrue(InputCheck.isValidName("Küche & Bar"));
        // 32 characters is the longest name accepted, and the 33 on the next line is refused.
        assertTrue(InputCheck.isValidName("12345678901234567890123456789012"));
        assertFalse(InputCheck.isValidName("123456789012345678901234567890123"));

        assertTrue(InputCheck.isValidNameStrict("Living Room_2-b"));
        assertFalse(InputCheck.isValidNameStrict("Küche"));
        assertFalse(InputCheck.isValidNameStrict("R&B"));
        assertFalse(InputCheck.isValidNameStrict(""));
        assertFalse(InputCheck.isValidNameStrict("123456789012345678901234567890123"));
    }
}
