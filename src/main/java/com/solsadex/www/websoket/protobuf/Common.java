package com.solsadex.www.websoket.protobuf;

/**
 * The enums shared by RequestOuterClass and ResponseOuterClass, in the protobuf-lite form they
 * read: getNumber() for the wire value, forNumber() back, UNRECOGNIZED for unknown numbers.
 */
public final class Common {
  private Common() {}

  /**
   * <code>enum DataType</code>: the type of a row's value text.
   */
  public enum DataType
      implements com.google.protobuf.Internal.EnumLite {
    NULType(0),
    Object(1),
    String(2),
    Number(3),
    Float(4),
    Boolean(5),
    UNRECOGNIZED(-1),
    ;

    public final int getNumber() {
      return value;
    }

    /**
     * Returns null for a number with no constant.
     */
    public static DataType forNumber(int value) {
      switch (value) {
        case 0: return NULType;
        case 1: return Object;
        case 2: return String;
        case 3: return Number;
        case 4: return Float;
        case 5: return Boolean;
        default: return null;
      }
    }

    private final int value;

    private DataType(int value) {
      this.value = value;
    }
  }

  /**
   * <code>enum RequestType</code>: what a request asks for, or what a response answers.
   */
  public enum RequestType
      implements com.google.protobuf.Internal.EnumLite {
    NUL(0),
    READ(1),
    SAVE(2),
    PUSH(3),
    OUT(4),
    UNRECOGNIZED(-1),
    ;

    public final int getNumber() {
      return value;
    }

    /**
     * Returns null for a number with no constant.
     */
    public static RequestType forNumber(int value) {
      switch (value) {
        case 0: return NUL;
        case 1: return READ;
        case 2: return SAVE;
        case 3: return PUSH;
        case 4: return OUT;
        default: return null;
      }
    }

    private final int value;

    private RequestType(int value) {
      this.value = value;
    }
  }
}
