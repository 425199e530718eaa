package app.util.util.log.log;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class Decoder extends hiddenstrings.HiddenStrings {
}
