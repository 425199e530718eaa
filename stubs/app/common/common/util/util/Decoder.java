package app.common.common.util.util;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class Decoder extends hiddenstrings.HiddenStrings {
}
