package com.zalmefen.getaways.customviews.lib.enums;

/**
 * Supported algorithms, each identified by a short code.
 */
public enum Algorithm {
  SHA1("1"), SHA256("2");

  private String value;

  Algorithm(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  // Falls back to SHA1 when no algorithm matches the code
  public static Algorithm getFromText(String code) {
    for (Algorithm event : Algorithm.values()) {
      // Uses value.equals(code), so a null code never matches anything and falls back to SHA1.
      if (event.value.equals(code)) {
        return event;
      }
    }
    return Algorithm.SHA1;
  }

}
