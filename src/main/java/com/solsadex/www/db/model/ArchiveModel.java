/*
 * Holds one archive's current content as JSON text in archive_data and applies logged changes to
 * it. mergeArchiveLog writes a value at the path after the first dot, or replaces the whole
 * content when there is no sub-path. save2DB stores the result in encoded form through
 * RTSDBUtil.insertArchive. getJSONObjectFromData and getObjectFromData read the content back as a
 * JSONObject or as a converted object.
 */
package com.solsadex.www.db.model;

import android.text.TextUtils;

import com.solsadex.www.db.RTSDBUtil;
import com.solsadex.www.encrypt.EncodeUtil;
import com.solsadex.www.logical.OperationType;
import com.solsadex.www.logical.RTSException;
import com.solsadex.www.utils.JSONUtil;
import com.solsadex.www.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ArchiveModel {
    String id;
    String archive_id;
    String archive_name;
    String archive_data;
    String timestamp;

    public ArchiveModel(String archive_id) {
        this.archive_id = archive_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArchive_id() {
        return archive_id;
    }

    public void setArchive_id(String archive_id) {
        this.archive_id = archive_id;
    }

    public String getArchive_name() {
        return archive_name;
    }

    public void setArchive_name(String archive_name) {
        this.archive_name = archive_name;
    }

    /**
     * Null or empty content yields null instead of encoding, so save2DB passes null as the data.
     */
    public String getEncryptData() {
        if (TextUtils.isEmpty(this.archive_data)) {
            return null;
        }
        return EncodeUtil.EncodeString(this.archive_data);
    }

    public void setEncryptData(String encryptData) {
        this.archive_data = EncodeUtil.DecodeString(encryptData);
    }

    public String getArchive_data() {
        return archive_data;
    }

    /**
     * Never returns null: empty content, or text that is not a JSON object, gives a new empty
     * JSONObject.
     */
    public JSONObject getJSONObjectFromData() {
        JSONObject tempResultMap = null;
        if (TextUtils.isEmpty(this.archive_data)) {
            tempResultMap = new JSONObject();
        } else {
            try {
                tempResultMap = new JSONObject(this.archive_data);
            } catch (JSONException e) {
                tempResultMap = new JSONObject();
            }
        }
        return tempResultMap;
    }

    public void setArchive_data(String archive_data) {
        this.archive_data = archive_data;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void save2DB() {
        RTSDBUtil.getInstance().insertArchive(archive_id, archive_name, getEncryptData());
    }

    /**
     * If JSONUtil cannot convert the text, the raw string is returned instead.
     */
    public Object getObjectFromData() {
        try {
            return JSONUtil.convert2Object(this.archive_data);
        } catch (RTSException e) {
            e.printStackTrace();
        }
        return this.archive_data;
    }

    /**
     * 将log数据合并到存档
     */
    public void mergeArchiveLog(String path, String log_data, int type) throws RTSException {
        LogUtil.print("合并log到存档");
        String subPath = null;
        // Everything after the first dot is the sub-path: root.a.b gives a.b, while root or root.
        // leaves no sub-path.
        if (path.contains(".")) {
            subPath = path.substring(path.indexOf(".") + 1);
        }
        // A delete writes null as the value, at the sub-path or over the whole content.
        if (OperationType.DELETE.getTag() == type) {
            log_data = null;
        }
        if (TextUtils.isEmpty(subPath)) {
            this.archive_data = log_data;
            return;
        }

        // If the existing content was not a JSON object, the merge starts from an empty object
        // here, so earlier content is lost when the result is written back.
        JSONObject tempPlain = getJSONObjectFromData();
        JSONUtil.addValue(tempPlain, subPath, log_data);
        this.archive_data = tempPlain.toString();
    }

    @Override
    public String toString() {
        return "ArchiveModel{" +
                "id='" + id + '\'' +
                ", archive_id='" + archive_id + '\'' +
                ", archive_name='" + archive_name + '\'' +
                ", archive_data='" + archive_data + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
