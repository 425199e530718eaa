package app.core.core.common.common;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class StringTable extends hiddenstrings.HiddenStrings {
}
