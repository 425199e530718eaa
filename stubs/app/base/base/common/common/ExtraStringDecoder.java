package app.base.base.common.common;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class ExtraStringDecoder extends hiddenstrings.HiddenStrings {
}
