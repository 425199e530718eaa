package app.core.internal.util.strings;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class StringDecoder extends hiddenstrings.HiddenStrings {
}
