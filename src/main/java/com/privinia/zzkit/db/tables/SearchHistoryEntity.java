/*
 * Room table search_history with one row per keyword, since keyword is the primary key; searchTime
 * is the long value stored with it, read and written through the getters and setters.
 */
package com.privinia.zzkit.db.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "search_history")
public class SearchHistoryEntity {
    @PrimaryKey
    public String keyword;
    public long searchTime;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }
}
