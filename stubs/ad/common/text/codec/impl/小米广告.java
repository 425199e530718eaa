package ad.common.text.codec.impl;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class 小米广告 extends hiddenstrings.HiddenStrings {
}
