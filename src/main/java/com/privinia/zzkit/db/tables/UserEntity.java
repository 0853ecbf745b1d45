/*
 * Room table named after the class, keyed by userName, which starts as an empty string.
 */
package com.privinia.zzkit.db.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class UserEntity {

    @PrimaryKey
    public String userName = "";


}
