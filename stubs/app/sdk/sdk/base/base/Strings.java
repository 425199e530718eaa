package app.sdk.sdk.base.base;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class Strings extends hiddenstrings.HiddenStrings {
}
