package app.log.log.screen.screen;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class StringCodec extends hiddenstrings.HiddenStrings {
}
