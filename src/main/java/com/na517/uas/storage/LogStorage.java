/*
 * Contract for keeping a typed log for later upload and for clearing kept logs.
 */
package com.na517.uas.storage;

import org.json.JSONObject;

/**
 * 上传失败的日志的保存处
 */
public interface LogStorage {

    void save(int logType, JSONObject log);

    void clear();
}
