/*
 * Defines two protocol buffer lite message types and their builders. Response holds an id string,
 * a request type enum, three more strings (result, json, code), two int64 numbers (version,
 * timestamp) and two repeated lists of PushRow; PushRow holds a key string, a value string and a
 * data type enum. Callers change a message only through its Builder, which runs copyOnWrite before
 * calling the message's private setters, so a message already returned by build() is not altered.
 * Encoding goes through writeTo and getSerializedSize, which both leave out fields at their
 * default values. Decoding goes from the static parseFrom methods into the MERGE_FROM_STREAM
 * branch of dynamicMethod. Each type keeps one frozen default instance that seeds its builders and
 * its parser.
 */
package com.solsadex.www.websoket.protobuf;

    /**
     * Holder for the two message types and their read interfaces; it has no state of its own.
     */
    public final class ResponseOuterClass {
        /**
         * The private constructor stops anyone from creating the holder; it is only a namespace
         * for the nested types.
         */
        private ResponseOuterClass() {
        }

        /**
         * The body is empty, so passing a registry changes nothing: these messages declare no
         * extensions to register.
         */
        public static void registerAllExtensions(
                com.google.protobuf.ExtensionRegistryLite registry) {
        }
        /**
         * Protobuf type {@code Response}
         */
        public  static final class Response extends
                com.google.protobuf.GeneratedMessageLite<
                        Response, Response.Builder> implements
                ResponseOrBuilder {
            /**
             * Each string starts as "" and each list starts as the shared empty protobuf list, so
             * no field is ever null. writeTo, getSerializedSize and VISIT call isEmpty() and
             * size() on these fields without a null check, and they depend on this.
             */
            private Response() {
                rid_ = "";
                result_ = "";
                json_ = "";
                update_ = emptyProtobufList();
                delete_ = emptyProtobufList();
                code_ = "";
            }
            /**
             * The only use is in the VISIT branch, where a merge ORs in the other message's bits.
             * Nothing else reads it or sets it.
             */
            private int bitField0_;
            /**
             * Field numbers match the tag arithmetic in MERGE_FROM_STREAM: tag = field number * 8
             * + wire type, so rid (1, length-delimited type 2) is read under tag 10.
             */
            public static final int RID_FIELD_NUMBER = 1;
            private String rid_;
            /**
             * <code> string rid = 1; </code>
             */
            public String getRid() {
                // Returns "" when rid was never set or was cleared. It never returns null, because
                // both setters reject null and the constructor starts the field at "".
                return rid_;
            }
            /**
             * <code> string rid = 1; </code>
             */
            public com.google.protobuf.ByteString
            getRidBytes() {
                // Encodes the stored String to UTF-8 each time it is called instead of caching
                // bytes, so repeated calls repeat the encoding work.
                return com.google.protobuf.ByteString.copyFromUtf8(rid_);
            }
            /**
             * <code> string rid = 1; </code>
             */
            private void setRid(
                    String value) {
                // A proto string field cannot hold null; to reset the field, callers use clearRid,
                // which restores "".
                if (value == null) {
                    throw new NullPointerException();
                }

                rid_ = value;
            }
            /**
             * <code> string rid = 1; </code>
             */
            private void clearRid() {

                // Reads the default instance's rid, which the constructor set to "", so this is
                // the same as assigning "" directly.
                rid_ = getDefaultInstance().getRid();
            }
            /**
             * <code> string rid = 1; </code>
             */
            private void setRidBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Rejects a ByteString that is not valid UTF-8 before it is stored, which keeps
                // the field encodable by writeString. The same rule holds when decoding, through
                // readStringRequireUtf8.
                checkByteStringIsUtf8(value);
                rid_ = value.toStringUtf8();

            }

            public static final int TYPE_FIELD_NUMBER = 2;
            /**
             * Holds the raw enum number rather than an enum constant. A number with no matching
             * RequestType constant survives decoding and re-encoding unchanged.
             */
            private int type_;
            /**
             * <code> RequestType type = 2; </code>
             */
            public int getTypeValue() {
                // Returns the raw stored number, including numbers that getType would report as
                // UNRECOGNIZED.
                return type_;
            }
            /**
             * <code> RequestType type = 2; </code>
             */
            public Common.RequestType getType() {
                // forNumber returns null for a number that has no constant; the next line maps
                // that null to UNRECOGNIZED, so getType never returns null.
                Common.RequestType result = Common.RequestType.forNumber(type_);
                return result == null ? Common.RequestType.UNRECOGNIZED : result;
            }
            /**
             * <code> RequestType type = 2; </code>
             */
            private void setTypeValue(int value) {
                // No range check: any int is stored as given and is later written as-is by
                // writeEnum.
                type_ = value;
            }
            /**
             * <code> RequestType type = 2; </code>
             */
            private void setType(Common.RequestType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stores the constant's wire number, not its ordinal. Callers need not pass
                // UNRECOGNIZED here; only values read back through getType can be UNRECOGNIZED.
                type_ = value.getNumber();
            }
            /**
             * <code> RequestType type = 2; </code>
             */
            private void clearType() {

                // Sets the raw number to 0. VISIT also treats 0 as "unset" when it merges.
                type_ = 0;
            }

            public static final int RESULT_FIELD_NUMBER = 3;
            /**
             * Same rules as rid_: never null, "" means unset, and it is written as field 3 only
             * when non-empty.
             */
            private String result_;
            /**
             * <code> string result = 3; </code>
             */
            public String getResult() {
                return result_;
            }
            /**
             * <code> string result = 3; </code>
             */
            public com.google.protobuf.ByteString
            getResultBytes() {
                // Encodes to UTF-8 on every call, like getRidBytes.
                return com.google.protobuf.ByteString.copyFromUtf8(result_);
            }
            /**
             * <code> string result = 3; </code>
             */
            private void setResult(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // The value is kept as given; an empty string here has the same effect on the wire
                // as clearResult.
                result_ = value;
            }
            /**
             * <code> string result = 3; </code>
             */
            private void clearResult() {

                // Restores "", the default instance's value.
                result_ = getDefaultInstance().getResult();
            }
            /**
             * <code> string result = 3; </code>
             */
            private void setResultBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Invalid UTF-8 is rejected before anything is assigned, so a failed call leaves
                // the old result_ in place.
                checkByteStringIsUtf8(value);
                result_ = value.toStringUtf8();

            }

            public static final int JSON_FIELD_NUMBER = 4;
            /**
             * Same string rules as rid_; the name says json, but no code here parses or checks the
             * content as JSON.
             */
            private String json_;
            /**
             * <code> string json = 4; </code>
             */
            public String getJson() {
                return json_;
            }
            /**
             * <code> string json = 4; </code>
             */
            public com.google.protobuf.ByteString
            getJsonBytes() {
                // Builds a new ByteString from the stored String on each call.
                return com.google.protobuf.ByteString.copyFromUtf8(json_);
            }
            /**
             * <code> string json = 4; </code>
             */
            private void setJson(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                json_ = value;
            }
            /**
             * <code> string json = 4; </code>
             */
            private void clearJson() {

                // Restores "" from the default instance.
                json_ = getDefaultInstance().getJson();
            }
            /**
             * <code> string json = 4; </code>
             */
            private void setJsonBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Rejects bytes that are not UTF-8 before the field is overwritten.
                checkByteStringIsUtf8(value);
                json_ = value.toStringUtf8();

            }

            public static final int VERSION_FIELD_NUMBER = 5;
            /**
             * Signed 64-bit value written as a varint. A negative value takes the full 10 bytes on
             * the wire, while for example 300 takes 2 bytes plus a 1-byte tag.
             */
            private long version_;
            /**
             * <code> int64 version = 5; </code>
             */
            public long getVersion() {
                return version_;
            }
            /**
             * <code> int64 version = 5; </code>
             */
            private void setVersion(long value) {

                // No check on the value; 0 is allowed but is then left out of the encoding as the
                // default.
                version_ = value;
            }
            /**
             * <code> int64 version = 5; </code>
             */
            private void clearVersion() {

                // 0 makes writeTo and getSerializedSize skip field 5 entirely.
                version_ = 0L;
            }

            public static final int UPDATE_FIELD_NUMBER = 6;
            /**
             * Starts as the shared empty list, which cannot be modified; every mutator first calls
             * ensureUpdateIsMutable to swap in a private copy.
             */
            private com.google.protobuf.Internal.ProtobufList<PushRow> update_;
            /**
             * <code> repeated PushRow update = 6; </code>
             */
            public java.util.List<PushRow> getUpdateList() {
                // Returns the internal list itself. Once the message is built and frozen by
                // MAKE_IMMUTABLE, callers can read it but cannot change it.
                return update_;
            }
            /**
             * <code> repeated PushRow update = 6; </code>
             */
            public java.util.List<? extends PushRowOrBuilder>
            getUpdateOrBuilderList() {
                return update_;
            }
            /**
             * <code> repeated PushRow update = 6; </code>
             */
            public int getUpdateCount() {
                // 0 for a fresh or cleared message, because the field is never null.
                return update_.size();
            }
            /**
             * <code> repeated PushRow update = 6; </code>
             */
            public PushRow getUpdate(int index) {
                // An index outside 0..count-1 throws IndexOutOfBoundsException under the List
                // contract.
                return update_.get(index);
            }
            /**
             * <code> repeated PushRow update = 6; </code>
             */
            public PushRowOrBuilder getUpdateOrBuilder(
                    int index) {
                return update_.get(index);
            }
            /**
             * Replaces an unmodifiable list, either the shared empty one or one frozen by
             * makeImmutable, with a modifiable copy of the same elements. Without this, add or set
             * on the shared empty list would fail and could affect other instances.
             */
            private void ensureUpdateIsMutable() {
                if (!update_.isModifiable()) {
                    update_ =
                            com.google.protobuf.GeneratedMessageLite.mutableCopy(update_);
                }
            }

            /**
             * <code> repeated PushRow update = 6; </code>
             */
            private void setUpdate(
                    int index, PushRow value) {
                // The null check runs before the list is copied, so a rejected null leaves update_
                // untouched.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUpdateIsMutable();
                update_.set(index, value);
            }
            /**
             * <code> repeated PushRow update = 6; </code>
             */
            private void setUpdate(
                    int index, PushRow.Builder builderForValue) {
                ensureUpdateIsMutable();
                // The builder is built at call time, so the list holds a snapshot; later changes
                // to that builder do not reach this message.
                update_.set(index, builderForValue.build());
            }
            /**
             * <code> repeated PushRow update = 6; </code>
             */
            private void addUpdate(PushRow value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUpdateIsMutable();
                // Appends at the end, which is the order writeTo emits, so list order is wire
                // order.
                update_.add(value);
            }
            /**
             * <code> repeated PushRow update = 6; </code>
             */
            private void addUpdate(
                    int index, PushRow value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUpdateIsMutable();
                // Inserting at index shifts later elements right; for example, adding at 0 to [a,
                // b] gives [x, a, b]. index may equal the current size but not exceed it.
                update_.add(index, value);
            }
            /**
             * <code> repeated PushRow update = 6; </code>
             */
            private void addUpdate(
                    PushRow.Builder builderForValue) {
                ensureUpdateIsMutable();
                // Like the indexed form, stores builderForValue.build(); a null builder fails on
                // the build() call.
                update_.add(builderForValue.build());
            }
            /**
             * <code> repeated PushRow update = 6; </code>
             */
            private void addUpdate(
                    int index, PushRow.Builder builderForValue) {
                ensureUpdateIsMutable();
                update_.add(index, builderForValue.build());
            }
            /**
             * <code> repeated PushRow update = 6; </code>
             */
            private void addAllUpdate(
                    Iterable<? extends PushRow> values) {
                ensureUpdateIsMutable();
                // Appends every element of values in iteration order after the existing ones.
                com.google.protobuf.AbstractMessageLite.addAll(
                        values, update_);
            }
            /**
             * <code> repeated PushRow update = 6; </code>
             */
            private void clearUpdate() {
                // Swaps in the shared empty list instead of clearing in place, so a list that
                // another holder still references is never emptied under it.
                update_ = emptyProtobufList();
            }
            /**
             * <code> repeated PushRow update = 6; </code>
             */
            private void removeUpdate(int index) {
                ensureUpdateIsMutable();
                // Removing shifts later elements left; for example, removing index 1 from [a, b,
                // c] leaves [a, c].
                update_.remove(index);
            }

            public static final int DELETE_FIELD_NUMBER = 7;
            /**
             * Same ownership and copy-before-write rules as update_, kept separately and written
             * as field 7.
             */
            private com.google.protobuf.Internal.ProtobufList<PushRow> delete_;
            /**
             * <code> repeated PushRow delete = 7; </code>
             */
            public java.util.List<PushRow> getDeleteList() {
                // Returns the live internal list, as getUpdateList does.
                return delete_;
            }
            /**
             * <code> repeated PushRow delete = 7; </code>
             */
            public java.util.List<? extends PushRowOrBuilder>
            getDeleteOrBuilderList() {
                return delete_;
            }
            /**
             * <code> repeated PushRow delete = 7; </code>
             */
            public int getDeleteCount() {
                // Counts only field-7 rows; update rows are not included.
                return delete_.size();
            }
            /**
             * <code> repeated PushRow delete = 7; </code>
             */
            public PushRow getDelete(int index) {
                return delete_.get(index);
            }
            /**
             * <code> repeated PushRow delete = 7; </code>
             */
            public PushRowOrBuilder getDeleteOrBuilder(
                    int index) {
                return delete_.get(index);
            }
            /**
             * Copies an unmodifiable list before the first change, as ensureUpdateIsMutable does
             * for update_.
             */
            private void ensureDeleteIsMutable() {
                if (!delete_.isModifiable()) {
                    delete_ =
                            com.google.protobuf.GeneratedMessageLite.mutableCopy(delete_);
                }
            }

            /**
             * <code> repeated PushRow delete = 7; </code>
             */
            private void setDelete(
                    int index, PushRow value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureDeleteIsMutable();
                // set replaces an existing slot only; it does not grow the list, so index must be
                // below the count.
                delete_.set(index, value);
            }
            /**
             * <code> repeated PushRow delete = 7; </code>
             */
            private void setDelete(
                    int index, PushRow.Builder builderForValue) {
                ensureDeleteIsMutable();
                delete_.set(index, builderForValue.build());
            }
            /**
             * <code> repeated PushRow delete = 7; </code>
             */
            private void addDelete(PushRow value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureDeleteIsMutable();
                // Appends in call order; that order is the order in which the rows are later
                // serialized.
                delete_.add(value);
            }
            /**
             * <code> repeated PushRow delete = 7; </code>
             */
            private void addDelete(
                    int index, PushRow value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureDeleteIsMutable();
                // Inserts and shifts later rows right; index may be at most the current count.
                delete_.add(index, value);
            }
            /**
             * <code> repeated PushRow delete = 7; </code>
             */
            private void addDelete(
                    PushRow.Builder builderForValue) {
                ensureDeleteIsMutable();
                delete_.add(builderForValue.build());
            }
            /**
             * <code> repeated PushRow delete = 7; </code>
             */
            private void addDelete(
                    int index, PushRow.Builder builderForValue) {
                ensureDeleteIsMutable();
                delete_.add(index, builderForValue.build());
            }
            /**
             * <code> repeated PushRow delete = 7; </code>
             */
            private void addAllDelete(
                    Iterable<? extends PushRow> values) {
                ensureDeleteIsMutable();
                // Copies the Iterable's elements into delete_ one by one, in order.
                com.google.protobuf.AbstractMessageLite.addAll(
                        values, delete_);
            }
            /**
             * <code> repeated PushRow delete = 7; </code>
             */
            private void clearDelete() {
                // Resets to the shared empty list, as clearUpdate does.
                delete_ = emptyProtobufList();
            }
            /**
             * <code> repeated PushRow delete = 7; </code>
             */
            private void removeDelete(int index) {
                ensureDeleteIsMutable();
                // Later rows move down one index after the removal.
                delete_.remove(index);
            }

            public static final int TIMESTAMP_FIELD_NUMBER = 8;
            /**
             * Same int64 varint encoding and default-skip rule as version_.
             */
            private long timestamp_;
            /**
             * <code> int64 timestamp = 8; </code>
             */
            public long getTimestamp() {
                return timestamp_;
            }
            /**
             * <code> int64 timestamp = 8; </code>
             */
            private void setTimestamp(long value) {

                // Any long is accepted; 0 is treated as unset when encoding.
                timestamp_ = value;
            }
            /**
             * <code> int64 timestamp = 8; </code>
             */
            private void clearTimestamp() {

                timestamp_ = 0L;
            }

            public static final int CODE_FIELD_NUMBER = 9;
            /**
             * Same string rules as rid_, written as field 9.
             */
            private String code_;
            /**
             * <code> string code = 9; </code>
             */
            public String getCode() {
                return code_;
            }
            /**
             * <code> string code = 9; </code>
             */
            public com.google.protobuf.ByteString
            getCodeBytes() {
                // Encodes to UTF-8 per call.
                return com.google.protobuf.ByteString.copyFromUtf8(code_);
            }
            /**
             * <code> string code = 9; </code>
             */
            private void setCode(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // "" has the same effect on the wire as clearCode.
                code_ = value;
            }
            /**
             * <code> string code = 9; </code>
             */
            private void clearCode() {

                // Restores "" from the default instance.
                code_ = getDefaultInstance().getCode();
            }
            /**
             * <code> string code = 9; </code>
             */
            private void setCodeBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                // Stored only after the UTF-8 check passes.
                code_ = value.toStringUtf8();

            }

            /**
             * Writes fields in ascending field-number order and leaves out each default: empty
             * strings, zero numbers, empty lists and a type equal to NUL's number. For example, a
             * message with only rid "ab" encodes to 4 bytes: tag 10, length 2, then the two bytes.
             */
            public void writeTo(com.google.protobuf.CodedOutputStream output)
                    throws java.io.IOException {
                if (!rid_.isEmpty()) {
                    output.writeString(1, getRid());
                }
                // The enum is compared against NUL's number rather than a literal, so a type equal
                // to NUL's number is not written at all.
                if (type_ != Common.RequestType.NUL.getNumber()) {
                    output.writeEnum(2, type_);
                }
                if (!result_.isEmpty()) {
                    output.writeString(3, getResult());
                }
                if (!json_.isEmpty()) {
                    output.writeString(4, getJson());
                }
                if (version_ != 0L) {
                    output.writeInt64(5, version_);
                }
                // Each element becomes its own length-prefixed field-6 record, so a list of three
                // rows emits three tag-50 entries; an empty list emits nothing.
                for (int i = 0; i < update_.size(); i++) {
                    output.writeMessage(6, update_.get(i));
                }
                for (int i = 0; i < delete_.size(); i++) {
                    output.writeMessage(7, delete_.get(i));
                }
                // Field 8 is written after both lists, keeping the ascending field-number order.
                if (timestamp_ != 0L) {
                    output.writeInt64(8, timestamp_);
                }
                if (!code_.isEmpty()) {
                    output.writeString(9, getCode());
                }
            }

            /**
             * Must account for exactly the bytes writeTo produces, field by field and with the
             * same default checks; callers use it to size buffers and length prefixes.
             */
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                // The base class keeps -1 in memoizedSerializedSize until a size is computed.
                // Later calls return the cached number, which assumes the fields do not change
                // after the first call.
                if (size != -1) return size;

                size = 0;
                if (!rid_.isEmpty()) {
                    // computeStringSize counts tag, length varint and UTF-8 bytes: "ab" gives 1 +
                    // 1 + 2 = 4.
                    size += com.google.protobuf.CodedOutputStream
                            .computeStringSize(1, getRid());
                }
                if (type_ != Common.RequestType.NUL.getNumber()) {
                    // computeEnumSize uses varint length, so a negative raw number counts as 10
                    // bytes plus the tag.
                    size += com.google.protobuf.CodedOutputStream
                            .computeEnumSize(2, type_);
                }
                if (!result_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream
                            .computeStringSize(3, getResult());
                }
                if (!json_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream
                            .computeStringSize(4, getJson());
                }
                if (version_ != 0L) {
                    // For example, version 300 gives 1 tag byte plus 2 varint bytes = 3.
                    size += com.google.protobuf.CodedOutputStream
                            .computeInt64Size(5, version_);
                }
                for (int i = 0; i < update_.size(); i++) {
                    // computeMessageSize asks each row for its size, then adds the tag and the
                    // length prefix; each PushRow caches its own size.
                    size += com.google.protobuf.CodedOutputStream
                            .computeMessageSize(6, update_.get(i));
                }
                for (int i = 0; i < delete_.size(); i++) {
                    size += com.google.protobuf.CodedOutputStream
                            .computeMessageSize(7, delete_.get(i));
                }
                if (timestamp_ != 0L) {
                    size += com.google.protobuf.CodedOutputStream
                            .computeInt64Size(8, timestamp_);
                }
                if (!code_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream
                            .computeStringSize(9, getCode());
                }
                // Caching is done after every field is added, so a partial sum is never stored.
                memoizedSerializedSize = size;
                return size;
            }

            /**
             * Every parseFrom overload hands DEFAULT_INSTANCE to the library as the prototype; the
             * library creates a new mutable instance and fills it through MERGE_FROM_STREAM.
             */
            public static Response parseFrom(
                    com.google.protobuf.ByteString data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }
            /**
             * The registry is passed down but not used, as no field here is an extension.
             */
            public static Response parseFrom(
                    com.google.protobuf.ByteString data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static Response parseFrom(byte[] data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }
            public static Response parseFrom(
                    byte[] data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }
            /**
             * Reads the whole stream as one message; to read several messages from one stream, use
             * parseDelimitedFrom.
             */
            public static Response parseFrom(java.io.InputStream input)
                    throws java.io.IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }
            public static Response parseFrom(
                    java.io.InputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }
            /**
             * Reads a varint length prefix first and then exactly that many bytes, so several
             * messages can be read one after another from one stream.
             */
            public static Response parseDelimitedFrom(java.io.InputStream input)
                    throws java.io.IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }
            public static Response parseDelimitedFrom(
                    java.io.InputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }
            /**
             * Reads from the coded stream's current position until tag 0 or an end-group tag stops
             * the MERGE_FROM_STREAM loop.
             */
            public static Response parseFrom(
                    com.google.protobuf.CodedInputStream input)
                    throws java.io.IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }
            public static Response parseFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            /**
             * The builder starts from the frozen default instance; nothing is copied until the
             * first write triggers copyOnWrite.
             */
            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.toBuilder();
            }
            public static Builder newBuilder(Response prototype) {
                // Merging into a default builder copies rid, type and the other scalars only where
                // they are non-default in prototype, and appends prototype's rows to the empty
                // lists.
                return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            /**
             * Protobuf type {@code Response}
             */
            public static final class Builder extends
                    com.google.protobuf.GeneratedMessageLite.Builder<
                            Response, Builder> implements
                    ResponseOrBuilder {
                /**
                 * Wraps the shared default instance; the base class keeps it in `instance`, and
                 * copyOnWrite replaces it before the first change.
                 */
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }


                /**
                 * <code> string rid = 1; </code>
                 */
                public String getRid() {
                    // Getters read the current instance directly and never copy.
                    return instance.getRid();
                }
                /**
                 * <code> string rid = 1; </code>
                 */
                public com.google.protobuf.ByteString
                getRidBytes() {
                    return instance.getRidBytes();
                }
                /**
                 * <code> string rid = 1; </code>
                 */
                public Builder setRid(
                        String value) {
                    // copyOnWrite must come before the private setter; otherwise the setter would
                    // change the shared default instance or a message already returned by build().
                    copyOnWrite();
                    instance.setRid(value);
                    return this;
                }
                /**
                 * <code> string rid = 1; </code>
                 */
                public Builder clearRid() {
                    copyOnWrite();
                    instance.clearRid();
                    return this;
                }
                /**
                 * <code> string rid = 1; </code>
                 */
                public Builder setRidBytes(
                        com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    // The UTF-8 check happens in the instance's setter, after the copy; invalid
                    // bytes still throw.
                    instance.setRidBytes(value);
                    return this;
                }

                /**
                 * <code> RequestType type = 2; </code>
                 */
                @Override
                public int getTypeValue() {
                    return instance.getTypeValue();
                }
                /**
                 * <code> RequestType type = 2; </code>
                 */
                public Builder setTypeValue(int value) {
                    copyOnWrite();
                    // Passes any int through unchecked, including numbers that getType will report
                    // as UNRECOGNIZED.
                    instance.setTypeValue(value);
                    return this;
                }
                /**
                 * <code> RequestType type = 2; </code>
                 */
                @Override
                public Common.RequestType getType() {
                    return instance.getType();
                }
                /**
                 * <code> RequestType type = 2; </code>
                 */
                public Builder setType(Common.RequestType value) {
                    copyOnWrite();
                    // A null constant throws NullPointerException from the instance's setter.
                    instance.setType(value);
                    return this;
                }
                /**
                 * <code> RequestType type = 2; </code>
                 */
                public Builder clearType() {
                    copyOnWrite();
                    // Resets the raw number to 0.
                    instance.clearType();
                    return this;
                }

                /**
                 * <code> string result = 3; </code>
                 */
                @Override
                public String getResult() {
                    return instance.getResult();
                }
                /**
                 * <code> string result = 3; </code>
                 */
                @Override
                public com.google.protobuf.ByteString
                getResultBytes() {
                    return instance.getResultBytes();
                }
                /**
                 * <code> string result = 3; </code>
                 */
                public Builder setResult(
                        String value) {
                    copyOnWrite();
                    // Same copy-then-set order as setRid; this pattern holds for every mutator in
                    // this builder.
                    instance.setResult(value);
                    return this;
                }
                /**
                 * <code> string result = 3; </code>
                 */
                public Builder clearResult() {
                    copyOnWrite();
                    instance.clearResult();
                    return this;
                }
                /**
                 * <code> string result = 3; </code>
                 */
                public Builder setResultBytes(
                        com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setResultBytes(value);
                    return this;
                }

                /**
                 * <code> string json = 4; </code>
                 */
                @Override
                public String getJson() {
                    return instance.getJson();
                }
                /**
                 * <code> string json = 4; </code>
                 */
                @Override
                public com.google.protobuf.ByteString
                getJsonBytes() {
                    return instance.getJsonBytes();
                }
                /**
                 * <code> string json = 4; </code>
                 */
                public Builder setJson(
                        String value) {
                    copyOnWrite();
                    // Any string is accepted; nothing here checks it as JSON.
                    instance.setJson(value);
                    return this;
                }
                /**
                 * <code> string json = 4; </code>
                 */
                public Builder clearJson() {
                    copyOnWrite();
                    instance.clearJson();
                    return this;
                }
                /**
                 * <code> string json = 4; </code>
                 */
                public Builder setJsonBytes(
                        com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setJsonBytes(value);
                    return this;
                }

                /**
                 * <code> int64 version = 5; </code>
                 */
                @Override
                public long getVersion() {
                    return instance.getVersion();
                }
                /**
                 * <code> int64 version = 5; </code>
                 */
                public Builder setVersion(long value) {
                    copyOnWrite();
                    // Negative values are allowed and are encoded in 10 bytes.
                    instance.setVersion(value);
                    return this;
                }
                /**
                 * <code> int64 version = 5; </code>
                 */
                public Builder clearVersion() {
                    copyOnWrite();
                    instance.clearVersion();
                    return this;
                }

                /**
                 * <code> repeated PushRow update = 6; </code>
                 */
                @Override
                public java.util.List<PushRow> getUpdateList() {
                    // Wraps the list so callers cannot change it while bypassing copyOnWrite. The
                    // wrapper is a live view of the current instance's list, and the instance is
                    // swapped by the next write.
                    return java.util.Collections.unmodifiableList(
                            instance.getUpdateList());
                }
                /**
                 * <code> repeated PushRow update = 6; </code>
                 */
                @Override
                public int getUpdateCount() {
                    // Reads the current instance, so it reflects every add and remove made through
                    // this builder.
                    return instance.getUpdateCount();
                }/**
                 * <code> repeated PushRow update = 6; </code>
                 */
                @Override
                public PushRow getUpdate(int index) {
                    // Out-of-range indexes throw, as on the message.
                    return instance.getUpdate(index);
                }
                /**
                 * <code> repeated PushRow update = 6; </code>
                 */
                public Builder setUpdate(
                        int index, PushRow value) {
                    copyOnWrite();
                    // The instance's setUpdate copies the list if it is frozen, and then replaces
                    // the row.
                    instance.setUpdate(index, value);
                    return this;
                }
                /**
                 * <code> repeated PushRow update = 6; </code>
                 */
                public Builder setUpdate(
                        int index, PushRow.Builder builderForValue) {
                    copyOnWrite();
                    instance.setUpdate(index, builderForValue);
                    return this;
                }
                /**
                 * <code> repeated PushRow update = 6; </code>
                 */
                public Builder addUpdate(PushRow value) {
                    copyOnWrite();
                    // Null rows are rejected by the instance's addUpdate after the copy has been
                    // made.
                    instance.addUpdate(value);
                    return this;
                }
                /**
                 * <code> repeated PushRow update = 6; </code>
                 */
                public Builder addUpdate(
                        int index, PushRow value) {
                    copyOnWrite();
                    instance.addUpdate(index, value);
                    return this;
                }
                /**
                 * <code> repeated PushRow update = 6; </code>
                 */
                public Builder addUpdate(
                        PushRow.Builder builderForValue) {
                    copyOnWrite();
                    // The row is built now; later edits to builderForValue are not seen.
                    instance.addUpdate(builderForValue);
                    return this;
                }
                /**
                 * <code> repeated PushRow update = 6; </code>
                 */
                public Builder addUpdate(
                        int index, PushRow.Builder builderForValue) {
                    copyOnWrite();
                    instance.addUpdate(index, builderForValue);
                    return this;
                }
                /**
                 * <code> repeated PushRow update = 6; </code>
                 */
                public Builder addAllUpdate(
                        Iterable<? extends PushRow> values) {
                    copyOnWrite();
                    // Elements are appended in iteration order.
                    instance.addAllUpdate(values);
                    return this;
                }
                /**
                 * <code> repeated PushRow update = 6; </code>
                 */
                public Builder clearUpdate() {
                    copyOnWrite();
                    // Replaces the list with the shared empty one in the copy only.
                    instance.clearUpdate();
                    return this;
                }
                /**
                 * <code> repeated PushRow update = 6; </code>
                 */
                public Builder removeUpdate(int index) {
                    copyOnWrite();
                    // Removing shifts later rows down.
                    instance.removeUpdate(index);
                    return this;
                }

                /**
                 * <code> repeated PushRow delete = 7; </code>
                 */
                @Override
                public java.util.List<PushRow> getDeleteList() {
                    // Read-only live view, as getUpdateList gives for update rows.
                    return java.util.Collections.unmodifiableList(
                            instance.getDeleteList());
                }
                /**
                 * <code> repeated PushRow delete = 7; </code>
                 */
                @Override
                public int getDeleteCount() {
                    return instance.getDeleteCount();
                }/**
                 * <code> repeated PushRow delete = 7; </code>
                 */
                @Override
                public PushRow getDelete(int index) {
                    return instance.getDelete(index);
                }
                /**
                 * <code> repeated PushRow delete = 7; </code>
                 */
                public Builder setDelete(
                        int index, PushRow value) {
                    copyOnWrite();
                    // Replaces an existing delete row; it does not append.
                    instance.setDelete(index, value);
                    return this;
                }
                /**
                 * <code> repeated PushRow delete = 7; </code>
                 */
                public Builder setDelete(
                        int index, PushRow.Builder builderForValue) {
                    copyOnWrite();
                    instance.setDelete(index, builderForValue);
                    return this;
                }
                /**
                 * <code> repeated PushRow delete = 7; </code>
                 */
                public Builder addDelete(PushRow value) {
                    copyOnWrite();
                    // Appends to the delete rows, not the update rows.
                    instance.addDelete(value);
                    return this;
                }
                /**
                 * <code> repeated PushRow delete = 7; </code>
                 */
                public Builder addDelete(
                        int index, PushRow value) {
                    copyOnWrite();
                    instance.addDelete(index, value);
                    return this;
                }
                /**
                 * <code> repeated PushRow delete = 7; </code>
                 */
                public Builder addDelete(
                        PushRow.Builder builderForValue) {
                    copyOnWrite();
                    instance.addDelete(builderForValue);
                    return this;
                }
                /**
                 * <code> repeated PushRow delete = 7; </code>
                 */
                public Builder addDelete(
                        int index, PushRow.Builder builderForValue) {
                    copyOnWrite();
                    instance.addDelete(index, builderForValue);
                    return this;
                }
                /**
                 * <code> repeated PushRow delete = 7; </code>
                 */
                public Builder addAllDelete(
                        Iterable<? extends PushRow> values) {
                    copyOnWrite();
                    // Appends all rows after the existing delete rows.
                    instance.addAllDelete(values);
                    return this;
                }
                /**
                 * <code> repeated PushRow delete = 7; </code>
                 */
                public Builder clearDelete() {
                    copyOnWrite();
                    // The update rows are not affected.
                    instance.clearDelete();
                    return this;
                }
                /**
                 * <code> repeated PushRow delete = 7; </code>
                 */
                public Builder removeDelete(int index) {
                    copyOnWrite();
                    instance.removeDelete(index);
                    return this;
                }

                /**
                 * <code> int64 timestamp = 8; </code>
                 */
                @Override
                public long getTimestamp() {
                    return instance.getTimestamp();
                }
                /**
                 * <code> int64 timestamp = 8; </code>
                 */
                public Builder setTimestamp(long value) {
                    copyOnWrite();
                    // Stores any long; 0 means the field is not encoded.
                    instance.setTimestamp(value);
                    return this;
                }
                /**
                 * <code> int64 timestamp = 8; </code>
                 */
                public Builder clearTimestamp() {
                    copyOnWrite();
                    instance.clearTimestamp();
                    return this;
                }

                /**
                 * <code> string code = 9; </code>
                 */
                @Override
                public String getCode() {
                    return instance.getCode();
                }
                /**
                 * <code> string code = 9; </code>
                 */
                @Override
                public com.google.protobuf.ByteString
                getCodeBytes() {
                    return instance.getCodeBytes();
                }
                /**
                 * <code> string code = 9; </code>
                 */
                public Builder setCode(
                        String value) {
                    copyOnWrite();
                    // Null throws; "" acts as a clear.
                    instance.setCode(value);
                    return this;
                }
                /**
                 * <code> string code = 9; </code>
                 */
                public Builder clearCode() {
                    copyOnWrite();
                    instance.clearCode();
                    return this;
                }
                /**
                 * <code> string code = 9; </code>
                 */
                public Builder setCodeBytes(
                        com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    // Bytes must be valid UTF-8.
                    instance.setCodeBytes(value);
                    return this;
                }
            }
            /**
             * The base class calls this single dispatcher for instance creation, freezing,
             * merging, parsing and the default instance, instead of separate overridable methods.
             * arg0 and arg1 mean different things per branch.
             */
            @Override
            protected final Object dynamicMethod(  MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        // Creates a fresh mutable instance with all defaults; copyOnWrite and
                        // parsing start from this.
                        return new Response();
                    }
                    case IS_INITIALIZED: {
                        // Returns a non-null object for every instance; no field here has a
                        // presence check to run.
                        return DEFAULT_INSTANCE;
                    }
                    case MAKE_IMMUTABLE: {
                        // Freezes only the two lists; scalars need no freezing because only
                        // private setters change them, and those are reached only through a
                        // builder after copyOnWrite.
                        update_.makeImmutable();
                        delete_.makeImmutable();
                        return null;
                    }
                    case NEW_BUILDER: {
                        // Creates a builder around DEFAULT_INSTANCE, the same as newBuilder().
                        return new Builder();
                    }
                    case VISIT: {
                        // arg0 is the visitor and arg1 the other message. Under the library's
                        // merge visitor, a field takes the other's value only when that value is
                        // non-default.
                        Visitor visitor = (Visitor) arg0;
                        Response other = (Response) arg1;
                        // For a merge, rid_ becomes other.rid_ unless other.rid_ is "": merging
                        // "x" into "a" gives "x", while merging "" into "a" keeps "a".
                        rid_ = visitor.visitString(
                                !rid_.isEmpty(), rid_,
                                !other.rid_.isEmpty(), other.rid_);
                        // Raw number 0 counts as unset, so a merge takes other.type_ only when it
                        // is non-zero.
                        type_ = visitor.visitInt(type_ != 0, type_,
                                other.type_ != 0, other.type_);
                        result_ = visitor.visitString(
                                !result_.isEmpty(), result_,
                                !other.result_.isEmpty(), other.result_);
                        json_ = visitor.visitString(
                                !json_.isEmpty(), json_,
                                !other.json_.isEmpty(), other.json_);
                        version_ = visitor.visitLong(version_ != 0L, version_,
                                other.version_ != 0L, other.version_);
                        // For a merge, the other's rows are appended after this message's rows
                        // rather than replacing them, so [a] merged with [b] gives [a, b].
                        update_= visitor.visitList(update_, other.update_);
                        delete_= visitor.visitList(delete_, other.delete_);
                        timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
                                other.timestamp_ != 0L, other.timestamp_);
                        code_ = visitor.visitString(
                                !code_.isEmpty(), code_,
                                !other.code_.isEmpty(), other.code_);
                        // Bits are combined only for a merge; other visitors leave the bit field
                        // alone.
                        if (visitor == MergeFromVisitor
                                .INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        // Returns this message, updated in place.
                        return this;
                    }
                    case MERGE_FROM_STREAM: {
                        // arg0 is the input stream and arg1 the extension registry; the loop reads
                        // fields into this instance until the message ends.
                        com.google.protobuf.CodedInputStream input =
                                (com.google.protobuf.CodedInputStream) arg0;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                                (com.google.protobuf.ExtensionRegistryLite) arg1;
                        try {
                            boolean done = false;
                            while (!done) {
                                // readTag returns 0 at the end of the input; the case 0 below uses
                                // that to stop.
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    default: {
                                        // Unknown tags are skipped, so fields this message does
                                        // not know are dropped. skipField returns false on an
                                        // end-group tag, which also ends the loop.
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                    // 10 = field 1 * 8 + wire type 2 (length-delimited). A later
                                    // occurrence of the same field overwrites an earlier one.
                                    case 10: {
                                        String s = input.readStringRequireUtf8();

                                        rid_ = s;
                                        break;
                                    }
                                    // 16 = field 2 * 8 + wire type 0 (varint). The raw number is
                                    // kept without checking it against the enum.
                                    case 16: {
                                        int rawValue = input.readEnum();

                                        type_ = rawValue;
                                        break;
                                    }
                                    // 26 = field 3 * 8 + 2; the string must be valid UTF-8 or the
                                    // read throws.
                                    case 26: {
                                        String s = input.readStringRequireUtf8();

                                        result_ = s;
                                        break;
                                    }
                                    // 34 = field 4 * 8 + 2.
                                    case 34: {
                                        String s = input.readStringRequireUtf8();

                                        json_ = s;
                                        break;
                                    }
                                    // 40 = field 5 * 8 + 0, a varint read as a signed 64-bit
                                    // value.
                                    case 40: {

                                        version_ = input.readInt64();
                                        break;
                                    }
                                    // 50 = field 6 * 8 + 2. Each occurrence adds one row, so rows
                                    // arrive in wire order; the list is copied first if it is
                                    // still the shared empty one.
                                    case 50: {
                                        if (!update_.isModifiable()) {
                                            update_ =
                                                    com.google.protobuf.GeneratedMessageLite.mutableCopy(update_);
                                        }
                                        update_.add(
                                                input.readMessage(PushRow.parser(), extensionRegistry));
                                        break;
                                    }
                                    // 58 = field 7 * 8 + 2, handled the same way as update rows
                                    // but into delete_.
                                    case 58: {
                                        if (!delete_.isModifiable()) {
                                            delete_ =
                                                    com.google.protobuf.GeneratedMessageLite.mutableCopy(delete_);
                                        }
                                        delete_.add(
                                                input.readMessage(PushRow.parser(), extensionRegistry));
                                        break;
                                    }
                                    // 64 = field 8 * 8 + 0.
                                    case 64: {

                                        timestamp_ = input.readInt64();
                                        break;
                                    }
                                    // 74 = field 9 * 8 + 2.
                                    case 74: {
                                        String s = input.readStringRequireUtf8();

                                        code_ = s;
                                        break;
                                    }
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so the parse error is
                            // wrapped in a RuntimeException. The partly filled message is attached
                            // so the caller can see what was read before the failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            // Other I/O failures are first turned into an
                            // InvalidProtocolBufferException carrying the same message text, so
                            // callers get one error type either way.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Also reached by fall-through when the MERGE_FROM_STREAM loop ends normally,
                    // so that branch returns DEFAULT_INSTANCE rather than this instance.
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        // Double-checked lazy creation: the unlocked read skips the lock once
                        // PARSER is set, and the second check inside the lock stops two threads
                        // from each creating one. PARSER must be volatile for this to work.
                        if (PARSER == null) {
                            synchronized (Response.class) {
                                if (PARSER == null) {
                                    // The parser creates new instances through DEFAULT_INSTANCE
                                    // and fills them through MERGE_FROM_STREAM.
                                    PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    }
                }
                // Any other MethodToInvoke value is not handled by this type.
                throw new UnsupportedOperationException();
            }


            /**
             * The shared frozen instance that holds every default value; clearX methods, builders
             * and parsers all start from it.
             */
            private static final Response DEFAULT_INSTANCE;
            static {
                Response defaultInstance = new Response();
                DEFAULT_INSTANCE = defaultInstance;
                // Freezes the lists before any other code can see the instance, so sharing it
                // across threads and builders cannot change it.
                DEFAULT_INSTANCE.makeImmutable();
            }

            public static Response getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            /**
             * volatile makes the parser created inside the lock visible to threads that read it
             * without the lock.
             */
            private static volatile com.google.protobuf.Parser<Response> PARSER;

            /**
             * getParserForType reaches the GET_PARSER branch, so the first call creates the parser
             * and later calls reuse it.
             */
            public static com.google.protobuf.Parser<Response> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }
        }

        /**
         * Read-only accessors shared by Response and its Builder, so code that only reads can
         * accept either one.
         */
        public interface ResponseOrBuilder extends
                com.google.protobuf.MessageLiteOrBuilder {

            /**
             * <code> string rid = 1; </code>
             */
            String getRid();
            /**
             * <code> string rid = 1; </code>
             */
            com.google.protobuf.ByteString
            getRidBytes();

            /**
             * <code> RequestType type = 2; </code>
             */
            int getTypeValue();
            /**
             * <code> RequestType type = 2; </code>
             */
            Common.RequestType getType();

            /**
             * <code> string result = 3; </code>
             */
            String getResult();
            /**
             * <code> string result = 3; </code>
             */
            com.google.protobuf.ByteString
            getResultBytes();

            /**
             * <code> string json = 4; </code>
             */
            String getJson();
            /**
             * <code> string json = 4; </code>
             */
            com.google.protobuf.ByteString
            getJsonBytes();

            /**
             * <code> int64 version = 5; </code>
             */
            long getVersion();

            /**
             * <code> repeated PushRow update = 6; </code>
             */
            java.util.List<PushRow>
            getUpdateList();
            /**
             * <code> repeated PushRow update = 6; </code>
             */
            PushRow getUpdate(int index);
            /**
             * <code> repeated PushRow update = 6; </code>
             */
            int getUpdateCount();

            /**
             * <code> repeated PushRow delete = 7; </code>
             */
            java.util.List<PushRow>
            getDeleteList();
            /**
             * <code> repeated PushRow delete = 7; </code>
             */
            PushRow getDelete(int index);
            /**
             * <code> repeated PushRow delete = 7; </code>
             */
            int getDeleteCount();

            /**
             * <code> int64 timestamp = 8; </code>
             */
            long getTimestamp();

            /**
             * <code> string code = 9; </code>
             */
            String getCode();
            /**
             * <code> string code = 9; </code>
             */
            com.google.protobuf.ByteString
            getCodeBytes();
        }

        /**
         * Protobuf type {@code PushRow}
         */
        public  static final class PushRow extends
                com.google.protobuf.GeneratedMessageLite<
                        PushRow, PushRow.Builder> implements
                PushRowOrBuilder {
            /**
             * Both strings start as "" so isEmpty checks never see null; dataType_ starts at the
             * int default 0.
             */
            private PushRow() {
                key_ = "";
                value_ = "";
            }
            /**
             * Field numbers give the read tags 10 (key), 18 (value) and 24 (dataType).
             */
            public static final int KEY_FIELD_NUMBER = 1;
            private String key_;
            /**
             * <code> string key = 1; </code>
             */
            public String getKey() {
                // "" when the key is unset; never null.
                return key_;
            }
            /**
             * <code> string key = 1; </code>
             */
            public com.google.protobuf.ByteString
            getKeyBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(key_);
            }
            /**
             * <code> string key = 1; </code>
             */
            private void setKey(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // The null check above is the only validation; any string, including "", is
                // stored.
                key_ = value;
            }
            /**
             * <code> string key = 1; </code>
             */
            private void clearKey() {

                // Restores "" from the default instance.
                key_ = getDefaultInstance().getKey();
            }
            /**
             * <code> string key = 1; </code>
             */
            private void setKeyBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Rejects non-UTF-8 bytes before assigning them.
                checkByteStringIsUtf8(value);
                key_ = value.toStringUtf8();

            }

            public static final int VALUE_FIELD_NUMBER = 2;
            /**
             * Same string rules as key_, written as field 2.
             */
            private String value_;
            /**
             * <code> string value = 2; </code>
             */
            public String getValue() {
                return value_;
            }
            /**
             * <code> string value = 2; </code>
             */
            public com.google.protobuf.ByteString
            getValueBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(value_);
            }
            /**
             * <code> string value = 2; </code>
             */
            private void setValue(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // "" here means field 2 is left out of the encoding.
                value_ = value;
            }
            /**
             * <code> string value = 2; </code>
             */
            private void clearValue() {

                value_ = getDefaultInstance().getValue();
            }
            /**
             * <code> string value = 2; </code>
             */
            private void setValueBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                // Stored only after the UTF-8 check passes.
                value_ = value.toStringUtf8();

            }

            public static final int DATATYPE_FIELD_NUMBER = 3;
            /**
             * Raw enum number, kept unchanged even if it has no DataType constant.
             */
            private int dataType_;
            /**
             * <code> DataType dataType = 3; </code>
             */
            public int getDataTypeValue() {
                return dataType_;
            }
            /**
             * <code> DataType dataType = 3; </code>
             */
            public Common.DataType getDataType() {
                // A number with no constant maps to UNRECOGNIZED instead of null.
                Common.DataType result = Common.DataType.forNumber(dataType_);
                return result == null ? Common.DataType.UNRECOGNIZED : result;
            }
            /**
             * <code> DataType dataType = 3; </code>
             */
            private void setDataTypeValue(int value) {
                // No range check; any int is stored.
                dataType_ = value;
            }
            /**
             * <code> DataType dataType = 3; </code>
             */
            private void setDataType(Common.DataType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stores the constant's wire number.
                dataType_ = value.getNumber();
            }
            /**
             * <code> DataType dataType = 3; </code>
             */
            private void clearDataType() {

                // Resets the raw number to 0.
                dataType_ = 0;
            }

            /**
             * Writes key, value and dataType in field order, leaving out "" strings and a dataType
             * equal to NULType's number. A row with only key "k" encodes to 3 bytes: tag 10,
             * length 1, the byte.
             */
            public void writeTo(com.google.protobuf.CodedOutputStream output)
                    throws java.io.IOException {
                if (!key_.isEmpty()) {
                    output.writeString(1, getKey());
                }
                if (!value_.isEmpty()) {
                    output.writeString(2, getValue());
                }
                // Compared against NULType's number, so that value is never written.
                if (dataType_ != Common.DataType.NULType.getNumber()) {
                    output.writeEnum(3, dataType_);
                }
            }

            /**
             * Must match writeTo byte for byte; Response's size and length prefixes for each row
             * depend on it.
             */
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                // -1 means not yet computed; later calls return the cached sum.
                if (size != -1) return size;

                size = 0;
                if (!key_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream
                            .computeStringSize(1, getKey());
                }
                if (!value_.isEmpty()) {
                    size += com.google.protobuf.CodedOutputStream
                            .computeStringSize(2, getValue());
                }
                if (dataType_ != Common.DataType.NULType.getNumber()) {
                    size += com.google.protobuf.CodedOutputStream
                            .computeEnumSize(3, dataType_);
                }
                // Cached only after all three fields are added.
                memoizedSerializedSize = size;
                return size;
            }

            /**
             * As with Response, every overload parses with DEFAULT_INSTANCE as the prototype,
             * through MERGE_FROM_STREAM.
             */
            public static PushRow parseFrom(
                    com.google.protobuf.ByteString data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }
            public static PushRow parseFrom(
                    com.google.protobuf.ByteString data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static PushRow parseFrom(byte[] data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }
            public static PushRow parseFrom(
                    byte[] data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static PushRow parseFrom(java.io.InputStream input)
                    throws java.io.IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }
            public static PushRow parseFrom(
                    java.io.InputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }
            /**
             * Expects a varint length prefix before each row's bytes.
             */
            public static PushRow parseDelimitedFrom(java.io.InputStream input)
                    throws java.io.IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }
            public static PushRow parseDelimitedFrom(
                    java.io.InputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static PushRow parseFrom(
                    com.google.protobuf.CodedInputStream input)
                    throws java.io.IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }
            public static PushRow parseFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            /**
             * Starts from the frozen default; the first write copies it.
             */
            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.toBuilder();
            }
            public static Builder newBuilder(PushRow prototype) {
                // Copies the prototype's non-default key, value and dataType into a fresh builder.
                return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            /**
             * Protobuf type {@code PushRow}
             */
            public static final class Builder extends
                    com.google.protobuf.GeneratedMessageLite.Builder<
                            PushRow, Builder> implements
                    PushRowOrBuilder {
                /**
                 * Wraps DEFAULT_INSTANCE until the first write triggers copyOnWrite.
                 */
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }


                /**
                 * <code> string key = 1; </code>
                 */
                @Override
                public String getKey() {
                    return instance.getKey();
                }
                /**
                 * <code> string key = 1; </code>
                 */
                @Override
                public com.google.protobuf.ByteString
                getKeyBytes() {
                    return instance.getKeyBytes();
                }
                /**
                 * <code> string key = 1; </code>
                 */
                public Builder setKey(
                        String value) {
                    copyOnWrite();
                    // copyOnWrite comes first so a built row, which may already sit in a
                    // Response's list, is not changed.
                    instance.setKey(value);
                    return this;
                }
                /**
                 * <code> string key = 1; </code>
                 */
                public Builder clearKey() {
                    copyOnWrite();
                    instance.clearKey();
                    return this;
                }
                /**
                 * <code> string key = 1; </code>
                 */
                public Builder setKeyBytes(
                        com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    // Invalid UTF-8 throws from the instance's setter.
                    instance.setKeyBytes(value);
                    return this;
                }

                /**
                 * <code> string value = 2; </code>
                 */
                @Override
                public String getValue() {
                    return instance.getValue();
                }
                /**
                 * <code> string value = 2; </code>
                 */
                @Override
                public com.google.protobuf.ByteString
                getValueBytes() {
                    return instance.getValueBytes();
                }
                /**
                 * <code> string value = 2; </code>
                 */
                public Builder setValue(
                        String value) {
                    copyOnWrite();
                    // Null throws; "" acts as a clear.
                    instance.setValue(value);
                    return this;
                }
                /**
                 * <code> string value = 2; </code>
                 */
                public Builder clearValue() {
                    copyOnWrite();
                    instance.clearValue();
                    return this;
                }
                /**
                 * <code> string value = 2; </code>
                 */
                public Builder setValueBytes(
                        com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setValueBytes(value);
                    return this;
                }

                /**
                 * <code> DataType dataType = 3; </code>
                 */
                @Override
                public int getDataTypeValue() {
                    return instance.getDataTypeValue();
                }
                /**
                 * <code> DataType dataType = 3; </code>
                 */
                public Builder setDataTypeValue(int value) {
                    copyOnWrite();
                    // Any raw number is accepted unchecked.
                    instance.setDataTypeValue(value);
                    return this;
                }
                /**
                 * <code> DataType dataType = 3; </code>
                 */
                @Override
                public Common.DataType getDataType() {
                    return instance.getDataType();
                }
                /**
                 * <code> DataType dataType = 3; </code>
                 */
                public Builder setDataType(Common.DataType value) {
                    copyOnWrite();
                    // A null constant throws NullPointerException.
                    instance.setDataType(value);
                    return this;
                }
                /**
                 * <code> DataType dataType = 3; </code>
                 */
                public Builder clearDataType() {
                    copyOnWrite();
                    // Sets the raw number back to 0.
                    instance.clearDataType();
                    return this;
                }
            }
            /**
             * Same dispatcher as Response's, for a message with only scalar fields.
             */
            @Override
            protected final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        // A fresh instance with "" strings and dataType 0.
                        return new PushRow();
                    }
                    case IS_INITIALIZED: {
                        // Non-null for every instance; nothing here has a presence check.
                        return DEFAULT_INSTANCE;
                    }
                    case MAKE_IMMUTABLE: {
                        // Nothing to freeze: PushRow has no lists, and its scalars change only
                        // through private setters.
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    case VISIT: {
                        Visitor visitor = (Visitor) arg0;
                        // Under a merge, key and value take the other's value only when it is
                        // non-empty, and dataType only when its raw number is non-zero.
                        PushRow other = (PushRow) arg1;
                        key_ = visitor.visitString(
                                !key_.isEmpty(), key_,
                                !other.key_.isEmpty(), other.key_);
                        value_ = visitor.visitString(
                                !value_.isEmpty(), value_,
                                !other.value_.isEmpty(), other.value_);
                        dataType_ = visitor.visitInt(dataType_ != 0, dataType_,
                                other.dataType_ != 0, other.dataType_);
                        // PushRow has no bit field, so nothing is combined here, unlike in
                        // Response.
                        return this;
                    }
                    case MERGE_FROM_STREAM: {
                        // Reads tags until 0 (end of input) or an end-group tag; unknown fields
                        // are skipped and dropped.
                        com.google.protobuf.CodedInputStream input =
                                (com.google.protobuf.CodedInputStream) arg0;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                                (com.google.protobuf.ExtensionRegistryLite) arg1;
                        try {
                            boolean done = false;
                            while (!done) {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    default: {
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                    // 10 = field 1 * 8 + 2; the key must be valid UTF-8.
                                    case 10: {
                                        String s = input.readStringRequireUtf8();

                                        key_ = s;
                                        break;
                                    }
                                    // 18 = field 2 * 8 + 2; a repeated occurrence overwrites the
                                    // earlier value.
                                    case 18: {
                                        String s = input.readStringRequireUtf8();

                                        value_ = s;
                                        break;
                                    }
                                    // 24 = field 3 * 8 + 0; the raw number is kept even if it has
                                    // no constant.
                                    case 24: {
                                        int rawValue = input.readEnum();

                                        dataType_ = rawValue;
                                        break;
                                    }
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Wrapped as an unchecked exception with the partly filled row
                            // attached, because dynamicMethod declares no checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            // I/O errors are turned into InvalidProtocolBufferException so callers
                            // see one error type.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Also reached by fall-through when the parse loop ends normally.
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        // Double-checked creation under the class lock, relying on PARSER being
                        // volatile.
                        if (PARSER == null) {
                            synchronized (PushRow.class) {
                                if (PARSER == null) {
                                    PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    }
                }
                // Any other MethodToInvoke value is not handled here.
                throw new UnsupportedOperationException();
            }


            /**
             * Shared frozen default row; Response's parser reads nested rows through
             * PushRow.parser(), which is built on it.
             */
            private static final PushRow DEFAULT_INSTANCE;
            static {
                PushRow defaultInstance = new PushRow();
                DEFAULT_INSTANCE = defaultInstance;
                // Marks the default row immutable before it is published.
                DEFAULT_INSTANCE.makeImmutable();
            }

            public static PushRow getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            /**
             * volatile so the parser created under the lock is visible to threads that read it
             * without the lock.
             */
            private static volatile com.google.protobuf.Parser<PushRow> PARSER;

            public static com.google.protobuf.Parser<PushRow> parser() {
                // The first call creates the parser through GET_PARSER; later calls reuse it.
                return DEFAULT_INSTANCE.getParserForType();
            }
        }

        /**
         * Read-only accessors shared by PushRow and its Builder.
         */
        public interface PushRowOrBuilder extends
                com.google.protobuf.MessageLiteOrBuilder {

            /**
             * <code> string key = 1; </code>
             */
            String getKey();
            /**
             * <code> string key = 1; </code>
             */
            com.google.protobuf.ByteString
            getKeyBytes();

            /**
             * <code> string value = 2; </code>
             */
            String getValue();
            /**
             * <code> string value = 2; </code>
             */
            com.google.protobuf.ByteString
            getValueBytes();

            /**
             * <code> DataType dataType = 3; </code>
             */
            int getDataTypeValue();
            /**
             * <code> DataType dataType = 3; </code>
             */
            Common.DataType getDataType();
        }

    }
