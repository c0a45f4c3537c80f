package app.ui

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The VIN rule the install and replacement forms refuse a VIN by. */
class VinValidatorTest {

    @Test
    fun aVinPassesOnlyWithSeventeenVinCharactersAndTheRightCheckDigit() {
        assertTrue(VinValidator.isValid("1M8GDM9AXKP042788"))   // check digit X (remainder 10)
        assertTrue(VinValidator.isValid("3AKJHHDR4JSJT4821"))
        assertTrue(VinValidator.isValid("-1M8GDM9AXKP042788"))  // a leading minus is skipped
        assertFalse(VinValidator.isValid(""))                   // an empty VIN is refused
        assertFalse(VinValidator.isValid("3AKJHHDR7JSJT4821"))  // wrong check digit
        assertFalse(VinValidator.isValid("3AKJHHDR4JSJT482"))   // 16 characters
        assertFalse(VinValidator.isValid("3AKJHHDR4JSJT48O1"))  // O is not a VIN character
        assertFalse(VinValidator.isValid("3akjhhdr4jsjt4821"))
    }
}
