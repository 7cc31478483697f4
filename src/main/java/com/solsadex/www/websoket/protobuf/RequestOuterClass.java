/*
 * Defines two protocol-buffer lite messages: Row, holding an id, a key, JSON text and a DataType
 * enum, and Request, holding identifying strings, a RequestType, three lists of Rows for update,
 * insert and delete, a list of selected keys, an initial JSON string, a device id and a version
 * number. Each message keeps its values in private fields that only its own Builder changes. A
 * builder copies its instance before its first write, so messages it has already built stay fixed.
 * Output goes through writeTo and the cached getSerializedSize, which both skip default values.
 * Input enters through the static parseFrom methods and ends in the MERGE_FROM_STREAM loop of
 * dynamicMethod, while a frozen DEFAULT_INSTANCE per type seeds builders, parsers and the string
 * clear methods.
 */
package com.solsadex.www.websoket.protobuf;

/**
 * Holder for the two message types and their read-only interfaces; the private constructor keeps
 * it from being instantiated.
 */
public final class RequestOuterClass {
  private RequestOuterClass() {}
  /**
   * The body is empty, so passing a registry here adds nothing to it; neither message declares
   * extension fields.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Message with three string fields and one enum field. Every setter is private, so code outside
   * can change values only through Row.Builder, which edits its own copy and hands it out on
   * build().
   */
  public  static final class Row extends
      com.google.protobuf.GeneratedMessageLite<
          Row, Row.Builder> implements
      RowOrBuilder {
    /**
     * Every string field starts as the empty string and never as null, which the isEmpty checks in
     * writeTo, getSerializedSize and VISIT depend on; dataType_ keeps the Java int default of 0.
     */
    private Row() {
      id_ = "";
      key_ = "";
      json_ = "";
    }
    /**
     * A field's wire tag is its number times eight plus the wire type, so field 1 holding a
     * length-delimited string (type 2) appears as tag 10 in MERGE_FROM_STREAM.
     */
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Never null: the constructor, the setters and the parse loop store only non-null strings, and
     * the empty string means the field is absent.
     */
    private java.lang.String id_;
    /**
     * <code>string id = 1;</code>
     */
    @java.lang.Override
    public java.lang.String getId() {
      // Returns the stored string itself; Java strings are immutable, so callers cannot change the
      // message through it.
      return id_;
    }
    /**
     * <code>string id = 1;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getIdBytes() {
      // Encodes to UTF-8 on every call and builds a new ByteString each time, so a caller that
      // needs the bytes repeatedly should keep the result.
      return com.google.protobuf.ByteString.copyFromUtf8(id_);
    }
    /**
     * <code>string id = 1;</code>
     */
    private void setId(
        java.lang.String value) {
      // Null is refused with NullPointerException; to reset the field, clearId restores the empty
      // default instead.
      if (value == null) {
    throw new NullPointerException();
  }
  
      id_ = value;
    }
    /**
     * <code>string id = 1;</code>
     */
    private void clearId() {
      
      // Takes the empty string from the frozen default instance, so after clearing, writeTo and
      // getSerializedSize leave field 1 out.
      id_ = getDefaultInstance().getId();
    }
    /**
     * <code>string id = 1;</code>
     */
    private void setIdBytes(
        com.google.protobuf.ByteString value) {
      // Null is rejected first, then checkByteStringIsUtf8 throws IllegalArgumentException for
      // malformed UTF-8, so bad bytes never reach id_ and a failed call leaves the old value.
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      id_ = value.toStringUtf8();
    }

    /**
     * Field 2, tag 18 on the wire (2 times 8 plus 2); it follows the same rules as id_: never
     * null, and empty means it is not written.
     */
    public static final int KEY_FIELD_NUMBER = 2;
    private java.lang.String key_;
    /**
     * <code>string key = 2;</code>
     */
    @java.lang.Override
    public java.lang.String getKey() {
      return key_;
    }
    /**
     * <code>string key = 2;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getKeyBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(key_);
    }
    /**
     * <code>string key = 2;</code>
     */
    private void setKey(
        java.lang.String value) {
      // Same null rule as setId; the old key stays in place when this throws.
      if (value == null) {
    throw new NullPointerException();
  }
  
      key_ = value;
    }
    /**
     * <code>string key = 2;</code>
     */
    private void clearKey() {
      
      // Restores the empty string from the default instance, which drops field 2 from the output.
      key_ = getDefaultInstance().getKey();
    }
    /**
     * <code>string key = 2;</code>
     */
    private void setKeyBytes(
        com.google.protobuf.ByteString value) {
      // Null and UTF-8 checks both run before key_ is replaced, so a failed call leaves the
      // previous key unchanged.
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      key_ = value.toStringUtf8();
    }

    /**
     * Field 3, tag 26; the JSON text is kept as an opaque string, and nothing in this class parses
     * it, only the bytes setter and the parse loop require it to be valid UTF-8.
     */
    public static final int JSON_FIELD_NUMBER = 3;
    private java.lang.String json_;
    /**
     * <code>string json = 3;</code>
     */
    @java.lang.Override
    public java.lang.String getJson() {
      return json_;
    }
    /**
     * <code>string json = 3;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getJsonBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(json_);
    }
    /**
     * <code>string json = 3;</code>
     */
    private void setJson(
        java.lang.String value) {
      // Null is refused; an empty string is allowed and simply means field 3 is not written.
      if (value == null) {
    throw new NullPointerException();
  }
  
      json_ = value;
    }
    /**
     * <code>string json = 3;</code>
     */
    private void clearJson() {
      
      // Resets to the default's empty string rather than to null, keeping the isEmpty checks
      // valid.
      json_ = getDefaultInstance().getJson();
    }
    /**
     * <code>string json = 3;</code>
     */
    private void setJsonBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // The UTF-8 check comes before the assignment, so a malformed byte string leaves json_ as it
  // was.
  checkByteStringIsUtf8(value);
      json_ = value.toStringUtf8();
    }

    /**
     * Field 4, tag 32; the enum is kept as its raw int so a number without a matching constant
     * still survives a parse followed by writeTo.
     */
    public static final int DATATYPE_FIELD_NUMBER = 4;
    private int dataType_;
    /**
     * <code>DataType dataType = 4;</code>
     */
    @java.lang.Override
    public int getDataTypeValue() {
      // Returns the raw number, including numbers that getDataType can only report as
      // UNRECOGNIZED.
      return dataType_;
    }
    /**
     * <code>DataType dataType = 4;</code>
     */
    @java.lang.Override
    public Common.DataType getDataType() {
      // forNumber gives null for a number with no constant; that case maps to UNRECOGNIZED, so
      // this getter never returns null and callers can switch on it directly.
      Common.DataType result = Common.DataType.forNumber(dataType_);
      return result == null ? Common.DataType.UNRECOGNIZED : result;
    }
    /**
     * <code>DataType dataType = 4;</code>
     */
    private void setDataTypeValue(int value) {
      // Stores any int without checking it against the enum, which is the way to carry a number
      // received from elsewhere unchanged.
      dataType_ = value;
    }
    /**
     * <code>DataType dataType = 4;</code>
     */
    private void setDataType(Common.DataType value) {
      // Null is refused; otherwise the constant's getNumber is stored, so setDataType(x) followed
      // by getDataTypeValue() returns x.getNumber().
      if (value == null) {
    throw new NullPointerException();
  }
  
      dataType_ = value.getNumber();
    }
    /**
     * <code>DataType dataType = 4;</code>
     */
    private void clearDataType() {
      
      // Sets 0 directly instead of reading the default instance; VISIT also treats 0 as the unset
      // value.
      dataType_ = 0;
    }

    /**
     * Writes fields in ascending number order and leaves out each one at its default: an empty
     * string, or a dataType_ equal to NULType's number. A Row with only id "ab" produces tag 10,
     * length 2 and the two characters, four bytes in all, which matches what getSerializedSize
     * computes.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (!id_.isEmpty()) {
        output.writeString(1, getId());
      }
      if (!key_.isEmpty()) {
        output.writeString(2, getKey());
      }
      if (!json_.isEmpty()) {
        output.writeString(3, getJson());
      }
      // Any value other than NULType's number, known or not, is written as a varint under tag 32.
      if (dataType_ != Common.DataType.NULType.getNumber()) {
        output.writeEnum(4, dataType_);
      }
    }

    /**
     * Must add up exactly what writeTo emits, using the same skip conditions field by field,
     * because length prefixes written for nested messages come from this value; changing one
     * method without the other corrupts the encoding.
     */
    @java.lang.Override
    public int getSerializedSize() {
      // memoizedSerializedSize holds -1 until the first call, then the cached total; the early
      // return relies on a built message's fields not changing afterwards.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!id_.isEmpty()) {
        // computeStringSize counts the tag byte, the varint length and the UTF-8 bytes, so id "ab"
        // adds 1 + 1 + 2 = 4.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getId());
      }
      if (!key_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getKey());
      }
      if (!json_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getJson());
      }
      if (dataType_ != Common.DataType.NULType.getNumber()) {
        // The enum costs its tag byte plus the varint of the raw number, so a value below 128 adds
        // 2 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(4, dataType_);
      }
      // Caching matters because a Request writing this Row asks for its size once for the length
      // prefix, and later calls then skip walking the fields again.
      memoizedSerializedSize = size;
      return size;
    }


    /**
     * Each parseFrom overload hands DEFAULT_INSTANCE to the library, which asks dynamicMethod for
     * a new Row, fills it through MERGE_FROM_STREAM and freezes it; malformed input surfaces as
     * InvalidProtocolBufferException.
     */
    public static Row parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    /**
     * The registry is forwarded into the parse loop; Row's loop receives it in MERGE_FROM_STREAM
     * along with the input.
     */
    public static Row parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * The whole array is read as one Row; trailing bytes are treated as more fields, not as a
     * second message.
     */
    public static Row parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Row parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as a single Row; when several messages share one stream,
     * parseDelimitedFrom is the form that keeps them apart.
     */
    public static Row parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Row parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length first and then exactly that many bytes as one Row, so messages can sit
     * back to back in a stream; it returns null when the stream is already at its end.
     */
    public static Row parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Row parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // Same as the form above with an extension registry passed through to the parse.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Parses from the current position of an existing CodedInputStream, so a caller that already
     * wraps its input avoids a second wrapper and keeps the stream's limits.
     */
    public static Row parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Row parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * toBuilder on the frozen default gives a builder over it; the builder's first change triggers
     * copyOnWrite, so the default itself is never modified.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Row prototype) {
      // Starts from defaults and merges the prototype in through VISIT with the merge visitor, so
      // each non-empty string and non-zero enum of the prototype is copied; the prototype is not
      // changed.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front for Row: getters read the wrapped instance, and each setter calls copyOnWrite
     * before delegating to the private Row setter, then returns this so calls can be chained.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Row, Builder> implements
        RowOrBuilder {
      // Construct using RequestOuterClass.Row.newBuilder()
      private Builder() {
        // Wraps the default instance until the first change copies it, which is why builders come
        // only from newBuilder or toBuilder.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string id = 1;</code>
       */
      @java.lang.Override
      public java.lang.String getId() {
        // Reads the instance being built, so it reflects every change made on this builder so far.
        return instance.getId();
      }
      /**
       * <code>string id = 1;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getIdBytes() {
        // Encodes the current id to a fresh ByteString on each call, as the Row getter does.
        return instance.getIdBytes();
      }
      /**
       * <code>string id = 1;</code>
       */
      public Builder setId(
          java.lang.String value) {
        // copyOnWrite must run before the instance setter; without it the first change would write
        // into an instance shared with the default or with a message already returned by build().
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      /**
       * <code>string id = 1;</code>
       */
      public Builder clearId() {
        copyOnWrite();
        // Restores the empty id, so a Row built afterwards omits field 1.
        instance.clearId();
        return this;
      }
      /**
       * <code>string id = 1;</code>
       */
      public Builder setIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        // A null or non-UTF-8 value throws from Row.setIdBytes after copyOnWrite has run; the copy
        // is then in place but the id keeps its previous value.
        instance.setIdBytes(value);
        return this;
      }

      /**
       * <code>string key = 2;</code>
       */
      @java.lang.Override
      public java.lang.String getKey() {
        return instance.getKey();
      }
      /**
       * <code>string key = 2;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getKeyBytes() {
        return instance.getKeyBytes();
      }
      /**
       * <code>string key = 2;</code>
       */
      public Builder setKey(
          java.lang.String value) {
        copyOnWrite();
        // A null key throws NullPointerException from Row.setKey and leaves the builder's key
        // unchanged.
        instance.setKey(value);
        return this;
      }
      /**
       * <code>string key = 2;</code>
       */
      public Builder clearKey() {
        copyOnWrite();
        instance.clearKey();
        return this;
      }
      /**
       * <code>string key = 2;</code>
       */
      public Builder setKeyBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        // Invalid UTF-8 throws IllegalArgumentException from Row.setKeyBytes before key_ is
        // assigned.
        instance.setKeyBytes(value);
        return this;
      }

      /**
       * <code>string json = 3;</code>
       */
      @java.lang.Override
      public java.lang.String getJson() {
        return instance.getJson();
      }
      /**
       * <code>string json = 3;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getJsonBytes() {
        return instance.getJsonBytes();
      }
      /**
       * <code>string json = 3;</code>
       */
      public Builder setJson(
          java.lang.String value) {
        copyOnWrite();
        // Any non-null text is stored as is; this builder does not check that it is well-formed
        // JSON.
        instance.setJson(value);
        return this;
      }
      /**
       * <code>string json = 3;</code>
       */
      public Builder clearJson() {
        copyOnWrite();
        instance.clearJson();
        return this;
      }
      /**
       * <code>string json = 3;</code>
       */
      public Builder setJsonBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        // Same null and UTF-8 checks as setIdBytes, applied to the json field.
        instance.setJsonBytes(value);
        return this;
      }

      /**
       * <code>DataType dataType = 4;</code>
       */
      @java.lang.Override
      public int getDataTypeValue() {
        // Returns the raw int, which may be a number that getDataType reports as UNRECOGNIZED.
        return instance.getDataTypeValue();
      }
      /**
       * <code>DataType dataType = 4;</code>
       */
      public Builder setDataTypeValue(int value) {
        copyOnWrite();
        // Accepts any int, letting a caller pass on an enum number without mapping it to a
        // constant first.
        instance.setDataTypeValue(value);
        return this;
      }
      /**
       * <code>DataType dataType = 4;</code>
       */
      @java.lang.Override
      public Common.DataType getDataType() {
        // Maps the current raw number through forNumber, so an unknown number reads as
        // UNRECOGNIZED here too.
        return instance.getDataType();
      }
      /**
       * <code>DataType dataType = 4;</code>
       */
      public Builder setDataType(Common.DataType value) {
        copyOnWrite();
        // Stores the constant's number; a null constant throws NullPointerException from
        // Row.setDataType.
        instance.setDataType(value);
        return this;
      }
      /**
       * <code>DataType dataType = 4;</code>
       */
      public Builder clearDataType() {
        copyOnWrite();
        // Back to 0, the value VISIT treats as unset when merging.
        instance.clearDataType();
        return this;
      }
    }
    /**
     * Single entry point the library calls for per-type work: creating instances and builders,
     * freezing, merging two messages, parsing from a stream, and handing out the default and the
     * parser. A MethodToInvoke value with no case here reaches the UnsupportedOperationException
     * at the end.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // A fresh Row with empty strings; the parser fills it, and copyOnWrite uses such an
          // instance as the target it copies into.
          return new Row();
        }
        case IS_INITIALIZED: {
          // Answers without inspecting any field of this Row.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Row holds no lists, so there is nothing of its own to freeze.
          return null;
        }
        case NEW_BUILDER: {
          // Backs toBuilder and therefore both newBuilder methods.
          return new Builder();
        }
        // Combines this with other field by field: each visitor call is told whether this side is
        // set (non-empty string, non-zero enum) and whether other is, and the visitor chooses the
        // result. With the merge visitor, id "a" merged with an other id of "" stays "a", while an
        // other id of "b" replaces it.
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          Row other = (Row) arg1;
          id_ = visitor.visitString(!id_.isEmpty(), id_,
              !other.id_.isEmpty(), other.id_);
          key_ = visitor.visitString(!key_.isEmpty(), key_,
              !other.key_.isEmpty(), other.key_);
          json_ = visitor.visitString(!json_.isEmpty(), json_,
              !other.json_.isEmpty(), other.json_);
          dataType_ = visitor.visitInt(dataType_ != 0, dataType_,
              other.dataType_ != 0, other.dataType_);
          com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              mergefrom = com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE;
          // Returns this so the caller receives the merged instance.
          return this;
        }
        // Reads tags until the end of input, assigning each known field and skipping the rest; a
        // field that appears twice keeps its last value, since each case overwrites. This case has
        // no return, so when the loop ends control falls into GET_DEFAULT_INSTANCE below, and the
        // parsed values stay in this.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // readTag returns 0 at the end of input, or at the end of a length limit the caller
              // has pushed, which is how parsing of an embedded Row stops at its own end.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Matches any tag not listed below regardless of its position in the switch;
                // skipField discards the value and returns false only for an end-group tag, which
                // also ends the loop.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 times 8 plus wire type 2; readStringRequireUtf8 throws
                // InvalidProtocolBufferException on bad UTF-8, so invalid text never reaches id_.
                case 10: {
                  java.lang.String s = input.readStringRequireUtf8();

                  id_ = s;
                  break;
                }
                // Tag 18 is field 2 times 8 plus 2, a length-delimited string.
                case 18: {
                  java.lang.String s = input.readStringRequireUtf8();

                  key_ = s;
                  break;
                }
                // Tag 26 is field 3 times 8 plus 2; the JSON text is stored without being parsed.
                case 26: {
                  java.lang.String s = input.readStringRequireUtf8();

                  json_ = s;
                  break;
                }
                // Tag 32 is field 4 times 8 plus wire type 0, a varint; the number is kept even if
                // Common.DataType has no constant for it.
                case 32: {
                  int rawValue = input.readEnum();

                  dataType_ = rawValue;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse errors are wrapped in RuntimeException because dynamicMethod declares no
            // checked exceptions; the attached unfinished message carries the fields read before
            // the failure.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Other I/O failures become InvalidProtocolBufferException with the same message
            // first, so callers see one exception type either way.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        case GET_DEFAULT_INSTANCE: {
          // Also reached by fallthrough from MERGE_FROM_STREAM once the parse loop ends.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: the volatile PARSER lets later calls skip the lock, and the
          // second null check inside it keeps two threads from each creating a parser.
          if (PARSER == null) {
            synchronized (Row.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Thrown for any MethodToInvoke value that no case above handles.
      throw new UnsupportedOperationException();
    }


    /**
     * Shared frozen Row whose empty strings are what the string clear methods, newBuilder and the
     * parse methods start from.
     */
    private static final Row DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Row();
      // Freezing it means no builder or caller can change the values that every cleared field
      // falls back to.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Row getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily by GET_PARSER on first use rather than when the class loads.
     */
    private static volatile com.google.protobuf.Parser<Row> PARSER;

    public static com.google.protobuf.Parser<Row> parser() {
      // getParserForType goes through dynamicMethod's GET_PARSER, so the first call here creates
      // the shared parser.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Read-only view implemented by both Row and Row.Builder, so code that only reads fields can
   * accept a finished message or one still being built.
   */
  public interface RowOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string id = 1;</code>
     */
    java.lang.String getId();
    /**
     * <code>string id = 1;</code>
     */
    com.google.protobuf.ByteString
        getIdBytes();

    /**
     * <code>string key = 2;</code>
     */
    java.lang.String getKey();
    /**
     * <code>string key = 2;</code>
     */
    com.google.protobuf.ByteString
        getKeyBytes();

    /**
     * <code>string json = 3;</code>
     */
    java.lang.String getJson();
    /**
     * <code>string json = 3;</code>
     */
    com.google.protobuf.ByteString
        getJsonBytes();

    /**
     * <code>DataType dataType = 4;</code>
     */
    int getDataTypeValue();
    /**
     * <code>DataType dataType = 4;</code>
     */
    Common.DataType getDataType();
  }
  /**
   * Message with seven singular fields and four repeated ones. As with Row, every mutator is
   * private and changes go through Request.Builder, which copies its instance before the first
   * write.
   */
  public  static final class Request extends
      com.google.protobuf.GeneratedMessageLite<
          Request, Request.Builder> implements
      RequestOrBuilder {
    /**
     * Strings start empty and lists start as the library's shared empty list, which is immutable;
     * the first add swaps in a mutable copy through the ensure...IsMutable helpers, while type_
     * and version_ keep the int and long default of 0.
     */
    private Request() {
      appId_ = "";
      id_ = "";
      rid_ = "";
      update_ = emptyProtobufList();
      insert_ = emptyProtobufList();
      delete_ = emptyProtobufList();
      selectKey_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
      initJson_ = "";
      deviceId_ = "";
    }
    private int bitField0_;
    /**
     * appId is field 1 of this message, while Row's field 1 is its id; field numbers are counted
     * per message.
     */
    public static final int APPID_FIELD_NUMBER = 1;
    private java.lang.String appId_;
    /**
     * <code>string appId = 1;</code>
     */
    @java.lang.Override
    public java.lang.String getAppId() {
      return appId_;
    }
    /**
     * <code>string appId = 1;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAppIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(appId_);
    }
    /**
     * <code>string appId = 1;</code>
     */
    private void setAppId(
        java.lang.String value) {
      // Null is refused; an empty appId is allowed and simply leaves field 1 off the wire.
      if (value == null) {
    throw new NullPointerException();
  }
  
      appId_ = value;
    }
    /**
     * <code>string appId = 1;</code>
     */
    private void clearAppId() {
      
      appId_ = getDefaultInstance().getAppId();
    }
    /**
     * <code>string appId = 1;</code>
     */
    private void setAppIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // The UTF-8 check runs before appId_ is replaced, so malformed bytes leave the old value in
  // place.
  checkByteStringIsUtf8(value);
      appId_ = value.toStringUtf8();
    }

    /**
     * Field 2, tag 18, and a separate value from the id carried by each Row in the lists.
     */
    public static final int ID_FIELD_NUMBER = 2;
    private java.lang.String id_;
    /**
     * <code>string id = 2;</code>
     */
    @java.lang.Override
    public java.lang.String getId() {
      return id_;
    }
    /**
     * <code>string id = 2;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(id_);
    }
    /**
     * <code>string id = 2;</code>
     */
    private void setId(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      id_ = value;
    }
    /**
     * <code>string id = 2;</code>
     */
    private void clearId() {
      
      // Resets to the default's empty string, which drops field 2 from the output.
      id_ = getDefaultInstance().getId();
    }
    /**
     * <code>string id = 2;</code>
     */
    private void setIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      id_ = value.toStringUtf8();
    }

    /**
     * Field 3, tag 26, omitted from output when empty, like the other string fields.
     */
    public static final int RID_FIELD_NUMBER = 3;
    private java.lang.String rid_;
    /**
     * <code>string rid = 3;</code>
     */
    @java.lang.Override
    public java.lang.String getRid() {
      return rid_;
    }
    /**
     * <code>string rid = 3;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getRidBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(rid_);
    }
    /**
     * <code>string rid = 3;</code>
     */
    private void setRid(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      rid_ = value;
    }
    /**
     * <code>string rid = 3;</code>
     */
    private void clearRid() {
      
      rid_ = getDefaultInstance().getRid();
    }
    /**
     * <code>string rid = 3;</code>
     */
    private void setRidBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Same order as the other bytes setters: null check, then UTF-8 check, then assignment.
  checkByteStringIsUtf8(value);
      rid_ = value.toStringUtf8();
    }

    /**
     * Field 4, tag 32; the enum is kept as a raw int like Row.dataType_, and writeTo leaves it out
     * when it equals NUL's number.
     */
    public static final int TYPE_FIELD_NUMBER = 4;
    private int type_;
    /**
     * <code>RequestType type = 4;</code>
     */
    @java.lang.Override
    public int getTypeValue() {
      return type_;
    }
    /**
     * <code>RequestType type = 4;</code>
     */
    @java.lang.Override
    public Common.RequestType getType() {
      // A number with no Common.RequestType constant comes back as UNRECOGNIZED rather than null.
      Common.RequestType result = Common.RequestType.forNumber(type_);
      return result == null ? Common.RequestType.UNRECOGNIZED : result;
    }
    /**
     * <code>RequestType type = 4;</code>
     */
    private void setTypeValue(int value) {
      // Stores any int unchecked, so a number received from elsewhere can be carried through
      // unchanged.
      type_ = value;
    }
    /**
     * <code>RequestType type = 4;</code>
     */
    private void setType(Common.RequestType value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      type_ = value.getNumber();
    }
    /**
     * <code>RequestType type = 4;</code>
     */
    private void clearType() {
      
      // Resets to 0, which VISIT treats as unset when merging.
      type_ = 0;
    }

    /**
     * Field 5, tag 42; each Row is written as its own length-prefixed entry in list order, and an
     * empty list writes nothing.
     */
    public static final int UPDATE_FIELD_NUMBER = 5;
    /**
     * Either the shared empty list, a list frozen by makeImmutable, or a mutable copy made before
     * a change; the ensure helper tells these apart by isModifiable.
     */
    private com.google.protobuf.Internal.ProtobufList<Row> update_;
    /**
     * <pre>
     * Update
     * </pre>
     *
     * <code>repeated Row update = 5;</code>
     */
    @java.lang.Override
    public java.util.List<Row> getUpdateList() {
      // Returns the backing list itself; once the message is built the list is frozen, so an
      // attempt to change it throws instead of altering the message.
      return update_;
    }
    /**
     * <pre>
     * Update
     * </pre>
     *
     * <code>repeated Row update = 5;</code>
     */
    public java.util.List<? extends RowOrBuilder>
        getUpdateOrBuilderList() {
      // Same list typed for read-only use, so a caller can treat each element as a RowOrBuilder.
      return update_;
    }
    /**
     * <pre>
     * Update
     * </pre>
     *
     * <code>repeated Row update = 5;</code>
     */
    @java.lang.Override
    public int getUpdateCount() {
      // 0 for a new message, since the list starts as the shared empty list.
      return update_.size();
    }
    /**
     * <pre>
     * Update
     * </pre>
     *
     * <code>repeated Row update = 5;</code>
     */
    @java.lang.Override
    public Row getUpdate(int index) {
      // An index outside 0 to getUpdateCount() - 1 throws IndexOutOfBoundsException from the list.
      return update_.get(index);
    }
    /**
     * <pre>
     * Update
     * </pre>
     *
     * <code>repeated Row update = 5;</code>
     */
    public RowOrBuilder getUpdateOrBuilder(
        int index) {
      return update_.get(index);
    }
    /**
     * The list may be the shared empty list or one frozen by makeImmutable; in either case a
     * mutable copy replaces it before any change, so a frozen list is never written.
     */
    private void ensureUpdateIsMutable() {
      if (!update_.isModifiable()) {
        update_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(update_);
       }
    }

    /**
     * <pre>
     * Update
     * </pre>
     *
     * <code>repeated Row update = 5;</code>
     */
    private void setUpdate(
        int index, Row value) {
      // Null is refused before the list is touched, so a failed call leaves it unchanged; the
      // index must already exist, because set does not grow the list.
      if (value == null) {
    throw new NullPointerException();
  }
  ensureUpdateIsMutable();
      update_.set(index, value);
    }
    /**
     * <pre>
     * Update
     * </pre>
     *
     * <code>repeated Row update = 5;</code>
     */
    private void setUpdate(
        int index, Row.Builder builderForValue) {
      // The builder is built at this moment, so later changes to builderForValue do not reach the
      // stored Row.
      ensureUpdateIsMutable();
      update_.set(index, builderForValue.build());
    }
    /**
     * <pre>
     * Update
     * </pre>
     *
     * <code>repeated Row update = 5;</code>
     */
    private void addUpdate(Row value) {
      // Null is checked first; the new Row goes to the end of the list.
      if (value == null) {
    throw new NullPointerException();
  }
  ensureUpdateIsMutable();
      update_.add(value);
    }
    /**
     * <pre>
     * Update
     * </pre>
     *
     * <code>repeated Row update = 5;</code>
     */
    private void addUpdate(
        int index, Row value) {
      // index may equal the current size to append; elements from index onward shift up by one.
      if (value == null) {
    throw new NullPointerException();
  }
  ensureUpdateIsMutable();
      update_.add(index, value);
    }
    /**
     * <pre>
     * Update
     * </pre>
     *
     * <code>repeated Row update = 5;</code>
     */
    private void addUpdate(
        Row.Builder builderForValue) {
      // Appends a snapshot of the builder taken by build() now.
      ensureUpdateIsMutable();
      update_.add(builderForValue.build());
    }
    /**
     * <pre>
     * Update
     * </pre>
     *
     * <code>repeated Row update = 5;</code>
     */
    private void addUpdate(
        int index, Row.Builder builderForValue) {
      ensureUpdateIsMutable();
      update_.add(index, builderForValue.build());
    }
    /**
     * <pre>
     * Update
     * </pre>
     *
     * <code>repeated Row update = 5;</code>
     */
    private void addAllUpdate(
        java.lang.Iterable<? extends Row> values) {
      // Makes the list mutable, then copies each element of values onto its end in iteration
      // order; an empty iterable leaves the contents as they were.
      ensureUpdateIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, update_);
    }
    /**
     * <pre>
     * Update
     * </pre>
     *
     * <code>repeated Row update = 5;</code>
     */
    private void clearUpdate() {
      // Swaps in the shared empty list instead of clearing in place, so the next add makes a fresh
      // mutable copy.
      update_ = emptyProtobufList();
    }
    /**
     * <pre>
     * Update
     * </pre>
     *
     * <code>repeated Row update = 5;</code>
     */
    private void removeUpdate(
        int index) {
      // Elements after index shift down by one; an index outside the list throws
      // IndexOutOfBoundsException.
      ensureUpdateIsMutable();
      update_.remove(index);
    }

    /**
     * Field 6, tag 50; same list rules as update: one length-prefixed Row per element, in order.
     */
    public static final int INSERT_FIELD_NUMBER = 6;
    private com.google.protobuf.Internal.ProtobufList<Row> insert_;
    /**
     * <pre>
     * Insert
     * </pre>
     *
     * <code>repeated Row insert = 6;</code>
     */
    @java.lang.Override
    public java.util.List<Row> getInsertList() {
      return insert_;
    }
    /**
     * <pre>
     * Insert
     * </pre>
     *
     * <code>repeated Row insert = 6;</code>
     */
    public java.util.List<? extends RowOrBuilder>
        getInsertOrBuilderList() {
      return insert_;
    }
    /**
     * <pre>
     * Insert
     * </pre>
     *
     * <code>repeated Row insert = 6;</code>
     */
    @java.lang.Override
    public int getInsertCount() {
      return insert_.size();
    }
    /**
     * <pre>
     * Insert
     * </pre>
     *
     * <code>repeated Row insert = 6;</code>
     */
    @java.lang.Override
    public Row getInsert(int index) {
      // Throws IndexOutOfBoundsException for an index outside 0 to getInsertCount() - 1.
      return insert_.get(index);
    }
    /**
     * <pre>
     * Insert
     * </pre>
     *
     * <code>repeated Row insert = 6;</code>
     */
    public RowOrBuilder getInsertOrBuilder(
        int index) {
      return insert_.get(index);
    }
    /**
     * Replaces a shared or frozen list with a mutable copy before any change, as
     * ensureUpdateIsMutable does for update.
     */
    private void ensureInsertIsMutable() {
      if (!insert_.isModifiable()) {
        insert_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(insert_);
       }
    }

    /**
     * <pre>
     * Insert
     * </pre>
     *
     * <code>repeated Row insert = 6;</code>
     */
    private void setInsert(
        int index, Row value) {
      // Null is refused before the list is made mutable; the index must refer to an existing
      // element.
      if (value == null) {
    throw new NullPointerException();
  }
  ensureInsertIsMutable();
      insert_.set(index, value);
    }
    /**
     * <pre>
     * Insert
     * </pre>
     *
     * <code>repeated Row insert = 6;</code>
     */
    private void setInsert(
        int index, Row.Builder builderForValue) {
      ensureInsertIsMutable();
      insert_.set(index, builderForValue.build());
    }
    /**
     * <pre>
     * Insert
     * </pre>
     *
     * <code>repeated Row insert = 6;</code>
     */
    private void addInsert(Row value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureInsertIsMutable();
      insert_.add(value);
    }
    /**
     * <pre>
     * Insert
     * </pre>
     *
     * <code>repeated Row insert = 6;</code>
     */
    private void addInsert(
        int index, Row value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureInsertIsMutable();
      // index may equal the current size; later elements shift up by one.
      insert_.add(index, value);
    }
    /**
     * <pre>
     * Insert
     * </pre>
     *
     * <code>repeated Row insert = 6;</code>
     */
    private void addInsert(
        Row.Builder builderForValue) {
      ensureInsertIsMutable();
      insert_.add(builderForValue.build());
    }
    /**
     * <pre>
     * Insert
     * </pre>
     *
     * <code>repeated Row insert = 6;</code>
     */
    private void addInsert(
        int index, Row.Builder builderForValue) {
      ensureInsertIsMutable();
      insert_.add(index, builderForValue.build());
    }
    /**
     * <pre>
     * Insert
     * </pre>
     *
     * <code>repeated Row insert = 6;</code>
     */
    private void addAllInsert(
        java.lang.Iterable<? extends Row> values) {
      ensureInsertIsMutable();
      // Appends each element of values in iteration order after making the list mutable.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, insert_);
    }
    /**
     * <pre>
     * Insert
     * </pre>
     *
     * <code>repeated Row insert = 6;</code>
     */
    private void clearInsert() {
      // Back to the shared empty list; the next add copies it.
      insert_ = emptyProtobufList();
    }
    /**
     * <pre>
     * Insert
     * </pre>
     *
     * <code>repeated Row insert = 6;</code>
     */
    private void removeInsert(
        int index) {
      ensureInsertIsMutable();
      insert_.remove(index);
    }

    /**
     * Field 7, tag 58; same list rules as update and insert.
     */
    public static final int DELETE_FIELD_NUMBER = 7;
    private com.google.protobuf.Internal.ProtobufList<Row> delete_;
    /**
     * <pre>
     * Delete
     * </pre>
     *
     * <code>repeated Row delete = 7;</code>
     */
    @java.lang.Override
    public java.util.List<Row> getDeleteList() {
      return delete_;
    }
    /**
     * <pre>
     * Delete
     * </pre>
     *
     * <code>repeated Row delete = 7;</code>
     */
    public java.util.List<? extends RowOrBuilder>
        getDeleteOrBuilderList() {
      return delete_;
    }
    /**
     * <pre>
     * Delete
     * </pre>
     *
     * <code>repeated Row delete = 7;</code>
     */
    @java.lang.Override
    public int getDeleteCount() {
      return delete_.size();
    }
    /**
     * <pre>
     * Delete
     * </pre>
     *
     * <code>repeated Row delete = 7;</code>
     */
    @java.lang.Override
    public Row getDelete(int index) {
      return delete_.get(index);
    }
    /**
     * <pre>
     * Delete
     * </pre>
     *
     * <code>repeated Row delete = 7;</code>
     */
    public RowOrBuilder getDeleteOrBuilder(
        int index) {
      return delete_.get(index);
    }
    /**
     * Same copy-before-change step as for update and insert, applied to delete_.
     */
    private void ensureDeleteIsMutable() {
      if (!delete_.isModifiable()) {
        delete_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(delete_);
       }
    }

    /**
     * <pre>
     * Delete
     * </pre>
     *
     * <code>repeated Row delete = 7;</code>
     */
    private void setDelete(
        int index, Row value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureDeleteIsMutable();
      // set replaces an existing element only; the list length does not change.
      delete_.set(index, value);
    }
    /**
     * <pre>
     * Delete
     * </pre>
     *
     * <code>repeated Row delete = 7;</code>
     */
    private void setDelete(
        int index, Row.Builder builderForValue) {
      ensureDeleteIsMutable();
      delete_.set(index, builderForValue.build());
    }
    /**
     * <pre>
     * Delete
     * </pre>
     *
     * <code>repeated Row delete = 7;</code>
     */
    private void addDelete(Row value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureDeleteIsMutable();
      delete_.add(value);
    }
    /**
     * <pre>
     * Delete
     * </pre>
     *
     * <code>repeated Row delete = 7;</code>
     */
    private void addDelete(
        int index, Row value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureDeleteIsMutable();
      // index may equal the current size; later elements shift up by one.
      delete_.add(index, value);
    }
    /**
     * <pre>
     * Delete
     * </pre>
     *
     * <code>repeated Row delete = 7;</code>
     */
    private void addDelete(
        Row.Builder builderForValue) {
      ensureDeleteIsMutable();
      delete_.add(builderForValue.build());
    }
    /**
     * <pre>
     * Delete
     * </pre>
     *
     * <code>repeated Row delete = 7;</code>
     */
    private void addDelete(
        int index, Row.Builder builderForValue) {
      ensureDeleteIsMutable();
      delete_.add(index, builderForValue.build());
    }
    /**
     * <pre>
     * Delete
     * </pre>
     *
     * <code>repeated Row delete = 7;</code>
     */
    private void addAllDelete(
        java.lang.Iterable<? extends Row> values) {
      ensureDeleteIsMutable();
      // Appends each element of values in iteration order.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, delete_);
    }
    /**
     * <pre>
     * Delete
     * </pre>
     *
     * <code>repeated Row delete = 7;</code>
     */
    private void clearDelete() {
      // Back to the shared empty list rather than clearing in place.
      delete_ = emptyProtobufList();
    }
    /**
     * <pre>
     * Delete
     * </pre>
     *
     * <code>repeated Row delete = 7;</code>
     */
    private void removeDelete(
        int index) {
      ensureDeleteIsMutable();
      // Elements after index shift down by one.
      delete_.remove(index);
    }

    /**
     * Field 8, tag 66; each string is written as its own entry with its own tag byte, in list
     * order, and an empty string in the list is still written.
     */
    public static final int SELECTKEY_FIELD_NUMBER = 8;
    private com.google.protobuf.Internal.ProtobufList<java.lang.String> selectKey_;
    /**
     * <code>repeated string selectKey = 8;</code>
     */
    @java.lang.Override
    public java.util.List<java.lang.String>
        getSelectKeyList() {
      // Returns the backing list, which is frozen once the message is built.
      return selectKey_;
    }
    /**
     * <code>repeated string selectKey = 8;</code>
     */
    @java.lang.Override
    public int getSelectKeyCount() {
      return selectKey_.size();
    }
    /**
     * <code>repeated string selectKey = 8;</code>
     */
    @java.lang.Override
    public java.lang.String getSelectKey(int index) {
      return selectKey_.get(index);
    }
    /**
     * <code>repeated string selectKey = 8;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSelectKeyBytes(int index) {
      // Encodes only the element at index and builds a new ByteString on each call.
      return com.google.protobuf.ByteString.copyFromUtf8(
          selectKey_.get(index));
    }
    /**
     * Copies a shared or frozen list before any change, as the Row list helpers do.
     */
    private void ensureSelectKeyIsMutable() {
      if (!selectKey_.isModifiable()) {
        selectKey_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(selectKey_);
       }
    }

    /**
     * <code>repeated string selectKey = 8;</code>
     */
    private void setSelectKey(
        int index, java.lang.String value) {
      // Null is checked before the list is made mutable, so a failed call changes nothing.
      if (value == null) { throw new NullPointerException(); }
      ensureSelectKeyIsMutable();
      selectKey_.set(index, value);
    }
    /**
     * <code>repeated string selectKey = 8;</code>
     */
    private void addSelectKey(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureSelectKeyIsMutable();
      selectKey_.add(value);
    }
    /**
     * <code>repeated string selectKey = 8;</code>
     */
    private void addAllSelectKey(
        java.lang.Iterable<java.lang.String> values) {
      // Appends each string in iteration order after making the list mutable.
      ensureSelectKeyIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, selectKey_);
    }
    /**
     * <code>repeated string selectKey = 8;</code>
     */
    private void clearSelectKey() {
      // Back to the shared empty list; the next add copies it.
      selectKey_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    }
    /**
     * <code>repeated string selectKey = 8;</code>
     */
    private void addSelectKeyBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // UTF-8 is checked before the list is made mutable, so invalid bytes leave it untouched.
  checkByteStringIsUtf8(value);
      ensureSelectKeyIsMutable();
      selectKey_.add(value.toStringUtf8());
    }

    /**
     * Field 9, tag 74; stored as an opaque string and omitted from output when empty.
     */
    public static final int INITJSON_FIELD_NUMBER = 9;
    private java.lang.String initJson_;
    /**
     * <code>string initJson = 9;</code>
     */
    @java.lang.Override
    public java.lang.String getInitJson() {
      return initJson_;
    }
    /**
     * <code>string initJson = 9;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getInitJsonBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(initJson_);
    }
    /**
     * <code>string initJson = 9;</code>
     */
    private void setInitJson(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      // An empty string is allowed and means field 9 is not written.
      initJson_ = value;
    }
    /**
     * <code>string initJson = 9;</code>
     */
    private void clearInitJson() {
      
      initJson_ = getDefaultInstance().getInitJson();
    }
    /**
     * <code>string initJson = 9;</code>
     */
    private void setInitJsonBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Null and UTF-8 checks run before initJson_ is replaced.
  checkByteStringIsUtf8(value);
      initJson_ = value.toStringUtf8();
    }

    /**
     * Field 10, tag 82; omitted from output when empty.
     */
    public static final int DEVICEID_FIELD_NUMBER = 10;
    private java.lang.String deviceId_;
    /**
     * <code>string deviceId = 10;</code>
     */
    @java.lang.Override
    public java.lang.String getDeviceId() {
      return deviceId_;
    }
    /**
     * <code>string deviceId = 10;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDeviceIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(deviceId_);
    }
    /**
     * <code>string deviceId = 10;</code>
     */
    private void setDeviceId(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      deviceId_ = value;
    }
    /**
     * <code>string deviceId = 10;</code>
     */
    private void clearDeviceId() {
      
      // Resets to the default's empty string, dropping field 10 from the output.
      deviceId_ = getDefaultInstance().getDeviceId();
    }
    /**
     * <code>string deviceId = 10;</code>
     */
    private void setDeviceIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      deviceId_ = value.toStringUtf8();
    }

    /**
     * Field 11, tag 88, a signed 64-bit varint; a negative value takes ten bytes plus the tag, so
     * -1 costs 11 bytes while 1 costs 2.
     */
    public static final int VERSION_FIELD_NUMBER = 11;
    private long version_;
    /**
     * <code>int64 version = 11;</code>
     */
    @java.lang.Override
    public long getVersion() {
      return version_;
    }
    /**
     * <code>int64 version = 11;</code>
     */
    private void setVersion(long value) {
      
      // Any long is accepted; 0 is the default and is left off the wire.
      version_ = value;
    }
    /**
     * <code>int64 version = 11;</code>
     */
    private void clearVersion() {
      
      version_ = 0L;
    }

    /**
     * Writes fields 1 through 11 in ascending order, leaving out empty strings, a type_ equal to
     * NUL's number and a zero version. Each Row in the three lists is written as a nested message,
     * so a Request with two update rows emits two separate tag-42 entries.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (!appId_.isEmpty()) {
        output.writeString(1, getAppId());
      }
      if (!id_.isEmpty()) {
        output.writeString(2, getId());
      }
      if (!rid_.isEmpty()) {
        output.writeString(3, getRid());
      }
      // Any value other than NUL's number, including unknown ones, is written under tag 32.
      if (type_ != Common.RequestType.NUL.getNumber()) {
        output.writeEnum(4, type_);
      }
      for (int i = 0; i < update_.size(); i++) {
        // writeMessage puts the Row's getSerializedSize in front as a length prefix, then the
        // Row's own bytes.
        output.writeMessage(5, update_.get(i));
      }
      for (int i = 0; i < insert_.size(); i++) {
        output.writeMessage(6, insert_.get(i));
      }
      for (int i = 0; i < delete_.size(); i++) {
        output.writeMessage(7, delete_.get(i));
      }
      // Loops over every element, so an empty string in the list is written as tag 66 with length
      // 0.
      for (int i = 0; i < selectKey_.size(); i++) {
        output.writeString(8, selectKey_.get(i));
      }
      if (!initJson_.isEmpty()) {
        output.writeString(9, getInitJson());
      }
      if (!deviceId_.isEmpty()) {
        output.writeString(10, getDeviceId());
      }
      // Only a non-zero version is written; negative values are allowed and use the full ten-byte
      // varint.
      if (version_ != 0L) {
        output.writeInt64(11, version_);
      }
    }

    /**
     * Must add up exactly what writeTo emits, with the same skip conditions and the same
     * per-element loops, since an enclosing message's length prefix comes from this value.
     */
    @java.lang.Override
    public int getSerializedSize() {
      // -1 marks a size not yet computed; afterwards the cached total is returned directly.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!appId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getAppId());
      }
      if (!id_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getId());
      }
      if (!rid_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getRid());
      }
      if (type_ != Common.RequestType.NUL.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(4, type_);
      }
      // Each nested Row adds a tag byte, a varint length and its own size, so a 4-byte Row under
      // tag 42 adds 1 + 1 + 4 = 6.
      for (int i = 0; i < update_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5, update_.get(i));
      }
      for (int i = 0; i < insert_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(6, insert_.get(i));
      }
      for (int i = 0; i < delete_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(7, delete_.get(i));
      }
      {
        // Adds each string's length prefix and bytes, then one byte per element for tag 66, which
        // fits a single varint byte because it is below 128. For ["a", "bc"] that gives (1 + 1) +
        // (1 + 2) = 5 data bytes plus 2 tag bytes, 7 in total.
        int dataSize = 0;
        for (int i = 0; i < selectKey_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeStringSizeNoTag(selectKey_.get(i));
        }
        size += dataSize;
        size += 1 * getSelectKeyList().size();
      }
      if (!initJson_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(9, getInitJson());
      }
      if (!deviceId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(10, getDeviceId());
      }
      if (version_ != 0L) {
        // Tag 88 takes one byte, so version 1 adds 2 and version -1 adds 11.
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(11, version_);
      }
      // Stored so later calls, such as a length-prefix computation followed by writeTo, skip
      // walking the lists again.
      memoizedSerializedSize = size;
      return size;
    }


    /**
     * Same path as Row.parseFrom: the library creates a Request through dynamicMethod, fills it in
     * MERGE_FROM_STREAM, freezes its lists and returns it.
     */
    public static Request parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Request parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Request parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Request parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as one Request; with several messages in one stream,
     * parseDelimitedFrom is the form that separates them.
     */
    public static Request parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Request parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length and then exactly that many bytes, returning null when the stream is
     * already at its end.
     */
    public static Request parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Request parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Parses from an existing CodedInputStream at its current position, keeping whatever limits
     * that stream has.
     */
    public static Request parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Request parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // The builder wraps the frozen default until its first change copies it.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Request prototype) {
      // Merges the prototype into a fresh builder; its lists are appended after the default's
      // empty ones, so the result holds the same elements in the same order.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front for Request: getters read the wrapped instance, list getters hand out
     * unmodifiable views, and each mutator calls copyOnWrite before delegating to the private
     * Request method.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Request, Builder> implements
        RequestOrBuilder {
      // Construct using RequestOuterClass.Request.newBuilder()
      private Builder() {
        // Starts over the default instance; the first change copies it.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string appId = 1;</code>
       */
      @java.lang.Override
      public java.lang.String getAppId() {
        return instance.getAppId();
      }
      /**
       * <code>string appId = 1;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAppIdBytes() {
        return instance.getAppIdBytes();
      }
      /**
       * <code>string appId = 1;</code>
       */
      public Builder setAppId(
          java.lang.String value) {
        copyOnWrite();
        // A null appId throws from Request.setAppId after copyOnWrite; the field keeps its
        // previous value.
        instance.setAppId(value);
        return this;
      }
      /**
       * <code>string appId = 1;</code>
       */
      public Builder clearAppId() {
        copyOnWrite();
        instance.clearAppId();
        return this;
      }
      /**
       * <code>string appId = 1;</code>
       */
      public Builder setAppIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        // Invalid UTF-8 throws IllegalArgumentException before appId_ is replaced.
        instance.setAppIdBytes(value);
        return this;
      }

      /**
       * <code>string id = 2;</code>
       */
      @java.lang.Override
      public java.lang.String getId() {
        return instance.getId();
      }
      /**
       * <code>string id = 2;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getIdBytes() {
        return instance.getIdBytes();
      }
      /**
       * <code>string id = 2;</code>
       */
      public Builder setId(
          java.lang.String value) {
        copyOnWrite();
        // Sets the Request's own id, not the id of any Row in its lists.
        instance.setId(value);
        return this;
      }
      /**
       * <code>string id = 2;</code>
       */
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }
      /**
       * <code>string id = 2;</code>
       */
      public Builder setIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setIdBytes(value);
        return this;
      }

      /**
       * <code>string rid = 3;</code>
       */
      @java.lang.Override
      public java.lang.String getRid() {
        return instance.getRid();
      }
      /**
       * <code>string rid = 3;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getRidBytes() {
        return instance.getRidBytes();
      }
      /**
       * <code>string rid = 3;</code>
       */
      public Builder setRid(
          java.lang.String value) {
        copyOnWrite();
        // Null throws NullPointerException and leaves rid unchanged.
        instance.setRid(value);
        return this;
      }
      /**
       * <code>string rid = 3;</code>
       */
      public Builder clearRid() {
        copyOnWrite();
        instance.clearRid();
        return this;
      }
      /**
       * <code>string rid = 3;</code>
       */
      public Builder setRidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRidBytes(value);
        return this;
      }

      /**
       * <code>RequestType type = 4;</code>
       */
      @java.lang.Override
      public int getTypeValue() {
        // Returns the raw int, which may be a number that getType reports as UNRECOGNIZED.
        return instance.getTypeValue();
      }
      /**
       * <code>RequestType type = 4;</code>
       */
      public Builder setTypeValue(int value) {
        copyOnWrite();
        // Accepts any int, so a number without a constant can be passed on unchanged.
        instance.setTypeValue(value);
        return this;
      }
      /**
       * <code>RequestType type = 4;</code>
       */
      @java.lang.Override
      public Common.RequestType getType() {
        return instance.getType();
      }
      /**
       * <code>RequestType type = 4;</code>
       */
      public Builder setType(Common.RequestType value) {
        copyOnWrite();
        // Stores the constant's number; a null constant throws NullPointerException.
        instance.setType(value);
        return this;
      }
      /**
       * <code>RequestType type = 4;</code>
       */
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      /**
       * <pre>
       * Update
       * </pre>
       *
       * <code>repeated Row update = 5;</code>
       */
      @java.lang.Override
      public java.util.List<Row> getUpdateList() {
        // The view is taken over the list the instance holds now; a later change may swap in a new
        // list, so callers should fetch it again instead of keeping an old view.
        return java.util.Collections.unmodifiableList(
            instance.getUpdateList());
      }
      /**
       * <pre>
       * Update
       * </pre>
       *
       * <code>repeated Row update = 5;</code>
       */
      @java.lang.Override
      public int getUpdateCount() {
        return instance.getUpdateCount();
      }/**
       * <pre>
       * Update
       * </pre>
       *
       * <code>repeated Row update = 5;</code>
       */
      @java.lang.Override
      public Row getUpdate(int index) {
        // Throws IndexOutOfBoundsException for an index outside the current list.
        return instance.getUpdate(index);
      }
      /**
       * <pre>
       * Update
       * </pre>
       *
       * <code>repeated Row update = 5;</code>
       */
      public Builder setUpdate(
          int index, Row value) {
        copyOnWrite();
        // copyOnWrite comes first so a message already built is never changed; the null and index
        // checks then run inside the instance method.
        instance.setUpdate(index, value);
        return this;
      }
      /**
       * <pre>
       * Update
       * </pre>
       *
       * <code>repeated Row update = 5;</code>
       */
      public Builder setUpdate(
          int index, Row.Builder builderForValue) {
        copyOnWrite();
        // The Row is built from builderForValue now; later edits to that builder do not affect
        // this list.
        instance.setUpdate(index, builderForValue);
        return this;
      }
      /**
       * <pre>
       * Update
       * </pre>
       *
       * <code>repeated Row update = 5;</code>
       */
      public Builder addUpdate(Row value) {
        copyOnWrite();
        // Appends at the end; null throws NullPointerException and leaves the list as it was.
        instance.addUpdate(value);
        return this;
      }
      /**
       * <pre>
       * Update
       * </pre>
       *
       * <code>repeated Row update = 5;</code>
       */
      public Builder addUpdate(
          int index, Row value) {
        copyOnWrite();
        // index may equal the current count to append.
        instance.addUpdate(index, value);
        return this;
      }
      /**
       * <pre>
       * Update
       * </pre>
       *
       * <code>repeated Row update = 5;</code>
       */
      public Builder addUpdate(
          Row.Builder builderForValue) {
        copyOnWrite();
        instance.addUpdate(builderForValue);
        return this;
      }
      /**
       * <pre>
       * Update
       * </pre>
       *
       * <code>repeated Row update = 5;</code>
       */
      public Builder addUpdate(
          int index, Row.Builder builderForValue) {
        copyOnWrite();
        instance.addUpdate(index, builderForValue);
        return this;
      }
      /**
       * <pre>
       * Update
       * </pre>
       *
       * <code>repeated Row update = 5;</code>
       */
      public Builder addAllUpdate(
          java.lang.Iterable<? extends Row> values) {
        copyOnWrite();
        // Appends every element of values in iteration order.
        instance.addAllUpdate(values);
        return this;
      }
      /**
       * <pre>
       * Update
       * </pre>
       *
       * <code>repeated Row update = 5;</code>
       */
      public Builder clearUpdate() {
        copyOnWrite();
        // The next add after clearing starts a fresh mutable list.
        instance.clearUpdate();
        return this;
      }
      /**
       * <pre>
       * Update
       * </pre>
       *
       * <code>repeated Row update = 5;</code>
       */
      public Builder removeUpdate(
          int index) {
        copyOnWrite();
        // Later elements move down one position.
        instance.removeUpdate(index);
        return this;
      }

      /**
       * <pre>
       * Insert
       * </pre>
       *
       * <code>repeated Row insert = 6;</code>
       */
      @java.lang.Override
      public java.util.List<Row> getInsertList() {
        // Unmodifiable view over the current insert list; fetch it again after changes, since the
        // instance may swap in a new list.
        return java.util.Collections.unmodifiableList(
            instance.getInsertList());
      }
      /**
       * <pre>
       * Insert
       * </pre>
       *
       * <code>repeated Row insert = 6;</code>
       */
      @java.lang.Override
      public int getInsertCount() {
        return instance.getInsertCount();
      }/**
       * <pre>
       * Insert
       * </pre>
       *
       * <code>repeated Row insert = 6;</code>
       */
      @java.lang.Override
      public Row getInsert(int index) {
        return instance.getInsert(index);
      }
      /**
       * <pre>
       * Insert
       * </pre>
       *
       * <code>repeated Row insert = 6;</code>
       */
      public Builder setInsert(
          int index, Row value) {
        copyOnWrite();
        // copyOnWrite, then a null check and an in-place set at an existing index.
        instance.setInsert(index, value);
        return this;
      }
      /**
       * <pre>
       * Insert
       * </pre>
       *
       * <code>repeated Row insert = 6;</code>
       */
      public Builder setInsert(
          int index, Row.Builder builderForValue) {
        copyOnWrite();
        instance.setInsert(index, builderForValue);
        return this;
      }
      /**
       * <pre>
       * Insert
       * </pre>
       *
       * <code>repeated Row insert = 6;</code>
       */
      public Builder addInsert(Row value) {
        copyOnWrite();
        // Appends at the end of the insert list.
        instance.addInsert(value);
        return this;
      }
      /**
       * <pre>
       * Insert
       * </pre>
       *
       * <code>repeated Row insert = 6;</code>
       */
      public Builder addInsert(
          int index, Row value) {
        copyOnWrite();
        instance.addInsert(index, value);
        return this;
      }
      /**
       * <pre>
       * Insert
       * </pre>
       *
       * <code>repeated Row insert = 6;</code>
       */
      public Builder addInsert(
          Row.Builder builderForValue) {
        copyOnWrite();
        instance.addInsert(builderForValue);
        return this;
      }
      /**
       * <pre>
       * Insert
       * </pre>
       *
       * <code>repeated Row insert = 6;</code>
       */
      public Builder addInsert(
          int index, Row.Builder builderForValue) {
        copyOnWrite();
        instance.addInsert(index, builderForValue);
        return this;
      }
      /**
       * <pre>
       * Insert
       * </pre>
       *
       * <code>repeated Row insert = 6;</code>
       */
      public Builder addAllInsert(
          java.lang.Iterable<? extends Row> values) {
        copyOnWrite();
        // Appends every element of values in iteration order.
        instance.addAllInsert(values);
        return this;
      }
      /**
       * <pre>
       * Insert
       * </pre>
       *
       * <code>repeated Row insert = 6;</code>
       */
      public Builder clearInsert() {
        copyOnWrite();
        // Resets to the shared empty list.
        instance.clearInsert();
        return this;
      }
      /**
       * <pre>
       * Insert
       * </pre>
       *
       * <code>repeated Row insert = 6;</code>
       */
      public Builder removeInsert(
          int index) {
        copyOnWrite();
        instance.removeInsert(index);
        return this;
      }

      /**
       * <pre>
       * Delete
       * </pre>
       *
       * <code>repeated Row delete = 7;</code>
       */
      @java.lang.Override
      public java.util.List<Row> getDeleteList() {
        // Unmodifiable view over the current delete list; fetch it again after changes.
        return java.util.Collections.unmodifiableList(
            instance.getDeleteList());
      }
      /**
       * <pre>
       * Delete
       * </pre>
       *
       * <code>repeated Row delete = 7;</code>
       */
      @java.lang.Override
      public int getDeleteCount() {
        return instance.getDeleteCount();
      }/**
       * <pre>
       * Delete
       * </pre>
       *
       * <code>repeated Row delete = 7;</code>
       */
      @java.lang.Override
      public Row getDelete(int index) {
        return instance.getDelete(index);
      }
      /**
       * <pre>
       * Delete
       * </pre>
       *
       * <code>repeated Row delete = 7;</code>
       */
      public Builder setDelete(
          int index, Row value) {
        copyOnWrite();
        // copyOnWrite, then a null check and an in-place set at an existing index.
        instance.setDelete(index, value);
        return this;
      }
      /**
       * <pre>
       * Delete
       * </pre>
       *
       * <code>repeated Row delete = 7;</code>
       */
      public Builder setDelete(
          int index, Row.Builder builderForValue) {
        copyOnWrite();
        instance.setDelete(index, builderForValue);
        return this;
      }
      /**
       * <pre>
       * Delete
       * </pre>
       *
       * <code>repeated Row delete = 7;</code>
       */
      public Builder addDelete(Row value) {
        copyOnWrite();
        // Appends at the end of the delete list.
        instance.addDelete(value);
        return this;
      }
      /**
       * <pre>
       * Delete
       * </pre>
       *
       * <code>repeated Row delete = 7;</code>
       */
      public Builder addDelete(
          int index, Row value) {
        copyOnWrite();
        instance.addDelete(index, value);
        return this;
      }
      /**
       * <pre>
       * Delete
       * </pre>
       *
       * <code>repeated Row delete = 7;</code>
       */
      public Builder addDelete(
          Row.Builder builderForValue) {
        copyOnWrite();
        instance.addDelete(builderForValue);
        return this;
      }
      /**
       * <pre>
       * Delete
       * </pre>
       *
       * <code>repeated Row delete = 7;</code>
       */
      public Builder addDelete(
          int index, Row.Builder builderForValue) {
        copyOnWrite();
        instance.addDelete(index, builderForValue);
        return this;
      }
      /**
       * <pre>
       * Delete
       * </pre>
       *
       * <code>repeated Row delete = 7;</code>
       */
      public Builder addAllDelete(
          java.lang.Iterable<? extends Row> values) {
        copyOnWrite();
        // Appends every element of values in iteration order.
        instance.addAllDelete(values);
        return this;
      }
      /**
       * <pre>
       * Delete
       * </pre>
       *
       * <code>repeated Row delete = 7;</code>
       */
      public Builder clearDelete() {
        copyOnWrite();
        // Resets to the shared empty list.
        instance.clearDelete();
        return this;
      }
      /**
       * <pre>
       * Delete
       * </pre>
       *
       * <code>repeated Row delete = 7;</code>
       */
      public Builder removeDelete(
          int index) {
        copyOnWrite();
        instance.removeDelete(index);
        return this;
      }

      /**
       * <code>repeated string selectKey = 8;</code>
       */
      @java.lang.Override
      public java.util.List<java.lang.String>
          getSelectKeyList() {
        // Unmodifiable view over the current selectKey list; fetch it again after changes.
        return java.util.Collections.unmodifiableList(
            instance.getSelectKeyList());
      }
      /**
       * <code>repeated string selectKey = 8;</code>
       */
      @java.lang.Override
      public int getSelectKeyCount() {
        return instance.getSelectKeyCount();
      }/**
       * <code>repeated string selectKey = 8;</code>
       */
      @java.lang.Override
      public java.lang.String getSelectKey(int index) {
        return instance.getSelectKey(index);
      }
      /**
       * <code>repeated string selectKey = 8;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getSelectKeyBytes(int index) {
        // Encodes the element at index into a new ByteString on each call.
        return instance.getSelectKeyBytes(index);
      }
      /**
       * <code>repeated string selectKey = 8;</code>
       */
      public Builder setSelectKey(
          int index, java.lang.String value) {
        copyOnWrite();
        // Null throws before the list is made mutable; the index must already exist.
        instance.setSelectKey(index, value);
        return this;
      }
      /**
       * <code>repeated string selectKey = 8;</code>
       */
      public Builder addSelectKey(
          java.lang.String value) {
        copyOnWrite();
        // Appends one string; each string becomes its own tag-66 entry on the wire.
        instance.addSelectKey(value);
        return this;
      }
      /**
       * <code>repeated string selectKey = 8;</code>
       */
      public Builder addAllSelectKey(
          java.lang.Iterable<java.lang.String> values) {
        copyOnWrite();
        // Appends every string of values in iteration order.
        instance.addAllSelectKey(values);
        return this;
      }
      /**
       * <code>repeated string selectKey = 8;</code>
       */
      public Builder clearSelectKey() {
        copyOnWrite();
        // Resets to the shared empty list.
        instance.clearSelectKey();
        return this;
      }
      /**
       * <code>repeated string selectKey = 8;</code>
       */
      public Builder addSelectKeyBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        // Invalid UTF-8 throws IllegalArgumentException before the list changes.
        instance.addSelectKeyBytes(value);
        return this;
      }

      /**
       * <code>string initJson = 9;</code>
       */
      @java.lang.Override
      public java.lang.String getInitJson() {
        return instance.getInitJson();
      }
      /**
       * <code>string initJson = 9;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getInitJsonBytes() {
        return instance.getInitJsonBytes();
      }
      /**
       * <code>string initJson = 9;</code>
       */
      public Builder setInitJson(
          java.lang.String value) {
        copyOnWrite();
        // Stored as given; nothing here checks that the text is JSON.
        instance.setInitJson(value);
        return this;
      }
      /**
       * <code>string initJson = 9;</code>
       */
      public Builder clearInitJson() {
        copyOnWrite();
        instance.clearInitJson();
        return this;
      }
      /**
       * <code>string initJson = 9;</code>
       */
      public Builder setInitJsonBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        // Null and UTF-8 checks run before initJson_ changes.
        instance.setInitJsonBytes(value);
        return this;
      }

      /**
       * <code>string deviceId = 10;</code>
       */
      @java.lang.Override
      public java.lang.String getDeviceId() {
        return instance.getDeviceId();
      }
      /**
       * <code>string deviceId = 10;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getDeviceIdBytes() {
        return instance.getDeviceIdBytes();
      }
      /**
       * <code>string deviceId = 10;</code>
       */
      public Builder setDeviceId(
          java.lang.String value) {
        copyOnWrite();
        // Null throws and leaves deviceId unchanged.
        instance.setDeviceId(value);
        return this;
      }
      /**
       * <code>string deviceId = 10;</code>
       */
      public Builder clearDeviceId() {
        copyOnWrite();
        instance.clearDeviceId();
        return this;
      }
      /**
       * <code>string deviceId = 10;</code>
       */
      public Builder setDeviceIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDeviceIdBytes(value);
        return this;
      }

      /**
       * <code>int64 version = 11;</code>
       */
      @java.lang.Override
      public long getVersion() {
        return instance.getVersion();
      }
      /**
       * <code>int64 version = 11;</code>
       */
      public Builder setVersion(long value) {
        copyOnWrite();
        // Any long, including negatives, is accepted; 0 leaves field 11 off the wire.
        instance.setVersion(value);
        return this;
      }
      /**
       * <code>int64 version = 11;</code>
       */
      public Builder clearVersion() {
        copyOnWrite();
        // Back to 0, which writeTo omits and VISIT treats as unset.
        instance.clearVersion();
        return this;
      }
    }
    /**
     * Same dispatch as Row.dynamicMethod, with extra work for the four lists when freezing,
     * merging and parsing.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // A fresh Request with empty strings and shared empty lists, ready for the parser or for
          // copyOnWrite.
          return new Request();
        }
        case IS_INITIALIZED: {
          // Answers without inspecting any field of this Request.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // All four lists are frozen here, so a built Request cannot be changed through its list
          // getters; strings and numbers need no freezing.
          update_.makeImmutable();
          insert_.makeImmutable();
          delete_.makeImmutable();
          selectKey_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          // Backs toBuilder and both newBuilder methods.
          return new Builder();
        }
        // Scalars follow the same rule as in Row: each side counts as set when its string is
        // non-empty or its number non-zero. For the lists, the merge visitor appends other's
        // elements after this one's, so merging update [a] with [b] gives [a, b].
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor = 
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          Request other = (Request) arg1;
          appId_ = visitor.visitString(!appId_.isEmpty(), appId_,
              !other.appId_.isEmpty(), other.appId_);
          id_ = visitor.visitString(!id_.isEmpty(), id_,
              !other.id_.isEmpty(), other.id_);
          rid_ = visitor.visitString(!rid_.isEmpty(), rid_,
              !other.rid_.isEmpty(), other.rid_);
          type_ = visitor.visitInt(type_ != 0, type_,
              other.type_ != 0, other.type_);
          update_= visitor.visitList(update_, other.update_);
          insert_= visitor.visitList(insert_, other.insert_);
          delete_= visitor.visitList(delete_, other.delete_);
          selectKey_= visitor.visitList(
              selectKey_, other.selectKey_);
          initJson_ = visitor.visitString(!initJson_.isEmpty(), initJson_,
              !other.initJson_.isEmpty(), other.initJson_);
          deviceId_ = visitor.visitString(!deviceId_.isEmpty(), deviceId_,
              !other.deviceId_.isEmpty(), other.deviceId_);
          version_ = visitor.visitLong(version_ != 0L, version_,
              other.version_ != 0L, other.version_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          // Returns this, now holding the merged values.
          return this;
        }
        // Same loop as Row's, except that each repeated field appends one element per occurrence
        // of its tag, so list elements keep their order on the wire. As in Row, control falls into
        // GET_DEFAULT_INSTANCE after the loop.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // Returns 0 at the end of input or at a pushed length limit, which ends the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Any tag not listed below lands here; skipField discards its value and returns
                // false only for an end-group tag.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 times 8 plus 2; bad UTF-8 throws
                // InvalidProtocolBufferException before appId_ is touched.
                case 10: {
                  java.lang.String s = input.readStringRequireUtf8();

                  appId_ = s;
                  break;
                }
                // Tag 18, field 2, the Request's own id.
                case 18: {
                  java.lang.String s = input.readStringRequireUtf8();

                  id_ = s;
                  break;
                }
                // Tag 26, field 3.
                case 26: {
                  java.lang.String s = input.readStringRequireUtf8();

                  rid_ = s;
                  break;
                }
                // Tag 32 is field 4 times 8 plus 0; the raw number is kept even without a matching
                // RequestType constant.
                case 32: {
                  int rawValue = input.readEnum();

                  type_ = rawValue;
                  break;
                }
                case 42: {
                  // A freshly created Request still holds the shared empty list, so it is copied
                  // before the first element is added.
                  if (!update_.isModifiable()) {
                    update_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(update_);
                  }
                  // readMessage reads a length, limits the input to it and parses one Row with
                  // Row.parser(); Row's loop stops at that limit because readTag then returns 0.
                  update_.add(
                      input.readMessage(Row.parser(), extensionRegistry));
                  break;
                }
                case 50: {
                  // Tag 50, field 6; copied to a mutable list before the first insert element is
                  // added.
                  if (!insert_.isModifiable()) {
                    insert_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(insert_);
                  }
                  insert_.add(
                      input.readMessage(Row.parser(), extensionRegistry));
                  break;
                }
                case 58: {
                  // Tag 58, field 7; copied to a mutable list before the first delete element is
                  // added.
                  if (!delete_.isModifiable()) {
                    delete_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(delete_);
                  }
                  delete_.add(
                      input.readMessage(Row.parser(), extensionRegistry));
                  break;
                }
                case 66: {
                  // Tag 66 is field 8 times 8 plus 2; the string is read and validated before the
                  // list is touched.
                  java.lang.String s = input.readStringRequireUtf8();
                  if (!selectKey_.isModifiable()) {
                    selectKey_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(selectKey_);
                  }
                  selectKey_.add(s);
                  break;
                }
                case 74: {
                  // Tag 74, field 9; the text is stored without being parsed as JSON.
                  java.lang.String s = input.readStringRequireUtf8();

                  initJson_ = s;
                  break;
                }
                case 82: {
                  // Tag 82, field 10.
                  java.lang.String s = input.readStringRequireUtf8();

                  deviceId_ = s;
                  break;
                }
                case 88: {

                  // Tag 88 is field 11 times 8 plus 0, a varint holding the signed 64-bit version.
                  version_ = input.readInt64();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Wrapped because dynamicMethod declares no checked exceptions; the unfinished message
            // keeps the fields and list elements read before the error.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Other I/O failures are converted to InvalidProtocolBufferException first, so callers
            // see one exception type.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        case GET_DEFAULT_INSTANCE: {
          // Also reached by fallthrough when MERGE_FROM_STREAM finishes.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile PARSER, so at most one parser is created even
          // when threads race on the first call.
          if (PARSER == null) {
            synchronized (Request.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Thrown for any MethodToInvoke value without a case above.
      throw new UnsupportedOperationException();
    }


    /**
     * Shared frozen Request with empty strings, zero numbers and frozen empty lists, used by the
     * string clear methods, newBuilder and the parse methods.
     */
    private static final Request DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Request();
      // makeImmutable runs MAKE_IMMUTABLE above, freezing the default's lists so no caller can add
      // to them.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Request getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily by GET_PARSER on first use.
     */
    private static volatile com.google.protobuf.Parser<Request> PARSER;

    public static com.google.protobuf.Parser<Request> parser() {
      // Goes through dynamicMethod's GET_PARSER, so the first call creates the shared parser.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Read-only view shared by Request and Request.Builder; its list getters return the message's
   * frozen list or the builder's unmodifiable view, depending on which side implements it.
   */
  public interface RequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string appId = 1;</code>
     */
    java.lang.String getAppId();
    /**
     * <code>string appId = 1;</code>
     */
    com.google.protobuf.ByteString
        getAppIdBytes();

    /**
     * <code>string id = 2;</code>
     */
    java.lang.String getId();
    /**
     * <code>string id = 2;</code>
     */
    com.google.protobuf.ByteString
        getIdBytes();

    /**
     * <code>string rid = 3;</code>
     */
    java.lang.String getRid();
    /**
     * <code>string rid = 3;</code>
     */
    com.google.protobuf.ByteString
        getRidBytes();

    /**
     * <code>RequestType type = 4;</code>
     */
    int getTypeValue();
    /**
     * <code>RequestType type = 4;</code>
     */
    Common.RequestType getType();

    /**
     * <pre>
     * Update
     * </pre>
     *
     * <code>repeated Row update = 5;</code>
     */
    java.util.List<Row> 
        getUpdateList();
    /**
     * <pre>
     * Update
     * </pre>
     *
     * <code>repeated Row update = 5;</code>
     */
    Row getUpdate(int index);
    /**
     * <pre>
     * Update
     * </pre>
     *
     * <code>repeated Row update = 5;</code>
     */
    int getUpdateCount();

    /**
     * <pre>
     * Insert
     * </pre>
     *
     * <code>repeated Row insert = 6;</code>
     */
    java.util.List<Row> 
        getInsertList();
    /**
     * <pre>
     * Insert
     * </pre>
     *
     * <code>repeated Row insert = 6;</code>
     */
    Row getInsert(int index);
    /**
     * <pre>
     * Insert
     * </pre>
     *
     * <code>repeated Row insert = 6;</code>
     */
    int getInsertCount();

    /**
     * <pre>
     * Delete
     * </pre>
     *
     * <code>repeated Row delete = 7;</code>
     */
    java.util.List<Row> 
        getDeleteList();
    /**
     * <pre>
     * Delete
     * </pre>
     *
     * <code>repeated Row delete = 7;</code>
     */
    Row getDelete(int index);
    /**
     * <pre>
     * Delete
     * </pre>
     *
     * <code>repeated Row delete = 7;</code>
     */
    int getDeleteCount();

    /**
     * <code>repeated string selectKey = 8;</code>
     */
    java.util.List<java.lang.String>
        getSelectKeyList();
    /**
     * <code>repeated string selectKey = 8;</code>
     */
    int getSelectKeyCount();
    /**
     * <code>repeated string selectKey = 8;</code>
     */
    java.lang.String getSelectKey(int index);
    /**
     * <code>repeated string selectKey = 8;</code>
     */
    com.google.protobuf.ByteString
        getSelectKeyBytes(int index);

    /**
     * <code>string initJson = 9;</code>
     */
    java.lang.String getInitJson();
    /**
     * <code>string initJson = 9;</code>
     */
    com.google.protobuf.ByteString
        getInitJsonBytes();

    /**
     * <code>string deviceId = 10;</code>
     */
    java.lang.String getDeviceId();
    /**
     * <code>string deviceId = 10;</code>
     */
    com.google.protobuf.ByteString
        getDeviceIdBytes();

    /**
     * <code>int64 version = 11;</code>
     */
    long getVersion();
  }
}
