package app.core.core.base.base;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class StringDecoder extends hiddenstrings.HiddenStrings {
}
