/*
 * Room table detail_praise_table recording whether each id is praised; id is the primary key, so
 * each id holds a single row.
 */
package com.privinia.zzkit.db.tables;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "detail_praise_table")
public class DetailPraiseBean {
    @PrimaryKey
    public String id;
    public boolean praised;

    public DetailPraiseBean() {
    }

    @Ignore
    public DetailPraiseBean(String id, boolean praised) {
        this.id = id;
        this.praised = praised;
    }

    public String getId() {
        return id;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }
}
