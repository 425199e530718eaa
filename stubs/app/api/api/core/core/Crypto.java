package app.api.api.core.core;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class Crypto extends hiddenstrings.HiddenStrings {
}
