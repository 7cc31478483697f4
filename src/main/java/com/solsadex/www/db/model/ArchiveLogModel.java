/*
 * Represents one logged change to an archive: the archive and path it targets, an operation type,
 * the value as text, a timestamp and a request id. The value is held plain in log_data. It passes
 * through EncodeUtil only on the way to and from storage, via getEncryptData and setEncryptData.
 * getDataType classifies that text into a Common.DataType. removeFromDb deletes this entry from
 * the database by archive id and entry id.
 */
package com.solsadex.www.db.model;

import com.solsadex.www.db.RTSDBUtil;
import com.solsadex.www.encrypt.EncodeUtil;
import com.solsadex.www.logical.RTSErrorCode;
import com.solsadex.www.logical.RTSException;
import com.solsadex.www.utils.LogUtil;
import com.solsadex.www.websoket.protobuf.Common;

import org.json.JSONException;
import org.json.JSONObject;

public class ArchiveLogModel {
    String id;
    String archvice_id;
    String path;
    int type;
    String log_data;
    String timestamp;
    String requestUuid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArchvice_id() {
        return archvice_id;
    }

    public void setArchvice_id(String archvice_id) {
        this.archvice_id = archvice_id;
    }

    public String getLog_data() {
        return log_data;
    }

    public void setLog_data(String log_data) {
        this.log_data = log_data;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRequestUuid() {
        return requestUuid;
    }

    public void setRequestUuid(String requestUuid) {
        this.requestUuid = requestUuid;
    }

    /**
     * Encodes the current log_data for storage; log_data itself is left unchanged.
     */
    public String getEncryptData() {
        return EncodeUtil.EncodeString(log_data);
    }

    /**
     * Decodes stored text back into log_data, the inverse of getEncryptData.
     */
    public void setEncryptData(String encryptData) {
        this.log_data = EncodeUtil.DecodeString(encryptData);
    }

    public void removeFromDb() {
        RTSDBUtil.getInstance().deleteArchiveLogById(archvice_id, id);
    }

    /**
     * Tries each reading in a fixed order and returns the first that fits: null, JSON object,
     * quoted string, whole number, decimal, boolean. Anything else, such as a JSON array [1,2],
     * throws ARCHIVE_DATATYPE_ERROR.
     */
    public Common.DataType getDataType() throws RTSException {
        // Both a Java null and the text null in any letter case give NULType.
        if (this.log_data == null || "null".equalsIgnoreCase(this.log_data)) {
            return Common.DataType.NULType;
        }
        try {
            new JSONObject(this.log_data);
            return Common.DataType.Object;
        } catch (JSONException e) {
            if (this.log_data.startsWith("\"")) {
                // A quoted value is a String; log_data keeps its quotes, so saving it or asking
                // again gives the same value and type.
                return Common.DataType.String;
            } else {
                try {
                    // Only values that fit a long are Number: 9223372036854775808 overflows here
                    // and falls through to Float, as do 1.5 and 1e3.
                    Long.parseLong(this.log_data);
                    return Common.DataType.Number;
                } catch (Exception ex) {
                    try {
                        Double.parseDouble(this.log_data);
                        return Common.DataType.Float;
                    } catch (Exception e2) {
                        try {
                            // Compared without regard to case, so TRUE and False are also Boolean.
                            if ("true".equalsIgnoreCase(this.log_data) || "false".equalsIgnoreCase(this.log_data)) {
                                return Common.DataType.Boolean;
                            }
                        } catch (Exception et1) {
                        }
                    }
                }
            }
        }
        LogUtil.print("类型转换非法数据：" + log_data);
        throw new RTSException(RTSErrorCode.ARCHIVE_DATATYPE_ERROR, "ARCHIVE_DATATYPE_ERROR");
    }

    @Override
    public String toString() {
        return "ArchiveLogModel{" +
                "id='" + id + '\'' +
                ", archvice_id='" + archvice_id + '\'' +
                ", path='" + path + '\'' +
                ", type='" + type + '\'' +
                ", log_data='" + log_data + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", requestUuid='" + requestUuid + '\'' +
                '}';
    }
}
