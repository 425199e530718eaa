package app.shared.text.codec.strings;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class StringTable extends hiddenstrings.HiddenStrings {
}
