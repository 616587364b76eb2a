/*
 * Maps the background choices to capitalized display labels and back, from either a label or an
 * ordinal, and falls back to AUTOMATIC whenever nothing matches.
 */
package com.google.creativelabs.common.data.consts;

public enum Background {
    AUTOMATIC, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY;

    private static String[] _array;

    public static String[] toArray() {
        if (_array == null) {
            _array = new String[values().length];

            int i = 0;
            for (Background background : values()) {
                String lower = background.name().toLowerCase();
                // Lower-cases the name, then capitalizes the first letter, so WEDNESDAY becomes
                // "Wednesday"; the array is built on the first call and the same instance is
                // returned after that.
                _array[i++] = Character.toUpperCase(lower.charAt(0)) + lower.substring(1);
            }
        }
        return _array;
    }

    public static Background getValue(String value) {
        // The match ignores case, so the label "Friday" from toArray() maps back to FRIDAY.
        value = value.toUpperCase();

        Background result = AUTOMATIC;
        for (int i = 0; i < values().length; i++) {
            if (values()[i].name().equals(value)) {
                result = values()[i];
                break;
            }
        }
        return result;
    }

    public static Background getValue(int value) {
        Background result = AUTOMATIC;
        for (int i = 0; i < values().length; i++) {
            // Ordinal 4 gives THURSDAY; a negative value or 8 and above gives AUTOMATIC.
            if (values()[i].ordinal() == value) {
                result = values()[i];
                break;
            }
        }
        return result;
    }

}
