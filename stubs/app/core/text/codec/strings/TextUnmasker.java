package app.core.text.codec.strings;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class TextUnmasker extends hiddenstrings.HiddenStrings {
}
