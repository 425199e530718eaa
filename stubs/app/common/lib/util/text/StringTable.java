package app.common.lib.util.text;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class StringTable extends hiddenstrings.HiddenStrings {
}
