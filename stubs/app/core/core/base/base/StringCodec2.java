package app.core.core.base.base;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class StringCodec2 extends hiddenstrings.HiddenStrings {
}
