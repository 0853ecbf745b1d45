/*
 * Room table detail_cache, one row per typegoodidmode, storing detail_json alongside the imgmode
 * and last_data values.
 */
package com.privinia.zzkit.db.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "detail_cache")
public class DetailCacheBean {
	@PrimaryKey
    public String typegoodidmode;
    public int imgmode;
    public String detail_json;
    public String last_data;
}
