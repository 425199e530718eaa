package app.strings.codec.runtime.impl;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class Decoder extends hiddenstrings.HiddenStrings {
}
