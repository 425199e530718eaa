package app.common.common.util.util;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class StringTable2 extends hiddenstrings.HiddenStrings {
}
