package app.text.codec.table.data;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class PrimaryStrings extends hiddenstrings.HiddenStrings {
}
