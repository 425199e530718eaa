package app.sdk.sdk.core.core;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class TextDecoder extends hiddenstrings.HiddenStrings {
}
